/*
 * Serializable record of a related road show, holding an id, title, time, state, show count, way,
 * cover, owning unit and a waiting-reply flag. Strings default to "", BelongUnit to an empty
 * instance and the Integers to null, and IsWaitingReply starts true.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class RelateRoadShowBean implements Serializable {

	/**
	 * A fixed id, so Java serialization does not compute one from the class shape; a computed id
	 * would change when fields are added or removed and stop older serialized forms from loading.
	 */
	private static final long serialVersionUID = 1L;
	private Integer RoadShowID;
	private String Title = "";
	private String BookShowTime = "";
	private Integer RealState;
	private Integer ShowCount;
	/**
	 * Exposed only through getWay; this class has no setter for it.
	 */
	private Integer Way;
	private String Cover = "";
	private BelongUnit BelongUnit = new BelongUnit();
	/**
	 * Starts true, unlike the same flag in ListRoadShowModelBean, which starts false.
	 */
	private boolean IsWaitingReply = true;

	public boolean isIsWaitingReply() {
		return IsWaitingReply;
	}

	public void setIsWaitingReply(boolean isWaitingReply) {
		IsWaitingReply = isWaitingReply;
	}

	public Integer getRoadShowID() {
		return RoadShowID;
	}

	public void setRoadShowID(Integer roadShowID) {
		RoadShowID = roadShowID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getBookShowTime() {
		return BookShowTime;
	}

	public void setBookShowTime(String bookShowTime) {
		BookShowTime = bookShowTime;
	}

	public Integer getRealState() {
		return RealState;
	}

	public void setRealState(Integer realState) {
		RealState = realState;
	}

	public Integer getShowCount() {
		return ShowCount;
	}

	public void setShowCount(Integer showCount) {
		ShowCount = showCount;
	}

	public String getCover() {
		return Cover;
	}

	public void setCover(String cover) {
		Cover = cover;
	}

	public BelongUnit getBelongUnit() {
		return BelongUnit;
	}

	public void setBelongUnit(BelongUnit belongUnit) {
		BelongUnit = belongUnit;
	}

	/**
	 * Way and IsWaitingReply are left out of this string.
	 */
	@Override
	public String toString() {
		return "RelateRoadShowBean [RoadShowID=" + RoadShowID + ", Title="
				+ Title + ", BookShowTime=" + BookShowTime + ", RealState="
				+ RealState + ", ShowCount=" + ShowCount + ", Cover=" + Cover
				+ ", BelongUnit=" + BelongUnit + "]";
	}

	public Integer getWay() {
		return Way;
	}
	
}
