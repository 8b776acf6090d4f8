/*
 * Loads institution-exchange activities page by page into a pull-to-refresh list, and the adapter
 * reads the same list object the activity fills. Four triggers feed loadDatas: the list's own pull
 * and load-more gestures, the outer MyPtrLayout pull, and the retry button. Each one sets or keeps
 * page before the request goes out. A reply either replaces the rows (page 1) or appends to them,
 * then decides whether the list, the "no activity" panel or the "no internet" panel is shown.
 * isOuterPull marks a refresh started by the outer layout, so that finishOuterPull stops only that
 * spinner.
 */
package com.lorlelin.jihuibao.models.jihui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.jihui.adapter.JiGouJiaoLiuAdapter;
import com.lorlelin.jihuibao.models.jihui.bean.JiGouJiaoLiuBean;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构交流
 * Paged list of institution-exchange activities (RoadShow_GetRoadShowsByClassify, Classify 0).
 * A row opens its road show or survey; its follow button follows the row's unit. refreshCom,
 * called after any follow change, reloads the first page so every row shows its unit's state.
 */
public class JiGouJiaoLiuActivity extends BaseSlideFinishActivity implements JiGouJiaoLiuAdapter.Callback {

    /**
     * Rows asked for per request; a reply shorter than this means the last page was reached.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * One-based page index sent as PageIndex; refresh paths reset it to 1, load-more increments
     * it, and a failed request past page 1 steps it back.
     */
    private int page = 1;
    /**
     * The adapter holds this same object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<JiGouJiaoLiuBean.Datas> list = new ArrayList<>();
    private JiGouJiaoLiuAdapter mAdapter;
    private MyPtrListView mLv;
    private MyPtrLayout mMyPtrLayout;
    private LinearLayout mNoActivity;
    private LinearLayout mNoInteenet;
    private Button mReTry_btn;
    /**
     * True from onRefreshBegin of the outer layout until finishOuterPull runs on the reply.
     */
    private boolean isOuterPull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        addContentView(R.layout.fragment_jigoujiaoliu);
        setTitleText(getString(R.string.jigoujiaoliu_title));
        setSimpleFinish();
        mLv = (MyPtrListView) findViewById(R.id.lvptr);
        mNoActivity = (LinearLayout) findViewById(R.id.noactivity);
        mNoInteenet = (LinearLayout) findViewById(R.id.nointernet_lyout);
        mReTry_btn = (Button) findViewById(R.id.reTry_btn);
        mMyPtrLayout = (MyPtrLayout) findViewById(R.id.ptr_layout);

        mLv.hideFootView();
        mAdapter = new JiGouJiaoLiuAdapter(list, THIS, this);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new OnDelayItemClickListener() {
            @Override
            protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions past the data rows are ignored.
                if (position >= list.size()) {
                    return;
                }
                JiGouJiaoLiuBean.Datas bean = list.get(position);
                // ActivityType 2 is a survey; everything else in this list is a road show.
                if (bean.ActivityType == 2) {
                    SurveyJumpSeclete(bean.ID, bean.State);
                } else {
                    RoadShowJumpSeclete(bean.ID, bean.State);
                }
            }
        });
        mLv.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDatas();
            }

            @Override
            public void onLoading() {
                // onError steps page back if the request fails.
                page++;
                loadDatas();
            }
        });
        mMyPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The outer layout stays disabled until finishOuterPull re-enables it after the
                // reply.
                mMyPtrLayout.setEnabled(false);
                isOuterPull = true;
                page = 1;
                loadDatas();
            }
        });
        mReTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected()) {
                    // Retries with page unchanged, so a failed first load asks for page 1 again.
                    loadDatas();
                } else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        if (isNetworkConnected()) {
            mLv.autoRefresh();
            loadDatas();
        } else {
            // Without a connection no request is made; only the "no internet" panel and its retry
            // button are shown.
            mLv.setVisibility(View.GONE);
            mNoActivity.setVisibility(View.GONE);
            mNoInteenet.setVisibility(View.VISIBLE);
        }
    }

    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        map.put("PageIndex", page);
        map.put("PageSize", PAGE_SIZE);
        map.put("Classify", 0);
        // requestBean comes from the base class; its parameters, device, token and type are set
        // again on every call.
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The loading indicators are stopped before the reply is applied.
                finishOuterPull();
                mLv.refreshComplete();
                mLv.compeleteLoading(true);
                List<JiGouJiaoLiuBean.Datas> datas = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<List<JiGouJiaoLiuBean.Datas>>() {
                        }.getType());
                // A null result is treated as an empty page.
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                // Page 1 replaces the rows and later pages append; for example, after page 2
                // returns 20 rows the list holds 40.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(datas);
                // The empty panel shows only when no rows are left at all; an empty later page
                // keeps the rows already loaded.
                if (list.size() == 0) {
                    mLv.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mLv.setVisibility(View.VISIBLE);
                    mNoActivity.setVisibility(View.GONE);
                    mNoInteenet.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    // With PAGE_SIZE 20, a full page of 20 keeps the footer so load-more stays
                    // available, while a page of 7 hides it.
                    if (datas.size() < PAGE_SIZE) {
                        mLv.hideFootView();
                    } else {
                        mLv.showFootView();
                    }
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                finishOuterPull();
                mLv.refreshComplete();
                mLv.compeleteLoading(false);
                // Undoes the increment made in onLoading, so the next load-more asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // State -1 carries a message meant for the user; other states are handed to
                // del401State.
                if (returnObject.getState() == -1) {
                    showToast(returnObject.getMsg());
                } else {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_GetRoadShowsByClassify);
    }

    /**
     * Acts only when the outer layout started the request, so list-level refreshes leave it
     * untouched.
     */
    private void finishOuterPull() {
        if (isOuterPull) {
            mMyPtrLayout.refreshComplete();
            mMyPtrLayout.setEnabled(true);
            isOuterPull = false;
        }
    }

    /**
     * 加自选: follows the row's unit; AddAtention shows the result on the tapped label.
     */
    @Override
    public void click(int unitId, TextView textView) {
        // Called by the adapter when a row's follow label is tapped.
        AddAtention(unitId, textView);
    }

    /**
     * 关注状态变化后刷新
     */
    public void refreshCom() {
        // Returning to page 1 replaces the whole list, which drops any later pages already loaded.
        page = 1;
        loadDatas();
    }
}
