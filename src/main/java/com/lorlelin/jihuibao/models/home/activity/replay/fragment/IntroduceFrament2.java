/*
 * Shows the introduction page of a survey activity held by a listed company, filled from the
 * SurveyModelBean given to the constructor: time, activity type, main speaker, company name and
 * logo, the summary as plain text, and related recommendations. onCreateView inflates the layout
 * once, binds every view in init and then fills them with setData, so init must run before
 * setData. All taps go through one onClick switch. It can open the company home page, start a new
 * survey request after checking the stored user's unit type and role, open a share dialog, or show
 * and submit a comment box. When the company page returns a positive "RELEASE" extra,
 * onActivityResult passes it on to the inherited play listener.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseRelativeRecommandFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2ComListener;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SwitchEssenceView;
import com.lorlelin.jihuibao.widget.imlayout.IMListener;
import com.lorlelin.jihuibao.widget.imlayout.IMRelativeLayout;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ObservableScrollView;

import java.util.HashMap;

/**
 * 上市公司主页调研活动简介
 */
@SuppressLint("ValidFragment")
public class IntroduceFrament2 extends BaseRelativeRecommandFragment implements View.OnClickListener {
    private LinearLayout layoutBtn2;
    private LinearLayout layoutBtn1;
    private TextView tvBookShowTime;
    private TextView tvRoadshowClassify;
    private TextView tvRoadShowHost;
    private TextView tvCount;
    private LinearLayout layoutCanYu;
    private LinearLayout layoutAllUser;
    private LinearLayout layoutHost;
    /**
     * Source of every displayed value and of the ids used by the click handlers, shares and
     * comment posts. It stays null with the no-arg constructor, and then onCreateView skips
     * setData.
     */
    private SurveyModelBean bean;//调研数据
    private TextView tvAnnoune;
    private EditText etInput;
    private IMRelativeLayout layoutPinglun;
    private ImageView ivShare;
    private TextView tvDes;
    private TextView tvAll;
    private TextView tvDY;
    private ImageView ivPl;
    private TextView tvKnow;
    private TextView tvKnow2;
    private RelativeLayout layoutAll;
    private MyAlertDialog mDialog;
    private TextView company_name;
    private ImageView ivComLogo;
    private TextView liajie_tv;
    /**
     * Plain-text form of the summary, produced by setData by stripping HTML.
     */
    private String des;
    private SwitchEssenceView essenceview;
    /**
     * Notified just before the company home page is opened; assigned through
     * setOnFromPlay2ComListener.
     */
    OnFromPlay2ComListener mOnFromPlay2ComListener;
    private ObservableScrollView fragment_introduce_sc;
    private LinearLayout llRelativeLayout;
    private LinearLayout llTuijian;
    private TextView dianyan_tv;

    /**
     * Leaves bean null, so the inflated page keeps its layout defaults until setData is called by
     * hand.
     */
    public IntroduceFrament2() {
    }

    /**
     * Keeps the bean so that the first onCreateView can fill the page right after binding the
     * views.
     */
    @SuppressLint("ValidFragment")
    public IntroduceFrament2(SurveyModelBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated tree is cached in contentView. Later calls, for example after the fragment
        // scrolls back into a pager, return the same views without binding or filling them again.
        if (contentView == null) {
            // The root is null, so the attachToRoot flag has no effect and the inflated layout
            // itself is returned.
            contentView = inflater.inflate(R.layout.fragment_introduce, null,
                    true);
            init();
            if (bean != null) {
                setData(bean);
            }
        }

        return contentView;
    }

    /**
     * Looks up the views and registers this fragment as the click listener for the clickable ones.
     * It also picks which action row is shown from the stored user: unit type 2 shows layoutBtn1,
     * while any other type or no stored user shows layoutBtn2.
     */
    private void init() {
        essenceview = (SwitchEssenceView) contentView.findViewById(R.id.switchessenceview);
        fragment_introduce_sc = (ObservableScrollView) contentView.findViewById(R.id.fragment_introduce_sc);
        fragment_introduce_sc.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Every scroll callback is empty, so the scroll view only gets over-scrolling turned off.
        fragment_introduce_sc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(final ScrollView scrollView, final int x, final int y, final int oldx, final int oldy) {
            }

            @Override
            public void onScroll(final int dy) {
            }

            @Override
            public void onMove(float yVelocity, float dy) {
            }

            @Override
            public void onScrollStop() {
            }
        });
        tvKnow2 = (TextView) contentView.findViewById(R.id.tvKnow2);
        tvKnow2.setOnClickListener(this);
        tvDes = (TextView) contentView.findViewById(R.id.tvDes);
        tvAll = (TextView) contentView.findViewById(R.id.tvAll);
        layoutCanYu = (LinearLayout) contentView.findViewById(R.id.layoutCanYu);
        layoutBtn1 = (LinearLayout) contentView.findViewById(R.id.layoutBtn1);
        layoutBtn2 = (LinearLayout) contentView.findViewById(R.id.layoutBtn2);
        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()) != null) {
            if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getBelongUnitType() == 2) {
                layoutBtn1.setVisibility(View.VISIBLE);
                layoutBtn2.setVisibility(View.GONE);
            } else {
                layoutBtn1.setVisibility(View.GONE);
                layoutBtn2.setVisibility(View.VISIBLE);
            }
        } else {
            layoutBtn1.setVisibility(View.GONE);
            layoutBtn2.setVisibility(View.VISIBLE);
        }

        ivShare = (ImageView) contentView.findViewById(R.id.ivShare);
        ivPl = (ImageView) contentView.findViewById(R.id.ivPl);
        tvKnow = (TextView) contentView.findViewById(R.id.tvKnow);
        tvDY = (TextView) contentView.findViewById(R.id.tvDY);
        tvKnow.setOnClickListener(this);
        tvDY.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivPl.setOnClickListener(this);
        layoutPinglun = (IMRelativeLayout) contentView
                .findViewById(R.id.layoutPinglun);
        layoutPinglun.setOnClickListener(this);
        // Both keyboard callbacks are empty; the comment box is shown and hidden only by the click
        // handlers.
        layoutPinglun.setIMListener(new IMListener() {
            @Override
            public void onKeyboardShow() {
            }

            @Override
            public void onKeyboardHide() {
            }
        });
        etInput = (EditText) contentView.findViewById(R.id.etInput);
        layoutAll = (RelativeLayout) contentView.findViewById(R.id.layoutAll);
        tvBookShowTime = (TextView) contentView
                .findViewById(R.id.tvBookShowTime);
        tvRoadshowClassify = (TextView) contentView
                .findViewById(R.id.tvRoadshowClassify);
        tvRoadShowHost = (TextView) contentView
                .findViewById(R.id.tvRoadShowHost);
        tvCount = (TextView) contentView.findViewById(R.id.tvCount);
        layoutAllUser = (LinearLayout) contentView
                .findViewById(R.id.layoutAllUser);
        // The participant list starts hidden and nothing in this class makes it visible again.
        layoutAllUser.setVisibility(View.GONE);
        tvAnnoune = (TextView) contentView.findViewById(R.id.tvAnnoune);
        tvAnnoune.setOnClickListener(this);
        layoutHost = (LinearLayout) contentView.findViewById(R.id.layoutHost);
        llRelativeLayout = (LinearLayout) contentView.findViewById(R.id.layout_relative_tuijian);
        llTuijian = (LinearLayout) contentView.findViewById(R.id.layoutTuijian);
        liajie_tv = (TextView) contentView.findViewById(R.id.liajie_tv);
        dianyan_tv = (TextView) contentView.findViewById(R.id.dianyan_tv);
        company_name = (TextView) contentView.findViewById(R.id.company_name);
        ivComLogo = (ImageView) contentView.findViewById(R.id.ivComLogo);
        liajie_tv.setOnClickListener(this);
        company_name.setOnClickListener(this);
        ivComLogo.setOnClickListener(this);
        dianyan_tv.setOnClickListener(this);
    }

    /**
     * When the page leaves the screen, the keyboard attached to the comment box is closed. The
     * null checks cover calls made before onCreateView has bound etInput or while no activity is
     * attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (etInput != null && getActivity() != null) {
                KeyBoardUtils.closeKeybord(etInput, getActivity());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These three views, like tvKnow and tvKnow2, notify the listener first and then open
            // the company home page with the unit id. They use request code 1, which
            // onActivityResult checks for.
            case R.id.ivComLogo:
            case R.id.company_name:
            case R.id.liajie_tv:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.dianyan_tv:
            case R.id.tvDY:
                // A survey request needs all of these: a stored user, unit type 2, a recorded
                // unit, and one of the two institution user categories. If all hold,
                // FaBuDiaoYanActivity opens with the company name and id. Type 2 without the
                // record or the role gets a permission dialog, any other type gets a toast, and no
                // stored user goes to onNoLogin.
                if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()) != null) {
                    if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getBelongUnitType() == 2) {
                        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord() && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构管理员") || ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员"))) {
                            Intent intent = new Intent(getActivity(), FaBuDiaoYanActivity.class);
                            intent.putExtra("ChiNameAbbr", bean.getBelongUnit().getUnitName());
                            intent.putExtra("UnitId", bean.getBelongUnit().getUnitId());
                            startActivity(intent);
                        } else {
                            ComfirmDialog noPermissionDialog = new ComfirmDialog(getActivity(), true);
                            noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                            noPermissionDialog.show();
                        }
                    } else {
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                    }
                } else {
                    onNoLogin();
                }
                break;

            case R.id.ivShare:
                showPopWindow();
                break;
            case R.id.ivPl:
                // Shows the comment box and gives it focus before opening the keyboard, so that
                // the keyboard is attached to etInput.
                layoutPinglun.setVisibility(View.VISIBLE);
                etInput.requestFocus();
                KeyBoardUtils.openKeybord(etInput, getContext());
                break;
            case R.id.tvKnow:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tvKnow2:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent, 1);
                }
                break;
            // A tap on the comment overlay itself discards the typed text, hides the keyboard and
            // closes the box.
            case R.id.layoutPinglun:
                etInput.setText("");
                hideKeyBoard(getActivity());
                layoutPinglun.setVisibility(View.GONE);
                break;
            case R.id.tvAnnoune:
                // Posting needs both stored user info and a non-zero Constants.USER_ID; otherwise
                // onNoLogin runs. A user without qualification gets the certification dialog.
                // Empty text, for example "", shows a toast and sends nothing.
                if (ShareprefessUtill.getUserInfo(getActivity()) != null && Constants.USER_ID != 0) {
                    User user = ShareprefessUtill.getUserInfo(getActivity());
                    if (user.isHasQualified()) {
                        if (etInput.getText().toString() != null && !"".equals(etInput.getText().toString())) {
                            addContent(etInput.getText().toString());
                        } else {
                            showToast(getString(R.string.please_input_effective_content));
                        }
                    } else {
                        showNoRenZhengDialog(true);
                    }
                } else {
                    onNoLogin();
                }
                break;

        }
    }


    /**
     * Returns the comment box visibility as a View constant such as VISIBLE or GONE, so a caller
     * can check whether the box is open before calling changeState.
     */
    public int getData() {
        return layoutPinglun.getVisibility();
    }

    /**
     * Closes the comment box and clears its text. Unlike the overlay tap in onClick, it leaves the
     * keyboard alone.
     */
    public void changeState() {
        layoutPinglun.setVisibility(View.GONE);
        etInput.setText("");
    }

    /**
     * Builds the share dialog from dialog_share and keeps it in mDialog so the option handlers can
     * dismiss it. Each share option sends its content and then dismisses the dialog. The outer
     * parent and the cancel text only dismiss it.
     */
    private void showPopWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        mDialog = new MyAlertDialog(getActivity(), view, true);
        mDialog.show();
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact share text is the title, a colon, then the summary with its HTML
                // removed.
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SMS text is the survey title placed between two string resources.
                String sms = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(sms);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page link is built from the survey id plus a trailing "/2" segment. This
                // option and layoutWeiXin differ only in the last argument: 1 here, 0 there.
                wxShareMeeting("http://www.showcase.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });

        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wxShareMeeting("http://www.showcase.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialog.dismiss();
            }
        });

        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }


    /**
     * Requires init to have run, because every view field is used here. The parameter shadows the
     * field, so calling this with another bean changes only what is displayed. Clicks, shares and
     * comment posts keep using the bean given to the constructor.
     */
    public void setData(final SurveyModelBean bean) {
        // The survey request button appears only when the company accepts surveys.
        if (bean.getBelongUnit().isCanBeSurveyed()) {
            dianyan_tv.setVisibility(View.VISIBLE);
        } else {
            dianyan_tv.setVisibility(View.GONE);
        }

        tvBookShowTime.setText(getString(R.string.time) + bean.getStartTime());

        tvRoadshowClassify.setText(getString(R.string.activity_type) + getString(R.string.field_research));
        // A blank or whitespace-only speaker shows the "undetermined" string instead. For example,
        // label "Host" with speaker "  " gives "Host：" followed by that string. The separator is a
        // full-width colon.
        if (bean.getMainSpeaker().trim().equals("")) {
            tvRoadShowHost.setText(bean.getMainSpeakerLabel() + "：" + getString(R.string.undetermined));
        } else {
            tvRoadShowHost.setText(bean.getMainSpeakerLabel() + "：" + bean.getMainSpeaker());
        }
        company_name.setText(bean.getBelongUnit().getUnitName());
        ImageLoderUtil.displayImage(bean.getBelongUnit().getLogo(), ivComLogo);
        // Html.fromHtml removes the tags, so the description view shows plain text only.
        des = Html.fromHtml(bean.getSummary()).toString();
        tvDes.setText(des);
        // Fills the recommendation area from the related road shows and related surveys using the
        // inherited addRelativeView.
        addRelativeView(llTuijian, bean.getRelateRoadShows(), bean.getRelateSurveys(), llRelativeLayout);
    }


    /**
     * Adds one row per participant for at most the first three users, because the loop breaks
     * after index 2. For example, five users give rows for indices 0, 1 and 2. Each row shows the
     * avatar, the name and the unit, and a tap opens that user through JumptoFriend.
     */
    private void addPerson() {
        for (int i = 0; i < bean.getUserList().size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_luyan_canyu, null);
            CircleImageView ivUser = (CircleImageView) view
                    .findViewById(R.id.ivUser);
            ImageLoderUtil.displayWhiteImage(bean.getUserList().get(i)
                    .getHeadImage(), ivUser);
            TextView tvName = (TextView) view
                    .findViewById(R.id.tvName);
            tvName.setText(bean.getUserList().get(i).getTrueName());
            TextView tvCom = (TextView) view.findViewById(R.id.tvCom);
            tvCom.setText(bean.getUserList().get(i)
                    .getBelongUnitName());
            layoutCanYu.addView(view);
            // The user id is copied into a final local so the anonymous click listener can capture
            // it.
            final int id = bean.getUserList().get(i).getUserId();
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    JumptoFriend(id);
                }
            });
            if (i == 2) {
                break;
            }
        }
    }

    /**
     * Sends the comment to Survey_AddSurveyComment with the survey id, the user id and the text,
     * and shows a progress dialog while the request runs. It fills the inherited requestBean, so
     * the device id, encryption flag and token are set again on every post.
     */
    private void addContent(String str) {
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("MainId", bean.getSurveyID());
        map.put("UserId", Constants.USER_ID);
        map.put("PostText", str);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // On success the progress dialog closes, the box is cleared and hidden, and a
                // toast confirms.
                closeDialog();
                showToast(getString(R.string.submit_success));
                etInput.setText("");
                layoutPinglun.setVisibility(View.GONE);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // An error state of -1 only closes the dialog. Any other state goes to
                // del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_AddSurveyComment);
    }

    /**
     * Passes the time straight on to the essence view. The view must already be bound, so call
     * this only after onCreateView.
     */
    public void setFirstTitleTime(int firstTitleTime){
        essenceview.setFirstVideoTime(firstTitleTime);
    }

    public void setOnFromPlay2ComListener(OnFromPlay2ComListener listener) {
        this.mOnFromPlay2ComListener = listener;
    }

    /**
     * result falls back to -1 when there is no data or no "RELEASE" extra. Only request code 1,
     * the company page, with a positive result reaches the play listener. For example, RELEASE 3
     * triggers the callback, while 0 or a missing extra does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int result = -1;
        if (data != null){
            result = data.getIntExtra("RELEASE", -1);
        }
        if(requestCode == 1 && result > 0 && mOnFromPlay2PlayListener != null){
            mOnFromPlay2PlayListener.OnFromPlay2Play();
        }
    }
}
