/*
 * Serializable summary of a company linked to a road show: id, name, security code, logo, logo
 * background colour and industry, plus whether it can be surveyed. RoadShowModelBean holds a list
 * of these as its related units.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class RelatedUnitModelBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer UnitId;
	private String UnitName;
	private String SecuCode;
	private String Logo;
	private String LogoBgColor;
	private String Industry;
	private boolean CanBeSurveyed;

	/**
	 * Every text field starts empty rather than null; UnitId stays null and CanBeSurveyed false
	 * until set, so unboxing UnitId to int before it is set throws NullPointerException.
	 */
	public RelatedUnitModelBean() {
		UnitName = "";
		SecuCode = "";
		Logo = "";
		LogoBgColor = "";
		Industry = "";
	}

	public boolean isCanBeSurveyed() {
		return CanBeSurveyed;
	}

	public void setCanBeSurveyed(boolean canBeSurveyed) {
		CanBeSurveyed = canBeSurveyed;
	}

	public Integer getUnitId() {
		return UnitId;
	}

	public void setUnitId(Integer unitId) {
		UnitId = unitId;
	}

	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public String getSecuCode() {
		return SecuCode;
	}

	public void setSecuCode(String secuCode) {
		SecuCode = secuCode;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getLogoBgColor() {
		return LogoBgColor;
	}

	public void setLogoBgColor(String logoBgColor) {
		LogoBgColor = logoBgColor;
	}

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}
}
