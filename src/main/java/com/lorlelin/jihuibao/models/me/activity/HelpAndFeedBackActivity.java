/*
 * Feedback screen where the user picks bug or advice by tapping one of two rows. Each row has an
 * image that marks the current choice, and type records it (0 bug, 1 advice). The commit button
 * calls commit, which branches on type.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;

/**
 * 帮助与反馈
 */
public class HelpAndFeedBackActivity extends BaseSlideFinishActivity implements OnClickListener {

    private LinearLayout bugLy, adviceLy;
    private EditText editText;
    private TextView tv;
    private ImageView bugIv, adviceIv;
    private Button commitBt;
    /**
     * Always kept in step with which of bugIv and adviceIv is visible.
     */
    private int type = 0;// 0代表Bug,1代表advice

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_help_and_feedback);
        setTitleText(R.string.me_help);
        setSimpleFinish();
        editText = (EditText) findViewById(R.id.help_feedback_Et);
        tv = (TextView) findViewById(R.id.help_feedback_Tv);
        bugLy = (LinearLayout) findViewById(R.id.help_feedback_bugLy);
        adviceLy = (LinearLayout) findViewById(R.id.help_feedback_adViceLy);
        bugIv = (ImageView) findViewById(R.id.help_feedback_bugIv);
        adviceIv = (ImageView) findViewById(R.id.help_feedback_adViceTv);
        commitBt = (Button) findViewById(R.id.help_feedback_commitBt);
        // Bug is the default, and the images are set to match so indicator and type agree from the
        // start.
        type = 0;
        bugIv.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the image's space, so the rows do not shift when the
        // choice changes.
        adviceIv.setVisibility(View.INVISIBLE);
        bugLy.setOnClickListener(this);
        adviceLy.setOnClickListener(this);
        commitBt.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {


    }

    private void commit() {
        if (type == 0) {

        } else if (type == 1) {

        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; then only this screen's three ids are handled, and
        // other ids fall through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.help_feedback_bugLy:
                // Each choice sets type and both images together, so exactly one image is visible.
                type = 0;
                bugIv.setVisibility(View.VISIBLE);
                adviceIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.help_feedback_adViceLy:
                type = 1;
                bugIv.setVisibility(View.INVISIBLE);
                adviceIv.setVisibility(View.VISIBLE);
                break;
            case R.id.help_feedback_commitBt:
                commit();
                break;
        }
    }
}
