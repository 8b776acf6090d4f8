/*
 * Lists GroupBean contacts for selection, showing a letter header above the first contact of each
 * letter, a check mark on selected contacts, and unit plus position text. Clicks and long clicks
 * go to a GroupItemClickListener. Section numbers are the character codes of the first character
 * of each contact's letters string. getView uses getSectionForPosition and getPositionForSection
 * to decide whether a row starts its letter's group. updateListView swaps in a new list and
 * redraws.
 */
package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.SelectableRoundedImageView;

import java.util.List;

/**
 * 选择联系人列表
 */
public class UserListSeclectAdapter extends BaseAdapter implements SectionIndexer {

	private List<GroupBean> list;

	private Context context;

	/**
	 * Optional; both row handlers check it for null before forwarding.
	 */
	private GroupItemClickListener groupAddItemClickListener;

	public UserListSeclectAdapter(List<GroupBean> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.user_select_name);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.letterLine = convertView.findViewById(R.id.catalog_line);
			holder.mImageView = (SelectableRoundedImageView) convertView.findViewById(R.id.user_select_uri);
			holder.companyJobTv = (TextView) convertView.findViewById(R.id.user_select__companyJobTv);
			holder.mainLy = (LinearLayout) convertView.findViewById(R.id.user_select_item);
			holder.selectIv = (ImageView) convertView.findViewById(R.id.user_select_checkedIv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// Reset on recycled rows before binding; the isSelect check below sets the final
			// state.
			holder.selectIv.setVisibility(View.INVISIBLE);
		}

		final GroupBean bean = list.get(position);

		// Example: letters A, A, B give section 65 at positions 0 and 1 and section 66 at position
		// 2; getPositionForSection(65) returns 0, so only positions 0 and 2 show a header.
		int section = getSectionForPosition(position);

		if(position == getPositionForSection(section)){
			holder.tvLetter.setVisibility(View.VISIBLE);
			// The header shows the full letters string of the group's first contact, not just its
			// first character.
			holder.tvLetter.setText(bean.getLetters());
			holder.letterLine.setVisibility(View.VISIBLE);
		}else{
			holder.tvLetter.setVisibility(View.GONE);
			holder.letterLine.setVisibility(View.GONE);
		}

		holder.tvTitle.setText(bean.getUserName());

		ImageLoderUtil.displayWhiteImage(bean.getUserHead(), holder.mImageView);

		// Joined with no separator, as in the other contact rows.
		holder.companyJobTv.setText(bean.getUnitName() + bean.getPosition());

		if (bean.isSelect()) {
			holder.selectIv.setVisibility(View.VISIBLE);
		} else {
			holder.selectIv.setVisibility(View.INVISIBLE);
		}

		holder.mainLy.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (groupAddItemClickListener != null) {
					groupAddItemClickListener.onItemClick(position, bean);
				}
			}
		});

		holder.mainLy.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View v) {
				if (groupAddItemClickListener != null) {
					groupAddItemClickListener.onItemLongClick(position, bean);
				}
				// Returns true to consume the long press, so no click follows for the same touch.
				return true;
			}
		});
		return convertView;
	}

	class Holder {
		TextView tvTitle, tvLetter, companyJobTv;

		View letterLine;

		SelectableRoundedImageView mImageView;

		LinearLayout mainLy;

		ImageView selectIv;
	}

	public interface GroupItemClickListener {
		void onItemClick(int position, GroupBean bean);

		void onItemLongClick(int position, GroupBean bean);
	}

	public void setGroupItemClickListener(GroupItemClickListener groupAddItemClickListener) {
		this.groupAddItemClickListener = groupAddItemClickListener;
	}

	/**
	 * No section objects are supplied; the adapter itself only uses the two position lookups
	 * below.
	 */
	@Override public Object[] getSections() {
		return new Object[0];
	}

	/**
	 * Linear scan that returns the first index whose uppercased first character equals
	 * sectionIndex as a char code, or -1 if none matches; getView runs it once per bound row, so
	 * each bind costs up to getCount comparisons.
	 */
	@Override public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getLetters();
			// Requires a non-empty letters string on every bean scanned, since charAt(0) throws on
			// an empty string.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override public int getSectionForPosition(int position) {
		// The char widens to its int code, so a letters string starting with B gives 66.
		return list.get(position).getLetters().charAt(0);
	}

	/**
	 * Keeps the given list by reference; headers and check marks are recomputed from it on the
	 * redraw.
	 */
	public void updateListView(List<GroupBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
