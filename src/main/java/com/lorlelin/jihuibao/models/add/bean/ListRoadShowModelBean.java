/*
 * Serializable row record for a road show list, holding a time, title, cover, state, show count,
 * id, owning unit, summary and a waiting-reply flag. Strings start as "" and BelongUnit as a fresh
 * empty BelongUnit, so those getters return non-null values unless a setter stores null. The
 * Integer fields start null and IsWaitingReply starts false.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class ListRoadShowModelBean implements Serializable {

	private String BookShowTime = "";
	private String Title = "";
	private String Cover = "";
	private Integer RealState;
	private Integer ShowCount;
	private Integer RoadShowID;
	/**
	 * Written with its full name, but it is the BelongUnit bean from this same package, the one
	 * that carries SecuCode and IsWatched.
	 */
	private com.lorlelin.jihuibao.models.add.bean.BelongUnit BelongUnit = new com.lorlelin.jihuibao.models.add.bean.BelongUnit();
	private String Summary = "";
	/**
	 * Primitive and false by default here, while RelateRoadShowBean starts the same flag at true.
	 */
	private boolean IsWaitingReply;

	public String getBookShowTime() {
		return BookShowTime;
	}

	public void setBookShowTime(String bookShowTime) {
		this.BookShowTime = bookShowTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getCover() {
		return Cover;
	}

	public void setCover(String cover) {
		this.Cover = cover;
	}

	public Integer getRealState() {
		return RealState;
	}

	public void setRealState(Integer realState) {
		this.RealState = realState;
	}

	public Integer getShowCount() {
		return ShowCount;
	}

	public void setShowCount(Integer showCount) {
		this.ShowCount = showCount;
	}

	public Integer getRoadShowID() {
		return RoadShowID;
	}

	public void setRoadShowID(Integer roadShowID) {
		this.RoadShowID = roadShowID;
	}

	/**
	 * Returns the held object, so edits made through it change this row.
	 */
	public com.lorlelin.jihuibao.models.add.bean.BelongUnit getBelongUnit() {
		return BelongUnit;
	}

	public void setBelongUnit(com.lorlelin.jihuibao.models.add.bean.BelongUnit belongUnit) {
		this.BelongUnit = belongUnit;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		this.Summary = summary;
	}

	public boolean isIsWaitingReply() {
		return IsWaitingReply;
	}

	public void setIsWaitingReply(boolean isWaitingReply) {
		this.IsWaitingReply = isWaitingReply;
	}

	/**
	 * BelongUnit prints through its own toString, so its fields appear nested inside this output.
	 */
	@Override
	public String toString() {
		return "ListRoadShowModelBean [BookShowTime=" + BookShowTime
				+ ", Title=" + Title + ", Cover=" + Cover + ", RealState="
				+ RealState + ", ShowCount=" + ShowCount + ", RoadShowID="
				+ RoadShowID + ", BelongUnit=" + BelongUnit + ", Summary="
				+ Summary + ", IsWaitingReply=" + IsWaitingReply + "]";
	}

}
