/*
 * Shows the introduction tab of a roadshow replay. The data constructor copies the roadshow, its
 * related lists and its summary out of an EssenceDetailBean into fields, and setData later binds
 * them to the views that init looks up. Scroll-view events are passed to an OnScrollListener, and
 * taps on essence items to an OnVideoChangeListener, both set by the host. Clicks open the
 * organisation home page (telling OnFromPlay2ComListener first), the survey-publishing screen, a
 * share dialog, or a comment box whose text is posted to the server. When the home page returns a
 * positive RELEASE extra, the inherited play listener is notified.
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
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedUserModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseRelativeRecommandFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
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
import java.util.Map;

/**
 * The lint suppression is needed because the data arrives as a constructor argument instead of an
 * arguments Bundle, so an instance the system recreates holds none of it.
 */
@SuppressLint("ValidFragment")
public class NewIntroduceFrament extends BaseRelativeRecommandFragment implements View.OnClickListener {

    /**
     * Starts as an empty model so the bean != null checks in onClick pass; the data constructor
     * replaces it with the detail bean's roadshow.
     */
    private RoadShowModelBean bean = new RoadShowModelBean();
    private ImageView ivShare;
    private ImageView ivPl;
    private ImageView ivComLogo;
    private TextView tvBookShowTime;
    private TextView tvRoadshowClassify;
    private TextView tvRoadShowHost;
    private TextView tvCount;
    private TextView tvDes;
    private TextView tvAll;
    private TextView tvAnnoune;
    private TextView tvKnow;
    private TextView tvKnow2;
    private TextView tvDY;
    private TextView liajie_tv;
    private TextView dianyan_tv;
    private TextView company_name;
    private LinearLayout layoutBtn1;
    private LinearLayout layoutBtn2;
    private LinearLayout layoutCanYu;
    private LinearLayout layoutAllUser;
    private RelativeLayout layoutAll;
    private IMRelativeLayout layoutPinglun;
    private EditText etInput;
    private MyAlertDialog mDialog;

    //路演简介列表相关model
    private List<RelateRoadShowBean> relateRoadShows;
    private List<RelatedSurveyModelBean> relateSurveys;
    private LinearLayout layout_relative_tuijian;
    private LinearLayout layoutTuijian;
    /**
     * Plain-text form of mSummary after the HTML tags are removed; setData fills it and shows it
     * in tvDes.
     */
    private String des;

    /**
     * Returns null until onCreateView has run init.
     */
    public SwitchEssenceView getEssenceview() {
        return essenceview;
    }

    private SwitchEssenceView essenceview;
    private ObservableScrollView fragment_introduce_sc;
    private EssenceDetailBean detailBean;
    private String mSummary;
    private List<EssencesBean> relateEssences;

    /**
     * Used when the system restores the fragment; every detailBean-derived field stays unset.
     */
    public NewIntroduceFrament() {

    }

    @SuppressLint("ValidFragment")
    public NewIntroduceFrament(EssenceDetailBean detailBean) {
        this.detailBean = detailBean;
        this.bean = detailBean.getRoadShow();
        this.relateRoadShows = detailBean.getRelateRoadShows();
        this.relateSurveys = detailBean.getRelateSurveys();
        this.relateEssences = detailBean.getRelateEssences();
        this.mSummary = detailBean.getSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept across onCreateView calls, so views are looked up and data bound
        // only on the first call; later calls return the same tree.
        if (contentView == null) {
            // With a null root the true attach flag has no effect; the view comes back unattached.
            contentView = inflater.inflate(R.layout.fragment_introduce, null, true);
            init();
            // Skipped for an instance the system restored without its detailBean; the player
            // replaces it with a new one.
            if (detailBean != null) {
                setData();
            }
        }
        return contentView;
    }

    private void init() {
        essenceview = (SwitchEssenceView) contentView.findViewById(R.id.switchessenceview);
        fragment_introduce_sc = (ObservableScrollView) contentView.findViewById(R.id.fragment_introduce_sc);
        fragment_introduce_sc.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each callback checks mOnScrollListener first, because the host may set it after init has
        // run, or never set it.
        fragment_introduce_sc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(y, oldy);
                }
            }

            @Override
            public void onScroll(int scrollY) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(scrollY);
                }

            }

            @Override
            public void onMove(float offsetY, float deltaY) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onMove(offsetY, deltaY);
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
        layoutCanYu = (LinearLayout) contentView.findViewById(R.id.layoutCanYu);
        layoutBtn1 = (LinearLayout) contentView.findViewById(R.id.layoutBtn1);
        layoutBtn2 = (LinearLayout) contentView.findViewById(R.id.layoutBtn2);
        // Users whose unit type is 2 get layoutBtn1; everyone else, including users who are not
        // logged in, gets layoutBtn2. This is decided once, when the view is first built.
        if (ShareprefessUtill.getLastUserInfo(getActivity()) != null && ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType() == 2) {
            layoutBtn1.setVisibility(View.VISIBLE);
            layoutBtn2.setVisibility(View.GONE);
        } else {
            layoutBtn1.setVisibility(View.GONE);
            layoutBtn2.setVisibility(View.VISIBLE);
        }


        //分享
        ivShare = (ImageView) contentView.findViewById(R.id.ivShare);
        ivPl = (ImageView) contentView.findViewById(R.id.ivPl);
        ivShare.setOnClickListener(this);
        ivPl.setOnClickListener(this);

        //聊天相关
        layoutPinglun = (IMRelativeLayout) contentView.findViewById(R.id.layoutPinglun);
        layoutPinglun.setOnClickListener(this);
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
        // The participant section starts hidden, and nothing in this class makes it visible again.
        layoutAllUser.setVisibility(View.GONE);
        tvAnnoune = (TextView) contentView.findViewById(R.id.tvAnnoune);
        tvAnnoune.setOnClickListener(this);

        layout_relative_tuijian = (LinearLayout) contentView.findViewById(R.id.layout_relative_tuijian);
        layoutTuijian = (LinearLayout) contentView.findViewById(R.id.layoutTuijian);

        liajie_tv = (TextView) contentView.findViewById(R.id.liajie_tv);
        dianyan_tv = (TextView) contentView.findViewById(R.id.dianyan_tv);

        company_name = (TextView) contentView.findViewById(R.id.company_name);
        ivComLogo = (ImageView) contentView.findViewById(R.id.ivComLogo);

        liajie_tv.setOnClickListener(this);
        company_name.setOnClickListener(this);
        ivComLogo.setOnClickListener(this);
        dianyan_tv.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果没有展示或者跳出该界面 应该讲该界面的所有底部弹出的键盘都隐藏掉
        if (!isVisibleToUser && etInput != null && getActivity() != null) {
            KeyBoardUtils.closeKeybord(etInput, getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        // The logo, company name and liajie_tv share one handler; tvKnow and tvKnow2 run the same
        // steps in their own cases.
        switch (view.getId()) {
            case R.id.ivComLogo:
            case R.id.company_name:
            case R.id.liajie_tv://查看机构主页面
                if (bean != null) {
                    // The host must call setOnFromPlay2ComListener before this click, because the
                    // listener is used without a null check. Request code 1 is the one
                    // onActivityResult responds to.
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent2 = new Intent(getActivity(), ComHomePageActivity.class);
                    intent2.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent2, 1);
                }

                break;
            case R.id.dianyan_tv:
            case R.id.tvDY://我要调研功能
                // The checks run in order: no stored user calls onNoLogin; a unit type other than
                // 2 shows a toast; type 2 without a record flag, or with a category matching
                // neither literal, shows the permission dialog. Only a type-2, recorded user in
                // one of the two categories reaches FaBuDiaoYanActivity, which gets the
                // organisation's abbreviation and id.
                if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()) != null) {
                    //判断身份和权利
                    if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getBelongUnitType() == 2) {
                        if(ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord()&&(ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构管理员")|| ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员"))){
                            //跳到发布调研问卷界面
                            Intent intent = new Intent(getActivity(), FaBuDiaoYanActivity.class);
                            intent.putExtra("ChiNameAbbr",bean.getBelongUnit().getChiNameAbbr());
                            intent.putExtra("UnitId",bean.getBelongUnit().getUnitId());
                            startActivity(intent);
                        }else {
                            //权限不够
                            ComfirmDialog dialog = new ComfirmDialog(getActivity(), true);
                            dialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                            dialog.show();
                        }
                    } else
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));

                } else {
                    onNoLogin();
                }
                break;
            case R.id.ivShare:
                showPopWindow();
                break;
            case R.id.ivPl:
                layoutPinglun.setVisibility(View.VISIBLE);
                // Focus moves to the input before the keyboard is requested, so the keyboard opens
                // for etInput.
                etInput.requestFocus();

                KeyBoardUtils.openKeybord(etInput, getContext());
                break;
            case R.id.tvKnow:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent1 = new Intent(getActivity(), ComHomePageActivity.class);
                    intent1.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.tvKnow2:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent2 = new Intent(getActivity(), ComHomePageActivity.class);
                    intent2.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.layoutPinglun:
                // Tapping the overlay itself throws away the draft, hides the keyboard and closes
                // the comment box.
                etInput.setText("");
                hideKeyBoard(getActivity());
                layoutPinglun.setVisibility(View.GONE);
                break;
            case R.id.tvAnnoune:
                // Posting needs stored user info and a nonzero Constants.USER_ID, then a qualified
                // user, then non-empty text. Text made only of spaces is not "" and is sent.
                if (ShareprefessUtill.getUserInfo(getActivity()) != null && Constants.USER_ID != 0) {
                    User user = ShareprefessUtill.getUserInfo(getActivity());
                    if (user.isHasQualified()) {

                        if (etInput.getText().toString() == null || "".equals(etInput.getText().toString())) {
                            showToast(getString(R.string.please_input_effective_content));
                        } else {
                            //发布
                            addContent(etInput.getText().toString());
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
     * Returns the comment box's visibility constant (VISIBLE or GONE), so the host can tell
     * whether the box is open.
     */
    public int getData() {
        return layoutPinglun.getVisibility();
    }

    /**
     * Closes and clears the comment box, but does not hide the keyboard, unlike the overlay click.
     */
    public void changeState() {
        layoutPinglun.setVisibility(View.GONE);
        etInput.setText("");
    }


    @SuppressWarnings("deprecation")
    private void showPopWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        mDialog = new MyAlertDialog(getActivity(), view, true);
        mDialog.show();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is the title, a colon, and the summary with its HTML removed. For
                // example, title "A" with summary "<b>B</b>" gives "A:B".
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS text puts the roadshow title between two string resources.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();
            }
        });

        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: share to the WeChat timeline
                wxShareMeeting("http://www.roadshow.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });

        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: share to a WeChat chat session
                wxShareMeeting("http://www.roadshow.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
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
     * Needs init to have run, plus a non-null bean, belong unit, classification and host, because
     * their methods are called without checks.
     */
    public void setData() {
        //可以调研显示我要调研，否者不显示
        if (bean.getBelongUnit().isCanBeSurveyed()) {
            dianyan_tv.setVisibility(View.VISIBLE);
        }else {
            dianyan_tv.setVisibility(View.GONE);
        }
        tvBookShowTime.setText(getString(R.string.time) + bean.getBookShowTime());
        tvRoadshowClassify.setText(getString(R.string.activity_type) + bean.getRoadshowClassify());
        // The host label depends on the classification: a trimmed match with the shipingdiaoyan
        // resource gets a survey-target label, any other value gets the main-speaker label. A host
        // that is blank after trimming, such as "  ", gets the undetermined text in place of a
        // name.
        if (bean.getRoadshowClassify().trim().equals(getString(R.string.shipingdiaoyan))) {
            if (bean.getRoadShowHost().trim().equals("")) {
                tvRoadShowHost.setText(getString(R.string.diaoyantarget) + getString(R.string.undetermined));
            } else {
                tvRoadShowHost.setText("调研对象：" + bean.getRoadShowHost());
            }
        } else {
            if (bean.getRoadShowHost().trim().equals("")) {
                tvRoadShowHost.setText(getString(R.string.main_speaker) + getString(R.string.undetermined));
            } else {
                tvRoadShowHost.setText(getString(R.string.main_speaker) + bean.getRoadShowHost());
            }
        }
        company_name.setText(bean.getBelongUnit().getChiNameAbbr());
        ImageLoderUtil.displayImage(bean.getBelongUnit().getLogo(), ivComLogo);
        // The description uses the detail bean's summary, while the share handlers use the
        // roadshow's own summary.
        des = Html.fromHtml(mSummary).toString();

        tvDes.setText(des);
        // The base class fills layoutTuijian with both the related roadshows and the related
        // surveys; the outer container is passed as well.
        addRelativeView(layoutTuijian, relateRoadShows, relateSurveys, layout_relative_tuijian);
        // The essence switcher gets the related essences, the detail title and the roadshow's
        // displayed view count.
        essenceview.setData(relateEssences,detailBean.getTitle(),bean.getViewTimesDisplay());
        essenceview.setOnEssenceItemClickListener(new SwitchEssenceView.OnEssenceItemClickListener() {
            @Override
            public void onEssenceItemClick(View view, int pos) {
                // Item taps are passed on with their position only if a video-change listener was
                // set.
                if (mOnVideoChangeListener != null) {
                    mOnVideoChangeListener.OnVideoChange(view, pos);


                }
            }
        });

    }

    /**
     * Adds at most three rows: the loop breaks after index 2, so five entries give rows 0, 1 and
     * 2. The loop bound comes from beans, but each row's content is read from bean's user list at
     * the same index.
     */
    private void addPerson(List<RelatedUserModelBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_canyu, null);
            CircleImageView ivUser = (CircleImageView) view.findViewById(R.id.ivUser);
            ImageLoderUtil.displayWhiteImage(bean.getUserList().get(i).getHeadImage(), ivUser);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(bean.getUserList().get(i).getTrueName());
            TextView tvCom = (TextView) view.findViewById(R.id.tvCom);
            tvCom.setText(bean.getUserList().get(i).getBelongUnitName());
            layoutCanYu.addView(view);
            //跳转到user
            final int id = bean.getUserList().get(i).getUserId();
            view.setOnClickListener(new View.OnClickListener() {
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
     * Sends the roadshow id, the current user id and the text under the comment method name. The
     * shared requestBean from the base class is filled again on each call.
     */
    private void addContent(String str) {
        showDialog(getString(R.string.submitting));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("MainId", bean.getRoadShowID());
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
                // The progress dialog is closed on both paths. Success also clears the draft and
                // hides the box.
                closeDialog();
                showToast(getString(R.string.submit_success));
                etInput.setText("");
                layoutPinglun.setVisibility(View.GONE);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // A state of -1 is ignored; any other error state goes to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_AddRoadShowComment);
    }

    /**
     * Both listeners are optional and set by the host; every use of them here is null-checked.
     */
    OnVideoChangeListener mOnVideoChangeListener;
    OnScrollListener mOnScrollListener;

    public void setOnVideoChangeListener(OnVideoChangeListener l) {
        this.mOnVideoChangeListener = l;
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.mOnScrollListener = l;

    }

    /**
     * Calls essenceview directly, so it must run after onCreateView has created the view.
     */
    public void setFirstTitleTime(int time) {
        essenceview.setFirstVideoTime(time);
    }

    OnFromPlay2ComListener mOnFromPlay2ComListener;

    public void setOnFromPlay2ComListener(OnFromPlay2ComListener l) {
        this.mOnFromPlay2ComListener = l;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data the value stays at -1. For example, RELEASE 3 from request 1
        // notifies the play listener, while a missing extra, 0, or any other request code does
        // nothing.
        int result = -1;
        if (data != null) {
            result = data.getIntExtra("RELEASE", -1);

        }
        if (requestCode == 1 && result > 0 && mOnFromPlay2PlayListener != null) {
            mOnFromPlay2PlayListener.OnFromPlay2Play();
        }
    }
}
