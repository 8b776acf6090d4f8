/*
 * A category picker that inflates popup_switch into itself and reports the label of whichever of
 * its ten category rows is tapped. The constructor inflates first, then looks up the rows, then
 * sets this view as their click listener: the lookups need the inflated layout, and the wiring
 * needs the lookups. A click sends the row's displayed text, not an id, to the optional listener.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class SearchCategoryView extends LinearLayout implements OnClickListener{
	private View mly_all;
	private View mly_jigoujiaoliu;
	private View mly_dujiadiaoyan;
	protected View mly_phonemeetting;
	private View mly_jigoudiaoyan;
	private View mly_touzicelue;
	private View mly_sulan;
	private View mly_sixianghui;
	private View mly_yonghu;
	private View mly_gongsi;
	private View mView;
	private OnSearchCategoryViewItemClickListener mOnSearchCategoryViewItemClickListener;
	/**
	 * Receives the tapped row's label text exactly as shown on screen.
	 */
	public interface OnSearchCategoryViewItemClickListener {
		public void onSearchCategoryViewItemClick(String category);
	}

	public SearchCategoryView(Context context) {
		this(context, null);
	}

	public SearchCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout to this view and returns this view,
		// so mView refers to this container.
		mView = inflate(context, R.layout.popup_switch, this);
		initView();
		initEvent();
	}

	private void initEvent() {
		mly_all.setOnClickListener(this);
		mly_jigoujiaoliu.setOnClickListener(this);
		mly_dujiadiaoyan.setOnClickListener(this);
		mly_phonemeetting.setOnClickListener(this);
		mly_jigoudiaoyan.setOnClickListener(this);
		mly_touzicelue.setOnClickListener(this);
		mly_sulan.setOnClickListener(this);
		mly_sixianghui.setOnClickListener(this);
		mly_yonghu.setOnClickListener(this);
		mly_gongsi.setOnClickListener(this);
	}

	private void initView() {
		mly_all = mView.findViewById(R.id.ly_all);
		mly_jigoujiaoliu = mView.findViewById(R.id.ly_jigoujiaoliu);
		mly_dujiadiaoyan = mView.findViewById(R.id.ly_dujiadiaoyan);
		mly_phonemeetting = mView.findViewById(R.id.ly_phone_meetting);
		mly_jigoudiaoyan = mView.findViewById(R.id.ly_jigoudiaoyan);
		mly_touzicelue = mView.findViewById(R.id.ly_touzicelue);
		mly_sulan = mView.findViewById(R.id.ly_sulan);
		mly_sixianghui = mView.findViewById(R.id.ly_sixianghui);
		mly_yonghu = mView.findViewById(R.id.ly_yonghu);
		mly_gongsi = mView.findViewById(R.id.ly_gongsi);
	}

	public void setOnSearchCategoryViewItemClickListener(
			OnSearchCategoryViewItemClickListener onSearchCategoryViewItemClickListener) {
		this.mOnSearchCategoryViewItemClickListener = onSearchCategoryViewItemClickListener;
	}

	@Override
	public void onClick(View v) {
		// Assumes every category row is a LinearLayout whose second child is a TextView. A row
		// with any other structure throws a ClassCastException here.
		LinearLayout view = (LinearLayout) v;
		TextView tv = (TextView) view.getChildAt(1);
		if (mOnSearchCategoryViewItemClickListener != null) {
			mOnSearchCategoryViewItemClickListener
					.onSearchCategoryViewItemClick(tv.getText().toString());
		}
	}

}
