package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;

import java.util.List;

/**
 * 地区
 * One cell per zone (region) name; the selected row is drawn in the highlight colour.
 */
public class ZoneAdapter extends BaseAdapter {

	private List<GetUnitFilterModelBean.GetUnitFilterMode.Zones> list = null;
	private Context context = null;
	private int selectPosition = -1;

	class ViewHolder {
		TextView tv;
	}

	public ZoneAdapter(List<GetUnitFilterModelBean.GetUnitFilterMode.Zones> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_com_shichang, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_shichang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(list.get(position).Name);
		holder.tv.setTextColor(ContextCompat.getColor(context, R.color.six));
		if (selectPosition == position) {
			holder.tv.setTextColor(ContextCompat.getColor(context, R.color.df3031));
		}
		return convertView;
	}

	/**
	 * Only stores the index. The highlight appears after the caller triggers a redraw.
	 */
	public void setposition(int position) {
		this.selectPosition = position;
	}
}
