/*
 * Serializable snapshot of the current user's profile: header image, unit type, category, mobile
 * and three yes/no flags about the user and the unit. The ROLE_ constants give named values for
 * the user roles. The constructor sets every string to empty, so display code can read them
 * without null checks.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class LastestUserInfoModelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int ROLE_COMPANY = 1;    //上市公司
	public static final int ROLE_ORG = 2;        //投资机构
	public static final int ROLE_INNER = 4;      //内部员工
	public static final int ROLE_UNAUTH = 0;    //没有认证

	private String HeaderImage;
	private Integer BelongUnitType;
	private String UserCategory;
	private String TrueMobile;
	private boolean IsPubUnitAdmin;
	private boolean HasQualified;
	private boolean BelongUnitIsRecord;

	/**
	 * BelongUnitType starts at 0, the same value as ROLE_UNAUTH; the three booleans keep Java's
	 * default false.
	 */
	public LastestUserInfoModelBean() {
		this.HeaderImage = "";
		this.BelongUnitType = 0;
		this.UserCategory = "";
		this.TrueMobile = "";
	}

	public String getUserCategory() {
		return UserCategory;
	}

	public void setUserCategory(String userCategory) {
		UserCategory = userCategory;
	}

	public boolean isBelongUnitIsRecord() {
		return BelongUnitIsRecord;
	}

	public void setBelongUnitIsRecord(boolean belongUnitIsRecord) {
		BelongUnitIsRecord = belongUnitIsRecord;
	}

	public String getTrueMobile() {
		return TrueMobile;
	}

	public void setTrueMobile(String trueMobile) {
		TrueMobile = trueMobile;
	}

	/**
	 * The accessor names drop the Is prefix of IsPubUnitAdmin, so the field and the bean property
	 * are named differently.
	 */
	public boolean isPubUnitAdmin() {
		return IsPubUnitAdmin;
	}

	public void setPubUnitAdmin(boolean pubUnitAdmin) {
		IsPubUnitAdmin = pubUnitAdmin;
	}

	public boolean isHasQualified() {
		return HasQualified;
	}

	public void setHasQualified(boolean hasQualified) {
		HasQualified = hasQualified;
	}

	public String getHeaderImage() {
		return HeaderImage;
	}

	public void setHeaderImage(String headerImage) {
		HeaderImage = headerImage;
	}

	public Integer getBelongUnitType() {
		return BelongUnitType;
	}

	public void setBelongUnitType(Integer belongUnitType) {
		BelongUnitType = belongUnitType;
	}
}
