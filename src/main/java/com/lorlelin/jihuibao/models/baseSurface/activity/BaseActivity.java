/*
 * Base activity that the app's screens extend. On create it hides the window title, restores the
 * session values saved by onSaveInstanceState, registers with ActivityManager and inflates a
 * shared layout: a TitleView above a content LinearLayout, which subclasses fill through
 * addContentView. Subclasses then use its helpers for the title bar, progress dialogs, toasts,
 * navigation intents, sharing and a few authenticated POST requests. Each request fills the
 * inherited requestBean from Constants and sends failures to del401State. The session lives in
 * static Constants fields plus the inherited EncryptType, and logOut and clearUserInfo reset them.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsActivity;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsSelectActivity;
import com.lorlelin.jihuibao.models.conversation.bean.SystemMessageBean;
import com.lorlelin.jihuibao.models.dialog.ConfirmDialogFragment;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.bean.EssenceDetailBean;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.CacheManager;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.WXUtils;
import com.lorlelin.jihuibao.widget.CenterTextView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.MyToast;
import com.lorlelin.jihuibao.widget.TitleView;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.lorlelin.jihuibao.widget.switchbutton.GifDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ProgressbarLoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener with an empty onClick, so subclasses can pass this activity to views
 * as their listener and override onClick to handle the taps.
 */
public abstract class BaseActivity extends HttpBaseActivity implements OnClickListener {
    /**
     * Alias of the activity as a Context, for use inside anonymous listeners and runnables, where
     * plain this would mean the inner object.
     */
    protected Context THIS = this;

    private LinearLayout contentView;
    protected TitleView titleView;
    /**
     * Holds the progress dialog from the latest showDialog or showDialogSuccess call. closeDialog
     * dismisses it and sets it back to null.
     */
    private ProgressbarLoadingDialog pd;
    public CacheManager mCachManager;
    protected RelativeLayout sure;
    /**
     * Current GIF loading dialog. showGifDialog sets it and closeGifDialog dismisses and clears
     * it, the same pattern as pd.
     */
    private GifDialog gifDialog;
    private int offtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting a window feature after content has been added throws, so initTheme must run
        // before init's setContentView. It runs here before super.onCreate as well.
        initTheme();
        super.onCreate(savedInstanceState);
        // When the system recreates the activity, the static session fields may have been lost
        // with the process. Here they are copied back from the bundle written by
        // onSaveInstanceState. A missing key yields 0 for the ints and null for the strings.
        if (savedInstanceState != null) {
            Log.i("aaa", "bundle != null:" + getClass().getSimpleName());
            Constants.USER_ID = savedInstanceState.getInt("USER_ID");
            EncryptType = savedInstanceState.getInt("EncryptType");
            Constants.TOEKN = savedInstanceState.getString("Token");
            Constants.deviceId = savedInstanceState.getString("DeviceId");
            Constants.Rong_Token = savedInstanceState.getString("Rong_Token");
        }

        // Window.setNavigationBarColor exists only from API 21 (Lollipop), hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
        // Runs after super.onCreate, so the activity is registered and the base layout is in place
        // before any subclass code that follows its super.onCreate call.
        init();
    }

    /**
     * Pushes a default Configuration, with fontScale 1, into the Resources on every call before
     * returning them. Sizes given in sp are therefore resolved at scale 1 whatever font size the
     * system is set to. Every getResources call in this class goes through here.
     */
    @Override
    public Resources getResources() {
        final Resources res = super.getResources();
        final Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Registers the activity with ActivityManager; onDestroy deregisters it. activity_base must
     * contain main_content as a LinearLayout and main_title as a TitleView, or the casts below
     * fail.
     */
    private void init() {
        ActivityManager.getInstance().addActivity(this);
        Log.i("aaa", this.getClass().getSimpleName() + getString(R.string.current_activity_counts) + ActivityManager.getInstance().getActivityList().size());
        setContentView(R.layout.activity_base);
        contentView = (LinearLayout) findViewById(R.id.main_content);
        titleView = (TitleView) findViewById(R.id.main_title);
        mCachManager = CacheManager.getInstance(this);
    }

    // 点击跳转到公司主页
    public void JumpToCom(int unitId) {
        // Opens the company page, passing the company id as the "unitId" int extra.
        Intent intent = new Intent(BaseActivity.this, ComHomePageActivity.class);
        intent.putExtra("unitId", unitId);
        startActivity(intent);
    }

    //点击弹窗调节背景透明度
    public void setBackgroundAlpha(final Activity activity, float bgAlpha, PopupWindow publishPop) {
        // Sets the alpha on layout params taken from getWindow() and applies them to the given
        // activity's window. The dim-behind flag is added for any bgAlpha other than exactly 1.
        // For example, 0.5f leaves the window half transparent and dimmed until the popup is
        // dismissed.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = 1f;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        // Replaces any dismiss listener the caller set on the popup earlier. A listener set after
        // this call would in turn drop the step that restores alpha 1 and clears the dim flag.
        publishPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    //点击弹窗调节背景透明度
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Same dimming as above but with no popup to undo it. The caller must call again with 1 to
        // restore the window, since only an exact 1 clears FLAG_DIM_BEHIND.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    @SuppressLint("NewApi")
    private void initTheme() {
        // FEATURE_NO_TITLE drops the system title bar, leaving the TitleView from activity_base as
        // the only title.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Declared here but never called by this class, so each subclass decides when to run initViews
     * and initDatas.
     */
    protected abstract void initViews();

    protected abstract void initDatas();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that is still showing when the activity goes away, then
        // removes the activity from ActivityManager's list.
        closeDialog();
        ActivityManager.getInstance().destoryActivity(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking; onResume and onPause must stay paired so the session
        // times are recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Replaces whatever content was there. Because inflation uses a null parent, the layout_
     * attributes of the layout's root are ignored and MATCH_PARENT is applied in both directions
     * instead.
     */
    protected void addContentView(int layoutResId) {
        contentView.removeAllViews();
        contentView.addView(getLayoutInflater().inflate(layoutResId, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Same as the resource overload but for a view built in code. The view must not already have a
     * parent, or addView throws.
     */
    protected void addContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void setTitleText(String string) {
        titleView.setTitleMiddleText(string);
    }

    protected void setTitleText(int resId) {
        titleView.setTitleMiddleText(resId);
    }

    protected void setTitleMiddleColor(String color) {
        titleView.setTitleMiddleColor(color);
    }

    protected void setTitleMiddleColor(int color) {
        titleView.setTitleMiddleColor(color);
    }

    protected void setBackColor(int colorResId) {
        titleView.setBackColor(colorResId);
    }

    protected void setTitleLeftBackground(int resid) {
        // Passes 0 as TitleView's second argument; only the drawable is chosen here.
        titleView.setTitleLeftBackground(resid, 0);
    }

    protected void setTitleRightBackground(int resid) {
        titleView.setTitleRightBackground(resid);
    }

    protected void setTitleRightText(String string) {
        titleView.setTitleRightText(string);
    }

    protected void setTitleRightText(int resid) {
        // Resolves the string resource here and delegates to the String form of
        // TitleView.setTitleRightText.
        titleView.setTitleRightText(getString(resid));
    }

    protected void setTitleRightTextColor(int resid) {
        titleView.setTitleRightTextColor(resid);
    }

    protected void setTitleRightText(String string, int idResId) {
        titleView.setTitleRightText(string, idResId);
    }

    protected void setTitleRightOnClickListener(OnClickListener onClickListener) {
        titleView.setTitleRightOnClickListener(onClickListener);
    }

    /**
     * Static so any activity can use it. peekDecorView returns null before the window's decor
     * exists, and then there is no window token to hide the keyboard from, so nothing is done.
     */
    public static void hideKeyBoard(Activity act) {
        View v = act.getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    protected void setTitleLeftOnClickListener(OnClickListener onClickListener) {
        titleView.setTitleLeftOnClickListener(onClickListener);
    }

    /**
     * Turns the left title button into a back button. The keyboard is hidden before finish so the
     * soft input does not stay up over the previous screen.
     */
    protected void setSimpleFinish() {
        titleView.setTitleLeftBack();
        setTitleLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(BaseActivity.this);
                finish();
            }
        });
    }

    /**
     * Same as setSimpleFinish, but setResult(1) first, so a caller that used
     * startActivityForResult gets result code 1 rather than RESULT_CANCELED (0).
     */
    protected void setSimpleFinish1() {
        titleView.setTitleLeftBack();
        setTitleLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(BaseActivity.this);
                setResult(1);
                finish();
            }
        });
    }

    public TitleView getTitleView() {
        return titleView;
    }

    /**
     * true hides the title with GONE, so the content takes its space; false shows it again.
     */
    protected void hideTitleView(boolean reverse) {
        if (reverse) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Default no-op; subclasses that register this activity as a listener override it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a non-cancelable dialog_over_limit dialog. Its cancel button is relabelled to contact
     * customer service and opens a second confirm dialog offering a phone call. The sure button
     * only closes the first dialog.
     */
    public void ShowSHDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_over_limit, null);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.pass_get_authority));
        tv_cancel.setText(getString(R.string.contact_customer_service));
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        final MyAlertDialog mDialogSH = new MyAlertDialog(THIS, v, false);
        mDialogSH.show();
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogSH.dismiss();

                final ConfirmDialogFragment mConfirmDlg = new ConfirmDialogFragment();
                mConfirmDlg.setTitle(getString(R.string.call_phone));
                mConfirmDlg.setContent(getString(R.string.phone_number));
                mConfirmDlg.setCancel(getString(R.string.cancle));
                mConfirmDlg.setConfirm(getString(R.string.confirm));
                mConfirmDlg.setConfirmListener(this);
                mConfirmDlg.show(getSupportFragmentManager(), "confirm");
                mConfirmDlg.setCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mConfirmDlg.dismiss();
                    }
                });

                mConfirmDlg.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed; the user still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        mConfirmDlg.dismiss();
                    }
                });
            }
        });
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogSH.dismiss();
            }
        });
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks the platform's status_bar_height dimen up by name. If it is not found, the id is 0
        // and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected ProgressbarLoadingDialog showDialog(String title) {
        // This overload always makes the dialog cancelable; use showDialog(title, false) to block
        // dismissal.
        pd = ProgressbarLoadingDialog.show(THIS, title, true);
        return pd;
    }


    protected ProgressbarLoadingDialog showDialogSuccess(String title) {
        pd = ProgressbarLoadingDialog.show(THIS, title, true).showSuccess(title);
        // Handler() binds to the calling thread's looper, so this must be called on the UI thread.
        // After 1000 ms closeDialog dismisses whatever dialog pd refers to at that moment.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        }, 1000);
        return pd;
    }

    protected ProgressbarLoadingDialog showDialog(String title, boolean isCancel) {
        pd = ProgressbarLoadingDialog.show(THIS, title, isCancel);
        return pd;
    }

    /**
     * Does nothing when no dialog is tracked and can be called more than once. pd is cleared even
     * when the dialog was already hidden.
     */
    protected void closeDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    // 点击跳转到个人主页
    public void JumptoFriend(Integer id) {
        // Opens a user's page with the id as the "userId" extra, started from this activity's
        // context.
        Intent intent = new Intent(BaseActivity.this, UserActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }


    public void showToast(String text) {
        // Null or empty text is ignored, so callers can pass a server message that may be missing.
        if (text != null && !text.equals("")) {
            MyToast.show(THIS, text);
        }
    }

    public void showToastBlack(String text) {
        // Same empty check as showToast, but uses MyToast's black style.
        if (text != null && !text.equals("")) {
            MyToast.showBlack(THIS, text);
        }
    }

    public void showToast(int resId_String) {
        // Resolves the string and then goes through showToast(String), so an empty resource string
        // shows nothing.
        String text = getString(resId_String);
        showToast(text);
    }

    /**
     * @param text
     * @param resId_drawable eg: R.drawable.toast_alert_errcolor
     */
    public void showToast(String text, int resId_drawable) {
        // Unlike the single-argument form, this passes the text on without a null or empty check.
        MyToast.show(THIS, text, resId_drawable);
    }

    /**
     * @param resId_String
     * @param resId_drawable eg: R.drawable.toast_alert_errcolor
     */
    public void showToast(int resId_String, int resId_drawable) {
        String text = getString(resId_String);
        showToast(text, resId_drawable);
    }

    public void startActivity(Class<?> cls) {
        // Shorthand that starts an activity by class with no extras, from this activity's context.
        startActivity(new Intent(THIS, cls));
    }

    /**
     * @param view need focus View
     */
    public void showKeyBoard(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example with
        // hideKeyBoard. The view should be focusable and take focus for the input to reach it.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    /**
     * @param keyCode = 1: right_to_left
     *                = 2: left_to_right
     *                = 3: small_to_big
     *                = 4: big_to_small
     *                = 5: anim_left2right_in / anim_right2left_out
     */
    public void activityAnim(int keyCode) {
        // Must be called right after startActivity or finish, since overridePendingTransition only
        // affects the transition that is pending. The first argument animates the incoming
        // activity and the second the outgoing one. Codes 1 and 3 animate only the incoming one, 2
        // and 4 only the outgoing one, 5 both, and any other code changes nothing.
        switch (keyCode) {
            case 1:
                overridePendingTransition(R.anim.right_to_left, R.anim.no_anim);
                break;
            case 2:
                overridePendingTransition(R.anim.no_anim, R.anim.left_to_right);
                break;
            case 3:
                overridePendingTransition(R.anim.small_to_big, R.anim.no_anim);
                break;
            case 4:
                overridePendingTransition(R.anim.no_anim, R.anim.big_to_small);
                break;
            case 5:
                overridePendingTransition(R.anim.anim_left2right_in, R.anim.anim_right2left_out);
                break;
        }
    }

    /**
     * false uses INVISIBLE, so the views keep their layout space, unlike hideTitleView's GONE. A
     * null element throws. A call with no views, setVisible(b), resolves to
     * Activity.setVisible(boolean) instead, because Java prefers the non-varargs overload.
     */
    protected void setVisible(boolean visible, View... view) {
        if (visible) {
            for (int i = 0; i < view.length; i++) {
                view[i].setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < view.length; i++) {
                view[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onNoLogin() {
        // A request that the HTTP base reports as not logged in clears the session and opens the
        // login screen.
        logOut();
    }

    @Override
    protected void onNoRenZheng() {
        // The verification prompt depends on the stored qualify state; see showNoRenZhengDialog.
        showNoRenZhengDialog();
    }

    @Override
    protected void onNoShouQuan() {
        // An unauthorized request only gets a toast; the session is kept.
        showToast(getString(R.string.unauthorized));

    }

    protected void showNoRenZhengDialog() {
        // A state of 0 leads to the verification prompt, and 1 or 5 to the review-in-progress
        // dialog. Any other value, or none, shows nothing.
        Integer userShowQualifyState = ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState();
        // The null checks come first because comparing a null Integer with an int unboxes it and
        // throws.
        if (userShowQualifyState != null && userShowQualifyState == 0) {
            realShowNoRenZhengDialog();
        } else if (userShowQualifyState != null && (userShowQualifyState == 5 || userShowQualifyState == 1)) {
            ShowSHDialog();
        }
    }

    /**
     * The "showad" flag, default true, is read once when the dialog opens. Next sets it to false
     * and opens the card upload screen. A later cancel with the flag false asks
     * ActivityManager.showAD and sets it back to true. For example: first open, cancel, nothing
     * extra; open, next, flag false; open again, cancel, showAD runs and the flag is true again.
     */
    public void realShowNoRenZhengDialog() {
        final boolean showad = SharedPreferenceUtils.getBoolean(THIS, "showad", true);
        View view = LayoutInflater.from(THIS).inflate(R.layout.dialog_renzheng, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        // setOnClickListener, called on layout1 below, makes a view clickable again, so layout1
        // ends up clickable despite this line. The empty listeners on layout1 and ll take the taps
        // inside the dialog so they go nowhere.
        layout1.setClickable(false);
        final MyAlertDialog dialog = new MyAlertDialog(THIS, view, false);
        dialog.show();
        // Neither the back key nor a tap outside closes this dialog; only the cancel and next
        // images do.
        dialog.setCancelable(false);
        ImageView cancleIv = (ImageView) view.findViewById(R.id.renzheng_cancleIv);
        ImageView nextIv = (ImageView) view.findViewById(R.id.renzheng_nextIv);
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancleIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!showad) {
                    ActivityManager.getInstance().showAD();
                    SharedPreferenceUtils.putBoolean(THIS, "showad", true);
                }
            }
        });
        nextIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(UpLoadCardActivity.class);
                SharedPreferenceUtils.putBoolean(THIS, "showad", false);
            }
        });
    }

    /**
     * Maps an event state from 0 to 8 to a status icon, label and text color. ivType is only
     * touched in state 5, so it may be null for other states. States 2 and 3 look the same, and
     * any other state leaves the views unchanged.
     */
    protected void setTextAndColor(TextView tv, ImageView iv, int state, ImageView ivType) {
        switch (state) {
            case 0:
                iv.setImageResource(R.drawable.refuse);
                tv.setText(getString(R.string.shenheweitongguo));
                tv.setTextColor(ContextCompat.getColor(this, R.color.df3031));
                break;
            case 1:
                iv.setImageResource(R.drawable.approve);
                tv.setText(getString(R.string.shenhezhong));
                tv.setTextColor(ContextCompat.getColor(this, R.color.textreserve));
                break;
            case 2:
                iv.setImageResource(R.drawable.yuyue);
                tv.setText(getString(R.string.yuyuezhong));
                tv.setTextColor(ContextCompat.getColor(this, R.color.textreserve));
                break;
            case 3:
                iv.setImageResource(R.drawable.yuyue);
                tv.setText(getString(R.string.yuyuezhong));
                tv.setTextColor(ContextCompat.getColor(this, R.color.textreserve));
                break;
            case 4:
                iv.setImageResource(R.drawable.zhibo);
                tv.setText(getString(R.string.fabudetails_audit_live));
                tv.setTextColor(ContextCompat.getColor(this, R.color.df3031));
                break;
            case 5:
                iv.setImageResource(R.drawable.huikan);
                tv.setText(getString(R.string.fabudetails_audit_replay));
                ivType.setImageResource(R.drawable.yulan);
                tv.setTextColor(ContextCompat.getColor(this, R.color.nine));
                break;
            case 6:
                iv.setImageResource(R.drawable.yuyue);
                tv.setText(getString(R.string.fabudetails_audit_convening));
                tv.setTextColor(ContextCompat.getColor(this, R.color.textreserve));
                break;
            case 7:
                iv.setImageResource(R.drawable.refuse);
                tv.setText(getString(R.string.fabudetails_audit_failed));
                tv.setTextColor(ContextCompat.getColor(this, R.color.df3031));
                break;
            case 8:
                iv.setImageResource(R.drawable.end);
                tv.setText(getString(R.string.fabudetails_audit_end));
                tv.setTextColor(ContextCompat.getColor(this, R.color.num_grey));
                break;

            default:
                break;
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys written here must match those read back in onCreate. The token is stored under
        // "Token", not the field's own name.
        Log.i("aaa", "onSaveInstanceState:" + getClass().getSimpleName());
        super.onSaveInstanceState(outState);
        outState.putInt("USER_ID", Constants.USER_ID);
        outState.putInt("EncryptType", EncryptType);
        outState.putString("Token", Constants.TOEKN);
        outState.putString("DeviceId", Constants.deviceId);
        outState.putString("Rong_Token", Constants.Rong_Token);
    }


    // 点击跳转到个人主页
    public void JumpToPerson(int id) {
        // Same target as JumptoFriend but started from the application context rather than the
        // activity.
        Intent intent = new Intent(getApplicationContext(), UserActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }

    //关注公司
    public void AddAtention(final Integer id, final TextView view) {
        // A user id of 0 means no one is logged in, and onNoLogin then logs out fully. Otherwise
        // it sends a Unit_Watch request with the company id as "UnitId".
        if (Constants.USER_ID == 0) {
            onNoLogin();
        } else {
            showDialog(getString(R.string.add_selectting));
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("UnitId", id);
            // requestBean is an inherited field shared by every request in this activity, so each
            // request method sets all five fields before calling doPost.
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(hashMap);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    closeDialog();
                    // The success dialog only appears for code 1. The button is still relabelled,
                    // shown and made unclickable for any code, and ActivityManager.refreshCom runs
                    // either way.
                    if (returnObject.getCode() == 1) {
                        showDialogSuccess(getString(R.string.self_selectting_success));
                    }
                    view.setText(getString(R.string.self_selectting));
                    ActivityManager.getInstance().refreshCom();
                    view.setVisibility(View.VISIBLE);
                    view.setClickable(false);
                }

                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    //登录过时,用户被冻结,token错误
                    if (returnObject.getState() != -1) {
                        del401State(returnObject.getState());
                    } else {//其它错误
                        showToast(returnObject.getMsg());
                    }
                }
            }, MethodName.Unit_Watch);
        }
    }

    public void RoadShowJumpSeclete(int RoadShowID, int state) {
        // Opens TransitionActivity with the roadshow id and a state. The overload without state
        // leaves the extra out, so the receiver falls back to its default.
        Intent intent = new Intent(THIS, TransitionActivity.class);
        intent.putExtra("RoadShowID", RoadShowID);
        intent.putExtra("state", state);
        startActivity(intent);
    }

    public void RoadShowJumpSeclete(int RoadShowID) {
        Intent intent = new Intent(THIS, TransitionActivity.class);
        intent.putExtra("RoadShowID", RoadShowID);
        startActivity(intent);
    }

    public void SurveyJumpSeclete(int SurveyID, int state) {
        // Same as the roadshow jump but keyed "SurveyID"; TransitionActivity tells the kinds apart
        // by which extra is present.
        Intent intent = new Intent(THIS, TransitionActivity.class);
        intent.putExtra("SurveyID", SurveyID);
        intent.putExtra("state", state);
        startActivity(intent);
    }

    public void SurveyJumpSeclete(int SurveyID) {
        Intent intent = new Intent(THIS, TransitionActivity.class);
        intent.putExtra("SurveyID", SurveyID);
        startActivity(intent);
    }

    //电话会议跳转详情
    public void JumpToPhonemeettingDtail(int TelMeetingId) {
        // Opens the phone meeting detail screen with the meeting id as "TelMeetingId".
        Intent itent = new Intent(THIS, PhoneMeettingDetailActivity.class);
        itent.putExtra("TelMeetingId", TelMeetingId);
        startActivity(itent);
    }

    /**
     * 公共方法—添加好友
     *
     * @param attentId 好友ID
     */
    public void addFriend(final Integer attentId, final TextView view) {
        // Unlike AddAtention, a logged-out user is only sent to LoginActivity and the session is
        // not cleared. A user without qualification gets the verification prompt. Otherwise a
        // Sns_FriendAdd request is sent with both user ids.
        if (Constants.USER_ID == 0) {
            startActivity(LoginActivity.class);
        } else if (!ShareprefessUtill.getLastUserInfo(this).isHasQualified()) {
            showNoRenZhengDialog();
        } else {
            showDialog(getString(R.string.submitting));
            HashMap<String, Integer> map = new HashMap<>();
            map.put("UserId", Constants.USER_ID);
            map.put("FriendId", attentId);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    closeDialog();
                    showToast(getString(R.string.send_request_success));
                    // On success the add button is hidden with INVISIBLE, keeping its space so the
                    // row layout does not shift.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    //登录过时,用户被冻结,token错误
                    if (returnObject.getState() != -1) {
                        del401State(returnObject.getState());
                    } else {//其它错误
                        showToast(returnObject.getMsg());
                    }
                }
            }, MethodName.Sns_FriendAdd);
        }
    }

    @SuppressLint("NewApi")
    protected void showPermission() {
        // Runtime permissions exist from API 23, so below that no listener is registered and
        // RongIM keeps its default handling.
        if (Build.VERSION.SDK_INT >= 23) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                public void onPermissionRequest(String[] permissions, final int requestCode) {
                    // Each permission that needs a rationale is requested right away. The first
                    // one that does not stops the loop: if it is not granted, a dialog naming it
                    // offers to request it. For example, for [A needs rationale, B denied, C], A
                    // is requested, a dialog appears for B, and C is not checked.
                    for (final String permission : permissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(new String[]{permission}, requestCode);
                        } else {
                            int isPermissionGranted = checkSelfPermission(permission);
                            if (isPermissionGranted != PackageManager.PERMISSION_GRANTED) {
                                new AlertDialog.Builder(THIS).setMessage(getString(R.string.open_permission_inset) + permission).setPositiveButton(getString(R.string.sure_), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{permission}, requestCode);
                                    }
                                }).setNegativeButton(getString(R.string.cancle), null).create().show();
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    public void EssenseJumpSelect(String SyrveyId) {
        // Logged-out users go to login first, since the detail request needs a user id.
        if (Constants.USER_ID == 0) {
            startActivity(LoginActivity.class);
        } else {
            getEssense(SyrveyId);
        }
    }

    private void getEssense(final String SyrveyId) {
        // Sends Essence_GetEssenceDetail with the item id and user id. On success it opens
        // TransitionActivity with the parsed bean under "bean". On error only states other than -1
        // are handled, so an ordinary error shows nothing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", SyrveyId);
        map.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The response data must be a JSON string; the cast fails for any other type. The
                // TypeToken here resolves to EssenceDetailBean itself.
                EssenceDetailBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<EssenceDetailBean>() {
                }.getType());
                Log.e("aaa", gson.toJson(bean));
                Intent intent = new Intent(THIS, TransitionActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                //登录过时,用户被冻结,token错误
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Essence_GetEssenceDetail);
    }

    /**
     * 设置按钮是否可用和显示内容
     *
     * @param ioState   ioState
     * @param v         v
     * @param isJoin    isJoin true表示已预约
     * @param isHuikang isHuikang
     */
    public void setBtnText(int ioState, TextView v, boolean isJoin, boolean isHuikang) {
        // Sets the action button's label, enabled state and text color from the event state.
        // Enabled states use white text and disabled ones color six. isJoin only matters for
        // states 2 and 6 and isHuikang only for state 5. An unlisted state leaves the button
        // unchanged.
        switch (ioState) {
            case 0:
//                酒会已取消/路演未通过/ 调研路演不通过/ 路演已取消
                v.setText(getString(R.string.shenheweitongguo));
                v.setEnabled(false);
                v.setTextColor(ContextCompat.getColor(this, R.color.six));
                break;
            case 1:
//                酒会审核中/路演审核中/ 调研路演审核中/等际吧审核
                v.setText(getString(R.string.shenhezhong));
                v.setEnabled(false);
                v.setTextColor(ContextCompat.getColor(this, R.color.six));
                break;
            case 2:
//                酒会预约中
                if (isJoin) {//表示点击了活动预约
                    v.setText(getString(R.string.cancel_appointetment));
                    v.setEnabled(true);
                    v.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    v.setText(getString(R.string.appointetment));
                    v.setEnabled(true);
                    v.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
            case 3:
//                直播等待开启
                v.setText(getString(R.string.wait_for_start));
                v.setEnabled(false);
                v.setTextColor(ContextCompat.getColor(this, R.color.six));
                break;
            case 4:
//                直播开启
//                酒会已安排
//                路演已安排
//                调研路演预约中
//                调研路演已安排
                v.setText(getString(R.string.attendmeetingnow));
                v.setEnabled(true);
                v.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 5:
//                精彩回看/等待回看
                if (isHuikang) {//表示等待回看
                    v.setText(getString(R.string.wait_for_lookback));
                    v.setTextColor(ContextCompat.getColor(this, R.color.six));
                    v.setEnabled(false);
                } else {
//                    精彩回看
                    v.setText(getString(R.string.wonderful_lookback));
                    v.setEnabled(true);
                    v.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
            case 6:
//                调研路演预约中
//                路演预约中
                if (isJoin) {//表示点击了活动预约
                    v.setText(getString(R.string.cancel_appointetment));
                    v.setEnabled(true);
                    v.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    v.setText(getString(R.string.appointetment));
                    v.setEnabled(true);
                    v.setTextColor(ContextCompat.getColor(this, R.color.white));
                }

                break;
            case 7:
                v.setText(getString(R.string.fabudetails_audit_failed));
                v.setEnabled(false);
                v.setTextColor(ContextCompat.getColor(this, R.color.six));
                break;
            case 8:
                v.setEnabled(false);
                v.setText(getString(R.string.fabudetails_audit_end));//已结束
                v.setTextColor(ContextCompat.getColor(this, R.color.six));
                break;
            case 9:
                v.setText(getString(R.string.full_people));//满员
                v.setEnabled(false);
                v.setTextColor(ContextCompat.getColor(this, R.color.six));
                break;
            case 10:
            // States 10 and 11 both show cancel appointment and stay enabled, whatever isJoin is.
            case 11:
                v.setText(getString(R.string.cancel_appointetment));
                v.setEnabled(true);
                v.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
    }

    //发送短信
    public void sendSMS(String smsBody) {
        // "smsto:" with no number opens the messaging app so the user picks the recipient.
        // "sms_body" fills in the text. If no app handles the intent, startActivity throws
        // ActivityNotFoundException.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    public void logOut() {
        // Removes the "me" entry from both preference files, using commit so the writes finish
        // before login starts. Here only USER_ID is reset; the token and device id keep their
        // values, unlike in clearUserInfo. The activity is not finished, so it stays behind
        // LoginActivity.
        if (ShareprefessUtill.getLastUserInfo(this) != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("lastuserinfo", 0);
            sharedPreferences.edit().remove("me").commit();
            SharedPreferences sharedPreferences1 = getSharedPreferences("userinfo", 0);
            sharedPreferences1.edit().remove("me").commit();
        }
        //清除当前登陆id
        Constants.USER_ID = 0;
        // Sends a broadcast with action "888" to receivers registered for it, so other screens can
        // react to the logout.
        sendBroadcast(new Intent("888"));
        RongIM.getInstance().logout();
        JPushInterface.stopPush(this);
        SharedPreferenceUtils.putBoolean(this, "logining", false);
        startActivity(LoginActivity.class);
    }

    //跳转调研报价
    public void JumptoDY(String name, Integer id) {
        // Unit type 2 may open the survey form only if the unit is recorded and the user category
        // equals one of two fixed names; otherwise a no-permission dialog appears. For any other
        // unit type, a logged-out user goes to login, an unqualified user gets the verification
        // prompt, and a qualified user gets nothing.
        if (ShareprefessUtill.getLastUserInfo(this).getBelongUnitType() == 2) {
            //判断权限
            if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord() && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().
                    equals("机构管理员") || ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员"))) {
                Intent intent = new Intent(THIS, FaBuDiaoYanActivity.class);
                intent.putExtra("ChiNameAbbr", name);
                intent.putExtra("UnitId", id);
                startActivity(intent);
            } else {
                ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
                noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                noPermissionDialog.show();
            }

        } else {
            if (Constants.USER_ID == 0) {
                startActivity(LoginActivity.class);
            } else {
                if (!ShareprefessUtill.getLastUserInfo(this).isHasQualified()) {
                    showNoRenZhengDialog();
                }
            }
        }
    }

    protected void shareToContacts(int id) {
        // Opens contact selection with the shared item's id as "id".
        Intent intent = new Intent(THIS, ContactsSelectActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    protected void sendMessageToContacts(String shareContent) {
        // Longer content is cut to its first 100 characters; for example, 150 characters become
        // 100. Null or empty content passes through unchanged, since TextUtils.isEmpty handles
        // null.
        if (!TextUtils.isEmpty(shareContent) && shareContent.length() > 100) {
            shareContent = shareContent.substring(0, 100);
        }
        Intent intent = new Intent(THIS, ContactsActivity.class);
        intent.putExtra("needShare", true);
        intent.putExtra("shareContent", shareContent);
        startActivity(intent);
    }

    protected void wxShareApp(String linkUrl, int type) {
        // Shares a link with the app's fixed title and description strings and the launcher icon,
        // decoded to a Bitmap on each call. type is passed straight to WXUtils.
        WXUtils.shareWeb(linkUrl, getString(R.string.wxshare_addjhb1), getString(R.string.wxshare_addjhb2), BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), type);
    }

    protected void wxShareWeb(String linkUrl, String title, String description, int type) {
        WXUtils.shareWeb(linkUrl, title, description, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), type);
    }

    protected void wxShareMeeting(String linkUrl, String title, String description, int type) {
        // Title and description are each cut to 100 characters. Both must be non-null, since
        // length is called without a check.
        if (title.length() > 100) {
            title = title.substring(0, 100);
        }
        if (description.length() > 100) {
            description = description.substring(0, 100);
        }
        WXUtils.shareWeb(linkUrl, title, description, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), type);
    }

    /*融云*/


    public void rongOffLine(final boolean b) {
        // runOnUiThread lets this be called from any thread, because the dialog must be built and
        // shown on the main thread. b true shows the role-changed message and false the logged-out
        // message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog;
                dialog = new Dialog(BaseActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = getLayoutInflater().inflate(R.layout.dialog_asclogin, null);
                CenterTextView textView = (CenterTextView) view.findViewById(R.id.title_tv);
                if (b) {
                    textView.setText(getString(R.string.rolechanged_login_again));
                } else {
                    textView.setText(getString(R.string.logout_login_again));
                }
                dialog.setContentView(view);
                // Not cancelable, so the only way out is the sure button, which always clears the
                // session.
                dialog.setCancelable(false);

                // The button is kept in a field; each call overwrites it with the newest dialog's
                // button.
                sure = (RelativeLayout) view.findViewById(R.id.sure);
                sure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清除用户信息后重新登录
                        dialog.dismiss();
                        // Order matters: the session is cleared before LoginActivity starts. "tag"
                        // true and "switch" 0 are passed on, and this activity finishes.
                        clearUserInfo();
                        ActivityManager.getInstance().deletrenzheng();
                        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                        intent.putExtra("tag", true);
                        intent.putExtra("switch", 0);
                        startActivity(intent);
                        finish();
                    }
                });

                dialog.show();

            }
        });
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        // Saves empty User and LastestUserInfoModelBean objects in place of the stored ones, then
        // resets the id, token and in-memory profile. It also logs out of RongIM, clears its
        // notifications and stops JPush. It does not open the login screen; callers do.
        ShareprefessUtill.saveUserInfo(new User(), this);
        ShareprefessUtill.saveLastUserInfo(new LastestUserInfoModelBean(), this);
        Constants.USER_ID = 0;
        Constants.TOEKN = "";
        TempDates.me.setUserId(0);
        TempDates.me.setUserName("");
        TempDates.me.setTrueName("");
        TempDates.me.setAvatar("");
        RongIM.getInstance().logout();
        RongPushClient.clearAllPushNotifications(RongContext.getInstance());
        JPushInterface.stopPush(THIS);

        List<SystemMessageBean> mSystemMessageBeanList = new ArrayList<>();
        // Saves an empty list under the conversation list's cache key, so the next user does not
        // see the previous user's system messages.
        mCachManager.saveByDueTime("ConversationListFragment", mSystemMessageBeanList);
        SharedPreferenceUtils.putBoolean(THIS, "logining", false);
        // The same "888" broadcast as logOut, so receivers see both paths alike.
        THIS.sendBroadcast(new Intent("888"));
    }

    /**
     * 判断网络连接是否已开
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Counts a connection that is still being set up as connected. It is false when there is
        // no active network.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public void showGifDialog(float titleheight) {
        // Passes the title height through to GifDialog with 0 as its third argument. A second call
        // replaces the tracked dialog.
        gifDialog = GifDialog.show(THIS, titleheight, 0);
    }

    protected void closeGifDialog() {
        if (gifDialog != null) {
            if (gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
            gifDialog = null;
        }
    }

    /**
     * 程序是否在前台运行
     */
    public boolean isForeground(Context context) {
        // Above API 20 it checks whether any foreground process lists this package.
        // getRunningTasks is deprecated from API 21 and limited there to the caller's own tasks.
        // On API 20 and below, the top activity of the most recent task must belong to this
        // package.
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取应用程序包名，方便判断
        String packageName = context.getPackageName();
        if (android.os.Build.VERSION.SDK_INT > 20) {
            List<android.app.ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (android.app.ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // 程序位于前台
                if (processInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
        } else {
            // 通过ActivityManager获取到当前正在运行的Task，一般来说第一个就是最上层的Task
            List<android.app.ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the active network is Wi-Fi; false when there is no active network at all.
     */
    public boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


}
