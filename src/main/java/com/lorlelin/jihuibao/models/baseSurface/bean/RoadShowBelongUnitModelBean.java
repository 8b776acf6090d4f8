/*
 * Serializable owner unit of a road show, held as RoadShowModelBean.BelongUnit, with id, short
 * name, logo and whether it can be surveyed.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class RoadShowBelongUnitModelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer UnitId;
	private String ChiNameAbbr;
	private String Logo;
	private boolean CanBeSurveyed;

	public RoadShowBelongUnitModelBean() {
		this.ChiNameAbbr = "";
		this.Logo = "";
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

	public String getChiNameAbbr() {
		return ChiNameAbbr;
	}

	public void setChiNameAbbr(String chiNameAbbr) {
		ChiNameAbbr = chiNameAbbr;
	}

	/**
	 * Logo has only this getter, so it keeps the empty string from the constructor unless the
	 * field is written directly.
	 */
	public String getLogo() {
		return Logo;
	}
}
