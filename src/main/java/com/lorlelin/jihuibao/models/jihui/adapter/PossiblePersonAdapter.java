/*
 * Feeds a list view with rows built from PeopleMayKnowBean.DataInfos entries, each showing a round
 * head image, name, position and industry. getCount and getView both read one list field, which
 * refresh replaces before telling attached views to redraw. Recycled rows keep their ViewHolder in
 * the view tag, so the child views of a row are looked up only once.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.jihui.bean.PeopleMayKnowBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

public class PossiblePersonAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference, not a copy, and may be null.
	 */
	List<PeopleMayKnowBean.DataInfos> list;
	Context context;
	
	public PossiblePersonAdapter(List<PeopleMayKnowBean.DataInfos> mDataInfo,Context context) {
		this.list = mDataInfo;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is asked for.
		return (list != null) ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Only a new row is inflated and searched for its views; a recycled one already carries
		// its holder.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_possible_friends, null);
			holder.icon = (CircleImageView) convertView.findViewById(R.id.iv_friend_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_frirend_name);
			holder.des = (TextView) convertView.findViewById(R.id.tv_friend_des);
			holder.from = (TextView) convertView.findViewById(R.id.tv_friend_from);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
			ImageLoderUtil.displayImage(list.get(position).Head, holder.icon);
			holder.name.setText(list.get(position).FriendName);
			holder.des.setText(list.get(position).Position);
			holder.from.setText(list.get(position).Industry);
		

		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so row 3 has id 3.
		return position;
	}
	
	public void refresh(List<PeopleMayKnowBean.DataInfos> list){
		this.list = list;
		notifyDataSetChanged();
	}

	class ViewHolder{
		CircleImageView icon;//图标
		TextView name;//名字
		TextView des;//描述
		TextView from;//来自
	}
}
