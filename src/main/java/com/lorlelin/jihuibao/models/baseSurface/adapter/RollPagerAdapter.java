/*
 * Supplies banner pages for a RollPagerView through LoopPagerAdapter. Each call to getView builds
 * a new full-size ImageView, loads the item's mobile image into it, and reports taps to Callback
 * with the item position. getRealCount gives the number of list items.
 */
package com.lorlelin.jihuibao.models.baseSurface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlelin.jihuibao.models.baseSurface.bean.HomePageBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.rollviewpager.RollPagerView;
import com.lorlelin.jihuibao.widget.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RollPagerAdapter extends LoopPagerAdapter {

	private List<HomePageBean> list;
	private Context context;
	private Callback mCallback;

	public RollPagerAdapter(RollPagerView viewPager, List<HomePageBean> list, Context context, Callback callBack) {
		super(viewPager);
		// A null list becomes an empty one, so getRealCount returns 0 instead of throwing.
		this.list = (list == null) ? new ArrayList<HomePageBean>() : list;
		this.context = context;
		mCallback = callBack;
	}

	@Override
	public View getView(ViewGroup container, final int position) {

		final ImageView view = new ImageView(container.getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setAdjustViewBounds(true);
		ImageLoderUtil.displayWhiteImage(list.get(position).getMobileShowImage(), view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mCallback is called without a null check, so a callback must be supplied to the
				// constructor before any page is tapped.
				mCallback.onPageClick(position);
			}
		});

		return view;
	}

	@Override
	public int getRealCount() {
		return list.size();
	}

	public static interface Callback {
		public void onPageClick(int position);
	}
}
