/*
 * Shows group members with extra action cells: in create mode two leading cells for adding and
 * removing members, and in both modes one trailing cell for viewing all members. refreshList
 * builds the displayed list from the caller's members, capping it at 15 in create mode or 17
 * otherwise unless showAll is set, then inserts placeholder GroupBeans for the action cells so
 * positions line up with getView. Redraws have to go through onRefresh: notifyDataSetChanged
 * throws unless refreshList has just cleared the showExpection flag, and each successful redraw
 * sets the flag again.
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
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情
 */
public class GroupDetailAdapter extends BaseAdapter {
	private List<GroupBean> list;

	private Context context;

	/**
	 * Guard read by notifyDataSetChanged; true means a direct redraw is refused with a
	 * RuntimeException.
	 */
	private boolean showExpection = false;

	/**
	 * When true, refreshList shows every member instead of the capped count; only onRefresh
	 * changes it.
	 */
	private boolean showAll = false;

	/**
	 * Decides whether the two leading action cells exist; refreshList and getView both read it, so
	 * positions only line up when both see the same value.
	 */
	private boolean isCreate;

	private OnGroupItemClickListener onGroupItemClickListener;

	public GroupDetailAdapter(List<GroupBean> list, Context context, boolean isCreate) {
		this.context = context;
		this.isCreate = isCreate;
		// showAll is still false at this point, so the initial list is always capped.
		refreshList(list);
		// showExpection在刷新方法里置为false,没有使用onRefresh(List<GroupBean> list,boolean showAll)方法刷新界面时,notifyDataSetChanged将会抛出异常
		showExpection = true;
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_detail, null);
			holder.privateIv = (AsyncImageView) convertView.findViewById(R.id.privateIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.group_nameTv);
			holder.mainLy = (LinearLayout) convertView.findViewById(R.id.group_detail_mainLy);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			holder.mainLy.setOnClickListener(null);
		}

		//从创建群进来时候前2个item是“增、删”按钮,最后一个为“...”
		if (isCreate) {
			// Positions 0 and 1 hold the placeholder GroupBeans from refreshList, so these cells
			// take fixed drawables and strings instead of bean data.
			if (position == 0) {
				holder.privateIv.setAvatar("", R.drawable.group_add);
				holder.nameTv.setText(context.getString(R.string.add));
				holder.mainLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGroupItemClickListener != null) {
							onGroupItemClickListener.onItemClickForAddUser();
						}
					}
				});
			} else if (position == 1) {
				holder.privateIv.setAvatar("", R.drawable.group_remove);
				holder.nameTv.setText(context.getString(R.string.remove));
				holder.mainLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGroupItemClickListener != null) {
							onGroupItemClickListener.onItemClickForRemoveUser();
						}
					}
				});
			} else if (position == getCount() - 1) {
				holder.privateIv.setAvatar("", R.drawable.group_more);
				holder.nameTv.setText("");
				holder.mainLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGroupItemClickListener != null) {
							onGroupItemClickListener.onItemClickSeeAllUser();
						}
					}
				});
			} else {
				// The placeholders occupy indices 0 and 1 of the displayed list, so
				// list.get(position) already points at the right member with no offset.
				holder.privateIv.setAvatar(list.get(position).getUserHead(), R.drawable.eeeeee);
				holder.nameTv.setText(list.get(position).getUserName());
				holder.mainLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGroupItemClickListener != null) {
							// The click reads the list at the captured position when tapped, so it
							// sees whatever bean the list holds at that index then.
							onGroupItemClickListener.onItemClickSeeOneUser(list.get(position));
						}
					}
				});
			}
		} else {
			// Without leading cells, every position except the last is a member.
			if (position == getCount() - 1) {
				holder.privateIv.setAvatar("", R.drawable.group_more);
				holder.nameTv.setText("");
				holder.mainLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGroupItemClickListener != null) {
							onGroupItemClickListener.onItemClickSeeAllUser();
						}
					}
				});
			} else {
				holder.privateIv.setAvatar(list.get(position).getUserHead(), R.drawable.eeeeee);
				holder.nameTv.setText(list.get(position).getUserName());
				holder.mainLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGroupItemClickListener != null) {
							onGroupItemClickListener.onItemClickSeeOneUser(list.get(position));
						}
					}
				});
			}
		}
		return convertView;
	}

	class Holder {
		TextView nameTv;

		AsyncImageView privateIv;

		LinearLayout mainLy;
	}

	public void setOnGroupItemClickListener(OnGroupItemClickListener onGroupItemClickListener) {
		this.onGroupItemClickListener = onGroupItemClickListener;
	}

	public interface OnGroupItemClickListener {
		void onItemClickForAddUser();

		void onItemClickForRemoveUser();

		void onItemClickSeeAllUser();

		void onItemClickSeeOneUser(GroupBean userBean);
	}

	@Override
	public void notifyDataSetChanged() {
		// The flag is set to true in both branches, so each refreshList allows exactly one redraw
		// and any later direct call throws.
		if (showExpection) {
			showExpection = true;
			throw new RuntimeException("请使用onRefresh(List<GroupBean> list,boolean showAll)方法刷新界面");
		} else {
			showExpection = true;
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Order matters: showAll has to be stored before refreshList reads it, and refreshList clears
	 * the guard that notifyDataSetChanged checks next.
	 */
	public void onRefresh(List<GroupBean> list, boolean showAll) {
		this.showAll = showAll;
		refreshList(list);
		notifyDataSetChanged();
	}

	//刷新list
	private void refreshList(List<GroupBean> list) {
		showExpection = false;
		// A new list is built each time, so the placeholders are added only to this adapter's list
		// and never to the caller's.
		this.list = new ArrayList<>();

		if (!showAll) {
			if (isCreate) {
				//从创建群进来,最多现实15个群成员
				if (list.size() > 15) {
					add(list, 15);
				} else {
					add(list, list.size());
				}
			} else {
				//非从创建群进来,最多现实17个群成员
				if (list.size() > 17) {
					add(list, 17);
				} else {
					add(list, list.size());
				}
			}
		} else {
			add(list, list.size());
		}

		if (isCreate) {
			// Both inserts go to index 0, so the add placeholder, inserted second, ends up before
			// the remove placeholder.
			this.list.add(0, new GroupBean()); //删
			this.list.add(0, new GroupBean()); //增
		}
		this.list.add(new GroupBean()); //查看所有群成员
	}

	//把传进来的list动态添加到当前展示的list中
	private void add(List<GroupBean> list, int count) {
		// count must not exceed list.size(); refreshList only ever passes the size or a cap it has
		// already checked against it.
		for (int i = 0; i < count; i++) {
			this.list.add(list.get(i));
		}
	}

	public boolean isShowAll() {
		return showAll;
	}

	public void setCreate(boolean create) {
		isCreate = create;
	}
}
