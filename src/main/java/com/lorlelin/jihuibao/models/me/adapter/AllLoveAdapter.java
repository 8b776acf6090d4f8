/*
 * Binds a list of TouYanPianHaoBean items to rows that show a name, a drawable chosen by row
 * position and a check mark, and lets the user toggle each item's selected flag by tapping its
 * row. getView draws each row from the bean's isSelected flag. The per-row MyOnClickListener flips
 * that flag, reports the new state through the optional SelectedOnClickListener, and calls
 * notifyDataSetChanged. Selection lives only in the beans of the list passed to the constructor.
 */
package com.lorlelin.jihuibao.models.me.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.me.bean.TouYanPianHaoBean;

import java.util.List;

public class AllLoveAdapter extends BaseAdapter{

	private List<TouYanPianHaoBean> list;
	private Context context;
	private SelectedOnClickListener selectedOnClickListener;
	public AllLoveAdapter(List<TouYanPianHaoBean> TouYanPianHaos ,Context context){
		this.list = TouYanPianHaos;
		this.context = context;
	}
	/**
	 * Optional; if it is left null, taps still toggle selection but nothing is notified.
	 */
	public void setSelectedOnClickListener(SelectedOnClickListener selectedOnClickListener){
		this.selectedOnClickListener = selectedOnClickListener;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null )	{
			holder = new Holder(); 
			convertView = LayoutInflater.from(context).inflate(R.layout.item_all_love, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.all_love_tv);
			holder.iv = (ImageView) convertView.findViewById(R.id.all_love_iv);
			holder.ivChecked = (ImageView) convertView.findViewById(R.id.all_love_checked);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.all_love_ll);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
			// A recycled row drops any listener left on its text view, because the tap target is
			// the LinearLayout set up below.
			holder.textView.setOnClickListener(null);
		}
			TouYanPianHaoBean bean = list.get(position);
			holder.textView.setText(bean.getName());
			// The icon comes from the position, not the bean: position 0 looks up drawable ty1,
			// and position 4 looks up ty5.
			holder.iv.setImageResource(context.getResources().getIdentifier("ty"+(position+1), "drawable", context.getApplicationInfo().packageName));
			
			/**
			 * 判断什么时候显示选中状态
			 */
			if (bean.isSelected()== true) {
				holder.textView.setTextColor(ContextCompat.getColor(context,R.color.ff7400));
				holder.ivChecked.setVisibility(View.VISIBLE);
		
			}else{
				holder.ivChecked.setVisibility(View.GONE);
				holder.textView.setTextColor(ContextCompat.getColor(context,R.color.nine));
			}
			// Every row, selected or not, gets the listener for its own position.
			holder.ll.setOnClickListener(new MyOnClickListener(holder.textView,position,holder.ivChecked));
		return convertView;
	}
	/**
	 * Keeps the row's views and the position it had at bind time; getView builds a new one on
	 * every bind, so a recycled row always carries its current position.
	 */
	class MyOnClickListener implements View.OnClickListener{
		private TextView textView;
		private int position;
		private ImageView imageView;
		public MyOnClickListener(TextView textView, int position,ImageView imageView) {
			this.textView = textView;
			this.position = position;
			this.imageView = imageView;
		}
		@Override
		public void onClick(View v) {
			// Reads the bean at click time and toggles from its current flag: a selected bean
			// becomes unselected and the listener gets isAdd false; an unselected one becomes
			// selected and gets true.
			TouYanPianHaoBean bean = list.get(position);
			if (bean.isSelected()== true) {
				textView.setTextColor(ContextCompat.getColor(context,R.color.ff7400));
				imageView.setVisibility(View.VISIBLE);
				bean.setSelected(false);
				if (selectedOnClickListener != null) {
					selectedOnClickListener.onSeclect(position, false);
				}
			}else{
				textView.setTextColor(ContextCompat.getColor(context,R.color.nine));
				imageView.setVisibility(View.GONE);
				bean.setSelected(true);
				if (selectedOnClickListener != null) {
					selectedOnClickListener.onSeclect(position, true);
				}
			}
			// Makes getView run again for the visible rows, so they are redrawn from the updated
			// flags.
			notifyDataSetChanged();
		}
	}
	class Holder{
		TextView textView;
		ImageView iv;
		ImageView ivChecked;
		LinearLayout ll;
	}
	/**
	 * onSeclect receives the tapped position and whether that item is now selected (isAdd true) or
	 * not.
	 */
	public static interface SelectedOnClickListener{
		public void onSeclect(int position ,boolean isAdd);
	}
}
