/*
 * Holds the editable fields of a road show as a serializable value object: its id, media type,
 * way, content, start time in two forms and classification. None of the fields has an initializer,
 * so the int fields start at 0 and the String fields start null.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

public class EditRoadShowModelBean implements Serializable {
	private int RoadShowID;//路演Id
	private int MediaType;//文件类型
	private int Way;
	private String RoadshowContent;//路演内容，包括三个，会议、演示和提供资料
	private String StartTime;//开始时间
	/**
	 * Kept apart from StartTime; no setter here derives one from the other, so a caller that
	 * changes the time must set both.
	 */
	private String StartTimeStr;//开始时间字符串
	private String RoadshowClassify;//路演分类


	public String getRoadshowContent() {
		return RoadshowContent;
	}
	public void setRoadshowContent(String roadshowContent) {
		RoadshowContent = roadshowContent;
	}
	public void setRoadshowClassify(String RoadshowClassify) {
		this.RoadshowClassify = RoadshowClassify;
	}
	public void setStartTimeStr(String StartTimeStr) {
		this.StartTimeStr = StartTimeStr;
	}
	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}
	public void setMediaType(int MediaType) {
		this.MediaType = MediaType;
	}
	public void setRoadShowID(int RoadShowID) {
		this.RoadShowID = RoadShowID;
	}
	public void setWay(int Way) {
		this.Way = Way;
	}
	public String getRoadshowClassify() {
		return RoadshowClassify;
	}
	public String getStartTimeStr() {
		return StartTimeStr;
	}
	public String getStartTime() {
		return StartTime;
	}
	public int getMediaType() {
		return MediaType;
	}
	public int getRoadShowID() {
		return RoadShowID;
	}
	public int getWay() {
		return Way;
	}
}
