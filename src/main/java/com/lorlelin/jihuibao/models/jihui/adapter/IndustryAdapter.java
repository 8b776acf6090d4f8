package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;

import java.util.List;

/**
 * 行业
 * Industry plates in the same row as PlatesAdapter2. The first entry ("all") is highlighted until
 * the caller picks another one.
 */
public class IndustryAdapter extends NameCellAdapter<GetUnitFilterModelBean.GetUnitFilterMode.Industrys> {

	public IndustryAdapter(List<GetUnitFilterModelBean.GetUnitFilterMode.Industrys> list, Context context, boolean hide) {
		super(list, context, hide, 0);
	}

	@Override
	protected String name(GetUnitFilterModelBean.GetUnitFilterMode.Industrys item) {
		return item.PlateName;
	}
}
