/*
 * Holds one view-point entry as a string DataId, a Title and an Integer Type code, each set and
 * read through plain accessors. Both strings start empty while Type starts null.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import java.io.Serializable;

//注意数据使用的是DataId,不是id

public class ViewPointBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String DataId="";
	private String Title="";
	private Integer Type;

	public Integer getType() {
		return Type;
	}

	public void setType(Integer type) {
		Type = type;
	}
	public String getDataId() {
		return DataId;
	}

	public void setDataId(String dataId) {
		DataId = dataId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
