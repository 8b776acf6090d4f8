package com.lorlelin.jihuibao.models.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.me.bean.TouYanPianHaoBean;

import java.util.List;

/**
 * The user's chosen preferences. Tapping one removes it from the list (the caller's list, kept by
 * reference) and reports it through RemoveOnClickListener, so the full grid can clear its mark.
 */
public class MyLoveAdapter extends BaseAdapter {

	private List<TouYanPianHaoBean> list;
	private Context context;
	private RemoveOnClickListener removeOnClickListener;

	public MyLoveAdapter(List<TouYanPianHaoBean> myLoves, Context context) {
		this.list = myLoves;
		this.context = context;
	}

	public void setRemoveOnClickListener(RemoveOnClickListener removeOnClickListener) {
		this.removeOnClickListener = removeOnClickListener;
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
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_love, parent, false);
		}
		textView = (TextView) convertView.findViewById(R.id.my_love_tv);
		textView.setText(list.get(position).getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position >= list.size()) {
					return;
				}
				TouYanPianHaoBean bean = list.get(position);
				// The size reported is the count before this removal.
				int size = list.size();
				list.remove(position);
				if (removeOnClickListener != null) {
					removeOnClickListener.onRemove(bean, size);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * size is the number of chosen preferences before the removal, so 1 means none is left.
	 */
	public static interface RemoveOnClickListener {
		public void onRemove(TouYanPianHaoBean loveBean, int size);
	}
}
