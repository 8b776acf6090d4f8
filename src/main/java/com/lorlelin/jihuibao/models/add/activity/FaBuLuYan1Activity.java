/*
 * Collects the fields of a new road show (meeting type, start time, on/offline way and, for online
 * ways, video or audio) and posts them to the RoadShow_AddRoadShow method. The type and time come
 * back from FaBuLuYanActivity and DateSelectActivity through onActivityResult, while the way and
 * media are picked on this screen in onClick. All these paths share count, which tallies three
 * finished parts (type, time, and way plus media), and first-time flags that stop a part from
 * being counted twice; when count reaches 3 the finish button takes the red style. A successful
 * post shows a dialog that leads on to ComFaBuActivity.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.bean.RoadShowClassifyListBean;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.widget.MyAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class FaBuLuYan1Activity extends BaseSlideFinishActivity {
    protected LinearLayout mLlMt;
    protected LinearLayout mLlSt;
    protected LinearLayout mLlSp;
    protected LinearLayout mLlYp;
    protected LinearLayout mLlOnline;
    protected LinearLayout mLlOffline;
    protected LinearLayout mLlOnoroffline;
    protected TextView mTvMt;
    protected TextView mTvSt;
    protected TextView mTvShiPing;
    protected TextView mTvYinPing;
    protected ImageView mIvShiPing;
    protected ImageView mIvYinPing;
    protected LinearLayout mLlYinshiping;


    RoadShowClassifyListBean bean = new RoadShowClassifyListBean();
    int id = -1;
    int i = 1;
    private Button finishBt;
    private boolean isShipingOpen = false;
    private boolean isYinpingOpen = false;
    /**
     * Selected way: 0 until the user picks one, 1 for ll_online, 2 for ll_onoroffline, 3 for
     * ll_offline; submitted as Way.
     */
    private int way = 0;
    /**
     * Selected media: 0 video, 1 audio, -1 none; choosing offline resets it to -1.
     */
    private int EMediaType = -1;
    protected String mClassifyName;
    protected String mExpectedTime;
    /**
     * Finished parts out of three: type, start time, and the way (offline alone, or an online way
     * with a media choice). It only decides the finish button's background; the submit check reads
     * the fields themselves.
     */
    private int count = 0;
    /**
     * True while offline holds the third point of count, so repeated offline clicks add nothing
     * and leaving offline can take the point back.
     */
    private boolean isonfirst = false;
    private boolean isofffrist = false;
    /**
     * Set once the start time has been counted and never cleared, so later time picks only replace
     * the text.
     */
    private boolean istimefrist = false;
    /**
     * Set once the meeting type has been counted, either from the launching intent or from the
     * picker, and never cleared.
     */
    private boolean iscomfrist = false;
    protected String mDateformate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run first: it finds every view that intEvents then registers this
        // activity on.
        super.onCreate(savedInstanceState);
        initViews();
        intDatas();
        intEvents();
    }


    private void intEvents() {
        mLlMt.setOnClickListener(this);
        mLlSt.setOnClickListener(this);
        mLlOnline.setOnClickListener(this);
        mLlOffline.setOnClickListener(this);
        mLlOnoroffline.setOnClickListener(this);
        mIvShiPing.setOnClickListener(this);
        mIvYinPing.setOnClickListener(this);
        mLlSp.setOnClickListener(this);
        mLlYp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch updates the highlights for its choice, adjusts count for the part it
        // changes, then sets finishBt's background from count.
        switch (v.getId()) {
            case R.id.ll_mt:
                // Opens the type picker with the current type text; the answer arrives in
                // onActivityResult under request 123 with result code 111.
                Intent intent = new Intent(FaBuLuYan1Activity.this, FaBuLuYanActivity.class);
                intent.putExtra("ClassifyName", mTvMt.getText());
                startActivityForResult(intent, 123);
                break;
            case R.id.ll_st:
                // Start-time picker; answered under request 456 with result code 222.
                Intent intent1 = new Intent(FaBuLuYan1Activity.this, DateSelectActivity.class);
                startActivityForResult(intent1, 456);
                break;
            case R.id.ll_online:
                mLlYinshiping.setVisibility(View.VISIBLE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(this, R.color.fabuselector));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mLlOnoroffline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                // Online still needs a media choice, so leaving offline takes back offline's
                // part. Clearing isofffrist lets a later media pick count.
                if (way == 3 && isofffrist) {
                    count--;
                    isofffrist = false;
                }

                // Example: type and time picked (count 2), offline chosen (3, red), then online:
                // offline's point is taken back, count falls to 2 and the button turns grey until
                // a media is chosen.
                if (count == 3) {
                    finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                } else {
                    finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                }
                way = 1;
                break;
            case R.id.ll_offline:
                // Offline hides the media row and clears both toggles so no earlier media choice
                // stays on screen or in EMediaType.
                isShipingOpen = false;
                isYinpingOpen = false;
                mIvShiPing.setImageResource(R.drawable.shiping_n);
                mIvYinPing.setImageResource(R.drawable.yingping_n);
                mLlYinshiping.setVisibility(View.GONE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(this, R.color.fabuselector));
                mLlOnoroffline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                way = 3;
                // Offline adds a point only if no media had been counted; if an online way with
                // media was chosen, that media's point is kept and now stands for offline, since
                // EMediaType is reset just below.
                if (EMediaType == -1 && !isofffrist) {
                    count++;
                }
                if (count == 3) {
                    finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                }
                isofffrist = true;
                EMediaType = -1;
                break;
            case R.id.ll_onoroffline:
                mLlYinshiping.setVisibility(View.VISIBLE);
                mLlOnline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mLlOffline.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mLlOnoroffline.setBackgroundColor(ContextCompat.getColor(this, R.color.fabuselector));
                // Unlike the online branch, isofffrist is cleared here whatever the previous way
                // was.
                if (way == 3 && isofffrist) {
                    count--;
                }
                isofffrist = false;
                if (count == 3) {
                    finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                } else {
                    finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                }
                way = 2;
                break;
            case R.id.shiping:
            case R.id.ll_sp:
                // Video and audio exclude each other: picking video first turns the audio toggle
                // off.
                mTvYinPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                mIvYinPing.setImageResource(R.drawable.yingping_n);
                isYinpingOpen = false;

                isShipingOpen = !isShipingOpen;
                if (isShipingOpen) {
                    // Switching straight from audio (EMediaType 1) keeps the point audio already
                    // added, and no point is added while offline holds it.
                    if (EMediaType != 1 && !isofffrist) {
                        count++;
                    }
                    if (count == 3) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                    EMediaType = 0;
                    mIvShiPing.setImageResource(R.drawable.shiping_p);
                    mTvShiPing.setTextColor(ContextCompat.getColor(this, R.color.six));
                } else {
                    mIvShiPing.setImageResource(R.drawable.shiping_n);
                    mTvShiPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                    // Turning video off takes one point from count; for example type, time and
                    // video at 3 drop to 2 and the button greys.
                    count--;
                    EMediaType = -1;
                    if (count == 3) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                }
                break;
            case R.id.yinping:
            case R.id.ll_yp:
                // Mirror of the video branch with 0 and 1 swapped: picking audio first turns the
                // video toggle off.
                mIvShiPing.setImageResource(R.drawable.shiping_n);
                mTvShiPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                isShipingOpen = false;
                isYinpingOpen = !isYinpingOpen;
                if (isYinpingOpen) {
                    if (EMediaType != 0 && !isofffrist) {
                        count++;
                    }
                    EMediaType = 1;
                    if (count == 3) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                    mIvYinPing.setImageResource(R.drawable.yingping_p);
                    mTvYinPing.setTextColor(ContextCompat.getColor(this, R.color.six));
                } else {
                    mTvYinPing.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                    mIvYinPing.setImageResource(R.drawable.yingping_n);
                    count--;
                    EMediaType = -1;
                    if (count == 3) {
                        finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                    } else {
                        finishBt.setBackgroundResource(R.drawable.shape_conner_4c);
                    }
                }

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Type picker answer: a non-empty name is counted once; an empty one is still shown but
        // adds nothing to count.
        if (requestCode == 123 && resultCode == 111) {
            mClassifyName = data.getStringExtra("ClassifyName");
            if (!iscomfrist && mClassifyName.length() > 0) {
                count++;
                iscomfrist = true;
            }
            if (count == 3) {
                finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
            }
            mTvMt.setText(mClassifyName);
        }
        if (requestCode == 456 && resultCode == 222) {
            // Only the first time pick adds to count; later picks just replace the shown time.
            if (!istimefrist) {
                count++;
                istimefrist = true;
            }
            if (count == 3) {
                finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
            }
            mExpectedTime = data.getStringExtra("expectedTime");
            // mDateformate is the value submitted as StartTime; mExpectedTime is only displayed.
            mDateformate = data.getStringExtra("mDateformate");
            mTvSt.setText(mExpectedTime);
        }

    }

    private void intDatas() {
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_fabu_luyan1);
        setSimpleFinish();
        setTitleText(R.string.add_luyan);
        // A type handed in by the launcher is shown and counted right away.
        String ClassifyName2 = getIntent().getStringExtra("ClassifyName");
        finishBt = (Button) findViewById(R.id.fabu_luyan_finishBt);

        mLlMt = (LinearLayout) findViewById(R.id.ll_mt);
        mLlSt = (LinearLayout) findViewById(R.id.ll_st);
        mLlSp = (LinearLayout) findViewById(R.id.ll_sp);
        mLlYp = (LinearLayout) findViewById(R.id.ll_yp);

        mLlOnline = (LinearLayout) findViewById(R.id.ll_online);
        mLlOffline = (LinearLayout) findViewById(R.id.ll_offline);
        mLlOnoroffline = (LinearLayout) findViewById(R.id.ll_onoroffline);
        mLlYinshiping = (LinearLayout) findViewById(R.id.ll_yinshiping);
        mIvShiPing = (ImageView) findViewById(R.id.shiping);
        mIvYinPing = (ImageView) findViewById(R.id.yinping);

        mTvMt = (TextView) findViewById(R.id.tv_mt);
        mTvSt = (TextView) findViewById(R.id.tv_st);
        mTvShiPing = (TextView) findViewById(R.id.tv_shiping);
        mTvYinPing = (TextView) findViewById(R.id.tv_yinping);


        // An absent or empty type leaves count at 0; setting iscomfrist stops the picker result
        // from counting the type again.
        if (ClassifyName2 != null && !"".equals(ClassifyName2)) {
            mTvMt.setText(ClassifyName2);
            count++;
            iscomfrist = true;
        }

        // Submission is gated by the field values, not by count: type, then time, then way and
        // media are checked in that order, and the first missing one gets its own toast.
        finishBt.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                if (mTvMt.getText() != null && !mTvMt.getText().toString().equals("")) {
                    if (mTvSt.getText() != null && !mTvSt.getText().toString().equals("")) {
                        // Offline (3) needs no media; the two online ways need EMediaType set.
                        if (way == 0) {
                            showToast(getString(R.string.please_select_on_or_off_line));
                        } else if (way == 3 || EMediaType != -1) {
                            //做接口
                            initAddRoadShow();
                        } else {
                            showToast(getString(R.string.please_select_video_or_audio));
                        }
                    } else {
                        showToast(getString(R.string.please_select_publish_time));
                    }
                } else {
                    showToast(getString(R.string.please_select_type_meeting));
                }
            }
        });
    }

    /**
     * Builds the request parameters and posts them through the inherited requestBean and doPost;
     * the progress dialog is closed in both callbacks.
     */
    private void initAddRoadShow() {
        showDialog(getString(R.string.submitting));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", Constants.USER_ID);
        map.put("Classify", mTvMt.getText());
        // Way and MediaType are left out while they hold their unset values, 0 and -1.
        if (way != 0) {
            map.put("Way", way);
        }
        if (EMediaType != -1) {
            map.put("MediaType", EMediaType);
        }
        // StartTime takes the formatted value from DateSelectActivity, not the text shown on
        // screen.
        map.put("StartTime", mDateformate);

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean
                , new OkPostListener<String>() {
                    @Override
                    public void onSuccess(OkResponse<String> returnObject) {
                        closeDialog();
                        showFaBuSucessDialog();

                    }
                    @Override
                    public void onError(OkResponse<String> returnObject) {
                        closeDialog();
                        // A state other than -1 is passed to del401State; -1 shows the server's
                        // message.
                        if (returnObject.getState() != -1) {
                            del401State(returnObject.getState());
                        } else {
                            showToast(returnObject.getMsg());
                        }
                    }
                }
                , MethodName.RoadShow_AddRoadShow);
    }

    private void showFaBuSucessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fabu_sucess, null);
        final MyAlertDialog dialog = new MyAlertDialog(this, view, false);
        dialog.show();
        TextView commitBt = (TextView) view.findViewById(R.id.fabu_sucess_comitBt);

        commitBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent();
                // Result code 111 is set before finish so the caller receives it, then
                // ComFaBuActivity opens with position 1.
                setResult(111, intent1);
                intent1.putExtra("position", 1);
                intent1.setClass(FaBuLuYan1Activity.this, ComFaBuActivity.class);
                startActivity(intent1);
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

}
