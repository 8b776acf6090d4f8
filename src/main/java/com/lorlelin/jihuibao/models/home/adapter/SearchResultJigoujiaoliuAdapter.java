/*
 * Lists road-show search results in a ListView, with each row showing cover, title, time,
 * attendance count, an offline badge and a state label drawn by setTextAndColor from
 * MyBaseAdapter. refresh swaps in a new result list and clear empties the current one, each
 * followed by notifyDataSetChanged. getView reuses rows through a ViewHolder stored as the row's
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
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultJigoujiaoliuAdapter extends MyBaseAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount is 0 before the first refresh; after refresh it is the caller's
	 * own list, so clear empties that list too.
	 */
	private List<RoadShowBean> beans = new ArrayList<RoadShowBean>();
	private String keyword;
	/**
	 * Shared across getView calls; it holds only the holder of the row currently being bound.
	 */
	ViewHolder holder;

	public SearchResultJigoujiaoliuAdapter(Context context,String keyword){
		this.context = context;
		this.keyword = keyword;
	}
	public void clear(){
		beans.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return beans.size();
	}

	@Override
	public Object getItem(int position) {

		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadShowBean bean = beans.get(position);
		// A new row is inflated and its holder stored as the tag; a recycled row gets its holder
		// back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
			holder = new ViewHolder(convertView);
			// The state is drawn here for a new row and again below for every row, so recycled
			// rows show the current record's state.
			setTextAndColor(context, holder.tvState,
					holder.ivState,bean.getState(),holder.ivType);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoderUtil.displayWhiteImage(bean.getCover(), holder.ivCover);
		holder.tvSummary.setText(bean.getTitle());
		// A null attendance count gives an empty label, so a recycled row does not keep the
		// previous record's number.
		holder.tvAttendUserCount.setText(bean.getAttendUserCount() == null ? "" : String.valueOf(bean.getAttendUserCount()));
		holder.tvTime.setText(bean.getBookShowTime());
		if (bean.getAttendUserCount() != null) {
			holder.tvAttendUserCount.setText(""+bean.getAttendUserCount());
		}
		Integer way = bean.getWay();
		// A non-null way other than 1 shows the offline badge; null or 1 hides it.
		if (way != null && way != 1) {
			holder.offlineiv.setVisibility(View.VISIBLE);
			holder.offlineiv.setImageResource(R.drawable.off_line_icon);
		} else {
			holder.offlineiv.setVisibility(View.GONE);
		}
		setTextAndColor(context, holder.tvState,
				holder.ivState,bean.getState(),holder.ivType);
		return convertView;
	}

	public void refresh(List<RoadShowBean> beans, String keyword){
		// The list is stored by reference, not copied.
		this.beans = beans;
		this.keyword = keyword;
		notifyDataSetChanged();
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
