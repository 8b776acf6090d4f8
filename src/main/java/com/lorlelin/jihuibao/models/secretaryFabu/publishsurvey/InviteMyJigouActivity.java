/*
 * Lets the user pick phone contacts to invite to a survey and carries that choice back into a
 * PublishSurveyModel. It runs in one of three modes chosen by the "request" extra: a new survey,
 * editing the invitees of an unsent survey, or editing the invitees of one already committed to
 * the server. Contacts come back from SurveyContactsSelectActivity through onActivityResult, are
 * written into RelatePeoples, and then drive the list views and whether the bottom button can be
 * used. In the committed mode the button starts a chain of network calls: image captcha, then SMS
 * code, then the modify request. The clock, flag and dialog fields shared by those calls keep the
 * chain in step.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.Contact;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.ContactsListSectionModel;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.ContactsListType;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.SelectedContactRecyclerViewsAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.SelectedContactsAdatper;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.PermissionUtils;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick is an override of a handler in the base class, which is why initEvent can register this
 * activity itself as the click listener for its views.
 */
public class InviteMyJigouActivity extends BaseSlideFinishActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private RelativeLayout add_contact_rl;
    private RelativeLayout tips_select_contact_rl;
    private LinearLayout add_contact_ll;
    private LinearLayout add_contact_bottom_ll;
    private FrameLayout tips_select_contact_now_fl;
    private TextView activity_invite_my_jigou_next_btn;
    private TextView activity_invite_my_jigou_next_btn_tips;
    private TextView add_contact_tips_tv;
    private TextView add_contact_bottom_lline2;
    private ListView invite_my_jigou_lv;
    private PublishSurveyModel surveyModel;
    private SelectedContactsAdatper contactsAdatper;
    /**
     * Current selection. The adapter callback and the picker result replace it with a new list
     * rather than changing it in place.
     */
    private ArrayList<Contact> selectedContacts = new ArrayList<>();
    private SelectedContactRecyclerViewsAdapter selectContactAdapter;
    /**
     * Contacts already sent to the server (selectState 2). In the committed mode, when realState
     * is 2 or 9, a section header is inserted at index 0.
     */
    private ArrayList<ContactsListType> hasCommitData = new ArrayList<>();
    private SixtyTimeClock mClock;
    private ConfirmPublishDialog confirmPublishDialog;
    private RecyclerView select_contacts_RecyclerView;
    /**
     * Mode string read from the "request" extra. Most methods switch on it, so it must be set
     * before any of them run.
     */
    private String reqest;
    /**
     * The picker is started with one of these three request codes, so onActivityResult knows which
     * mode's handling to apply.
     */
    private final int RequestCodeNew = 1;
    private final int RequestCodeModifyNew = 2;
    private final int RequestCodeModifyCommit = 3;
    /**
     * Read only in the committed mode. Values 2 and 9 allow more contacts to be added; any other
     * value makes the screen read-only.
     */
    private int realState;
    /**
     * Set once an SMS code request succeeds and cleared only when the countdown finishes, so only
     * one SMS can be requested per countdown.
     */
    private boolean isSent = false;
    /**
     * Backing list for the RecyclerView adapter: section headers and contacts mixed, in display
     * order.
     */
    private ArrayList<ContactsListType> all = new ArrayList<>();
    /**
     * Updated in onRequestPermissionsResult to record whether the last contacts permission result
     * was a denial.
     */
    private boolean denyPermiss = false;
    /**
     * Phone numbers of the invitees at the moment the unsent survey was opened for editing.
     * checkIfChangeData compares against this baseline.
     */
    private List<String> haveSelectedContacts = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. surveyModel and realState must be read before initViews and
        // initDatas branch on them. initViews creates selectContactAdapter, which initDatas fills
        // and initEvent attaches a listener to.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        reqest = getIntent().getStringExtra("request");
        switch (reqest) {
            case "requestnew":
                surveyModel = (PublishSurveyModel) intent.getSerializableExtra("SurveyModel");
                break;
            case "requestmodifynew":
                surveyModel = (PublishSurveyModel) getIntent().getSerializableExtra("request_extra");
                // Takes the baseline before anything can change the selection, so later
                // comparisons start from the survey's original invitees.
                saveHaveSelectContacts();
                break;
            case "requestmodifycommit":
                surveyModel = (PublishSurveyModel) getIntent().getSerializableExtra("request_extra");
                realState = getIntent().getIntExtra("RealState", 0);
                break;
        }

        initViews();
        initDatas();
        initEvent();
    }

    /**
     * Copies each invitee's Mobile into haveSelectedContacts in list order, keeping duplicates.
     * RelatePeoples must be non-null here.
     */
    private void saveHaveSelectContacts() {
        List<PublishSurveyModel.RelatePeoplesBean> relatePeoples = surveyModel.RelatePeoples;
        for (int i = 0; i < relatePeoples.size(); i++) {
            PublishSurveyModel.RelatePeoplesBean bean = relatePeoples.get(i);
            haveSelectedContacts.add(bean.Mobile);
        }
    }

    private void initEvent() {
        // All three views go to onClick, which tells them apart by view id.
        add_contact_rl.setOnClickListener(this);
        tips_select_contact_rl.setOnClickListener(this);
        activity_invite_my_jigou_next_btn.setOnClickListener(this);

        // Runs when the selection changes inside the RecyclerView. The steps run in this order:
        // replace the selection, write it into the model, rebuild the displayed list, then
        // recompute whether the button is enabled.
        selectContactAdapter.setOnSelectChangeListener(new SelectedContactRecyclerViewsAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(ArrayList<Contact> contacts) {
                selectedContacts = contacts;
                saveModelData();
                doUiDataWord();
                checkIfChangeData();
            }
        });

        // A 60-second countdown for the SMS button. Only the SMS success path starts it, and that
        // path is reached through the dialog's listener, so confirmPublishDialog already exists
        // whenever these callbacks fire.
        mClock = new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {
            @Override
            public void doFinish() {
                // Clearing isSent here is the only thing that allows a new SMS request after the
                // countdown ends.
                isSent = false;
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setEnabled(true);
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(getString(R.string.get_yanzhengma));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(Color.WHITE);
            }

            @Override
            public void doClock(int index) {
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(getResources().getColor(R.color.nine));
                // Each tick shows the seconds left followed by the resend label, for example "42
                // 重新获取".
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(index + " 重新获取");
            }
        });

        // Sets the button's starting state per mode. In both edit modes it starts unclickable and
        // only checkIfChangeData makes it clickable once the selection differs from the starting
        // one.
        switch (reqest) {
            case "requestnew":
                activity_invite_my_jigou_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
                activity_invite_my_jigou_next_btn.setClickable(true);
                break;
            case "requestmodifynew":
                activity_invite_my_jigou_next_btn.setText(R.string.confirm);
                activity_invite_my_jigou_next_btn.setClickable(false);
                break;
            case "requestmodifycommit":
                activity_invite_my_jigou_next_btn.setClickable(false);
                activity_invite_my_jigou_next_btn_tips.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initDatas() {
        // Fills the views from the model. A new survey starts with an empty ListView adapter, an
        // unsent edit shows the current invitees in the ListView, and a committed edit shows them
        // in the RecyclerView.
        switch (reqest) {
            case "requestnew":
                // The adapter gets the same list object as selectedContacts. After a picker result
                // replaces that list, it has to be handed over again through setSelectedContacts.
                contactsAdatper = new SelectedContactsAdatper(selectedContacts);
                invite_my_jigou_lv.setAdapter(contactsAdatper);
                break;
            case "requestmodifynew":
                List<PublishSurveyModel.RelatePeoplesBean> relatePeoples1 = surveyModel.RelatePeoples;
                for (int i = 0; i < relatePeoples1.size(); i++) {
                    PublishSurveyModel.RelatePeoplesBean relatePeoplesBean = relatePeoples1.get(i);
                    Contact contact = new Contact();
                    contact.name = relatePeoplesBean.Name;
                    contact.phone = relatePeoplesBean.Mobile;
                    // selectState 1 marks a contact as selected locally but not yet committed, the
                    // same value doUiDataWord later treats as newly added.
                    contact.selectState = 1;
                    selectedContacts.add(contact);
                }
                tips_select_contact_rl.setVisibility(View.GONE);
                invite_my_jigou_lv.setVisibility(View.VISIBLE);
                contactsAdatper = new SelectedContactsAdatper(selectedContacts);
                invite_my_jigou_lv.setAdapter(contactsAdatper);
                break;
            case "requestmodifycommit":
                List<PublishSurveyModel.RelatePeoplesBean> relatePeoples = surveyModel.RelatePeoples;
                for (int i = 0; i < relatePeoples.size(); i++) {
                    PublishSurveyModel.RelatePeoplesBean relatePeoplesBean = relatePeoples.get(i);
                    Contact contact = new Contact();
                    contact.name = relatePeoplesBean.Name;
                    // Spaces are removed from the mobile so that the stored numbers contain no
                    // spaces.
                    contact.phone = relatePeoplesBean.Mobile.replaceAll(" ", "");
                    // selectState 2 marks already-committed contacts. Each one goes into all three
                    // lists, so hasCommitData and all start as two separate lists holding the same
                    // contacts.
                    contact.selectState = 2;
                    hasCommitData.add(contact);
                    selectedContacts.add(contact);
                    all.add(contact);
                }
                if (realState == 2 || realState == 9) {
                    ContactsListSectionModel title = new ContactsListSectionModel();
                    // The count is taken before the header is inserted, so it counts contacts
                    // only. For 3 committed people the header reads have_invate + "3" + people,
                    // and hasCommitData then holds 4 entries.
                    title.section = getString(R.string.have_invate) + hasCommitData.size() + getString(R.string.people);
                    hasCommitData.add(0, title);
                    all.add(0, title);
                }
                selectContactAdapter.setData(all);
                select_contacts_RecyclerView.setAdapter(selectContactAdapter);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Builds the shared views, then changes labels, visibility and margins for each mode. Runs
        // before initDatas, which relies on the adapter created here.
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_invite_my_jigou);
        setTitleText(R.string.invite_my_jigou);
        setSimpleFinish();
        add_contact_rl = (RelativeLayout) findViewById(R.id.add_contact_rl);
        tips_select_contact_rl = (RelativeLayout) findViewById(R.id.tips_select_contact_rl);
        add_contact_ll = (LinearLayout) findViewById(R.id.add_contact_ll);
        add_contact_bottom_ll = (LinearLayout) findViewById(R.id.add_contact_bottom_ll);
        tips_select_contact_now_fl = (FrameLayout) findViewById(R.id.tips_select_contact_now_fl);
        activity_invite_my_jigou_next_btn = (TextView) findViewById(R.id.activity_invite_my_jigou_next_btn);
        activity_invite_my_jigou_next_btn_tips = (TextView) findViewById(R.id.activity_invite_my_jigou_next_btn_tips);
        add_contact_tips_tv = (TextView) findViewById(R.id.add_contact_tips_tv);
        add_contact_bottom_lline2 = (TextView) findViewById(R.id.add_contact_bottom_lline2);


        invite_my_jigou_lv = (ListView) findViewById(R.id.invite_my_jigou_lv);
        invite_my_jigou_lv.setDividerHeight(0);

        select_contacts_RecyclerView = (RecyclerView) findViewById(R.id.select_contacts_view);
        // A vertical LinearLayoutManager must be set before the RecyclerView can lay out the
        // adapter attached later in initDatas.
        select_contacts_RecyclerView.setLayoutManager(new LinearLayoutManager(THIS));
        selectContactAdapter = new SelectedContactRecyclerViewsAdapter();


        switch (reqest) {
            case "requestmodifynew":
                activity_invite_my_jigou_next_btn.setText(R.string.confirm);
                activity_invite_my_jigou_next_btn_tips.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity_invite_my_jigou_next_btn.getLayoutParams();
                // With the tip text hidden, the button gets a 2.5dp top margin, converted to
                // pixels for the current screen density.
                layoutParams.topMargin = ScreenUtils.dp2px(this, 2.5f);
                activity_invite_my_jigou_next_btn.setLayoutParams(layoutParams);
                break;
            case "requestnew":

                break;
            case "requestmodifycommit":
                activity_invite_my_jigou_next_btn_tips.setVisibility(View.GONE);
                // When realState is 2 or 9, the add row stays available (relabelled as "add more")
                // above the committed list. For any other state, every add control is hidden and
                // the screen becomes a read-only list of invitees under a different title.
                if (realState == 2 || realState == 9) {
                    activity_invite_my_jigou_next_btn.setText(R.string.confirm);
                    add_contact_ll.setVisibility(View.GONE);
                    select_contacts_RecyclerView.setVisibility(View.VISIBLE);
                    add_contact_tips_tv.setText(getString(R.string.add_continue));
                } else {
                    setTitleText(getString(R.string.invate_name));
                    add_contact_rl.setVisibility(View.GONE);
                    tips_select_contact_rl.setVisibility(View.GONE);
                    add_contact_ll.setVisibility(View.GONE);
                    add_contact_bottom_lline2.setVisibility(View.GONE);
                    add_contact_bottom_ll.setVisibility(View.GONE);
                    select_contacts_RecyclerView.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) activity_invite_my_jigou_next_btn.getLayoutParams();
                layoutParams1.topMargin = ScreenUtils.dp2px(this, 2.5f);
                activity_invite_my_jigou_next_btn.setLayoutParams(layoutParams1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both add-contact views open the picker through the same permission check. The bottom
        // button's action depends on the mode.
        int id = v.getId();
        switch (id) {
            case R.id.add_contact_rl:
            case R.id.tips_select_contact_rl:
                checkContactPermission();
                break;
            case R.id.activity_invite_my_jigou_next_btn:
                onClickButtomtBtn();
                break;
        }
    }

    /**
     * Only checks the contacts permission. When it is missing, this shows the explanation dialog
     * instead of opening the picker.
     */
    private void checkContactPermission() {
        boolean contactsPermission = PermissionUtils.haveReadContactsPermissions(this);
        if (contactsPermission) {
            toSelectContact();
        } else {
            showPermissionDenyDialog();
        }
    }

    /**
     * The three branches send the same extras and differ only in request code, so that
     * onActivityResult can apply each mode's handling.
     */
    private void toSelectContact() {
        if (reqest.equals("requestnew")) {
            Intent intent = new Intent(this, SurveyContactsSelectActivity.class);
            intent.putExtra("SelectedContacts", selectedContacts);
            intent.putExtra("SURVEYMODEL", surveyModel);
            startActivityForResult(intent, RequestCodeNew);
        } else if (reqest.equals("requestmodifynew")) {
            Intent intent = new Intent(this, SurveyContactsSelectActivity.class);
            intent.putExtra("SelectedContacts", selectedContacts);
            intent.putExtra("SURVEYMODEL", surveyModel);
            startActivityForResult(intent, RequestCodeModifyNew);
        } else if (reqest.equals("requestmodifycommit")) {
            Intent intent = new Intent(this, SurveyContactsSelectActivity.class);
            intent.putExtra("SelectedContacts", selectedContacts);
            intent.putExtra("SURVEYMODEL", surveyModel);
            startActivityForResult(intent, RequestCodeModifyCommit);
        }
    }

    private void onClickButtomtBtn() {
        // A new survey writes the selection into RelatePeoples and moves on to the cloud-invite
        // step.
        if (reqest.equals("requestnew")) {
            // An empty selection asks for confirmation. If confirmed, the model goes on with an
            // empty RelatePeoples.
            if (selectedContacts.size() == 0) {
                surveyModel.RelatePeoples = new ArrayList<>();
                showUnSelecContactsDialog();
            } else {
                // Builds a new bean list from each contact's phone and name, replacing whatever
                // RelatePeoples held before.
                List<PublishSurveyModel.RelatePeoplesBean> invitationPersonBeanList = new ArrayList<>();
                for (int i = 0; i < selectedContacts.size(); i++) {
                    Contact contact = selectedContacts.get(i);
                    PublishSurveyModel.RelatePeoplesBean bean = new PublishSurveyModel.RelatePeoplesBean();
                    bean.Mobile = contact.phone;
                    bean.Name = contact.name;
                    invitationPersonBeanList.add(bean);
                }
                surveyModel.RelatePeoples = invitationPersonBeanList;
                goToCloudInvite();
            }
        } else if (reqest.equals("requestmodifynew")) {
            // For an unsent edit, saveModelData has already written the selection into
            // surveyModel, so the model is returned to the caller as "request_extra" with
            // RESULT_OK.
            Intent reusltSelectContactData = new Intent();
            reusltSelectContactData.putExtra("request_extra", surveyModel);
            setResult(RESULT_OK, reusltSelectContactData);
            finish();
        } else if (reqest.equals("requestmodifycommit")) {
            // For a committed edit, starts the verification chain. The actual modify request is
            // sent only after the user completes the dialog.
            getSmsGetCheckCode();
        }
    }

    /**
     * Asks the server for an image captcha. The response data is a JSON string parsed into
     * CheckCode, and its base64 PictureData is decoded into the image shown in the confirm dialog.
     * If decoding yields no bitmap, no dialog appears.
     */
    private void getSmsGetCheckCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", "");
        map.put("UserID", Constants.USER_ID);
        // requestBean is shared by every request in this activity, so each call sets its own
        // parameters before doPost. Fields that confirmModify sets, such as the token, stay on the
        // bean for later calls.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                CheckCode code = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<CheckCode>() {
                }.getType());
                Bitmap checkcodeBitmap = BitmapUtils.fromBase64(code.PictureData);
                if (checkcodeBitmap != null)
                    showConfirmPublishDialog(checkcodeBitmap);
            }

            @Override
            public void onError(OkResponse returnObject) {
                showToast(returnObject.getMsg());
            }
        }, MethodName.Sms_GetCheckCode);
    }


    /**
     * The dialog and its three listeners are created only once. Later calls, such as refreshing
     * the captcha, just swap the image and show the dialog again.
     */
    private void showConfirmPublishDialog(Bitmap checkcodeBitmap) {
        if (confirmPublishDialog == null) {
            String mobile = ShareprefessUtill.getUserInfo(this).getMobile();
            confirmPublishDialog = new ConfirmPublishDialog(THIS, mobile);
            confirmPublishDialog.setOnGetSmsListner(new ConfirmPublishDialog.OnGetSmsListner() {
                @Override
                public void getSmsCode(String smsCode) {
                    // The image code entered by the user is sent to obtain an SMS code. Sending is
                    // guarded by isSent.
                    smsCheckCode2SendCaptcha(smsCode);
                }
            });
            confirmPublishDialog.setOnPuilshCommitListner(new ConfirmPublishDialog.OnPuilshCommitListner() {
                @Override
                public void onCommit(String code) {
                    // The commit button is disabled before the request goes out, so a second tap
                    // cannot send it again. confirmModify's error path enables it again.
                    confirmPublishDialog.setCommitButtonClikable(false);
                    confirmModify(code);
                }
            });

            confirmPublishDialog.setonGetPicNumberListener(new ConfirmPublishDialog.onGetPicNumberListener() {
                @Override
                public void onGetPicNumber() {
                    // Fetching a new picture reuses the same call, and showConfirmPublishDialog
                    // then updates the existing dialog's image.
                    getSmsGetCheckCode();

                }
            });
        }
        confirmPublishDialog.setIdentifyBitmap(checkcodeBitmap);
        confirmPublishDialog.show();
    }

    /**
     * Sends the whole survey with the SMS code as Captcha. RelatePeoples holds whatever
     * saveModelData last wrote. On success the activity finishes with result code 888; on failure
     * the dialog stays open with the commit button enabled again.
     */
    private void confirmModify(String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SurveyID", surveyModel.SurveyID);
        params.put("Captcha", code);
        params.put("Mobile", "");
        params.put("UserID", Constants.USER_ID);
        params.put("UserId", surveyModel.UserId);
        params.put("Title", surveyModel.Title);
        params.put("StartTime", surveyModel.StartTime);
        params.put("EndTime", surveyModel.EndTime);
        params.put("MainSpeaker", surveyModel.MainSpeaker);
        params.put("Province", surveyModel.Province);
        params.put("City", surveyModel.City);
        params.put("Area", surveyModel.Area);
        params.put("OfflineAddress", surveyModel.OfflineAddress);
        params.put("IsNeedCheck", surveyModel.IsNeedCheck);
        params.put("MaxUsers", surveyModel.MaxUsers);
        params.put("RelatePeoples", surveyModel.RelatePeoples);
        params.put("RelateClasses", surveyModel.RelateClasses);
        params.put("Summary", surveyModel.Summary);
        requestBean.setParameters(params);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // The dialog is dismissed before finish so that it does not stay attached to the
                // finishing activity.
                confirmPublishDialog.dismiss();
                showToast(getString(R.string.change_sussessful));
                Intent i = new Intent();
                setResult(888, i);
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                confirmPublishDialog.setCommitButtonClikable(true);
                showToast(returnObject.getMsg());
            }
        }, MethodName.Survey_ModifyInvitationPeople);
    }

    /**
     * Sends the image captcha with Action 4 so the server sends an SMS code. While isSent is true,
     * this does nothing.
     */
    private void smsCheckCode2SendCaptcha(String smsCode) {
        if (!isSent) {
            Map<String, Object> map = new HashMap<>();
            map.put("Mobile", "");
            map.put("UserID", Constants.USER_ID);
            map.put("CheckCode", smsCode);
            map.put("Action", 4);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    // From here until the clock's doFinish, further SMS requests are ignored.
                    if (!isSent)
                        isSent = true;
                    mClock.start();
                }

                @Override
                public void onError(OkResponse returnObject) {
                    showToast(returnObject.getMsg());
                    // A failed attempt shows the server message and loads a new image captcha.
                    getSmsGetCheckCode();
                }
            }, MethodName.Sms_CheckCode2SendCaptcha);
        }
    }

    /**
     * Passes the model to CloudInviteActivity as a new cloud request. This screen stays on the
     * back stack.
     */
    private void goToCloudInvite() {
        Intent toCloudInvite = new Intent(this, CloudInviteActivity.class);
        toCloudInvite.putExtra("cloud_request", "cloud_request_new");
        toCloudInvite.putExtra("cloud_request_extra", surveyModel);
        startActivity(toCloudInvite);
    }

    /**
     * Asks the user to confirm going on with no contacts. Cancel just closes the dialog. Confirm
     * continues with the empty RelatePeoples set just before this dialog is shown.
     */
    private void showUnSelecContactsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_with_title, null);
        TextView titleTv = (TextView) view.findViewById(R.id.text_title);
        TextView contentTv = (TextView) view.findViewById(R.id.text_content);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_btn);
        TextView comfirm_btn = (TextView) view.findViewById(R.id.comfirm_btn);
        titleTv.setText(getString(R.string.sure_pass));
        contentTv.setText(getString(R.string.are_sure_not_add_friends));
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
                goToCloudInvite();
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For RESULT_OK the code expects data to hold
        // both "SURVEYMODEL" and "CONTACTS".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeNew:
                    surveyModel = (PublishSurveyModel) data.getSerializableExtra("SURVEYMODEL");
                    selectedContacts = (ArrayList<Contact>) data.getSerializableExtra("CONTACTS");
                    // An empty selection hides the list and shows the select-contacts tip again. A
                    // non-empty one does the opposite.
                    if (selectedContacts.size() == 0) {
                        invite_my_jigou_lv.setVisibility(View.GONE);
                        tips_select_contact_rl.setVisibility(View.VISIBLE);
                    } else {
                        invite_my_jigou_lv.setVisibility(View.VISIBLE);
                        tips_select_contact_rl.setVisibility(View.GONE);
                    }
                    // The picker returns a new list object, so the adapter must be pointed at it
                    // before notifyDataSetChanged has any effect.
                    contactsAdatper.setSelectedContacts(selectedContacts);
                    contactsAdatper.notifyDataSetChanged();
                    break;
                case RequestCodeModifyNew:
                    surveyModel = (PublishSurveyModel) data.getSerializableExtra("SURVEYMODEL");
                    selectedContacts = (ArrayList<Contact>) data.getSerializableExtra("CONTACTS");
                    if (selectedContacts.size() == 0) {
                        invite_my_jigou_lv.setVisibility(View.GONE);
                        tips_select_contact_rl.setVisibility(View.VISIBLE);
                    } else {
                        invite_my_jigou_lv.setVisibility(View.VISIBLE);
                        tips_select_contact_rl.setVisibility(View.GONE);
                    }
                    contactsAdatper.setSelectedContacts(selectedContacts);
                    contactsAdatper.notifyDataSetChanged();
                    // Unlike a new survey, an unsent edit writes the selection into the model
                    // right away and re-checks the button, because the button's action returns the
                    // model without rebuilding it.
                    saveModelData();
                    checkIfChangeData();
                    break;
                case RequestCodeModifyCommit:
                    surveyModel = (PublishSurveyModel) data.getSerializableExtra("SURVEYMODEL");
                    selectedContacts = (ArrayList<Contact>) data.getSerializableExtra("CONTACTS");
                    // The committed mode shows the RecyclerView, so this branch rebuilds its list
                    // instead of updating the ListView.
                    saveModelData();
                    doUiDataWord();
                    checkIfChangeData();
                    break;
            }
        }
    }

    /**
     * Rebuilds all. Contacts with selectState 1 come first under an "add_new N people" header,
     * followed by hasCommitData as it stands, including its header if it has one. For example, 2
     * new contacts and 3 committed ones with a header give [newHeader, n1, n2, committedHeader,
     * c1, c2, c3]. The committed section always comes from hasCommitData, not from
     * selectedContacts.
     */
    private void doUiDataWord() {
        all.clear();
        ArrayList<ContactsListType> local = new ArrayList<>();
        ArrayList<ContactsListType> commit = new ArrayList<>();
        for (int i = 0; i < selectedContacts.size(); i++) {
            Contact contact = selectedContacts.get(i);
            if (contact.selectState == 1) {
                local.add(contact);
            }
        }
        // commit copies hasCommitData so that the lists passed on do not share an object with it.
        commit.addAll(hasCommitData);
        if (local.size() > 0) {
            ContactsListSectionModel title1 = new ContactsListSectionModel();
            title1.section = getString(R.string.add_new) + local.size() + getString(R.string.people);
            all.add(0, title1);
            all.addAll(local);
        }
        if (commit.size() > 0) {
            all.addAll(commit);
        }
        selectContactAdapter.setData(all);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as a denial, and so does any first result
                // other than granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSelectContact();
                    denyPermiss = false;
                } else {
                    denyPermiss = true;
                    showPermissionDenyDialog();
                }
                break;
        }
    }


    /**
     * Explains that the address book cannot be opened without permission. A new dialog is created
     * each time this is called.
     */
    private void showPermissionDenyDialog() {
        ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
        noPermissionDialog.setTitle(getString(R.string.unable_start_addressbook_to_set_permission));
        noPermissionDialog.show();
    }

    /**
     * Refills RelatePeoples in place from selectedContacts, keeping the same list object.
     * RelatePeoples must be non-null, or the clear call fails.
     */
    private void saveModelData() {
        surveyModel.RelatePeoples.clear();
        for (int i = 0; i < selectedContacts.size(); i++) {
            Contact contact = selectedContacts.get(i);
            PublishSurveyModel.RelatePeoplesBean bean = new PublishSurveyModel.RelatePeoplesBean();
            bean.Mobile = contact.phone;
            bean.Name = contact.name;
            surveyModel.RelatePeoples.add(bean);
        }
    }

    /**
     * Enables the bottom button only when the selection differs from the starting one. Unclickable
     * also means the greyed background.
     */
    public void checkIfChangeData() {
        if (reqest.equals("requestmodifynew")) {
            boolean flag = false;
            int size = haveSelectedContacts.size();
            int size1 = selectedContacts.size();
            // A different count is enough. With equal counts, any selected phone missing from the
            // baseline marks a change. For example, baseline [A, B] with selection [A, C] is a
            // change, while [B, A] is not, because order is ignored.
            if (size != size1) {
                flag = true;
            } else {
                for (int i = 0; i < selectedContacts.size(); i++) {
                    Contact contact = selectedContacts.get(i);
                    String phone = contact.phone;
                    if (!haveSelectedContacts.contains(phone)) {
                        flag = true;
                    }
                }
            }
            if (flag) {
                activity_invite_my_jigou_next_btn.setClickable(true);
                activity_invite_my_jigou_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
            } else {
                activity_invite_my_jigou_next_btn.setClickable(false);
                activity_invite_my_jigou_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
            }
        } else if (reqest.equals("requestmodifycommit")) {
            // hasCommitData carries a section header in addition to the committed contacts
            int size = selectedContacts.size();
            // For example, 3 committed contacts plus the header make 4 entries, giving 3. If a 4th
            // contact is picked, 4 ≠ 3 and the button becomes clickable.
            int size1 = hasCommitData.size() - 1;
            if (size == size1) {
                activity_invite_my_jigou_next_btn.setClickable(false);
                activity_invite_my_jigou_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
            } else {
                activity_invite_my_jigou_next_btn.setClickable(true);
                activity_invite_my_jigou_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
            }
        }
    }
}
