/*
 * Shows the details and audit result of one road show the user published, and offers edit, invite,
 * statistics and join actions according to that result. initViews binds the views and reads the
 * road show ID and IsView flag from the launching intent. initDatas posts those values to
 * RoadShow_GetRoadShowDetail, and the success callback fills the shared bean field and the views.
 * It also picks the status badge and buttons from RealState. The click listener and the share
 * dialog read that bean afterwards. Returning from the edit screen with the expected codes reloads
 * the data and closes this screen with a result for its caller.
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
import com.lorlelin.jihuibao.models.add.bean.GetRoadShowDetailBean;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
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
 * 内容：发布说明会的审核详情
 */
public class FaBuDetailsAuditPassActivity extends BaseSlideFinishActivity {
    private TextView category;
    private ImageView state_img;
    private TextView audit_state;
    private TextView title;
    private TextView BookShowTime;
    private TextView RoadShowHost;
    private CircleImageView logo;
    private TextView Industry;
    private TextView ChiNameAbbr;
    private TextView Summary;
    private TextView dress;
    private TextView invite;
    private TextView statistics;
    private TextView jion;
    private ImageView cover;
    /**
     * Separator views that stay as the layout defines them until setshow makes all six visible for
     * a passed road show.
     */
    private View view1, view2, view3, view11, view22, view33;
    private RelativeLayout ivBack;
    private TextView modify;
    /**
     * Taken from the "ID" extra, 0 when the extra is absent; sent as RoadShowID and reused by the
     * modify and jion actions.
     */
    private Integer mRoadShowID;
    /**
     * Taken from the "IsView" extra, defaulting to true, and forwarded unchanged as a request
     * parameter.
     */
    private Boolean IsView;
    /**
     * Stays null until the detail request succeeds; only the logo and ChiNameAbbr click cases
     * check for null before reading it.
     */
    private GetRoadShowDetailBean bean;
    private LinearLayout sv;
    /**
     * Written from bean each time jion is clicked, just before it is handed to
     * RoadShowJumpSeclete.
     */
    private Integer state;
    private LinearLayout layoutMsg;
    private LinearLayout layoutFriend;
    private LinearLayout layoutPYQ;
    private LinearLayout layoutWeiXin;
    /**
     * Replaced on every showPopWindow call; the handlers in that method dismiss whichever dialog
     * is current.
     */
    private MyAlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the request starts because the success callback writes straight
        // into them.
        super.onCreate(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        // The layout is added before any findViewById call; the inherited title bar is hidden and
        // this layout's ivBack handles going back.
        addContentView(R.layout.activity_fabudetail_auditstate);
        titleView.setVisibility(View.GONE);
        mRoadShowID = getIntent().getIntExtra("ID", 0);
        IsView = getIntent().getBooleanExtra("IsView", true);
        category = (TextView) findViewById(R.id.category);
        state_img = (ImageView) findViewById(R.id.audit_img);
        audit_state = (TextView) findViewById(R.id.audit_state);
        title = (TextView) findViewById(R.id.title);
        BookShowTime = (TextView) findViewById(R.id.time);
        RoadShowHost = (TextView) findViewById(R.id.people);
        logo = (CircleImageView) findViewById(R.id.logo);
        // The logo and ChiNameAbbr both open the owning company's home page through the shared
        // listener.
        logo.setOnClickListener(listener);
        Industry = (TextView) findViewById(R.id.Industry);
        ChiNameAbbr = (TextView) findViewById(R.id.ChiNameAbbr);
        ChiNameAbbr.setOnClickListener(listener);
        Summary = (TextView) findViewById(R.id.Summary);
        modify = (TextView) findViewById(R.id.modify);
        ivBack = (RelativeLayout) findViewById(R.id.ivBack);
        cover = (ImageView) findViewById(R.id.cover);
        dress = (TextView) findViewById(R.id.dress);
        cover = (ImageView) findViewById(R.id.cover);
        invite = (TextView) findViewById(R.id.invite);
        statistics = (TextView) findViewById(R.id.statistics);
        jion = (TextView) findViewById(R.id.jion);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view11 = findViewById(R.id.view11);
        view22 = findViewById(R.id.view22);
        view33 = findViewById(R.id.view33);
        sv = (LinearLayout) findViewById(R.id.sv);
        modify.setOnClickListener(listener);
        invite.setOnClickListener(listener);
        statistics.setOnClickListener(listener);
        jion.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);

    }

    @Override
    protected void initDatas() {
        // Parameters RoadShowID, UserId and IsView go into the inherited requestBean together with
        // the session values and encryption type, and the request goes to
        // RoadShow_GetRoadShowDetail.
        Map<String, Object> map = new HashMap<>();
        map.put("RoadShowID", mRoadShowID);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", IsView);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setParameters(map);
        requestBean.setIsEncrypt(EncryptType);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {

                // The response data is a JSON string parsed into GetRoadShowDetailBean; a reload
                // replaces the previous bean.
                bean = gson.fromJson((String) returnObject.getData(), new TypeToken<GetRoadShowDetailBean>() {
                }.getType());
                title.setText(bean.getTitle());
                BookShowTime.setText(bean.getBookShowTime());
                RoadShowHost.setText(bean.getRoadShowHost());
                category.setText(bean.getRoadshowClassify());
                // RealState selects the badge: 0 is not passed, 1 is under review, and any other
                // value, for example 2, falls to the passed branch. Only that branch calls
                // setshow, so only passed road shows get invite, statistics and jion; the first
                // two branches reveal modify alone.
                if (bean.getRealState() == 0) {
                    modify.setVisibility(View.VISIBLE);
                    audit_state.setText(getString(R.string.shenheweitongguo));
                    state_img.setImageResource(R.drawable.notpass);
                    audit_state.setTextColor(ContextCompat.getColor(FaBuDetailsAuditPassActivity.this, R.color.df3031));
                } else if (bean.getRealState() == 1) {
                    audit_state.setText(getString(R.string.shenhezhong));
                    state_img.setImageResource(R.drawable.auditing);
                    audit_state.setTextColor(ContextCompat.getColor(FaBuDetailsAuditPassActivity.this, R.color.textreserve));
                    modify.setVisibility(View.VISIBLE);
                } else {
                    state_img.setImageResource(R.drawable.pass);
                    audit_state.setText(getString(R.string.shenhetongguo));
                    audit_state.setTextColor(ContextCompat.getColor(FaBuDetailsAuditPassActivity.this, R.color.shenhetongguo));
                    setshow();
                }

                // The company logo is always requested; the cover falls back to the bundled image
                // when it is null or an empty string.
                ImageLoderUtil.displayWhiteImage(bean.getBelongUnit().getLogo(), logo);
                if (bean.getCover() != null && !bean.getCover().equals("")) {
                    ImageLoderUtil.displayImage(bean.getCover(), cover);
                } else {
                    cover.setImageResource(R.drawable.fabubacg);
                }
                ChiNameAbbr.setText(bean.getBelongUnit().getChiNameAbbr());
                Industry.setText(bean.getBelongUnit().getIndustry());
                // Summary arrives as HTML and is rendered through Html.fromHtml rather than shown
                // as raw markup.
                Summary.setText(Html.fromHtml(bean.getSummary()));
                dress.setText(bean.getOfflineAddress().toString());
            }

            @Override
            public void onError(OkResponse returnObject) {
                // A state of -1 shows the server message as a toast; every other error state goes
                // to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetRoadShowDetail);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.logo:
                    // Returns early when the detail has not loaded yet, because the intent needs
                    // the unit ID from bean.
                    if (bean == null) break;
                    Intent info = new Intent(THIS, ComHomePageActivity.class);
                    info.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivity(info);
                    break;
                case R.id.ChiNameAbbr:
                    if (bean == null) break;
                    Intent name = new Intent(THIS, ComHomePageActivity.class);
                    name.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivity(name);
                    break;
                case R.id.modify:
                    // Only a not-passed road show (state 0) opens the editor, with request code
                    // 456, which onActivityResult checks for; the other states show a toast
                    // explaining why editing is refused.
                    if (bean.getRealState() == 0) {
                        Intent intent = new Intent(THIS, FaBuAudioVedioMeetingActivity.class);
                        intent.putExtra("ID", mRoadShowID);
                        intent.putExtra("IsView", true);
                        startActivityForResult(intent, 456);
                    } else if (bean.getRealState() == 1) {
                        showToast(getString(R.string.change_pending_meetting));
                    } else {
                        showToast(getString(R.string.change_approved_meetting));
                    }
                    break;
                case R.id.invite:
                    // States 0 and 1 refuse invitations with a toast; only the remaining states
                    // open the share dialog.
                    if (bean.getRealState() == 0 || bean.getRealState() == 1) {
                        showToast(getString(R.string.no_invita_no_approved_meetting));
                    } else {
                        showPopWindow();
                    }
                    break;
                case R.id.statistics:
                    // Statistics are opened with tag "002" and the ID from the loaded bean rather
                    // than the intent extra.
                    Intent intent = new Intent(THIS, StatisticsActivity.class);
                    intent.putExtra("tag", "002");
                    intent.putExtra("ID", bean.getRoadShowID());
                    startActivity(intent);
                    break;
                case R.id.jion:
                    // Saves the current RealState to the state field, then passes the intent's ID
                    // and that state to RoadShowJumpSeclete.
                    state = bean.getRealState();
                    RoadShowJumpSeclete(mRoadShowID, state);
                    break;
            }
        }
    };

    /**
     * Called only from the passed branch of the detail callback; it makes every action button and
     * all six separators visible.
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

    /**
     * Inflates the share layout into a MyAlertDialog and shows it before wiring the handlers. One
     * map is shared by all channel handlers, and each overwrites its "channel" key before logging
     * the "click_share_but" event.
     */
    protected void showPopWindow() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout parent = (LinearLayout) inflate.findViewById(R.id.parent);
        mDialog = new MyAlertDialog(this, inflate, true);
        mDialog.show();
        final HashMap<String, String> map = new HashMap<>();
        // Tapping the outer parent area closes the dialog without sharing.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        layoutFriend = (LinearLayout) inflate.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // Contact sharing needs only the road show ID from bean.
                shareToContacts(bean.getRoadShowID());
                mDialog.dismiss();
            }
        });
        layoutMsg = (LinearLayout) inflate.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The SMS text is the road show title placed between two string resources.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();

            }
        });
        layoutPYQ = (LinearLayout) inflate.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The link is built from bean's RoadShowID, with the title and the plain text of
                // the HTML summary. This handler differs from the layoutWeiXin one only in its
                // final argument, 1 instead of 0, and the logged channel.
                wxShareMeeting("http://www.share.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        layoutWeiXin = (LinearLayout) inflate.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.share.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialog.dismiss();
            }
        });
        // Cancel only dismisses the dialog; nothing is logged.
        TextView tvCancl = (TextView) inflate.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the editor's request code 456 returning result code 2341. initDatas
        // starts a fresh request, and result 111 is then set and the screen finishes at once, so
        // the caller is told about the edit whether or not the reload's callback ever runs.
        if (requestCode == 456 && resultCode == 2341) {
            initDatas();
            setResult(111, null);
            finish();
        }
    }

}
