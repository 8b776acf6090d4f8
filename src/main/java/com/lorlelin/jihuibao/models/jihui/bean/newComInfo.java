/*
 * Holds one company entry like ComInfo plus a brief intro text and a survey flag, all as public
 * fields with accessors; unlike ComInfo it is not Serializable and exposes LogoBgColor publicly.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

public class newComInfo {
	public int UnitId;
	public String ChiNameAbbr;
	public String SecuCode;
	public String Logo;
	public String Industry;
	public String LogoBgColor;
	public boolean IsWatched;
    public String  BriefIntroText;
	/**
	 * Reads false until set, as any primitive boolean field does.
	 */
	public boolean CanBeSurveyed ;
	
	public boolean isCanBeSurveyed() {
		return CanBeSurveyed;
	}

	public void setCanBeSurveyed(boolean canBeSurveyed) {
		CanBeSurveyed = canBeSurveyed;
	}

	public String getBriefIntroText() {
		return BriefIntroText;
	}

	public void setBriefIntroText(String briefIntroText) {
		BriefIntroText = briefIntroText;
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

	/**
	 * Named getIsWatched, where ComInfo uses isIsWatched for the same flag, so code moving between
	 * the two types must change the call.
	 */
	public boolean getIsWatched() {
		return IsWatched;
	}

	public void setIsWatched(boolean isWatched) {
		IsWatched = isWatched;
	}

	public void setChiNameAbbr(String chiNameAbbr) {
		ChiNameAbbr = chiNameAbbr;
	}

	@Override
	public String toString() {
		// Only six fields are printed; LogoBgColor, BriefIntroText and CanBeSurveyed are left out.
		return "newComInfo [UnitId=" + UnitId + ", ChiNameAbbr=" + ChiNameAbbr
				+ ", SecuCode=" + SecuCode + ", Logo=" + Logo + ", Industry="
				+ Industry + ", IsWatched=" + IsWatched + "]";
	}

	public String getLogoBgColor() {
		return LogoBgColor;
	}

	public void setLogoBgColor(String logoBgColor) {
		LogoBgColor = logoBgColor;
	}
	

	
}
