/*
 * Serializable classify entry holding a name and an image, both "" until set; FaBuLuYanAdapter
 * draws one grid cell per entry.
 */
package com.lorlelin.jihuibao.models.add.bean;

import java.io.Serializable;

public class RoadShowClassifyListBean implements Serializable{

	/**
	 * FaBuLuYanAdapter compares this name with a string resource and passes it to the click
	 * listener.
	 */
	private String ClassifyName = "";
	private String ClassifyImage = "";

	public String getClassifyName() {
		return ClassifyName;
	}

	public void setClassifyName(String classifyName) {
		ClassifyName = classifyName;
	}

	public String getClassifyImage() {
		return ClassifyImage;
	}

	public void setClassifyImage(String classifyImage) {
		ClassifyImage = classifyImage;
	}

	@Override
	public String toString() {
		return "RoadShowClassifyListBean [ClassifyName=" + ClassifyName
				+ ", ClassifyImage=" + ClassifyImage + "]";
	}


}
