/*
 * Binds market entries to NameCellAdapter cells that show MarketName, keeping the divider and
 * normal alignment, with no cell highlighted until setposition is called.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;

import java.util.List;

/**
 * 市场
 * One cell per market name.
 */
public class MarketAdapter extends NameCellAdapter<GetUnitFilterModelBean.GetUnitFilterMode.Markets> {

	public MarketAdapter(List<GetUnitFilterModelBean.GetUnitFilterMode.Markets> list, Context context) {
		super(list, context, false, -1);
	}

	@Override
	protected String name(GetUnitFilterModelBean.GetUnitFilterMode.Markets item) {
		return item.MarketName;
	}
}
