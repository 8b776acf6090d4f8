/*
 * Binds HuoDongHelperBean messages to rows showing the message time, title and content, plus the
 * linked activity's cover, display time and title when the message has an activity. The adapter
 * sets no click listeners, and its list is fixed at construction.
 */
package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.conversation.bean.HuoDongHelperBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.TimeUtils;

import java.util.List;

public class HuoDongHelperAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero rows, so the list asks for no views.
	 */
	private List<HuoDongHelperBean> list;

	private Context contex;

	public HuoDongHelperAdapter(List<HuoDongHelperBean> list, Context contex) {
		this.list = list;
		this.contex = contex;
	}

	@Override public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override public Object getItem(int position) {
		return list.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// Views are looked up once per inflated row and cached in the Holder tag, so recycled rows
		// skip the lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(contex).inflate(R.layout.item_huodong_helper, null);
			holder.msgTimeTv = (TextView) convertView.findViewById(R.id.msgTimeTv);
			holder.msgTitleTv = (TextView) convertView.findViewById(R.id.msgTitleTv);
			holder.msgContentTv = (TextView) convertView.findViewById(R.id.msgContentTv);
			holder.actCoverIv = (ImageView) convertView.findViewById(R.id.actCoverIv);
			holder.actTitleTv = (TextView) convertView.findViewById(R.id.actTitleTv);
			holder.actTimeTv = (TextView) convertView.findViewById(R.id.actTimeTv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		HuoDongHelperBean bean = list.get(position);

		// The created time goes through TimeUtils.getNormalOfUtc before display rather than being
		// shown raw.
		holder.msgTimeTv.setText(TimeUtils.getNormalOfUtc(bean.getCreatedTime()));

		holder.msgContentTv.setText(bean.getContent());

		holder.msgTitleTv.setText(bean.getTitle());

		// The cover, time and title come from the activity, and are cleared when the message has none.
		if (bean.getActivity() != null) {
			ImageLoderUtil.displayWhiteImage(bean.getActivity().getCover(), holder.actCoverIv);

			holder.actTimeTv.setText(bean.getActivity().getBookShowTime());

			holder.actTitleTv.setText(bean.getActivity().getTitle());
		} else {
			// Clearing matters because a recycled row would otherwise keep the cover and texts of
			// the message it showed before.
			holder.actCoverIv.setImageDrawable(null);

			holder.actTimeTv.setText("");

			holder.actTitleTv.setText("");
		}

		return convertView;
	}

	class Holder {
		TextView msgTimeTv, msgTitleTv, msgContentTv, actTitleTv, actTimeTv;

		ImageView actCoverIv;
	}
}
