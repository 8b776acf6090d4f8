/*
 * Shows the introduction tab of one road show, taking its data from the RoadShowModelBean given to
 * the constructor. onCreateView inflates the layout only once; init then finds the widgets and
 * attaches listeners, and setData fills them from the bean. Scroll events, taps on related videos
 * and trips to the company page are passed to listeners the host sets through the three setters.
 * Taps on the page's buttons either open other screens, show a share dialog or open a comment box
 * whose text is posted through the base class's doPost. getEssenceview, getData, changeState and
 * setFirstTitleTime read fields that init sets, so they need onCreateView to have run first.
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
 * 路演简介
 */
@SuppressLint("ValidFragment")
public class IntroduceFrament extends BaseRelativeRecommandFragment implements View.OnClickListener {

    /**
     * Hidden in init and never made visible again in this class.
     */
    private LinearLayout layoutAllUser;
    private ObservableScrollView fragment_introduce_sc;
    private LinearLayout llRelativeLayout;
    private List<RelatedSurveyModelBean> relateSurveys;
    private List<RelateRoadShowBean> relateRoadShows;
    private SwitchEssenceView essenceview;

    /**
     * Set only by the one-argument constructor, so it is null when the no-argument constructor is
     * used, and setData then fills nothing.
     */
    private RoadShowModelBean bean;       // 路演数据

    private TextView company_name, liajie_tv, dianyan_tv;

    /**
     * Holds the share dialog that is open now so each option's listener can dismiss it.
     * showPopWindow replaces it on every call.
     */
    private MyAlertDialog mDialog;

    private LinearLayout llTuijian;         //推荐view
    private ImageView ivShare, ivPl;              //分享 和 评论
    private ImageView ivComLogo;                    //公司LOGO
    private RelativeLayout layoutAll;               //推荐 整体部分
    private TextView tvBookShowTime, tvRoadshowClassify, tvRoadShowHost, tvAnnoune;         //会议时间/会议类型/会议主持；评论
    private TextView tvCount, tvDY, tvKnow2, tvKnow;                       //调研 项目了解

    private LinearLayout layoutCanYu;                   //参与人
    private LinearLayout layoutBtn1, layoutBtn2;        //按机构类型切换显示
    private TextView tvDes, tvAll;                             //会议描述
    /**
     * The road show summary as plain text, with the HTML markup already removed by Html.fromHtml.
     */
    private String des;

    /**
     * Overlay that holds the comment box. Its visibility is the state that getData reports and
     * that changeState and a tap on the overlay reset.
     */
    private IMRelativeLayout layoutPinglun;
    private EditText etInput;                       //评论编辑框

    /**
     * Returns null until onCreateView has run init.
     */
    public SwitchEssenceView getEssenceview() {
        return essenceview;
    }

    /**
     * The annotation silences the lint check on fragment constructors with arguments. A fragment
     * that Android recreates goes through the no-argument constructor, which leaves bean unset.
     */
    @SuppressLint("ValidFragment")
    public IntroduceFrament(RoadShowModelBean bean) {
        this.bean = bean;
    }

    /**
     * Leaves bean null. The null checks in setData and in the company-page branches of onClick
     * then skip their work.
     */
    public IntroduceFrament() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // contentView stays non-null after the first call, so later calls return the same view
        // without inflating again or running init and setData a second time. The widgets and
        // listeners therefore survive when the fragment's view is recreated.
        if (contentView == null) {
            // With a null root the true flag has no effect, and the inflated layout is returned
            // without being attached to any parent.
            contentView = inflater.inflate(R.layout.fragment_introduce, null,
                    true);
            init();
            setData();
        }
        return contentView;
    }

    /**
     * 获取控件的布局实例
     */
    private void init() {
        essenceview = (SwitchEssenceView) contentView.findViewById(R.id.switchessenceview);
        fragment_introduce_sc = (ObservableScrollView) contentView.findViewById(R.id.fragment_introduce_sc);
        // Turns off the over-scroll glow so the offsets sent to the host stay within the content.
        fragment_introduce_sc.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        //滚动监听
        fragment_introduce_sc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                if (mOnScrollListener != null) {
                    // t and oldt are the new and old vertical offsets. The horizontal ones are not
                    // passed on.
                    mOnScrollListener.onScroll(t, oldt);
                }
            }
            @Override
            public void onScroll(int scrollY) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(scrollY);
                }
            }

            @Override
            public void onMove(float yVelocity,float scrollY) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onMove(yVelocity,scrollY);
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
        // 如果是投资者，可投，否则不可投
        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()) != null) {
            if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getBelongUnitType() == 2) {
                layoutBtn1.setVisibility(View.VISIBLE);
                layoutBtn2.setVisibility(View.GONE);
            } else {
                layoutBtn1.setVisibility(View.GONE);
                layoutBtn2.setVisibility(View.VISIBLE);
            }
        } else {
            // 未登录时 显示不可投的
            layoutBtn1.setVisibility(View.GONE);
            layoutBtn2.setVisibility(View.VISIBLE);
        }
        ivShare = (ImageView) contentView.findViewById(R.id.ivShare);
        ivPl = (ImageView) contentView.findViewById(R.id.ivPl);

        ivShare.setOnClickListener(this);
        ivPl.setOnClickListener(this);
        layoutPinglun = (IMRelativeLayout) contentView.findViewById(R.id.layoutPinglun);
        layoutPinglun.setOnClickListener(this);
        // Both keyboard callbacks are empty, so keyboard events change nothing here.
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
        layoutAllUser.setVisibility(View.GONE);
        tvAnnoune = (TextView) contentView.findViewById(R.id.tvAnnoune);
        tvAnnoune.setOnClickListener(this);
        llRelativeLayout = (LinearLayout) contentView
                .findViewById(R.id.layout_relative_tuijian);

        llTuijian = (LinearLayout) contentView.findViewById(R.id.layoutTuijian);

        liajie_tv = (TextView) contentView
                .findViewById(R.id.liajie_tv);
        company_name = (TextView) contentView
                .findViewById(R.id.company_name);
        dianyan_tv = (TextView) contentView
                .findViewById(R.id.dianyan_tv);
        ivComLogo = (ImageView) contentView
                .findViewById(R.id.ivComLogo);
        liajie_tv.setOnClickListener(this);
        ivComLogo.setOnClickListener(this);
        company_name.setOnClickListener(this);

        // 添加监听
        dianyan_tv.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // Several cases fall through to share one branch. The logo, the company name and liajie_tv
        // all run the company-page code, and dianyan_tv shares the survey code with tvDY.
        switch (view.getId()) {

            case R.id.ivComLogo:
                // 点击公司LOGO、名称进入公司主页
            case R.id.company_name:

            case R.id.liajie_tv:
                // 进入公司主页
                if (bean != null) {
                    // Called before the activity starts and without a null check, so
                    // setOnFromPlay2ComListener must be called before these views are tapped.
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    // Request code 1 is what onActivityResult checks for when this screen comes
                    // back.
                    startActivityForResult(intent, 1);
                }
                break;
            // 发布调研
            case R.id.dianyan_tv:
            case R.id.tvDY:
                // Four checks run in order. First, a stored user must exist, otherwise onNoLogin
                // runs. Second, the unit type must be 2, otherwise a toast is shown. Third, the
                // unit must be recorded, and fourth, the user category must match one of two
                // strings; if either fails, a confirm dialog explains the permission instead.
                if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()) != null) {
                    // 判断用户身份是否是机构投资者,是的话再判断机构是否备案及用户类别
                    if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getBelongUnitType() == 2) {
                        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord() && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构管理员") || ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员"))) {
                            Intent intent = new Intent(getActivity(), FaBuDiaoYanActivity.class);
                            // Passes the company's short name and id so the survey screen knows
                            // which unit it is for.
                            intent.putExtra("ChiNameAbbr", bean.getBelongUnit().getChiNameAbbr());
                            intent.putExtra("UnitId", bean.getBelongUnit().getUnitId());
                            startActivity(intent);
                        }else {
                            ComfirmDialog noPermissionDialog = new ComfirmDialog(getActivity(),true);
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


            // Does the same as the company-page branch above: notify the host, then open the
            // company page with request code 1.
            case R.id.tvKnow://项目了解
            case R.id.tvKnow2:
                if (bean != null) {
                    mOnFromPlay2ComListener.OnFromPlay2Com();
                    Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivityForResult(intent, 1);
                }
                break;


            case R.id.ivShare:
                showPopWindow();
                break;

            case R.id.ivPl:
                // Shows the overlay first and gives the input focus, so the keyboard that opens
                // next is tied to etInput.
                layoutPinglun.setVisibility(View.VISIBLE);
                etInput.requestFocus();
                KeyBoardUtils.openKeybord(etInput, getActivity());
                break;
            // 关闭键盘
            case R.id.layoutPinglun:
                // A tap on the overlay outside the input throws the draft away, hides the keyboard
                // and hides the overlay.
                etInput.setText("");
                hideKeyBoard(getActivity());
                layoutPinglun.setVisibility(View.GONE);//关闭键盘把控件隐藏掉
                break;
            case R.id.tvAnnoune:
                // Checks the user with getUserInfo and also needs a nonzero Constants.USER_ID,
                // while the survey branch uses getLastUserInfo. Either check failing leads to
                // onNoLogin.
                if (ShareprefessUtill.getUserInfo(getActivity()) != null&&Constants.USER_ID!=0) {
                    User user = ShareprefessUtill.getUserInfo(getActivity());
                    // A user without qualification gets the certification dialog. An empty input
                    // gets a toast, and nothing is sent.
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
     * 不可见时，直接关闭键盘
     *
     * @param isVisibleToUser
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Android can call this before onCreateView, when etInput is still null, or while the
        // fragment is detached and getActivity returns null. Both checks stop the keyboard call in
        // those cases.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (etInput != null) {
                if (getActivity() != null) {
                    KeyBoardUtils.closeKeybord(etInput, getActivity());
                }
            }
        }
    }

    /**
     * 获取评论框的可见状态
     *
     * @return
     */
    public int getData() {
        // Returns one of the View visibility constants, such as View.VISIBLE or View.GONE, for the
        // comment overlay.
        return layoutPinglun.getVisibility();
    }

    /**
     * Hides the overlay and clears the draft, like a tap on the overlay, but does not close the
     * keyboard.
     */
    public void changeState() {
        layoutPinglun.setVisibility(View.GONE);
        etInput.setText("");
    }


    /**
     * 点击分享按钮后显示的分享弹窗
     */
    private void showPopWindow() {
        // A new dialog view is inflated on each call, so the listeners below are attached to fresh
        // views every time.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        mDialog = new MyAlertDialog(getActivity(), view, true);
        mDialog.show();
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        // A tap on the dimmed area around the options closes the dialog.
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
                // The shared text is the title, a colon, then the summary with its markup removed.
                // For example, title "A" and summary "<b>B</b>" give "A:B".
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS text is the title placed between two string resources.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from the road show id. This option and layoutWeiXin send the
                // same link, title and summary and differ only in the last argument: 1 here, 0
                // there.
                wxShareMeeting("http://www.roadshow-share.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShareMeeting("http://www.roadshow-share.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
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
     * 设置数据
     */
    public void setData() {
        // Needs init to have run, since it writes to the widgets that init found.
        if (bean != null) {
            // The survey entry dianyan_tv is shown only when the company can be surveyed. tvDY is
            // not changed here.
            if (bean.getBelongUnit().isCanBeSurveyed()) {
                dianyan_tv.setVisibility(View.VISIBLE);
            } else {
                dianyan_tv.setVisibility(View.GONE);
            }
            tvBookShowTime.setText(getString(R.string.time) + bean.getBookShowTime());
            tvRoadshowClassify.setText(getString(R.string.activity_type) + bean.getRoadshowClassify());
            // The host label depends on the road show type. If the trimmed type equals the
            // shipingdiaoyan string, the label is diaoyantarget; otherwise it is main_speaker. A
            // host that is empty after trimming, such as "  ", shows the undetermined text in
            // place of the name.
            if (bean.getRoadshowClassify().trim().equals(getString(R.string.shipingdiaoyan))) {
                if (bean.getRoadShowHost().trim().equals("")) {
                    tvRoadShowHost.setText(getString(R.string.diaoyantarget) + getString(R.string.undetermined));
                } else {
                    tvRoadShowHost.setText(getString(R.string.diaoyantarget) + bean.getRoadShowHost());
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

            // Markup is removed here the same way the share options remove it, so the page and the
            // shared text match.
            des = Html.fromHtml(bean.getSummary()).toString();

            tvDes.setText(des);
            addRelativeView(llTuijian, bean.getRelateRoadShows(), bean.getRelateSurveys(), llRelativeLayout);
            //关联视频
            essenceview.setData(bean.getRelateEssences(), bean.getTitle(),bean.getViewTimesDisplay());
            // The click on a related video and its position are passed to the host, or dropped if
            // no video listener is set.
            essenceview.setOnEssenceItemClickListener(new SwitchEssenceView.OnEssenceItemClickListener() {
                @Override
                public void onEssenceItemClick(View v, int position) {
                    if(mOnVideoChangeListener!=null){
                        mOnVideoChangeListener.OnVideoChange(v,position);
                    }
                }
            });
        }
    }

    /**
     * 添加参与人部分
     *
     * @param beans
     */
    private void addPerson(List<RelatedUserModelBean> beans) {
        // Adds at most three rows: the loop stops after index 2. For example, 5 users give rows 0,
        // 1 and 2, and 2 users give two rows. Each row's click id is read from bean.getUserList()
        // at the same index i.
        for (int i = 0; i < beans.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_canyu, null);
            CircleImageView ivUser = (CircleImageView) view.findViewById(R.id.ivUser);
            ImageLoderUtil.displayWhiteImage(beans.get(i).getHeadImage(), ivUser);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(beans.get(i).getTrueName());
            TextView tvCom = (TextView) view.findViewById(R.id.tvCom);
            tvCom.setText(beans.get(i).getBelongUnitName());
            layoutCanYu.addView(view);
            // Must be final so the click listener below can capture it.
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
     * 发布评论
     */
    private void addContent(String content) {
        // The progress dialog shown here is closed in both callbacks.
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> m = new HashMap<>();
        m.put("MainId", bean.getRoadShowID());
        m.put("UserId", Constants.USER_ID);
        m.put("PostText", content);
        // requestBean is a field reused across requests, so every part of it is set again here
        // before the post.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(m);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                showToast(getString(R.string.submit_success));
                etInput.setText("");
                layoutPinglun.setVisibility(View.GONE);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // A state of -1 is ignored. Any other error state goes to del401State, and the
                // draft and the overlay are kept.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_AddRoadShowComment);

    }


    /**
     * All three listeners are null until the host sets them. Only the scroll and video ones are
     * checked for null before use.
     */
    OnVideoChangeListener mOnVideoChangeListener;
    OnScrollListener mOnScrollListener;
    OnFromPlay2ComListener mOnFromPlay2ComListener;

    public void setOnVideoChangeListener(OnVideoChangeListener OnVideoChangeListener){
        mOnVideoChangeListener =OnVideoChangeListener;
    }


    public void setOnScrollListener(OnScrollListener OnScrollListener){
        mOnScrollListener=OnScrollListener;
    }

    public void setOnFromPlay2ComListener(OnFromPlay2ComListener OnFromPlay2ComListener){
        mOnFromPlay2ComListener=OnFromPlay2ComListener;
    }

    public void setFirstTitleTime(int firstTitleTime) {
        // essenceview is null until onCreateView has run, so this must not be called before then.
        essenceview.setFirstVideoTime(firstTitleTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays -1 when no data comes back or the RELEASE extra is missing.
        int result = -1;
        if (data != null) {
            result = data.getIntExtra("RELEASE", -1);
        }
        // Only a return from the company page (request code 1) with a positive RELEASE value
        // notifies the host. For example, RELEASE 3 notifies it, while 0 or a missing extra does
        // nothing.
        if (requestCode == 1 && result > 0) {
            if(mOnFromPlay2PlayListener!=null){
                mOnFromPlay2PlayListener.OnFromPlay2Play();
            }
        }
    }


}
