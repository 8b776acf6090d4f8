/*
 * Shows a history list of appointments in a RecyclerView. Each row gets a cover, title, host or
 * research-target line, optional industry, start time, a classify-and-abbreviation heading and a
 * media badge. The adapter itself is the click listener of every row view. onBindViewHolder stores
 * the row's position as the view tag, and onClick reads it back to call the listener set by
 * setShouyeHistoryItemClickListener.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.AppointmentBean;
import com.lorlelin.jihuibao.models.home.holder.ShouyeHistoryHoler;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

public class ShouyeHistoryAdapter extends RecyclerView.Adapter implements
		View.OnClickListener {
	/**
	 * Kept by reference from the constructor; counting and binding read it directly.
	 */
	private List<AppointmentBean> datas;
	private Context context;
	public ShouyeHistoryAdapter(Context context, List<AppointmentBean> list) {
		datas = list;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.history_fragment_item, null);
		ShouyeHistoryHoler shouyeHistoryHoler = new ShouyeHistoryHoler(v,parent.getContext());
		// Every row view shares this adapter as its click handler; which row was clicked comes
		// from the tag set at bind time.
		v.setOnClickListener(this);
		return shouyeHistoryHoler;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ShouyeHistoryHoler shouyeHistoryHoler = (ShouyeHistoryHoler) holder;
		AppointmentBean appointmentBean = datas.get(position);
		ImageLoderUtil.displayImage(appointmentBean.Cover,
				shouyeHistoryHoler.historyFragmentItemIv);
		shouyeHistoryHoler.historyFragmentItemDes
				.setText(appointmentBean.Title);
		String host = "";
		// If the classify equals either research string resource, the line starts with the
		// research-target label, otherwise with the host label; both append MainSpeakerFirst.
		if (context.getString(R.string.field_research).equals(appointmentBean.ActivityClassify)
				|| context.getString(R.string.shipingdiaoyan).equals(appointmentBean.ActivityClassify)) {
			host = context.getResources().getString(R.string.diaoyantarget) + appointmentBean.MainSpeakerFirst;
		} else {
			host =	context.getResources().getString(R.string.host)
					+ appointmentBean.MainSpeakerFirst;
		}
		shouyeHistoryHoler.historyFragmentItemHost
				.setText(host);

		// Only an empty string hides the industry label; a null Industry also takes the visible
		// branch.
		if (!"".equals(appointmentBean.Industry)) {
			shouyeHistoryHoler.historyFragmentItemIdustryTv.setVisibility(View.VISIBLE);
			shouyeHistoryHoler.historyFragmentItemIdustryTv.setText(appointmentBean.Industry);			
		} else {
			shouyeHistoryHoler.historyFragmentItemIdustryTv.setVisibility(View.GONE);
		}
		shouyeHistoryHoler.historyFragmentItemTime
				.setText(appointmentBean.StartDateFortmat);
		// Heading joins ActivityClassify and ChiNameAbbr with a middle dot.
		shouyeHistoryHoler.historyFragmentItemTitleTv
				.setText(appointmentBean.ActivityClassify + "·"
						+ appointmentBean.ChiNameAbbr);
		// For the media badge, 0 shows the video icon and 1 the audio icon; 2, 99 and null hide
		// both shade and icon. Any other value leaves the visibility the recycled holder already
		// had.
		if (appointmentBean.MediaType != null) {
			if (appointmentBean.MediaType.intValue() == 99) {
				shouyeHistoryHoler.historyFragmentItemShade.setVisibility(View.INVISIBLE);
				shouyeHistoryHoler.historyFragmentItemType.setVisibility(View.INVISIBLE);
			} else if (appointmentBean.MediaType.intValue() == 0) {
				shouyeHistoryHoler.historyFragmentItemShade.setVisibility(View.VISIBLE);
				shouyeHistoryHoler.historyFragmentItemType.setVisibility(View.VISIBLE);
				shouyeHistoryHoler.historyFragmentItemType.setImageResource(R.drawable.product_video);
			} else if (appointmentBean.MediaType.intValue() == 1) {
				shouyeHistoryHoler.historyFragmentItemShade.setVisibility(View.VISIBLE);
				shouyeHistoryHoler.historyFragmentItemType.setVisibility(View.VISIBLE);
				shouyeHistoryHoler.historyFragmentItemType.setImageResource(R.drawable.product_audio);
			} else if (appointmentBean.MediaType.intValue() == 2) {
				shouyeHistoryHoler.historyFragmentItemShade.setVisibility(View.INVISIBLE);
				shouyeHistoryHoler.historyFragmentItemType.setVisibility(View.INVISIBLE);
			}
		} else {
			shouyeHistoryHoler.historyFragmentItemShade.setVisibility(View.INVISIBLE);
			shouyeHistoryHoler.historyFragmentItemType.setVisibility(View.INVISIBLE);
		}

		
    	// Set on every bind so a recycled view reports its current position to onClick.
    	shouyeHistoryHoler.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/** 条目被点击接口 */
	public interface ShouyeHistoryItemClickListener {
		void onShouyeHistoryItemClick(View view, int position);
	}

	/**
	 * Null until set; onClick then does nothing.
	 */
	private ShouyeHistoryItemClickListener mListener;

	public void setShouyeHistoryItemClickListener(
			ShouyeHistoryItemClickListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// The tag is the Integer stored at bind time, unboxed here to the row position.
			mListener.onShouyeHistoryItemClick(v, (int) v.getTag());
		}
	}
}
