/*
 * Lists the units the user follows; each row shows a logo, a short name, an industry, a survey
 * button and a follow toggle. Taps are not acted on here: the survey button and the toggle pass
 * the row position to the Callback given at construction.
 */
package com.lorlelin.jihuibao.models.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.me.bean.GuanZhuBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.SelectableRoundedImageView;

import java.util.List;

public class MeGuanZhuAadapter extends BaseAdapter {
	private List<GuanZhuBean> list = null;
	private Context context = null;
	/**
	 * Called from the click handlers with no null check, so a non-null Callback must be supplied.
	 */
	private Callback mCallback;

	public MeGuanZhuAadapter(List<GuanZhuBean> list, Context context, Callback mCallback) {
		this.list = list;
		this.context = context;
		this.mCallback = mCallback;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_me_guanzhu, parent, false);
			holder.cancal = (TextView) convertView.findViewById(R.id.cancal);
			holder.unit_name = (TextView) convertView.findViewById(R.id.unit_name);
			holder.logo = (SelectableRoundedImageView) convertView.findViewById(R.id.logo);
			holder.industry = (TextView) convertView.findViewById(R.id.industry);
			holder.diaoyan = (TextView) convertView.findViewById(R.id.diaoyan);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ImageLoderUtil.displayWhiteImage(list.get(position).Logo, holder.logo);
		// An empty short name hides its view, and the industry below follows the same rule; both
		// getters must return non-null because equals is called on their results.
		if (list.get(position).getChiNameAbbr().equals("")) {
			holder.unit_name.setVisibility(View.GONE);
		} else {
			holder.unit_name.setVisibility(View.VISIBLE);
			holder.unit_name.setText(list.get(position).getChiNameAbbr());
		}
		if (list.get(position).getIndustry().equals("")) {
			holder.industry.setVisibility(View.GONE);
		} else {
			holder.industry.setVisibility(View.VISIBLE);
			holder.industry.setText(list.get(position).getIndustry());
		}
		/**
		 * 是否显示调研按钮
		 */
		int role = ShareprefessUtill.getLastUserInfo(context).getBelongUnitType();
		if (role != 2&&role != 0) {
			holder.diaoyan.setVisibility(View.GONE);
		}else{
			if (list.get(position).isCanBeSurveyed()) {
				holder.diaoyan.setVisibility(View.VISIBLE);
				holder.diaoyan.setText(context.getString(R.string.diaoyanta));
			}else{
				holder.diaoyan.setVisibility(View.GONE);
			}
		}
		if (list.get(position).IsWatched) {
			holder.cancal.setText(context.getString(R.string.cancle_guanzhu));
		} else {
			holder.cancal.setText(context.getString(R.string.add_selecte));
		}

		// New listeners are created on each bind, so a recycled row reports its current position.
		holder.diaoyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.click(v, position);
			}
		});
		holder.cancal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// IsWatched is checked at tap time: a watched unit goes to cancleGuanzhu and an
				// unwatched one to guanzhu.
				if (list.get(position).IsWatched) {
					mCallback.cancleGuanzhu(position);
				} else {
					mCallback.guanzhu(position);
				}
			}
		});
		return convertView;
	}

	protected void showInfo(int position) {
	}

	static class Holder {
		TextView cancal;
		TextView unit_name;
		TextView industry;
		TextView diaoyan;
		SelectableRoundedImageView logo;
	}

	public static interface Callback {
		/**
		 * 从关注列表直接调研
		 * 
		 * @param view
		 * @param position
		 */
		public void click(View view, int position);

		public void guanzhu(int position);

		public void cancleGuanzhu(int position);
	}

}
