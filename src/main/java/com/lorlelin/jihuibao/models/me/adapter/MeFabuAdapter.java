/*
 * Shows the user's published items in a swipe-delete list; each row has a cover, title, time,
 * attendee count, an offline marker and an approval badge. Rows split into two view types by
 * approval state. States 0, 1 and 2 use Holder, whose swipe menu adds a red fourth item after the
 * three shared ones; every other state uses Holder1, which has three items. Each holder installs
 * its menu creator on the list view of the MyPtrDeleteListView passed in, and holders are built
 * only when a new row is inflated. getView takes the type from getItemViewType, then creates or
 * reuses the matching holder and binds it.
 */
package com.lorlelin.jihuibao.models.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.me.bean.FabuBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.widget.ptr.MyPtrDeleteListView;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenu;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuCreator;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuItem;

import java.util.List;

/**
 * 我 的--- 发 布
 *
 */
public class MeFabuAdapter extends BaseAdapter{
	private List<FabuBean> list;
	private Context context;
	/**
	 * Provides the swipe list view on which each new holder sets its menu creator.
	 */
	private MyPtrDeleteListView myPtrDeleteListView;
	private	final int TYPE_1 = 0;
	private	final int TYPE_2 = 1;
	/**
	 * Number of view types; getItemViewType must return a value below it, here 0 or 1.
	 */
	private	final int VIEW_TYPE = 2;
	public MeFabuAdapter(List<FabuBean> list,MyPtrDeleteListView myPtrDeleteListView,Context context){
		this.myPtrDeleteListView = myPtrDeleteListView;
		this.list = list;
		this.context = context;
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
	public int getViewTypeCount() {
		return VIEW_TYPE;

	}
	@Override
	public int getItemViewType(int position) {
		// Approval state 0, 1 or 2 maps to TYPE_1, and any other value, for example 3 or -1, maps
		// to TYPE_2. ListView hands back only recycled rows of the same type, which keeps the tag
		// casts in getView valid.
		int b = list.get(position).getApprovalState();
		if (b == 0 || b == 1||b == 2) { 
			return TYPE_1;
		}else{
			return TYPE_2;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		Holder1 holder1 = null;
		int b = list.get(position).getApprovalState();
		// The type decides which holder is created or read from the tag and which binding branch
		// runs; holder is set only for TYPE_1 and holder1 only for TYPE_2.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				// Building the holder also sets up the swipe menu from this row's approval state.
				holder = new Holder(b);
				//审核中、已通过、未通过三种状态下条目的侧滑菜单
				convertView = LayoutInflater.from(context).inflate(R.layout.item_me_fabu, parent, false);
				holder.cover = (ImageView) convertView.findViewById(R.id.cover);
				holder.imageState = (ImageView) convertView.findViewById(R.id.imageState);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.StartTime  = (TextView) convertView.findViewById(R.id.StartTime);
				holder.ApprovalState = (TextView) convertView.findViewById(R.id.ApprovalState);
				holder.AttendUserCount = (TextView) convertView.findViewById(R.id.AttendUserCount);
				holder.num = (ImageView) convertView.findViewById(R.id.num);
				holder.offlineiv = (ImageView) convertView.findViewById(R.id.off_line_iv);
				convertView.setTag(holder);
				break;
			case TYPE_2:
				/**
				 * 其他状态下条目的侧滑菜单
				 */
				holder1 = new Holder1();
				// Same layout as TYPE_1; the two types differ only in their holder and its swipe
				// menu.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_me_fabu, parent, false);
				holder1.cover = (ImageView) convertView.findViewById(R.id.cover);
				holder1.imageState = (ImageView) convertView.findViewById(R.id.imageState);
				holder1.title = (TextView) convertView.findViewById(R.id.title);
				holder1.StartTime  = (TextView) convertView.findViewById(R.id.StartTime);
				holder1.ApprovalState = (TextView) convertView.findViewById(R.id.ApprovalState);
				holder1.AttendUserCount = (TextView) convertView.findViewById(R.id.AttendUserCount);
				holder1.num = (ImageView) convertView.findViewById(R.id.num);
				holder1.offlineiv = (ImageView) convertView.findViewById(R.id.off_line_iv);
				convertView.setTag(holder1);
			    break;

			default:
				break;
			}

		}else{
			switch (type) {
			case TYPE_1:
				holder = (Holder) convertView.getTag();
				break;
			case TYPE_2:
				holder1 = (Holder1) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case TYPE_1:
			ImageLoderUtil.displayWhiteImage(list.get(position).Cover, holder.cover);
			holder.title.setText(list.get(position).getTitle());
			holder.StartTime.setText(list.get(position).getBookShowTime());
			holder.num.setImageResource(R.drawable.yuyuenum);
			// Concatenating with a string makes setText receive the count as text.
			holder.AttendUserCount.setText(list.get(position).AttendUserCount+"");
			// A null way or a way of 1 hides the offline marker, and any other value, for example
			// 2, shows off_line_icon. The view is set in every case because a recycled row may
			// still be showing it.
			Integer way = list.get(position).getWay();
			if (way != null) {
				if (way != 1) {
					holder.offlineiv.setVisibility(View.VISIBLE);
					holder.offlineiv.setImageResource(R.drawable.off_line_icon);
				}else{
					holder.offlineiv.setVisibility(View.GONE);
				}
			}else{
				holder.offlineiv.setVisibility(View.GONE);
			}
			
			// Each of these states sets the badge image, the label text and the label colour
			// together.
			if (b == 0) {
				holder.imageState.setImageResource(R.drawable.auditing);
				holder.ApprovalState.setText(context.getString(R.string.shenhezhong));
				holder.ApprovalState.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
			}else if (b == 1) {
				holder.imageState.setImageResource(R.drawable.pass);
				holder.ApprovalState.setText(context.getString(R.string.fabudetails_audit_pass));
				holder.ApprovalState.setTextColor(ContextCompat.getColor(context, R.color.shenhetongguo));
			}else if (b == 2) {
				holder.imageState.setImageResource(R.drawable.notpass);
				holder.ApprovalState.setText(context.getString(R.string.fabudetails_audit_notpass));
				holder.ApprovalState.setTextColor(ContextCompat.getColor(context, R.color.df3031));
			}
			break;
		case TYPE_2:
			ImageLoderUtil.displayWhiteImage(list.get(position).Cover, holder1.cover);
			holder1.title.setText(list.get(position).getTitle());
			holder1.StartTime.setText(list.get(position).getBookShowTime());
			holder1.num.setImageResource(R.drawable.yuyuenum);
			holder1.AttendUserCount.setText(list.get(position).AttendUserCount+"");
			// Same offline-marker rule as the TYPE_1 branch.
			Integer way1 = list.get(position).getWay();
			if (way1 != null) {
				if (way1!= 1) {
					holder1.offlineiv.setVisibility(View.VISIBLE);
					holder1.offlineiv.setImageResource(R.drawable.off_line_icon);
				}else{
					holder1.offlineiv.setVisibility(View.GONE);
				}
			}else{
				holder1.offlineiv.setVisibility(View.GONE);
			}
			if (b == 0) {
				holder1.imageState.setImageResource(R.drawable.auditing);
				holder1.ApprovalState.setText(context.getString(R.string.shenhezhong));
				holder1.ApprovalState.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
			}else if (b == 1) {
				holder1.imageState.setImageResource(R.drawable.pass);
				holder.ApprovalState.setText(context.getString(R.string.fabudetails_audit_pass));
				holder.ApprovalState.setTextColor(ContextCompat.getColor(context, R.color.shenhetongguo));
			}else if (b == 2) {
				holder1.imageState.setImageResource(R.drawable.notpass);
				holder.ApprovalState.setText(context.getString(R.string.fabudetails_audit_notpass));
				holder.ApprovalState.setTextColor(ContextCompat.getColor(context, R.color.df3031));
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	/**
	 * Row view cache for approval states 0 to 2; its constructor also installs the swipe menu.
	 */
	class Holder{
		public Holder(int state){
			setmenu(state);
		}
		/**
		 * 设置条目的侧滑菜单
		 */
		public void setmenu(final int state) {
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					//修改
					SwipeMenuItem xiugaiItem = new SwipeMenuItem(context);
					// Converts 72 dp to pixels for the current screen density.
					int width  = ScreenUtils.dp2px(context, 72);
					xiugaiItem.setBackground(R.color.nine);
					xiugaiItem.setWidth(width);
					xiugaiItem.setTitle(context.getString(R.string.modify));
					xiugaiItem.setTitleSize(14);
					xiugaiItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(xiugaiItem);
					//统计
					SwipeMenuItem tongjiItem = new SwipeMenuItem(context);
					int width1 =   ScreenUtils.dp2px(context, 72);
					tongjiItem.setBackground(R.color.nin);
					tongjiItem.setWidth(width1);
					tongjiItem.setTitle(context.getString(R.string.statistics));
					tongjiItem.setTitleSize(14);
					tongjiItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(tongjiItem);
					//邀请
					SwipeMenuItem yaoqingItem = new SwipeMenuItem(context);
					int width2 =   ScreenUtils.dp2px(context, 72);
					yaoqingItem.setBackground(R.color.nine);
					yaoqingItem.setWidth(width2);
					yaoqingItem.setTitle(context.getString(R.string.invate));
					yaoqingItem.setTitleSize(14);
					yaoqingItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(yaoqingItem);
					//审核中、已通过、未通过时才有撤回
					if (state == 0 || state == 1||state == 2) {
						SwipeMenuItem chehuiItem = new SwipeMenuItem(context);
						int width3 =   ScreenUtils.dp2px(context, 72);
						chehuiItem.setBackground(R.color.nine);
						chehuiItem.setWidth(width3);
						chehuiItem.setTitle(context.getString(R.string.cancel));
						chehuiItem.setTitleSize(14);
						chehuiItem.setBackground(new ColorDrawable(0xffff4a31));
						chehuiItem.setTitleColor(Color.WHITE);
						menu.addMenuItem(chehuiItem);
					}
				}
			};
			// set creator
			myPtrDeleteListView.getListView().setMenuCreator(creator);
		}

		ImageView offlineiv;
		ImageView cover,num,imageState;
		TextView title,StartTime,AttendUserCount,ApprovalState;



	}
	/**
	 * Row view cache for all other approval states; its menu has the three shared items and no
	 * cancel item.
	 */
	class Holder1{
		public Holder1(){
			setmenu();
		}

		public void setmenu() {

			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					//修改
					SwipeMenuItem xiugaiItem = new SwipeMenuItem(context);
					int width  = ScreenUtils.dp2px(context, 72);
					xiugaiItem.setBackground(R.color.nine);
					xiugaiItem.setWidth(width);
					xiugaiItem.setTitle(context.getString(R.string.modify));
					xiugaiItem.setTitleSize(14);
					xiugaiItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(xiugaiItem);
					//统计
					SwipeMenuItem tongjiItem = new SwipeMenuItem(context);
					int width1 =   ScreenUtils.dp2px(context, 72);
					tongjiItem.setBackground(R.color.nin);
					tongjiItem.setWidth(width1);
					tongjiItem.setTitle(context.getString(R.string.statistics));
					tongjiItem.setTitleSize(14);
					tongjiItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(tongjiItem);
					//邀请
					SwipeMenuItem yaoqingItem = new SwipeMenuItem(context);
					int width2 =   ScreenUtils.dp2px(context, 72);
					yaoqingItem.setBackground(R.color.nine);
					yaoqingItem.setWidth(width2);
					yaoqingItem.setTitle(context.getString(R.string.invate));
					yaoqingItem.setTitleSize(14);
					yaoqingItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(yaoqingItem);
				}
			};
			// set creator
			myPtrDeleteListView.getListView().setMenuCreator(creator);
		}
		ImageView cover,num,imageState;
		TextView title,StartTime,AttendUserCount,ApprovalState;
		ImageView offlineiv;

	}
}
