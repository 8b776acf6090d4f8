/*
 * Serializable record of a related survey, holding an id, image, title, time, show count, state
 * and the Creator who made it. Strings start as "" and Creator as a fresh empty Creator, so
 * getCreator returns non-null unless it is set to null. The Integer fields start null.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class RelateSurveysBean implements Serializable {

	private Integer SurveyID;
	private String Image = "";
	private String Title = "";
	private String BookShowTime = "";
	private Integer ShowCount;
	private Integer RealState;
	/**
	 * Creator is Serializable as well, so this bean serializes with its creator embedded.
	 */
	private Creator Creator = new Creator();

	public Integer getSurveyID() {
		return SurveyID;
	}

	public void setSurveyID(Integer surveyID) {
		SurveyID = surveyID;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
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

	public Creator getCreator() {
		return Creator;
	}

	public void setCreator(Creator creator) {
		Creator = creator;
	}

	/**
	 * The Creator part prints through Creator.toString.
	 */
	@Override
	public String toString() {
		return "RelateSurveysBean [SurveyID=" + SurveyID + ", Image=" + Image
				+ ", Title=" + Title + ", BookShowTime=" + BookShowTime
				+ ", ShowCount=" + ShowCount + ", RealState=" + RealState
				+ ", Creator=" + Creator + "]";
	}

}
