/*
 * Serializable record of a company unit, holding an id, short name, security code, logo, logo
 * background color, industry and a watched flag. The String fields start as empty strings, so
 * their getters return "" rather than null unless a setter stores null. UnitId starts null and
 * IsWatched starts true.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class BelongUnit implements Serializable {

	/**
	 * Boxed, so it is null until setUnitId runs.
	 */
	private Integer UnitId;
	private String ChiNameAbbr = "";

	private String SecuCode = "";

	private String Logo = "";

	private String LogoBgColor = "";

	private String Industry = "";

	/**
	 * Boxed Boolean with a default of true; a setter can still store null, which would throw when
	 * unboxed.
	 */
	private Boolean IsWatched = true;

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

	public Boolean getIsWatched() {
		return IsWatched;
	}

	public void setIsWatched(Boolean isWatched) {
		IsWatched = isWatched;
	}

	@Override
	public String toString() {
		return "BelongUnit [UnitId=" + UnitId + ", ChiNameAbbr=" + ChiNameAbbr
				+ ", SecuCode=" + SecuCode + ", Logo=" + Logo + ", LogoBgColor="
				+ LogoBgColor + ", Industry=" + Industry + ", IsWatched="
				+ IsWatched + "]";
	}

}
