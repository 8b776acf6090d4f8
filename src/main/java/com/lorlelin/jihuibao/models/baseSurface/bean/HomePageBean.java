/*
 * Serializable window entry holding a name, an image, a function value and a function type, the
 * same four values that AdBean.DataAdInfo carries.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

public class HomePageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ShowName;                     //该窗口的名称
	private String MobileShowImage;                //该窗口的广告图
	private String FunctionValue;
	private Integer FunctionType;
	/**
	 * The three strings start empty, so their getters return null only if null is set;
	 * FunctionType has no default and stays null until set.
	 */
	public HomePageBean() {
		this.ShowName = "";
		this.MobileShowImage = "";
		this.FunctionValue = "";
	}

	public String getShowName() {
		return ShowName;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public String getMobileShowImage() {
		return MobileShowImage;
	}

	public void setMobileShowImage(String mobileShowImage) {
		MobileShowImage = mobileShowImage;
	}

	public String getFunctionValue() {
		return FunctionValue;
	}

	public void setFunctionValue(String functionValue) {
		FunctionValue = functionValue;
	}

	public Integer getFunctionType() {
		return FunctionType;
	}

	public void setFunctionType(Integer functionType) {
		FunctionType = functionType;
	}
}
