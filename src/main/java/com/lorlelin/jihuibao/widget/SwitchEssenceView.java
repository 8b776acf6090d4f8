/*
 * A horizontal strip of course titles. setData stores a list and a first-video title, clears the
 * strip and rebuilds it through init. Item 0 is the first video and items 1..n come from the list,
 * so a click reporting position k means list entry k-1, or the first video when k is 0.
 * setCurrentPosition moves the red highlight between two item indexes that use the same numbering.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchEssenceView extends LinearLayout{

	private Context mContext;
	private List<EssencesBean> relateEssences = new ArrayList<>();
	private final HorizontalScrollView sc_relative_essences;
	private LinearLayout ll_relative_essences;
	private String mFirstVideoTitle = "";
	private int mCurrentPosition = 0;
	private int mFirstTimesDisplay;
	private OnEssenceItemClickListener mListener;

	public SwitchEssenceView(Context context) {
		this(context,null);
	}

	public SwitchEssenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflating with this as root attaches the layout directly, so the views found here are
		// descendants of this view.
		View view = View.inflate(mContext, R.layout.switchessenceview,this);
		sc_relative_essences = (HorizontalScrollView) view.findViewById(R.id.activiti_replay_essences_sc);
		ll_relative_essences = (LinearLayout) view.findViewById(R.id.activiti_replay_essences_ll);
		// The list is still empty here, so no items are built until setData is called.
		init();
	}

	private void init(){
		final int size = relateEssences.size();
		// An empty list adds no items and leaves the scroll view's visibility as it was.
		if (size!=0){
		// 设置精品课程
		if (relateEssences.size() == 0) {
			sc_relative_essences.setVisibility(View.GONE);
		} else {
			sc_relative_essences.setVisibility(View.VISIBLE);
		}
		// One extra slot is added for the first-video item, so a list of 3 gives 4 items with
		// indexes 0 to 3.
		final int length = size+1;
			//精品课程
			for (int i = 0; i < length; i++) {
				// The index is captured per item so that each click listener reports its own
				// position.
				final int newPosition = i;
				LinearLayout view = (LinearLayout) View.inflate(mContext, R.layout.show_essences_item, null);
				TextView tvtitle = (TextView) view.findViewById(R.id.show_essences_item_tv);
				RelativeLayout essences_item_rl = (RelativeLayout) view.findViewById(R.id.essences_item_rl);
				// Item 0 starts highlighted with red text and a red background, and the others
				// start grey.
				if (i == 0) {
					tvtitle.setText(mFirstVideoTitle);
					TextViewUtils.makeTextViewAutoSplit(tvtitle);
					tvtitle.setTextColor(ContextCompat.getColor(mContext,R.color.df3031));
					essences_item_rl.setBackgroundResource(R.drawable.rec_bg_ff4a31);

				} else {
					tvtitle.setText(relateEssences.get(i-1).getTitle());
					TextViewUtils.makeTextViewAutoSplit(tvtitle);
					tvtitle.setTextColor(Color.parseColor("#666666"));
					essences_item_rl.setBackgroundResource(R.drawable.rec_bg_cccccc);
				}
				view.setOnClickListener(new OnDelayClickListener() {
					@Override
					protected void onDelayClick(View v) {
						if (mListener!=null){
							mListener.onEssenceItemClick(SwitchEssenceView.this,newPosition);
						}
					}
				});
				ll_relative_essences.addView(view);
			}
		}
	}

	/**
	 * beens must not be null, because init calls size() on it. Calling removeAllViews first keeps
	 * repeated calls from stacking duplicate items.
	 */
	public void setData(List<EssencesBean> beens,String firstVideoTitle,int viewTimesDisplay){
		relateEssences = beens;
		mFirstVideoTitle = firstVideoTitle;
		mFirstTimesDisplay = viewTimesDisplay;
		ll_relative_essences.removeAllViews();
		init();
	}

	public void setOnEssenceItemClickListener(OnEssenceItemClickListener listener){
		this.mListener = listener;
	}

	public void setFirstVideoTime(int firstVideoTime){
		LinearLayout firstitem = (LinearLayout) ll_relative_essences.getChildAt(0);
	}

	/**
	 * Both arguments are child indexes counting the first-video item and must be within 0..n,
	 * because getChildAt returns null beyond that. The old item is greyed before the new one is
	 * highlighted, so passing the same index for both leaves that item highlighted.
	 */
	public void setCurrentPosition(int currentPosition,int oldposition){
		mCurrentPosition = currentPosition;
		final LinearLayout cView = (LinearLayout) ll_relative_essences.getChildAt(oldposition);
		TextView tv = (TextView) cView.findViewById(R.id.show_essences_item_tv);
		RelativeLayout essences_item_rl = (RelativeLayout) cView.findViewById(R.id.essences_item_rl);
		tv.setTextColor(Color.parseColor("#666666"));
		essences_item_rl.setBackgroundResource(R.drawable.rec_bg_cccccc);

		final LinearLayout cViewOld = (LinearLayout) ll_relative_essences.getChildAt(currentPosition);
		TextView tvOld = (TextView) cViewOld.findViewById(R.id.show_essences_item_tv);
		RelativeLayout essences_item_rlold = (RelativeLayout) cViewOld.findViewById(R.id.essences_item_rl);

		tvOld.setTextColor(ContextCompat.getColor(mContext,R.color.df3031));
		essences_item_rlold.setBackgroundResource(R.drawable.rec_bg_ff4a31);

	}

	public interface OnEssenceItemClickListener{
		void onEssenceItemClick(View view, int position);
	}
}
