/*
 * Lets the user pick up to ten research preferences from a full catalog and submit them. onCreate
 * builds the views, then getAll loads the catalog into all_loves. Its success callback chains
 * getUserTouYan, which loads the user's saved preferences, marks matching catalog items as
 * selected and fills my_loves. The adapter callbacks onSeclect and onRemove keep my_loves, the
 * selected flags, the header texts and the commit button in step. commit posts the ids in my_loves
 * and finishes on success. Each request refills the shared requestBean, and the two loads run one
 * after the other because the second starts only from the first's success.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.me.adapter.AllLoveAdapter;
import com.lorlelin.jihuibao.models.me.adapter.MyLoveAdapter;
import com.lorlelin.jihuibao.models.me.bean.TouYanPianHaoBean;
import com.lorlelin.jihuibao.models.me.bean.UserTouYan;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.widget.LineGridView;
import com.lorlelin.jihuibao.widget.MyGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * **********************************************
 * 平台:               Android
 * 功能:               投研偏好
 * **********************************************
 */
public class TouYanPianHaoActivity extends BaseSlideFinishActivity implements AllLoveAdapter.SelectedOnClickListener, MyLoveAdapter.RemoveOnClickListener ,View.OnClickListener {

	private MyGridView my_loveGv;
	private LineGridView all_loveGv;
	private MyLoveAdapter myLoveAdapter;
	private AllLoveAdapter allLoveAdapter;

	private List<TouYanPianHaoBean> my_loves = new ArrayList<>();

	private List<TouYanPianHaoBean> all_loves = new ArrayList<>();

	private List<TouYanPianHaoBean> tempList = new ArrayList<>();

	private UserTouYan mTouYan;

	private TextView commitBt;

	protected TextView mTvLeft;
	protected TextView mTvRight;
	protected TextView mTvLine;
	/**
	 * 按钮可以被点击的颜色选择器
	 */
	protected ColorStateList mColorStateList ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each time the screen opens, the current user id is stored as an int under the key
		// "ISSETTOUYAN".
		SharedPreferenceUtils.putInt(THIS,"ISSETTOUYAN", Constants.USER_ID);
		initViews();
		// At this point no request has returned, so tempList is still the empty list from its
		// initializer and this loop has nothing to merge.
		initDatas();
		getAll();
	}

	@Override
	protected void initViews() {
		NavigationbarUtil.setBarColor(this,R.color.df3031);
		addContentView(R.layout.activity_touyanpianhao);
		titleView.setBackColor(ContextCompat.getColor(this,R.color.df3031));
		titleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.white));
		titleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this, R.color.white));
		titleView.setLine(8);
		titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				hideKeyBoard(TouYanPianHaoActivity.this);
				finish();
			}
		});
		setTitleText("");
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvLine = (TextView) findViewById(R.id.linebt);
		commitBt = (TextView) findViewById(R.id.touyan_commitBt);

		commitBt.setOnClickListener(this);
		
		
		my_loveGv = (MyGridView) findViewById(R.id.touyanpianhao_my_loveGv);
		// Every change to my_loves is followed by myLoveAdapter.notifyDataSetChanged to refresh
		// this grid, and every change to all_loves by allLoveAdapter's.
		myLoveAdapter = new MyLoveAdapter(my_loves,THIS);
		my_loveGv.setAdapter(myLoveAdapter);
		myLoveAdapter.setRemoveOnClickListener(this);
		
		all_loveGv = (LineGridView) findViewById(R.id.touyanpianhao_jihui_gridView);
		all_loveGv.setLine();
		allLoveAdapter = new AllLoveAdapter(all_loves,THIS);
		all_loveGv.setAdapter(allLoveAdapter);
		allLoveAdapter.setSelectedOnClickListener(this);
		// This selector pairs with sure_bg_selector to give the commit button its plain look, as
		// opposed to the highlighted shape_conner_ff4a31_20 background with white text.
		mColorStateList = getResources().getColorStateList(R.color.text_color_6c_to_ff4a31_selector);
	}

	@Override
	protected void initDatas() {
		// For each saved preference, addLove adds the matching catalog objects. If no catalog
		// entry has the id, the saved bean itself is added. The button style set by the last bean
		// is the one that stays.
		for (TouYanPianHaoBean bean : tempList)
		{
			addLove(bean);
			//向我偏好添加新偏好
			if (!isHas(bean))
			{
				my_loves.add(bean);
				commitBt.setBackgroundResource(R.drawable.shape_conner_ff4a31_20);
				commitBt.setTextColor(ContextCompat.getColor(this,R.color.white));
			}
			else
			{
				commitBt.setBackgroundResource(R.drawable.sure_bg_selector);
				commitBt.setTextColor(mColorStateList);
			}
		}
	}


	/**
	 * 循环添加投研偏好
	 * @param bean
	 */
	private void addLove(TouYanPianHaoBean bean) {
		// Compares ids as ints, so a null id on either side throws NullPointerException. Every
		// catalog entry with an equal id is marked and added, so duplicate catalog ids add more
		// than one entry.
		for (TouYanPianHaoBean all_bean : all_loves)
		{
			if (bean.getId().intValue() == all_bean.getId().intValue())
			{
				all_bean.setSelected(true);
				my_loves.add(all_bean);
			}
		}
	}
	
	/**
	 * Returns true as soon as any catalog entry has the same int id, and false for an empty
	 * catalog.
	 */
	private boolean isHas(TouYanPianHaoBean bean)
	{
		for (TouYanPianHaoBean all_bean : all_loves)
		{
			if (bean.getId().intValue() == all_bean.getId().intValue())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the commit button's id is handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.touyan_commitBt:
				commit();
				break;
			default:
				break;
		}

	}
	
	/**
	 * 选择上添加投研偏好
	 */
	@Override
	public void onSeclect(int position, boolean seclect) {
		// Any selection change makes the commit button clickable again, undoing the
		// setClickable(false) applied when the user had no saved preferences.
		commitBt.setClickable(true);
		if (!seclect)
		{
			//取消订阅
			Integer selectedId = all_loves.get(position).getId();
			// Removes only the first my_loves entry whose id equals the catalog item's id, null
			// ids included, then stops. The early return keeps the add branch from running.
			for (int i = 0; i < my_loves.size(); i++) {
				if (selectedId == null ? my_loves.get(i).getId() == null : selectedId.equals(my_loves.get(i).getId())) {
					my_loves.remove(i);
					break;
				}
			}
			// Once the last preference is gone, the grid is hidden and the header goes back to the
			// recommendation texts.
			if (my_loves.size() == 0)
			{
				my_loveGv.setVisibility(View.GONE);
				mTvLeft.setText(getString(R.string.love_recommend));
				mTvRight.setText(getString(R.string.select_your_loved));
				mTvLine.setVisibility(View.GONE);
			}
			myLoveAdapter.notifyDataSetChanged();
			return;
		}
		//添加订阅
		my_loveGv.setVisibility(View.VISIBLE);
		commitBt.setBackgroundResource(R.drawable.shape_conner_ff4a31_20);
		commitBt.setTextColor(ContextCompat.getColor(this,R.color.white));
		// With 9 entries the item is added, making 10. With 10, the toast is shown and the item's
		// selected flag is cleared, so the eleventh choice is rejected.
		if (my_loves.size() < 10) {
			my_loves.add(all_loves.get(position));
		} else {//达到10个上限后禁止添加
			showToast(getString(R.string.my_love_reached_the_upper_limit));
			all_loves.get(position).setSelected(false);
		}
		// These header texts are set even when the add was rejected, because my_loves is not empty
		// in that case.
		mTvLeft.setText(getString(R.string.my_love));
		mTvRight.setText(getString(R.string.click_and_remove_my_love));
		mTvLine.setVisibility(View.VISIBLE);
		myLoveAdapter.notifyDataSetChanged();
	}

	/**
	 * 我的偏好移除投研偏好
	 * @param loveBean 投研偏好对象
	 * @param size	当前长度
     */
	@Override
	public void onRemove(TouYanPianHaoBean loveBean, int size) {
		commitBt.setClickable(true);
		// A size of 1 or less counts as the list becoming empty. In that case the header is reset,
		// and the button stays highlighted so an empty choice can still be submitted.
		if (size <= 1)
		{
			my_loveGv.setVisibility(View.GONE);
			mTvLeft.setText(getString(R.string.love_recommend));
			mTvRight.setText(getString(R.string.select_your_loved));
			mTvLine.setVisibility(View.GONE);
			commitBt.setBackgroundResource(R.drawable.shape_conner_ff4a31_20);
			commitBt.setTextColor(ContextCompat.getColor(this,R.color.white));
		}
		// my_loves holds the catalog objects added by addLove and onSeclect, so clearing the flag
		// on this bean unmarks its cell in the catalog grid. This method does not remove the bean
		// from my_loves.
		loveBean.setSelected(false);
		allLoveAdapter.notifyDataSetChanged();
	}

	/**
	 * 拿到投研偏好列表
	 */
	private void getAll() {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		// The catalog request sends no parameters.
		requestBean.setParameters(null);
		requestBean.setToken(Constants.TOEKN);
		requestBean.setUserId(Constants.USER_ID);

		doPost(requestBean,new OkPostListener(){

			@Override
			public void onSuccess(OkResponse returnObject) {
				// The response data is a JSON string holding the full list. clear plus addAll
				// refills the same list object that was given to AllLoveAdapter.
				List<TouYanPianHaoBean> AllList = gson.fromJson((String)returnObject.getData(), new TypeToken<List<TouYanPianHaoBean>>(){}.getType());
				all_loves.clear();
				all_loves.addAll(AllList);
				allLoveAdapter.notifyDataSetChanged();
				//拿到我的投研偏好ID
				getUserTouYan();
			}

			@Override
			public void onError(OkResponse returnObject) {
				// State -1 marks a local failure whose message is shown; any other state is handed
				// to del401State.
				if (returnObject.getState() != -1) {//状态码判断
					del401State(returnObject.getState());
				} else {//异常处理
					showToast(returnObject.getMsg());
				}
			}
		},MethodName.Ipr_GetIprs);
	}
	/**
	 * 获取我的投研偏好ID
	 */
	private void getUserTouYan() {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(null);
		requestBean.setToken(Constants.TOEKN);
		requestBean.setUserId(Constants.USER_ID);

		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				mTouYan = gson.fromJson((String)returnObject.getData(), new TypeToken<UserTouYan>(){}.getType());
				// A missing list of saved preferences is treated as an empty list.
				tempList = mTouYan.getUserIprs();
				if (tempList == null)
				{
					tempList = new ArrayList<>();
				}
				// With no saved preferences, the commit button is shown plain and made unclickable
				// until the user selects or removes something.
				if (tempList != null && tempList.size() <= 0)
				{
					mTvLeft.setText(getString(R.string.love_recommend));
					my_loveGv.setVisibility(View.GONE);
					mTvRight.setText(getString(R.string.select_your_loved));
					mTvLine.setVisibility(View.GONE);
					commitBt.setBackgroundResource(R.drawable.sure_bg_selector);
					commitBt.setTextColor(mColorStateList);
					commitBt.setClickable(false);

				}
				else
				{
					my_loveGv.setVisibility(View.VISIBLE);
					mTvLeft.setText(getString(R.string.my_love));
					mTvRight.setText(getString(R.string.click_and_remove_my_love));
					mTvLine.setVisibility(View.VISIBLE);
					commitBt.setBackgroundResource(R.drawable.shape_conner_ff4a31_20);
					commitBt.setTextColor(ContextCompat.getColor(TouYanPianHaoActivity.this,R.color.white));
				}
				// Same merge as initDatas, now run against the loaded catalog. Both grids are
				// refreshed after it.
				for (TouYanPianHaoBean bean : tempList)
				{
					addLove(bean);
					//向我偏好添加新偏好
					if (!isHas(bean))
					{
						my_loves.add(bean);
					}
				}
				myLoveAdapter.notifyDataSetChanged();
				allLoveAdapter.notifyDataSetChanged();
				// The commit button is shown with its confirm text only once the saved preferences
				// have loaded.
				commitBt.setVisibility(View.VISIBLE);
				commitBt.setText(getString(R.string.confirm));
			}

			
			@Override
			public void onError(OkResponse returnObject) {
				if (returnObject.getState() != -1) {//状态码判断
					del401State(returnObject.getState());
				} else {//异常处理
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Ipr_GetUserIprs);
	}

	/**
	 * 设置投研偏好
	 */
	private void commit() {
		// Ids are sent in my_loves order. An empty list is sent as is, which submits no
		// preferences.
		List<Integer> list=new ArrayList<>();
		for (TouYanPianHaoBean bean : my_loves)
		{
			list.add(bean.getId());
		}
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(list);
		requestBean.setToken(Constants.TOEKN);
		requestBean.setUserId(Constants.USER_ID);

		doPost(requestBean, new OkPostListener(){

			@Override
			public void onSuccess(OkResponse returnObject) {
				showToast(getString(R.string.save_success));
				finish();
			}

			@Override
			public void onError(OkResponse returnObject) {
				// In this error path the dialog is closed before the status is handled.
				closeDialog();
				if (returnObject.getState() != -1) {//状态码判断
					del401State(returnObject.getState());
				} else {//异常处理
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Ipr_SetIpr);
	}
}
