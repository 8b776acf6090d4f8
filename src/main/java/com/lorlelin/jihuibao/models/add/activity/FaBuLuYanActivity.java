/*
 * Lets the user choose which kind of road show to publish: one entry opens
 * FaBuAudioVedioMeetingActivity and the other opens PublishSurveyActivity. onCreate runs
 * initViews, which loads the layout, finds both entries and sets up the layout's own title bar,
 * then intEvents, which routes both entries to onClick. getData requests the classification list
 * through the inherited requestBean and doPost, pads it, builds a FaBuLuYanAdapter for the grid
 * and preselects the entry named by mStringExtra. showFaBuSucessDialog shows a confirmation that
 * returns result code 111 and opens MeFaBuActivity.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.adapter.FaBuLuYanAdapter;
import com.lorlelin.jihuibao.models.add.bean.RoadShowClassifyListBean;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.me.activity.MeFaBuActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyActivity;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.widget.LineGridView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.TitleView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class FaBuLuYanActivity extends BaseSlideFinishActivity implements View.OnClickListener {

    /**
     * Class name to preselect in getData, compared with each bean's getClassifyName.
     */
    protected String mStringExtra;
    private Button finishBt;
    RoadShowClassifyListBean bean = new RoadShowClassifyListBean();
    /**
     * Grid index of the preselected class, with bean holding it; -1 means nothing is selected.
     */
    int id = -1;
    int i = 1;
    private FaBuLuYanAdapter adapter;
    private List<RoadShowClassifyListBean> mList;
    private LineGridView gridView;
    private RelativeLayout publish_audio_video_rl;
    private RelativeLayout publish_field_research_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, because intEvents uses the two entries it finds.
        initViews();
        intDatas();
        intEvents();
    }


    private void intEvents() {
        publish_audio_video_rl.setOnClickListener(this);
        publish_field_research_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the two entries are dispatched by view id.
        super.onClick(v);
        int i = v.getId();
        switch (i){
            case R.id.publish_audio_video_rl://音像会议
                Intent toFabuAudioVedioMeettingIntent = new Intent(THIS,FaBuAudioVedioMeetingActivity.class);
                startActivity(toFabuAudioVedioMeettingIntent);
                break;
            case R.id.publish_field_research_rl://实地调研
                Intent toPublishSurveyIntent = new Intent(THIS,PublishSurveyActivity.class);
                // Tags the launch with the PubLishBasiInfoRequest extra set to the value shown.
                toPublishSurveyIntent.putExtra("PubLishBasiInfoRequest","PubLishBasiInfoRequest_request_new");
                startActivity(toPublishSurveyIntent);
                break;
        }
    }

    private void intDatas() {
    }
    protected TitleView mTitleView;
    /**
     * Hides the inherited titleView and sets up the layout's TitleView instead, so it must run
     * after mTitleView is found in initViews; the status bar colour comes from R.color.title.
     */
    private  void initTitle(){
        NavigationbarUtil.setBarColor(FaBuLuYanActivity.this, R.color.title); // NavigationbarUtil修改状态栏颜色设置
        titleView.setVisibility(View.GONE);
        mTitleView.setBackColor(ContextCompat.getColor(FaBuLuYanActivity.this,R.color.white)); // 修改标题栏颜色
        mTitleView.setTitleMiddleColor(ContextCompat.getColor(FaBuLuYanActivity.this,R.color.white));
        mTitleView.setTitleMiddleText(getString(R.string.add_luyan)); // 中部标题

        mTitleView.setTitleLeftBack(); // 左侧返回键
        mTitleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 点击返回键
            }
        });
    }

    @Override
    protected void initViews() {
        // setContentView replaces the whole content, and the layout brings its own title_view.
        setContentView(R.layout.activity_fabu_luyan);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        publish_audio_video_rl = (RelativeLayout) findViewById(R.id.publish_audio_video_rl);
        publish_field_research_rl = (RelativeLayout) findViewById(R.id.publish_field_research_rl);

        initTitle();
    }
    protected LinearLayout mLl_bot;
    protected int mGridViewH;
    protected void getData() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean
                , new OkPostListener<String>() {
                    @Override
                    public void onSuccess(OkResponse<String> returnObject) {
                        // TypeToken keeps the generic List type so Gson can build
                        // RoadShowClassifyListBean items.
                        Type type = new TypeToken<List<RoadShowClassifyListBean>>() {
                        }.getType();
                        mList = HttpBaseActivity.gson.fromJson(returnObject.getData(), type);

                        // Short lists are padded with null cells up to 9, e.g. 5 classes gain 4
                        // nulls; lists of 9 or more stay as they are, so later code must allow
                        // null cells.
                        if (mList.size() < 9) {
                            for (int i = mList.size(); i < 9; i++) {
                                mList.add(null);
                            }
                        }
                        // Grid height is what remains of the screen after a 40dp title, an 86dp
                        // bottom bar and the status bar; e.g. a 1920 px screen where these come to
                        // 120, 258 and 72 px leaves 1470 px.
                        int titleH = ScreenUtils.dp2px(FaBuLuYanActivity.this, 40);
                        int botH = ScreenUtils.dp2px(FaBuLuYanActivity.this, 86);
                        mGridViewH = ScreenUtils.getScreenHeight(FaBuLuYanActivity.this) -
                                titleH - botH - ScreenUtils.getStatusHeight(FaBuLuYanActivity.this);
                        adapter = new FaBuLuYanAdapter(mList, THIS, mGridViewH);

                        // Every cell whose name equals mStringExtra is selected in turn, so with
                        // duplicates the last one wins; null cells are skipped before
                        // getClassifyName is called.
                        if (mStringExtra != null && !"".equals(mStringExtra)) {
                            for (int i1 = 0; i1 < mList.size(); i1++) {
                                if (mList.get(i1) != null && mList.get(i1).getClassifyName().equals(mStringExtra)) {
                                    adapter.setSeclection(i1);
                                    id = i1;
                                    bean = mList.get(i1);
                                    finishBt.setBackgroundResource(R.drawable.save_redbtn_selector);
                                }
                            }
                        }

                        // The adapter is attached only after it is built and any selection is set.
                        gridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        intEvents();
                    }
                    @Override
                    public void onError(OkResponse<String> returnObject) {
                        // Errors close the dialog; state -1 shows the server message, other states
                        // go to del401State.
                        closeDialog();
                        if (returnObject.getState() != -1) {
                            del401State(returnObject.getState());
                        } else {
                            showToast(returnObject.getMsg());
                        }
                    }
                }

                , MethodName.RoadShow_GetRoadShowClassifyList

        );
    }


    private void showFaBuSucessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fabu_sucess, null);
        final MyAlertDialog dialog = new MyAlertDialog(this, view, false);
        dialog.show();
        TextView commitBt = (TextView) view.findViewById(R.id.fabu_sucess_comitBt);

        commitBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();

                // Result code 111 is set before finish so the caller receives it; MeFaBuActivity
                // is then opened through the inherited startActivity(Class).
                setResult(111, intent1);
                dialog.dismiss();
                finish();
                startActivity(MeFaBuActivity.class);
            }
        });
    }

    @Override
    protected void initDatas() {
    }


}
