/*
 * Shows a read-only summary of the survey passed in as a PublishSurveyModel, lets the user open
 * the basic info, contacts or cloud invite screens to edit parts of it, and then submits it. The
 * model's SurveyID picks the path: -1 goes through a picture code, an SMS code and the add
 * request, and any other id goes straight to the modify request. Screens opened for a result hand
 * back a whole new model, which replaces surveymodel and redraws the part that changed. The
 * picture code, SMS and commit steps share one lazily built ConfirmPublishDialog, the isSent flag
 * and a 60-second clock.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.textview.TwoColorTexView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布调研 --确认发布页面
 */
public class ConfirmPublishSurveyActivity extends BaseSlideFinishActivity {

    /**
     * The three request codes let onActivityResult tell which editing screen returned, so their
     * values must stay distinct.
     */
    private final int RequestCodeForContacts = 0;
    private final int RequestCodeForCloudInvite=1;
    private final int RequestCodeForBasicInfo=2;

    private TwoColorTexView publish_survey_name_tv;
    private TwoColorTexView publish_survey_object_tv;
    private TwoColorTexView survey_time_tv;
    private TwoColorTexView survey_address_tv;
    private TwoColorTexView survey_personlimits_tv;
    private TwoColorTexView survey_if_need_check_tv;
    private TwoColorTexView survey_remark_tv;
    private TextView survey_modify_tv;
    private RelativeLayout modify_contacts;
    private RelativeLayout modify_cloud_invite;

    private TextView survey_invite_contacts_tv;
    private TextView survey_cloud_invite_tv;
    private TextView survey_confirm_btn;
    private TextView survey_cancel_btn;

    /**
     * Built on the first successful picture-code fetch and then reused, so its listeners are
     * attached once; later fetches only swap the bitmap.
     */
    private ConfirmPublishDialog confirmPublishDialog;
    /**
     * Its callbacks write to confirmPublishDialog, which exists by then because the clock only
     * starts after an SMS request sent from that dialog.
     */
    private SixtyTimeClock mClock;
    /**
     * True from a successful SMS send until the countdown finishes; while true, further SMS
     * requests are skipped.
     */
    private boolean isSent = false;
    /**
     * Source of every value shown and sent; it is replaced whole by the copy an editing screen
     * returns, and gains the server id after a successful add.
     */
    private PublishSurveyModel surveymodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSlideLanscape = true;
        // The caller must supply the model under SURVEYMODEL; without it the next line throws
        // NullPointerException.
        surveymodel = (PublishSurveyModel) this.getIntent().getSerializableExtra("SURVEYMODEL");
        // The user id in the model is overwritten with the logged-in user's id before anything is
        // shown or sent.
        surveymodel.UserId = Constants.USER_ID;

        // Order matters: initDatas writes into the views found by initViews, and initEvent
        // attaches listeners to those same views.
        initViews();
        initDatas();
        initEvent();
    }

    /**
     * Points at the most recent cancel dialog, since showCancelTipsDialog builds a new one on each
     * call.
     */
    private MyAlertDialog canclealertDialog;

    private void initEvent() {

        survey_confirm_btn.setOnClickListener(this);
        modify_contacts.setOnClickListener(this);
        modify_cloud_invite.setOnClickListener(this);
        survey_modify_tv.setOnClickListener(this);
        survey_cancel_btn.setOnClickListener(this);


        // Each tick shows the seconds left in grey; on finish the button is enabled again with its
        // normal white label and isSent is cleared so another SMS can be requested.
        mClock = new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {
            @Override
            public void doFinish() {
                isSent = false;
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setEnabled(true);
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(getString(R.string.get_yanzhengma));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(Color.WHITE);
            }

            @Override
            public void doClock(int reminder) {
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(getResources().getColor(R.color.nine));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(reminder + " 重新获取");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the page's buttons and both buttons of the cancel dialog, which
        // showCancelTipsDialog wires to this activity.
        switch (v.getId()) {
            case R.id.activity_confirm_publish_survey_cancel_btn:

                showCancelTipsDialog();

                break;
            case R.id.activity_confirm_publish_survey_confirm_btn:

                // -1 takes the publish path (picture code, then SMS, then add); any other id sends
                // the edited survey straight to the modify request with no verification.
                if (surveymodel.SurveyID == -1L) {
                    getSmsGetCheckCode();
                } else {
                    confirmModify();
                }
                break;
            case R.id.activity_confirm_publish_survey_modify_tv:
                toModifyBasicInfo();
                break;

            case R.id.activity_confirm_publish_survey_modify_contacts:

                toModifyContacts();

                break;
            case R.id.activity_confirm_publish_survey_modify_cloud_invite:
                toModifyCloudInvite();
                break;
            case R.id.tv_cancel:
                canclealertDialog.dismiss();
                break;
            case R.id.tv_sure:
                // Confirming the cancel returns to ComFaBuActivity if it is still open, otherwise
                // to the main screen.
                boolean hasOpen= ActivityManager.getInstance().checkActivity(ComFaBuActivity.class);
                if (hasOpen){
                    ActivityManager.getInstance().goComFaBuActivity();
                }else {
                    ActivityManager.getInstance().backToMainActivity();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Inflates a two-button tip layout, fills it with the cancel question and sends both buttons
     * back to onClick by their ids.
     */
    private void showCancelTipsDialog() {
        View view = View.inflate(this, R.layout.dialog_over_limit, null);
        canclealertDialog = new MyAlertDialog(this, view, true);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_content.setText(getString(R.string.sure_cancel_publish));
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        canclealertDialog.show();
    }

    /**
     * 获取验证图片
     */
    private void  getSmsGetCheckCode() {

        // Called from the confirm button, the dialog's refresh action and after a failed SMS send;
        // the inherited requestBean is refilled each time, so it carries the latest call's
        // parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", "");
        map.put("UserID", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);

        doPost(requestBean, new OkPostListener() {
                    @Override
                    public void onSuccess(OkResponse returnObject) {
                        TypeToken<CheckCode> typeToken = new TypeToken<CheckCode>() {
                        };
                        // The response data is a JSON string read into CheckCode; PictureData is
                        // Base64, and if it does not decode to a bitmap no dialog is shown and
                        // nothing else happens.
                        CheckCode code = HttpBaseActivity.gson.fromJson((String)returnObject.getData(), typeToken.getType());
                        Bitmap checkcodeBitmap = BitmapUtils.fromBase64(code.PictureData);
                        if (checkcodeBitmap!=null) {
                            showConfirmPublishDialog(checkcodeBitmap);
                        }
                    }

                    @Override
                    public void onError(OkResponse returnObject) {
                        showToast(returnObject.getMsg());
                    }
                },
                MethodName.Sms_GetCheckCode
        );
    }

    private void showConfirmPublishDialog(Bitmap checkcodeBitmap) {
        // The stored user's mobile number reaches the dialog only when it is first built.
        String mobile = ShareprefessUtill.getUserInfo(THIS).getMobile();
        if (confirmPublishDialog == null) {
            confirmPublishDialog = new ConfirmPublishDialog(THIS, mobile);
            confirmPublishDialog.setOnGetSmsListner(new ConfirmPublishDialog.OnGetSmsListner() {
                @Override
                public void getSmsCode(String code) {
                    smsCheckCode2SendCaptcha(code);
                }
            });

            confirmPublishDialog.setOnPuilshCommitListner(new ConfirmPublishDialog.OnPuilshCommitListner() {
                @Override
                public void onCommit(String code) {
                    // Commit is disabled before posting so the add request is not sent twice;
                    // onError in confirmPublish enables it again.
                    confirmPublishDialog.setCommitButtonClikable(false);
                    confirmPublish(code);
                }
            });
            confirmPublishDialog.setonGetPicNumberListener(new ConfirmPublishDialog.onGetPicNumberListener() {
                @Override
                public void onGetPicNumber() {
                    getSmsGetCheckCode();
                }
            });
        }
        confirmPublishDialog.setIdentifyBitmap(checkcodeBitmap);
        confirmPublishDialog.show();
    }

    /**
     * 根据验证码，发送请求短信
     *
     * @param code 图片验证码
     */
    private void  smsCheckCode2SendCaptcha(String code) {

        // While a sent code is counting down, a second request is ignored instead of sending
        // another SMS.
        if (!isSent) {
            Map<String, Object> map = new HashMap<>();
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
                            // Starts the 60-second countdown whose finish clears isSent.
                            mClock.start();
                        }

                        @Override
                        public void onError(OkResponse returnObject) {
                            showToast(returnObject.getMsg());
                            // A failed send fetches a fresh picture code, which redisplays the
                            // dialog with the new image so the user can retry.
                            getSmsGetCheckCode();
                        }

                    },
                    MethodName.Sms_CheckCode2SendCaptcha
            );
        }
    }

    /**
     * Sends the edited survey for an existing SurveyID; unlike confirmPublish it sends no Captcha
     * or Mobile, and success opens the result page without passing the model.
     */
    private void confirmModify() {
        Map<String, Object> params = new HashMap<>();
        params.put("SurveyID", surveymodel.SurveyID);
        params.put("UserId", surveymodel.UserId);
        params.put("Title", surveymodel.Title);
        params.put("StartTime", surveymodel.StartTime);
        params.put("EndTime", surveymodel.EndTime);
        params.put("MainSpeaker", surveymodel.MainSpeaker);
        params.put("Province", surveymodel.Province);
        params.put("City", surveymodel.City);
        params.put("Area", surveymodel.Area);
        params.put("OfflineAddress", surveymodel.OfflineAddress);
        params.put("IsNeedCheck", surveymodel.IsNeedCheck);
        params.put("MaxUsers", surveymodel.MaxUsers);
        params.put("RelatePeoples", surveymodel.RelatePeoples);
        params.put("RelateClasses", surveymodel.RelateClasses);
        params.put("Summary", surveymodel.Summary);
        requestBean.setParameters(params);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
                    @Override
                    public void onSuccess(OkResponse returnObject) {
                        startActivity(PublishSurveySuccessActivity.class);
                    }

                    @Override
                    public void onError(OkResponse returnObject) {
                        showToast(returnObject.getMsg());
                    }
                },
                MethodName.Survey_ModifyPubUnitSurvey
        );
    }

    /**
     * Both branches open PublishSurveyActivity for a result with the model; only the request type
     * differs, modify-new for a survey not yet added and modify-commit for an existing one.
     */
    private void  toModifyBasicInfo() {
        if (surveymodel.SurveyID == -1L) {
            Intent toPublishSurveyIntent = new Intent(this, PublishSurveyActivity.class);
            toPublishSurveyIntent.putExtra(PubLishBasicInfoRequest.REQUEST, PubLishBasicInfoRequest.REQUEST_MODIFY_NEW);
            toPublishSurveyIntent.putExtra(PubLishBasicInfoRequest.REQUEST_EXTRA, surveymodel);
            startActivityForResult(toPublishSurveyIntent, RequestCodeForBasicInfo);
        } else {
            Intent toPublishSurveyIntent = new Intent(this, PublishSurveyActivity.class);
            toPublishSurveyIntent.putExtra(PubLishBasicInfoRequest.REQUEST, PubLishBasicInfoRequest.REQUEST_MODIFY_COMMIT);
            toPublishSurveyIntent.putExtra(PubLishBasicInfoRequest.REQUEST_EXTRA, surveymodel);
            startActivityForResult(toPublishSurveyIntent, RequestCodeForBasicInfo);
        }
    }

    /**
     * For a survey not yet added the screen is opened for a result; for an existing one it is
     * opened without a result, so setClasses is not rerun here when it closes.
     */
    private void  toModifyCloudInvite() {
        if (surveymodel.SurveyID == -1L) {
            Intent toCloudInviteIntent = new Intent(this, CloudInviteActivity.class);
            toCloudInviteIntent.putExtra("cloud_request", "cloud_request_mofify_new");
            toCloudInviteIntent.putExtra("cloud_request_extra", surveymodel);
            startActivityForResult(toCloudInviteIntent, RequestCodeForCloudInvite);
        } else {
            Intent toCloudInviteIntent = new Intent(this, CloudInviteActivity.class);
            toCloudInviteIntent.putExtra("cloud_request", "cloud_request_check_commit");
            toCloudInviteIntent.putExtra("cloud_request_extra", surveymodel);
            startActivity(toCloudInviteIntent);
        }
    }

    /**
     * Same split as toModifyBasicInfo, but aimed at InviteMyJigouActivity with the
     * ContactsSelectRequest keys; both branches return a result.
     */
    private void  toModifyContacts() {
        if (surveymodel.SurveyID == -1L) {
            Intent toContactsSelectIntent = new Intent(this, InviteMyJigouActivity.class);
            toContactsSelectIntent.putExtra(ContactsSelectRequest.REQUEST, ContactsSelectRequest.REQUEST_MODIFY_NEW);
            toContactsSelectIntent.putExtra(ContactsSelectRequest.REQUEST_EXTRA, surveymodel);
            startActivityForResult(toContactsSelectIntent, RequestCodeForContacts);
        } else {//直接修改
            Intent toContactsSelectIntent = new Intent(this, InviteMyJigouActivity.class);
            toContactsSelectIntent.putExtra(ContactsSelectRequest.REQUEST, ContactsSelectRequest.REQUEST_MODIFY_COMMIT);
            toContactsSelectIntent.putExtra(ContactsSelectRequest.REQUEST_EXTRA, surveymodel);
            startActivityForResult(toContactsSelectIntent, RequestCodeForContacts);
        }
    }
    /**
     * 确认发布
     *
     * @param code 短信验证码
     */
    private void confirmPublish(String code) {
        // Sends the SMS code as Captcha together with every survey field; the user id goes out
        // under both UserId and UserID.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", surveymodel.UserId);
        params.put("Mobile", "");
        params.put("UserID", Constants.USER_ID);
        params.put("Captcha", code);
        params.put("Title", surveymodel.Title);
        params.put("StartTime", surveymodel.StartTime);
        params.put("EndTime", surveymodel.EndTime);
        params.put("MainSpeaker", surveymodel.MainSpeaker);
        params.put("Province", surveymodel.Province);
        params.put("City", surveymodel.City);
        params.put("Area", surveymodel.Area);
        params.put("OfflineAddress", surveymodel.OfflineAddress);
        params.put("IsNeedCheck", surveymodel.IsNeedCheck);
        params.put("MaxUsers", surveymodel.MaxUsers);
        params.put("RelatePeoples", surveymodel.RelatePeoples);
        params.put("RelateClasses", surveymodel.RelateClasses);
        params.put("Summary", surveymodel.Summary);
        requestBean.setParameters(params);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
                    @Override
                    public void onSuccess(OkResponse returnObject) {
                        confirmPublishDialog.dismiss();
                        String data = (String)returnObject.getData();
                        Intent toPublishSurveySuccessActivityIntent = new Intent(THIS, PublishSurveySuccessActivity.class);
                        // The response data is taken as the new survey id, e.g. "123" sets
                        // SurveyID to 123; if it is not a number the exception is ignored,
                        // SurveyID keeps its old value and the success page still opens.
                        try {
                            surveymodel.SurveyID = Long.valueOf(data);
                        } catch (Exception ex) {
                        }
                        toPublishSurveySuccessActivityIntent.putExtra("SURVEYMODEL", surveymodel);
                        startActivity(toPublishSurveySuccessActivityIntent);
                    }

                    @Override
                    public void onError(OkResponse returnObject) {
                        // Re-enables commit so the user can correct the code and send again.
                        confirmPublishDialog.setCommitButtonClikable(true);
                        showToast(returnObject.getMsg());
                    }
                },
                MethodName.Survey_PubUnitAddSurvey
        );
    }


    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_confirm_publish_survey);
        setTitleText(R.string.confirm_publish);
        // The title bar's left action is hidden; with onKeyDown swallowing back, the cancel button
        // is the way off this page.
        titleView.setTitleLeftInvisiible();
        publish_survey_name_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_name_tv);
        publish_survey_object_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_object_tv);
        survey_time_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_time_tv);
        survey_address_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_address_tv);
        survey_personlimits_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_personlimits_tv);
        survey_if_need_check_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_if_need_check_tv);
        survey_remark_tv = (TwoColorTexView) findViewById(R.id.activity_confirm_publish_survey_remark_tv);
        survey_modify_tv = (TextView) findViewById(R.id.activity_confirm_publish_survey_modify_tv);
        survey_invite_contacts_tv = (TextView) findViewById(R.id.activity_confirm_publish_survey_invite_contacts_tv);
        survey_cloud_invite_tv = (TextView) findViewById(R.id.activity_confirm_publish_survey_cloud_invite_tv);
        survey_confirm_btn = (TextView) findViewById(R.id.activity_confirm_publish_survey_confirm_btn);
        survey_cancel_btn = (TextView) findViewById(R.id.activity_confirm_publish_survey_cancel_btn);
        modify_contacts = (RelativeLayout) findViewById(R.id.activity_confirm_publish_survey_modify_contacts);
        modify_cloud_invite = (RelativeLayout) findViewById(R.id.activity_confirm_publish_survey_modify_cloud_invite);
    }

    @Override
    protected void initDatas() {
        // Fills every summary field from surveymodel; rerun whole after the basic info screen
        // returns, which also refreshes the contacts and classes lines.
        String title = surveymodel.Title;
        String startTime = surveymodel.StartTime;
        String endTime = surveymodel.EndTime;
        String mainSpeaker = surveymodel.MainSpeaker;
        String province = surveymodel.Province;
        String city = surveymodel.City;
        String area = surveymodel.Area;
        String offlineAddress = surveymodel.OfflineAddress;
        int maxUsers = surveymodel.MaxUsers;
        boolean isNeedCheck = surveymodel.IsNeedCheck;
        String summary = surveymodel.Summary;

        publish_survey_name_tv.settext(title);
        // An empty speaker shows the undetermined label; any other value is shown as is.
        if ("".equals(mainSpeaker)) {
            publish_survey_object_tv.settext(getString(R.string.undetermined));
        } else {
            publish_survey_object_tv.settext(mainSpeaker);
        }
        // Needs StartTime and EndTime of at least 16 characters laid out year-month-day
        // hour:minute (year 0-3, month 5-6, day 8-9, clock 11-15), or substring throws
        // StringIndexOutOfBoundsException; only the end time's clock part is shown.
        survey_time_tv.settext(startTime.substring(0, 4) + getString(R.string.year) + startTime.substring(5, 7) + getString(R.string.month) + startTime.substring(8, 10) + getString(R.string.date) + " " +
                startTime.substring(11, 16) + "-" + endTime.substring(11, 16));
        // The address parts are joined with no separator.
        survey_address_tv.settext(province + city + area + offlineAddress);
        // -1 shows the unlimited label; any other count is shown as a number.
        if (maxUsers == -1) {
            survey_personlimits_tv.settext(getString(R.string.unlimit));
        } else {
            survey_personlimits_tv.settext(maxUsers + "");
        }
        survey_if_need_check_tv.settext(isNeedCheck ? getString(R.string.yes) : getString(R.string.no));
        // An empty summary shows the not-input label.
        if ("".equals(summary)) {
            survey_remark_tv.settext(getString(R.string.not_input));
        } else {
            survey_remark_tv.settext(summary);
        }
        setContacts();
        setClasses();
    }

    /**
     * Joins the class names, each followed by a space, e.g. entries A and B give "A B "; a null or
     * empty list shows the no-invite label.
     */
    private void setClasses() {
        List<PublishSurveyModel.RelateClassesBean> relateClasses = surveymodel.RelateClasses;
        if (relateClasses != null && relateClasses.size() > 0) {
            StringBuffer peopleSb = new StringBuffer();
            for (int i = 0; i < relateClasses.size(); i++) {
                peopleSb.append(relateClasses.get(i).DictMemberName + " ");
            }
            survey_cloud_invite_tv.setText(peopleSb.toString());
        } else {
            survey_cloud_invite_tv.setText(getString(R.string.no_invate));
        }
    }

    /**
     * Same as setClasses but over the related people's Name values, written into the contacts
     * line.
     */
    private void setContacts() {
        List<PublishSurveyModel.RelatePeoplesBean> relatePeoples = surveymodel.RelatePeoples;
        if (relatePeoples != null && relatePeoples.size() > 0) {
            StringBuffer peopleSb = new StringBuffer();
            for (int i = 0; i < relatePeoples.size(); i++) {
                peopleSb.append(relatePeoples.get(i).Name + " ");
            }
            survey_invite_contacts_tv.setText(peopleSb.toString());
        } else {
            survey_invite_contacts_tv.setText(getString(R.string.no_invate));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; the returned model replaces surveymodel, then only
        // the part that screen edits is redrawn, except basic info, which redraws everything.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeForContacts) {
                surveymodel = (PublishSurveyModel) data.getSerializableExtra(ContactsSelectRequest.REQUEST_EXTRA);
                setContacts();
            } else if (requestCode==RequestCodeForCloudInvite){
                surveymodel = (PublishSurveyModel) data.getSerializableExtra("cloud_request_extra");
                setClasses();
            }else if (requestCode==RequestCodeForBasicInfo){
                surveymodel = (PublishSurveyModel) data.getSerializableExtra(PubLishBasicInfoRequest.REQUEST_EXTRA);
                initDatas();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so leaving goes through the cancel dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
