/*
 * Shows per-user statistics for one meeting or one survey, split into reservation, attendance and
 * replay lists that the user switches between with three tabs. The intent's "tag" extra picks the
 * kind ("002" meeting, "001" survey) and its "ID" extra picks the record. onCreate builds the
 * views and then loads the reservation list. Each tab calls a loader that posts to the statistics
 * endpoint for that kind and keeps one sub-list of the reply. The loader clears the three shared
 * lists, fills the matching one and puts a new adapter on the ListView. Tapping a row opens a
 * friend page for the user at that position in whichever list holds data.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.adapter.DaoYanYuYueadApter;
import com.lorlelin.jihuibao.models.add.adapter.DiaoYanCanHuiAdapter;
import com.lorlelin.jihuibao.models.add.adapter.DiaoYanHuiKanAdapter;
import com.lorlelin.jihuibao.models.add.adapter.StatisticsCanHuiAdapter;
import com.lorlelin.jihuibao.models.add.adapter.StatisticsHuiKanAdapter;
import com.lorlelin.jihuibao.models.add.adapter.TongJiAdapter;
import com.lorlelin.jihuibao.models.add.bean.LiveUserListBean;
import com.lorlelin.jihuibao.models.add.bean.ReplayUserListBean;
import com.lorlelin.jihuibao.models.add.bean.ReserveUserListBean;
import com.lorlelin.jihuibao.models.add.bean.UserStatisticsBean;
import com.lorlelin.jihuibao.models.add.bean.UserStatisticsDYBean;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计
 */
public class StatisticsActivity extends BaseSlideFinishActivity {
    /**
     * layout holds the three tab labels and layout2 holds the count title and number; initViews
     * looks up the tab and count views inside these containers.
     */
    LinearLayout layout, layout2;
    /**
     * order, join and look_back act as tabs; renShu names the count on screen and num shows how
     * many users the loaded list has.
     */
    private TextView order, join, look_back, renShu, num;
    private ListView lv;
    /**
     * Each load builds a new adapter into one of these fields and sets it on lv. The other adapter
     * fields keep their last value but are no longer attached to the list view.
     */
    private TongJiAdapter adapter;
    private DaoYanYuYueadApter mAdapter;
    private DiaoYanCanHuiAdapter mAdapter1;
    private DiaoYanHuiKanAdapter mAdapter2;
    private StatisticsCanHuiAdapter adapter1;
    private StatisticsHuiKanAdapter adapter2;
    /**
     * Reservation users. After a successful load, no more than one of list, list1 and list2 holds
     * items, because each success handler clears all three before it fills one.
     */
    private List<ReserveUserListBean> list = new ArrayList<>();
    private List<LiveUserListBean> list1 = new ArrayList<>();
    private List<ReplayUserListBean> list2 = new ArrayList<>();
    /**
     * Record ID read once in initViews from the "ID" extra, 0 when the extra is absent. It is sent
     * as RoadShowID for meetings and as SurveyID for surveys.
     */
    private Integer mRoadShowID;
    /**
     * Holds the last parsed meeting reply and is replaced by each successful meeting load. Gson
     * gives null for empty data, so this can become null.
     */
    private UserStatisticsBean mBean = new UserStatisticsBean();
    /**
     * Holds the last parsed survey reply and is replaced the same way by each successful survey
     * load.
     */
    private UserStatisticsDYBean mDyBean = new UserStatisticsDYBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews has to run before either loader. It sets the content view, reads mRoadShowID
        // and binds lv and num, and the success handlers write to both of those views.
        initViews();
        //"002" 为会议，"001" 为调研
        if (getIntent().getStringExtra("tag").equals("002")) {
            initDatas();
        } else if (getIntent().getStringExtra("tag").equals("001")) {
            initDYYuYue();
        }
    }

    @Override
    protected void initViews() {
        //控制状态栏颜色
        NavigationbarUtil.setBarColor(this, R.color.white);
        addContentView(R.layout.activity_statistics);
        this.setSimpleFinish();
        this.setTitleText(getString(R.string.statistics));
        this.setBackColor(ContextCompat.getColor(this, R.color.white));
        this.setTitleMiddleColor(ContextCompat.getColor(this, R.color.title));
        // Every loader reads this value at request time, so all tabs query the same record for the
        // life of the activity.
        mRoadShowID = getIntent().getIntExtra("ID", 0);
        layout = (LinearLayout) findViewById(R.id.layout);
        order = (TextView) layout.findViewById(R.id.order);//预约
        join = (TextView) layout.findViewById(R.id.join);//参会
        look_back = (TextView) layout.findViewById(R.id.look_back);//回看
        lv = (ListView) findViewById(R.id.listview);

        //添加点击监听，实现跳转
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the list the shown adapter was built from. Each load
                // clears all three lists and fills only one, so the non-empty list matches the
                // rows on screen.
                if (getIntent().getStringExtra("tag").equals("001")
                        || getIntent().getStringExtra("tag").equals("002")) {
                    //调研、会议
                    //预约人数
                    if (!list.isEmpty()) {
                        // With reservation data loaded, the tapped row's user id goes to
                        // JumptoFriend here. The two checks below then find their lists empty and
                        // do nothing.
                        JumptoFriend(list.get(position).getUserId());
                    }
                    //参会人数
                    if (!list1.isEmpty()) {
                        JumptoFriend(list1.get(position).getUserId());
                    }
                    //回看人数
                    if (!list2.isEmpty()) {
                        JumptoFriend(list2.get(position).getUserId());
                    }
                }
            }
        });

        layout2 = (LinearLayout) findViewById(R.id.layout2);
        // renShu is bound after the row click listener is registered. This works because the
        // listener does not read it.
        renShu = (TextView) layout2.findViewById(R.id.renShu);
        num = (TextView) layout2.findViewById(R.id.num);
        // The view starts on the reservation label to match the first load in onCreate, which
        // always fetches reservation users. The row click handler picks the list from the loaded
        // data, not from this label.
        renShu.setText(getString(R.string.number_reservation));
        // The three tabs share one listener, which tells them apart by view id.
        order.setOnClickListener(listener);
        join.setOnClickListener(listener);
        look_back.setOnClickListener(listener);

    }

    /** 提交给服务器 */
    @Override
    protected void initDatas() {
        /**
         * 提交给服务端
         */
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads meeting reservations. The map becomes the request parameters. The meeting endpoint
        // returns the reservation, live and replay lists together, and this loader keeps only the
        // reservation list.
        map.put("RoadShowID", mRoadShowID);
        // requestBean is one object reused by every loader, so each loader sets all five fields
        // again before it posts.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        // doPost sends the request to the method named in the last argument and reports the
        // outcome through this listener's onSuccess or onError.
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // The reply's data is a JSON string that Gson maps onto the bean. Empty data
                // parses to null and leads to the no-data toast.
                mBean = gson.fromJson((String) returnObject.getData(), new TypeToken<UserStatisticsBean>() {
                }.getType());
                if (mBean != null && !mBean.equals("") ) {
                    // All three lists are cleared before one is filled, which leaves only the
                    // reservation list non-empty for the row click handler.
                    list1.clear();
                    list.clear();
                    list2.clear();
                    list.addAll(mBean.getReserveUserList());
                    // The new adapter replaces whatever lv showed before, including an attendance
                    // or replay adapter from another tab.
                    adapter = new TongJiAdapter(list, THIS);
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Worked case: a reply with 3 reservation users shows "3人". The other loaders
                    // append R.string.people instead of a literal.
                    num.setText(mBean.getReserveUserList().size() +"人");
                } else {
                    showToast(getString(R.string.nodata));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // Any state other than -1 goes to del401State, and -1 shows the server message as
                // a toast. The lists, adapter and count are left as they were.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetRoadShowUserStatistics);
    }

    /**
     * 调研预约
     */
    protected void initDYYuYue() {
        /**
         * 调研统计接口
         */
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads survey reservations. The same ID goes under the SurveyID key and the request goes
        // to the survey endpoint; otherwise the flow matches initDatas.
        map.put("SurveyID", mRoadShowID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                mDyBean = gson.fromJson((String) returnObject.getData(), new TypeToken<UserStatisticsDYBean>() {
                }.getType());
                if (mDyBean != null && !mDyBean.equals("") ) {
                    list1.clear();
                    list.clear();
                    list2.clear();
                    // Survey reservations fill the same list field as meeting reservations, so the
                    // row click handler treats both kinds alike.
                    list.addAll(mDyBean.getReserveUserList());
                    mAdapter = new DaoYanYuYueadApter(list, THIS);
                    lv.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Worked case: a reply with 5 reservation users shows 5 followed by the people
                    // string.
                    num.setText(mDyBean.getReserveUserList().size() + getString(R.string.people));
                } else {
                    showToast(getString(R.string.nodata));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Survey_GetSurveyUserStatistics);
    }

    /**
     * 会议回看
     */
    protected void initReplayDatas() {
        /**
         * 提交给服务端
         */
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads meeting replays. It sends the same parameters to the same endpoint as initDatas,
        // so switching tabs asks the server again and keeps only the replay list.
        map.put("RoadShowID", mRoadShowID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                mBean = gson.fromJson((String) returnObject.getData(), new TypeToken<UserStatisticsBean>() {
                }.getType());
                if (mBean != null && !mBean.equals("")) {
                    list1.clear();
                    list.clear();
                    list2.clear();
                    // Replay users go into list2. list and list1 have just been cleared, so a row
                    // tap reads list2.
                    list2.addAll(mBean.getReplayUserList());
                    adapter2 = new StatisticsHuiKanAdapter(list2, THIS);
                    lv.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                    // The count comes from the parsed reply's replay list, so it matches the
                    // number of rows the adapter was given.
                    num.setText(mBean.getReplayUserList().size() + getString(R.string.people));
                } else {
                    showToast(getString(R.string.nodata));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetRoadShowUserStatistics);
    }

    /**
     * 调研回看
     */
    protected void initDYReplayDatas() {
        /**
         * 提交给服务端
         */
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads survey replays. It sends the same request as initDYYuYue and keeps only the replay
        // list.
        map.put("SurveyID", mRoadShowID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                mDyBean = gson.fromJson((String) returnObject.getData(), new TypeToken<UserStatisticsDYBean>() {
                }.getType());
                if (mDyBean != null && !mDyBean.equals("") ) {
                    list1.clear();
                    list.clear();
                    list2.clear();
                    // list2 is shared with meeting replays, so the click handler reads survey and
                    // meeting replay rows from the same field.
                    list2.addAll(mDyBean.getReplayUserList());
                    mAdapter2 = new DiaoYanHuiKanAdapter(list2, THIS);
                    lv.setAdapter(mAdapter2);
                    mAdapter2.notifyDataSetChanged();
                    num.setText(mDyBean.getReplayUserList().size() + getString(R.string.people));

                } else {
                    showToast(getString(R.string.nodata));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Survey_GetSurveyUserStatistics);
    }

    /**
     * 会议参会
     */
    protected void initData() {
        /**
         * 提交给服务端
         */
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads meeting attendance. It sends the same request as initDatas and keeps only the live
        // user list, which goes into list1.
        map.put("RoadShowID", mRoadShowID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                mBean = gson.fromJson((String) returnObject.getData(), new TypeToken<UserStatisticsBean>() {
                }.getType());
                if (mBean != null && !mBean.equals("") ) {
                    list1.clear();
                    list.clear();
                    list2.clear();
                    // Live users fill list1. The other two lists have just been cleared, so a row
                    // tap reads list1.
                    list1.addAll(mBean.getLiveUserList());
                    adapter1 = new StatisticsCanHuiAdapter(list1, THIS);
                    lv.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    num.setText(mBean.getLiveUserList().size() + getString(R.string.people));
                } else {
                    showToast(getString(R.string.nodata));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetRoadShowUserStatistics);
    }

    /**
     * 调研参会
     */
    protected void initDYCanHui() {
        /**
         * 调研统计接口
         */
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads survey attendance. It sends the same request as initDYYuYue and keeps only the
        // live user list.
        map.put("SurveyID", mRoadShowID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                mDyBean = gson.fromJson((String) returnObject.getData(), new TypeToken<UserStatisticsDYBean>() {
                }.getType());
                if (mDyBean != null && !mDyBean.equals("") ) {
                    list1.clear();
                    list.clear();
                    list2.clear();
                    // Survey live users share list1 with meeting attendance, and
                    // DiaoYanCanHuiAdapter renders them.
                    list1.addAll(mDyBean.getLiveUserList());
                    mAdapter1 = new DiaoYanCanHuiAdapter(list1, THIS);
                    lv.setAdapter(mAdapter1);
                    mAdapter1.notifyDataSetChanged();
                    num.setText(mDyBean.getLiveUserList().size() + getString(R.string.people));
                } else {
                    showToast(getString(R.string.nodata));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Survey_GetSurveyUserStatistics);
    }

    /**
     * This is the tab selector. The tapped tab gets white text on the "three" colour and the other
     * two get the reverse. The label is set before the request starts, while the old rows are
     * still shown. A tag other than "002" or "001"
     * only restyles the tabs.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order:
                    order.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    join.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    look_back.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));

                    join.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    order.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    look_back.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    // If the request that follows fails, this label already names the new tab
                    // while the rows and count still belong to the previous one.
                    renShu.setText(getString(R.string.number_reservation));
                    // The tag is read from the intent on every tap rather than stored, so it must
                    // stay present in the intent for the whole visit.
                    if (getIntent().getStringExtra("tag").equals("002")) {
                        initDatas();
                    } else if (getIntent().getStringExtra("tag").equals("001")) {
                        initDYYuYue();
                    }
                    break;
                case R.id.join:
                    order.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    join.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    look_back.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));

                    join.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    order.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    look_back.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    renShu.setText(getString(R.string.number_attend_meeting));
                    if (getIntent().getStringExtra("tag").equals("002")) {
                        // initData loads meeting attendance. It is a separate method from
                        // initDatas, which loads reservations.
                        initData();
                    } else if (getIntent().getStringExtra("tag").equals("001")) {
                        initDYCanHui();
                    }

                    break;
                case R.id.look_back:
                    order.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    join.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    look_back.setTextColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    join.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    order.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.white));
                    look_back.setBackgroundColor(ContextCompat.getColor(StatisticsActivity.this, R.color.three));
                    renShu.setText(getString(R.string.number_whatch_back));
                    if (getIntent().getStringExtra("tag").equals("002")) {
                        // The replay tab maps to initReplayDatas for meetings and
                        // initDYReplayDatas for surveys, mirroring the other two tabs.
                        initReplayDatas();
                    } else if (getIntent().getStringExtra("tag").equals("001")) {
                        initDYReplayDatas();
                    }
                    break;
                // Views other than the three tabs fall through here and change nothing.
                default:
                    break;
            }

        }
    };

}
