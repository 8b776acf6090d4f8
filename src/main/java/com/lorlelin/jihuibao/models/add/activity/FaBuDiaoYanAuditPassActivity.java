/*
 * Shows one survey's details and audit result, fetched from the server by ID, and lets the viewer
 * edit it, invite others, view its statistics or join it. initViews reads the "ID" and "IsView"
 * extras and binds the views. initDatas then posts the Survey_GetSurveyDetail request, and its
 * success callback stores the parsed SurveyModelBean in the bean field and fills the screen. The
 * click listener and the share dialog read that same bean, so their actions depend on the request
 * having succeeded. A matching result from the edit screen reloads the data and closes this screen
 * with a result.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * titleView, requestBean, EncryptType, THIS, doPost, showToast, del401State, shareToContacts,
 * sendSMS, wxShareMeeting and SurveyJumpSeclete are not declared here and come from the base
 * classes.
 */
public class FaBuDiaoYanAuditPassActivity extends BaseSlideFinishActivity {
    private RelativeLayout ivBack;
    private TextView title, StartTime, company, ConveneNum, UnitName, Creator, Industry, summary, jion, statistics, modify, invite;
    private CircleImageView logo;
    private ImageView cover, audit_img;
    private TextView audit_state;
    private View view1, view2, view3, view11, view22, view33;
    private LinearLayout sv;
    /**
     * Defaults to 1 when the intent carries no "ID" extra; it is sent as SurveyID and passed on to
     * the edit and join actions.
     */
    private Integer mSurveyID;
    /**
     * Taken from the "IsView" extra, default false, and sent unchanged with the detail request.
     */
    private Boolean IsView;
    /**
     * Holds a copy of RealState, taken only when the join button is tapped.
     */
    private Integer state;
    /**
     * Stays null until the first successful detail response; the logo and unit-name handler skips
     * its action while it is null.
     */
    private SurveyModelBean bean;
    private String content = "";
    /**
     * Replaced by a new dialog each time showPopWindow runs; the share handlers dismiss whichever
     * dialog is current.
     */
    private MyAlertDialog mDialog;
    private LinearLayout layoutFriend, layoutMsg, layoutPYQ, layoutWeiXin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initDatas because the request callback writes into the views
        // bound there.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        addContentView(R.layout.activity_fabudiaoyanaudit);
        // The base class's title bar is hidden; this layout supplies its own back control, ivBack.
        titleView.setVisibility(View.GONE);
        mSurveyID = getIntent().getIntExtra("ID", 1);
        IsView = getIntent().getBooleanExtra("IsView", false);
        title = (TextView) findViewById(R.id.title);
        audit_img = (ImageView) findViewById(R.id.audit_img);
        StartTime = (TextView) findViewById(R.id.time);
        company = (TextView) findViewById(R.id.company);
        ConveneNum = (TextView) findViewById(R.id.num);
        logo = (CircleImageView) findViewById(R.id.logo);
        // The logo and UnitName share one switch case in the listener, and both open the company
        // home page.
        logo.setOnClickListener(listener);
        cover = (ImageView) findViewById(R.id.cover);
        UnitName = (TextView) findViewById(R.id.UnitName);
        UnitName.setOnClickListener(listener);
        Creator = (TextView) findViewById(R.id.legal);
        Industry = (TextView) findViewById(R.id.Industry);
        summary = (TextView) findViewById(R.id.summary);
        sv = (LinearLayout) findViewById(R.id.sv);
        ivBack = (RelativeLayout) findViewById(R.id.ivBack);
        audit_state = (TextView) findViewById(R.id.audit_state);
        modify = (TextView) findViewById(R.id.modify);
        invite = (TextView) findViewById(R.id.invite);
        statistics = (TextView) findViewById(R.id.statistics);
        jion = (TextView) findViewById(R.id.jion);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view11 = findViewById(R.id.view11);
        view22 = findViewById(R.id.view22);
        view33 = findViewById(R.id.view33);
        ivBack.setOnClickListener(listener);
        modify.setOnClickListener(listener);
        invite.setOnClickListener(listener);
        statistics.setOnClickListener(listener);
        jion.setOnClickListener(listener);

    }

    @Override
    protected void initDatas() {
        // The body parameters are SurveyID, UserId and IsView; requestBean adds the session user,
        // token and device id, and EncryptType selects the encryption flag.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SurveyID", mSurveyID);
        params.put("UserId", Constants.USER_ID);
        params.put("IsView", IsView);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setParameters(params);
        requestBean.setIsEncrypt(EncryptType);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The response data is cast to a String and parsed with the shared Gson instance
                // into a SurveyModelBean.
                bean = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<SurveyModelBean>() {
                }.getType());
                title.setText(bean.getTitle());
                StartTime.setText(bean.getStartTime());
                company.setText(bean.getBelongUnit().getUnitName());
                // RealState 0 shows the notpass image, the shenheweitongguo text in colour df3031
                // and the modify button. State 1 shows auditing, shenhezhong and modify. Any other
                // value, for example 2, shows pass and shenhetongguo, and setshow reveals the
                // other actions.
                if (bean.getRealState() == 0) {
                    modify.setVisibility(View.VISIBLE);
                    audit_state.setText(getString(R.string.shenheweitongguo));
                    audit_img.setImageResource(R.drawable.notpass);
                    audit_state.setTextColor(ContextCompat.getColor(FaBuDiaoYanAuditPassActivity.this, R.color.df3031));
                } else if (bean.getRealState() == 1) {
                    audit_state.setText(getString(R.string.shenhezhong));
                    audit_img.setImageResource(R.drawable.auditing);
                    audit_state.setTextColor(ContextCompat.getColor(FaBuDiaoYanAuditPassActivity.this, R.color.textreserve));
                    modify.setVisibility(View.VISIBLE);
                } else {
                    audit_img.setImageResource(R.drawable.pass);
                    audit_state.setText(getString(R.string.shenhetongguo));
                    audit_state.setTextColor(ContextCompat.getColor(FaBuDiaoYanAuditPassActivity.this, R.color.shenhetongguo));
                    setshow();
                }
                ImageLoderUtil.displayWhiteImage(bean.getBelongUnit().getLogo(), logo);
                // A null or empty cover string falls back to the bundled fabubacg drawable.
                if (bean.getCover() != null && !bean.getCover().equals("")) {
                    ImageLoderUtil.displayImage(bean.getCover(), cover);
                } else {
                    cover.setImageResource(R.drawable.fabubacg);
                }
                //参与人员
                ConveneNum.setText(bean.getUserList().size() + "");
                ImageLoderUtil.displayImage(bean.getBelongUnit().getLogo(), logo);
                UnitName.setText(bean.getBelongUnit().getUnitName());
                Industry.setText(bean.getBelongUnit().getIndustry());
                // The summary arrives as HTML and is rendered as styled text; the modify action
                // later reads this rendered text back as plain text.
                summary.setText(Html.fromHtml(bean.getSummary()));
                // Joins the creator's unit abbreviation and true name with a single space.
                Creator.setText(bean.getCreator().getBelongUnitChiNameAbbr() + " " + bean.getCreator().getTrueName());

            }

            @Override
            public void onError(OkResponse returnObject) {
                // State -1 shows the server message as a toast; any other state is handled by
                // del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Survey_GetSurveyDetail);

    }

    /**
     * Called only in the branch for states other than 0 and 1. It makes the four action buttons
     * and six views visible, and nothing in this class hides them again.
     */
    protected void setshow() {
        modify.setVisibility(View.VISIBLE);
        invite.setVisibility(View.VISIBLE);
        statistics.setVisibility(View.VISIBLE);
        jion.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view11.setVisibility(View.VISIBLE);
        view22.setVisibility(View.VISIBLE);
        view33.setVisibility(View.VISIBLE);
    }

    /*
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id; ids not listed fall through to default and do
            // nothing.
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.modify:// 修改。
                    // Only state 0 opens XiuGaiDiaoYanActivity with request code 456, passing the
                    // rendered summary, the survey ID and IsView true. States 1 and above get a
                    // toast that refuses the change.
                    if (bean.getRealState() == 0) {
                        Intent intent = new Intent(THIS, XiuGaiDiaoYanActivity.class);
                        intent.putExtra("content", summary.getText().toString());
                        intent.putExtra("ID", mSurveyID);
                        intent.putExtra("IsView",true);
                        startActivityForResult(intent, 456);
                    } else if (bean.getRealState() == 1) {
                        showToast(getString(R.string.change_pending_meetting));
                    } else {
                        showToast(getString(R.string.change_approved_meetting));
                    }
                    break;
                case R.id.invite: // 邀请参与
                    // States 0 and 1 refuse the invite with a toast; only other states open the
                    // share dialog.
                    if (bean.getRealState() == 0 || bean.getRealState() == 1) {
                        showToast(getString(R.string.no_invita_no_approved_meetting));
                    } else {
                        showPopWindow();
                    }
                    break;
                case R.id.statistics: // 统计。
                    Intent intent = new Intent(THIS, StatisticsActivity.class);
                    // Sends the tag "001" and the bean's own SurveyID, not mSurveyID, to the
                    // statistics screen.
                    intent.putExtra("tag", "001");
                    intent.putExtra("ID", bean.getSurveyID());
                    startActivity(intent);
                    break;
                case R.id.jion:// 参与。
                    // Saves RealState in the state field, then hands the intent's survey ID and
                    // that state to SurveyJumpSeclete.
                    state = bean.getRealState();
                    SurveyJumpSeclete(mSurveyID, state);

                    break;
                case R.id.logo:// 单位头像和单位名称。
                case R.id.UnitName:
                    // Before the detail response arrives, a tap on the logo or name is ignored.
                    if (bean == null) {
                        break;
                    }
                    Intent intent2 = new Intent(THIS, ComHomePageActivity.class);
                    intent2.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair of request code 456 and result code 2341 from the edit screen is handled.
        // It calls initDatas, then sets result code 111 with no data and finishes, so the caller
        // also learns of the change.
        if (requestCode == 456 && resultCode == 2341) {
            initDatas();
            setResult(111, null);
            finish();
        }

    }

    protected void showPopWindow() {
        // Inflates a fresh pop_window_share layout on each call; tapping its parent container
        // dismisses the dialog.
        View viewPop = getLayoutInflater().inflate(R.layout.pop_window_share, null);
        LinearLayout parent = (LinearLayout) viewPop.findViewById(R.id.parent);
        mDialog = new MyAlertDialog(this, viewPop, true);
        mDialog.show();
        // One map is shared by all share options; each puts its own "channel" value, overwriting
        // the last, before logging the click_share_but analytics event.
        final HashMap<String, String> map = new HashMap<>();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        layoutFriend = (LinearLayout) viewPop.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The contacts share needs only the survey ID.
                shareToContacts(bean.getSurveyID());
                mDialog.dismiss();
            }
        });
        layoutMsg = (LinearLayout) viewPop.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The SMS text is msshare_addmeeting1, then the survey title, then
                // msshare_addmeeting2.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();

            }
        });
        layoutPYQ = (LinearLayout) viewPop.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The shared link is the fixed base plus the SurveyID and a "/2" suffix. The HTML
                // summary is flattened to plain text for the description, and the final argument
                // is 1 here, where the channel is TimeLine.
                wxShareMeeting("http://www.share-host.example/app/Waiting/"
                                + bean.getSurveyID() + "/2",
                        bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        layoutWeiXin = (LinearLayout) viewPop.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // Same link, title and description as the TimeLine option, but with final argument
                // 0, where the channel is WeChat.
                wxShareMeeting("http://www.share-host.example/app/Waiting/"
                                + bean.getSurveyID() + "/2",
                        bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialog.dismiss();
            }
        });

        // Cancel only closes the dialog and logs no analytics event.
        TextView tvCancl = (TextView) viewPop.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

}
