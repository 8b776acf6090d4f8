/*
 * Serializable record of the unit that owns a road show detail, holding an id, short name, logo,
 * logo background color and industry. It matches BelongUnit without SecuCode or IsWatched; strings
 * default to "" and UnitId to null.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class RoadShowBelongUnitModelsBean implements Serializable {

	/**
	 * Boxed, so it is null until setUnitId runs.
	 */
	private Integer UnitId;

	private String ChiNameAbbr = "";

	private String Logo = "";

	private String LogoBgColor = "";

	private String Industry = "";

	public Integer getUnitId() {
		return UnitId;
	}

	public void setUnitId(Integer unitId) {
		UnitId = unitId;
	}

	public String getChiNameAbbr() {
		return ChiNameAbbr;
	}

	public void setChiNameAbbr(String chiNameAbbr) {
		ChiNameAbbr = chiNameAbbr;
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

	@Override
	public String toString() {
		return "RoadShowBelongUnitModelsBean [UnitId=" + UnitId
				+ ", ChiNameAbbr=" + ChiNameAbbr + ", Logo=" + Logo
				+ ", LogoBgColor=" + LogoBgColor + ", Industry=" + Industry
				+ "]";
	}

}
