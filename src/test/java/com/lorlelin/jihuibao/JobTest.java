package com.lorlelin.jihuibao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.SplashActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jihuibao.stubserver.StubServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Base of the job tests: one stand-in server for the JVM, the app's SERVER_URL pointed at it
 * before the app's classes read it, and the steps a user takes between screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {

    static {
        // The pom names the port (stub.port) and points the app's server settings at it before the
        // app's classes load; where that port is taken, a free one serves and @Before points SERVER_URL at it.
        try {
            StubServer.start(Integer.getInteger("stub.port", 0));
        } catch (java.io.IOException taken) {
            try {
                StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("jihuibao.server.url", StubServer.url());
    }

    /** Each test starts logged out: the session statics outlive Robolectric's per-test application. */
    @org.junit.Before
    public void loggedOut() {
        Constants.USER_ID = 0;
        Constants.TOEKN = "";
        Constants.SERVER_URL = StubServer.url();
        com.lorlelin.jihuibao.models.common.TempDates.me = new com.lorlelin.jihuibao.models.user.bean.User();
        // Glide outlives the test too: a load whose answer the last test's looper dropped would
        // hold every later load of that picture, so each test gets a fresh Glide.
        try {
            java.lang.reflect.Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
            java.lang.reflect.Field manager = com.bumptech.glide.manager.RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
            // and WeChat is the SDK's again (wechat() may have stood in for it)
            java.lang.reflect.Field wx = com.lorlelin.jihuibao.utils.WXUtils.class.getDeclaredField("api");
            wx.setAccessible(true);
            wx.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's answers still on their way land in this test, not in the screens of the next one. */
    @org.junit.After
    public void answersLanded() throws ReflectiveOperationException {
        java.lang.reflect.Field client = Class.forName("libray.okhttp.OkHttpUtils").getDeclaredField("CLIENT");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        long deadline = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper (and the clock) until the condition holds or 10 s pass. */
    protected static boolean waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets the server's answers to the requests now in flight arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts an activity as the system would for this intent, through its whole start-up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** The screen the given one started last, opened. */
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        return open(next);
    }

    /** The next intent the screen started, without opening it (calls, shares, other apps). */
    protected static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launcher start, then the Me tab. */
    protected static MainActivity meTab() {
        MainActivity main = launch();
        click(main, R.id.app_bottom_meRl);
        settle();
        return main;
    }

    protected static String meCard(MainActivity main) {
        return texts(main.findViewById(R.id.meFragment));
    }

    /**
     * WeChat installed, as the app's WXUtils reaches it (its IWXAPI): the requests the app sends it
     * land in the returned list.
     */
    protected static java.util.List<com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req> wechat() {
        java.util.List<com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req> sent = new java.util.ArrayList<>();
        Object api = java.lang.reflect.Proxy.newProxyInstance(JobTest.class.getClassLoader(),
                new Class<?>[]{com.tencent.mm.opensdk.openapi.IWXAPI.class}, (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) sent.add((com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req) args[0]);
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
                });
        try {
            java.lang.reflect.Field wx = com.lorlelin.jihuibao.utils.WXUtils.class.getDeclaredField("api");
            wx.setAccessible(true);
            wx.set(null, api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sent;
    }

    /** The web page a WeChat request shares. */
    protected static String link(com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req) {
        return ((com.tencent.mm.opensdk.modelmsg.WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    /** Taps a view that is shown and enabled (a disabled button takes no tap), then runs 100 ms of frames (see frames). */
    protected static void tapShown(View v) {
        if (v == null) throw new AssertionError("no such view");
        org.junit.Assert.assertTrue("not shown: " + v, v.isShown());
        org.junit.Assert.assertTrue("disabled: " + v, v.isEnabled());
        v.performClick();
        frames(100);
    }

    /**
     * Launcher start after the first one: the splash screen, past its delay, to the guide, which
     * (seen at the first start, job A2) hands on to the main screen.
     */
    protected static MainActivity launch() {
        guideSeen();
        SplashActivity splash = open(SplashActivity.class);
        idleFor(3500);
        return follow(follow(splash));
    }

    /** The first-run guide was gone through at an earlier start (its last page tapped). */
    protected static void guideSeen() {
        com.lorlelin.jihuibao.utils.SharedPreferenceUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "first", false);
    }

    protected static void click(View v) {
        if (v == null) throw new AssertionError("no such view");
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** All the texts a view tree shows, one a line. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Logs in through the login screen's account mode, as a user does; the session is then stored. */
    protected static void login(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.activity_login_change_btn);
        ((EditText) login.findViewById(R.id.ed_account)).setText(account);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        click(login, R.id.activity_login_btn);
        if (!waitFor(() -> Constants.USER_ID != 0)) throw new AssertionError("login failed for " + account);
        settle();
    }

    protected static String screenTexts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Runs the main looper for the given time as a device would: tasks in their order, the clock
     * moving on to each, and on by 1 ms whenever 100 tasks in a row ran at one instant (a chain that
     * re-posts itself at once, e.g. ultra-ptr's scroll checker, which waits for its Scroller's time
     * to pass), so such chains end as they do on a device. For tests that pause the frame clock
     * (ShadowChoreographer.setPaused(true) in their @Before): the pull-to-refresh ball headers
     * (PtrBallHeader) animate for ever, and while each frame moves the clock on, idle() on a screen
     * holding two of them never returns. Paused, frames (layout) come only when the clock moves:
     * from this, idleFor and launch.
     */
    protected static void frames(long millis) {
        org.robolectric.shadows.ShadowPausedLooper looper =
                (org.robolectric.shadows.ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + millis;
        int sameInstant = 0;
        while (true) {
            long now = android.os.SystemClock.uptimeMillis();
            Duration next = looper.getNextScheduledTaskTime();
            if (!next.isZero() && next.toMillis() <= now) {
                looper.runOneTask();
                if (android.os.SystemClock.uptimeMillis() != now) {
                    sameInstant = 0;
                } else if (++sameInstant >= 100) {
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                    sameInstant = 0;
                }
            } else if (now < end) {
                // A frame (16 ms) at most, so each layout pass a frame asks for comes.
                long to = Math.min(end, now + 16);
                if (!next.isZero()) to = Math.min(to, next.toMillis());
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(to - now));
                sameInstant = 0;
            } else {
                break;
            }
        }
    }

    /** Base of the test classes whose screens hold endless pull-to-refresh animations: frames come only from the test (see frames). */
    public abstract static class FramesPaused extends JobTest {
        @org.junit.Before
        public void pauseFrameClock() {
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        }
    }

    /** Runs frames until the screen shows all these texts (10 s at most); true when it does. */
    protected static boolean waitShown(Activity a, String... wanted) {
        return waitFrames(() -> {
            String shown = screenTexts(a);
            for (String w : wanted) if (!shown.contains(w)) return false;
            return true;
        });
    }

    /** waitFor through frames(): the looper never idles at one instant, the clock moves on. */
    protected static boolean waitFrames(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            frames(16);
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The first visible view under root whose text contains this text. */
    protected static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = withText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view that takes the tap. */
    protected static void tapText(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        click(v);
    }

    protected static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /** The dialog shown last, still showing. */
    protected static View dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertNotNull("no dialog", d);
        org.junit.Assert.assertTrue("dialog closed", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** The dialog now showing that holds a view with this id (the latest such), or null. */
    protected static android.app.Dialog shownDialog(int viewId) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(viewId) != null) return d;
        }
        return null;
    }

    /**
     * Each test is a fresh start of the app: the app's registry of open screens (a process-wide
     * singleton) forgets the screens of earlier tests, whose application is gone.
     */
    @org.junit.Before
    public void noScreensOpen() {
        com.lorlelin.jihuibao.models.common.ActivityManager.getInstance().getActivityList().clear();
    }

    /** The text of the last toast shown (the app's toasts carry their own view), or "" when none. */
    protected static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return "";
        return t.getView() != null ? texts(t.getView()).trim() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with this text has been shown in this test (waits for it up to 10 s). */
    protected static boolean toasted(String text) {
        return waitFor(() -> {
            for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
                String shown = t.getView() != null ? texts(t.getView()).trim() : "";
                if (shown.equals(text)) return true;
            }
            return false;
        });
    }

    /** Logs in through the login screen's phone mode: picture code, SMS code (an unknown mobile gets a new account). */
    protected static LoginActivity loginByPhone(String mobile) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_rightEt)).setText(mobile);
        click(login, R.id.btn);
        if (!waitFor(() -> shownDialog(R.id.identifying_code_layout_edit) != null)) throw new AssertionError("no picture code");
        android.app.Dialog d = shownDialog(R.id.identifying_code_layout_edit);
        ((EditText) d.findViewById(R.id.identifying_code_layout_edit)).setText(StubServer.lastPictureCode());
        click(d.findViewById(R.id.identifying_code_commit));
        if (!waitFor(() -> StubServer.lastSmsCode(mobile) != null)) throw new AssertionError("no SMS code for " + mobile);
        ((EditText) login.findViewById(R.id.captchar_rightEt)).setText(StubServer.lastSmsCode(mobile));
        click(login, R.id.activity_login_btn);
        if (!waitFor(() -> Constants.USER_ID != 0)) throw new AssertionError("phone login failed for " + mobile);
        settle();
        return login;
    }

    /**
     * Registers a new account through login → 注册 (picture code, SMS code, password twice); the
     * register screen then logs it in. Returns the register screen.
     */
    protected static com.lorlelin.jihuibao.models.login.ForgetOrRegisterActivity registerAccount(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.activity_login_register_tv);
        com.lorlelin.jihuibao.models.login.ForgetOrRegisterActivity reg = follow(login);
        ((EditText) reg.findViewById(R.id.phoneEt)).setText(mobile);
        click(reg, R.id.btn);
        if (!waitFor(() -> shownDialog(R.id.identifying_code_layout_edit) != null)) throw new AssertionError("no picture code");
        android.app.Dialog d = shownDialog(R.id.identifying_code_layout_edit);
        ((EditText) d.findViewById(R.id.identifying_code_layout_edit)).setText(StubServer.lastPictureCode());
        click(d.findViewById(R.id.identifying_code_commit));
        if (!waitFor(() -> StubServer.lastSmsCode(mobile) != null)) throw new AssertionError("no SMS code for " + mobile);
        ((EditText) reg.findViewById(R.id.captchaEt)).setText(StubServer.lastSmsCode(mobile));
        ((EditText) reg.findViewById(R.id.passwordEt)).setText(password);
        ((EditText) reg.findViewById(R.id.repasswordEt)).setText(password);
        click(reg, R.id.commitBt);
        if (!waitFor(() -> Constants.USER_ID != 0)) throw new AssertionError("registration failed for " + mobile);
        settle();
        return reg;
    }

    private static final java.util.concurrent.atomic.AtomicInteger MOBILES =
            new java.util.concurrent.atomic.AtomicInteger(new java.util.Random().nextInt(90000000));

    /** A mobile number no account has yet, with the given 3-digit prefix (e.g. "139", or "999" for a placeholder). */
    protected static String freshMobile(String prefix) {
        return prefix + String.format("%08d", MOBILES.incrementAndGet());
    }
}
