/*
 * Shows FriendsInfos people in item_myfriends rows with a head image, the friend name, and the
 * unit name joined directly to the position. Unlike the two other friend adapters, getCount never
 * caps the rows; isMore only affects which divider is hidden. refresh swaps in a new list and flag
 * and asks the list view to redraw.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.jihui.bean.MyFriendBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

/**
 * 我的好友个人
 * 
 */
public class MyFriendAdapter3 extends BaseAdapter {
	
	private List<MyFriendBean.DataFriends.FriendsInfos> list = null;
	private Context context;
	private boolean isMore;
	
	class ViewHolder {
		CircleImageView ivIcon;
		TextView tvName;
		TextView tvDes;
		View line;
	}
	
	/**
	 * A null isMore cannot be unboxed into the boolean field and throws.
	 */
	public MyFriendAdapter3(List<MyFriendBean.DataFriends.FriendsInfos> friends, Context context, Boolean isMore) {
		this.list = friends;
		this.context = context;
		this.isMore = isMore;
	}
	
	@Override
	public int getCount() {
		// Every entry is counted whatever isMore says.
		return list != null ? list.size() : 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myfriends, null);
			holder.ivIcon = (CircleImageView) convertView.findViewById(R.id.iv_myfriends_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_myfrirends_name);
			holder.tvDes = (TextView) convertView.findViewById(R.id.tv_myfrirends_des);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.line.setVisibility(View.VISIBLE);
		// When collapsed with at least five entries, the fifth row (position 4) hides its divider;
		// with exactly five, the next check hides the same row.
		if (isMore == false && list.size() >= 5) {
			if (position == 4) {
				holder.line.setVisibility(View.GONE);
			}
		}
		// Short lists of five or fewer entries hide the divider under their last row.
		if (list.size() <= 5) {
			if (position == list.size() - 1)
				holder.line.setVisibility(View.GONE);
		}

		ImageLoderUtil.displayImage(list.get(position).Head, holder.ivIcon);
		holder.tvName.setText(list.get(position).FriendName);
		// The two strings are joined with no separator, e.g. "ABC" and "Manager" give
		// "ABCManager".
		holder.tvDes.setText(list.get(position).UnitName + list.get(position).Position);
		return convertView;
	}

	/**
	 * Replaces the list reference and the flag, then notifyDataSetChanged makes the list view ask
	 * again for the count and every visible row.
	 */
	public void refresh(List<MyFriendBean.DataFriends.FriendsInfos> list, boolean isMore){
		this.list = list;
		this.isMore = isMore;
		this.notifyDataSetChanged();
	}
}
