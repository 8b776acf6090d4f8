/*
 * Shown after a survey is published. It takes the published model from the "SURVEYMODEL" extra and
 * offers a button that returns to the publishing page, plus a share dialog with two targets that
 * builds a link from the model's SurveyID and Title. The title-bar back and the hardware back key
 * share one rule: go to ComFaBuActivity if ActivityManager reports it open, otherwise go to the
 * main activity.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.widget.MyAlertDialog;

public class PublishSurveySuccessActivity extends BaseSlideFinishActivity {

    private TextView success_back_tv;
    private PublishSurveyModel surveymodel;
    private MyAlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSlideLanscape = true;
        // The share handlers read SurveyID and Title from this model without a null check, so a
        // launch without the extra fails when sharing.
        surveymodel = (PublishSurveyModel) getIntent().getSerializableExtra("SURVEYMODEL");
        initViews();
        initDatas();
        initEvent();
    }

    private void initEvent() {
        success_back_tv.setOnClickListener(this);
        success_back_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_publish_success_back_tv://点击返回到秘书发布页面
                // CLOSE=true and position=0 are read by ComFaBuActivity. finish() then removes
                // this screen so it is not left underneath.
                Intent intent = new Intent(PublishSurveySuccessActivity.this, ComFaBuActivity.class);
                intent.putExtra("CLOSE", true);
                intent.putExtra("position", 0);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_publish_survey_success);
        setTitleText(getString(R.string.publish_success));
        setTitleRightText(getString(R.string.share));
        titleView.setTitleLeftBack();
        // Same routing as the KEYCODE_BACK case in onKeyDown below, so both back paths lead to the
        // same place.
        titleView.setTitleLeftOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                boolean hasOpen = ActivityManager.getInstance().checkActivity(ComFaBuActivity.class);
                if (hasOpen) {
                    ActivityManager.getInstance().goComFaBuActivity();
                } else {
                    ActivityManager.getInstance().backToMainActivity();
                }
            }
        });
        titleView.setRightTextSize(16);
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        success_back_tv = (TextView) findViewById(R.id.activity_publish_success_back_tv);
    }

    private void onShare() {
        showPopWindow();
    }
    @Override
    protected void initDatas() {

    }

    protected void showPopWindow() {
        // Inflated with no root, so the view's own root layout params are not applied until the
        // dialog attaches it.
        View view = getLayoutInflater().inflate(R.layout.pop_window_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        mDialog = new MyAlertDialog(this, view, true);
        mDialog.show();
        // A tap on the outer parent layout closes the dialog, which works as
        // tap-outside-to-dismiss.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        // Two of the four share targets are hidden, leaving layoutPYQ and layoutWeiXin plus the
        // cancel text.
        layoutFriend.setVisibility(View.GONE);
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setVisibility(View.GONE);
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the share call starts, so it is not left open
                // behind the share flow.
                mDialog.dismiss();
                // The link is the fixed prefix plus SurveyID plus "/2"; for SurveyID 15 it ends in
                // "/Waiting/15/2".
                String url = "http://www.survey-share.example/app/Waiting/" + surveymodel.SurveyID + "/2";
                String title = surveymodel.Title;
                // Html.fromHtml turns the share_text resource into plain text, with markup
                // removed, for the description.
                String desc = Html.fromHtml(getString(R.string.share_text)).toString();
                wxShareMeeting(url, title, desc, 1);//分享到朋友圈
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                String url = "http://www.survey-share.example/app/Waiting/" + surveymodel.SurveyID + "/2";
                String title = surveymodel.Title;
                String desc = Html.fromHtml(getString(R.string.share_text)).toString();
                wxShareMeeting(url, title, desc, 0);//分享给微信好友
            }
        });
        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
    /**
     * 点击按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true), so the base class never handles it for this screen; any
        // other key goes to super.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean hasOpen = ActivityManager.getInstance().checkActivity(ComFaBuActivity.class);
                if (hasOpen) {
                    ActivityManager.getInstance().goComFaBuActivity();
                } else {
                    ActivityManager.getInstance().backToMainActivity();
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
