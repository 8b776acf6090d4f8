/*
 * Shows the web address passed in the "url" extra inside a WebView and lets the user share it
 * through a popup of channels. When Constants.TOEKN is non-empty, the token and user id are
 * appended to the address as query parameters. After each page finishes loading, injected scripts
 * read the page's description meta tag and two hidden inputs, and send their values back through
 * the bridge object registered as "HTMLOUT". The bridge stores those values in fields that the
 * share handlers read later. Pages on the host of the original address can also ask the bridge to
 * place a phone call; it is placed only when the user id is non-zero and the stored user info is
 * qualified. If the user id was 0 when the screen opened, onResume appends the credentials and
 * reloads once the id becomes non-zero.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WebViewActivity extends BaseSlideFinishActivity {
    private WebView newsDetailWv;
    private LinearLayout layoutWeiXin, layoutPYQ, layoutMsg, layoutFriend;
    private Intent intent;
    private RelativeLayout mLayoutContent;
    private String url;
    /**
     * Original address from the intent, without the appended credentials; it is the link every
     * share channel sends and the reference host for the call check.
     */
    private String shareUrl;
    /**
     * Set from the page title after every finished load, so the share text always uses the title
     * of the last page loaded in the view.
     */
    private String title;

    private String wxShareTitle; // 分享标题
    private String mDescription = ""; // 页面描述
    private String wxShareDesc; // 分享描述
    protected MyAlertDialog mDialog;
    private PopupWindow popupWindow;
    /**
     * True when the screen opened with user id 0; onResume then reloads with credentials once,
     * after a user id is set.
     */
    private boolean isReLoad = false;
    /**
     * Written on the UI thread in onPageStarted and read by the bridge methods, which WebView
     * calls on its own background thread; volatile makes the latest address visible to the bridge.
     */
    private volatile String pageUrl; // 当前显示页面的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        setContentView(R.layout.fragment_content);
        intent = getIntent();
        url = intent.getStringExtra("url");
        // Captured before credentials are appended, so shared links never carry the token or user
        // id.
        shareUrl = url;
        // The separator depends on whether a query already exists. For example, "a/b?x=1" becomes
        // "a/b?x=1&apptoken=…&userId=…", while "a/b" becomes "a/b?apptoken=…&userId=…".
        if (url != null && !"".equals(Constants.TOEKN)) {
            if (url.contains("?")) {
                url = url + "&apptoken=" + Constants.TOEKN + "&userId=" + Constants.USER_ID;
            } else {
                url = url + "?apptoken=" + Constants.TOEKN + "&userId=" + Constants.USER_ID;
            }
        }

        // A zero user id arms the one-time reload in onResume.
        if (Constants.USER_ID != 0) {
            isReLoad = false;
        } else {
            isReLoad = true;
        }
        // initViews must run first because initDatas uses mLayoutContent and newsDetailWv, which
        // are assigned there.
        initViews();
        initDatas();
    }

    @Override
    public void initViews() {
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        ImageView share = (ImageView) findViewById(R.id.title_rightBt);
        final TextView titleMiddle = (TextView) findViewById(R.id.title_middleTv);
        final TextView close = (TextView) findViewById(R.id.close);
        final TextView fanhui = (TextView) findViewById(R.id.fanhui);
        mLayoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
        newsDetailWv = (WebView) findViewById(R.id.webView);

        // JavaScript is needed both by the page itself and by the "javascript:" calls injected in
        // onPageFinished.
        newsDetailWv.getSettings().setJavaScriptEnabled(true);

        // Starts at 25 percent scale; together with the wide viewport and zoom settings below,
        // this lets wide pages fit and then be zoomed in.
        newsDetailWv.setInitialScale(25);
        newsDetailWv.getSettings().setSupportZoom(true);// 可以缩放
        // This replaces the whole user agent string, so the server sees only this fixed value and
        // not the default browser agent.
        newsDetailWv.getSettings().setUserAgentString("jhbshow");
        newsDetailWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The object is exposed as window.HTMLOUT, the name the scripts in onPageFinished call.
        newsDetailWv.addJavascriptInterface(new InJavaScriptLocalObj(), "HTMLOUT");
        newsDetailWv.getSettings().setBuiltInZoomControls(true);
        newsDetailWv.getSettings().setUseWideViewPort(true);
        newsDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        newsDetailWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every load in the view, including links followed inside it, so
                // TelephoneMeetting always checks the page actually shown.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                title = view.getTitle();
                titleMiddle.setText(title);
                // Each script finds one element and passes its attribute to the bridge. If the
                // element is absent, querySelector returns null and the script throws inside the
                // page, so that field keeps its previous value. The values arrive asynchronously
                // on the bridge thread.
                newsDetailWv.loadUrl("javascript:window.HTMLOUT.description("
                        + "document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                newsDetailWv.loadUrl("javascript:window.HTMLOUT.wxShareTitle("
                        + "document.querySelector('input[id=\"wxShareTitle\"]').getAttribute('value'));");
                newsDetailWv.loadUrl("javascript:window.HTMLOUT.wxShareDesc("
                        + "document.querySelector('input[id=\"wxShareDesc\"]').getAttribute('value'));");
                super.onPageFinished(view, url);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from", "web");
                // Logs an analytics event with from=web before the share dialog opens.
                MobclickAgent.onEvent(THIS, "open_page_share", map);
                showPopWindow();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the view's own history first and finishes the screen only
                // when no history is left; after stepping back, the close and fanhui views are
                // shown.
                if (newsDetailWv.canGoBack()) {
                    newsDetailWv.goBack();
                    close.setVisibility(View.VISIBLE);
                    fanhui.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                    fanhui.setVisibility(View.GONE);
                    hideKeyBoard(WebViewActivity.this);
                    WebViewActivity.this.finish();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the screen regardless of any history in the view.
                close.setVisibility(View.GONE);
                fanhui.setVisibility(View.GONE);
                hideKeyBoard(WebViewActivity.this);
                WebViewActivity.this.finish();
            }
        });
    }

    /**
     * Builds a new share dialog on every call. Each channel logs "click_share_but" with its
     * channel name, sends the share, and dismisses the dialog. Tapping the outer parent area or
     * cancel only dismisses.
     */
    protected void showPopWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        final LinearLayout parent = (LinearLayout) contentView.findViewById(R.id.parent);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);

        mDialog = new MyAlertDialog(this, contentView, true);
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        layout.startAnimation(translateAnimation);
        mDialog.show();
        // One map is shared by all channel handlers; each handler overwrites "channel" before
        // logging.
        final HashMap<String, String> map = new HashMap<String, String>();

        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        layoutFriend = (LinearLayout) contentView.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);// 分享渠道
                // The title and link are joined with no separator between them.
                sendMessageToContacts(title + shareUrl);
                mDialog.dismiss();
            }
        });

        layoutMsg = (LinearLayout) contentView.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);// 分享渠道
                // The SMS text is built as the first string resource, then the title, then the
                // second resource, then the link.
                String sms = getResources().getString(R.string.msshare_addmeeting1) + title
                        + getString(R.string.msshare_addmeeting3) + shareUrl;
                sendSMS(sms);
                mDialog.dismiss();

            }
        });

        layoutPYQ = (LinearLayout) contentView.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);// 分享渠道
                // When the address contains "tianma", the share uses the page title and a fixed
                // string resource as its description. Otherwise it prefers the hidden-input values
                // collected by the bridge, falling back to the title and an empty description.
                // This test uses url, which already carries the credentials, not shareUrl. The
                // last argument is 1 here and 0 in the WeChat handler.
                if (url != null && !"".equals(url) && url.contains("tianma")) {
                    wxShareWeb(shareUrl, title, getString(R.string.institution_vote_start), 1);
                } else {
                    wxShareWeb(shareUrl, wxShareTitle != null ? wxShareTitle : title,
                            wxShareDesc != null ? wxShareDesc : "", 1);
                }
                mDialog.dismiss();
            }
        });

        layoutWeiXin = (LinearLayout) contentView.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);// 分享渠道
                if (url != null && !"".equals(url) && url.contains("tianma")) {
                    wxShareWeb(shareUrl, title, getString(R.string.institution_vote_start), 0);
                } else {
                    wxShareWeb(shareUrl, wxShareTitle != null ? wxShareTitle : title,
                            wxShareDesc != null ? wxShareDesc : "", 0);
                }
                mDialog.dismiss();
            }
        });

        TextView tvCancl = (TextView) contentView.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void initDatas() {
        // A missing or empty address shows mLayoutContent instead of loading anything.
        if (null != url && url.length() > 0) {
            mLayoutContent.setVisibility(View.GONE);
            newsDetailWv.loadUrl(url);
        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
        }
    }

    class InJavaScriptLocalObj {

        @JavascriptInterface
        public void description(String html) {
            System.out.println("====>html=" + html);
            mDescription = html;
        }

        @JavascriptInterface
        public void wxShareDesc(String html) {
            System.out.println("====>html=" + html);
            wxShareDesc = html;
        }

        @JavascriptInterface
        public void wxShareTitle(String html) {
            System.out.println("====>html=" + html);
            wxShareTitle = html;
        }

        @JavascriptInterface
        public void TelephoneMeetting(String phone) {
            // Only a page on the host of the address this screen was opened with may place calls.
            if (pageUrl == null || !TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(shareUrl).getHost())) {
                return;
            }
            // A zero user id opens LoginActivity instead of calling.
            if (Constants.USER_ID == 0) {
                startActivity(LoginActivity.class);
            } else {
                // Stored user info must exist and report qualification; otherwise onNoLogin or the
                // qualification dialog is shown.
                if (ShareprefessUtill.getUserInfo(THIS) != null) {
                    User user = ShareprefessUtill.getUserInfo(THIS);
                    if (user.isHasQualified()) {
                        // ACTION_CALL dials immediately instead of opening the dialer; the intent
                        // field is overwritten here.
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // loadUrl has to run on the UI thread, while this bridge method runs on
                        // WebView's background thread; the page's callInAppSuccess receives the
                        // user id after the call is started.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                newsDetailWv.loadUrl("javascript:callInAppSuccess(" + Constants.USER_ID + ")");
                            }
                        });
                    } else {
                        // 显示需要认证的提示
                        showNoRenZhengDialog();
                    }
                } else {
                    onNoLogin();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Appends the credentials to the current url with the same separator rule as onCreate,
        // then clears the flag so the reload happens at most once.
        if (isReLoad && Constants.USER_ID != 0 && url != null) {
            if (url.contains("?")) {
                url = url + "&apptoken=" + Constants.TOEKN + "&userId=" + Constants.USER_ID;
            } else {
                url = url + "?apptoken=" + Constants.TOEKN + "&userId=" + Constants.USER_ID;
            }
            newsDetailWv.loadUrl(url);
            isReLoad = false;
        }
    }

}
