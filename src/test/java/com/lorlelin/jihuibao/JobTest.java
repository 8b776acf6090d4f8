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
        try {
            StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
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

    /** Launcher start: the splash screen, past its delay, to the main screen. */
    protected static MainActivity launch() {
        SplashActivity splash = open(SplashActivity.class);
        idleFor(3500);
        return follow(splash);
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
}
