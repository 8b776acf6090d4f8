package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.jihui.bean.Plates;

import java.util.List;

/**
 * 板块分类（顶部一行）
 * The plate list of Unit_GetPlates in the same row as PlatesAdapter2; nothing is highlighted at first.
 */
public class PlatesAdapter extends NameCellAdapter<Plates.PlatesInfo> {

	public PlatesAdapter(List<Plates.PlatesInfo> list, Context context, boolean hide) {
		super(list, context, hide, -1);
	}

	@Override
	protected String name(Plates.PlatesInfo item) {
		return item.PlateName;
	}
}
