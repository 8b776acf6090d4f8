/*
 * Shows the introduction tab for a survey entry. The constructor copies the survey, its summary
 * and the related road-show, survey and essence lists out of an EssenceDetailBean. onCreateView
 * inflates the layout once, binds views in init(), and fills them through setData() when that data
 * is present. Clicks on the company name, logo or the know-more labels open the company home page
 * for a result, and onActivityResult notifies the host when a positive RELEASE value comes back.
 * The comment box opens from ivPl and posts through addContent(). Scroll events and essence-item
 * clicks are forwarded to listeners the host sets.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedSurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseRelativeRecommandFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.luyan.PersonListActivity;
import com.lorlelin.jihuibao.models.home.bean.EssenceDetailBean;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2ComListener;
import com.lorlelin.jihuibao.models.minterface.OnScrollListener;
import com.lorlelin.jihuibao.models.minterface.OnVideoChangeListener;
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
import java.util.List;

/**
 * The lint check is suppressed because the fragment takes constructor arguments. If the system
 * recreates it through the no-arg constructor, detailBean stays null and no data is shown.
 */
@SuppressLint("ValidFragment")
public class NewIntroduceFrament2 extends BaseRelativeRecommandFragment implements View.OnClickListener {

    /**
     * Starts as an empty instance, so the bean != null checks in the click handlers pass even
     * before any detail data arrives.
     */
    private SurveyModelBean bean = new SurveyModelBean();
    private TextView tvBookShowTime;
    private TextView tvRoadshowClassify;
    private TextView tvRoadShowHost;
    private TextView tvCount;
    private LinearLayout layoutBtn1;
    private LinearLayout layoutBtn2;

    private TextView tvDY;
    private TextView tvAll;
    private LinearLayout layoutCanYu;//参与人员
    private ImageView ivShare;
    private ImageView ivPl;
    private RelativeLayout layoutAll;
    private LinearLayout layoutHost;
    private TextView tvDes;
    private TextView tvKnow;
    private TextView tvKnow2;
    private LinearLayout llRelativeLayout;
    private LinearLayout llTuijian;

    private IMRelativeLayout layoutPinglun;//评论框
    private EditText etInput;
    private TextView tvAnnoune;
    private MyAlertDialog mDialog;
    private TextView liajie_tv;
    private TextView dianyan_tv;
    private TextView company_name;
    private ImageView ivComLogo;
    private EssenceDetailBean detailBean;
    private List<RelateRoadShowBean> relateRoadShows;
    private List<RelatedSurveyModelBean> relateSurveys;
    private List<EssencesBean> relateEssences;
    private String mSummary;
    /**
     * Host callbacks, both optional: every forwarding call below checks them for null first.
     */
    OnVideoChangeListener mOnVideoChangeListener;
    OnScrollListener mOnScrollListener;
    private String des;
    private SwitchEssenceView essenceview;
    private ObservableScrollView fragment_introduce_sc;
    private LinearLayout layoutAllUser;


    /**
     * Returns null until onCreateView has run init().
     */
    public SwitchEssenceView getEssenceview() {
        return essenceview;
    }


    /**
     * Leaves bean as the empty default instance and every detailBean-derived field null. init()
     * skips setData() because detailBean is null.
     */
    public NewIntroduceFrament2() {

    }

    @SuppressLint("ValidFragment")
    public NewIntroduceFrament2(EssenceDetailBean detailBean) {
        this.detailBean = detailBean;
        // Replaces the default empty bean. If getSurvey() returns null, the bean becomes null and
        // init() skips setData().
        bean = detailBean.getSurvey();
        relateRoadShows = detailBean.getRelateRoadShows();
        relateSurveys = detailBean.getRelateSurveys();
        relateEssences = detailBean.getRelateEssences();
        mSummary = detailBean.getSummary();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept across view recreations, so the layout is inflated and bound only
        // once per fragment instance. Passing a null parent makes the attachToRoot flag have no
        // effect.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_introduce, null, true);
            init();
        }
        return contentView;
    }

    private void init() {
        essenceview = (SwitchEssenceView) contentView.findViewById(R.id.switchessenceview);
        fragment_introduce_sc = (ObservableScrollView) contentView.findViewById(R.id.fragment_introduce_sc);
        // Removes the over-scroll edge effect.
        fragment_introduce_sc.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each of the four callbacks relays its arguments unchanged to mOnScrollListener.
        // onScrollChanged passes both the new and the old y offset.
        fragment_introduce_sc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(y, oldy);
                }
            }

            @Override
            public void onScroll(int y) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(y);
                }
            }

            @Override
            public void onMove(float k, float y) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onMove(k, y);
                }
            }

            @Override
            public void onScrollStop() {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStop();
                }
            }
        });
        tvKnow2 = (TextView) contentView.findViewById(R.id.tvKnow2);
        tvKnow2.setOnClickListener(this);
        tvKnow = (TextView) contentView.findViewById(R.id.tvKnow);
        tvDY = (TextView) contentView.findViewById(R.id.tvDY);
        tvKnow.setOnClickListener(this);
        tvDY.setOnClickListener(this);
        tvDes = (TextView) contentView.findViewById(R.id.tvDes);
        tvAll = (TextView) contentView.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutCanYu = (LinearLayout) contentView.findViewById(R.id.layoutCanYu);
        layoutBtn1 = (LinearLayout) contentView.findViewById(R.id.layoutBtn1);
        layoutBtn2 = (LinearLayout) contentView.findViewById(R.id.layoutBtn2);
        // A stored user whose unit type is 2 gets layoutBtn1. Every other case, including having
        // no stored user, gets layoutBtn2.
        if (ShareprefessUtill.getLastUserInfo(getActivity()) != null
                && ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType() == 2) {
            layoutBtn1.setVisibility(View.VISIBLE);
            layoutBtn2.setVisibility(View.GONE);
        } else {
            layoutBtn1.setVisibility(View.GONE);
            layoutBtn2.setVisibility(View.VISIBLE);
        }
        ivShare = (ImageView) contentView.findViewById(R.id.ivShare);
        ivPl = (ImageView) contentView.findViewById(R.id.ivPl);
        ivShare.setOnClickListener(this);
        ivPl.setOnClickListener(this);

        layoutPinglun = (IMRelativeLayout) contentView.findViewById(R.id.layoutPinglun);
        layoutPinglun.setOnClickListener(this);
        // Both keyboard callbacks are left empty, so keyboard changes do not change this layout's
        // state.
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
        tvBookShowTime = (TextView) contentView.findViewById(R.id.tvBookShowTime);
        tvRoadshowClassify = (TextView) contentView.findViewById(R.id.tvRoadshowClassify);
        tvRoadShowHost = (TextView) contentView.findViewById(R.id.tvRoadShowHost);
        tvCount = (TextView) contentView.findViewById(R.id.tvCount);
        layoutAllUser = (LinearLayout) contentView.findViewById(R.id.layoutAllUser);
        // Hidden here, and setData() keeps it hidden in both of its branches.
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
        // Skipped when there is no detailBean or the constructor took a null survey from it.
        if (bean != null && detailBean != null) {
            setData();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab goes out of view, the keyboard is closed, but only if the input is bound
        // and the fragment is still attached to an activity.
        if (!isVisibleToUser) {
            if (etInput != null && getActivity() != null) {
                KeyBoardUtils.closeKeybord(etInput, getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // These three views and tvKnow/tvKnow2 run the same handler. It first notifies
            // mOnFromPlay2ComListener, then opens the company page with request code 1, which
            // onActivityResult checks.
            case R.id.ivComLogo:
            case R.id.company_name:
            case R.id.liajie_tv:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tvDY:
            case R.id.dianyan_tv:
                // The checks run in order. With no stored user, onNoLogin() runs. A unit type
                // other than 2 shows a toast. Type 2 whose unit is not recorded, or whose user
                // category matches neither of the two accepted strings, gets the permission
                // dialog. Only the remaining case opens the publish screen.
                if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()) != null) {
                    if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getBelongUnitType() == 2) {
                        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord() && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构管理员") || (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员")))) {
                            intent = new Intent(getActivity(), FaBuDiaoYanActivity.class);
                            // Passes the unit name and id of the company that owns this survey.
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
            case R.id.tvAll:
                // Opens the participant list without any extras.
                intent = new Intent(getActivity(), PersonListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvKnow:
            case R.id.tvKnow2:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.ivShare:
                showPopWindow();
                break;
            case R.id.ivPl:
                // Shows the comment box, moves focus to the input and raises the keyboard so the
                // user can type at once.
                layoutPinglun.setVisibility(View.VISIBLE);
                etInput.requestFocus();
                KeyBoardUtils.openKeybord(etInput, getContext());
                break;
            case R.id.layoutPinglun:
                // Tapping the box area cancels the comment. It clears the text, hides the keyboard
                // and hides the box.
                etInput.setText("");
                hideKeyBoard(getActivity());
                layoutPinglun.setVisibility(View.GONE);
                break;
            case R.id.tvAnnoune:
                // Needs both a stored user and a non-zero Constants.USER_ID.
                if (ShareprefessUtill.getUserInfo(getActivity()) != null && Constants.USER_ID != 0) {
                    User user = ShareprefessUtill.getUserInfo(getActivity());
                    // Unqualified users get the certification dialog before their text is looked
                    // at. Only an exactly empty string is rejected, so text made only of spaces is
                    // still posted.
                    if (!user.isHasQualified()) {
                        showNoRenZhengDialog(true);
                    } else if (etInput.getText().toString() == null || "".equals(etInput.getText().toString())) {
                        showToast(getString(R.string.please_input_effective_content));
                        return;
                    } else {
                        addContent(etInput.getText().toString());
                    }
                } else {
                    onNoLogin();
                }
                break;
        }
    }

    /**
     * Gives the host the comment box's visibility constant, for example View.VISIBLE (0) while it
     * is open and View.GONE (8) otherwise. This needs the view to have been created.
     */
    public int getData() {
        return layoutPinglun.getVisibility();
    }

    /**
     * Closes the comment box without touching the keyboard. Like getData(), it needs the views
     * bound by init().
     */
    public void changeState() {
        layoutPinglun.setVisibility(View.GONE);
        etInput.setText("");
    }

    /**
     * Builds a new share dialog on every call. Each share option performs its action and then
     * dismisses mDialog. Tapping the outer parent or cancel only dismisses it.
     */
    private void showPopWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        mDialog = new MyAlertDialog(getActivity(), view, true);
        mDialog.show();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is the title, a colon, then the summary with its HTML markup
                // stripped.
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });

        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS text puts the survey title between two string resources.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();
            }
        });

        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is built from the survey ID with a /2 suffix. The final argument
                // (1 here, 0 in the next handler) is the only difference between the two shares.
                wxShareMeeting("http://www.share-host.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShareMeeting("http://www.share-host.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialog.dismiss();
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
     * Needs the views bound by init() and non-null bean and detailBean, because it reads both
     * without checks.
     */
    public void setData() {

        // The survey button appears only when the owning unit can be surveyed.
        if (bean.getBelongUnit().isCanBeSurveyed()) {
            dianyan_tv.setVisibility(View.VISIBLE);
        } else {
            dianyan_tv.setVisibility(View.GONE);
        }
        tvBookShowTime.setText(getString(R.string.time) + bean.getStartTime());
        tvRoadshowClassify.setText(getString(R.string.activity_type) + getString(R.string.shipingdiaoyan));
        // A blank or whitespace-only speaker shows the label followed by the undetermined string.
        if (bean.getMainSpeaker().trim().equals("")) {
            tvRoadShowHost.setText(bean.getMainSpeakerLabel() + "：" + getString(R.string.undetermined));
        } else {
            tvRoadShowHost.setText(bean.getMainSpeakerLabel() + "：" + bean.getMainSpeaker());
        }
        company_name.setText(bean.getBelongUnit().getUnitName());
        ImageLoderUtil.displayImage(bean.getBelongUnit().getLogo(), ivComLogo);
        // The description uses the summary taken from detailBean, not bean.getSummary(), which the
        // share handlers use. It is converted from HTML to plain text.
        des = Html.fromHtml(mSummary).toString();
        tvDes.setText(des);

        // The count shows the full list size, while addPerson() adds rows only for the first few
        // users. For example, 5 users shows "5" but only 3 rows.
        if (bean.getUserList().size() != 0) {
            layoutAllUser.setVisibility(View.GONE);
            tvCount.setText("" + bean.getUserList().size());
            addPerson();
        } else {
            layoutAllUser.setVisibility(View.GONE);
        }
        // Passes both related lists to the base class, which fills the recommendation area.
        addRelativeView(llTuijian, relateRoadShows, relateSurveys, llRelativeLayout);
        // The essence view receives the related essences, the detail title and the survey's view
        // count.
        essenceview.setData(relateEssences, detailBean.getTitle(), bean.getViewTimesDisplay());
        // Essence item clicks are handed to the host with the clicked view and its position, and
        // only when a listener is set.
        essenceview.setOnEssenceItemClickListener(new SwitchEssenceView.OnEssenceItemClickListener() {
            @Override
            public void onEssenceItemClick(View v, int position) {
                if (mOnVideoChangeListener != null) {
                    mOnVideoChangeListener.OnVideoChange(v, position);
                }
            }
        });
    }

    /**
     * Adds at most three participant views.
     */
    private void addPerson() {
        // The loop stops right after adding the item at index 2. For 5 users, indices 0, 1 and 2
        // are added and 3 and 4 are skipped. A list of 2 ends the loop normally.
        for (int i = 0; i < bean.getUserList().size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_canyu, null);
            CircleImageView ivUser = (CircleImageView) view.findViewById(R.id.ivUser);
            ImageLoderUtil.displayWhiteImage(bean.getUserList().get(i).getHeadImage(), ivUser);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(bean.getUserList().get(i).getTrueName());
            TextView tvCom = (TextView) view.findViewById(R.id.tvCom);
            tvCom.setText(bean.getUserList().get(i).getBelongUnitName());
            // The user id is copied into a final local so each row's click handler opens its own
            // user.
            final int id = bean.getUserList().get(i).getUserId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoFriend(id);
                }
            });
            layoutCanYu.addView(view);
            if (i == 2) {
                break;
            }
        }

    }

    private void addContent(String str) {
        // The submitting dialog stays up until one of the two callbacks closes it.
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        // The request body carries the survey ID, the current user id and the raw comment text.
        map.put("MainId", bean.getSurveyID());
        map.put("UserId", Constants.USER_ID);
        map.put("PostText", str);

        // requestBean is shared from the base class and is refilled on every call, so the
        // parameters of each request replace the previous ones.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // On success the box is emptied and hidden, the same end state as cancelling
                // through the box.
                closeDialog();
                showToast(getString(R.string.submit_success));
                etInput.setText("");
                layoutPinglun.setVisibility(View.GONE);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // State -1 gets no further handling. Every other error state is passed to
                // del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_AddSurveyComment);
    }

    public void setOnVideoChangeListener(
            OnVideoChangeListener onVideoChangeListener) {
        this.mOnVideoChangeListener = onVideoChangeListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * Forwards to the essence view, so it must be called only after onCreateView has run init().
     */
    public void setFirstTitleTime(int firstTitleTime) {
        essenceview.setFirstVideoTime(firstTitleTime);
    }

    /**
     * Must be set before any company or know-more click, because those handlers call it without a
     * null check.
     */
    OnFromPlay2ComListener mOnFromPlay2ComListener;

    public void setOnFromPlay2ComListener(OnFromPlay2ComListener onFromPlay2ComListener) {
        this.mOnFromPlay2ComListener = onFromPlay2ComListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result defaults to -1 when no data returns or the RELEASE extra is missing. Only
        // request code 1 with RELEASE above 0 notifies the host. For example, 3 triggers it, while
        // 0 or -1 do not.
        int result = -1;
        if (data != null) {
            result = data.getIntExtra("RELEASE", -1);
        }
        if (requestCode == 1) {
            if (result > 0) {
                if (mOnFromPlay2PlayListener != null) {
                    mOnFromPlay2PlayListener.OnFromPlay2Play();
                }
            }
        }
    }
}
