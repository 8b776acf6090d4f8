/*
 * Drives the Me tab and the profile, verification, research-preference, follow, settings and
 * account-safety screens under Robolectric, one user story per test. Tests start from login with a
 * named account or from newUser, which signs in by phone with a fresh mobile. Screens are reached
 * by tapping views and following started intents. A child screen's result is handed back with
 * receiveResult. Camera, gallery and crop results are produced by writing a PNG to the file the
 * intent points at. List and grid checks render adapter rows through getView and search their
 * text. switchServers changes static server settings and puts Constants.api and the client url
 * back in a finally block.
 */
package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.ImageDetailActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.AboutUsActivity;
import com.lorlelin.jihuibao.models.me.activity.AccountSafeActivity;
import com.lorlelin.jihuibao.models.me.activity.BindPhoneActivity;
import com.lorlelin.jihuibao.models.me.activity.ChangeNameActivity;
import com.lorlelin.jihuibao.models.me.activity.ChangePasswordActivity;
import com.lorlelin.jihuibao.models.me.activity.IntroduceActivity;
import com.lorlelin.jihuibao.models.me.activity.MeActivity;
import com.lorlelin.jihuibao.models.me.activity.MeBirthdayActivity;
import com.lorlelin.jihuibao.models.me.activity.MeGuanZhuActivity;
import com.lorlelin.jihuibao.models.me.activity.MeSexActivity;
import com.lorlelin.jihuibao.models.me.activity.MeSignatureActivity;
import com.lorlelin.jihuibao.models.me.activity.MeYuYueActivity;
import com.lorlelin.jihuibao.models.me.activity.SetActivity;
import com.lorlelin.jihuibao.models.me.activity.ShiMingRenZhengActivity;
import com.lorlelin.jihuibao.models.me.activity.TouYanPianHaoActivity;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.UpDateManager;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;

import cn.jpush.android.api.JPushInterface;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import jihuibao.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MeTest extends JobTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A new account (phone login with a fresh mobile): unverified, no unit. */
    private static String newUser() {
        // The mobile is returned so tests can type it as the old number or check how it is masked.
        String mobile = freshMobile("135");
        loginByPhone(mobile);
        return mobile;
    }

    /** Writes a small picture where a camera, gallery or crop app would. */
    private static File picture(File f) throws IOException {
        // Draws a 64x40 RGB image with one red pixel and writes it as PNG through ImageIO.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        // The parent folder is created first so the write works even when the target directory
        // does not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            javax.imageio.ImageIO.write(img, "png", out);
        }
        return f;
    }

    private static File newPicture() throws IOException {
        // nanoTime in the name gives each picked file its own path in the cache directory.
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + System.nanoTime() + ".png"));
    }

    private static ListView list(Activity a, int id) {
        // The id names a MyPtrListView, and the adapter-level ListView sits inside it.
        return ((MyPtrListView) a.findViewById(id)).getListView();
    }

    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        // Each row is inflated fresh, with no convertView, so its text reflects the adapter's
        // current data. Rows end with "--" so they stay apart in failure messages.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) sb.append(texts(lv.getAdapter().getView(i, null, lv))).append("--\n");
        return sb.toString();
    }

    private static int rowOf(ListView lv, String text) {
        // Returns the first row whose text contains the string.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) return i;
        }
        // A missing row fails the test, and the message shows every row.
        throw new AssertionError(text + " not in " + rows(lv));
    }

    private static Activity meScreen(MainActivity main) {
        // The portrait opens the info screen; callers cast the result to MeActivity.
        click(main, R.id.me_portraitIv);
        return follow(main);
    }

    // ---------------------------------------------------------------- K1

    /** K1: the Me tab shows the name, unit, job and verified state of the account. */
    @Test
    public void meTabShowsProfileCard() {
        login("zhangwei", "123456");
        String card = meCard(meTab());
        assertTrue(card, card.contains("张伟") && card.contains("晨光资本") && card.contains("研究员") && card.contains("已认证"));
    }

    /** K1: a guest's tap leads to login; unverified, then under-review accounts show their state. */
    @Test
    public void meTabShowsVerificationStates() {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUnlogin).getVisibility());
        // A guest's tap on the follow row leads to login, which here uses the account form.
        click(main, R.id.me_guanzhuLy);
        LoginActivity login = follow(main);
        click(login, R.id.activity_login_change_btn);
        type(login, R.id.ed_account, "wangqiang");
        type(login, R.id.ed_password, "123456");
        click(login, R.id.activity_login_btn);
        // The wait is for the card to show the new name; settle then lets the rest of the card
        // finish updating.
        assertTrue(waitFor(() -> meCard(main).contains("王强")));
        settle();
        String card = meCard(main);
        assertTrue(card, card.contains("未认证") && card.contains("立即认证"));

        // The login helper switches straight to another account without logging out first.
        login("chenchen", "123456");
        assertTrue(waitFor(() -> meCard(main).contains("陈晨")));
        card = meCard(main);
        // An account under review must show both the waiting text and the in-review mark, and must
        // not show the verified mark.
        assertTrue(card, card.contains("未认证") && card.contains("资料已提交，等待审核") && card.contains("认证中") && !card.contains("已认证"));
    }

    // ---------------------------------------------------------------- K2

    /** K2: real-name screen, a card photo from the camera, unit and job; the Me tab then says it is under review. */
    @Test
    public void getVerifiedWithCardPhoto() throws IOException {
        newUser();
        MainActivity main = meTab();
        assertTrue(meCard(main).contains("立即认证"));
        click(main, R.id.me_shimingLy);
        // settle runs before follow, so the screen that follows is the one started once the tap's
        // work has finished.
        settle();
        ShiMingRenZhengActivity intro = follow(main);
        click(intro, R.id.button);
        UpLoadCardActivity upload = follow(intro);

        // Submitting with no photo is refused before anything else is checked.
        click(upload, R.id.upload_card_commitBt);
        assertTrue(toasted("请先上传名片照片"));

        click(upload, R.id.upload_card_iv);
        // The loop keeps overwriting choose, so the last showing AlertDialog with a list, the
        // photo-source chooser, is the one used.
        AlertDialog choose = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) choose = (AlertDialog) d;
        }
        assertNotNull(choose);
        // Item 0 is the camera, as the wait on ACTION_IMAGE_CAPTURE below confirms.
        shadowOf(choose).clickOnItem(0);
        // peekNextStartedActivity looks without removing, so nextIntent can still take the camera
        // intent afterwards.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction())));
        Intent camera = nextIntent(upload);
        // The photo is written to the EXTRA_OUTPUT path before the result arrives, because the
        // result Intent is empty and the screen reads the file itself.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // The unit is cleared so that only the job is filled, which must be refused.
        type(upload, R.id.upload_card_unitEt, "");
        type(upload, R.id.upload_card_jobEt, "分析师");
        click(upload, R.id.upload_card_commitBt);
        assertTrue(toasted("请填写单位和职位"));

        type(upload, R.id.upload_card_unitEt, "东方证券研究所");
        click(upload, R.id.upload_card_commitBt);
        // The finish dialog appears only after the upload succeeds, and confirming it closes the
        // upload screen.
        assertTrue(waitFor(() -> shownDialog(R.id.upload_finish_comitBt) != null));
        click(shownDialog(R.id.upload_finish_comitBt).findViewById(R.id.upload_finish_comitBt));
        assertTrue(upload.isFinishing());
        settle();
        assertTrue(meCard(main), meCard(main).contains("资料已提交，等待审核"));

        // the next visit goes straight to the upload screen, which says material was sent
        click(main, R.id.me_shimingLy);
        settle();
        // After submitting, the real-name row leads straight to UpLoadCardActivity instead of the
        // intro screen.
        UpLoadCardActivity again = follow(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.upload_card_stateTv).getVisibility());
    }

    // ---------------------------------------------------------------- K3

    /** K3: a gallery picture, cropped, becomes the avatar; "view large" shows the new one. Pictures decoded as the started app does (native graphics). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void changeAvatarFromGalleryAndViewIt() throws IOException {
        newUser();
        // The avatar before the change is kept to prove the upload replaced it.
        String before = TempDates.me.getAvatar();
        MeActivity me = (MeActivity) meScreen(meTab());
        click(me, R.id.me_touxiangIv);
        // The avatar tap opens a PopupWindow, not a dialog, so its buttons are found through
        // popupView.
        click(popupView(R.id.selectPhotoBt));
        Intent pick = nextIntent(me);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result carries a file URI in its data, pointing at a freshly written PNG.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(newPicture())));
        Intent crop = nextIntent(me);
        // Picking leads straight to a crop request.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped image is written to the crop intent's EXTRA_OUTPUT, as with the camera.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(toasted("上传成功"));
        // The avatar changes only once the upload reply arrives, and it must point under
        // /img/upload/.
        assertTrue(waitFor(() -> TempDates.me.getAvatar() != null && TempDates.me.getAvatar().contains("/img/upload/")));
        assertFalse(TempDates.me.getAvatar().equals(before));

        click(me, R.id.me_touxiangIv);
        click(popupView(R.id.lookLargeBt));
        Intent large = nextIntent(me);
        assertEquals(ImageDetailActivity.class.getName(), large.getComponent().getClassName());
        // "View large" passes the current avatar address as the imgPath extra.
        assertEquals(TempDates.me.getAvatar(), large.getStringExtra("imgPath"));
        // Opening the detail screen with that intent checks it starts and decodes the new picture.
        open(large);
    }

    private static View popupView(int id) {
        // getLatestPopupWindow returns the most recent popup, and a null here fails before
        // findViewById would.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        return pop.getContentView().findViewById(id);
    }

    // ---------------------------------------------------------------- K4-K7

    /** K4: a new name shows on the info screen and, after the server is asked again, in its header and the Me card; an empty one is refused. */
    @Test
    public void changeNickname() {
        newUser();
        MeActivity me = open(MeActivity.class);
        click(me, R.id.me_changeNameLy);
        // The intent is kept so the name screen's result can be routed back to this MeActivity.
        Intent open = nextIntent(me);
        ChangeNameActivity name = open(open);
        // Only spaces count as empty, so the name is trimmed before the empty check.
        type(name, R.id.change_nameEt, "   ");
        click(name, R.id.change_nameBt);
        assertTrue(toasted("输入内容不能为空"));
        // Surrounding spaces are trimmed, so "  小李  " is saved as "小李", as the exact-match
        // assertions below require.
        type(name, R.id.change_nameEt, "  小李  ");
        click(name, R.id.change_nameBt);
        assertTrue(waitFor(name::isFinishing));
        // The name screen's result code and intent are handed to MeActivity through receiveResult,
        // which is how this screen learns the new name.
        shadowOf(me).receiveResult(open, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        settle();
        assertTrue(screenTexts(me), screenTexts(me).contains("小李"));
        assertEquals("小李", me.<android.widget.TextView>findViewById(R.id.me_trueNameTv).getText().toString());
        // A newly opened MeActivity shows the name in its bottom field too, so the server kept it.
        assertEquals("小李", open(MeActivity.class).<android.widget.TextView>findViewById(R.id.me_trueNameBottomTv).getText().toString());
        String card = meCard(meTab());
        assertTrue(card, card.contains("小李"));
    }

    /** K5: choosing woman, then man; the info screen follows. */
    @Test
    public void changeGender() {
        newUser();
        MeActivity me = open(MeActivity.class);
        // A new account starts with no gender set.
        assertEquals("未设置", ((android.widget.TextView) me.findViewById(R.id.me_genderTv)).getText().toString());
        click(me, R.id.me_sexLy);
        MeSexActivity sex = follow(me);
        click(sex, R.id.sex_womanLy);
        assertTrue(waitFor(sex::isFinishing));
        settle();
        assertEquals("女", ((android.widget.TextView) me.findViewById(R.id.me_genderTv)).getText().toString());
        // A reopened gender screen marks the saved choice.
        MeSexActivity again = open(MeSexActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.sex_womanIv).getVisibility());
        click(again, R.id.sex_manLy);
        assertTrue(waitFor(again::isFinishing));
        // Choosing again overwrites the first choice, as seen from a fresh info screen.
        assertEquals("男", ((android.widget.TextView) open(MeActivity.class).findViewById(R.id.me_genderTv)).getText().toString());
    }

    /** K6: a date picked in the birthday screen shows on the info screen. */
    @Test
    public void changeBirthday() {
        newUser();
        MeActivity me = open(MeActivity.class);
        click(me, R.id.me_birthdayLy);
        MeBirthdayActivity birthday = follow(me);
        ((DatePicker) birthday.findViewById(R.id.date_picker)).updateDate(1990, 4, 7);
        // DatePicker months start at zero, so month 4 is May and the screen shows 1990-05-07. The
        // looper is idled so the date listener runs before the label is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1990-05-07", ((android.widget.TextView) birthday.findViewById(R.id.me_birthday_tv)).getText().toString());
        click(birthday, R.id.borthday_commitBt);
        assertTrue(waitFor(birthday::isFinishing));
        settle();
        String shown = ((android.widget.TextView) me.findViewById(R.id.me_birthdayTv)).getText().toString();
        // Only the year, month and day digits are checked, not the separators the info screen
        // uses.
        assertTrue(shown, shown.contains("1990") && shown.contains("05") && shown.contains("07"));
    }

    /** K7: a signature is saved and shown; more than 50 characters are cut. */
    @Test
    public void changeSignature() {
        newUser();
        MeActivity me = open(MeActivity.class);
        click(me, R.id.me_qianmingLy);
        MeSignatureActivity sign = follow(me);
        StringBuilder longText = new StringBuilder();
        // The 60 characters are "0123456789" six times, so the field is over its limit.
        for (int i = 0; i < 60; i++) longText.append(i % 10);
        type(sign, R.id.me_signature_Et, longText.toString());
        // The counter reads 50/50, so only 50 of the 60 characters were kept.
        assertEquals("50/50", ((android.widget.TextView) sign.findViewById(R.id.me_signature_Tv)).getText().toString());
        // The long text is replaced with a short one before saving.
        type(sign, R.id.me_signature_Et, "价值投资，长期主义");
        click(sign, R.id.signature_commitBt);
        assertTrue(waitFor(sign::isFinishing));
        settle();
        assertTrue(screenTexts(me), screenTexts(me).contains("价值投资，长期主义"));
    }

    // ---------------------------------------------------------------- K8

    /** K8: my appointments list, opening a roadshow and a phone meeting. */
    @Test
    public void myAppointmentsOpen() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_yuyueLy);
        MeYuYueActivity yuyue = follow(main);
        ListView lv = list(yuyue, R.id.mylistview);
        // The list fills after the server replies, so the wait is for all three rows.
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 3));
        int tel = -1, road = -1;
        // Rows are found by bean type, not position: type 4 is the phone meeting and type 1 is the
        // roadshow.
        for (int i = 0; i < 3; i++) {
            com.lorlelin.jihuibao.models.me.bean.MeYuYueBean b = (com.lorlelin.jihuibao.models.me.bean.MeYuYueBean) lv.getAdapter().getItem(i);
            if (b.getType() == 4) tel = i;
            if (b.getType() == 1) road = i;
        }
        // A roadshow opens through TransitionActivity with a positive RoadShowID.
        lv.performItemClick(lv.getAdapter().getView(road, null, lv), road, road);
        Intent roadshow = nextIntent(yuyue);
        assertEquals(TransitionActivity.class.getName(), roadshow.getComponent().getClassName());
        assertTrue(roadshow.getIntExtra("RoadShowID", 0) > 0);
        idleFor(1100);
        lv.performItemClick(lv.getAdapter().getView(tel, null, lv), tel, tel);
        Intent meeting = nextIntent(yuyue);
        assertEquals(PhoneMeettingDetailActivity.class.getName(), meeting.getComponent().getClassName());
        // The phone meeting screen gets the meeting's id, which is 1.
        assertEquals(1, meeting.getIntExtra("TelMeetingId", 0));
    }

    /** K8: no appointments yet: the empty page, whose button asks an unverified user to verify first (→ card upload, K2). */
    @Test
    public void noAppointmentsYet() {
        newUser();
        MeYuYueActivity yuyue = open(MeYuYueActivity.class);
        // With no appointments, the empty page is the one showing.
        assertEquals(View.VISIBLE, yuyue.findViewById(R.id.yuyue_no).getVisibility());
        // For an unverified user, the empty page's button asks for verification instead of opening
        // anything else.
        click(yuyue, R.id.goYuYue);
        Dialog verify = shownDialog(R.id.renzheng_nextIv);
        assertNotNull(verify);
        // Going on from the verify prompt leads to card upload.
        click(verify.findViewById(R.id.renzheng_nextIv));
        assertEquals(UpLoadCardActivity.class.getName(), nextIntent(yuyue).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- K9

    /** K9: add a research preference (a second tap takes it out) and save; it is there next time; removing it is saved too. */
    @Test
    public void researchPreferences() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_touyanpianhaoLy);
        TouYanPianHaoActivity prefs = follow(main);
        android.widget.GridView mine = prefs.findViewById(R.id.touyanpianhao_my_loveGv);
        android.widget.GridView all = prefs.findViewById(R.id.touyanpianhao_jihui_gridView);
        // The account starts with two preferences, which arrive from the server.
        assertTrue(waitFor(() -> mine.getAdapter().getCount() == 2));
        int medicine = -1;
        // The medicine entry is found by its text, so grid order does not matter.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            if (texts(all.getAdapter().getView(i, null, all)).contains("医药生物")) medicine = i;
        }
        // Each tap toggles the entry, so three taps end with it added: 2, then 3, 2 and 3.
        click(all.getAdapter().getView(medicine, null, all).findViewById(R.id.all_love_ll));
        assertEquals(3, mine.getAdapter().getCount());
        click(all.getAdapter().getView(medicine, null, all).findViewById(R.id.all_love_ll));   // tapped again: taken out
        assertEquals(2, mine.getAdapter().getCount());
        click(all.getAdapter().getView(medicine, null, all).findViewById(R.id.all_love_ll));
        assertEquals(3, mine.getAdapter().getCount());
        click(prefs, R.id.touyan_commitBt);
        assertTrue(waitFor(prefs::isFinishing));
        assertTrue(toasted("保存成功"));

        TouYanPianHaoActivity again = open(TouYanPianHaoActivity.class);
        android.widget.GridView mine2 = again.findViewById(R.id.touyanpianhao_my_loveGv);
        // The saved entry comes back from the server, appended as the third item at index 2.
        assertTrue(waitFor(() -> mine2.getAdapter().getCount() == 3));
        assertTrue(texts(mine2.getAdapter().getView(2, null, mine2)).contains("医药生物"));
        // A tap in the mine grid takes that entry out; after saving, a third opening shows only
        // the original two.
        click(mine2.getAdapter().getView(2, null, mine2));
        click(again, R.id.touyan_commitBt);
        assertTrue(waitFor(again::isFinishing));
        TouYanPianHaoActivity third = open(TouYanPianHaoActivity.class);
        android.widget.GridView mine3 = third.findViewById(R.id.touyanpianhao_my_loveGv);
        assertTrue(waitFor(() -> mine3.getAdapter().getCount() == 2));
    }

    // ---------------------------------------------------------------- K10

    /** K10: followed companies: unfollow, follow again, open one, request a survey. */
    @Test
    public void followedCompanies() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_guanzhuLy);
        MeGuanZhuActivity follows = follow(main);
        ListView lv = list(follows, R.id.guanzhu_listview);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 2));
        // The row is looked up by company name, so the test does not depend on server order.
        int row = rowOf(lv, "蓝图新能源");
        View item = lv.getAdapter().getView(row, null, lv);
        assertTrue(texts(item).contains("取消关注"));
        // The button toggles: after unfollowing, the same row offers "+自选" instead of "取消关注".
        click(item.findViewById(R.id.cancal));
        settle();
        assertTrue(texts(lv.getAdapter().getView(row, null, lv)).contains("+自选"));
        // A fresh screen reloads from the server and shows only one followed company.
        MeGuanZhuActivity reopened = open(MeGuanZhuActivity.class);
        ListView lv2 = list(reopened, R.id.guanzhu_listview);
        assertTrue(waitFor(() -> lv2.getAdapter().getCount() == 1));

        // The old list keeps the row, so its button can follow the company again. A third screen
        // confirms two followed companies.
        click(lv.getAdapter().getView(row, null, lv).findViewById(R.id.cancal));
        settle();
        assertTrue(texts(lv.getAdapter().getView(row, null, lv)).contains("取消关注"));
        MeGuanZhuActivity third = open(MeGuanZhuActivity.class);
        assertTrue(waitFor(() -> list(third, R.id.guanzhu_listview).getAdapter().getCount() == 2));

        idleFor(1100);
        // performItemClick uses the position, so passing the row view rendered earlier still opens
        // that row.
        lv.performItemClick(item, row, row);
        Intent company = nextIntent(follows);
        assertEquals(ComHomePageActivity.class.getName(), company.getComponent().getClassName());
        // The company page opens with the row's unitId, which is 3.
        assertEquals(3, company.getIntExtra("unitId", 0));

        click(lv.getAdapter().getView(row, null, lv).findViewById(R.id.diaoyan));
        Intent survey = nextIntent(follows);
        assertEquals(FaBuDiaoYanActivity.class.getName(), survey.getComponent().getClassName());
        // Asking for a survey passes the company's short name as ChiNameAbbr.
        assertEquals("蓝图新能源", survey.getStringExtra("ChiNameAbbr"));
    }

    /** K10: no companies followed yet; one found through the company search joins the list. */
    @Test
    public void followCompanyThroughSearch() {
        newUser();
        MeGuanZhuActivity follows = open(MeGuanZhuActivity.class);
        assertEquals(View.VISIBLE, follows.findViewById(R.id.guanzhu_no).getVisibility());
        // The empty page's button opens company search, marked by Category "公司".
        click(follows, R.id.goGuanZhu);
        Intent toSearch = nextIntent(follows);
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals("公司", toSearch.getStringExtra("Category"));
        SearchActivity search = open(toSearch);
        EditText box = search.findViewById(R.id.search_title_edittext);
        box.setText("远山");
        // The search runs through the keyboard's search action, not a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = follow(search);
        // The results screen's list has no known id, so findList locates it in the window.
        ListView lv = findList(results.getWindow().getDecorView());
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
        int row = rowOf(lv, "远山医药");
        // Following happens from the result row's own watch button.
        click(lv.getAdapter().getView(row, null, lv).findViewById(R.id.tvIsWatched));
        settle();
        // Handing RESULT_OK back to the follow screen makes it reload, and the new company then
        // appears.
        shadowOf(follows).receiveResult(toSearch, Activity.RESULT_OK, null);
        settle();
        ListView mine = list(follows, R.id.guanzhu_listview);
        assertEquals(View.VISIBLE, follows.findViewById(R.id.guanzhu_yes).getVisibility());
        assertTrue(rows(mine), rows(mine).contains("远山医药"));
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView met, or null when the tree has none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- K11

    /** K11: invite friends: the invite text comes from the server, the sheet offers WeChat chat and moments. */
    @Test
    public void inviteFriends() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_tuijian);
        settle();
        // The invite sheet is the dialog held in UpDateManager.mDialog.
        assertTrue(UpDateManager.mDialog.isShowing());
        Dialog sheet = shownDialog(R.id.layoutWeiXin);
        // Of the sheet's options, the friend and message entries are hidden here.
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutFriend).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutMsg).getVisibility());
        // The list of WeChat requests is taken before the tap and read after it; exactly one
        // request is expected.
        java.util.List<SendMessageToWX.Req> sent = wechat();
        click(sheet.findViewById(R.id.layoutWeiXin));
        idleFor(600);
        assertEquals(1, sent.size());
        // The invite link is built from StubServer's address and names the inviting user.
        assertEquals(StubServer.url() + "/app/invite?inviter=1", link(sent.get(0)));
        assertEquals("邀请您加入机汇宝", sent.get(0).message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        // After sharing, the sheet is closed.
        assertFalse(sheet.isShowing());
    }

    // ---------------------------------------------------------------- K12, K13

    /** K12: push off in settings: the server keeps it and JPush stops; on again resumes it. */
    @Test
    public void pushOnAndOff() {
        newUser();
        SetActivity set = open(SetActivity.class);
        CompoundButton push = set.findViewById(R.id.set_chanegLangueBt);
        assertTrue(push.isChecked());
        // setChecked fires the switch's listener just as a tap would, and settle lets the server
        // call finish.
        push.setChecked(false);
        settle();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        MeActivity me = open(MeActivity.class); // reloads the account from the server
        // Opening MeActivity reloads TempDates.me, so this reads the server's value, not the
        // switch's.
        assertFalse(TempDates.me.isEnablePush());
        SetActivity again = open(SetActivity.class);
        CompoundButton push2 = again.findViewById(R.id.set_chanegLangueBt);
        assertFalse(push2.isChecked());
        push2.setChecked(true);
        settle();
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        open(MeActivity.class);
        assertTrue(TempDates.me.isEnablePush());
    }

    /** K13: background playback off is kept for the next visit. */
    @Test
    public void backgroundPlaybackOnAndOff() {
        login("zhangwei", "123456");
        SetActivity set = open(SetActivity.class);
        CompoundButton bg = set.findViewById(R.id.set_backgroundBt);
        assertTrue(bg.isChecked());
        bg.setChecked(false);
        // The default passed is the opposite of the expected value, so the assertion fails if
        // nothing was written under IsCanBacgroundPlay.
        assertFalse(SharedPreferenceUtils.getBoolean(set, "IsCanBacgroundPlay", true));
        CompoundButton bg2 = open(SetActivity.class).findViewById(R.id.set_backgroundBt);
        assertFalse(bg2.isChecked());
        bg2.setChecked(true);
        assertTrue(SharedPreferenceUtils.getBoolean(set, "IsCanBacgroundPlay", false));
    }

    // ---------------------------------------------------------------- K14, K15

    /** K14: change the bound mobile with an SMS code; a wrong code or old number is refused; account safety shows the new number. */
    @Test
    public void changeBoundMobile() {
        String old = newUser();
        SetActivity set = open(SetActivity.class);
        click(set, R.id.set_accountSafeLy);
        AccountSafeActivity safe = follow(set);
        // Before the change, account safety masks the old number with spaces around the stars, for
        // example "135 **** 1234".
        assertTrue(screenTexts(safe).contains(old.substring(0, 3) + " **** " + old.substring(7)));
        click(safe, R.id.safe_bindPhoneLy);
        Intent open = nextIntent(safe);
        BindPhoneActivity bind = open(open);
        String mobile = freshMobile("134");
        type(bind, R.id.bind_phone_oldEt, old);
        type(bind, R.id.bind_phone_newEt, mobile);
        // Sending the code needs both old and new numbers filled in; the code arrives for the new
        // mobile.
        click(bind, R.id.bind_phone_sendTv);
        assertTrue(waitFor(() -> StubServer.lastSmsCode(mobile) != null));
        String code = StubServer.lastSmsCode(mobile);
        // A code that cannot match is refused first.
        type(bind, R.id.bind_phone_yanzhengmaEt, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.bind_phone_commitBt);
        settle();
        assertTrue(toasted("短信验证码错误"));
        // A correct code with a wrong old number is refused separately, and the screen stays open.
        type(bind, R.id.bind_phone_oldEt, freshMobile("137"));
        type(bind, R.id.bind_phone_yanzhengmaEt, code);
        click(bind, R.id.bind_phone_commitBt);
        settle();
        assertTrue(toasted("原手机号不正确"));
        assertFalse(bind.isFinishing());
        type(bind, R.id.bind_phone_oldEt, old);
        click(bind, R.id.bind_phone_commitBt);
        assertTrue(waitFor(bind::isFinishing));
        // The bind screen's result is handed to account safety, which then shows the new number.
        shadowOf(safe).receiveResult(open, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // After the result arrives, the number is shown with no spaces around the stars.
        assertTrue(screenTexts(safe), screenTexts(safe).contains(mobile.substring(0, 3) + "****" + mobile.substring(7)));

        // Logging in by phone with the new mobile proves the server bound it as the account's true
        // mobile.
        Constants.USER_ID = 0;
        loginByPhone(mobile);
        assertEquals(mobile, TempDates.me.getTrueMobile());
    }

    /** K15: change the password: too short and a wrong old one are refused; the new one then signs in. */
    @Test
    public void changePassword() {
        String mobile = freshMobile("133");
        registerAccount(mobile, "old123");
        SetActivity set = open(SetActivity.class);
        click(set, R.id.set_accountSafeLy);
        AccountSafeActivity safe = follow(set);
        click(safe, R.id.safe_changePswLy);
        ChangePasswordActivity pw = follow(safe);
        View commit = pw.findViewById(R.id.change_psw_commitBt);
        type(pw, R.id.change_psw_oldEt, "old123");
        // Commit is enabled by the field contents alone: new 12345 (five characters) keeps it
        // disabled, while new789 (six) enables it even with the wrong old password old124.
        type(pw, R.id.change_psw_newEt, "12345");
        assertFalse(commit.isEnabled());
        type(pw, R.id.change_psw_oldEt, "old124");
        type(pw, R.id.change_psw_newEt, "new789");
        assertTrue(commit.isEnabled());
        click(commit);
        settle();
        // The wrong old password is caught by the server, and the screen stays open.
        assertTrue(toasted("原密码错误"));
        assertFalse(pw.isFinishing());
        type(pw, R.id.change_psw_oldEt, "old123");
        click(commit);
        assertTrue(waitFor(pw::isFinishing));
        assertTrue(toasted("修改成功"));

        Constants.USER_ID = 0;
        login(mobile, "new789");
        assertEquals(mobile, TempDates.me.getUserName());
    }

    // ---------------------------------------------------------------- K16-K19

    /** K16: help and feedback opens the feedback web page for this user. */
    @Test
    public void helpAndFeedback() {
        login("zhangwei", "123456");
        SetActivity set = open(SetActivity.class);
        click(set, R.id.set_helpAndrFeedLy);
        Intent web = nextIntent(set);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The feedback address ends with user=1 for this account.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("user=1"));
        open(web);
    }

    /** K17: contact us shows the service number, asks first with it, then hands that number to the dialer. */
    @Test
    public void callCustomerService() {
        login("zhangwei", "123456");
        SetActivity set = open(SetActivity.class);
        // Only digits are compared, so the labels and spacing around the number do not matter.
        String shown = texts(set.findViewById(R.id.set_contact_us)).replaceAll("[^0-9]", "");
        click(set, R.id.set_contact_us);
        settle();
        // The confirmation is a dialog fragment tagged "confirm", and it must show the same
        // number.
        View asked = set.getSupportFragmentManager().findFragmentByTag("confirm").getView();
        assertEquals(shown, texts(asked).replaceAll("[^0-9]", ""));
        click(asked.findViewById(R.id.tv_confirm));
        Intent dial = nextIntent(set);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming hands the dialer a tel: URI with exactly those digits.
        assertEquals("tel:" + shown, dial.getDataString());
    }

    /** K18: about us shows the version, the introduction, and shares the app by SMS or WeChat. */
    @Test
    public void aboutUsIntroductionAndShare() {
        login("zhangwei", "123456");
        SetActivity set = open(SetActivity.class);
        click(set, R.id.set_aboutUsLy);
        AboutUsActivity about = follow(set);
        // The version shown on the about screen is checked as 5.3.0.
        assertTrue(screenTexts(about), screenTexts(about).contains("5.3.0"));
        click(about, R.id.about_us_introduceLy);
        IntroduceActivity intro = follow(about);
        assertTrue(screenTexts(intro).contains("集汇宝介绍"));
        // The share sheet opens twice, once for SMS and once for WeChat, each time as a new
        // dialog.
        click(about, R.id.about_us_tuijianLy);
        Dialog sheet = shownDialog(R.id.layoutMsg);
        click(sheet.findViewById(R.id.layoutMsg));
        idleFor(300); // the sheet fades out
        Intent sms = nextIntent(about);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS is an ACTION_SENDTO intent whose sms_body names the app.
        assertTrue(sms.getStringExtra("sms_body").contains("集汇宝"));
        assertFalse(sheet.isShowing());
        click(about, R.id.about_us_tuijianLy);
        Dialog sheet2 = shownDialog(R.id.layoutWeiXin);
        java.util.List<SendMessageToWX.Req> sent = wechat();
        click(sheet2.findViewById(R.id.layoutWeiXin));
        idleFor(300);
        assertEquals(1, sent.size());
        // WeChat gets the fixed share link, sent to a chat rather than moments.
        assertEquals("http://share.example/app", link(sent.get(0)));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertFalse(sheet2.isShowing());
    }

    /**
     * K19: the server switch in settings: the test server, then production. Each choice points
     * the requests at that setting's address, logs out and is remembered by the screen.
     */
    @Test
    public void switchServers() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_setLy);
        SetActivity set = follow(main);
        assertEquals(View.VISIBLE, set.findViewById(R.id.rg_group).getVisibility());
        // Production is the checked choice at the start.
        assertTrue(((android.widget.RadioButton) set.findViewById(R.id.rb_zhengshi)).isChecked());
        // The client singleton keeps its own base url, which each switch must update along with
        // Constants.
        com.lorlelin.jihuibao.http.okhttp.OkServiceExecute http = com.lorlelin.jihuibao.http.okhttp.OkServiceExecute.getInstance();
        try {
            click(set, R.id.rb_ceshi);
            // Choosing the test server sets api to 1 and points both Constants.SERVER_URL and the
            // client url, with a trailing slash, at TEST_SERVER_URL, then logs out.
            assertEquals(1, Constants.api);
            assertEquals(Constants.TEST_SERVER_URL, Constants.SERVER_URL);
            assertEquals(Constants.TEST_SERVER_URL + "/", http.url);
            assertEquals(0, Constants.USER_ID);
            settle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.tvUnlogin).getVisibility());
            assertTrue(((android.widget.RadioButton) open(SetActivity.class).findViewById(R.id.rb_ceshi)).isChecked());

            // back to production (logged in again first)
            Constants.SERVER_URL = StubServer.url();
            // Requests are pointed back at StubServer so the second login can reach a server
            // before production is chosen.
            http.url = StubServer.url() + "/";
            login("lina", "123456");
            SetActivity set2 = open(SetActivity.class);
            // Choosing production sets api to 2 and uses PRODUCTION_SERVER_URL, again logging out.
            click(set2, R.id.rb_zhengshi);
            assertEquals(2, Constants.api);
            assertEquals(Constants.PRODUCTION_SERVER_URL, Constants.SERVER_URL);
            assertEquals(Constants.PRODUCTION_SERVER_URL + "/", http.url);
            assertEquals(0, Constants.USER_ID);
        } finally {
            // Whether the test passes or fails, api and the client url go back to production and
            // StubServer for the next test.
            Constants.api = 2;
            http.url = StubServer.url() + "/";
        }
    }

    /** K11: a double tap on the invite sheet's cancel closes it once, without a crash. */
    @Test
    public void inviteSheetCancelTappedTwice() {
        login("zhangwei", "123456");
        MainActivity main = meTab();
        click(main, R.id.me_tuijian);
        settle();
        Dialog sheet = shownDialog(R.id.tvCancl);
        View cancel = sheet.findViewById(R.id.tvCancl);
        // Two taps run back to back with no idling in between, then 600 ms let the sheet close.
        cancel.performClick();
        cancel.performClick();
        idleFor(600);
        assertFalse(sheet.isShowing());
        // Both the sheet and UpDateManager's dialog must end up closed.
        assertFalse(UpDateManager.mDialog.isShowing());
    }
}
