/*
 * Shows a paged, pull-to-refresh list of companies that can be narrowed by three drop-down
 * filters: market, sector (industry or concept plate) and zone. Each filter popup writes its
 * chosen index and id into SharedPreferences. loadComInfo rebuilds the request from those keys
 * every time, so the preferences hold the shared filter state. Filter options come from a filter
 * model and a plate list, each taken from the preference cache or fetched, and the market and zone
 * popups do nothing until the model has loaded. Tapping a row opens the company home page for a
 * result, and adapter callbacks handle watching a company or starting a research request.
 */
package com.lorlelin.jihuibao.models.jihui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.jihui.adapter.FindComAdapter;
import com.lorlelin.jihuibao.models.jihui.adapter.MarketAdapter;
import com.lorlelin.jihuibao.models.jihui.adapter.PlatesAdapter;
import com.lorlelin.jihuibao.models.jihui.adapter.PlatesAdapter2;
import com.lorlelin.jihuibao.models.jihui.adapter.ZoneAdapter;
import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;
import com.lorlelin.jihuibao.models.jihui.bean.Plates;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's Callback so row buttons report their view and row position back through
 * click.
 */
public class FindCompanyActivity extends BaseSlideFinishActivity implements FindComAdapter.Callback{


	private MyPtrListView mLvFindCom;
	private RadioGroup mRgp;
	private PopupWindow mPopupWindow;
	private RadioButton mRbtnLeft;
	private RadioButton mRbtnMiddle;
	private RadioButton mRbtnRight;
	private TextView mTvLeft;
	private TextView mTvmiddle;
	private TextView mTvright;
	private FindComAdapter findComAdapter;
	/**
	 * Sector tab currently highlighted in the sector popup: 0 for all, 1 for industry, 2 for
	 * concept. It decides which plate id key a lower-grid pick is saved under.
	 */
	private int temp = 0;
	/**
	 * Row index of the company last opened from the list, used by onActivityResult to mark that
	 * row watched; -1 until a row is tapped.
	 */
	private int item = -1;
	/**
	 * Backing list shared with findComAdapter; it is cleared and refilled in place and the adapter
	 * notified, never replaced.
	 */
	private List<newComInfo> mComInfos = new ArrayList<>();
	/**
	 * 1-based page index sent as PageIndex; it is incremented before a load-more request and
	 * stepped back on failure.
	 */
	private int page = 1;
	private View mMackGround;
	/**
	 * Option lists for the zone and market popups, rebuilt on each open with an "all" entry at
	 * index 0, so a saved index of 0 means no filter.
	 */
	private List<GetUnitFilterModelBean.GetUnitFilterMode.Zones> infosZone;
	private List<GetUnitFilterModelBean.GetUnitFilterMode.Markets> infosMarket;
	/**
	 * Filter model holding markets, zones, industry plates and concept plates; null until it is
	 * loaded from the cache or the network.
	 */
	private GetUnitFilterModelBean.GetUnitFilterMode mGetUnitFilterModeInfos;
	/**
	 * Top-tab list for the sector popup: an "all" entry followed by the fetched plates.
	 */
	private List<Plates.PlatesInfo> mInfos;
	/**
	 * When false, refreshCom skips reloading. It is cleared while a company page is open and after
	 * a successful watch, so the current rows and their updated state are kept.
	 */
	private boolean isLoadAgain =true;
	private ImageView mCicle1;
	private ImageView mCicle2;
	private ImageView mCicle3;
	private RelativeLayout mCompany;
	private LinearLayout mNoCompany;
	boolean isRegister = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferenceUtils.clear(THIS);
		// A guest (USER_ID 0) gets the market, zone and sector selection keys written as 0, which
		// loadComInfo reads as no filter.
		if (Constants.USER_ID==0) {
			isRegister = false;
			SharedPreferenceUtils.putInt(THIS, "Zone", 0);
			SharedPreferenceUtils.putInt(THIS, "shichang",0);
			SharedPreferenceUtils.putInt(THIS, "position_bankuai_top3",0);
		}
		// Order matters: initViews binds the views that initDatas fills and that initEvent
		// attaches listeners to.
		initViews();
		initDatas();
		initEvent();
	}

	private void initEvent() {
		mRbtnLeft.setOnClickListener(this);
		mRbtnMiddle.setOnClickListener(this);
		mRbtnRight.setOnClickListener(this);
		// The tapped position is kept in item and isLoadAgain is cleared. A refreshCom arriving
		// while the company page is open then cannot reset the list under that index.
		mLvFindCom.setOnItemClickListener(new OnDelayItemClickListener() {

			@Override
			protected void onDelayItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(THIS,ComHomePageActivity.class);
				intent.putExtra("unitId",mComInfos.get(position).getUnitId());
				item = position;
				isLoadAgain = false;
				// Request code 100; onActivityResult checks only the result code, where 101 means
				// the company was watched there.
				startActivityForResult(intent,100);
			}
		});
		mLvFindCom.setPullListener(new PtrPullListener() {

			@Override
			public void onRefresh() {
				// Pull-down restarts at page 1, which makes the success handler replace rows
				// rather than append them.
				page =1;
				loadComInfo();
			}

			@Override
			public void onLoading() {
				// Advances before requesting; loadComInfo's error path steps back if the request
				// fails.
				page++;
				loadComInfo();
			}
		});
	}

	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_find_company);
		setTitleText(R.string.faxiangognsi);
		setSimpleFinish();
		mLvFindCom = (MyPtrListView) findViewById(R.id.lv_find_com);
		mRgp = (RadioGroup) findViewById(R.id.rg_find_com);
		mRbtnLeft = (RadioButton) findViewById(R.id.rbtnleft);
		mRbtnMiddle = (RadioButton) findViewById(R.id.rbtnmiddle);
		mRbtnRight = (RadioButton) findViewById(R.id.rbtnright);
		mTvLeft = (TextView) findViewById(R.id.tvLeft);
		mTvmiddle = (TextView) findViewById(R.id.tvmiddle);
		mTvright = (TextView) findViewById(R.id.tvRight);
		mMackGround = findViewById(R.id.back_ground);
		mCompany = (RelativeLayout) findViewById(R.id.company);
		mNoCompany = (LinearLayout) findViewById(R.id.nocompany);
		// Created here; GetZone and getMarkets clear and refill them each time a popup opens.
		infosZone = new ArrayList<>();
		infosMarket = new ArrayList<>();
	}

	@Override
	protected void initDatas() {
		findComAdapter = new FindComAdapter(mComInfos,THIS,this);
		mLvFindCom.setAdapter(findComAdapter);
		// The footer stays hidden until a response returns a full page.
		mLvFindCom.hideFootView();
		// loadDates starts the first company request and the filter data loads.
		loadDates();
		// This runs after loadDates, so the cache checks there compare against the user id saved
		// earlier. A different user therefore refetches the filter model and the plates.
		SharedPreferenceUtils.putInt(THIS,"userID",Constants.USER_ID);
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first. Each radio button then marks its own indicator in the
		// highlight color, greys the other two and opens its own popup.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rbtnleft:
			mTvLeft.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.df3031));
			mTvmiddle.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.line2));
			mTvright.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.line2));
			getMarkets();
			break;
		case R.id.rbtnmiddle:
			mTvLeft.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.line2));
			mTvmiddle.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.df3031));
			mTvright.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.line2));
			// The sector popup takes the top-tab list directly; it is not rebuilt like the market
			// and zone lists.
			showPlates(mInfos);
			break;
		case R.id.rbtnright:
			mTvLeft.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.line2));
			mTvmiddle.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.line2));
			mTvright.setBackgroundColor(ContextCompat.getColor(FindCompanyActivity.this, R.color.df3031));
			GetZone();
			break;

		default:
			break;
		}
	}

	private void GetZone() {
		// Does nothing until the filter model is loaded, so an early tap on the zone button opens
		// no popup.
		if (mGetUnitFilterModeInfos == null) {
			return;
		}
		GetUnitFilterModelBean.GetUnitFilterMode.Zones info = new GetUnitFilterModelBean.GetUnitFilterMode.Zones();
		// The placeholder at index 0 keeps saved index 0 meaning all zones; loadComInfo sends no
		// RegCity when Zone is 0.
		info.Name="全部";
		infosZone.clear();
		infosZone.add(info);
		infosZone.addAll(mGetUnitFilterModeInfos.Zones);
		showZone(infosZone);
	}


	/**
	 * Prepares the filter data and fires the first company page. The filter model and the plate
	 * list are taken from preferences only when a cached copy exists and the saved userID equals
	 * the current one; otherwise they are requested.
	 */
	private void loadDates() {
		mInfos = new ArrayList<>();
		Plates.PlatesInfo info = new Plates.PlatesInfo();
		info.PlateName="全部";
		mInfos.add(info);
		// One progress dialog covers every request started here, and each callback closes it.
		showDialog("获取中");
		loadComInfo();
		if (SharedPreferenceUtils.getString(THIS, "AllCategory") !=null&&SharedPreferenceUtils.getInt(THIS,"userID")==Constants.USER_ID) {
			//如果内存中已有用户的分类信息，则不再重新加载
			mGetUnitFilterModeInfos = gson.fromJson(SharedPreferenceUtils.getString(THIS, "AllCategory"), new TypeToken<GetUnitFilterModelBean.GetUnitFilterMode>(){}.getType());
		}else {
			loadSelectInfo();
		}
		if ((SharedPreferenceUtils.getString(THIS, "plates") !=null)&&(SharedPreferenceUtils.getInt(THIS,"userID")==Constants.USER_ID)) {
			// Cached plates are appended after the "all" entry, which keeps index 0 as the all
			// tab.
			List<Plates.PlatesInfo> platesInfo = gson.fromJson(SharedPreferenceUtils.getString(THIS, "plates"),new TypeToken<List<Plates.PlatesInfo>>(){}.getType());
			mInfos.addAll(platesInfo);
		}else {
			GetPlates();
		}
	}

	/**
	 * 获取市场信息
	 */

	private void loadSelectInfo() {
		// Reuses the shared requestBean, setting only the device and encryption fields before
		// posting.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// The parsed model is kept in memory, and the raw JSON is cached under AllCategory
				// for the next open.
				mGetUnitFilterModeInfos = gson.fromJson((String)returnObject.getData(), new TypeToken<GetUnitFilterModelBean.GetUnitFilterMode>(){}.getType());
				SharedPreferenceUtils.putString(THIS, "AllCategory",returnObject.getData().toString());
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				// State -1 shows the server message as a toast; any other state is passed to
				// del401State.
				if (returnObject.getState()!=-1) {
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Unit_GetUnitFilterModel);
	}

    /**
     * Builds the company query from the saved filter keys and the current page. A filter is added
     * only when both its index flag and its id are non-zero, so "all" selections and missing ids
     * send nothing.
     */
    private void loadComInfo() {
		Map<String,Object> map = new HashMap<String,Object>();
		Map<String, Object> pagedParameter = new HashMap<>();
		if(SharedPreferenceUtils.getInt(FindCompanyActivity.this, "shichang")!=0){
			if (SharedPreferenceUtils.getInt(FindCompanyActivity.this, "MarketType")!= 0) {
				map.put("MarketType", SharedPreferenceUtils.getInt(FindCompanyActivity.this, "MarketType"));
			}
		}
		if (SharedPreferenceUtils.getInt(FindCompanyActivity.this, "Zone")!= 0) {
			if(SharedPreferenceUtils.getInt(FindCompanyActivity.this, "RegCity")!=0){
				map.put("RegCity", SharedPreferenceUtils.getInt(FindCompanyActivity.this, "RegCity"));
			}

		}
		// position_bankuai_top3 is 0 when no plate is chosen and -1 after one is picked.
		// position_bankuai_top then picks the id to send: 1 sends IndustryPlateId, 2 sends
		// ConceptPlateId, never both.
		if (SharedPreferenceUtils.getInt(FindCompanyActivity.this, "position_bankuai_top3")!=0) {//是否选择板块
			if (SharedPreferenceUtils.getInt(FindCompanyActivity.this, "position_bankuai_top")==1) {
				if(SharedPreferenceUtils.getInt(FindCompanyActivity.this, "IndustryPlateId")!=0){
				map.put("IndustryPlateId", SharedPreferenceUtils.getInt(FindCompanyActivity.this, "IndustryPlateId"));
				} 
			}else if (SharedPreferenceUtils.getInt(FindCompanyActivity.this, "position_bankuai_top")==2) {
				if(SharedPreferenceUtils.getInt(FindCompanyActivity.this, "ConceptPlateId")!=0){
					map.put("ConceptPlateId", SharedPreferenceUtils.getInt(FindCompanyActivity.this, "ConceptPlateId"));
				}
			}
		}
		// Example: after two load-mores the request carries PagedParameter {PageIndex: 3}.
		pagedParameter.put("PageIndex", page);
		map.put("PagedParameter", pagedParameter);
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setToken(Constants.TOEKN);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setType(0);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				List<newComInfo> list = gson.fromJson((String)returnObject.getData(), new TypeToken<List<newComInfo>>(){}.getType());
				// Page 1 replaces the rows (refresh or new filter); later pages append.
				if (page==1) {
					mComInfos.clear();
				}
				mComInfos.addAll(list);
				findComAdapter.notifyDataSetChanged();
				// Switches between the list container and the empty-state layout based on the
				// total row count, not this page alone.
				if (mComInfos.size()<=0) {
					mCompany.setVisibility(View.INVISIBLE);
					mNoCompany.setVisibility(View.VISIBLE);
				}else {
					mNoCompany.setVisibility(View.INVISIBLE);
					mCompany.setVisibility(View.VISIBLE);
				}
				// The load-more footer shows only when this page held 18 or more rows. For
				// example, 18 rows keeps it, while 7 rows or an empty page hides it.
				if (list.size()<18) {
					mLvFindCom.hideFootView();
				}else if(list.size()==0){
					page--;
				}else {
					mLvFindCom.showFootView();
				}
				// Both the load-more and the refresh indicators are ended, since either gesture
				// may have started this request.
				mLvFindCom.compeleteLoading(true);
				mLvFindCom.refreshComplete();

			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				mLvFindCom.refreshComplete();
				mLvFindCom.compeleteLoading(false);
				// Undoes the increment from onLoading so the next pull retries the same page; page
				// 1 is never lowered.
				if (page>1) {
					page--;
				}
				if (returnObject.getState()!=-1) {
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Unit_GetUnits);  //获取公司信息。
    }

	/**
	 * 获取板块信息
	 */

	private void GetPlates() {
		// Appends the fetched plates to mInfos after the "all" entry and caches the raw JSON under
		// plates.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				List<Plates.PlatesInfo> importLog = gson.fromJson((String)returnObject.getData(), new TypeToken<List<Plates.PlatesInfo>>(){}.getType());
				mInfos.addAll(importLog);
				SharedPreferenceUtils.putString(THIS, "plates",returnObject.getData().toString());
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState()!=-1) {
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Unit_GetPlates);
	}

	/**
	 * 获取市场信息
	 */

	private void getMarkets() {
		// Mirrors GetZone: it needs the filter model, and it puts an "all" market at index 0 so
		// that shichang 0 means unfiltered.
		if (mGetUnitFilterModeInfos == null) {
			return;
		}
		GetUnitFilterModelBean.GetUnitFilterMode.Markets info = new GetUnitFilterModelBean.GetUnitFilterMode.Markets();
		info.MarketName=getString(R.string.all);
		infosMarket.clear();
		infosMarket.add(info);
		infosMarket.addAll(mGetUnitFilterModeInfos.Markets);
		showMarket(infosMarket);
	}

	/**
	 * Opens a two-column zone grid. The saved Zone index both labels the button and highlights the
	 * cell, so it must fall within the rebuilt list; index 0 is the "all" entry.
	 */
	private void showZone(final List<GetUnitFilterModelBean.GetUnitFilterMode.Zones> zoneInfo) {
		int position = SharedPreferenceUtils.getInt(THIS, "Zone");
		final GridView gv = new GridView(THIS);
		gv.setNumColumns(2);
		gv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		final ZoneAdapter zoneAdapter = new ZoneAdapter(zoneInfo, THIS);
		gv.setAdapter(zoneAdapter);
		mRbtnRight.setText(getString(R.string.zone_)+ zoneInfo.get(position).Name.toString()) ;//显示多少比如全部/河南
		zoneAdapter.setposition(position);
		zoneAdapter.notifyDataSetChanged();
		showPop(gv, position);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the label by asking the adapter for a fresh view of the tapped row rather
				// than using the clicked view.
				TextView tv = (TextView) zoneAdapter.getView(position, null, gv).findViewById(R.id.tv_shichang);
				String get = tv.getText().toString().trim();
				mRbtnRight.setText(getString(R.string.zone_)+ get);
				zoneAdapter.setposition(position);
				zoneAdapter.notifyDataSetChanged();
				// Saves the index for the next open, plus the zone Id that loadComInfo sends as
				// RegCity.
				SharedPreferenceUtils.putInt(THIS, "Zone",position);
				SharedPreferenceUtils.putInt(THIS, "RegCity", zoneInfo.get(position).Id);
				// The list is reset to page 1 and refetched with the new filter only while the
				// popup is still showing.
				if((mPopupWindow!=null) && (mPopupWindow.isShowing())){
					mPopupWindow.dismiss();
					mComInfos.clear();
					findComAdapter.notifyDataSetChanged();
					page = 1;
					loadComInfo();
					mMackGround.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Builds the sector popup: a three-column top grid of tabs from platesInfo (0 all, 1 industry,
	 * 2 concept) and a two-column lower grid of plates from the filter model. Saved keys restore
	 * the last choice, with position_bankuai_top as the tab and position_bankuai as the lower
	 * index.
	 */
	private void showPlates(final List<Plates.PlatesInfo> platesInfo) {
		int id = 0;
		int bot = SharedPreferenceUtils.getInt(THIS, "position_bankuai");
		int top = SharedPreferenceUtils.getInt(THIS, "position_bankuai_top");
		final View popBanKuai = getLayoutInflater().inflate(R.layout.pop_find_com_bankuai, null);
		mCicle1 = (ImageView) popBanKuai.findViewById(R.id.cicle1);
		mCicle2 = (ImageView) popBanKuai.findViewById(R.id.cicle2);
		mCicle3 = (ImageView) popBanKuai.findViewById(R.id.cicle3);
		GridView gvTop = (GridView) popBanKuai.findViewById(R.id.gv_find_com_bankuai_top);
		final GridView gv = (GridView) popBanKuai.findViewById(R.id.gv_find_com_bankuai);
		final PlatesAdapter platesTopAdapter = new PlatesAdapter(platesInfo, THIS,true);
		final PlatesAdapter2 platesAdapter = new PlatesAdapter2(mGetUnitFilterModeInfos, THIS,false);
		gvTop.setNumColumns(3);
		gvTop.setAdapter(platesTopAdapter);
		if(top==1){
			id = SharedPreferenceUtils.getInt(THIS, "IndustryPlateId");
		}else if(top==2){
			id =SharedPreferenceUtils.getInt(THIS, "ConceptPlateId");
		}
		showCicle(top);//填充框
		gv.setNumColumns(2);
		gv.setAdapter(platesAdapter);
		// With a plate chosen, the button shows the saved Name and both grids restore their
		// highlights. Otherwise the all tab is marked, while the lower grid still lists the tab 1
		// plates.
		if (SharedPreferenceUtils.getInt(THIS, "position_bankuai_top3")!=0) {
			mRbtnMiddle.setText(getString(R.string.bankuai_)+ SharedPreferenceUtils.getString(THIS, "Name")) ;//显示多少比如全部/河南
			platesTopAdapter.setposition(top);
			platesTopAdapter.notifyDataSetChanged();
			// temp mirrors the highlighted tab so that later lower-grid taps save under the right
			// id key.
			temp = top;
			platesAdapter.setposition(bot);
			platesAdapter.change(top);
			platesAdapter.notifyDataSetChanged();
		}else {
			mRbtnMiddle.setText(getString(R.string.bankuai_)+ getString(R.string.all));
			showCicle(0);//填充框
			platesTopAdapter.setposition(0);
			platesTopAdapter.notifyDataSetChanged();
			temp = 0;
			platesAdapter.change(1);
			platesAdapter.notifyDataSetChanged();
		}
		showPop(popBanKuai, id);
		gvTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saved values are reread because earlier taps in this same popup may have changed
				// them.
				int bot = SharedPreferenceUtils.getInt(THIS, "position_bankuai");
				int  top =SharedPreferenceUtils.getInt(THIS, "position_bankuai_top");
				platesTopAdapter.setposition(position);
				platesTopAdapter.notifyDataSetChanged();
				showCicle(position);//填充圆圈
				temp = position;
				if (position!=0) {
					// Returning to the saved tab restores its highlighted plate; switching to any
					// other tab clears the lower selection with -1.
					if (bot>=0) {
						if (SharedPreferenceUtils.getInt(THIS, "position_bankuai_top3")!=0) {
							platesAdapter.setposition(bot);
						}
					}
					if(top!=position){
						platesAdapter.setposition(-1);
					}
					platesAdapter.change(position);
					// Records the tab picked here under a separate key; position_bankuai_top is
					// written only once a plate is chosen.
					SharedPreferenceUtils.putInt(THIS, "position_bankuai_top1", temp);
				}else {
					// Choosing "all" drops the sector filter by setting position_bankuai_top3 to
					// 0, then reloads.
					mRbtnMiddle.setText(getString(R.string.bankuai_)+ getString(R.string.all));
					SharedPreferenceUtils.putInt(THIS, "position_bankuai_top3",0);
					platesAdapter.setposition(-1);
					if((mPopupWindow!=null) && (mPopupWindow.isShowing())){
						mPopupWindow.dismiss();
						mComInfos.clear();
						findComAdapter.notifyDataSetChanged();
						page = 1;
						loadComInfo();
						mMackGround.setVisibility(View.GONE);
					}

				}
				platesAdapter.notifyDataSetChanged();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv = (TextView) platesAdapter.getView(position, null, gv).findViewById(R.id.tv_shichang);
				String get = tv.getText().toString().trim();
				mRbtnMiddle.setText(getString(R.string.bankuai_)+ get);
				platesAdapter.setposition(position);
				platesAdapter.notifyDataSetChanged();
				// When no tab was picked, the lower grid is showing the tab 1 plates, so the
				// choice is saved as an industry plate.
				if (temp==0) {
					int defaultTop = 1;
					platesTopAdapter.setposition(defaultTop);
					platesTopAdapter.notifyDataSetChanged();
					if (defaultTop == 1) {
						SharedPreferenceUtils.putInt(THIS, "IndustryPlateId", mGetUnitFilterModeInfos.Industrys.get(position).PlateId);
					}
					SharedPreferenceUtils.putInt(THIS, "position_bankuai_top", defaultTop);
				}else {
					SharedPreferenceUtils.putInt(THIS, "position_bankuai_top",temp);
				}

				// Example: with temp 2 and position 3, Concepts[3].PlateId is stored as
				// ConceptPlateId and the top tab as 2, so loadComInfo sends ConceptPlateId.
				if (temp == 1) {
					SharedPreferenceUtils.putInt(THIS, "IndustryPlateId", mGetUnitFilterModeInfos.Industrys.get(position).PlateId);
				}
				if (temp == 2) {
					SharedPreferenceUtils.putInt(THIS, "ConceptPlateId", mGetUnitFilterModeInfos.Concepts.get(position).PlateId);
				}
				SharedPreferenceUtils.putInt(THIS, "position_bankuai",position);
				// -1 is the non-zero marker loadComInfo uses to tell that a plate filter is
				// active; Name restores the button label next time.
				SharedPreferenceUtils.putInt(THIS, "position_bankuai_top3",-1);
				SharedPreferenceUtils.putString(THIS, "Name",get);
				if((mPopupWindow!=null) && (mPopupWindow.isShowing())){
					mPopupWindow.dismiss();
					mComInfos.clear();
					findComAdapter.notifyDataSetChanged();
					page = 1;
					loadComInfo();
					mMackGround.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Shows exactly one of the three tab markers for 0, 1 or 2, and hides all of them for other
	 * values. It needs the circle views bound by showPlates, so it works only after that popup has
	 * been built.
	 */
	public void showCicle(int top) {//显示哪个板块的圆圈
			mCicle1.setVisibility(View.GONE);
			mCicle2.setVisibility(View.GONE);
			mCicle3.setVisibility(View.GONE);
			if (top==0) {	
				mCicle1.setVisibility(View.VISIBLE);
			}else if (top==1) {
				mCicle2.setVisibility(View.VISIBLE);
			}else if (top==2) {
				mCicle3.setVisibility(View.VISIBLE);
			}
	}

	/**
	 * Market popup as a list without dividers; as in showZone, the saved shichang index labels the
	 * button and selects the row.
	 */
	private void showMarket(final List<GetUnitFilterModelBean.GetUnitFilterMode.Markets> marketInfo) {
		int position = SharedPreferenceUtils.getInt(THIS, "shichang");
		final ListView lvMarket = new ListView(THIS);
		lvMarket.setDividerHeight(0);
		lvMarket.setDivider(new ColorDrawable(0));
		lvMarket.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		final MarketAdapter marketAdapter = new MarketAdapter(marketInfo, THIS);
		lvMarket.setAdapter(marketAdapter); 
		mRbtnLeft.setText(getString(R.string.market_)+ marketInfo.get(position).MarketName.toString()) ;//显示多少市场
		marketAdapter.setposition(position);//点击变色
		marketAdapter.notifyDataSetChanged();
		showPop(lvMarket, position);
		lvMarket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv = (TextView) marketAdapter.getView(position, null, lvMarket).findViewById(R.id.tv_shichang);
				String get = tv.getText().toString().trim();
				mRbtnLeft.setText(getString(R.string.market_)+ get);
				marketAdapter.setposition(position);
				marketAdapter.notifyDataSetChanged();
				SharedPreferenceUtils.putInt(THIS, "shichang",position);
				// The Market value is what loadComInfo sends as MarketType, unless the saved index
				// is 0.
				SharedPreferenceUtils.putInt(THIS, "MarketType", marketInfo.get(position).Market);
				if((mPopupWindow!=null) && (mPopupWindow.isShowing())){
					mPopupWindow.dismiss();
					mComInfos.clear();
					findComAdapter.notifyDataSetChanged();
					page = 1;
					loadComInfo();
					mMackGround.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Creates a fresh popup on each open and replaces the previous one. It is as wide as the radio
	 * group, seven times its height, and dropped 2 pixels below it.
	 */
	private void showPop(View v,int position) {
		mPopupWindow = new PopupWindow(this);
		mPopupWindow.setHeight(mRgp.getHeight()*7);
		mPopupWindow.setWidth(mRgp.getWidth());//指定popwindow的宽度
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55))); //透明
		mPopupWindow.setOutsideTouchable(true);//外部是否可以点击
		mPopupWindow.setAnimationStyle(R.style.popup_style);
		// With a background drawable set, outside touch and focus let a tap outside the popup or
		// the back key close it; the dismiss listener then hides the dimming view.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(v);
		mPopupWindow.showAsDropDown(mRgp,0, 2);
		mMackGround.setVisibility(View.VISIBLE);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mMackGround.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the company page re-enables reloads in refreshCom.
		isLoadAgain = true;
		if (resultCode==101) {
			// 101 means the opened company was watched; item is the row index stored when that row
			// was tapped.
			mComInfos.get(item).IsWatched = true;
			findComAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Public so other screens can ask for a reload; it restarts at page 1 only when isLoadAgain is
	 * true.
	 */
	public void refreshCom() {
		if (isLoadAgain) {
			mComInfos.clear();
			page = 1;
			loadComInfo();
		}
	}
	@Override
	public void click(View v, int position) {
		// Guests are sent to login for either row button.
		if (Constants.USER_ID==0) {
			startActivity(LoginActivity.class);
		}else {
			switch (v.getId()) {
			
			case R.id.tv_add_friend:
				watchCom(v,position);
				break;
			case R.id.tv_diaoyan_friend:
	             // The belonging unit type decides the research action. Type 2 jumps to the
	             // research request with the company's abbreviated name and id, type 0 prompts for
	             // verification, and other values do nothing.
	             int role = ShareprefessUtill.getLastUserInfo(getApplicationContext()).getBelongUnitType();
              if (Constants.USER_ID==0) {
				startActivity(LoginActivity.class);
			}else if(role==2){
                   if (mComInfos!=null) {
                   	JumptoDY(mComInfos.get(position).getChiNameAbbr().toString(),mComInfos.get(position).getUnitId());
                   }
			}else if (role==0) {
			   showNoRenZhengDialog();
			}
			break;
			default:
				break;
			}

		}
	}
  /**
   * Posts a watch request for the company in the given row.
   */
  private void watchCom(final View v, final int position) {
		showDialog(getString(R.string.add_selectting));
		Map<String, Object> map = new HashMap<>();
		map.put("UnitId", mComInfos.get(position).UnitId);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast(getString(R.string.self_selectting_success));
				((TextView)v).setText(getString(R.string.self_selectting));
				mComInfos.get(position).IsWatched=true;
				// isLoadAgain is cleared before the ActivityManager refresh; if that call reaches
				// this screen's refreshCom, the list is not reset.
				isLoadAgain =false;
				v.setClickable(false);
				ActivityManager.getInstance().refreshCom();
				closeDialog();
				Intent intent = new Intent();
				// Result 1112 tells the calling screen that a watch happened.
				setResult(1112, intent);
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState()!=-1) {
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Unit_Watch);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
