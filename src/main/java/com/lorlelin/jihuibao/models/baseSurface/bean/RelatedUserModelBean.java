/*
 * Serializable summary of a person linked to a road show: id, true name, head image, position and
 * the unit they belong to. RoadShowModelBean keeps these in its UserList.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class RelatedUserModelBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer UserId;
	private String TrueName;
	private String HeadImage;
	private String Position;
	private Integer BelongUnitId;
	private String BelongUnitName;

	/**
	 * Every String field starts empty, so display code gets no null; UserId and BelongUnitId are
	 * Integer and stay null until set, which callers that unbox them to int must check.
	 */
	public RelatedUserModelBean() {
		TrueName = "";
		HeadImage = "";
		Position = "";
		BelongUnitName = "";
	}

	public Integer getUserId() {
		return UserId;
	}

	public void setUserId(Integer userId) {
		UserId = userId;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public Integer getBelongUnitId() {
		return BelongUnitId;
	}

	public void setBelongUnitId(Integer belongUnitId) {
		BelongUnitId = belongUnitId;
	}

	public String getBelongUnitName() {
		return BelongUnitName;
	}

	public void setBelongUnitName(String belongUnitName) {
		BelongUnitName = belongUnitName;
	}
}
