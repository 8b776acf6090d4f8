/*
 * Shows the signed-in user's appointment list, fetched from the server 18 items per page into a
 * pull-to-refresh list. onCreate builds the views and starts the first load from initViews, then
 * initEvents wires item taps, which are routed by each item's type. GetMyAppointActivityList is
 * the only loader. Pull-down resets nowPage to 1 and pull-up increments it, and the response
 * either replaces or extends the shared list behind the adapter. The hasYuYue flag, set from the
 * first page, chooses between the empty panel and the list panel in show().
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.search.HomeSingleListActivity;
import com.lorlelin.jihuibao.models.me.adapter.MeYuYueAdapter;
import com.lorlelin.jihuibao.models.me.bean.MeYuYueBean;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeYuYueActivity extends BaseSlideFinishActivity {
	private MyPtrListView myPtrListView;
	private Button goYuYue;
	private LinearLayout yuyue_no;
	private LinearLayout yuyue_yes;
	private MeYuYueAdapter adapter;
	/**
	 * Starts true, so the list panel is assumed until page 1 comes back empty.
	 */
	private boolean hasYuYue = true;
	/**
	 * Shared with the adapter, so it is changed in place with clear and addAll and followed by
	 * notifyDataSetChanged rather than being replaced.
	 */
	private List<MeYuYueBean> list = new ArrayList<>();
	/**
	 * 1-based page index sent as PageIndex; the pull listener changes it before each load, and a
	 * failed later page rolls it back.
	 */
	private int nowPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}

	private void initEvents() {
		myPtrListView.setOnItemClickListener(new OnDelayItemClickListener() {

			@Override
			protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Types 1, 2 and 4 open the matching detail screen by item id; a tap on any other
				// type does nothing.
				if (list.get(position).getType() == 1) {
					RoadShowJumpSeclete(list.get(position).getId(), 0);
				} else if (list.get(position).getType() == 2) {
					SurveyJumpSeclete(list.get(position).getId(), 0);
				} else if (list.get(position).getType() == 4) {
					JumpToPhonemeettingDtail(list.get(position).getId());
				}

			}
		});

	}

	@Override
	protected void initViews() {
		NavigationbarUtil.setBarColor(this, R.color.df3031);
		addContentView(R.layout.activity_me_yuyue);
		titleView.setVisibility(View.VISIBLE);
		titleView.setBackColor(ContextCompat.getColor(this, R.color.df3031));
		titleView.setTitleMiddleColor(ContextCompat.getColor(this, R.color.white));
		titleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this, R.color.white));
		setTitleText(R.string.my_yuyue);

		titleView.setTitleLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard(MeYuYueActivity.this);
				finish();
			}
		});

		yuyue_yes = (LinearLayout) findViewById(R.id.yuyue_yes);
		yuyue_no = (LinearLayout) findViewById(R.id.yuyue_no);
		goYuYue = (Button) findViewById(R.id.goYuYue);
		goYuYue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Nothing happens when no user info is stored. A qualified user is sent to the
				// list screen with type "1" under request code 0, which onActivityResult answers
				// by reloading; anyone else gets the not-qualified dialog.
				if (ShareprefessUtill.getUserInfo(THIS) != null) {
					LastestUserInfoModelBean info = ShareprefessUtill.getLastUserInfo(THIS);
					if (info.isHasQualified()) {
						Intent i = new Intent();
						i = new Intent(THIS, HomeSingleListActivity.class);
						i.putExtra("type", "1");
						startActivityForResult(i, 0);
					} else {
						showNoRenZhengDialog();
					}
				}
			}
		});
		myPtrListView = (MyPtrListView) findViewById(R.id.mylistview);
		adapter = new MeYuYueAdapter(list, THIS);
		myPtrListView.setAdapter(adapter);
		// The load-more footer stays hidden until a later page shows that more data may exist.
		myPtrListView.hideFootView();
		showDialog(getString(R.string.loading));
		GetMyAppointActivityList();

		myPtrListView.setPullListener(new PtrPullListener() {

			@Override
			public void onRefresh() {
				nowPage = 1;
				GetMyAppointActivityList();
			}

			@Override
			public void onLoading() {
				nowPage = nowPage + 1;
				GetMyAppointActivityList();
			}
		});
	}

	private void GetMyAppointActivityList() {

		HashMap<String, Object> parames = new HashMap<String, Object>();
		parames.put("UserId", Constants.USER_ID);
		parames.put("PageIndex", nowPage);
		// This 18 must match the full-page check in onSuccess, which decides whether the load-more
		// footer stays.
		parames.put("PageSize", 18);

		requestBean.setParameters(parames);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);

		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				List<MeYuYueBean> mList = gson.fromJson((String) returnObject.getData(),
						new TypeToken<List<MeYuYueBean>>() {
						}.getType());
				// A null parse result is treated as an empty page, so the size checks below never
				// see null.
				if (mList == null)
					mList = new ArrayList<MeYuYueBean>();
				if (nowPage == 1) {// 下拉刷新
					if (mList.size() == 0) {
						hasYuYue = false;
					} else {
						hasYuYue = true;
						list.clear();

					}
				} else {
					hasYuYue = true;
					// Only a full later page keeps the footer. Page 3 returning 18 items shows it,
					// while returning 7 hides it because the server has no more.
					if (mList.size() < 18) {

						myPtrListView.hideFootView();
					} else {

						myPtrListView.showFootView();
					}
				}

				// later pages are appended to the loaded items
				if (nowPage == 1)
					list.clear();
				list.addAll(mList);
				myPtrListView.refreshComplete();
				myPtrListView.compeleteLoading(true);
				adapter.notifyDataSetChanged();
				show();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				myPtrListView.refreshComplete();
				myPtrListView.compeleteLoading(false);
				// Undoes the pull-up increment so the next load-more asks for the same page again;
				// page 1 stays at 1.
				if (nowPage > 1)
					nowPage = nowPage - 1;
				// A state other than -1 goes to the shared status handler; -1 carries a message
				// that is shown as a toast.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.User_GetMyAppointList);
	}

	@Override
	protected void initDatas() {

	}

	private void show() {
		if (hasYuYue) {
			yuyue_no.setVisibility(View.GONE);
			yuyue_yes.setVisibility(View.VISIBLE);
		} else {
			yuyue_yes.setVisibility(View.GONE);
			yuyue_no.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Hides the empty panel right away; show() sets the final visibility when the reload
			// returns.
			yuyue_no.setVisibility(View.GONE);
			GetMyAppointActivityList();
			break;

		default:
			break;
		}

	}

}
