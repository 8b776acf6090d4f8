/*
 * Edits an existing survey. initeGetSurveyDetail loads it by SurveyID and fills the form and the
 * fields way, EMediaType and UnitId. Taps change the way and the media type, and child screens
 * return a company, an expected date or a summary through onActivityResult. The finish button
 * checks the form and then calls UpdateSurvey. UpdateSurvey sends each value the user changed, or
 * else the loaded value kept in bean; on success the summary is handed back to the caller and the
 * screen closes. Views must be found before the load starts and before listeners are attached.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.jihui.bean.ComInfo;
import com.lorlelin.jihuibao.models.me.bean.EditSurveyModelBean;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class XiuGaiDiaoYanActivity extends BaseSlideFinishActivity {

    /**
     * At most one of these two flags is true, because tapping either media option clears the
     * other; both are cleared when offline is chosen.
     */
    private boolean isShipingOpen = false;
    private boolean isYinpingOpen = false;
    /**
     * It is 0 until a choice is made, and 0 blocks finishing. ll_online sets it to 1 and
     * ll_offline sets it to 3; 2 only comes from a loaded survey.
     */
    private int way = 0;
    /**
     * It is -1 when no media option is selected, 0 after the ll_sp/shiping option and 1 after the
     * ll_yp/yinping option. Finishing needs a value other than -1 unless way is 3.
     */
    private int EMediaType = -1;
    private String state = "";
    private Intent intent;
    /**
     * It holds the survey as loaded; UpdateSurvey falls back to its name, date and summary when
     * the user left them unchanged.
     */
    private EditSurveyModelBean bean = new EditSurveyModelBean();
    /**
     * It is sent as "UnitId" in the update; the value comes from the load or from a company picked
     * on the search screen.
     */
    private Integer UnitId;
    /**
     * This request code is matched in onActivityResult together with RESULT_OK to read the chosen
     * company.
     */
    public static final int REQUEST_COMPANY_NAME = 204;
    /**
     * It is read from the "ID" extra and used both to load the survey and to update it.
     */
    private Integer SurveyID;
    protected LinearLayout mLlYinshiping, mLlOffline;
    protected TextView mTvShiPing, mTvYinPing;
    protected LinearLayout mLlYp, mTemp, mTemp1;
    protected ImageView mIvYinPing;
    protected LinearLayout mLlSp;
    protected ImageView mIvShiPing;
    protected TextView mTvReason, mEtReason;
    protected TextView mTvSt;
    protected TextView mTvMt;
    protected LinearLayout mLlMt, mLlOnline, mLlSt;
    protected CheckBox mCb;

    private int count = 0;
    private Button finishBt;


    /**
     * It stays null until a company comes back from the search screen; UpdateSurvey uses that to
     * decide whether the displayed name is a new choice.
     */
    protected ComInfo mCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: it reads SurveyID, which the load sends, and it finds the
        // views that the success callback fills in. initEvents needs those views too.
        initViews();
        // 获取调研详情
        initeGetSurveyDetail();
        initEvents();
    }

    private void initEvents() {
        mLlMt.setOnClickListener(this);
        mLlOnline.setOnClickListener(this);
        mLlOffline.setOnClickListener(this);
        mEtReason.setOnClickListener(this);
        mTvReason.setOnClickListener(this);
        mIvShiPing.setOnClickListener(this);
        mIvYinPing.setOnClickListener(this);
        finishBt.setOnClickListener(this);
        mLlSp.setOnClickListener(this);
        mLlYp.setOnClickListener(this);
        mTemp1.setOnClickListener(this);
        mTemp.setOnClickListener(this);
        mTvSt.setOnClickListener(this);
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        // The layout is added before the findViewById calls below, because every view looked up
        // there comes from it.
        addContentView(R.layout.activity_publish_diaoyan);
        setSimpleFinish();
        setTitleText(getString(R.string.change_survey));

        finishBt = (Button) findViewById(R.id.fabu_luyan_finishBt);
        mLlMt = (LinearLayout) findViewById(R.id.ll_mt);
        mLlSt = (LinearLayout) findViewById(R.id.ll_st);
        mLlSp = (LinearLayout) findViewById(R.id.ll_sp);
        mLlYp = (LinearLayout) findViewById(R.id.ll_yp);
        mLlOnline = (LinearLayout) findViewById(R.id.ll_online);
        mLlOffline = (LinearLayout) findViewById(R.id.ll_offline);
        mTemp = (LinearLayout) findViewById(R.id.temp);
        mTemp1 = (LinearLayout) findViewById(R.id.temp1);

        mTvMt = (TextView) findViewById(R.id.tv_mt);
        mTvSt = (TextView) findViewById(R.id.tv_st);
        mIvShiPing = (ImageView) findViewById(R.id.shiping);
        mIvYinPing = (ImageView) findViewById(R.id.yinping);
        mEtReason = (TextView) findViewById(R.id.et_diaoyanreason);
        mTvReason = (TextView) findViewById(R.id.tv_diaoyanreason);
        mLlYinshiping = (LinearLayout) findViewById(R.id.ll_yinshiping);
        finishBt.setBackgroundResource(R.drawable.shape_conner_black);

        Intent intent = getIntent();
        // When the extra is absent, the default of 1 is used as the survey id.
        SurveyID = intent.getIntExtra("ID", 1);

        mTvShiPing = (TextView) findViewById(R.id.tv_shiping);
        mTvYinPing = (TextView) findViewById(R.id.tv_yinping);

        mCb = (CheckBox) findViewById(R.id.checkbox);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All registered views share this handler and are told apart by their view id.
        switch (v.getId()) {
            case R.id.fabu_luyan_finishBt:
                //完成
                if (mTvMt.getText().toString() != null && !mTvMt.getText().toString().equals("")) {
                    if (mTvSt.getText().toString() != null && !mTvSt.getText().toString().equals("")) {
                        if (way == 0) {
                            showToast(getString(R.string.please_select_on_or_off_line));
                            return;
                        }

                        // Offline (way 3) skips the media check. With way 1 and EMediaType -1, the
                        // video/audio toast is shown and nothing is sent.
                        if (way == 3 || EMediaType != -1) {

                            // The text is trimmed, so a summary of only spaces counts as empty.
                            if (mEtReason.getText().toString().trim() != null && !mEtReason.getText().toString().trim().equals("")) {
                                UpdateSurvey();

                            } else {
                                showToast(getString(R.string.please_select_survey_purpose));
                            }
                        } else {
                            showToast(getString(R.string.please_select_video_or_audio));
                        }
                    } else {
                        showToast(getString(R.string.please_input_expect_time));
                    }
                } else {
                    showToast(getString(R.string.please_input_com_name));
                }
                break;
            case R.id.ll_mt:
                intent = new Intent(this, SearchDiaoyanComActivity.class);
                startActivityForResult(intent, REQUEST_COMPANY_NAME);
                break;
            case R.id.tv_st:
                intent = new Intent(this, DateSelectActivity.class);
                // The date screen's answer is read in onActivityResult when request 456 comes back
                // with result code 222.
                startActivityForResult(intent, 456);
                break;
            case R.id.ll_online:
                // The grey background (shape_conner_4c) only signals that no media is chosen yet;
                // the finish click's own checks still decide whether anything is sent.
                if (EMediaType == -1) {
                    finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                } else {
                    finishBt.setBackgroundResource(R.drawable.shape_conner_black);
                }
                mLlYinshiping.setVisibility(View.VISIBLE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.fabuselector));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.white));
                way = 1;
                // 线上
                break;
            case R.id.ll_offline:
                finishBt.setBackgroundResource(R.drawable.shape_conner_black);
                // Offline clears both media flags, their icons and EMediaType, so going back
                // online means picking a media option again.
                isShipingOpen = false;
                isYinpingOpen = false;
                mIvShiPing.setImageResource(R.drawable.shiping_n);
                mIvYinPing.setImageResource(R.drawable.yingping_n);
                mLlYinshiping.setVisibility(View.GONE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.white));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.fabuselector));

                way = 3;
                EMediaType = -1;
                break;
            case R.id.ll_sp:
            case R.id.shiping:
                isYinpingOpen = false;
                // Tapping again unselects the option and resets EMediaType to -1. The other option
                // is cleared first, which keeps the two exclusive.
                isShipingOpen = !isShipingOpen ? true : false;
                mTvYinPing.setTextColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.num_grey));
                mIvYinPing.setImageResource(R.drawable.yingping_n);

                if (isShipingOpen) {
                    EMediaType = 0;
                    finishBt.setBackgroundResource(R.drawable.shape_conner_black);
                    mIvShiPing.setImageResource(R.drawable.shiping_p);
                    mTvShiPing.setTextColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.six));
                } else {
                    EMediaType = -1;
                    finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    mIvShiPing.setImageResource(R.drawable.shiping_n);
                    mTvShiPing.setTextColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.num_grey));
                }
                // 视频
                break;
            case R.id.ll_yp:
            case R.id.yinping:
                isShipingOpen = false;
                // This mirrors the other media option: it toggles this one and sets EMediaType to
                // 1 when it turns on and to -1 when it turns off.
                isYinpingOpen = !isYinpingOpen ? true : false;
                mIvShiPing.setImageResource(R.drawable.shiping_n);
                mTvShiPing.setTextColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.num_grey));

                if (isYinpingOpen) {
                    finishBt.setBackgroundResource(R.drawable.shape_conner_black);
                    EMediaType = 1;
                    mIvYinPing.setImageResource(R.drawable.yingping_p);
                    mTvYinPing.setTextColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.six));
                } else {
                    EMediaType = -1;
                    mIvYinPing.setImageResource(R.drawable.yingping_n);
                    mTvYinPing.setTextColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.num_grey));
                    finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                }
                // 音频
                break;

            case R.id.temp1:
            case R.id.tv_diaoyanreason:
            case R.id.et_diaoyanreason:
            case R.id.temp:
                // Four views open the same summary screen. The current summary is passed as
                // "content" so it can be edited, and it comes back on request 1234 with result
                // code 111.
                intent = new Intent(this, DiaoYanTargetActvity.class);
                intent.putExtra("content", mEtReason.getText().toString());
                startActivityForResult(intent, 1234);
                break;
        }
    }


    /**
     * It posts SurveyID under Survey_GetEditSurvey. requestBean is shared with UpdateSurvey, which
     * sets its parameters again before its own post.
     */
    private void initeGetSurveyDetail() {
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setParameters(SurveyID);
        requestBean.setIsEncrypt(EncryptType);

        doPost(requestBean, new OkPostListener<Object>() {
            @Override
            public void onSuccess(OkResponse<Object> returnObject) {
                // The response data is a JSON string, parsed into the EditSurveyModelBean that
                // UpdateSurvey later falls back on.
                bean = gson.fromJson((String) returnObject.getData(), new TypeToken<EditSurveyModelBean>() {
                }.getType());
                // UnitId is set here, and again when another company is picked on the search
                // screen.
                UnitId = bean.getBelongUnitId();
                mTvMt.setText(bean.getBelongUnitName());
                mTvSt.setText(bean.getExpectDate());
                mEtReason.setText(bean.getSummary());
                // Way 2 only shows the media row and leaves both backgrounds unchanged. Any other
                // value leaves way at 0, so the user must choose before finishing.
                switch (bean.getWay()) {
                    case 1: // 线上
                        way = 1;
                        mLlYinshiping.setVisibility(View.VISIBLE);
                        mLlOnline.setBackgroundColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.fabuselector));
                        mLlOffline.setBackgroundColor(ContextCompat.getColor(XiuGaiDiaoYanActivity.this, R.color.white));
                        break;
                    case 2:
                        way = 2;
                        mLlYinshiping.setVisibility(View.VISIBLE);
                        break;
                    case 3: // 线下
                        way = 3;
                        mLlYinshiping.setVisibility(View.GONE);
                        break;
                }
                // The flags, icons and EMediaType are restored from the saved media type.
                switch (bean.getMediaType()) {
                    case 0:// 视频
                        isShipingOpen = true;
                        EMediaType = 0;
                        mIvShiPing.setImageResource(R.drawable.shiping_p);
                        break;
                    case 1:// 音频
                        isYinpingOpen = true;
                        EMediaType = 1;
                        mIvYinPing.setImageResource(R.drawable.yingping_p);
                        break;

                }


            }

            @Override
            public void onError(OkResponse<Object> returnObject) {
                // State -1 shows the server message; any other state is passed to del401State.
                if (returnObject.getState() == -1) {
                    showToast(returnObject.getMsg());
                } else {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetEditSurvey);

    }

    /**
     * It builds the update map. For the name, the date and the summary, it uses the user's edit
     * when one was made and otherwise the value loaded into bean.
     */
    private void UpdateSurvey() {
        String UpdateSurvey = MethodName.Survey_UpdateSurvey;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("SurveyId", SurveyID);
        map.put("UserId", Constants.USER_ID);
        map.put("UnitId", UnitId);

        // A company picked on the search screen means the displayed name is new, so it is sent;
        // otherwise the loaded name is sent.
        if (mCompany != null && mCompany.getChiNameAbbr().length() > 0) {
            map.put("mChiNameAbbr", mTvMt.getText().toString());
        } else {
            map.put("mChiNameAbbr", bean.getBelongUnitName());
        }

        // mDateformate is only set by the date screen. Without it, the loaded date is cut by
        // position: year before 年, month from index 5 up to 月, day from index 8 up to 日. For
        // "YYYY年MM月DD日" that gives "YYYY-MM-DD", which relies on a four-digit year and a two-digit
        // month.
        if (mDateformate != null && mDateformate.length() > 0) {
            map.put("ExpectDate", mDateformate);
        } else {
            final String yearSource = bean.getExpectDate();
            final String monthSource = bean.getExpectDate();
            final String daySource = bean.getExpectDate();
            final String year = yearSource.substring(0, yearSource.indexOf("年"));
            final String month = monthSource.substring(5, monthSource.indexOf("月"));
            final String day = daySource.substring(8, daySource.indexOf("日"));
            map.put("ExpectDate", year + "-" + month + "-" + day);
        }

        // mContent is non-empty only after the summary screen returned text; onActivityResult also
        // put that text into mEtReason, which is what gets sent here.
        if (mContent != null && mContent.length() > 0) {
            map.put("Summary", mEtReason.getText().toString());
        } else {
            map.put("Summary", bean.getSummary());
        }
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener<Object>() {
            @Override
            public void onSuccess(OkResponse<Object> returnObject) {
                // Success shows a toast and then hands control to showFaBuSucessDialog, which
                // closes the screen.
                showToast(getString(R.string.change_sussessful));
                showFaBuSucessDialog();
            }

            @Override
            public void onError(OkResponse<Object> returnObject) {
                showToast(returnObject.getMsg());
                // State -1 shows the server message; other states go to del401State.
                if (returnObject.getState() == -1) {
                    showToast(returnObject.getMsg());
                } else {
                    del401State(returnObject.getState());
                }
            }
        }, UpdateSurvey);
    }

    /**
     * It closes the dialog and starts a SixtyTimeClock. When that clock calls doFinish, the
     * current summary is returned as "summary" with result code 2341 and the activity finishes;
     * doClock does nothing.
     */
    private void showFaBuSucessDialog() {
        closeDialog();
        SixtyTimeClock clock = new SixtyTimeClock(0, new SixtyTimeClock.ISixClocl() {
            @Override
            public void doFinish() {
                Intent oIntent = new Intent();
                oIntent.putExtra("summary", mEtReason.getText().toString());
                setResult(2341, oIntent);
                finish();
            }

            @Override
            public void doClock(int time) {
            }

        });
        clock.start();
    }

    /**
     * mExpectedTime is the text shown in mTvSt, mDateformate is the form sent to the server, and
     * mContent is the summary returned by the summary screen.
     */
    protected String mExpectedTime;
    protected String mDateformate;
    protected String mContent;
    protected String mClassifyName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks both the request code and the result code, so a child screen closed
        // without that result code leaves the fields as they were.
        if (requestCode == 456 && resultCode == 222) {
            mExpectedTime = data.getStringExtra("expectedTime");
            mDateformate = data.getStringExtra("mDateformate");
            mTvSt.setText(mExpectedTime);
        }

        if (requestCode == 1234 && resultCode == 111) {
            mContent = data.getStringExtra("content");
            mEtReason.setText(mContent);
            // Text aligns left when a summary is present and right when it is empty.
            if (!TextUtils.isEmpty(mContent)) {
                mEtReason.setGravity(Gravity.LEFT);
            } else {
                mEtReason.setGravity(Gravity.RIGHT);
            }
        }

        switch (requestCode) {
            case REQUEST_COMPANY_NAME: {
                switch (resultCode) {
                    case RESULT_OK: {
                        // The company arrives as JSON and is parsed into ComInfo. Its name is
                        // shown, and UnitId is replaced so the update refers to the new company.
                        if (data.hasExtra("company")) {
                            String companyJsonStr = data.getStringExtra("company");
                            mCompany = new Gson().fromJson(companyJsonStr, ComInfo.class);
                            mTvMt.setText(mCompany.getChiNameAbbr());
                            UnitId = mCompany.getUnitId();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            default:
                break;
        }
    }

}
