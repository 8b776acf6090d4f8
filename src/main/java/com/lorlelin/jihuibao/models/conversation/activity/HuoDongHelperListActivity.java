/*
 * Loads one helper's notifications from the server page by page, and a tap opens the road show or
 * survey a notification points to. The page field is the single cursor: pull-down resets it to 1,
 * pull-up advances it, and a failed load moves it back so the same page is asked for again. Each
 * response either replaces the rows (page 1) or is appended, and its size decides whether the
 * footer for more rows is offered. Subclasses change only the title and the NotificationType.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.conversation.adapter.HuoDongHelperAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.HuoDongHelperBean;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动助手
 * Messages of the activity helper (the "huodonghelperid" entry of the Messages tab), newest first,
 * 20 per page, shown with HuoDongHelperAdapter. A message about a road show or survey opens it.
 * Reading the list marks these messages read on the server, so the Messages badge is fetched again
 * on leaving. JiHuiBaoHelperListActivity shows the other helper's messages the same way.
 */
public class HuoDongHelperListActivity extends BaseSlideFinishActivity {

    /**
     * Server method of a helper's message list. No constant of MethodName names it; parameters
     * {UserId, NotificationType, PageIndex, PageSize}, data [HuoDongHelperBean].
     */
    public static final String Notification_GetNotifications = "Notification/GetNotifications";
    /** NotificationType of the activity helper; the 集汇宝 helper uses JIHUIBAO. */
    public static final int ACTIVITY = 2;
    public static final int JIHUIBAO = 1;
    /**
     * Rows asked for per request. A reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private MyPtrListView listView;
    private TextView emptyTv;
    private HuoDongHelperAdapter adapter;
    private List<HuoDongHelperBean> list = new ArrayList<>();
    /**
     * Page of the current or next request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first because getData's callbacks write to the list view, the adapter and the
        // empty text.
        initViews();
        initDatas();
    }

    /** Title of the screen. */
    protected int getTitleRes() {
        return R.string.conversation_huodong_helper;
    }

    /** NotificationType sent to the server. */
    protected int getNotificationType() {
        return ACTIVITY;
    }

    @Override
    protected void initViews() {
        addContentView(R.layout.activity_helper_list);
        setTitleText(getTitleRes());
        setSimpleFinish();
        listView = (MyPtrListView) findViewById(R.id.helper_list_lv);
        emptyTv = (TextView) findViewById(R.id.helper_list_emptyTv);
        // The footer stays hidden until a full page arrives.
        listView.hideFootView();
        adapter = new HuoDongHelperAdapter(list, THIS);
        listView.setAdapter(adapter);
        listView.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoading() {
                // Example: after pages 1 and 2 have loaded, a pull-up asks for page 3; if that
                // fails, onError sets page back to 2.
                page++;
                getData();
            }
        });
        listView.setOnItemClickListener(new OnDelayItemClickListener() {
            @Override
            protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions past the loaded rows do nothing.
                if (position >= list.size()) {
                    return;
                }
                HuoDongHelperBean.ActivityBean activity = list.get(position).getActivity();
                // A notification with no activity, or with an id of 0, opens nothing.
                if (activity == null || activity.getID() == 0) {
                    return;
                }
                // ActivityType 2 opens the survey screen; every other type is treated as a road
                // show.
                if (activity.getActivityType() == 2) {
                    SurveyJumpSeclete(activity.getID());
                } else {
                    RoadShowJumpSeclete(activity.getID());
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        showDialog(getString(R.string.loading));
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        map.put("NotificationType", getNotificationType());
        map.put("PageIndex", page);
        map.put("PageSize", PAGE_SIZE);
        // The shared requestBean is filled anew on each call, so doPost sends the latest page and
        // type.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                listView.refreshComplete();
                listView.compeleteLoading(true);
                // The data field holds a JSON array as a string. A null parse becomes an empty
                // list, so the rows below still update.
                List<HuoDongHelperBean> beans = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<List<HuoDongHelperBean>>() {
                        }.getType());
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                // Page 1 replaces the rows and later pages append. Example: 45 messages load as
                // 20, 20 and 5, and after the third the footer hides. With exactly 40, page 2
                // still shows the footer; the next pull-up returns nothing and hides it.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(beans);
                adapter.notifyDataSetChanged();
                if (beans.size() < PAGE_SIZE) {
                    listView.hideFootView();
                } else {
                    listView.showFootView();
                }
                // The empty text shows only when no rows remain after this page.
                emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                listView.refreshComplete();
                listView.compeleteLoading(false);
                // Undoes the pull-up's increment so the failed page is retried. A failed refresh
                // stays on page 1.
                if (page > 1) {
                    page--;
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, Notification_GetNotifications);
    }

    @Override
    protected void onDestroy() {
        // The messages just read no longer count as unread in the Messages tab.
        ActivityManager.getInstance().getSystemMessageNumber();
        super.onDestroy();
    }
}
