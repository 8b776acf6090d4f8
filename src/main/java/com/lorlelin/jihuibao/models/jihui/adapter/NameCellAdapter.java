package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

import java.util.List;

/**
 * One cell per name in the filter rows (item_find_com_shichang); the selected cell is drawn in the
 * highlight colour. With hide set, the divider is dropped and positions 1 and 2 are centred and
 * right-aligned, which suits the three-wide top row.
 */
public abstract class NameCellAdapter<T> extends BaseAdapter {

	private List<T> list = null;
	private Context context = null;
	private boolean hide;
	private int selectPosition;

	class ViewHolder {
		TextView tv;
		View v;
	}

	NameCellAdapter(List<T> list, Context context, boolean hide, int selectPosition) {
		this.list = list;
		this.context = context;
		this.hide = hide;
		this.selectPosition = selectPosition;
	}

	/** The name the cell shows for this item. */
	protected abstract String name(T item);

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_com_shichang, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_shichang);
			holder.v = convertView.findViewById(R.id.shichang_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(name(list.get(position)));

		if (hide) {
			holder.v.setVisibility(View.GONE);
			if (position == 1) {
				holder.tv.setGravity(Gravity.CENTER);
			}
			if (position == 2) {
				holder.tv.setGravity(Gravity.RIGHT);
			}
		}

		holder.tv.setTextColor(ContextCompat.getColor(context, R.color.six));
		if (selectPosition == position) {
			holder.tv.setTextColor(ContextCompat.getColor(context, R.color.df3031));
		}
		return convertView;
	}

	/**
	 * Only stores the index. The highlight appears after the caller triggers a redraw.
	 */
	public void setposition(int position) {
		this.selectPosition = position;
	}
}
