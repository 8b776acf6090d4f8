/*
 * Lists EssencesBean search results using the same row layout and ViewHolder scheme as the
 * road-show search list, filled from picture, title, show time and view count. refresh replaces
 * the list and keyword and redraws. getView reuses rows through the holder stored as each row's
 * tag.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSulanAdapter extends MyBaseAdapter {
	private Context context;
	/**
	 * Empty until refresh, so getCount is 0 at first; refresh then keeps the passed list by
	 * reference.
	 */
	private List<EssencesBean> beans = new ArrayList<EssencesBean>();
	private String keyword;
	/**
	 * Shared across getView calls; it holds only the holder of the row being bound.
	 */
	ViewHolder holder;
	public SearchResultSulanAdapter(Context context,String keyword){
		this.context = context;
		this.keyword = keyword;
	} 
	
	public void refresh(List<EssencesBean> data,String keyword){
		this.beans = data;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	/**
	 * Narrowed return type, so callers get an EssencesBean without a cast.
	 */
	@Override
	public EssencesBean getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EssencesBean bean = beans.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoderUtil.displayWhiteImage(bean.getPicture(), holder.ivCover);
		holder.tvSummary.setText(bean.getTitle());
		holder.tvTime.setText(bean.getShowTime());
		// The view count fills the attendance label; null clears it so a recycled row shows
		// nothing stale.
		if (bean.getViewTimes() != null) {
			holder.tvAttendUserCount.setText(""+bean.getViewTimes());
		} else {
			holder.tvAttendUserCount.setText("");
		}
		Integer way = bean.getWay();
		// Any non-null way shows the offline badge, including 1; only null hides it.
		if (way != null) {
			holder.offlineiv.setVisibility(View.VISIBLE);
			holder.offlineiv.setImageResource(R.drawable.off_line_icon);
		} else {
			holder.offlineiv.setVisibility(View.GONE);
		}
		// setTextAndColor from MyBaseAdapter draws the state text, state icon and type icon from
		// the bean's state.
		setTextAndColor(context, holder.tvState,
				holder.ivState,bean.getState(),holder.ivType);
		return convertView;
	}
	
	static class ViewHolder{
		ImageView ivCover;
		TextView tvSummary;
		TextView tvTime;
		TextView tvAttendUserCount;
		ImageView ivState;
		TextView tvState;
		ImageView ivType;
		ImageView offlineiv;
		public ViewHolder(View root){
			ivCover = (ImageView) root.findViewById(R.id.item_search_result);
			tvSummary = (TextView) root.findViewById(R.id.item_search_result_summary);
			tvTime = (TextView) root.findViewById(R.id.item_search_result_tvTime);
			tvAttendUserCount = (TextView) root.findViewById(R.id.item_search_result_attendUserCount);
			ivState = (ImageView) root.findViewById(R.id.item_search_result_ivState);
			tvState = (TextView) root.findViewById(R.id.item_search_result_tvState);
			ivType = (ImageView) root.findViewById(R.id.item_search_result_ivType);
			offlineiv = (ImageView) root.findViewById(R.id.off_line_iv);
		}
	}

}
