/*
 * Shows friends with a letter heading above each run of names that share one index letter, and
 * passes row taps to an optional listener. setList rebuilds the letters list in step with the
 * friend list, so after each call, index i of letters belongs to friend i. getView compares a
 * row's letter with the one before it to decide whether the heading shows.
 */
package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.lorlelin.jihuibao.widget.pinyin.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 * Friends in the order given (the caller sorts them by the first letter of the name's pinyin);
 * a letter heading is shown above the first friend of each letter. Taps go to
 * FriendItemClickListener, which FriendSearchAdapter shares.
 */
public class FriendAdapter extends BaseAdapter {

	private List<Friend> list;
	private Context context;
	/** Heading letter of each row, "#" for names that do not start with a letter. */
	private List<String> letters = new ArrayList<>();
	private FriendItemClickListener friendItemClickListener;

	public FriendAdapter(List<Friend> list, Context context) {
		this.context = context;
		// Goes through setList so the letters are also worked out for the first list.
		setList(list);
	}

	public void setFriendItemClickListener(FriendItemClickListener friendItemClickListener) {
		this.friendItemClickListener = friendItemClickListener;
	}

	/**
	 * Call this after any change to the friend list, since the letters are only recomputed here.
	 */
	public void refresh(List<Friend> list) {
		setList(list);
		notifyDataSetChanged();
	}

	private void setList(List<Friend> list) {
		// Keeps the caller's list itself. A null list gives zero rows and no letters.
		this.list = list;
		letters.clear();
		if (list != null) {
			for (Friend friend : list) {
				letters.add(getLetter(friend));
			}
		}
	}

	/**
	 * Upper-case first letter of the pinyin of the name, or "#".
	 */
	public static String getLetter(Friend friend) {
		String name = friend.getFriendName();
		if (TextUtils.isEmpty(name)) {
			return "#";
		}
		// The first character of the pinyin decides the letter: a pinyin beginning with "zh" gives
		// "Z", and one beginning with a digit or symbol gives "#".
		String selling = CharacterParser.getInstance().getSelling(name);
		if (TextUtils.isEmpty(selling)) {
			return "#";
		}
		String letter = selling.substring(0, 1).toUpperCase();
		return letter.matches("[A-Z]") ? letter : "#";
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_friend, parent, false);
			holder.letterTv = (TextView) convertView.findViewById(R.id.contacts_friend_letterTv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.contacts_friend_nameTv);
			holder.headIv = (SelectableRoundedImageView) convertView.findViewById(R.id.contacts_friend_headIv);
			holder.companyJobTv = (TextView) convertView.findViewById(R.id.contacts_friend_companyJobTv);
			holder.item = (LinearLayout) convertView.findViewById(R.id.contacts_friend_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Friend bean = list.get(position);
		String letter = letters.get(position);
		// Example: letters A, A, B show headings on rows 0 and 2 only. If the caller did not sort,
		// a letter can head more than one run.
		if (position == 0 || !letter.equals(letters.get(position - 1))) {
			holder.letterTv.setVisibility(View.VISIBLE);
			holder.letterTv.setText(letter);
		} else {
			holder.letterTv.setVisibility(View.GONE);
		}
		holder.nameTv.setText(bean.getFriendName());
		ImageLoderUtil.displayWhiteImage(bean.getHead(), holder.headIv);
		// Unit and position are joined with a space and a missing one is left out, so a null unit
		// with position "Lead" shows just "Lead".
		holder.companyJobTv.setText((bean.getUnitName() == null ? "" : bean.getUnitName() + " ")
				+ (bean.getPosition() == null ? "" : bean.getPosition()));
		// Listeners are set on each bind, so a recycled row reports the position and friend it now
		// shows.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (friendItemClickListener != null) {
					friendItemClickListener.onItemClick(position, bean);
				}
			}
		});
		holder.item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (friendItemClickListener != null) {
					friendItemClickListener.onItemLongClick(position, bean);
				}
				// Returning true consumes the long press, so the click listener does not also
				// fire, even when no listener is set.
				return true;
			}
		});
		return convertView;
	}

	class Holder {
		TextView letterTv, nameTv, companyJobTv;
		SelectableRoundedImageView headIv;
		LinearLayout item;
	}

	/**
	 * Taps on a friend row; position is the row in the adapter's list.
	 */
	public interface FriendItemClickListener {
		void onItemClick(int position, Friend friend);

		void onItemLongClick(int position, Friend friend);
	}
}
