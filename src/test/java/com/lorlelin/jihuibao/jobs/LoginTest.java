/*
 * Drives the login, registration, password-reset, mobile-binding and logout screens end to end
 * under Robolectric. Each test types into fields, taps views, follows the started Intents into the
 * next screen, and then checks Constants.USER_ID, TempDates.me, toasts and dialogs. Picture and
 * SMS codes are never hard-coded: they are read back from StubServer after the screen asks for
 * them. Wrong codes are made by taking whichever of two fixed strings differs from the real code.
 * smsCode builds on pictureDialog, and started empties the application's queue of started
 * activities, so its result covers only starts since the last drain.
 */
package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.DailogActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.login.ForgetOrRegisterActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.AccountSafeActivity;
import com.lorlelin.jihuibao.models.me.activity.SetActivity;
import com.lorlelin.jihuibao.rongyun.MyRongContext;
import com.lorlelin.jihuibao.utils.UpDateManager;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import jihuibao.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends JobTest {

    /**
     * Replaces the field's whole text. A view that is not an EditText fails with
     * ClassCastException, and an id missing from the layout fails with NullPointerException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Same as the Activity overload, but looks the field up inside the dialog's own view tree.
     */
    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Taps "get code" and waits for the picture-code dialog. */
    private static Dialog pictureDialog(Activity a) {
        click(a, R.id.btn);
        // The picture-code dialog is recognised by the field it contains. Asserting on waitFor
        // makes the test fail here rather than continue with a null dialog.
        assertTrue(waitFor(() -> shownDialog(R.id.identifying_code_layout_edit) != null));
        return shownDialog(R.id.identifying_code_layout_edit);
    }

    /** Picture code typed and sent; the SMS code the server then "sent" to the mobile. */
    private static String smsCode(Activity a, String mobile) {
        Dialog d = pictureDialog(a);
        // The code is read only after the dialog is up, so it belongs to the picture this dialog
        // asked for.
        type(d, R.id.identifying_code_layout_edit, StubServer.lastPictureCode());
        click(d.findViewById(R.id.identifying_code_commit));
        // Both waits matter: the caller must get an SMS code that already exists for this mobile,
        // and must type into the screen only after the dialog has gone.
        assertTrue(waitFor(() -> StubServer.lastSmsCode(mobile) != null));
        assertTrue(waitFor(() -> !d.isShowing()));
        return StubServer.lastSmsCode(mobile);
    }

    /** Class names of all the screens started since the last look. */
    private static java.util.List<String> started() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // getNextStartedActivity removes each intent as it returns it, so the loop stops once the
        // queue is empty. Implicit intents with no component are skipped rather than causing a
        // NullPointerException.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** B1: a guest taps a Me row, logs in with phone, picture code and SMS code; Me shows the account. */
    @Test
    public void phoneAndSmsCodeLogsIn() {
        MainActivity main = meTab();
        // A guest tapping the appointments row is sent to login; follow turns that started intent
        // into the LoginActivity.
        click(main, R.id.me_yuyueLy);
        LoginActivity login = follow(main);
        type(login, R.id.phone_rightEt, "13800000004");
        type(login, R.id.captchar_rightEt, smsCode(login, "13800000004"));
        click(login, R.id.activity_login_btn);
        // The login screen finishing shows the request succeeded. settle then lets the Me tab
        // refresh before its card is read.
        assertTrue(waitFor(login::isFinishing));
        settle();
        // The id and the card text must both match the account StubServer holds for 13800000004.
        assertEquals(4, Constants.USER_ID);
        assertTrue(meCard(main), meCard(main).contains("赵敏") && meCard(main).contains("研究所所长"));
        // started drains everything started so far, LoginActivity included, and only a
        // DailogActivity among them would mean a mobile was asked for.
        assertFalse("a real mobile asks for nothing more", started().contains(DailogActivity.class.getName()));
    }

    /** B1 checks: a short picture code is refused at once, a wrong one brings a new picture, a wrong SMS code keeps the user out. */
    @Test
    public void phoneLoginRefusesWrongCodes() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone_rightEt, "13800000003");
        Dialog d = pictureDialog(login);
        View tip = d.findViewById(R.id.identifying_code_layout_wrong_code_tip_tv);
        // A two-character code is checked right after the click with no settle, so the tip appears
        // without waiting on the server.
        type(d, R.id.identifying_code_layout_edit, "12");
        click(d.findViewById(R.id.identifying_code_commit));
        assertEquals(View.VISIBLE, tip.getVisibility());

        idleFor(1100); // the commit button takes one tap a second
        String first = StubServer.lastPictureCode();
        // Picking between two fixed strings always gives a different code: a real code of 0000
        // sends 1111, and anything else sends 0000.
        String wrong = first.equals("0000") ? "1111" : "0000";
        type(d, R.id.identifying_code_layout_edit, wrong);
        click(d.findViewById(R.id.identifying_code_commit));
        settle();
        assertTrue(toasted("图形验证码错误"));
        // After a wrong picture code the dialog stays open and no SMS code exists for the mobile.
        assertTrue(d.isShowing());
        assertNull(StubServer.lastSmsCode("13800000003"));

        // The wrong attempt brought a new picture, so lastPictureCode is read again here instead
        // of reusing first.
        idleFor(1100);
        type(d, R.id.identifying_code_layout_edit, StubServer.lastPictureCode());
        click(d.findViewById(R.id.identifying_code_commit));
        assertTrue(waitFor(() -> StubServer.lastSmsCode("13800000003") != null));
        String code = StubServer.lastSmsCode("13800000003");
        // The same two-string trick, with six digits, gives an SMS code that cannot match.
        type(login, R.id.captchar_rightEt, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.activity_login_btn);
        settle();
        assertTrue(toasted("短信验证码错误"));
        // USER_ID 0 means no session, and the login screen must still be open.
        assertEquals(0, Constants.USER_ID);
        assertFalse(login.isFinishing());
    }

    /** B2: account and password after switching the login mode; Me then shows the account. */
    @Test
    public void accountAndPasswordLogsIn() {
        // The Me tab is opened first so its card can be checked after login; login itself is
        // opened directly, not from a Me row.
        MainActivity main = meTab();
        LoginActivity login = open(LoginActivity.class);
        // The mode switch must show the account form before ed_account and ed_password exist to
        // type into.
        click(login, R.id.activity_login_change_btn);
        assertTrue(screenTexts(login).contains("账号密码登录"));
        type(login, R.id.ed_account, "lina");
        type(login, R.id.ed_password, "654321");
        click(login, R.id.activity_login_btn);
        settle();
        // The wrong password is refused by the server, after settle, and no session starts.
        assertTrue(toasted("账号或密码错误"));
        assertEquals(0, Constants.USER_ID);

        // Only the password is retyped; the account field still holds lina.
        type(login, R.id.ed_password, "123456");
        click(login, R.id.activity_login_btn);
        assertTrue(waitFor(login::isFinishing));
        settle();
        // 2 is the id of the lina account; the card must show the same person.
        assertEquals(2, Constants.USER_ID);
        assertTrue(meCard(main), meCard(main).contains("李娜"));
    }

    /** B3: register (picture code, SMS code, password twice), then logged in on the home tab with the verify prompt. */
    @Test
    public void registerLogsInAndAsksForVerification() {
        String mobile = freshMobile("139");
        ForgetOrRegisterActivity reg = registerAccount(mobile, "abc123");
        assertTrue(reg.isFinishing());
        // The register screen's next intent opens MainActivity. fPosition 0 is the home tab; -1 is
        // only the fallback when the extra is missing.
        Intent next = nextIntent(reg);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("fPosition", -1));
        assertEquals(mobile, TempDates.me.getUserName());
        // Starting MainActivity from that exact intent is what brings up the verify prompt.
        MainActivity main = open(next);
        assertNotNull("the verify prompt", shownDialog(R.id.renzheng_nextIv));

        // the new account also signs in with its password
        Constants.USER_ID = 0;
        // Registration set a password, so the account can now sign in through the account form as
        // well.
        login(mobile, "abc123");
        assertEquals(mobile, TempDates.me.getUserName());
    }

    /** B3 checks: passwords that differ, a malformed recommender, a mobile already registered. */
    @Test
    public void registerRefusesBadInput() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.activity_login_register_tv);
        ForgetOrRegisterActivity reg = follow(login);
        assertTrue(screenTexts(reg).contains("注册"));
        // 13800000001 is already registered, but the server is reached only at the last submit:
        // the password mismatch and recommender format are refused first on the screen.
        type(reg, R.id.phoneEt, "13800000001");
        type(reg, R.id.passwordEt, "abc123");
        type(reg, R.id.repasswordEt, "abc124");
        click(reg, R.id.commitBt);
        assertTrue(toasted("两次输入的密码不一致"));

        type(reg, R.id.repasswordEt, "abc123");
        // Five digits fail the mobile format check on the recommender field.
        type(reg, R.id.recomand_phone_number, "12345");
        click(reg, R.id.commitBt);
        assertTrue(toasted("请输入正确的手机号"));

        type(reg, R.id.recomand_phone_number, "13800000002");
        // A code is filled in so the form passes the screen's own checks and goes to the server,
        // which reports the mobile as taken.
        type(reg, R.id.captchaEt, "123456");
        click(reg, R.id.commitBt);
        settle();
        assertTrue(toasted("该手机号已注册"));
        assertEquals(0, Constants.USER_ID);
    }

    /** B4: the register screen opens the user agreement in the web screen. */
    @Test
    public void registerScreenOpensAgreement() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.activity_login_register_tv);
        ForgetOrRegisterActivity reg = follow(login);
        View deal = reg.findViewById(R.id.to_jihuibao_deal);
        assertEquals(View.VISIBLE, deal.getVisibility());
        click(deal);
        Intent web = nextIntent(reg);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the url extra's containing "agreement" is checked, not the full address.
        assertTrue(web.getStringExtra("url").contains("agreement"));
    }

    /** B5: forgotten password reset with an SMS code; the new password signs in, the old one no longer does. */
    @Test
    public void forgottenPasswordIsReset() {
        String mobile = freshMobile("137");
        registerAccount(mobile, "old123");
        // Clearing USER_ID after registering puts the app back in the guest state before login is
        // opened.
        Constants.USER_ID = 0;

        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forget_pwd);
        ForgetOrRegisterActivity forget = follow(login);
        assertTrue(screenTexts(forget).contains("找回密码"));
        // The reset screen is the register activity with the recommender row hidden.
        assertEquals(View.GONE, forget.findViewById(R.id.rl_recomand_people).getVisibility());
        type(forget, R.id.phoneEt, mobile);
        String code = smsCode(forget, mobile);
        type(forget, R.id.passwordEt, "new456");
        type(forget, R.id.repasswordEt, "new456");
        // The wrong SMS code must leave the screen open, so the reset can be retried on the same
        // form.
        type(forget, R.id.captchaEt, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.commitBt);
        settle();
        assertTrue(toasted("短信验证码错误"));
        assertFalse(forget.isFinishing());

        type(forget, R.id.captchaEt, code);
        click(forget, R.id.commitBt);
        assertTrue(waitFor(forget::isFinishing));
        assertTrue(toasted("密码重置成功"));

        // A new login screen checks both passwords: the old one is refused, then the login helper
        // signs in with the new one.
        LoginActivity again = open(LoginActivity.class);
        click(again, R.id.activity_login_change_btn);
        type(again, R.id.ed_account, mobile);
        type(again, R.id.ed_password, "old123");
        click(again, R.id.activity_login_btn);
        settle();
        assertTrue(toasted("账号或密码错误"));
        login(mobile, "new456");
        assertEquals(mobile, TempDates.me.getUserName());
    }

    /** B6: a login whose mobile is a "999" placeholder asks for a real one, which then replaces it. */
    @Test
    public void placeholderMobileIsReplaced() {
        String placeholder = freshMobile("999");
        LoginActivity login = loginByPhone(placeholder);
        // A login with a 999 mobile goes on to DailogActivity, which phoneAndSmsCodeLogsIn shows
        // does not happen for a real mobile.
        Intent ask = nextIntent(login);
        assertEquals(DailogActivity.class.getName(), ask.getComponent().getClassName());
        DailogActivity dlg = open(ask);
        // The bind form is the dialog held in UpDateManager.mDialog.
        assertTrue(UpDateManager.mDialog.isShowing());
        Dialog d = shownDialog(R.id.usernameEt);
        String real = freshMobile("136");
        type(d, R.id.usernameEt, real);
        // The picture code is kept so the later wait can tell when a different one has arrived.
        String picture = StubServer.lastPictureCode();
        type(d, R.id.pic_number, picture.equals("0000") ? "1111" : "0000");
        click(d.findViewById(R.id.tv_getNub));
        settle();
        assertTrue(toasted("图形验证码错误"));
        assertNull(StubServer.lastSmsCode(real));

        assertTrue(waitFor(() -> StubServer.lastPictureCode() != null && !StubServer.lastPictureCode().equals(picture)));
        type(d, R.id.pic_number, StubServer.lastPictureCode());
        click(d.findViewById(R.id.tv_getNub));
        assertTrue(waitFor(() -> StubServer.lastSmsCode(real) != null));
        type(d, R.id.userphoneEt, StubServer.lastSmsCode(real));
        click(d.findViewById(R.id.iv_bind));
        assertTrue(waitFor(dlg::isFinishing));
        assertEquals(real, TempDates.me.getTrueMobile());

        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // Account safety masks the mobile as its first three digits, " **** ", and everything from
        // index 7. For example, 13612345678 shows as "136 **** 5678".
        assertTrue(screenTexts(safe), screenTexts(safe).contains(real.substring(0, 3) + " **** " + real.substring(7)));
    }

    /** B7: Me → settings → log out: the session ends and the Me tab shows a guest. */
    @Test
    public void logoutFromSettings() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_setLy);
        SetActivity set = follow(main);
        click(set, R.id.set_logoutLy);
        // The confirm popup is found by its logout button, and that button is tapped.
        Dialog pop = shownDialog(R.id.logoutLy);
        click(pop.findViewById(R.id.logoutLy));
        assertEquals(0, Constants.USER_ID);
        // Logging out also stops JPush, as well as clearing USER_ID.
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        Intent back = nextIntent(set);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // fPosition 3 brings back the tab whose guest state is checked below on main.
        assertEquals(3, back.getIntExtra("fPosition", -1));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUnlogin).getVisibility());
        assertFalse(meCard(main), meCard(main).contains("张伟"));
        // As a guest, the settings row now leads to login.
        click(main, R.id.me_setLy);
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    /** B8: kicked by another device: a notice, then the login screen; the session is gone. */
    @Test
    public void kickedByAnotherDevice() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        // The connection listener is called directly with the kicked status, so no live chat
        // connection is needed.
        MyRongContext.getInstance().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        settle();
        Dialog notice = notice("您的账号已在其他设备登录，请重新登录");
        assertNotNull(notice);
        // The session is already cleared while the notice is showing, before the user confirms it.
        assertEquals(0, Constants.USER_ID);
        click(notice.findViewById(R.id.sure));
        Intent next = nextIntent(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login intent carries tag true. Backing out of that login screen goes to MainActivity
        // on tab 0.
        assertTrue(next.getBooleanExtra("tag", false));
        LoginActivity login = open(next);
        click(login, R.id.activity_login_back_ll);
        Intent home = nextIntent(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("fPosition", -1));
    }

    /** The showing dialog with this text (the latest), or null. */
    private static Dialog notice(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The scan runs from the end so the most recently shown match wins. getShownDialogs also
        // keeps dismissed dialogs, which is why isShowing is checked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    private static Intent push(int type) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "机汇宝");
        push.putExtra(JPushInterface.EXTRA_ALERT, "您的身份已变更");
        // The notification type goes into the JSON extra; for example, push(4) puts {"type":4}.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + "}");
        return push;
    }

    /** B8: a push saying the role or qualification changed (type 7, type 4) logs out with its own notice. */
    @Test
    public void roleChangedPushLogsOut() {
        login("zhaomin", "123456");
        MainActivity main = meTab();
        main.sendBroadcast(push(4));
        settle();
        assertNotNull(notice("您的身份已变更，请重新登录"));
        assertEquals(0, Constants.USER_ID);
        // isToTouYan is left set by the logout so the next login asks for research preferences.
        assertTrue("after the next login, research preferences are asked for", main.isToTouYan);

        // The same account signs in again so the second push type, 7, can be checked from a live
        // session.
        login("zhaomin", "123456");
        main.sendBroadcast(push(7));
        settle();
        Dialog notice = notice("您的身份已变更，请重新登录");
        assertNotNull(notice);
        assertEquals(0, Constants.USER_ID);
        click(notice.findViewById(R.id.sure));
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }
}
