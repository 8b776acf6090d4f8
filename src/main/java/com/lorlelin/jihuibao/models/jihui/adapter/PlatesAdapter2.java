/*
 * Shows plate names from one of two lists taken from a GetUnitFilterMode: Industrys while change
 * is 1 and Concepts while it is 2. The caller switches lists with change() and marks a highlighted
 * row with setposition. Neither method calls notifyDataSetChanged, so the caller must do so for
 * the list to redraw. When hide is true the divider is removed and rows at positions 1 and 2 are
 * centred and right-aligned.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;

import java.util.List;

/**
 * 板块
 * 
 */
public class PlatesAdapter2 extends BaseAdapter {
	
	private List<GetUnitFilterModelBean.GetUnitFilterMode.Industrys> list1 = null;
	private List<GetUnitFilterModelBean.GetUnitFilterMode.Concepts> list2 = null;
	private Context context = null;
	private View convertView = null;
	private Boolean hide = null;
	/**
	 * -1 matches no row, since positions start at 0, so nothing is highlighted until setposition
	 * is called.
	 */
	private int selectPosition = -1;// 有一个默认值
	private int change = 1;// 默认为1 行业板块，2 为概念板块
	private GetUnitFilterModelBean.GetUnitFilterMode mGetUnitFilterModeInfos=null;
	
	class ViewHolder {
		TextView tv;
		View v;
		int gravity;
	}
	
	/**
	 * Both lists come from the given mode, so a null mode throws here; getCount later assumes the
	 * chosen list is non-null.
	 */
	public PlatesAdapter2(GetUnitFilterModelBean.GetUnitFilterMode mGetUnitFilterModeInfos, Context context, Boolean hide) {
		this.list1 = mGetUnitFilterModeInfos.Industrys;
		this.list2 = mGetUnitFilterModeInfos.Concepts;
		this.context = context;
		this.hide = hide;
		this.mGetUnitFilterModeInfos=mGetUnitFilterModeInfos;
	}
	
	@Override
	public int getCount() {
		// Any change value other than 1 or 2 gives zero rows.
		if (change == 2) {
			
			return list2.size();
		} else if (change == 1) {
			return list1.size();
		}
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		if (change == 2) {
			return list2.get(position);
		} else if (change == 1) {
			return list1.get(position);
		}
		// For a change value other than 1 or 2 the result is a boxed Integer 0, not a list entry.
		return 0;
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
			// The layout's original gravity is saved once per row view so that recycled rows can
			// return to it.
			holder.gravity = holder.tv.getGravity();
			holder.v = convertView.findViewById(R.id.shichang_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (change == 2) {
			holder.tv.setText(list2.get(position).PlateName.toString());
		}
		if (change == 1) {
			holder.tv.setText(list1.get(position).PlateName.toString());
		}
		
		// hide is a Boolean unboxed here, so null throws. Position 0 and positions above 2 get the
		// saved gravity, position 1 is centred and position 2 is right-aligned.
		if (hide) {
			holder.v.setVisibility(View.GONE);
			holder.tv.setGravity(holder.gravity);
			if (position == 1) {
				holder.tv.setGravity(Gravity.CENTER);
			}
			if (position == 2) {
				holder.tv.setGravity(Gravity.RIGHT);
			}
		}
		
		// The default colour is set on every bind, so a recycled view that was highlighted does
		// not keep the highlight colour.
		holder.tv.setTextColor(ContextCompat.getColor(context, R.color.six));
		if (selectPosition == position) {
			holder.tv.setTextColor(ContextCompat.getColor(context, R.color.df3031));
		}
		
		return convertView;
	}
	
	/**
	 * Only stores the index; the highlight appears after the caller notifies the adapter of the
	 * change.
	 */
	public void setposition(int position) {
		this.selectPosition = position;
	}
	
	/**
	 * 1 selects Industrys and 2 selects Concepts. Other values give an empty list, and nothing
	 * redraws until the caller notifies the adapter.
	 */
	public void change(int ii) {
		this.change = ii;
	}
	
}
