/*
 * Feeds a list of AppointmentBean items to a ViewPager, building one order card per page. Each
 * card shows the title, classification and short company name, industry, host line, time, and
 * count, plus a button whose label and background depend on the live state and the joined state.
 * At most one removed page view is kept and reused by the next instantiateItem. Because ViewPager
 * normally keeps existing pages after notifyDataSetChanged, a countdown makes getItemPosition
 * report POSITION_NONE, forcing the held pages to be rebuilt with the new data. Taps are reported
 * as positions through OrderListener.
 */
package com.lorlelin.jihuibao.models.baseSurface.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.AppointmentBean;

import java.util.LinkedList;
import java.util.List;

public class OrderActivityAdapter extends PagerAdapter {

	private Context context;
	List<AppointmentBean> datas;

	/**
	 * Number of POSITION_NONE answers still to give after the last notifyDataSetChanged.
	 */
	private int mChildCount = 0;
	/**
	 * Holds at most one detached page view, because destroyItem clears the list before adding.
	 */
	private LinkedList<View> mCaches = new LinkedList<View>();

	@Override
	public void notifyDataSetChanged() {
		// Arms the countdown with the item count. For example, with 5 items and 3 pages held, each
		// of those 3 pages gets POSITION_NONE and is rebuilt, leaving 2 further NONE answers for
		// later calls.
		mChildCount = this.getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	public OrderActivityAdapter(Context context, List<AppointmentBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Stores the list reference as given, without copying, and triggers the rebuild above.
	 */
	public void setData(List<AppointmentBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null list yields zero pages, so instantiateItem and the title methods are never asked
		// for a position.
		return null != datas ? datas.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final AppointmentBean  appointmentBean = datas.get(position);
		View convertView;
		OrderAdapterHolder mOrderAdapterHolder;

		// A cached view keeps its holder in its tag, so reuse skips the layout inflation and the
		// findViewById lookups.
		if (mCaches.size() == 0) {

			convertView = LayoutInflater.from(context).inflate(R.layout.order_view_item, null);
			mOrderAdapterHolder = new OrderAdapterHolder(convertView);

			convertView.setTag(mOrderAdapterHolder);
		} else {
			convertView = mCaches.removeFirst();
			mOrderAdapterHolder = (OrderAdapterHolder) convertView.getTag();

		}
		mOrderAdapterHolder.orderItemDes.setText(appointmentBean.Title);
		
		// The listener is set again on every bind, so a reused view reports its new position.
		mOrderAdapterHolder.rootview.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null)
				{
					mListener.onOrder(position);
				}
			}
		});
		// Only IsLive values 0 and 1 set the button. Any other value leaves the text and
		// background from whatever the view showed before, which may be a recycled page.
		if(appointmentBean.IsLive == 0)
		{
			if(appointmentBean.HasJoined)
			{
				mOrderAdapterHolder.orderItemOrder.setText(context.getResources().getString(R.string.already_order));
				mOrderAdapterHolder.orderItemOrder.setBackgroundResource(R.drawable.rec_cccccc);
			}else{
				mOrderAdapterHolder.orderItemOrder.setText(context.getResources().getString(R.string.i_need_order));
				mOrderAdapterHolder.orderItemOrder.setBackgroundResource(R.drawable.rec_red);
			}
		}else if(appointmentBean.IsLive == 1){
			mOrderAdapterHolder.orderItemOrder.setText(context.getResources().getString(R.string.attendmeetingnow));
			mOrderAdapterHolder.orderItemOrder.setBackgroundResource(R.drawable.rec_red);
		}


		mOrderAdapterHolder.orderItemTypeCom.setText(appointmentBean.ActivityClassify + "·" + appointmentBean.ChiNameAbbr);
		// Only an exact empty string hides the industry; INVISIBLE still keeps its space in the
		// layout.
		if ("".equals(appointmentBean.Industry)) {
			mOrderAdapterHolder.orderItemIndustry.setVisibility(View.INVISIBLE);
		} else {
			mOrderAdapterHolder.orderItemIndustry.setVisibility(View.VISIBLE);
			mOrderAdapterHolder.orderItemIndustry.setText(appointmentBean.Industry);

		}

		String host;
		// The two listed classifications get the research-target label; all others get the host
		// label.
		if ("实地调研".equals(appointmentBean.ActivityClassify) || "视频调研".equals(appointmentBean.ActivityClassify)) {
			host = context.getResources().getString(R.string.diaoyantarget) + appointmentBean.MainSpeakerFirst;
		} else {
			host = context.getResources().getString(R.string.host) + appointmentBean.MainSpeakerFirst;
		}

		mOrderAdapterHolder.orderItemHost.setText(host);
		mOrderAdapterHolder.orderItemTime.setText(appointmentBean.ShortTimeZone);
		mOrderAdapterHolder.orderItemNum.setText(appointmentBean.AppointNum);
		container.addView(convertView);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Keeps the cache at one view.
		if (mCaches.size() > 0) {
			mCaches.clear();
		}
		mCaches.add((View) object);
	}

	private OrderListener mListener;

	public void setOrderListener(OrderListener listener)
	{
		mListener=listener ;
	}
	public interface OrderListener
	{
		public void onOrder(int position);
	}
	@Override
	public CharSequence getPageTitle(int position) {
		AppointmentBean bean = datas.get(position);
		// For example, Day 5 gives "5-" followed by MonthChina. An item with HasStartTime false
		// gets an empty title.
		return bean.HasStartTime ? String.valueOf(bean.Day) + "-" + datas.get(position).MonthChina: "" ;
	}
	
	public String getMonth(int position) {
		AppointmentBean bean = datas.get(position);
		return bean.MonthChina;
	}

	public String getDay(int position) {
		AppointmentBean bean = datas.get(position);
		return bean.Day + "";
	}

	static class OrderAdapterHolder {

		public TextView orderItemOrder;
		public TextView orderItemTypeCom;
		public TextView orderItemIndustry;
		public TextView orderItemDes;
		public TextView orderItemTime;
		public TextView orderItemHost;
		public TextView orderItemNum;
		public View rootview;

		OrderAdapterHolder(View rootview) {
			this.rootview = rootview;
			orderItemTypeCom = (TextView) rootview.findViewById(R.id.order_item_type_com);
			orderItemIndustry = (TextView) rootview.findViewById(R.id.order_item_industry);
			orderItemDes = (TextView) rootview.findViewById(R.id.order_item_des);
			orderItemTime = (TextView) rootview.findViewById(R.id.order_view_item_time_tv);
			orderItemHost = (TextView) rootview.findViewById(R.id.order_view_item_host_tv);
			orderItemNum = (TextView) rootview.findViewById(R.id.order_view_item_num_tv);
			orderItemOrder = (TextView) rootview.findViewById(R.id.order_view_item_order_tv);
		}

	}
}
