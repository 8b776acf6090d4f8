/*
 * Serializable survey summary linked to a road show, with title, image, booked time, counts,
 * state, way and a creator object from the add bean package. RoadShowModelBean keeps a list of
 * these. The constructor gives empty strings and a fresh Creator, so getTitle, getImage,
 * getBookShowTime and getCreator return non-null values until a setter passes null.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class RelatedSurveyModelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer SurveyID;
	private String Title;
	private String Image;
	private String BookShowTime;
	private Integer ShowCount;
	private Integer RealState;
	private com.lorlelin.jihuibao.models.add.bean.Creator Creator;
	private Integer Way;
	private boolean IsWaitingReply;

	public RelatedSurveyModelBean() {
		this.Title = "";
		this.Image = "";
		this.BookShowTime = "";
		this.Creator = new com.lorlelin.jihuibao.models.add.bean.Creator();
		// Starts true, not Java's default false, so a new survey reads as waiting for reply until
		// told otherwise.
		this.IsWaitingReply = true;
	}

	public boolean isIsWaitingReply() {
		return IsWaitingReply;
	}

	public void setIsWaitingReply(boolean isWaitingReply) {
		IsWaitingReply = isWaitingReply;
	}

	public Integer getSurveyID() {
		return SurveyID;
	}

	public void setSurveyID(Integer surveyID) {
		SurveyID = surveyID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getBookShowTime() {
		return BookShowTime;
	}

	public void setBookShowTime(String bookShowTime) {
		BookShowTime = bookShowTime;
	}

	public Integer getShowCount() {
		return ShowCount;
	}

	public void setShowCount(Integer showCount) {
		ShowCount = showCount;
	}

	public Integer getRealState() {
		return RealState;
	}

	public void setRealState(Integer realState) {
		RealState = realState;
	}

	public com.lorlelin.jihuibao.models.add.bean.Creator getCreator() {
		return Creator;
	}

	public void setCreator(com.lorlelin.jihuibao.models.add.bean.Creator creator) {
		Creator = creator;
	}

	/**
	 * There is no matching setter, so Way stays null unless the field is written directly.
	 */
	public Integer getWay() {
		return Way;
	}
}
