/*
 * Screen that collects a survey request (a company, an expected date, an online or offline way
 * with a media type when online, a purpose text and an anonymity flag) and posts it to the
 * Survey_AddSurvey method. Company, date and purpose come back from child screens through
 * onActivityResult, keyed by request codes 204, 456 and 1234, while way and media type are set by
 * taps in onClick. A shared counter of finished sections turns the finish button red when it
 * reaches 4, but submitting is gated separately by the checks on the finish tap. On success a
 * dialog closes the screen with result 111 and opens MeFaBuActivity.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.jihui.bean.ComInfo;
import com.lorlelin.jihuibao.models.me.activity.MeFaBuActivity;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布调研
 *
 */
public class FaBuDiaoYanActivity extends BaseSlideFinishActivity implements View.OnTouchListener {
    /**
     * Request code for the company search screen; its reply is handled in the switch at the end of
     * onActivityResult, and only on RESULT_OK.
     */
    public static final int REQUEST_COMPANY_NAME=204;
    protected TextView mEtReason;
    protected LinearLayout mTemp;
    protected TextView mTvMt;
    protected TextView mTvSt;
    protected LinearLayout mLlMt;
    protected LinearLayout mLlSt;
    protected ImageView mIvShiPing;
    protected LinearLayout mLlOnline;
    protected ImageView mIvYinPing;
    protected LinearLayout mLlOffline;
    protected TextView mTvShiPing;
    protected LinearLayout mLlSp;
    protected TextView mTvYinPing;
    protected LinearLayout mLlYp;
    protected LinearLayout mLlYinshiping;
    protected String mClassifyName;
    /**
     * Text shown in the time field, while mDateformate holds the value sent as ExpectDate; both
     * come from the date screen's reply.
     */
    protected String mExpectedTime;
    protected String mDateformate;
    /**
     * Parsed from the search screen's JSON reply; when set, its UnitId replaces the prefilled mId
     * at submit time.
     */
    protected ComInfo mCompany;
    protected CheckBox mCb;
    protected RelativeLayout mRlNiMing;
    protected LinearLayout mTemp1;
    protected TextView mTvReason;
    protected TextView mTv1,mTv2;
    private Button finishBt;//完成
    private boolean isShipingOpen=false;//视频
    private boolean isYinpingOpen=false;//音频
    /**
     * 0 means no way picked yet, and the finish tap refuses it; onClick only ever sets 1 or 3.
     */
    private int way=0;//发布方式,线上1,线下3
    /**
     * -1 means no media picked, 0 is video and 1 is audio; choosing offline resets it to -1.
     */
    private int EMediaType=-1;//音视频
    Intent intent;
    private String mCom="";
    private int mId=-1;
    /**
     * Number of sections judged complete (company, time, way with media, purpose); at 4 the finish
     * button gets the red background, e.g. prefilled company 1, date 2, purpose 3, offline 4.
     */
    private int count=0;
    /**
     * The offline, time, company and reason flags make sure each section adds to count at most
     * once, even when it is picked again.
     */
    private boolean isonfirst=false,isofffrist=false,istimefrist=false,iscomfrist=false,isresonfrist=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initEvents attaches listeners to the views it looks
        // up.
        initViews();
        initDatas();
        initEvents();
    }

    /**
     * Every view below routes its clicks to this activity's onClick override, which switches on
     * the view id.
     */
    private void initEvents() {
        mLlMt.setOnClickListener(this);
        mLlOnline.setOnClickListener(this);
        mLlOffline.setOnClickListener(this);
        mEtReason.setOnClickListener(this);
        mTvReason.setOnClickListener(this);
        mIvShiPing.setOnClickListener(this);
        mIvYinPing.setOnClickListener(this);
        finishBt.setOnClickListener(this);
        mLlSt.setOnClickListener(this);
        mLlSp.setOnClickListener(this);
        mLlYp.setOnClickListener(this);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mRlNiMing.setOnClickListener(this);
        mTemp1.setOnClickListener(this);
        mTemp.setOnClickListener(this);
        // The checked state is read only at submit time, in initAddSurvey.
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        // The layout is added before the findViewById calls below, so those ids resolve against
        // it.
        addContentView(R.layout.activity_publish_diaoyan);
        setSimpleFinish();
        setTitleText(getString(R.string.add_diaoyan));
        // A caller may prefill the company with its short name and UnitId; a missing UnitId reads
        // as -1.
        mCom = getIntent().getStringExtra("ChiNameAbbr");
        mId=  getIntent().getIntExtra("UnitId",-1);


        finishBt = (Button) findViewById(R.id.fabu_luyan_finishBt);
        mLlMt = (LinearLayout) findViewById(R.id.ll_mt);
        mLlSt = (LinearLayout) findViewById(R.id.ll_st);
        mLlSp = (LinearLayout) findViewById(R.id.ll_sp);
        mLlYp = (LinearLayout) findViewById(R.id.ll_yp);
        mTemp = (LinearLayout) findViewById(R.id.temp);
        mTemp1 = (LinearLayout) findViewById(R.id.temp1);

        mLlOnline = (LinearLayout) findViewById(R.id.ll_online);
        mLlOffline = (LinearLayout) findViewById(R.id.ll_offline);

        mRlNiMing = (RelativeLayout) findViewById(R.id.rl_niming);
        mRlNiMing.setVisibility(View.VISIBLE);
        mTvMt = (TextView) findViewById(R.id.tv_mt);
        mTvSt = (TextView) findViewById(R.id.tv_st);
        mIvShiPing = (ImageView) findViewById(R.id.shiping);
        mIvYinPing = (ImageView) findViewById(R.id.yinping);
        mEtReason = (TextView) findViewById(R.id.et_diaoyanreason);
        mTvReason = (TextView) findViewById(R.id.tv_diaoyanreason);
        mLlYinshiping = (LinearLayout) findViewById(R.id.ll_yinshiping);
        mTvShiPing = (TextView) findViewById(R.id.tv_shiping);
        mTvYinPing = (TextView) findViewById(R.id.tv_yinping);
        mCb = (CheckBox) findViewById(R.id.checkbox);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv2 = (TextView) findViewById(R.id.tv2);
        // Prefill counts only when the name is non-empty and an id is present; iscomfrist then
        // stops a later search result from counting the company a second time.
        if(!(mCom==null||mCom.equals("")||mId==-1))
        {
            mTvMt.setText(mCom);
            count = 1;
            iscomfrist=true;
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fabu_luyan_finishBt://完成
                // Checks run in a fixed order and show the first missing item: company, time, way,
                // then the media or purpose checks.
                if(mTvMt.getText().toString()==null||mTvMt.getText().toString().equals(""))
                {
                    showToast(getString(R.string.please_input_com_name));
                }else if(mTvSt.getText().toString()==null||mTvSt.getText().toString().equals(""))
                {
                    showToast(getString(R.string.please_input_expect_time));
                }else if(way==0)
                {
                    showToast(getString(R.string.please_select_on_or_off_line));
                }else if(way==3||EMediaType!=-1)
                {
                    if (mEtReason.getText().toString().trim()!=null&&!mEtReason.getText().toString().trim().equals("")){
                        initAddSurvey();
                    }else {
                        showToast(getString(R.string.please_select_survey_purpose));
                    }
                }else {
                    showToast(getString(R.string.please_select_video_or_audio));
                }
                break;

            case R.id.ll_mt://公司选择
                intent = new Intent(this, SearchDiaoyanComActivity.class);
                startActivityForResult(intent, REQUEST_COMPANY_NAME);
                break;
            case R.id.ll_st://预计时间
                intent = new Intent(FaBuDiaoYanActivity.this, DateSelectActivity.class);
                // Request 456 is answered with result code 222 in onActivityResult.
                startActivityForResult(intent, 456);
                break;
            case R.id.ll_online://线上
                // Only online shows the video/audio row.
                mLlYinshiping.setVisibility(View.VISIBLE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(this, R.color.fabuselector));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                // Switching from offline takes the offline section back out of count, because
                // online is only complete once a media type is chosen.
                if(way==3) {
                    count--;
                    isofffrist=false;
                }
                if (count == 4) {
                    finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                } else {
                    finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                }
                // way is set after the recolor, so the count check above still ran against the
                // previous state.
                way=1;
                break;
            case R.id.ll_offline://线下
                // Going offline clears both media toggles and their icons, because offline needs
                // no media.
                isShipingOpen=false;
                isYinpingOpen=false;
                mIvShiPing.setImageResource(R.drawable.shiping_n);
                mIvYinPing.setImageResource(R.drawable.yingping_n);

                mLlYinshiping.setVisibility(View.GONE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(this, R.color.fabuselector));
                way=3;
                // Adds to count only if no media type already stood for this section and offline
                // has not been counted; e.g. online with audio (count already raised) then offline
                // adds nothing.
                if (EMediaType == -1 && !isofffrist) {
                    count++;
                }
                if (count == 4) {
                    finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                }
                // Marks offline as counted; together with the EMediaType reset below, this keeps
                // later media taps from counting again while it stays set.
                isofffrist = true;
                EMediaType = -1;
                break;
            case R.id.ll_sp:
            case R.id.shiping:
                // Video and audio are exclusive, so picking video first clears the audio state.
                mTvYinPing.setTextColor(Color.parseColor("#cccccc"));
                mIvYinPing.setImageResource(R.drawable.yingping_n);
                isYinpingOpen=false;
                // Each tap toggles video on or off.
                isShipingOpen=(!isShipingOpen);
                if (isShipingOpen) {
                    // No increment when switching from audio (EMediaType 1), because that choice
                    // already counted the section; e.g. audio then video leaves count unchanged.
                    if (EMediaType != 1 && !isofffrist) {
                        count++;
                    }if (count == 4) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                    EMediaType = 0; //0为可视化采访
                    mIvShiPing.setImageResource(R.drawable.shiping_p);
                    mTvShiPing.setTextColor(ContextCompat.getColor(this, R.color.six));
                } else {
                    mIvShiPing.setImageResource(R.drawable.shiping_n);
                    mTvShiPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                    // Turning video off takes the section back out of count and clears the media
                    // type.
                    count--;
                    EMediaType = -1;
                    if (count == 4) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                }
                break;
            case R.id.ll_yp:
            case R.id.yinping:
                mIvShiPing.setImageResource(R.drawable.shiping_n);
                mTvShiPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                isShipingOpen=false;
                isYinpingOpen=(!isYinpingOpen);
                if (isYinpingOpen) {
                    // Mirror of the video case: switching from video (EMediaType 0) to audio does
                    // not count the section again.
                    if (EMediaType != 0 && !isofffrist) {
                        count++;
                    }
                    EMediaType = 1;
                    //1为音频
                    if (count == 4) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                    mIvYinPing.setImageResource(R.drawable.yingping_p);
                    mTvYinPing.setTextColor(ContextCompat.getColor(this, R.color.six));
                } else {
                    mTvYinPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                    mIvYinPing.setImageResource(R.drawable.yingping_n);
                    // Turning audio off takes the section back out of count; EMediaType is cleared
                    // below.
                    count--;
                    if (count == 4) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                    EMediaType = -1;
                }
                break;
            case R.id.tv_diaoyanreason://调研目的
            case R.id.et_diaoyanreason://调研目的
            case R.id.temp1:
            case R.id.temp:
                // Opens the purpose editor with the current text as "content" so it can be edited;
                // it answers request 1234 with result 111.
                intent = new Intent(this, DiaoYanTargetActvity.class);
                intent.putExtra("content", mEtReason.getText().toString());
                startActivityForResult(intent, 1234);
                break;
            case R.id.tv1:
            case R.id.tv2:
            case R.id.rl_niming:
                // Tapping the label texts or the row flips the checkbox, so the whole row acts as
                // the toggle.
                if (mCb.isChecked()) {
                    mCb.setChecked(false);
                } else {
                    mCb.setChecked(true);
                }
                break;
        }
    }


    /**
     * Builds the request map from the screen state and posts it; the finish tap calls this only
     * after its checks pass.
     */
    private void initAddSurvey() {
        /**
         * 调研发布
         */
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);//用户Id 否
        // A company picked through search wins over the UnitId passed in by the caller.
        if (mCompany!=null)
            mId=mCompany.getUnitId();
        map.put("UnitId", mId);//	系统唯一编号 否
        // Way and MediaType are left out of the map when unset, and AnonymousPublish is sent only
        // when checked.
        if (way!=0)
        map.put("Way", way);//1线上2专业机构线下3普通机构线下 是
        if (EMediaType!=-1)
        map.put("MediaType", EMediaType);//	0可视化采访1音频 线上是，线下:否
        if (mCb.isChecked()) {
            map.put("AnonymousPublish", true);
        }
        // Sends the formatted date from the date screen, not the text shown in the time field.
        map.put("ExpectDate", mDateformate);//期望调研时间
        map.put("Summary", mEtReason.getText().toString());//摘要
        // The progress dialog is closed in both callbacks below.
        showDialog(getString(R.string.submitting));
        // requestBean comes from the base class; it is filled with device id, encryption flag,
        // parameters, user id and token before doPost.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse okResponse) {
                closeDialog();
                showFaBuSucessDialog();
            }

            @Override
            public void onError(OkResponse okResponse) {
                closeDialog();
                // A state of -1 shows the server message; any other state goes to del401State.
                if (okResponse.getState() != -1) {
                    del401State(okResponse.getState());
                } else {
                    showToast(okResponse.getMsg());
                }
            }
        }, MethodName.Survey_AddSurvey);
    }


    /**
     * Shows a success dialog whose confirm button sets result 111, closes this screen and opens
     * MeFaBuActivity.
     */
    private void showFaBuSucessDialog(){
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_fabu_sucess,null);
        MyAlertDialog dialog=new MyAlertDialog(this,view,false);
        dialog.show();
        TextView commitBt= (TextView) view.findViewById(R.id.fabu_sucess_comitBt);
        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data=new Intent();
                setResult(111,data);
                finish();
                startActivity(MeFaBuActivity.class);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Date reply: counts the time section once, then stores both the shown text and the
        // formatted value.
        if (requestCode == 456 && resultCode == 222)//调研时间
        {
            if (!istimefrist) {
                count++;
                istimefrist=true;
            }
            if (count == 4) {
                finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
            }
            mExpectedTime = data.getStringExtra("expectedTime");
            mDateformate = data.getStringExtra("mDateformate");
            mTvSt.setText(mExpectedTime);

        }
        // Purpose reply: counts only on the first non-empty text.
        if (requestCode == 1234 && resultCode == 111)
        {
            String content = data.getStringExtra("content");
            if (!isresonfrist && content.length() > 0) {
                count++;
                isresonfrist=true;
            }
            if (count == 4) {
                finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
            }
            mEtReason.setText(content);
            // Filled text is aligned left, and an empty field goes back to right alignment.
            if (!TextUtils.isEmpty(content)) {
                mEtReason.setGravity(Gravity.LEFT);
            } else {
                mEtReason.setGravity(Gravity.RIGHT);
            }

        }
        switch (requestCode) {
            case REQUEST_COMPANY_NAME:
                switch (resultCode) {
                    case RESULT_OK:
                        // The company arrives as a JSON string and is parsed with Gson into
                        // ComInfo; its short name fills the company field.
                        if (data.hasExtra("company")) {
                            String companyJsonStr = data.getStringExtra("company");//机构

                            // iscomfrist may already be set by the prefill in initViews, in which
                            // case this pick does not change count.
                            if (!iscomfrist && companyJsonStr.length() > 0) {
                                count++;
                                iscomfrist=true;
                            }
                            if (count == 4) {
                                finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                            }
                            mCompany = new Gson().fromJson(companyJsonStr, ComInfo.class);
                            mTvMt.setText(mCompany.getChiNameAbbr());
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On touch release of either purpose view, opens the same editor as the click path;
        // returning false lets the event go on to other handlers.
        if (event.getAction()==MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.tv_diaoyanreason://调研目的
                case R.id.et_diaoyanreason://调研目的
                    intent = new Intent(FaBuDiaoYanActivity.this, DiaoYanTargetActvity.class);
                    intent.putExtra("content", mEtReason.getText().toString());
                    startActivityForResult(intent, 1234);
                    break;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end for the analytics agent are paired in onResume and onPause under the
        // same page name.
        MobclickAgent.onPageStart("open_page_survey");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("open_page_survey");
        MobclickAgent.onPause(this);
    }
}
