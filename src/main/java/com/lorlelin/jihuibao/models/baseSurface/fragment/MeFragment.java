/*
 * Builds the profile tab. It shows the cached user's avatar, name, company, position and
 * verification state, and sends each row tap to its screen, or to login when Constants.USER_ID is
 * 0. onCreateView binds the views in initView and fills them in setData. getUser, getRenZhengState
 * and tuijian each post through the inherited requestBean and doPost, then act on the parsed
 * reply. setData reads both TempDates.me and the user info saved by ShareprefessUtill, and getUser
 * refreshes both before calling setData again. Sharing runs from tuijian to showPopWindow, whose
 * buttons post delayed messages that mHandler turns into a share call; the dialog is held in the
 * static UpDateManager.mDialog.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.bean.InviteRegisterWeChatShareModelBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.MeActivity;
import com.lorlelin.jihuibao.models.me.activity.MeFaBuActivity;
import com.lorlelin.jihuibao.models.me.activity.MeGuanZhuActivity;
import com.lorlelin.jihuibao.models.me.activity.MeYuYueActivity;
import com.lorlelin.jihuibao.models.me.activity.SetActivity;
import com.lorlelin.jihuibao.models.me.activity.ShiMingRenZhengActivity;
import com.lorlelin.jihuibao.models.me.activity.TouYanPianHaoActivity;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.models.me.bean.RenZhengBean;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.UpDateManager;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Most rows come to this class's own onClick, while the retry button and the invite row use their
 * own listeners.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    private Button reTry_btn;
    private LinearLayout me_setLy, normal_lyout, nointernet_lyout;
    private LinearLayout me_fabuLy, me_yuyueLy, me_guanzhuLy, me_touyanpianhaoLy, me_shimingLy, informationLy;
    private CircleImageView portraitIv;
    private TextView trueNameTv, companyTv, jobTv;
    private ImageView renzhengIv;
    private TextView renzhengShowTv, renzhengNoTv;
    private View jboLineV;
    protected TextView mState;
    protected View mLine;
    private TextView tvUnlogin;
    private LinearLayout lauoutunlogin;
    private LinearLayout layoutUnlogin,layoutYouke,layoutUnloginBg;
    private ImageView loginArrwoIv;
    /**
     * True until getData has fetched the user once, after which getData does nothing.
     */
    private boolean needGetdata = true;
    protected LinearLayout mTuijian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in contentView, which initView searches for every view, so inflation has to come
        // before initView, and initView before setData, which writes into the bound fields.
        contentView = inflater.inflate(R.layout.fragment_me, null, true);
        initView();
        setData();
        return contentView;
    }

    private void initView() {
        mLine = contentView.findViewById(R.id.line_toyanpianhao);
        nointernet_lyout = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        normal_lyout = (LinearLayout) contentView.findViewById(R.id.normal_lyout);
        reTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
        // Reloads only when online; refresMe swaps the error layout back and rebinds all views.
        reTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    refresMe();
                } else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }

            }
        });
        tvUnlogin = contentView.findViewById(R.id.tvUnlogin);
        lauoutunlogin = contentView.findViewById(R.id.lauoutunlogin);
        layoutUnlogin = contentView.findViewById(R.id.layoutUnlogin);
        layoutYouke = contentView.findViewById(R.id.layoutYouke);
        informationLy = (LinearLayout)contentView.findViewById(R.id.me_informationLy) ;
        me_fabuLy =(LinearLayout) contentView.findViewById(R.id.me_fabuLy);
        me_yuyueLy =(LinearLayout) contentView.findViewById(R.id.me_yuyueLy);
        me_guanzhuLy =(LinearLayout) contentView.findViewById(R.id.me_guanzhuLy);
        me_touyanpianhaoLy =(LinearLayout) contentView.findViewById(R.id.me_touyanpianhaoLy);
        mState = (TextView) contentView.findViewById(R.id.tv_renzheng_state);
        me_shimingLy =(LinearLayout) contentView.findViewById(R.id.me_shimingLy);
        mTuijian = (LinearLayout) contentView.findViewById(R.id.me_tuijian);
        me_setLy =(LinearLayout) contentView.findViewById(R.id.me_setLy);
        portraitIv =(CircleImageView) contentView.findViewById(R.id.me_portraitIv);
        trueNameTv =(TextView) contentView.findViewById(R.id.me_trueNameTv);
        renzhengIv =(ImageView) contentView.findViewById(R.id.me_renzhengIv);
        renzhengShowTv =(TextView) contentView.findViewById(R.id.me_renzhengShowTv);
        renzhengNoTv =(TextView) contentView.findViewById(R.id.me_renzhengNoTv);
        companyTv =(TextView) contentView.findViewById(R.id.me_companyTv);
        jobTv =(TextView) contentView.findViewById(R.id.me_jobTv);
        jboLineV =(View)contentView.findViewById(R.id.me_jboLineV);

        // All these rows go to onClick, which sends a logged-out user to login before it looks at
        // the view id.
        me_fabuLy.setOnClickListener(this);
        me_yuyueLy.setOnClickListener(this);
        me_guanzhuLy.setOnClickListener(this);
        me_touyanpianhaoLy.setOnClickListener(this);
        me_shimingLy.setOnClickListener(this);
        me_setLy.setOnClickListener(this);
        portraitIv.setOnClickListener(this);
        informationLy.setOnClickListener(this);
        renzhengIv.setOnClickListener(this);
        layoutYouke.setOnClickListener(this);

        // The invite row skips onClick, so it has no login check, and runs tuijian from
        // onDelayClick.
        mTuijian.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                tuijian();
            }
        });

        // The error layout replaces the normal one only when offline and logged out; an offline
        // logged-in user still sees the normal layout, filled from cached data.
        if (!isNetworkConnected()) {
            if (Constants.USER_ID==0){
                nointernet_lyout.setVisibility(View.VISIBLE);
                normal_lyout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // With USER_ID 0, every tap opens LoginActivity, whatever its id.
        if(Constants.USER_ID==0){
            startActivity(LoginActivity.class );
        }else {
            switch (v.getId()) {
                case R.id.me_portraitIv:
                    MobclickAgent.onEvent(getActivity(), "click_mine_information");
                    startActivity(MeActivity.class);
                    break;
                case R.id.me_fabuLy:
                    MobclickAgent.onEvent(getActivity(), "click_mine_release");
                    // ComFaBuActivity opens only when saved user info exists and the last user
                    // info has unit type 1 with isPubUnitAdmin true; unit type 2 and every other
                    // case open MeFaBuActivity.
                    if (ShareprefessUtill.getUserInfo(getActivity()) != null&&ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType()==2) {
                        startActivity(MeFaBuActivity.class);
                    }else if(ShareprefessUtill.getUserInfo(getActivity()) != null&&ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType()==1&&ShareprefessUtill.getLastUserInfo(getActivity()).isPubUnitAdmin()){
                        startActivity(ComFaBuActivity.class);
                    }else{
                        startActivity(MeFaBuActivity.class);
                    }
                    break;
                case R.id.me_yuyueLy:
                    MobclickAgent.onEvent(getActivity(), "click_mine_appointment");
                    startActivity(MeYuYueActivity.class);
                    break;
                case R.id.me_guanzhuLy:
                    startActivity(MeGuanZhuActivity.class);
                    break;
                case R.id.me_touyanpianhaoLy:
                    startActivity(TouYanPianHaoActivity.class);
                    break;
                case R.id.me_setLy:
                    startActivity(SetActivity.class);
                    break;
                case R.id.me_shimingLy:
                    MobclickAgent.onEvent(getActivity(), "click_mine_authentication");
                    //认证状态
                    getRenZhengState();
                    break;
                case R.id.me_renzhengIv:
                    // A tap on the badge does nothing once TempDates.me is qualified.
                    if (!TempDates.me.isHasQualified()) {
                        showRenZhengDialog();
                    }
                    break;
                case R.id.layoutYouke:
                    if(Constants.USER_ID!=0){
                        startActivity(MeActivity.class);
                    }
                    break;
                case R.id. me_informationLy:
                    if(Constants.USER_ID!=0){
                        startActivity(MeActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the invite share content with no parameters and opens the share dialog with it; on
     * failure it opens the same dialog with a fresh empty model, flagged as an error.
     */
    private void  tuijian(){
        // requestBean is inherited and reused by every request in this class, so each call
        // rewrites all its fields before posting.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The data is cast to String and parsed with Gson; the result stays in
                // mShareModelBean for mHandler to read when a share button fires.
                mShareModelBean = gson.fromJson((String) returnObject.getData(), new TypeToken<InviteRegisterWeChatShareModelBean>() {
                }.getType());
                showPopWindow(mShareModelBean.getUrl(),mShareModelBean.getTitle(),mShareModelBean.getDescription(),false);
            }

            @Override
            public void onError(OkResponse returnObject) {
                mShareModelBean = new InviteRegisterWeChatShareModelBean();
                showPopWindow(mShareModelBean.getUrl(),mShareModelBean.getTitle(),mShareModelBean.getDescription(),true);
            }
        }, MethodName.Jhb_GetInviteRegisterWeChatShareInfo);
    }

    /**
     * Set by tuijian and read by mHandler, it holds the content of the last share dialog.
     */
    protected InviteRegisterWeChatShareModelBean mShareModelBean;

    /**
     * Handles the delayed messages from showPopWindow: what 1 comes from the timeline button and
     * shares with scene 1, and what 2 comes from the chat button and shares with scene 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // An empty title sends the hard-coded link through wxShareApp; otherwise the
                    // server's url, title and description go to wxShareWeb.
                    if (mShareModelBean != null && mShareModelBean.getTitle().equals("")) {
                        wxShareApp("http://t.cn/RtHBAjg", 1);
                    } else {
                        wxShareWeb(mShareModelBean.getUrl(), mShareModelBean.getTitle(), mShareModelBean.getDescription(), 1);
                    }
                    // Closes the loading dialog opened by the button, then the share dialog
                    // through UpDateManager.mDialog.
                    closeDialog();
                    UpDateManager.mDialog.dismiss();
                    break;
                case 2:
                    if (mShareModelBean != null && mShareModelBean.getTitle().equals("")) {
                        wxShareApp("http://t.cn/RtHBAjg", 0);
                    } else {
                        wxShareWeb(mShareModelBean.getUrl(), mShareModelBean.getTitle(), mShareModelBean.getDescription(), 0);
                    }
                    closeDialog();
                    UpDateManager.mDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Builds the share sheet and stores it in the static UpDateManager.mDialog, the field through
     * which the outside area, the cancel label and mHandler all dismiss it.
     */
    protected void showPopWindow(final String url, final String title, final String des, boolean isErr) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        UpDateManager.mDialog = new MyAlertDialog(getContext(), view, true);
        layout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        UpDateManager.mDialog.show();
        // Shared by both share buttons; each tap overwrites the channel key before the analytics
        // event is logged.
        final HashMap<String, String> map = new HashMap<>();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpDateManager.mDialog.dismiss();
            }
        });
        (view.findViewById(R.id.layoutFriend)).setVisibility(View.GONE);
        (view.findViewById(R.id.layoutMsg)).setVisibility(View.GONE);
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a loading dialog, then shares 500 ms later through mHandler message 1,
                // which also closes both dialogs.
                showDialog(getString(R.string.load));
                map.put("channel", "TimeLine");
                mHandler.sendEmptyMessageDelayed(1, 500);
                MobclickAgent.onEvent(getContext(), "click_share_but", map);
            }
        });

        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.load));
                map.put("channel", "WeChat");
                mHandler.sendEmptyMessageDelayed(2, 500);
                MobclickAgent.onEvent(getContext(), "click_share_but", map);
            }
        });
        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpDateManager.mDialog.dismiss();
            }
        });
    }

    /**
     * Requests the user's re-authentication state and opens the matching verification screen; a
     * null or empty reply opens nothing.
     */
    private void getRenZhengState() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                if (returnObject.getData() != null && returnObject.getData().toString().length() > 0) {
                    RenZhengBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<RenZhengBean>() {
                    }.getType());
                    // Example: qualify 0 opens ShiMingRenZhengActivity, and qualify 3 opens
                    // UpLoadCardActivity with 3 in the qualify extra.
                    int qualify = bean.getQualify();
                    Intent intent;
                    // 0: nothing uploaded yet, start from the ID card step
                    if(qualify==0){
                        intent = new Intent(getActivity(),ShiMingRenZhengActivity.class);
                    }else {
                        intent = new Intent(getActivity(),UpLoadCardActivity.class);
                        intent.putExtra("qualify",qualify);
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // Any state other than -1 goes to del401State from the base class; -1 shows the
                // server message as a toast.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.User_GetReauthentication);
    }
    /**
     * Runs after inflation, after each user fetch and from refreshUser(false), so every visibility
     * below is set in both branches, which keeps stale values from lingering.
     */
    private void setData() {
       //每次进入页面的时候，查看是否认证
        if(ShareprefessUtill.getUserInfo(getActivity())!=null &&ShareprefessUtill.getUserInfo(getActivity()).isHasQualified()&&ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType()==2){
            me_touyanpianhaoLy.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }else {
            me_touyanpianhaoLy.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        // The publish row hides for a qualified user with unit type 4, or for unit type 1 without
        // isPubUnitAdmin; otherwise it shows.
        if((ShareprefessUtill.getUserInfo(getActivity())!=null&&ShareprefessUtill.getUserInfo(getActivity()).isHasQualified()&&ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType()==4)||
        (ShareprefessUtill.getLastUserInfo(getActivity())!=null&&ShareprefessUtill.getLastUserInfo(getActivity()).getBelongUnitType()==1&&!ShareprefessUtill.getLastUserInfo(getActivity()).isPubUnitAdmin())){
            me_fabuLy.setVisibility(View.GONE);
        }else {
            me_fabuLy.setVisibility(View.VISIBLE);
        }

        // A logged-in user with a null avatar keeps whatever image the view already has.
        if(Constants.USER_ID!=0){
            if(TempDates.me.getAvatar()!=null){
                ImageLoderUtil.displayWhiteImage(TempDates.me.getAvatar(), portraitIv);
            }
        }else {
            portraitIv.setImageResource(R.drawable.un_login_photo);
        }
        // Falls back to the user name when the true name is null or empty; for example, trueName
        // "" and userName "abc" shows abc.
        trueNameTv.setText(TextUtils.isEmpty(TempDates.me.getTrueName()) ? TempDates.me.getUserName() : TempDates.me.getTrueName());
        companyTv.setText(TempDates.me.getBelongUnitChiNameAbbr());
        jobTv.setText(TempDates.me.getPosition());
        if(ShareprefessUtill.getUserInfo(getActivity())!=null&&Constants.USER_ID!=0){
            mState.setVisibility(View.VISIBLE);
            tvUnlogin.setVisibility(View.GONE);
            renzhengIv.setVisibility(View.VISIBLE);
            lauoutunlogin.setVisibility(View.VISIBLE);
            layoutUnlogin.setVisibility(View.VISIBLE);
            // Read once as a boxed Integer, and each comparison below checks it for null first,
            // because unboxing null would throw.
            Integer userShowQualifyState = ShareprefessUtill.getUserInfo(getActivity()).getUserShowQualifyState();
            if (TempDates.me.isHasQualified()) {// 认证过了
                // Example: qualified with state 1 shows authentication_again and wait_for_audit2;
                // any other state, null included, shows get_all_permissions and
                // authentication_new.
                if (ShareprefessUtill.getUserInfo(getActivity()).getUserShowQualifyState()!=null&&userShowQualifyState==1){
                    renzhengNoTv.setVisibility(View.VISIBLE);
                    renzhengNoTv.setText(getString(R.string.authentication_again));
                    mState.setText(getString(R.string.wait_for_audit2));
                }else {
                    mState.setText(getString(R.string.authentication_new));
                    renzhengNoTv.setVisibility(View.VISIBLE);
                    renzhengNoTv.setText(getString(R.string.get_all_permissions));
                }
                    renzhengShowTv.setText(R.string.renzhengshowYes);
                renzhengIv.setBackgroundResource(R.drawable.renzheng_yes);
                jboLineV.setVisibility(View.VISIBLE);
            } else {//未认证，认证失败，认证待审核
                // State 0 shows authentication_atOnce, and 5 or 1 shows authentication with
                // wait_for_audit3; any other state leaves both texts as they were.
                if(userShowQualifyState!=null&&userShowQualifyState==0){
                    mState.setText(getString(R.string.authentication_atOnce));
                    renzhengNoTv.setText(getString(R.string.authentication_to_getmore_permission));
                }else if(userShowQualifyState!=null&&(userShowQualifyState==5||userShowQualifyState==1)){
                    mState.setText(getString(R.string.authentication));
                    renzhengNoTv.setText(getString(R.string.wait_for_audit3));
                }

                jboLineV.setVisibility(View.INVISIBLE);
                renzhengNoTv.setVisibility(View.VISIBLE);
                renzhengIv.setBackgroundResource(R.drawable.renzheng_no);
                renzhengShowTv.setText(R.string.renzhengshowNo);
            }
        }else {
            // Logged out or without saved info: hides the badge, the status and the logged-in
            // rows, and clears the badge texts.
            tvUnlogin.setVisibility(View.VISIBLE);
            renzhengIv.setVisibility(View.GONE);
            lauoutunlogin.setVisibility(View.GONE);
            layoutUnlogin.setVisibility(View.GONE);
            renzhengShowTv.setText("");
            renzhengNoTv.setText("");
            mState.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first call fetches; the flag is cleared right after that getUser call, whether or
     * not the request succeeds.
     */
    public void getData() {
        if (needGetdata) {
            getUser();
            needGetdata = false;
        }
    }

    /**
     * true fetches a fresh user from the server, which ends in setData on success; false redraws
     * from cached data at once.
     */
    public void refreshUser(boolean reGet) {
        if (reGet) {
            getUser();
        } else {
            setData();
        }


    }

    /**
     * Fetches the current user and calls closeDialog on both outcomes; a null or empty reply
     * leaves the views unchanged.
     */
    private void getUser() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getData() != null && returnObject.getData().toString().length() > 0) {
                    // Logs only the length of the received data.
                    Log.e("aaaaa", "user data received, length " + returnObject.getData().toString().length());
                    User user = gson.fromJson((String) returnObject.getData(), new TypeToken<User>() {
                    }.getType());
                    // Saves to preferences and to TempDates.me before setData, because setData
                    // reads both.
                    ShareprefessUtill.saveUserInfo(user, getActivity());
                    TempDates.me = user;
                    setData();
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.User_GetUser);
    }

    /**
     * Called by the retry button when online: shows the normal layout, rebinds views and listeners
     * through initView, and redraws from cached data without fetching the user.
     */
    public void refresMe() {
        nointernet_lyout.setVisibility(View.GONE);
        normal_lyout.setVisibility(View.VISIBLE);
        initView();
        setData();
    }
}
