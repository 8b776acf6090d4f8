/*
 * Binds a list of Friend records to search result rows, each showing the friend's name, avatar,
 * and unit name joined to position. Clicks and long clicks on a row go to a
 * FriendAdapter.FriendItemClickListener set through setFriendItemClickListener, along with the row
 * position and its Friend. refresh swaps in a new list and redraws the rows.
 */
package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.SelectableRoundedImageView;

import java.util.List;

/**
 * 搜索好友
 */
public class FriendSearchAdapter extends BaseAdapter {

	private List<Friend> list;

	private Context context;

	/**
	 * May stay null; both row handlers check for null before forwarding, so rows still render and
	 * taps are simply dropped.
	 */
	private FriendAdapter.FriendItemClickListener friendItemClickListener;

	public FriendSearchAdapter(List<Friend> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setFriendItemClickListener(FriendAdapter.FriendItemClickListener friendItemClickListener) {
		this.friendItemClickListener = friendItemClickListener;
	}

	@Override public int getCount() {
		return list.size();
	}

	@Override public Object getItem(int position) {
		return list.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			holder = new Holder();
			// Inflated with a null parent, so the item root's layout params are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_search, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.friendname);
			holder.mImageView = (SelectableRoundedImageView) convertView.findViewById(R.id.frienduri);
			holder.companyJobTv = (TextView) convertView.findViewById(R.id.friend_companyJobTv);
			holder.frienditem = (LinearLayout) convertView.findViewById(R.id.frienditem);
			convertView.setTag(holder);
		} else {
			// A recycled row still holds listeners bound to its previous position and Friend; they
			// are cleared here and bound again below for the current item.
			holder = (Holder) convertView.getTag();
			holder.frienditem.setOnClickListener(null);
			holder.frienditem.setOnLongClickListener(null);
		}

		final Friend bean = list.get(position);

		holder.tvTitle.setText(bean.getFriendName());

		ImageLoderUtil.displayWhiteImage(bean.getHead(), holder.mImageView);

		// No separator is inserted, so unit "A" and position "B" show as "AB", and a null from
		// either getter appears as the text null.
		holder.companyJobTv.setText(bean.getUnitName() + bean.getPosition());

		holder.frienditem.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (friendItemClickListener != null) {
					friendItemClickListener.onItemClick(position, bean);
				}
			}
		});

		holder.frienditem.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View v) {
				if (friendItemClickListener != null) {
					friendItemClickListener.onItemLongClick(position, bean);
				}
				// Returning true consumes the long press, so the click listener does not also fire
				// for the same touch.
				return true;
			}
		});

		return convertView;
	}

	class Holder {
		TextView tvTitle, companyJobTv;

		SelectableRoundedImageView mImageView;

		LinearLayout frienditem;
	}

	/**
	 * Keeps the given list by reference rather than copying it; getCount and getView read the new
	 * list on the redraw.
	 */
	public void refresh(List<Friend> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
