package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.GuideActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.SplashActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.TouYanPianHaoActivity;
import com.lorlelin.jihuibao.models.user.bean.MyRongUser;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.google.gson.JsonElement;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jihuibao.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class StartupTest extends JobTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the clock in small steps (the home's first load ends on a delayed message) until the condition holds. */
    private static boolean runUntil(java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idleFor(100);
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The dialog this screen shows that holds a view with this id (the latest such), or null. */
    private static Dialog dialogOf(Activity owner, int viewId) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && ownedBy(d.getContext(), owner) && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    private static boolean ownedBy(android.content.Context c, Activity owner) {
        while (c != owner && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == owner;
    }

    private static Dialog waitDialog(Activity owner, int viewId) {
        if (!runUntil(() -> dialogOf(owner, viewId) != null)) throw new AssertionError("no dialog with " + app().getResources().getResourceEntryName(viewId));
        return dialogOf(owner, viewId);
    }

    private static String bottomButton(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvBottom)).getText().toString();
    }

    /** The screens the main screen started, in order, as class names. */
    private static java.util.List<String> started(Activity from) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Intent i; (i = nextIntent(from)) != null; ) out.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        return out;
    }

    // ---- A1 ----------------------------------------------------------------------------------

    /** A1: the launcher screen hands on to the main screen, which shows the home tab with the server's content; the city list is saved. */
    @Test
    public void launchLandsOnHome() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone with its storage in place
        MainActivity main = launch();
        settle();
        String shown = screenTexts(main);
        assertTrue(shown, shown.contains("首页") && shown.contains("我的") && shown.contains("路演调研"));
        assertTrue(shown, shown.contains("星海科技2024年度业绩说明会") && shown.contains("医药集采政策解读电话会"));
        File citys = new File(Environment.getExternalStorageDirectory(), "path/citys.txt");
        assertTrue(new String(Files.readAllBytes(citys.toPath()), StandardCharsets.UTF_8).contains("浦东新区"));
        assertTrue(SharedPreferenceUtils.getlong(app(), "CYTYSTIME") > 0);
    }

    /** A1: a stored profile that has gone out of date is refreshed at start, and the main screen follows the fresh one. */
    @Test
    public void storedSessionIsRefreshedAtStart() {
        login("zhangwei", "123456");
        ShareprefessUtill.saveLastUserInfo(new LastestUserInfoModelBean(), app());   // as stored before the account was verified
        MainActivity main = launch();
        assertTrue(ShareprefessUtill.getLastUserInfo(app()).isHasQualified());
        assertEquals(2, (int) ShareprefessUtill.getLastUserInfo(app()).getBelongUnitType());
        assertEquals("发布调研", bottomButton(main));
        assertEquals(1, Constants.USER_ID);
    }

    /** A1: a session the server no longer knows is dropped at start: the user is told, and the app goes on as a guest. */
    @Test
    public void expiredSessionIsDroppedAtStart() {
        login("zhangwei", "123456");
        ShareprefessUtill.saveToken(app(), "expired-token");
        guideSeen();
        SplashActivity splash = open(SplashActivity.class);
        assertTrue(waitFor(() -> ShareprefessUtill.getUserInfo(app()).getUserId() == 0));
        Dialog told = dialogOf(splash, R.id.sure);
        assertNotNull(told);
        assertEquals("您的身份已变更，请重新登录", ((TextView) told.findViewById(R.id.title_tv)).getText().toString());
        idleFor(3500);
        MainActivity main = follow(follow(splash));
        assertEquals(0, Constants.USER_ID);
        assertEquals("发布需求", bottomButton(main));
        click(told.findViewById(R.id.sure));
        assertTrue(started(splash).contains(LoginActivity.class.getName()));
    }

    /** A1: a launcher start that only brings the running app to the front ends the splash at once, without a second main screen. */
    @Test
    public void broughtToFrontSplashJustFinishes() {
        Intent front = new Intent(app(), SplashActivity.class);
        front.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = open(front);
        assertTrue(splash.isFinishing());
        idleFor(3500);
        assertNull(nextIntent(splash));
    }

    // ---- A2 ----------------------------------------------------------------------------------

    /**
     * A2: the first start goes from the splash to the guide; its last page saves a guest session and
     * opens the main screen. Later a push that arrives while no screen of the app is open starts it
     * at the guide, which now hands straight on to the main screen and leaves the logged-in session.
     */
    @Test
    public void firstStartShowsTheGuideThenMain() {
        SplashActivity splash = open(SplashActivity.class);
        idleFor(3500);
        GuideActivity guide = follow(splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        settle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        click(last);
        assertTrue(guide.isFinishing());
        MainActivity main = follow(guide);
        assertTrue(screenTexts(main).contains("首页"));
        assertFalse(SharedPreferenceUtils.getBoolean(app(), "first", true));
        assertEquals(0, (int) ShareprefessUtill.getUserInfo(app()).getUserId());

        login("zhangwei", "123456");
        String token = ShareprefessUtill.getToken(app());
        assertFalse(token.isEmpty());
        noScreensOpen();   // the app was closed; a push arrives
        while (nextIntent(main) != null) {
            // the screens started before
        }
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.addCategory(app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "机汇宝");
        push.putExtra(JPushInterface.EXTRA_ALERT, "新的路演");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":11}");
        app().sendBroadcast(push);
        settle();
        Intent toGuide = shadowOf(app()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue((toGuide.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        GuideActivity again = open(toGuide);
        assertTrue(again.isFinishing());
        assertNull(again.findViewById(R.id.viewpager));
        assertEquals(MainActivity.class.getName(), nextIntent(again).getComponent().getClassName());
        assertEquals(1, (int) ShareprefessUtill.getUserInfo(app()).getUserId());
        assertEquals(token, ShareprefessUtill.getToken(app()));
    }

    // ---- A3 ----------------------------------------------------------------------------------

    /** A3: a newer version on the server brings up the update prompt; closing it leads on to the bind-phone popup. */
    @Test
    public void updatePromptCanBeClosed() {
        JsonElement code = StubServer.setting("AndroidVersionCode", 35);
        JsonElement name = StubServer.setting("AndroidVersionName", "5.4.0");
        try {
            MainActivity main = launch();
            Dialog update = waitDialog(main, R.id.update02);
            assertEquals("V5.4.0", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
            assertNull(dialogOf(main, R.id.iv_bind));
            View close = update.findViewById(R.id.close);
            assertEquals(View.VISIBLE, close.getVisibility());
            click(close);
            assertEquals(35, SharedPreferenceUtils.getInt(app(), "VERSIONCODE"));
            waitDialog(main, R.id.iv_bind);
        } finally {
            StubServer.setting("AndroidVersionCode", code);
            StubServer.setting("AndroidVersionName", name);
        }
    }

    /** A3: a forced update offers no way out; updating starts the download with its progress shown. */
    @Test
    public void forcedUpdateDownloads() {
        JsonElement code = StubServer.setting("AndroidVersionCode", 36);
        JsonElement force = StubServer.setting("ForceUpdate", true);
        try {
            MainActivity main = launch();
            Dialog update = waitDialog(main, R.id.update02);
            assertEquals(View.GONE, update.findViewById(R.id.close).getVisibility());
            click(update.findViewById(R.id.update02));
            Dialog download = waitDialog(main, R.id.downloadpb);
            assertEquals(View.GONE, download.findViewById(R.id.downloadclose).getVisibility());
        } finally {
            StubServer.setting("AndroidVersionCode", code);
            StubServer.setting("ForceUpdate", force);
        }
    }

    // ---- A4 ----------------------------------------------------------------------------------

    /** The bind-phone popup of a guest's first start, once its picture code has arrived. */
    private static Dialog bindPopup(MainActivity main) {
        Dialog bind = waitDialog(main, R.id.iv_bind);
        assertTrue(waitFor(() -> ((ImageView) bind.findViewById(R.id.iv_pic_number)).getDrawable() instanceof BitmapDrawable));
        return bind;
    }

    private static void askSmsCode(Dialog bind, String mobile) {
        ((EditText) bind.findViewById(R.id.usernameEt)).setText(mobile);
        ((EditText) bind.findViewById(R.id.pic_number)).setText(StubServer.pictureCode(Constants.deviceId));
        click(bind.findViewById(R.id.tv_getNub));
        assertTrue(waitFor(() -> StubServer.lastSmsCode(mobile) != null));
    }

    /** A4: a guest's first start offers to bind a phone; a new mobile becomes an account, logged in and asked to verify. */
    @Test
    public void bindPhonePopupLogsInNewMobile() {
        String mobile = freshMobile("137");
        MainActivity main = launch();
        Dialog bind = bindPopup(main);
        askSmsCode(bind, mobile);
        ((EditText) bind.findViewById(R.id.userphoneEt)).setText(StubServer.lastSmsCode(mobile));
        click(bind.findViewById(R.id.iv_bind));
        assertFalse(SharedPreferenceUtils.getBoolean(app(), "first2", true));
        assertTrue(waitFor(() -> Constants.USER_ID != 0));
        assertEquals(mobile, ShareprefessUtill.getUserInfo(app()).getTrueMobile());
        waitDialog(main, R.id.renzheng_nextIv);
    }

    /** A4: a known, verified mobile logs in as its account, and the popup hands on to the ad. */
    @Test
    public void bindPhonePopupLogsInKnownMobile() {
        MainActivity main = launch();
        Dialog bind = bindPopup(main);
        askSmsCode(bind, "13800000004");
        ((EditText) bind.findViewById(R.id.userphoneEt)).setText(StubServer.lastSmsCode("13800000004"));
        click(bind.findViewById(R.id.iv_bind));
        assertTrue(waitFor(() -> Constants.USER_ID == 4));
        assertEquals("赵敏", TempDates.me.getTrueName());
        waitDialog(main, R.id.iv_ad);
    }

    /** A4: an empty mobile and a wrong SMS code are refused; the user stays a guest with a new picture code to type. */
    @Test
    public void bindPhonePopupRefusesMistakes() {
        MainActivity main = launch();
        Dialog bind = bindPopup(main);
        click(bind.findViewById(R.id.iv_bind));
        assertEquals("请输入手机号", lastToast());

        String mobile = freshMobile("137");
        askSmsCode(bind, mobile);
        String firstPicture = StubServer.pictureCode(Constants.deviceId);
        ((EditText) bind.findViewById(R.id.userphoneEt)).setText("000000");
        click(bind.findViewById(R.id.iv_bind));
        assertTrue(waitFor(() -> "短信验证码错误".equals(lastToast())));
        assertEquals(0, Constants.USER_ID);
        assertEquals("", ((EditText) bind.findViewById(R.id.pic_number)).getText().toString());
        assertTrue(waitFor(() -> StubServer.pictureCode(Constants.deviceId) != null && !StubServer.pictureCode(Constants.deviceId).equals(firstPicture)));
        assertTrue(bind.isShowing());
    }

    // ---- A5 ----------------------------------------------------------------------------------

    /** A5: closing the bind popup brings the ad; tapping it opens its web page, and the same ad is not shown again. */
    @Test
    public void adOpensItsPageOnce() {
        MainActivity main = launch();
        click(bindPopup(main).findViewById(R.id.close));
        Dialog ad = waitDialog(main, R.id.iv_ad);
        click(ad.findViewById(R.id.iv_ad));
        Intent web = nextIntent(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("设置投研偏好，获取精准推荐", web.getStringExtra("title"));
        assertEquals(StubServer.url() + "/app/topic/ipr", web.getStringExtra("url"));

        MainActivity again = launch();
        for (int i = 0; i < 3; i++) {
            idleFor(1000);
            settle();
        }
        assertNull(dialogOf(again, R.id.iv_ad));
        assertNull(dialogOf(again, R.id.iv_bind));
    }

    /** A5: the ad's close button leaves the user on the home screen, and the ad stays away on the next start. */
    @Test
    public void adCanBeClosed() {
        login("zhangwei", "123456");
        MainActivity main = launch();
        Dialog ad = waitDialog(main, R.id.iv_ad);
        click(ad.findViewById(R.id.downloadclose));
        idleFor(300);
        assertFalse(ad.isShowing());
        assertFalse(started(main).contains(WebViewActivity.class.getName()));

        MainActivity again = launch();
        // the preference prompt (A6, still not set) comes at the point the ad would
        assertTrue(runUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        settle();
        assertNull(dialogOf(again, R.id.iv_ad));
    }

    // ---- A6 ----------------------------------------------------------------------------------

    /** A6: a verified investor whose research preferences are not set is sent to set them, once. */
    @Test
    public void investorIsAskedForPreferencesOnce() {
        login("zhangwei", "123456");
        MainActivity main = launch();
        assertTrue(runUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent prefs = nextIntent(main);
        assertEquals(TouYanPianHaoActivity.class.getName(), prefs.getComponent().getClassName());
        open(prefs);

        MainActivity again = launch();
        waitDialog(again, R.id.iv_ad);
        assertFalse(started(again).contains(TouYanPianHaoActivity.class.getName()));
    }

    /** A6: other users (here an organisation admin) are not asked. */
    @Test
    public void otherUsersAreNotAskedForPreferences() {
        login("lina", "123456");
        MainActivity main = launch();
        waitDialog(main, R.id.iv_ad);
        assertFalse(started(main).contains(TouYanPianHaoActivity.class.getName()));
    }

    // ---- A7 ----------------------------------------------------------------------------------

    /** A7: after a start with a stored session, chat is connected as the user, friends' names are known and the unread count shows. */
    @Test
    public void chatAndPushAreSetUpAfterLogin() {
        login("zhangwei", "123456");
        RongIM.getInstance().setCurrentUserInfo(null);
        TempDates.putUserInfo(new MyRongUser("2", "", null));
        JPushInterface.stopPush(app());
        MainActivity main = launch();
        assertTrue(runUntil(() -> "4".equals(texts(main.findViewById(R.id.main_bottom)).replaceAll("[^0-9]", ""))));
        assertEquals("张伟", RongIM.getInstance().getCurrentUserInfo().getName());
        assertEquals("李娜", TempDates.getUserInfo("2").getName());
        assertFalse(JPushInterface.isPushStopped(app()));
    }

    /** A7: an unverified user gets the unread count too, but chat is not set up as that user. */
    @Test
    public void unverifiedUserGetsNoChatIdentity() {
        login("wangqiang", "123456");
        RongIM.getInstance().setCurrentUserInfo(null);
        MainActivity main = launch();
        waitDialog(main, R.id.iv_ad);
        assertNull(RongIM.getInstance().getCurrentUserInfo());
    }

    // ---- W1 ----------------------------------------------------------------------------------

    private static WebViewActivity openPage(String path) {
        Intent i = new Intent(app(), WebViewActivity.class);
        i.putExtra("title", "机汇宝春季策略专题");
        i.putExtra("url", StubServer.url() + path);
        return open(i);
    }

    /** W1: a logged-in user's page carries the session, shows its title, and can be shared by SMS (without the session) and into chat. */
    @Test
    public void webPageCarriesSessionAndShares() {
        login("zhangwei", "123456");
        WebViewActivity page = openPage("/app/topic/spring");
        WebView web = (WebView) page.findViewById(R.id.webView);
        String url = StubServer.url() + "/app/topic/spring?apptoken=" + Constants.TOEKN + "&userId=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The title bar shows the loaded page's title (which Robolectric's WebView reports as its address).
        assertEquals(url, ((TextView) page.findViewById(R.id.title_middleTv)).getText().toString());

        click(page, R.id.title_rightBt);
        click(dialogOf(page, R.id.layoutMsg).findViewById(R.id.layoutMsg));
        Intent sms = nextIntent(page);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith(StubServer.url() + "/app/topic/spring"));

        click(page, R.id.title_rightBt);
        click(dialogOf(page, R.id.layoutFriend).findViewById(R.id.layoutFriend));
        Intent chat = nextIntent(page);
        assertEquals(ContactsActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("needShare", false));
    }

    /** W1: back steps back inside the page first, then the close button leaves; with no history back leaves at once. */
    @Test
    public void webPageBackAndClose() {
        WebViewActivity page = openPage("/app/topic/spring");
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(StubServer.url() + "/app/topic/spring", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        click(page, R.id.back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close).getVisibility());
        click(page, R.id.close);
        assertTrue(page.isFinishing());

        WebViewActivity other = openPage("/app/invite");
        click(other, R.id.back);
        assertTrue(other.isFinishing());
    }

    /** W1: the page's phone-meeting button dials for a verified user, asks a guest to log in and an unverified user to verify. */
    @Test
    public void webPagePhoneMeetingCall() throws Exception {
        WebViewActivity guestPage = openPage("/app/topic/tel");
        callFromPage(guestPage, "4008001234");
        assertEquals(LoginActivity.class.getName(), nextIntent(guestPage).getComponent().getClassName());
        login("zhangwei", "123456");
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        back.callActivityOnPause(guestPage);
        back.callActivityOnResume(guestPage);   // the user comes back to the page logged in: it reloads with the session
        assertEquals(StubServer.url() + "/app/topic/tel?apptoken=" + Constants.TOEKN + "&userId=1",
                shadowOf((WebView) guestPage.findViewById(R.id.webView)).getLastLoadedUrl());

        login("wangqiang", "123456");
        WebViewActivity unverified = openPage("/app/topic/tel");
        callFromPage(unverified, "4008001234");
        assertNotNull(dialogOf(unverified, R.id.renzheng_nextIv));
        assertNull(nextIntent(unverified));

        login("zhangwei", "123456");
        WebViewActivity page = openPage("/app/topic/tel");
        callFromPage(page, "4008001234");
        Intent call = nextIntent(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4008001234"), call.getData());
        settle();
        assertEquals("javascript:callInAppSuccess(1)", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** W1: a page the user reached on another host cannot place calls through the bridge. */
    @Test
    public void webPageOfAnotherHostCannotCall() throws Exception {
        login("zhangwei", "123456");
        WebViewActivity page = openPage("/app/topic/tel");
        callFromPage(page, "http://other.example/tel", "4008001234");
        assertNull(nextIntent(page));
    }

    /** The page's script calls the app's "HTMLOUT" bridge. */
    private static void callFromPage(WebViewActivity page, String phone) throws Exception {
        callFromPage(page, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl(), phone);
    }

    /** The script of the page at this address calls the bridge. */
    private static void callFromPage(WebViewActivity page, String address, String phone) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageStarted(web, address, null);
        Object bridge = shadowOf(web).getJavascriptInterface("HTMLOUT");
        java.lang.reflect.Method m = bridge.getClass().getMethod("TelephoneMeetting", String.class);
        m.setAccessible(true);
        m.invoke(bridge, phone);
        settle();
    }

    /** A1: back on the launcher screen leaves the app; the guide does not open afterwards. */
    @Test
    public void backOnSplashOpensNothingLater() {
        org.robolectric.android.controller.ActivityController<SplashActivity> c = org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        idleFor(3500);
        assertNull(nextIntent(c.get()));
    }
}
