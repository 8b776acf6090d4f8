/*
 * Shows a paged list of companies loaded from Search_SearchUnit, 20 per page. Pull-to-refresh
 * resets page to 1, and load-more increments it. Each response is appended to list, which the
 * adapter shares, and showInfo picks the empty layout or the list layout from hasGuanZhu and
 * whether list has rows. The adapter calls back into click, cancleGuanzhu and guanzhu. The first
 * opens the survey screen after login, qualification and permission checks. The other two post
 * Unit_UnWatch or Unit_Watch and flip the row's IsWatched flag.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.adapter.MeGuanZhuAadapter;
import com.lorlelin.jihuibao.models.me.bean.GuanZhuBean;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的公司列表
 */
public class GuanZhuComListActivity extends BaseSlideFinishActivity implements MeGuanZhuAadapter.Callback {

    private LinearLayout guanzhu_noLy, guanzhu_yesLy;
    private MyPtrListView myPtrListView;
    private MeGuanZhuAadapter adapter;

    /**
     * Starts true so the list layout shows before the first response; it becomes false only when a
     * page comes back empty.
     */
    private boolean hasGuanZhu = true;


    /**
     * The same list object is given to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<GuanZhuBean> list = new ArrayList<>();
    /**
     * Page index starting at 1. It is incremented before a load-more and stepped back when a page
     * is empty or the request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The first load runs right after the views exist, so adapter and myPtrListView are set
        // when the callback uses them.
        initWatch();
        initEvents();
    }

    private void initEvents() {
        myPtrListView.setOnItemClickListener(new OnDelayItemClickListener() {
            @Override
            protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(THIS, ComHomePageActivity.class);
                // Opens the tapped company's home page, passing its unitId.
                intent.putExtra("unitId", list.get(position).getUnitId());
                startActivityForResult(intent, 0);
            }
        });

    }


    private void initWatch() {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setType(0);
        requestBean.setIsEncrypt(EncryptType);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                // The data arrives as a JSON string and is parsed with the shared Gson into
                // GuanZhuBean rows.
                List<GuanZhuBean> mList = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<List<GuanZhuBean>>() {
                }.getType());
                // On page 1 the old rows are cleared, so a refresh replaces the list instead of
                // appending to it.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // For an empty page, page is stepped back so the next pull-up asks for the same
                // page again. Example: page 3 returns nothing, page becomes 2, and the next
                // load-more raises it back to 3.
                if (mList == null || mList.size() == 0) {
                    hasGuanZhu = false;
                    page--;
                } else {
                    list.addAll(mList);
                    adapter.notifyDataSetChanged();
                    hasGuanZhu = true;
                }
                showInfo();
                // Both indicators are closed, whichever one started the call.
                myPtrListView.refreshComplete();
                myPtrListView.compeleteLoading(true);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                myPtrListView.refreshComplete();
                myPtrListView.compeleteLoading(false);
                // Steps back only above 1, so a failed refresh leaves page at 1. Example:
                // load-more to page 4 fails, page returns to 3.
                if (page > 1)
                    page--;
                if (returnObject.getState() != -1)
                    del401State(returnObject.getState());
                else
                    showToast(returnObject.toString());
                // No showInfo call follows, so this reset only takes effect at the next showInfo.
                hasGuanZhu = true;
            }
        }, MethodName.Search_SearchUnit);
    }


    private void showInfo() {
        // The empty layout shows only when the last page was empty and there are no rows. Example:
        // first page returns nothing, so hasGuanZhu is false, the list is empty and guanzhu_no is
        // shown. An empty later page leaves existing rows visible.
        boolean showList = hasGuanZhu || !list.isEmpty();
        guanzhu_noLy.setVisibility(showList ? View.GONE : View.VISIBLE);
        guanzhu_yesLy.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_me_guanzhu);
        setTitleText(R.string.gongsi);
        setSimpleFinish();
        guanzhu_noLy = (LinearLayout) findViewById(R.id.guanzhu_no);
        guanzhu_yesLy = (LinearLayout) findViewById(R.id.guanzhu_yes);
        // Called before any data exists; hasGuanZhu is still true here, so the list layout is
        // shown.
        showInfo();
        myPtrListView = (MyPtrListView) findViewById(R.id.guanzhu_listview);
        adapter = new MeGuanZhuAadapter(list, THIS, this);
        myPtrListView.setAdapter(adapter);
        myPtrListView.hideFootView();
        myPtrListView.setPullListener(new PtrPullListener() {

            @Override
            public void onRefresh() {
                // A refresh also asks ActivityManager to refresh company data before reloading
                // page 1.
                ActivityManager.getInstance().refreshCom();
                page = 1;
                initWatch();
            }

            @Override
            public void onLoading() {
                page++;
                initWatch();
            }
        });
    }

    @Override
    protected void initDatas() {


    }


    @Override
    public void click(View v, int position) {
        switch (v.getId()) {
            case R.id.diaoyan:
                // USER_ID 0 is treated as not logged in, and the login screen opens instead.
                if (Constants.USER_ID == 0) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Nested checks in order: stored user info exists; the user is qualified
                // (otherwise showNoRenZhengDialog); the company can be surveyed (otherwise nothing
                // happens); the user's unit is recorded and their category matches one of the two
                // category strings. If all pass, FaBuDiaoYanActivity opens; if only the last
                // fails, a permission dialog shows.
                if (ShareprefessUtill.getUserInfo(THIS) != null) {
                    LastestUserInfoModelBean user = ShareprefessUtill.getLastUserInfo(THIS);
                    if (user.isHasQualified()) {
                        if (list.get(position).isCanBeSurveyed()) {
                            if (user.isBelongUnitIsRecord() && (user.getUserCategory().equals(getString(R.string.institutional_administrator)) ||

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
                        }
                    } else
                        showNoRenZhengDialog();
                }
                break;
        }
    }

    @Override
    public void cancleGuanzhu(final int position) {
        showDialog(getString(R.string.cancel_select));
        Map<String, Object> map = new HashMap<>();
        // The UnitId comes from the row's public field; requestBean is refilled because the list
        // load reuses it.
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
                showToast(getString(R.string.cancel_select_success));
                adapter.notifyDataSetChanged();
                // Only the row's flag changes and the list is not reloaded, so the company stays
                // in the list with its new state.
                list.get(position).IsWatched = false;
                ActivityManager.getInstance().refreshCom();
                if (list.size() == 0) {
                    hasGuanZhu = true;
                    showInfo();
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // Unlike the list load, state -1 shows nothing here.
                if (returnObject.getState() != -1)
                    del401State(returnObject.getState());
            }
        }, MethodName.Unit_UnWatch);
    }

    @Override
    public void guanzhu(final int position) {
        showDialog(getString(R.string.add_selectting));
        Map<String, Object> map = new HashMap<>();
        map.put("UnitId", list.get(position).UnitId);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                showToast(getString(R.string.self_selectting_success));
                adapter.notifyDataSetChanged();
                list.get(position).IsWatched = true;
                ActivityManager.getInstance().refreshCom();
                Intent intent = new Intent();
                // Result code 1112 tells the caller a company was watched; the activity stays
                // open.
                setResult(1112, intent);
                if (list.size() == 0) {
                    hasGuanZhu = true;
                    showInfo();
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1)
                    del401State(returnObject.getState());
            }
        }, MethodName.Unit_Watch);
    }
}
