/*
 * Base fragment that the app's screens extend to share request setup, user-state handling,
 * navigation and small UI helpers. onCreate stamps the shared requestBean with the app version and
 * fetches the CacheManager, after which subclasses send requests through doPost. The hooks
 * onNoShouQuan, onNoRenZheng and onNoLogin react to server results: the first shows a toast, the
 * second shows the certification dialog, and the third clears stored login data and returns to
 * LoginActivity. Other helpers start activities with fixed extra keys and turn integer states into
 * labels. Sharing goes to SMS, contacts and WXUtils, and the fragment keeps at most one progress
 * dialog in pd and one GIF dialog in gifDialog, which the matching close methods dismiss and null.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkServiceExecute;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsActivity;
import com.lorlelin.jihuibao.models.dialog.ConfirmDialogFragment;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.utils.CacheManager;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.WXUtils;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.MyToast;
import com.lorlelin.jihuibao.widget.switchbutton.GifDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ProgressbarLoadingDialog;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

public class BaseFragment extends Fragment {
    /**
     * Constants for the encryption choice a request can use; needEncrypt and notNeedEncrypt are
     * the two values.
     */
    protected static final int notNeedEncrypt = 0;
    protected static final int needEncrypt = 1;
    /**
     * 默认加密类型
     */
    protected static int EncryptType = BaseActivity.EncryptType;
    protected final static String Method = "method";
    /**
     * Root layout kept by subclasses; onDestroyView detaches it from the fragment's view but keeps
     * the reference.
     */
    protected View contentView;
    /**
     * One request bean per fragment instance, reused by subclasses for every call. onCreate sets
     * the version on it before any request can be built.
     */
    protected BaseRequestBean requestBean = new BaseRequestBean();
    protected Gson gson = new Gson();
    protected CacheManager mCachManager;
    /**
     * Only the most recently shown progress dialog is held. Calling showDialog twice drops the
     * first reference, so closeDialog can dismiss only the second.
     */
    private ProgressbarLoadingDialog pd;
    private GifDialog gifDialog;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a recreated fragment gets the version again on its new bean.
        requestBean.setJHBVersion(Constants.JHBVersion);
        // The cache manager is fetched with the activity, so it is only valid once the fragment is
        // attached.
        mCachManager = CacheManager.getInstance(getActivity());
    }
    
    @Override
    public void onDestroyView() {
        // Removes the retained contentView from the view that getView() returns before the base
        // class tears the hierarchy down. getView() is cast to ViewGroup, so the root must be a
        // ViewGroup.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) getView();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        super.onDestroyView();
    }
    
    /**
     * 页面跳转
     */
    protected void startActivity(Class<?> cls) {
        // Needs an attached activity, because getActivity() supplies the Intent's context.
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }
    
    protected void doPost(BaseRequestBean bean, OkPostListener listener, String address) {
        // Thin pass-through to the OkServiceExecute singleton. The bean, the listener and the
        // endpoint address go straight through, and this method adds no encryption or version
        // handling.
        OkServiceExecute.getInstance().doPost(bean, listener, address);
    }
    
    /**
     * 统一处理服务器返回的状态码
     */
    protected void del401State(int state) {
    
    }
    
    /**
     * 用户无权限
     */
    protected void onNoShouQuan() {
        // Reached when the server reports the user lacks permission; shows the localized
        // "unauthorized" message through showToast, which skips empty text.
        showToast(getString(R.string.unauthorized));
    }
    
    /**
     * 用户没有认证
     */
    protected void onNoRenZheng() {
        // Shows the certification dialog directly, without the state check that
        // showNoRenZhengDialog performs.
        showRenZhengDialog();
    }
    
    public void setBackgroundAlpha(final Activity activity, float bgAlpha, PopupWindow
            publishPop) {
        // Dims the host window by setting its alpha. For example, 0.5f adds FLAG_DIM_BEHIND and
        // halves the opacity, while exactly 1 clears the flag instead.
        final WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow()
                .setAttributes(lp);
        // The dismiss listener always restores alpha 1 and clears the dim flag, whatever value was
        // passed. It replaces any dismiss listener set earlier on publishPop.
        publishPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1;
                activity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow()
                        .setAttributes(lp);
            }
        });
    }
    
    /**
     * 用户没有登录
     */
    protected void onNoLogin() {
        // The "me" entries in both the "lastuserinfo" and "userinfo" preference files are removed
        // only when a last user is stored. commit() writes them synchronously before the steps
        // that follow.
        if (ShareprefessUtill.getLastUserInfo(getActivity()) != null) {
            SharedPreferences sharedPreferences =
                    getActivity().getSharedPreferences("lastuserinfo", 0);
            sharedPreferences.edit()
                    .remove("me")
                    .commit();
            
            SharedPreferences sharedPreferences1 =
                    getActivity().getSharedPreferences("userinfo", 0);
            sharedPreferences1.edit()
                    .remove("me")
                    .commit();
            
        }
        // After the stored user is cleared, the teardown runs in this order: an app broadcast with
        // action "888", then the RongIM logout, then JPush is stopped, then the "logining" flag is
        // reset, and finally LoginActivity is opened.
        getActivity().sendBroadcast(new Intent("888"));
        RongIM.getInstance()
                .logout();
        JPushInterface.stopPush(getActivity());
        SharedPreferenceUtils.putBoolean(getActivity(), "logining", false);
        startActivity(LoginActivity.class);
    }
    
    /****
     * 显示提示信息
     */
    public void showToast(String msg) {
        // Null or empty text is ignored, so callers can pass an optional message without checking
        // it first.
        if (msg != null && !"".equals(msg)) {
            MyToast.show(getActivity(), msg);
        }
    }
    
    public void showToast(int resId_String) {
        // The resource is resolved first and then goes through the String overload, so an empty
        // resource string shows nothing.
        String msg = getString(resId_String);
        showToast(msg);
    }
    
    public void showToast(String msg, int resId_drawable) {
        // Unlike the single-argument overload, this one does not check msg before passing it to
        // MyToast with the drawable.
        MyToast.show(getActivity(), msg, resId_drawable);
    }
    
    
    public void showToast(int resId_String, int resId_drawable) {
        String msg = getString(resId_String);
        showToast(msg, resId_drawable);
    }
    
    public void JumpToPerson(int userId) {
        Intent intent = new Intent(getActivity(), UserActivity.class);
        // The user id goes under the "userId" extra, the same key JumptoFriend uses for
        // UserActivity.
        intent.putExtra("userId", userId);
        startActivity(intent);
    }
    
    protected void showRenZhengDialog() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_renzheng, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        // The dialog is shown before the click listeners are attached. Tapping the outer layout or
        // the cancel icon dismisses it.
        final MyAlertDialog dialog = new MyAlertDialog(getContext(), view, true);
        dialog.show();
        ImageView cancleIv = (ImageView) view.findViewById(R.id.renzheng_cancleIv);
        ImageView nextIv = (ImageView) view.findViewById(R.id.renzheng_nextIv);
        layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
                                 );
        // A no-op listener makes layout1 clickable, so taps on it are handled there and do
        // nothing.
        layout1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    
                    }
                }
                                  );
        cancleIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
                                   );
        nextIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens UpLoadCardActivity but leaves this dialog showing;
                        // realShowNoRenZhengDialog dismisses its dialog first.
                        startActivity(UpLoadCardActivity.class);
                        
                    }
                }
                                 );
        
    }
    
    /**
     * 关闭输入法
     */
    public static void hideKeyBoard(Activity activity) {
        // peekDecorView returns null if the window has no decor yet, and then there is no token to
        // hide the keyboard with.
        View view = activity.getWindow()
                .peekDecorView();
        if (view != null) {
            //拿到InputMethodManager，用view的token隐藏软键盘
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    /**
     * Sets an icon, text and colour for a status code from 0 to 8; other values leave the views
     * unchanged. States 2 and 3 render the same way. Only state 5 touches ivType, so ivType may be
     * null for any other state.
     */
    protected void setTextAndColor(TextView textView, ImageView iv, int state, ImageView ivType) {
        switch (state) {
            case 0:
                iv.setImageResource(R.drawable.refuse);
                textView.setText(getString(R.string.shenheweitongguo));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.df3031));
                break;
            case 1:
                iv.setImageResource(R.drawable.approve);
                textView.setText(getString(R.string.shenhezhong));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textreserve));
                break;
            case 2:
                iv.setImageResource(R.drawable.yuyue);
                textView.setText(getString(R.string.yuyuezhong));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textreserve));
                break;
            case 3:
                iv.setImageResource(R.drawable.yuyue);
                textView.setText(getString(R.string.yuyuezhong));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textreserve));
                break;
            case 4:
                iv.setImageResource(R.drawable.zhibo);
                textView.setText(getString(R.string.fabudetails_audit_live));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.df3031));
                break;
            // Replay state: besides the label, the type icon switches to the preview drawable.
            case 5:
                iv.setImageResource(R.drawable.huikan);
                textView.setText(getString(R.string.fabudetails_audit_replay));
                ivType.setImageResource(R.drawable.yulan);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.nine));
                break;
            case 6:
                iv.setImageResource(R.drawable.yuyue);
                textView.setText(getString(R.string.fabudetails_audit_convening));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textreserve));
                break;
            case 7:
                iv.setImageResource(R.drawable.refuse);
                textView.setText(getString(R.string.fabudetails_audit_failed));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.df3031));
                break;
            case 8:
                iv.setImageResource(R.drawable.end);
                textView.setText(getString(R.string.fabudetails_audit_end));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.num_grey));
                break;
            default:
                break;
        }
    }
    
    /**
     * Shows a coloured badge for a status code. States 0, 1 and 7 hide the view, and the other
     * known states make it visible again, so a recycled view is reset. An unknown value leaves the
     * visibility and text as they were.
     */
    public void setDYLYTextAndColor(TextView textView, int state) {
        switch (state) {
            case 0:
                textView.setVisibility(View.GONE);
                break;
            case 1:
                textView.setVisibility(View.GONE);
                break;
            case 2:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_4990e2_2);
                textView.setText(getString(R.string.yuyuezhong));
                break;
            case 3:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_1253a0_2);
                textView.setText(getString(R.string.fabudetails_audit_realy));
                break;
            case 4:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_df3031_2);
                textView.setText(getString(R.string.fabudetails_audit_live));
                break;
            case 5:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_ff5700_2);
                textView.setText(getString(R.string.can_look_back));
                break;
            case 6:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_417505_2);
                textView.setText(getString(R.string.fabudetails_audit_convening));
                break;
            case 7:
                textView.setVisibility(View.GONE);
                break;
            case 8:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_999999_2);
                textView.setText(getString(R.string.fabudetails_audit_end));
                break;
            default:
                break;
        }
    }
    
    protected ProgressbarLoadingDialog showDialog(String msg) {
        // Shown as cancelable. Use the two-argument overload when the user must not dismiss it.
        pd = ProgressbarLoadingDialog.show(getActivity(), msg, true);
        return pd;
    }
    
    protected ProgressbarLoadingDialog showDialog(String msg, boolean cancelable) {
        pd = ProgressbarLoadingDialog.show(getActivity(), msg, cancelable);
        return pd;
    }
    
    protected void closeDialog() {
        // Safe to call repeatedly: the dialog is dismissed only if it is still showing, and
        // clearing pd turns later calls into no-ops.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }
    
    public void JumptoFriend(Integer fromUserId) {
        // Same target and "userId" key as JumpToPerson, but it takes a boxed Integer.
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtra("userId", fromUserId);
        startActivity(intent);
    }
    
    /**
     * 路演跳转
     */
    public void RoadShowJumpSeclete(int RoadShowID, int state, boolean isView, boolean isClose) {
        // Every road-show and survey jump goes to TransitionActivity. It receives either a
        // "RoadShowID" or a "SurveyID" extra, with "state", "isView" and "isClose" added only by
        // the longer overloads.
        Intent itent = new Intent(getActivity(), TransitionActivity.class);
        itent.putExtra("RoadShowID", RoadShowID);
        itent.putExtra("state", state);
        itent.putExtra("isView", isView);
        itent.putExtra("isClose", isClose);
        startActivity(itent);
    }
    
    public void RoadShowJumpSeclete(int RoadShowID, int state, boolean isView) {
        // No "isClose" extra is added, so the receiver reads its own default for it.
        Intent itent = new Intent(getActivity(), TransitionActivity.class);
        itent.putExtra("RoadShowID", RoadShowID);
        itent.putExtra("state", state);
        itent.putExtra("isView", isView);
        startActivity(itent);
    }
    
    public void RoadShowJumpSeclete(int RoadShowID) {
        // Only the id is sent; "state", "isView" and "isClose" are all left absent.
        Intent itent = new Intent(getActivity(), TransitionActivity.class);
        itent.putExtra("RoadShowID", RoadShowID);
        startActivity(itent);
    }
    
    public void SurveyJumpSeclete(int SurveyID, int state, boolean isView, boolean isClose) {
        // The survey counterpart of the road-show jump: same extras, keyed by "SurveyID".
        Intent itent = new Intent(getActivity(), TransitionActivity.class);
        itent.putExtra("SurveyID", SurveyID);
        itent.putExtra("state", state);
        itent.putExtra("isView", isView);
        itent.putExtra("isClose", isClose);
        startActivity(itent);
    }
    
    public void SurveyJumpSeclete(int SurveyID, int state, boolean isView) {
        Intent itent = new Intent(getActivity(), TransitionActivity.class);
        itent.putExtra("SurveyID", SurveyID);
        itent.putExtra("state", state);
        itent.putExtra("isView", isView);
        startActivity(itent);
    }
    
    public void SurveyJumpSeclete(int SurveyID) {
        Intent itent = new Intent(getActivity(), TransitionActivity.class);
        itent.putExtra("SurveyID", SurveyID);
        startActivity(itent);
    }
    
    public void JumpToPhonemeettingDtail(int TelMeetingId) {
        Intent itent = new Intent(getActivity(), PhoneMeettingDetailActivity.class);
        // The meeting id travels under the "TelMeetingId" extra.
        itent.putExtra("TelMeetingId", TelMeetingId);
        startActivity(itent);
    }
    
    protected void showNoRenZhengDialog(boolean b) {
        // getUserInfo must return a non-null user here. The state picks the dialog: 0 shows the
        // certification prompt, 1 or 5 shows the review dialog, and null or any other value shows
        // nothing.
        Integer userShowQualifyState =
                ShareprefessUtill.getUserInfo(getActivity())
                        .getUserShowQualifyState();
        if (userShowQualifyState != null && userShowQualifyState == 0) {
            realShowNoRenZhengDialog(b);
        } else if (userShowQualifyState != null && (userShowQualifyState == 5 || userShowQualifyState == 1)) {
            ShowSHDialog();
        }
        
    }
    
    public void ShowSHDialog() {
        
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_over_limit, null);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.pass_get_authority));
        tv_cancel.setText(getString(R.string.contact_customer_service));
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        // Built with false as its last argument, while the certification dialogs pass true.
        final MyAlertDialog mDialogSH = new MyAlertDialog(getContext(), v, false);
        mDialogSH.show();
        
        // The cancel button is relabelled as the contact-service action. It closes this dialog and
        // opens a ConfirmDialogFragment that offers to dial the number.
        tv_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogSH.dismiss();
                        final ConfirmDialogFragment mConfirmDlg = new ConfirmDialogFragment();
                        mConfirmDlg.setTitle(getString(R.string.call_phone));
                        mConfirmDlg.setContent(getString(R.string.phone_number));
                        mConfirmDlg.setCancel(getString(R.string.cancle));
                        mConfirmDlg.setConfirm(getString(R.string.confirm));
                        mConfirmDlg.setConfirmListener(this);
                        mConfirmDlg.show(getFragmentManager(), "confirm");
                        mConfirmDlg.setCancelListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mConfirmDlg.dismiss();
                                    }
                                }
                                                     );
                        mConfirmDlg.setConfirmListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; the user still has to place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                Uri.parse("tel:4000000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        mConfirmDlg.dismiss();
                                    }
                                }
                                                      );
                    }
                }
                                     );
        // The sure button just closes the dialog.
        tv_sure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogSH.dismiss();
                    }
                }
                                  );
    }
    
    /**
     * Same layout and dismiss behaviour as showRenZhengDialog, except that the next icon closes
     * the dialog before it navigates.
     */
    public void realShowNoRenZhengDialog(final boolean b) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_renzheng, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        final MyAlertDialog dialog = new MyAlertDialog(getActivity(), view, true);
        dialog.show();
        ImageView cancleIv = (ImageView) view.findViewById(R.id.renzheng_cancleIv);
        ImageView nextIv = (ImageView) view.findViewById(R.id.renzheng_nextIv);
        
        layout1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    
                    }
                }
                                  );
        layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
                                 );
        cancleIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
                                   );
        nextIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(),
                                UpLoadCardActivity.class);
                        // "FORRESULT" is added only when b is true, so the receiving screen sees
                        // the extra as absent rather than false.
                        if (b) {
                            intent.putExtra("FORRESULT", b);
                        }
                        startActivity(intent);
                    }
                }
                                 );
        
    }
    
    public void sendSMS(String shareContent) {
        // A bare "smsto:" URI opens an SMS composer with no recipient; "sms_body" fills in the
        // message text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareContent);
        startActivity(intent);
    }
    
    public void sendMessageToContacts(String s) {
        String s1;
        // Content longer than 100 characters is cut to its first 100, so a 150-character text
        // sends characters 0 to 99. Null or empty input passes through unchanged.
        if (!TextUtils.isEmpty(s) && s.length() > 100) {
            s1 = s.substring(0, 100);
        } else {
            s1 = s;
        }
        
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        // ContactsActivity receives the text under "shareContent", with "needShare" set to true.
        intent.putExtra("needShare", true);
        intent.putExtra("shareContent", s1);
        startActivity(intent);
    }
    
    protected void wxShareApp(String webUrl, int flag) {
        // Shares the link with two fixed string resources as title and description and the
        // launcher icon as thumbnail. The icon is decoded again on every call, and flag goes to
        // WXUtils unchanged.
        WXUtils.shareWeb(webUrl, getString(R.string.wxshare_addjhb1), getString(R.string.wxshare_addjhb2), BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), flag);
    }
    
    
    protected void wxShareMeeting(String webUrl, String title, String des, int flag) {
        String s1;
        // Title and description must be non-null. Each is cut to 100 characters on its own, so a
        // 120-character title and a 40-character description become 100 and 40.
        if (title.length() > 100) {
            s1 = title.substring(0, 100);
        } else {
            s1 = title;
        }
        String s2;
        if (des.length() > 100) {
            s2 = des.substring(0, 100);
        } else {
            s2 = des;
        }
        
        WXUtils.shareWeb(webUrl, s1, s2, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), flag);
    }
    
    protected void wxShareWeb(String webUrl, String title, String des, int flag) {
        // Unlike wxShareMeeting, the title and description are passed without truncation.
        WXUtils.shareWeb(webUrl, title, des, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), flag);
    }
    
    public void JumpToCom(int CompanyId) {
        Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
        // The company id is sent under the "unitId" extra.
        intent.putExtra("unitId", CompanyId);
        startActivity(intent);
    }
    
    public boolean isNetworkConnected() {
        ConnectivityManager cwjManager = null;
        NetworkInfo info = null;
        // When the fragment is detached, the info stays null and the method reports no connection.
        if (getActivity() != null) {
            cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cwjManager.getActiveNetworkInfo();
        }
        // Counts a connection that is still being set up as connected.
        return info == null ? false : info.isConnectedOrConnecting();
        
    }
    
    public void showGifDialog(float titleheight) {
        // Overwrites gifDialog, so only the latest GIF dialog can be closed by closeGifDialog; the
        // last argument is always 0.
        gifDialog = GifDialog.show(getActivity(), titleheight, 0);
        
    }
    
    protected void closeGifDialog() {
        // Mirrors closeDialog: it dismisses the GIF dialog only while showing and then clears the
        // reference.
        if (gifDialog != null) {
            if (gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
            gifDialog = null;
        }
    }
}
