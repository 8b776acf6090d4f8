/*
 * Shows the user's watched units in a pull-to-refresh list, loaded through the
 * Unit_GetUserWatchedUnits request, and switches between an empty-state layout and the list layout
 * through hasGuanZhu and showInfo. Views and the adapter are built first, and the fetch runs after
 * them because its callbacks touch both. Returning from any started screen reloads the list. The
 * adapter calls back into guanzhu and cancleGuanzhu, which watch or unwatch one row, and into
 * click, which gates the survey screen. Every request reuses the inherited requestBean and
 * overwrites its fields before posting.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.adapter.MeGuanZhuAadapter;
import com.lorlelin.jihuibao.models.me.bean.GuanZhuBean;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeGuanZhuActivity extends BaseSlideFinishActivity implements MeGuanZhuAadapter.Callback{
	/**
	 * Starts true so the list layout is shown before the first response arrives; only an empty or
	 * null fetch result sets it false.
	 */
	private boolean hasGuanZhu = true;
	private LinearLayout guanzhu_noLy, guanzhu_yesLy;
	private Button goGuanZhu;
	private MyPtrListView myPtrListView;
	/**
	 * The adapter gets this same instance, so rows change by mutating it and then calling
	 * notifyDataSetChanged; adapter positions index it directly.
	 */
	private List<GuanZhuBean> list = new ArrayList<GuanZhuBean>();
	private MeGuanZhuAadapter adapter;
	/**
	 * Taken from the "MethodName" intent extra and used as the SharedPreferences key under which a
	 * non-empty fetch result is cached as raw JSON.
	 */
	private String mMethodName;
	private TextView cancal,diaoyan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first: the fetch callbacks use adapter, myPtrListView and both
		// layouts, which are created there.
		initViews();
		initWatch();
		initEvents();
	}

	private void initEvents() {
		myPtrListView.setOnItemClickListener(new OnDelayItemClickListener() {
			@Override
			protected void onDelayItemClick(AdapterView<?> parent,
											View view, int position, long id) {
				Intent intent = new Intent(THIS, ComHomePageActivity.class);
				intent.putExtra("unitId", list.get(position).getUnitId());
				// Request code 0 is shared with the search screen; onActivityResult ignores it and
				// reloads the list on any return.
				startActivityForResult(intent,0);
			}
		});
	}

	private void initWatch() {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		// The list query takes no parameters; clearing them matters because requestBean may still
		// hold a UnitId map from an earlier watch or unwatch call.
		requestBean.setParameters(null);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// The response data is cast to String and parsed by Gson into a typed list; a JSON
				// null body yields null, handled by the check below.
				List<GuanZhuBean> mList = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<List<GuanZhuBean>>() {}.getType());
				// On an empty result only the layout flips to the empty state; rows already in
				// list are not cleared, just hidden.
				if(mList == null||mList.size()==0){
					hasGuanZhu = false;
				}else {
					list.clear();
					list.addAll(mList);
					adapter.notifyDataSetChanged();
					SharedPreferenceUtils.putString(THIS, mMethodName,returnObject.getData().toString());
					hasGuanZhu = true;
				}
				showInfo();
				myPtrListView.refreshComplete();
				// Passing true here and false in onError tells the list view whether loading
				// succeeded.
				myPtrListView.compeleteLoading(true);
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				myPtrListView.refreshComplete();
				myPtrListView.compeleteLoading(false);
				// State -1 is shown as a toast of the response; every other state goes to
				// del401State.
				if(returnObject.getState() != -1){
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.toString());
				}
				// Keeps the list layout visible after a failure, so a failed refresh never shows
				// the empty state.
				hasGuanZhu = true;
				showInfo();
			}
		}, MethodName.Unit_GetUserWatchedUnits);
	}

	private void showInfo() {
		if(hasGuanZhu){
			guanzhu_noLy.setVisibility(View.GONE);
			guanzhu_yesLy.setVisibility(View.VISIBLE);
		}else{
			guanzhu_yesLy.setVisibility(View.GONE);
			guanzhu_noLy.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initViews() {
		NavigationbarUtil.setBarColor(this, R.color.df3031);
		addContentView(R.layout.activity_me_guanzhu);
		setTitleText(R.string.my_guanzhu);
		setTitleRightText(R.string.tianjia_zixuan);
		titleView.setVisibility(View.VISIBLE);
		titleView.setBackColor(ContextCompat.getColor(this, R.color.df3031));
		titleView.setTitleMiddleColor(ContextCompat.getColor(this, R.color.white));
		titleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this, R.color.white));
		titleView.setRightTextSize(16);
		setTitleRightOnClickListener(new OnDelayClickListener() {
			@Override
			protected void onDelayClick(View v) {
				goToSearchActivity();
			}
		});
		mMethodName = getIntent().getStringExtra("MethodName");
		titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.hideKeyBoard(MeGuanZhuActivity.this);
				finish();
			}
		});
		guanzhu_noLy = (LinearLayout) findViewById(R.id.guanzhu_no);
		guanzhu_yesLy = (LinearLayout) findViewById(R.id.guanzhu_yes);
		goGuanZhu = (Button) guanzhu_noLy.findViewById(R.id.goGuanZhu);
		goGuanZhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToSearchActivity();
			}
		});
		// hasGuanZhu is still true here, so this shows the list layout until the first response
		// decides otherwise.
		showInfo();

		myPtrListView = (MyPtrListView) findViewById(R.id.guanzhu_listview);
		adapter = new MeGuanZhuAadapter(list,THIS,this);
		myPtrListView.setAdapter(adapter);
		// There is no paging: the footer is hidden and onLoading does nothing, so only
		// pull-to-refresh reloads.
		myPtrListView.hideFootView();
		myPtrListView.setPullListener(new PtrPullListener() {
			@Override
			public void onRefresh() {
				// Notifies ActivityManager before refetching this list.
				ActivityManager.getInstance().refreshCom();
				initWatch();
			}

			@Override
			public void onLoading() {}
		});
	}
	
	/**
	 * 去搜索企业
	 */
	private void goToSearchActivity() {
		Intent toSearchIntent = new Intent(THIS, SearchActivity.class);
		toSearchIntent.putExtra("Category",
				"公司");
		// Same request code 0 as a row tap, so coming back from search also triggers the reload in
		// onActivityResult.
		startActivityForResult(toSearchIntent,0);
		overridePendingTransition(R.anim.anim_right2left_in, 0);
	}

	@Override
	protected void initDatas() {}

	@Override
	public void click(View v, int position) {
		switch (v.getId()) {
			case R.id.diaoyan:
				// USER_ID 0 is treated as not logged in, so the login screen opens instead.
				if(Constants.USER_ID==0){
					startActivity(LoginActivity.class);
					return;
				}
				// If no stored user info exists, the tap does nothing.
				if (ShareprefessUtill.getUserInfo(THIS) != null) {
					LastestUserInfoModelBean user = ShareprefessUtill.getLastUserInfo(THIS);
					if (user.isHasQualified()) {
						// Rows that cannot be surveyed are ignored silently.
						if (!list.get(position).isCanBeSurveyed()) {
							return;
						}
						// The survey screen needs a recorded unit and a user category equal to one
						// of two string resources; anyone else gets the permission dialog.
						if (user.isBelongUnitIsRecord()
								&& (user.getUserCategory().equals(getString(R.string.institutional_administrator)) ||
								user.getUserCategory().equals(getString(R.string.institutional_research_personnel)))) {
							Intent intent = new Intent(THIS, FaBuDiaoYanActivity.class);
							intent.putExtra("ChiNameAbbr", list.get(position).getChiNameAbbr().toString());
							intent.putExtra("UnitId", list.get(position).getUnitId());
							startActivity(intent);
						} else {
							ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
							noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
							noPermissionDialog.show();
						}
					} else {
						showNoRenZhengDialog();
					}
				}
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return, whatever the request or result code, so watch changes made
		// elsewhere show up here.
		initWatch();
	}

	@Override
	public void cancleGuanzhu(final int position) {
		// The row stays in list after unwatching; only its IsWatched flag flips, so the same row
		// can be watched again through guanzhu.
		showDialog(getString(R.string.cancel_select));
		Map<String, Object> map = new HashMap<>();
		map.put("UnitId", list.get(position).UnitId);
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showDialogSuccess(getString(R.string.cancel_select_success));
				adapter.notifyDataSetChanged();
				list.get(position).IsWatched = false;
				ActivityManager.getInstance().refreshCom();
				if(list.size() ==0){
					hasGuanZhu = true;
					showInfo();
				}
			}

			// Unlike the fetch, a state of -1 gets no message here; only the dialog is closed.
			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if(returnObject.getState()!= -1){
					del401State(returnObject.getState());
				}
			}
		}, MethodName.Unit_UnWatch);
	}

	@Override
	public void guanzhu(final int position) {
		// Unlike cancleGuanzhu, IsEncrypt is not set here, so requestBean keeps the value an
		// earlier request left.
		showDialog(getString(R.string.add_selectting));
		Map<String,Object> map = new HashMap<>();
		map.put("UnitId", list.get(position).UnitId);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showDialogSuccess(getString(R.string.self_selectting_success));
				adapter.notifyDataSetChanged();
				// Marks the row watched only after the server accepts, so a failed request leaves
				// its flag untouched.
				list.get(position).IsWatched = true;
				ActivityManager.getInstance().refreshCom();
				if(list.size() ==0){
					hasGuanZhu = true;
					showInfo();
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if(returnObject.getState()!= -1){
					del401State(returnObject.getState());
				}
			}
		}, MethodName.Unit_Watch);
	}
}
