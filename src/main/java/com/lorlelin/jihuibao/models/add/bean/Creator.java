/*
 * Serializable record of a person, holding a name, the unit's short name and industry, a position,
 * a friend flag, a header image and a user id. Its fields are public and also have getters and
 * setters, so reading or writing either way has the same effect. Strings default to "", IsFriend
 * to false and UserId to null.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class Creator implements Serializable {

	 public String TrueName = "";

	 public String BelongUnitChiNameAbbr = "";

	 public String Position = "";

	 public String BelongUnitIndustry = "";

	 /**
	  * Primitive, so it is never null and reads false until set.
	  */
	 public boolean IsFriend;

	 public String HeaderImage = "";
	 
	 /**
	  * Boxed and unset by default, so it is null until setUserId runs.
	  */
	 public Integer UserId;

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getBelongUnitChiNameAbbr() {
		return BelongUnitChiNameAbbr;
	}

	public void setBelongUnitChiNameAbbr(String belongUnitChiNameAbbr) {
		BelongUnitChiNameAbbr = belongUnitChiNameAbbr;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getBelongUnitIndustry() {
		return BelongUnitIndustry;
	}

	public void setBelongUnitIndustry(String belongUnitIndustry) {
		BelongUnitIndustry = belongUnitIndustry;
	}

	/**
	 * The getter keeps the field's Is prefix, which gives the name isIsFriend.
	 */
	public boolean isIsFriend() {
		return IsFriend;
	}

	public void setIsFriend(boolean isFriend) {
		IsFriend = isFriend;
	}

	public String getHeaderImage() {
		return HeaderImage;
	}

	public void setHeaderImage(String headerImage) {
		HeaderImage = headerImage;
	}

	public Integer getUserId() {
		return UserId;
	}

	public void setUserId(Integer userId) {
		UserId = userId;
	}

	@Override
	public String toString() {
		return "Creator [TrueName=" + TrueName + ", BelongUnitChiNameAbbr="
				+ BelongUnitChiNameAbbr + ", Position=" + Position
				+ ", BelongUnitIndustry=" + BelongUnitIndustry + ", IsFriend="
				+ IsFriend + ", HeaderImage=" + HeaderImage + ", UserId="
				+ UserId + "]";
	}

}
