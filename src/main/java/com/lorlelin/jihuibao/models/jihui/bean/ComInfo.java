/*
 * Holds one company entry: id, short name, code, logo, industry, watched flag and a logo
 * background colour. The public fields can be read directly or through the accessors; only
 * LogoBgColor is private and needs them. Serializable, so instances can be written with Java
 * serialization.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.io.Serializable;

public class ComInfo implements Serializable {
	public int UnitId;
	public String ChiNameAbbr;
	public String SecuCode;
	public String Logo;
	public String Industry;
	public boolean IsWatched;
	private  String LogoBgColor;
	
	public String getLogoBgColor() {
		return LogoBgColor;
	}

	public void setLogoBgColor(String logoBgColor) {
		LogoBgColor = logoBgColor;
	}

	public int getUnitId() {
		return UnitId;
	}

	public void setUnitId(int unitId) {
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

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public boolean isIsWatched() {
		return IsWatched;
	}

	public void setIsWatched(boolean isWatched) {
		IsWatched = isWatched;
	}

	@Override
	public String toString() {
		// The text covers the six public fields; LogoBgColor is not included.
		return "ComInfo [UnitId=" + UnitId + ", ChiNameAbbr=" + ChiNameAbbr
				+ ", SecuCode=" + SecuCode + ", Logo=" + Logo + ", Industry="
				+ Industry + ", IsWatched=" + IsWatched + "]";
	}

	
}
