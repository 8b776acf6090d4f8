/*
 * Shows one published survey owned by the current user, with a settings tab and a tab listing
 * everyone who answered, and lets the owner edit it, invite people, approve requests, open its
 * group chat or cancel it. onCreate reads the intent extras, builds the views and calls getDetail,
 * whose response fills mData; setData then turns mData into the header fields, the flattened list
 * mList, the FeedBackIds array and the mModel copy that the edit screens receive. Opening the list
 * tab marks all answers read on the server, then reloads mData without redrawing. Cancelling
 * chains a picture code, an SMS code and the cancel request through ConfirmPublishDialog. Result
 * code 888 tells the caller to refresh.
 */
package com.lorlelin.jihuibao.models.secretaryFabu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.secretaryFabu.adapter.ComControlFaBuDiaoYanDetailAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.adapter.ComControlFaBuDiaoYanDetailAdapter1;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.SetFeedBackPassedBean;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.TempBean;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.comSurveryDetailBean;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.CloudInviteActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.ConfirmPublishDialog;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.InviteMyJigouActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyModel;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.textview.TwoColorTexView;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity and the click callback for both list adapters; OnPass is the entry point from the
 * adapter rows, and onClick serves every tab and button registered in initEvents.
 */
public class SecretaryFabuDetail extends BaseSlideFinishActivity implements ComControlFaBuDiaoYanDetailAdapter.CallBack, ComControlFaBuDiaoYanDetailAdapter1.CallBack {

    protected TextView mHDSet, mMDList, mMDCounts;
    protected LinearLayout mLlLeft, mLlRight, mLl_content, mLl_speaker, mLl_change, mLl_gotoqunliao;
    protected TextView mLineLeft, mLineRight;
    protected ScrollView mScHDSet;
    protected LinearLayout mLlBMMDList;
    protected TwoColorTexView mTv_title, mTv_time, mTv_speaker, mTv_zone, mTv_counts, mTv_shenghe, mTv_content;
    protected TextView mTv_change, mTv_mingdan, mTv_yunmingdan, mTv_cancel;
    protected ListView mLv;
    /**
     * 0 means the settings tab is showing and any other value means the list tab; it starts from
     * the "position" extra.
     */
    private int currentPosition = 0;
    /**
     * Latest parsed survey detail; it is null until the first getDetail succeeds, which the invite
     * and chat buttons check for.
     */
    protected comSurveryDetailBean.DataEntity mData;
    /**
     * Flattened rows for the list adapter: each non-empty group adds one header bean followed by
     * one bean per person, so adapter positions map directly to indexes in this list.
     */
    protected List<TempBean> mList;
    protected String mTitle;
    /**
     * Snapshot of the editable survey fields rebuilt by every setData, handed to the edit and
     * invite screens as an intent extra.
     */
    protected PublishSurveyModel mModel;
    protected MyAlertDialog mDialogLimit;

    protected TextView mTv_goto_chat;
    protected ImageView mIv_goto_chat;

    /**
     * Survey key taken from the launching intent and sent with every survey request; 0 if the
     * extra is missing.
     */
    private int SurveyID;
    /**
     * Becomes true once the list tab has been shown; from then on leaving the screen sets result
     * 888, and each setData marks answers as read.
     */
    private boolean isRereash = false;
    private int passNub = 0;
    /**
     * Guards against requesting a second SMS code while the countdown is running.
     */
    private boolean isSent = false;
    /**
     * Set when mData was reloaded without redrawing the views, so that the next switch to the
     * settings tab calls setData.
     */
    private boolean isReSetData = false;
    protected ConfirmPublishDialog confirmPublishDialog;
    protected MyAlertDialog mMDialogCacel;
    /**
     * While true, approvals ask the server to enforce the participant limit; the over-limit dialog
     * flips it to let the owner approve past the limit.
     */
    private boolean IsCheckMaxUser = true;
    /**
     * IDs of every person in all five groups, in list order, sent to mark their answers as read;
     * null until a detail with at least one person arrives.
     */
    protected long[] FeedBackIds;
    /**
     * Sixty-second countdown for the SMS code button inside confirmPublishDialog.
     */
    protected SixtyTimeClock mClock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached only after the base class has set up, and the extras must be read
        // before intView, which uses currentPosition and mTitle.
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        addContentView(R.layout.activity_secretary_fabudetail);
        mTitle = getIntent().getStringExtra("title");
        SurveyID = getIntent().getIntExtra("SurveyID", 0);
        currentPosition = getIntent().getIntExtra("position", 0);
        intView();
        // Order matters: intView creates the views and the clock, and getDetail later writes into
        // those views.
        intDatas();
        initEvents();
    }

    private void initEvents() {
        // All these clicks arrive in onClick, which tells them apart by view ID; the tab header
        // and its surrounding layout share one case.
        mHDSet.setOnClickListener(this);//活动设置
        mMDList.setOnClickListener(this);//活动名单
        mLlLeft.setOnClickListener(this);//活动设置
        mLlRight.setOnClickListener(this);//活动名单

        mTv_change.setOnClickListener(this);//修改
        mTv_mingdan.setOnClickListener(this);//添加调研名单
        mTv_cancel.setOnClickListener(this);//取消调研
        mTv_yunmingdan.setOnClickListener(this);//添加云调研名单
        mLl_gotoqunliao.setOnClickListener(this);

        mIv_goto_chat.setOnClickListener(this);
        mTv_goto_chat.setOnClickListener(this);
    }

    private void intView() {
        mLlLeft = (LinearLayout) findViewById(R.id.ll_letf);
        mLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mLl_speaker = (LinearLayout) findViewById(R.id.ll_speaker);

        mHDSet = (TextView) findViewById(R.id.huodongset);
        mMDList = (TextView) findViewById(R.id.mingdan);
        mMDCounts = (TextView) findViewById(R.id.mingdan_counts);
        mLineLeft = (TextView) findViewById(R.id.line_left);
        mLineRight = (TextView) findViewById(R.id.line_right);
        mScHDSet = (ScrollView) findViewById(R.id.sc_huodong);
        mLlBMMDList = (LinearLayout) findViewById(R.id.baoming_list);

        mTv_title = (TwoColorTexView) findViewById(R.id.tv_title);
        mTv_time = (TwoColorTexView) findViewById(R.id.tv_time);
        mTv_speaker = (TwoColorTexView) findViewById(R.id.tv_speaker);
        mTv_zone = (TwoColorTexView) findViewById(R.id.tv_zone);
        mTv_counts = (TwoColorTexView) findViewById(R.id.tv_counts);
        mTv_shenghe = (TwoColorTexView) findViewById(R.id.tv_shenghe);
        mTv_content = (TwoColorTexView) findViewById(R.id.tv_content);
        mTv_change = (TextView) findViewById(R.id.tv_change);
        mLl_change = (LinearLayout) findViewById(R.id.ll_change);

        mTv_mingdan = (TextView) findViewById(R.id.tv_mingdan);
        mTv_yunmingdan = (TextView) findViewById(R.id.tv_yunmingdan);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mLv = (ListView) findViewById(R.id.lv);
        mLl_gotoqunliao = (LinearLayout) findViewById(R.id.ll_gotoqunliao);
        mIv_goto_chat = (ImageView) findViewById(R.id.iv_goto_chat);
        mTv_goto_chat = (TextView) findViewById(R.id.tv_goto_chat);

        // Applies the starting tab from the intent; starting on the list tab counts as viewing it,
        // so isRereash is set right away.
        if (currentPosition == 0) {
            mHDSet.setTextColor(getResources().getColor(R.color.df3031));
            mMDList.setTextColor(getResources().getColor(R.color.six));
            mLineRight.setVisibility(View.INVISIBLE);
            mLineLeft.setVisibility(View.VISIBLE);
            mScHDSet.setVisibility(View.VISIBLE);
            mLlBMMDList.setVisibility(View.GONE);
        } else {
            mHDSet.setTextColor(getResources().getColor(R.color.six));
            mMDList.setTextColor(getResources().getColor(R.color.df3031));
            mLineRight.setVisibility(View.VISIBLE);
            mLineLeft.setVisibility(View.INVISIBLE);
            mScHDSet.setVisibility(View.GONE);
            mLlBMMDList.setVisibility(View.VISIBLE);
            isRereash = true;
        }
        // The countdown callbacks write into confirmPublishDialog, which exists only while the
        // cancel dialog is open; closing the dialog stops the clock first.
        initTitle();
        mClock = new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {
            @Override
            public void doFinish() {
                // When the sixty seconds run out, the button is enabled again and relabelled so
                // that another code can be requested.
                isSent = false;
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setEnabled(true);
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(getString(R.string.get_yanzhengma));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(000000000 + 0xffffffff);
            }

            @Override
            public void doClock(int reminder) {
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(getResources().getColor(R.color.nine));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(reminder + " 重新获取");
            }
        });
    }

    private void initTitle() {
        NavigationbarUtil.setBarColor(this, R.color.white);
        // Configures the shared title bar from the base activity, using the survey title passed in
        // the intent.
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackColor(ContextCompat.getColor(this,R.color.white));
        titleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.title));
        titleView.setTitleMiddleText(mTitle);
        titleView.setTitleLeftBack();
        titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list tab has been seen, the caller gets 888 so it can refresh the read
                // state; otherwise the activity finishes with no result set.
                if (isRereash) {
                    Intent i = new Intent();
                    setResult(888, i);
                    finish();
                }
                finish();
            }
        });
    }

    private void intDatas() {
        // The first load both parses and draws; later reloads after marking read or approving pass
        // false.
        getDetail(true);
    }

    /**
     * needSetData chooses whether the parsed detail is drawn at once; passing false only refreshes
     * mData, and callers then set isReSetData to draw later.
     */
    private void getDetail(final boolean needSetData) {
        Map<String, Object> map = new HashMap();
        map.put("UserId", Constants.USER_ID);
        map.put("SurveyID", SurveyID);
        // requestBean is a shared member object, so every request refills its parameters and
        // headers before posting.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // closeDialog is called on both outcomes so that any progress indicator is cleared
                // whether or not the load works.
                closeDialog();
                if (mData != null) {
                    mData = null;
                }
                // The response data is a JSON string parsed into the detail entity; a failure here
                // leaves the previous mData replaced, since it was nulled first.
                mData = gson.fromJson(((String) returnObject.getData()), new TypeToken<comSurveryDetailBean.DataEntity>() {
                }.getType());
                // Passing false prevents a loop: setData can trigger SetFeedBackToReaded, whose
                // success calls getDetail(false) rather than drawing again.
                if (needSetData) {
                    setData();
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // Any state other than -1 goes to the base class handler for session states; -1
                // just shows the server message.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }

        }, MethodName.Survey_PubUnitSurveyDetail);

    }

    private void setData() {
        mTv_title.settext(mData.getTitle());
        mTv_time.settext(mData.getDetailShowTime());
        // Location is shown as province, city, area and address joined with no separators.
        mTv_zone.settext(mData.getProvince() + mData.getCity() + mData.getArea() + mData.getOfflineAddress());
        if (mData.getMainSpeaker() != null && !mData.getMainSpeaker().equals("")) {
            mTv_speaker.settext(mData.getMainSpeaker());
        } else {
            mTv_speaker.settext(getString(R.string.undetermined));
        }
        // A limit of 0 or less is shown as unlimited; for example 30 shows "30".
        if (mData.getMaxUsers() > 0) {
            mTv_counts.settext(mData.getMaxUsers() + "");
        } else {
            mTv_counts.settext(getString(R.string.unlimit));
        }
        if (mData.isIsNeedCheck()) {
            mTv_shenghe.settext(getString(R.string.yes));
        } else {
            mTv_shenghe.settext(getString(R.string.no));
        }

        // A summary of only spaces counts as empty and shows the "not input" text.
        if (mData.getSummary() != null && !mData.getSummary().trim().equals("")) {
            mTv_content.settext(mData.getSummary());
        } else {
            mTv_content.settext(getString(R.string.not_input));
        }

        // Only real states 2 and 9 allow editing and cancelling; in every other state the edit row
        // is removed and the cancel button hidden but still taking space.
        if (mData.getRealState() == 2 || mData.getRealState() == 9) {
            mTv_cancel.setVisibility(View.VISIBLE);
            mLl_change.setVisibility(View.VISIBLE);
            mTv_change.setVisibility(View.VISIBLE);
        } else {
            mTv_change.setVisibility(View.GONE);
            mLl_change.setVisibility(View.GONE);
            mTv_cancel.setVisibility(View.INVISIBLE);
        }

        // Invited people are joined by spaces with a trailing space, for example "Li Wang "; an
        // empty or missing list shows the no-invite text.
        if (mData.getRelatePeoples() != null && mData.getRelatePeoples().size() > 0) {
            String name = "";
            for (int i = 0; i < mData.getRelatePeoples().size(); i++) {
                name += mData.getRelatePeoples().get(i).Name + " ";
            }
            mTv_mingdan.setText(name);
        } else {
            mTv_mingdan.setText(getString(R.string.no_invate));
        }

        if (mData.getRelateClasses() != null && mData.getRelateClasses().size() > 0) {
            String name = "";
            for (int i = 0; i < mData.getRelateClasses().size(); i++) {
                name += mData.getRelateClasses().get(i).DictMemberName + " ";
            }
            mTv_yunmingdan.setText(name);
        } else {
            mTv_yunmingdan.setText(getString(R.string.no_invate));
        }


        // Unread badge on the list tab: 1 to 99 shows the number, 100 or more shows "···", and 0
        // hides it.
        if (mData.getTotalUnRead() > 0) {
            mMDCounts.setVisibility(View.VISIBLE);
            if (mData.getTotalUnRead() < 100) {
                mMDCounts.setText(mData.getTotalUnRead() + "");
            } else {
                mMDCounts.setText("···");
            }
        } else {
            mMDCounts.setVisibility(View.GONE);
        }


        // The list object is reused across reloads, so it is cleared rather than replaced.
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        // Collects every person's ID across all five groups, in the same order as mList, for the
        // mark-as-read request.
        List<Long> FeedBackId = new ArrayList<>();

        // size1 to size5 count people per group, without headers, and are passed to the adapter so
        // it can tell the groups apart.
        int size1 = 0;
        // Pending join requests: header type 0 then one type 1 row each. For example two requests
        // and one joined user give [0, 1, 1, 2, 3] with size1 2 and size2 1.
        if (mData.getJoinRequestUser() != null && mData.getJoinRequestUser().size() > 0) {
            size1 = mData.getJoinRequestUser().size();
            TempBean bean1 = new TempBean();
            bean1.setType(0);
            mList.add(bean1);
            for (int i = 0; i < mData.getJoinRequestUser().size(); i++) {
                TempBean bean2 = new TempBean();
                bean2.setType(1);
                bean2.setBelongUnitName(mData.getJoinRequestUser().get(i).getBelongUnitName());
                bean2.setID(mData.getJoinRequestUser().get(i).getID());
                bean2.setIsRead(mData.getJoinRequestUser().get(i).isIsRead());
                bean2.setMobile(mData.getJoinRequestUser().get(i).getMobile());
                bean2.setName(mData.getJoinRequestUser().get(i).getName());
                bean2.setPosition(mData.getJoinRequestUser().get(i).getPosition());
                mList.add(bean2);
                FeedBackId.add(mData.getJoinRequestUser().get(i).getID());
            }
        }

        int size2 = 0;
        // Joined users use header type 2 and row type 3, after the request group.
        if (mData.getJoinedUser() != null && mData.getJoinedUser().size() > 0) {
            size2 = mData.getJoinedUser().size();
            TempBean bean3 = new TempBean();
            bean3.setType(2);
            mList.add(bean3);
            for (int i = 0; i < mData.getJoinedUser().size(); i++) {
                TempBean bean4 = new TempBean();
                bean4.setType(3);
                bean4.setBelongUnitName(mData.getJoinedUser().get(i).getBelongUnitName());
                bean4.setID(mData.getJoinedUser().get(i).getID());
                bean4.setIsRead(mData.getJoinedUser().get(i).isIsRead());
                bean4.setMobile(mData.getJoinedUser().get(i).getMobile());
                bean4.setName(mData.getJoinedUser().get(i).getName());
                bean4.setPosition(mData.getJoinedUser().get(i).getPosition());
                mList.add(bean4);
                FeedBackId.add(mData.getJoinedUser().get(i).getID());
            }
        }
        int size3 = 0;
        // Third group uses header type 4 and row type 5.
        if (mData.getJoinPerson() != null && mData.getJoinPerson().size() > 0) {
            size3 = mData.getJoinPerson().size();
            TempBean bean5 = new TempBean();
            bean5.setType(4);
            mList.add(bean5);
            for (int i = 0; i < mData.getJoinPerson().size(); i++) {
                TempBean bean6 = new TempBean();
                bean6.setType(5);
                bean6.setBelongUnitName(mData.getJoinPerson().get(i).getBelongUnitName());
                bean6.setID(mData.getJoinPerson().get(i).getID());
                bean6.setIsRead(mData.getJoinPerson().get(i).isIsRead());
                bean6.setMobile(mData.getJoinPerson().get(i).getMobile());
                bean6.setName(mData.getJoinPerson().get(i).getName());
                bean6.setPosition(mData.getJoinPerson().get(i).getPosition());
                mList.add(bean6);
                FeedBackId.add(mData.getJoinPerson().get(i).getID());
            }
        }
        int size4 = 0;
        // Denied people use header type 6 and row type 7.
        if (mData.getDenyPerson() != null && mData.getDenyPerson().size() > 0) {
            size4 = mData.getDenyPerson().size();
            TempBean bean7 = new TempBean();
            bean7.setType(6);
            mList.add(bean7);
            for (int i = 0; i < mData.getDenyPerson().size(); i++) {
                TempBean bean8 = new TempBean();
                bean8.setType(7);
                bean8.setBelongUnitName(mData.getDenyPerson().get(i).getBelongUnitName());
                bean8.setID(mData.getDenyPerson().get(i).getID());
                bean8.setIsRead(mData.getDenyPerson().get(i).isIsRead());
                bean8.setMobile(mData.getDenyPerson().get(i).getMobile());
                bean8.setName(mData.getDenyPerson().get(i).getName());
                bean8.setPosition(mData.getDenyPerson().get(i).getPosition());
                mList.add(bean8);
                FeedBackId.add(mData.getDenyPerson().get(i).getID());
            }
        }
        int size5 = 0;
        // Cancelled joins use header type 8 and row type 9, always last in the list.
        if (mData.getCanceledJoinUser() != null && mData.getCanceledJoinUser().size() > 0) {
            size5 = mData.getCanceledJoinUser().size();
            TempBean bean9 = new TempBean();
            bean9.setType(8);
            mList.add(bean9);
            for (int i = 0; i < mData.getCanceledJoinUser().size(); i++) {
                TempBean bean10 = new TempBean();
                bean10.setType(9);
                bean10.setBelongUnitName(mData.getCanceledJoinUser().get(i).getBelongUnitName());
                bean10.setID(mData.getCanceledJoinUser().get(i).getID());
                bean10.setIsRead(mData.getCanceledJoinUser().get(i).isIsRead());
                bean10.setMobile(mData.getCanceledJoinUser().get(i).getMobile());
                bean10.setName(mData.getCanceledJoinUser().get(i).getName());
                bean10.setPosition(mData.getCanceledJoinUser().get(i).getPosition());
                mList.add(bean10);
                FeedBackId.add(mData.getCanceledJoinUser().get(i).getID());
            }
        }
        // A new adapter is built on every setData, and it receives the list and the five group
        // sizes.
        ComControlFaBuDiaoYanDetailAdapter1 adapter = new ComControlFaBuDiaoYanDetailAdapter1(THIS, mList, this, size1, size2, size3, size4, size5);
        mLv.setAdapter(adapter);
        mLv.setStackFromBottom(false);
        adapter.notifyDataSetChanged();

        // The array is rebuilt only when at least one person exists; when all groups are empty,
        // FeedBackIds keeps its earlier value.
        if (FeedBackId.size() > 0) {
            FeedBackIds = new long[FeedBackId.size()];
            for (int i = 0; i < FeedBackId.size(); i++) {
                FeedBackIds[i] = FeedBackId.get(i);
            }
        }

        // Marks answers as read only once the list tab has been seen; the reply reloads mData with
        // getDetail(false), so this does not recurse.
        if (isRereash && FeedBackIds != null) {
            SetFeedBackToReaded();
        }

        // Copies the editable fields into a fresh model for PublishSurveyActivity and the invite
        // screens, including the current invite lists.
        mModel = new PublishSurveyModel();
        mModel.SurveyID = mData.getSurveyID();
        mModel.Summary = mData.getSummary();
        mModel.Title = mData.getTitle();
        mModel.StartTime = mData.getStartTime();
        mModel.EndTime = mData.getEndTime();
        mModel.MainSpeaker = mData.getMainSpeaker();
        mModel.Area = mData.getArea();
        mModel.City = mData.getCity();
        mModel.Province = mData.getProvince();
        mModel.OfflineAddress = mData.getOfflineAddress();
        mModel.MaxUsers = mData.getMaxUsers();
        mModel.IsNeedCheck = mData.isIsNeedCheck();
        mModel.RelatePeoples = mData.getRelatePeoples();
        mModel.RelateClasses = mData.getRelateClasses();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Settings tab; hiding the badge once the list was viewed reflects that those answers
            // were marked read.
            case R.id.ll_letf:
            case R.id.huodongset:
                if (isRereash) {
                    mMDCounts.setVisibility(View.GONE);
                }
                mHDSet.setTextColor(getResources().getColor(R.color.df3031));
                mMDList.setTextColor(getResources().getColor(R.color.six));
                mLineRight.setVisibility(View.INVISIBLE);
                mLineLeft.setVisibility(View.VISIBLE);
                mScHDSet.setVisibility(View.VISIBLE);
                mLlBMMDList.setVisibility(View.GONE);
                currentPosition = 0;
                // Draws mData that was reloaded silently after marking read or approving, and then
                // clears the flag.
                if (isReSetData) {
                    setData();
                    isReSetData = false;
                }
                break;
            case R.id.ll_right:
            case R.id.mingdan:
                // List tab; the first visit sets isRereash, and each visit marks the current
                // answers read again when any exist.
                currentPosition = 1;
                mHDSet.setTextColor(getResources().getColor(R.color.six));
                mMDList.setTextColor(getResources().getColor(R.color.df3031));
                mLineRight.setVisibility(View.VISIBLE);
                mLineLeft.setVisibility(View.INVISIBLE);
                mScHDSet.setVisibility(View.GONE);
                mLlBMMDList.setVisibility(View.VISIBLE);
                isRereash = true;
                if (FeedBackIds != null) {
                    SetFeedBackToReaded();
                }

                break;
            case R.id.tv_change:
            /*修改*/
                 Intent intent = new Intent(this, PublishSurveyActivity.class);
                // Opens the editor in modify mode with the current model; its result 888 under
                // request 999 reloads this screen in onActivityResult.
                intent.putExtra("PubLishBasiInfoRequest_extra", mModel);
                intent.putExtra("PubLishBasiInfoRequest", "PubLishBasiInfoRequest_request_modify_commit");
                startActivityForResult(intent, 999);

                break;
            case R.id.tv_mingdan:
            /*添加调研名单*/
                if (mData == null) break;
                // Invite screen for the user's own organisations; the real state is passed so that
                // screen knows what stage the survey is in.
                Intent intent2 = new Intent(this, InviteMyJigouActivity.class);
                intent2.putExtra("request_extra", mModel);
                intent2.putExtra("RealState", mData.getRealState());
                intent2.putExtra("request", "requestmodifycommit");
                startActivityForResult(intent2, 999);
                break;
            case R.id.tv_yunmingdan:
            /*添加云调研名单*/
                if (mData == null) break;
                // Cloud invite screen, which also reports back through request 999 and result 888.
                Intent intent3 = new Intent(this, CloudInviteActivity.class);
                intent3.putExtra("cloud_request_extra", mModel);
                intent3.putExtra("RealState", mData.getRealState());
                intent3.putExtra("cloud_request", "cloud_request_check_commit");
                startActivityForResult(intent3, 999);
                break;
            case R.id.tv_cancel:
            /*弹出dialog*/
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_with_title, null);
                TextView titleTv = (TextView) view.findViewById(R.id.text_title);
                TextView contentTv = (TextView) view.findViewById(R.id.text_content);
                TextView cancelTv = (TextView) view.findViewById(R.id.cancel_btn);
                TextView comfirm_btn = (TextView) view.findViewById(R.id.comfirm_btn);
                // First asks for confirmation; only the confirm button starts the code chain that
                // ends in cancel().
                titleTv.setText(getString(R.string.sure_cancel_activity));
                contentTv.setText(getString(R.string.you_can_get_msg_with_success));
                final MyAlertDialog dialog = new MyAlertDialog(this, view, true);
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                comfirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Fetches a picture code, which opens the verification dialog or refreshes
                        // its image if the dialog is already open.
                        getSmsGetCheckCode();
                    }
                });
                dialog.show();
                break;

            case R.id.ll_gotoqunliao:
            case R.id.iv_goto_chat:
            case R.id.tv_goto_chat:
                if (mData == null) break;
                // Opens the survey's group conversation in RongIM, with the group ID and title
                // turned into strings.
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, mData.getGroupId() + "", mData.getTitle() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Requests a picture check code as a base64 image. It creates the verification dialog on first
     * use and otherwise only swaps the image, which is how the dialog's refresh and the SMS error
     * path get a new picture.
     */
    private void getSmsGetCheckCode() {
        Map<String, Object> map = new HashMap();
        map.put("Mobile", "");
        map.put("UserID", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                CheckCode code = gson.fromJson(((String) returnObject.getData()), new TypeToken<CheckCode>() {
                }.getType());
                // If the image cannot be decoded, nothing is shown and no dialog is opened.
                Bitmap checkcodeBitmap = BitmapUtils.fromBase64(code.PictureData);
                if (checkcodeBitmap != null) {
                    if (confirmPublishDialog == null) {
                        showConfirmPublishDialog(checkcodeBitmap);
                    } else {
                        confirmPublishDialog.setIdentifyBitmap(checkcodeBitmap);
                    }
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                showToast(returnObject.getMsg());
            }
        }, MethodName.Sms_GetCheckCode);
    }

    /**
     * 弹出确认发布验证提示框
     */
    private void showConfirmPublishDialog(Bitmap checkcodeBitmap) {
        // Listeners are attached only when the dialog is created; the dialog user's mobile comes
        // from the stored user info.
        if (confirmPublishDialog == null) {
            String mobile = ShareprefessUtill.getUserInfo(THIS).getMobile();
            confirmPublishDialog = new ConfirmPublishDialog(THIS, mobile);
            confirmPublishDialog.setOnGetSmsListner(new ConfirmPublishDialog.OnGetSmsListner() {
                @Override
                public void getSmsCode(String code) {
                    // The dialog hands back the typed picture code; an empty entry only shows a
                    // hint and sends nothing.
                    if (code != null && code.length() > 0) {
                        smsCheckCode2SendCaptcha(code);
                    } else {
                        showToast(getString(R.string.please_input_picture_code));
                    }
                }
            });
            confirmPublishDialog.setOnPuilshCommitListner(new ConfirmPublishDialog.OnPuilshCommitListner() {

                @Override
                public void onCommit(String code) {
                    // The SMS code typed by the user goes straight to the cancel request.
                    if (code != null && code.length() > 0) {
                        cancel(code);
                    } else {
                        showToast(getString(R.string.please_input_msg_code));
                    }
                }
            });
            confirmPublishDialog.setonGetPicNumberListener(new ConfirmPublishDialog.onGetPicNumberListener() {

                @Override
                public void onGetPicNumber() {
                    getSmsGetCheckCode();
                }
            });
        }
        // Set on every call; closing drops the reference so the next cancel attempt builds a new
        // dialog with fresh listeners.
        confirmPublishDialog.setonClosedListener(new ConfirmPublishDialog.onClosedListener() {
            @Override
            public void onClosed() {
                mClock.stop();
                // The stopped clock never finishes, so the next dialog may send again.
                isSent = false;
                confirmPublishDialog = null;
            }
        });
        // The bitmap is applied after creation so both the new and the existing dialog paths show
        // the latest picture.
        confirmPublishDialog.setIdentifyBitmap(checkcodeBitmap);
        confirmPublishDialog.show();
    }

    /**
     * 短信验证码
     */
    private void smsCheckCode2SendCaptcha(String code) {
        // isSent blocks a second SMS request while the countdown runs. It becomes true only after
        // a successful send and is cleared by the countdown's doFinish or by closing the dialog.
        if (!isSent) {
            // Action 4 is sent with the picture code to ask the server to text an SMS code for
            // this purpose.
            Map<String, Object> map = new HashMap();
            map.put("Mobile", "");
            map.put("UserID", Constants.USER_ID);
            map.put("CheckCode", code);
            map.put("Action", 4);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    if (!isSent) {
                        isSent = true;
                    }
                    // The countdown starts only after the server accepted the picture code.
                    mClock.start();
                }

                @Override
                public void onError(OkResponse returnObject) {
                    // A rejected picture code is used up, so a new picture is fetched at once.
                    showToast(returnObject.getMsg());
                    getSmsGetCheckCode();
                }
            }, MethodName.Sms_CheckCode2SendCaptcha);
        }
    }

    /**
     * Cancels the survey with the SMS code; on success the dialog closes and the caller receives
     * 888 so it can drop or refresh the survey.
     */
    private void cancel(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("SurveyID", SurveyID);
        map.put("Captcha", code);
        map.put("Mobile", "");
        map.put("UserID", Constants.USER_ID);

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                confirmPublishDialog.dismiss();
                showToast(getString(R.string.have_cancel_activity));

                Intent i = new Intent();
                setResult(888, i);
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                // On failure the dialog stays open so the user can retry with another code.
                showToast(returnObject.getMsg());
            }
        }, MethodName.Survey_CancelPubUnitSurvey);
    }

    /**
     * Sends every collected feedback ID at once to mark them read, then reloads mData quietly and
     * flags it for the next settings tab redraw.
     */
    private void SetFeedBackToReaded() {
        Map<String, Object> map = new HashMap();
        map.put("FeedBackIds", FeedBackIds);
        map.put("SurveyID", SurveyID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                getDetail(false);
                isReSetData = true;
            }

            @Override
            public void onError(OkResponse returnObject) {
                showToast(returnObject.getMsg());
            }
        }, MethodName.Survey_SetFeedBackToReaded);

    }

    /**
     * Approves one feedback entry. The two views belong to the adapter row and are switched to the
     * passed state on success; CheckMaxUser false lets the server approve beyond the participant
     * limit.
     */
    private void SetFeedBackPassed(final long id, final TextView tv_pass, final TextView tv_nopass, boolean CheckMaxUser) {
        passNub++;
        Map<String, Object> map = new HashMap();
        long idArray[] = new long[1];
        idArray[0] = id;
        map.put("SurveyID", SurveyID);
        map.put("FeedBackId", id);
        map.put("CheckMaxUser", CheckMaxUser);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // The row is updated directly so the user sees the result before the quiet reload
                // with getDetail(false) finishes.
                tv_nopass.setVisibility(View.GONE);
                tv_pass.setVisibility(View.VISIBLE);
                tv_pass.setText(getString(R.string.have_pass));
                isReSetData = true;
                getDetail(false);
            }

            @Override
            public void onError(OkResponse returnObject) {
                // On error the response data is parsed to see whether the failure was the
                // participant limit.
                SetFeedBackPassedBean.DataEntity Data = gson.fromJson(returnObject.getData().toString(), new TypeToken<SetFeedBackPassedBean.DataEntity>() {
                }.getType());
                // The over-limit prompt appears only while IsCheckMaxUser is still true. Clearing
                // it here means that, once confirmed, the prompt is not shown again; cancelling
                // restores the check. Confirming retries
                // the same feedback with CheckMaxUser false.
                if (Data != null && Data.isExceedMaxLimit() && IsCheckMaxUser) {
                    IsCheckMaxUser = false;
                    View v = LayoutInflater.from(SecretaryFabuDetail.this).inflate(R.layout.dialog_over_limit, null);
                    TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                    TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                    // The prompt embeds the current limit, for example "...30..." for MaxUsers 30.
                    tv_content.setText(getString(R.string.people_number_pass_limit1) + mData.getMaxUsers() + getString(R.string.people_number_pass_limit2));
                    TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
                    mDialogLimit = new MyAlertDialog(THIS, v, false);
                    mDialogLimit.show();
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialogLimit.dismiss();
                            IsCheckMaxUser = true;
                        }
                    });
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialogLimit.dismiss();
                            // Retries the same row with the limit check turned off; IsCheckMaxUser
                            // stays false, so later approvals also skip the check.
                            SetFeedBackPassed(id, tv_pass, tv_nopass, false);
                        }
                    });
                } else {
                    // For any other failure the not-pass view is made clickable again and the
                    // server message is shown.
                    tv_nopass.setClickable(true);
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Survey_SetFeedBackPassed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back behaves like the title bar back button: result 888 after the list tab was seen, and
        // the key is consumed.
        if (keyCode == event.KEYCODE_BACK) {
            if (isRereash) {
                Intent i = new Intent();
                setResult(888, i);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnPass(int i, TextView tv_pass, TextView tv_nopass) {
        // Follows the current IsCheckMaxUser state, so after the owner accepted the over-limit
        // prompt later approvals are not checked against the limit.
        if (IsCheckMaxUser) {
            SetFeedBackPassed(mList.get(i).getID(), tv_pass, tv_nopass, true);
        } else {
            SetFeedBackPassed(mList.get(i).getID(), tv_pass, tv_nopass, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取到修改后的调研信息
        if (requestCode == 999 && resultCode == 888) {
            // Request 999 covers the editor and both invite screens; their result 888 triggers a
            // full reload with redraw.
            getDetail(true);
        }

    }
}
