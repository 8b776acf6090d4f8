/*
 * Binds zone entries to NameCellAdapter cells that show Name, keeping the divider and normal
 * alignment, with no cell highlighted until setposition is called.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;

import java.util.List;

/**
 * 地区
 * One cell per zone (region) name.
 */
public class ZoneAdapter extends NameCellAdapter<GetUnitFilterModelBean.GetUnitFilterMode.Zones> {

	public ZoneAdapter(List<GetUnitFilterModelBean.GetUnitFilterMode.Zones> list, Context context) {
		super(list, context, false, -1);
	}

	@Override
	protected String name(GetUnitFilterModelBean.GetUnitFilterMode.Zones item) {
		return item.Name;
	}
}
