/*
 * Robolectric tests for an organization admin's publishing: the survey and road show list, the
 * field-survey wizard, reviewing sign-ups, editing and cancelling a survey, and the survey's group
 * chat. Most setup and cleanup go straight to the stub server over HTTP, posing as another device
 * or user: serverCall, session, sms, publishSurveyElsewhere, cancelSurveyElsewhere and
 * signUpElsewhere. Tests that publish a survey cancel it at the end. Screens are chained by hand:
 * nextIntentOf takes a started intent from the application's queue, open() creates the screen, and
 * returnTo hands a finished screen's result back to its caller. Dialogs are looked up newest
 * first, and list rows are found by scrolling.
 */
package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.activity.FaBuLuYanActivity;
import com.lorlelin.jihuibao.models.add.activity.StatisticsActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.conversation.activity.ConversationActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.SecretaryFabuDetail;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.CloudInviteActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.ConfirmPublishSurveyActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.InviteMyJigouActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyModel;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveySettingActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveySuccessActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.SurveyContactsSelectActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.address.wheel.WheelView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import jihuibao.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Secretary publishing jobs J1-J7 (models/secretaryFabu/*), for organization admins. */
public class SecretaryTest extends JobTest {

    /** The phone's address book, as the contacts provider answers it. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * onCreate reports the provider ready. Every other method except query does nothing.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same three contacts whatever uri, projection or selection is asked.
         * The columns are display_name, data1 for the number and sort_key. 王经理's number has
         * spaces, which the wizard test expects to see removed on the invitee screen.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "sort_key"});
            c.addRow(new Object[]{"王经理", "139 0000 1111", "王经理"});
            c.addRow(new Object[]{"陈总", "13900002222", "陈总"});
            c.addRow(new Object[]{"Alice", "13900003333", "Alice"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The phone lets the app read its contacts, which it holds. */
    static void phoneWithContacts() {
        // The contacts permission is granted through the application's shadow, so the app's
        // permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority, PhoneContacts answers every contacts query the
        // app's content resolver makes.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneContacts());
    }


    // ---------------------------------------------------------------------------------------------

    /** J1: the Me tab's 我的发布 opens the organization's list: surveys and roadshows, publish new, call service. */
    @Test
    public void organizationPublicationsFromMeTab() {
        // lina logs in with the app's login screen, and the list then opens from the Me tab.
        login("lina", "123456");
        MainActivity main = launch();
        click(main, R.id.app_bottom_meRl);
        click(main, R.id.me_fabuLy);
        ComFaBuActivity mine = openStarted(ComFaBuActivity.class);
        String surveys = texts(mine.findViewById(R.id.lvptr));
        // The survey tab is shown first, and its rows show the survey's region text next to its
        // title.
        assertTrue(surveys, surveys.contains("星海科技张江研发中心实地调研") && surveys.contains("上海市上海市浦东新区"));
        click(mine, R.id.luyan);
        View roadshows = mine.findViewById(R.id.mylistview);
        // On the road show tab, the fabu_yes view shows because the organization has road shows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fabu_yes).getVisibility());
        assertTrue(rowOf(roadshows, "星海科技2024年度业绩说明会").contains("审核通过"));
        assertTrue(rowOf(roadshows, "星海科技新品发布路演").contains("审核中"));
        click(mine, R.id.add1);
        openStarted(FaBuLuYanActivity.class);

        click(mine, R.id.diaoyan);
        // On the survey tab the customer-service line is a list row. Tapping it opens a
        // DialogFragment tagged "confirm".
        clickRow(rowView(mine.findViewById(R.id.lvptr), "如需帮助请拨打客服电话"));
        DialogFragment call = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("confirm");
        click(call.getDialog().findViewById(R.id.tv_confirm));
        // Confirming starts the dialer with the service number, and does not place a call.
        assertEquals("tel:4001234567", nextIntentWithAction(Intent.ACTION_DIAL).getDataString());
    }

    /** J1: roadshow swipe menu: statistics, invite a passed one, edit refused while under review, withdraw, call about a passed one. */
    @Test
    public void organizationRoadshowMenu() {
        // A second road show is created for lina through the server with user id 2. It stays under
        // review and shows in the list as 星海科技业绩说明会.
        String[] lina = session("lina");
        Map<String, Object> p = new HashMap<>();
        p.put("Classify", "业绩说明会");
        p.put("StartTime", "2030-1-8");
        p.put("Way", 1);
        serverCall("RoadShow/AddRoadShow", lina[0], 2, p);
        login("lina", "123456");
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        click(mine, R.id.luyan);
        View list = mine.findViewById(R.id.mylistview);
        // Swipe-menu button 1 of a passed road show opens its statistics, carrying the road show
        // id 101 as ID.
        click(menuOf(list, "星海科技2024年度业绩说明会").get(1));
        assertEquals(101, nextIntentOf(StatisticsActivity.class).getIntExtra("ID", 0));
        click(menuOf(list, "星海科技2024年度业绩说明会").get(2));
        // Button 2 opens a share sheet offering WeChat friends and SMS.
        String sheet = texts(dialogWith(R.id.layoutMsg).getWindow().getDecorView());
        assertTrue(sheet, sheet.contains("微信好友") && sheet.contains("短信"));
        click(dialogWith(R.id.layoutMsg).findViewById(R.id.layoutMsg));
        // The SMS choice starts an ACTION_SENDTO intent whose sms_body names the road show.
        assertTrue(nextIntentWithAction(Intent.ACTION_SENDTO).getStringExtra("sms_body").contains("星海科技2024年度业绩说明会"));

        List<TextView> pending = menuOf(list, "星海科技业绩说明会");
        // Button 0 (edit) on the road show under review only shows a toast.
        click(pending.get(0));
        assertEquals("该会议审核中，如需修改请联系云帆", lastToast());
        // On the road show under review, button 3 withdraws it after a confirm dialog.
        click(pending.get(3));
        click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
        settle();
        assertFalse(texts(list).contains("星海科技业绩说明会"));
        // A new list screen loads from the server, so the road show's absence there proves it was
        // withdrawn on the server and not only removed from the shown list.
        ComFaBuActivity again = open(ComFaBuActivity.class);
        click(again, R.id.luyan);
        assertFalse("withdrawn on the server", texts(again.findViewById(R.id.mylistview)).contains("星海科技业绩说明会"));

        // Button 3 on a passed road show calls the service after the confirm dialog instead of
        // withdrawing. The row therefore stays.
        click(menuOf(list, "星海科技2024年度业绩说明会").get(3));
        click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
        assertEquals("tel:4001234567", nextIntentWithAction(Intent.ACTION_DIAL).getDataString());
        assertTrue(texts(list).contains("星海科技2024年度业绩说明会"));
    }

    /** J1: a survey row shares to WeChat only, and 继续邀请 opens its invitee list with those already invited. */
    @Test
    public void organizationSurveyRowShareAndInvite() {
        login("lina", "123456");
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        View row = rowView(mine.findViewById(R.id.lvptr), "星海科技张江研发中心实地调研");
        click(row.findViewById(R.id.tv_fenxiang));
        Dialog sheet = dialogWith(R.id.layoutWeiXin);
        // The survey share sheet hides the friend and SMS choices, leaving WeChat only.
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutFriend).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutMsg).getVisibility());
        // wechat() returns the list that collects each request the app hands to the WeChat SDK.
        // Clicks made after this point add to it.
        java.util.List<SendMessageToWX.Req> sent = wechat();
        click(sheet.findViewById(R.id.layoutPYQ));
        assertEquals(1, sent.size());
        assertEquals("http://www.share-portal.example/app/Waiting/204/2", link(sent.get(0)));
        assertEquals("星海科技张江研发中心实地调研", sent.get(0).message.title);
        // The moments choice (layoutPYQ) sends one request with the timeline scene, carrying the
        // survey link and title.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        click(row.findViewById(R.id.tv_yaoqing));
        InviteMyJigouActivity invite = openStarted(InviteMyJigouActivity.class);
        settle();
        String shown = screenTexts(invite);
        // The invitee screen already lists the one person invited, 张伟.
        assertTrue(shown, shown.contains("已邀请1人") && shown.contains("张伟"));
    }

    /** J2: basic info (times, region, address, limit, object), invitees from the phone, cloud list, SMS-checked publish, success, back to the list. */
    @Test
    public void publishFieldSurveyWizard() {
        // The wizard is run with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phoneWithContacts();
        login("lina", "123456");
        MainActivity main = launch();
        click(main, R.id.app_bottom_addRl);
        Activity entry = openStarted(FaBuLuYanActivity.class);
        click(entry, R.id.publish_field_research_rl);
        PublishSurveyActivity form = openStarted(PublishSurveyActivity.class);
        View next = form.findViewById(R.id.activity_publish_survey_next_btn);
        // The next button stays unclickable until the name, times, region and address are filled
        // in; it turns clickable after the address.
        assertFalse("times and place missing", next.isClickable());
        editField(form, R.id.activity_name_rl, R.id.etContent, "星海科技南京产线开放日");
        // The start is set three days ahead at 09:30 and the end at 11:00 the same day, which the
        // summary shows as 09:30-11:00.
        pickTimes(form, 3, 9, 30, 11, 0);
        pickRegion(form, "广东省", "深圳市", "南山区");
        editField(form, R.id.activity_address_detial_rl, R.id.et_address_number_detail, "科苑路8号A座");
        assertTrue(next.isClickable());
        // The person limit is typed into the settings screen's et_address_number_detail field, the
        // same edit id the address uses.
        editField(form, R.id.activity_survey_person_limit_rl, R.id.et_address_number_detail, "10");
        editField(form, R.id.activity_survey_object_rl, R.id.etContent, "研发总监");
        click(next);

        InviteMyJigouActivity invite = openStarted(InviteMyJigouActivity.class);
        pickContacts(invite, "王经理", "陈总");
        String invited = screenTexts(invite);
        // The invitee screen shows 王经理's number with the spaces from the address book removed.
        assertTrue(invited, invited.contains("王经理") && invited.contains("13900001111"));
        click(invite, R.id.activity_invite_my_jigou_next_btn);
        CloudInviteActivity cloud = openStarted(CloudInviteActivity.class);
        GridView kinds = (GridView) cloud.findViewById(R.id.activity_cloud_invite_organization_type_gv);
        clickRow(findText(kinds, "私募基金"));
        click(cloud, R.id.activity_cloud_invite_next_btn);

        ConfirmPublishSurveyActivity confirm = openStarted(ConfirmPublishSurveyActivity.class);
        String summary = screenTexts(confirm);
        assertTrue(summary, summary.contains("星海科技南京产线开放日") && summary.contains("09:30-11:00") && summary.contains("广东省深圳市南山区科苑路8号A座")
                && summary.contains("人数上限：10") && summary.contains("陈总 王经理") && summary.contains("私募基金"));
        click(confirm, R.id.activity_confirm_publish_survey_confirm_btn);
        // Publishing needs the picture code and SMS code check, done here with the right code.
        smsCheck("13800000002", null);
        PublishSurveySuccessActivity success = openStarted(PublishSurveySuccessActivity.class);
        // The success screen gets the published model as a serializable SURVEYMODEL extra, whose
        // SurveyID the server has filled in.
        long id = ((PublishSurveyModel) success.getIntent().getSerializableExtra("SURVEYMODEL")).SurveyID;
        assertTrue("the server's id reached the success screen", id > 0);
        click(success, R.id.activity_publish_success_back_tv);
        ComFaBuActivity mine = openStarted(ComFaBuActivity.class);
        assertTrue(rowOf(mine.findViewById(R.id.lvptr), "星海科技南京产线开放日").contains("广东省深圳市南山区"));
        // The survey is cancelled on the server so it does not stay in later tests' lists.
        cancelSurveyElsewhere("lina", "13800000002", (int) id);
    }

    /** J2: the wizard's checks (a start before now, an end before the start, no invitees, a wrong SMS code) and changes made on the confirm screen. */
    @Test
    public void publishWizardChecks() {
        login("lina", "123456");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PublishSurveyActivity.class);
        // The extra marks the form as a new survey, the same way the wizard's entry screen opens
        // it.
        start.putExtra("PubLishBasiInfoRequest", "PubLishBasiInfoRequest_request_new");
        PublishSurveyActivity form = open(start);
        click(form, R.id.activity_start_time_rl);
        // The start time is set to 00:00 with the date left as the dialog shows it. The form
        // refuses a start before now with a toast, and the dialog stays open.
        Dialog d = dialogWith(R.id.timepicker);
        ((TimePicker) d.findViewById(R.id.timepicker)).setCurrentHour(0);
        ((TimePicker) d.findViewById(R.id.timepicker)).setCurrentMinute(0);
        click(d.findViewById(R.id.timepick_comfirm_btn));
        assertEquals(form.getString(R.string.start_time_must_greater_current_time), lastToast());
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.timepick_cancel_btn));
        pickTimes(form, 2, 14, 0, 16, 0);
        click(form, R.id.activity_end_time_rl);
        d = dialogWith(R.id.hh_mm_timepicker);
        ((TimePicker) d.findViewById(R.id.hh_mm_timepicker)).setCurrentHour(13);
        click(d.findViewById(R.id.hh_mm__comfirm_btn));
        assertEquals(form.getString(R.string.end_time_must_after_start_time), lastToast());
        click(d.findViewById(R.id.hh_mm_cancel_btn));
        // With no names given, the picker is confirmed as it stands, and the region only has to be
        // non-empty.
        pickRegion(form, null, null, null);
        editField(form, R.id.activity_address_detial_rl, R.id.et_address_number_detail, "中关村大街1号");
        click(form, R.id.activity_publish_survey_next_btn);

        InviteMyJigouActivity invite = openStarted(InviteMyJigouActivity.class);
        click(invite, R.id.activity_invite_my_jigou_next_btn);
        // Going on with no invitees asks for confirmation first. Confirming moves on to the cloud
        // list.
        assertTrue(texts(dialogWith(R.id.text_content).getWindow().getDecorView()).contains(form.getString(R.string.are_sure_not_add_friends)));
        click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
        CloudInviteActivity cloud = openStarted(CloudInviteActivity.class);
        click(cloud, R.id.activity_cloud_invite_next_btn);
        // Going on with nothing chosen in the cloud list asks again through a tv_sure dialog.
        click(dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        ConfirmPublishSurveyActivity confirm = openStarted(ConfirmPublishSurveyActivity.class);
        assertTrue(screenTexts(confirm).contains("中关村大街1号"));
        click(confirm, R.id.activity_confirm_publish_survey_modify_tv);
        // Modify on the confirm screen reopens the basic-info form. Its result goes back to the
        // confirm screen through returnTo, which then shows the changed address.
        Intent started = nextIntentOf(PublishSurveyActivity.class);
        PublishSurveyActivity again = open(started);
        editField(again, R.id.activity_address_detial_rl, R.id.et_address_number_detail, "中关村大街2号");
        click(again, R.id.activity_publish_survey_next_btn);
        returnTo(confirm, again, started);
        click(confirm, R.id.activity_confirm_publish_survey_modify_cloud_invite);
        started = nextIntentOf(CloudInviteActivity.class);
        CloudInviteActivity cloudAgain = open(started);
        // The cloud list reopened from the confirm screen takes an extra research preference,
        // 医药生物, which the summary then shows.
        clickRow(findText(cloudAgain.findViewById(R.id.activity_cloud_invite_touyanpianhao_gv), "医药生物"));
        click(cloudAgain, R.id.activity_cloud_invite_next_btn);
        returnTo(confirm, cloudAgain, started);
        String summary = screenTexts(confirm);
        assertTrue(summary, summary.contains("中关村大街2号") && summary.contains("医药生物"));
        click(confirm, R.id.activity_confirm_publish_survey_confirm_btn);
        // A wrong SMS code gets this toast, and the confirm screen stays open.
        smsCheck("13800000002", "000000");
        assertEquals("短信验证码错误", lastToast());
        assertFalse(confirm.isFinishing());
    }

    /** J3: sharing a just-published survey offers WeChat only and hands the link to WeChat. */
    @Test
    public void shareJustPublishedSurvey() {
        login("lina", "123456");
        // The success screen is opened straight from a model carrying the id and title of an
        // existing survey, without running the wizard.
        PublishSurveyModel model = new PublishSurveyModel();
        model.SurveyID = 204;
        model.Title = "星海科技张江研发中心实地调研";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishSurveySuccessActivity.class);
        i.putExtra("SURVEYMODEL", model);
        PublishSurveySuccessActivity success = open(i);
        click(success, R.id.title_rightLy);
        Dialog sheet = dialogWith(R.id.layoutWeiXin);
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutFriend).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutMsg).getVisibility());
        java.util.List<SendMessageToWX.Req> sent = wechat();
        click(sheet.findViewById(R.id.layoutWeiXin));
        // After 300 ms the sheet has closed.
        idleFor(300);
        assertFalse(sheet.isShowing());
        assertEquals(1, sent.size());
        assertEquals("http://www.survey-share.example/app/Waiting/204/2", link(sent.get(0)));
        // The WeChat choice sends to a chat (session scene), and the success screen stays open.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertFalse(success.isFinishing());
    }

    /** J4: sign-ups under 报名审核 are grouped, marked read when seen, and approved by the survey's admin only; past the limit the app asks first. */
    @Test
    public void reviewSurveySignUps() {
        // A survey that needs review, with a limit of 1, gets two sign-ups from other users'
        // sessions.
        int id = publishSurveyElsewhere("lina", "13800000002", "星海科技路演中心参观", true, 1);
        signUpElsewhere("zhangwei", id);
        signUpElsewhere("zhaomin", id);
        login("lina", "123456");
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        View row = rowView(mine.findViewById(R.id.lvptr), "星海科技路演中心参观");
        // The unread count on the row shows the two sign-ups.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_shenghe_counts)).getText().toString());
        click(row.findViewById(R.id.tv_shenghe));
        Intent started = nextIntentOf(SecretaryFabuDetail.class);
        SecretaryFabuDetail detail = open(started);
        View people = detail.findViewById(R.id.lv);
        String shown = texts(people);
        // Both sign-ups are listed under 待审核.
        assertTrue(shown, shown.contains("待审核2人") && shown.contains("张伟") && shown.contains("赵敏"));

        // another account signed in on this phone meanwhile may not approve its own sign-up
        com.lorlelin.jihuibao.models.common.Constants.USER_ID = 0;
        login("zhangwei", "123456");
        // tv_nopass is the approve control, as the 已通过 checks show. Tapped by zhangwei, who is not
        // the survey's admin, it is refused with a toast, and his sign-up stays pending.
        click(rowView(people, "张伟").findViewById(R.id.tv_nopass));
        assertTrue(toasted("无权操作该调研"));
        assertFalse(texts(rowView(people, "张伟")).contains("已通过"));
        com.lorlelin.jihuibao.models.common.Constants.USER_ID = 0;
        login("lina", "123456");

        click(rowView(people, "张伟").findViewById(R.id.tv_nopass));
        settle();
        assertTrue(texts(rowView(people, "张伟")).contains("已通过"));
        // The first approval fills the limit of 1. The second asks first, with a message
        // containing the limit.
        click(rowView(people, "赵敏").findViewById(R.id.tv_nopass));
        settle();
        assertTrue(texts(dialogWith(R.id.tv_content).getWindow().getDecorView()).contains("1"));
        click(dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        settle();
        assertTrue(texts(rowView(people, "赵敏")).contains("已通过"));

        // The back key is sent as a key-down event to the detail screen, which finishes it.
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        returnTo(mine, detail, started);
        settle();
        row = rowView(mine.findViewById(R.id.lvptr), "星海科技路演中心参观");
        // Coming back to the list shows the sign-ups as read: the unread count is hidden.
        assertEquals("all read", View.GONE, row.findViewById(R.id.tv_shenghe_counts).getVisibility());
        click(row.findViewById(R.id.tv_shenghe));
        String after = texts(openStarted(SecretaryFabuDetail.class).findViewById(R.id.lv));
        // After both approvals, the detail lists two accepted people and no pending ones.
        assertTrue(after, after.contains("已接受邀请2人") && !after.contains("待审核"));
        cancelSurveyElsewhere("lina", "13800000002", id);
    }

    /** J5: a published survey's basic info and invitee list are changed (each SMS-checked); its cloud list is shown read-only. */
    @Test
    public void editPublishedSurvey() {
        phoneWithContacts();
        // Published with no review needed and a limit of -1, at the address publishSurveyElsewhere
        // always uses.
        int id = publishSurveyElsewhere("lina", "13800000002", "星海科技苏州工厂参观", false, -1);
        login("lina", "123456");
        SecretaryFabuDetail detail = surveyDetail("星海科技苏州工厂参观");
        assertTrue(screenTexts(detail).contains("北京市北京市海淀区中关村大街1号"));

        click(detail, R.id.tv_change);
        Intent started = nextIntentOf(PublishSurveyActivity.class);
        PublishSurveyActivity form = open(started);
        View confirm = form.findViewById(R.id.activity_publish_survey_next_btn);
        // When editing, the form's confirm button stays unclickable until something has changed.
        assertFalse("nothing changed yet", confirm.isClickable());
        editField(form, R.id.activity_address_detial_rl, R.id.et_address_number_detail, "中关村大街27号");
        assertTrue(confirm.isClickable());
        click(confirm);
        smsCheck("13800000002", null);
        // A successful edit finishes the form with result code 888. returnTo passes that code on
        // to the detail screen.
        assertEquals(888, shadowOf(form).getResultCode());
        returnTo(detail, form, started);
        settle();
        assertTrue(screenTexts(detail), screenTexts(detail).contains("中关村大街27号"));

        click(detail, R.id.tv_mingdan);
        started = nextIntentOf(InviteMyJigouActivity.class);
        InviteMyJigouActivity invite = open(started);
        // Alice is added from the address book. Saving the new invitee list needs its own SMS
        // check.
        pickContacts(invite, "Alice");
        click(invite, R.id.activity_invite_my_jigou_next_btn);
        smsCheck("13800000002", null);
        returnTo(detail, invite, started);
        settle();
        assertTrue(screenTexts(detail), texts(detail.findViewById(R.id.tv_mingdan)).contains("Alice"));

        click(detail, R.id.tv_yunmingdan);
        CloudInviteActivity cloud = openStarted(CloudInviteActivity.class);
        GridView kinds = (GridView) cloud.findViewById(R.id.activity_cloud_invite_organization_type_gv);
        // The cloud list of a published survey has no item click listener, so its choices cannot
        // be changed.
        assertFalse("read-only", kinds.getOnItemClickListener() != null);
        click(cloud, R.id.activity_cloud_invite_next_btn);
        // Its next button just closes the screen.
        assertTrue(cloud.isFinishing());
        cancelSurveyElsewhere("lina", "13800000002", id);
    }

    /** J6: cancelling a published survey needs the SMS code; a wrong one is refused, then it is cancelled. */
    @Test
    public void cancelPublishedSurveyWithSmsCode() {
        publishSurveyElsewhere("lina", "13800000002", "星海科技无锡基地参观", false, -1);
        login("lina", "123456");
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        clickRow(rowView(mine.findViewById(R.id.lvptr), "星海科技无锡基地参观"));
        Intent started = nextIntentOf(SecretaryFabuDetail.class);
        SecretaryFabuDetail detail = open(started);
        click(detail, R.id.tv_cancel);
        // Cancelling asks for confirmation first, then runs the SMS check.
        click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
        smsCheck("13800000002", "000000");
        assertEquals("短信验证码错误", lastToast());
        assertFalse(detail.isFinishing());
        // After 1100 ms the same dialog is still showing, and the right code is typed into it
        // without requesting another.
        idleFor(1100);
        Dialog d = dialogWith(R.id.confirm_publish_dialog_layout_sms_code_et);
        ((EditText) d.findViewById(R.id.confirm_publish_dialog_layout_sms_code_et)).setText(StubServer.lastSmsCode("13800000002"));
        click(d.findViewById(R.id.confirm_publish_dialog_commit));
        settle();
        assertEquals(detail.getString(R.string.have_cancel_activity), lastToast());
        // A successful cancel shows this toast and closes the detail.
        assertTrue(detail.isFinishing());
        returnTo(mine, detail, started);
        settle();
        clickRow(rowView(mine.findViewById(R.id.lvptr), "星海科技无锡基地参观"));
        SecretaryFabuDetail after = openStarted(SecretaryFabuDetail.class);
        // Reopened, the cancelled survey's detail hides the cancel control; it is INVISIBLE, not
        // GONE.
        assertEquals("no cancel for a cancelled survey", View.INVISIBLE, after.findViewById(R.id.tv_cancel).getVisibility());
    }

    /** J6: the SMS check closed while its countdown runs, then opened again, sends a new code. */
    @Test
    public void cancelCheckClosedDuringCountdownSendsAgain() {
        int id = publishSurveyElsewhere("lina", "13800000002", "星海科技昆山基地参观", false, -1);
        login("lina", "123456");
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        clickRow(rowView(mine.findViewById(R.id.lvptr), "星海科技昆山基地参观"));
        SecretaryFabuDetail detail = open(nextIntentOf(SecretaryFabuDetail.class));
        // Runs twice. Each round opens the cancel check, requests a code with the newest picture
        // code, waits 1100 ms, checks the 重新获取 label and closes the dialog. The second round shows
        // that reopening the check sends a new code.
        for (int round = 0; round < 2; round++) {
            click(detail, R.id.tv_cancel);
            click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
            settle();
            Dialog d = dialogWith(R.id.confirm_publish_dialog_layout_edit);
            ((EditText) d.findViewById(R.id.confirm_publish_dialog_layout_edit)).setText(StubServer.lastPictureCode());
            click(d.findViewById(R.id.confirm_publish_dialog_layout_sms_code_tv));
            settle();
            idleFor(1100);
            assertTrue(((TextView) d.findViewById(R.id.confirm_publish_dialog_layout_sms_code_tv)).getText().toString().contains("重新获取"));
            click(d.findViewById(R.id.confirm_publish_dialog_layout_close));
            settle();
        }
        cancelSurveyElsewhere("lina", "13800000002", id);
    }

    /** J7: the survey detail opens the survey's group chat. */
    @Test
    public void openSurveyGroupChat() {
        login("lina", "123456");
        SecretaryFabuDetail detail = surveyDetail("星海科技张江研发中心实地调研");
        click(detail, R.id.ll_gotoqunliao);
        Intent chat = nextIntentOf(ConversationActivity.class);
        // The group chat is opened with the target id "3" as a string extra, and the chat screen
        // shows the survey title.
        assertEquals("3", chat.getStringExtra("targetId"));
        Activity conversation = open(chat);
        assertTrue(screenTexts(conversation), screenTexts(conversation).contains("星海科技张江研发中心实地调研"));
    }

    // ---------------------------------------------------------------------------------------------

    /** The organization's survey list (我的发布), row tapped: the survey's detail. */
    static SecretaryFabuDetail surveyDetail(String title) {
        // A new list screen is opened each time, so the list reloads from the server.
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        clickRow(rowView(mine.findViewById(R.id.lvptr), title));
        return openStarted(SecretaryFabuDetail.class);
    }

    /** Start and end of the survey, some days ahead, through the two time dialogs. */
    static void pickTimes(Activity form, int daysAhead, int h1, int m1, int h2, int m2) {
        // Calendar.add carries into the next month or year. Three days ahead of the 30th of a
        // 31-day month is the 2nd of the next month.
        click(form, R.id.activity_start_time_rl);
        Dialog d = dialogWith(R.id.timepicker);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((DatePicker) d.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) d.findViewById(R.id.timepicker)).setCurrentHour(h1);
        ((TimePicker) d.findViewById(R.id.timepicker)).setCurrentMinute(m1);
        click(d.findViewById(R.id.timepick_comfirm_btn));
        // The end dialog holds only an hour-and-minute picker, so the end falls on the start's
        // day.
        click(form, R.id.activity_end_time_rl);
        d = dialogWith(R.id.hh_mm_timepicker);
        ((TimePicker) d.findViewById(R.id.hh_mm_timepicker)).setCurrentHour(h2);
        ((TimePicker) d.findViewById(R.id.hh_mm_timepicker)).setCurrentMinute(m2);
        click(d.findViewById(R.id.hh_mm__comfirm_btn));
    }

    /** Turns the city picker's three wheels to these names (null: as they stand) and confirms. */
    static void pickRegion(Activity form, String province, String city, String district) {
        click(form, R.id.activity_address_rl);
        // The picker is the application's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        List<WheelView> wheels = new java.util.ArrayList<>();
        // The wheels are collected depth-first in layout order. The first three are taken as
        // province, city and district.
        collectWheels(pop.getContentView(), wheels);
        // Turning only happens when a province is given, and then city and district must be given
        // too. The wheels are turned province first, each searched as its adapter stands at that
        // moment.
        if (province != null) {
            turnTo(wheels.get(0), province);
            turnTo(wheels.get(1), city);
            turnTo(wheels.get(2), district);
        }
        click(findText(pop.getContentView(), form.getString(R.string.city_picker_ok)));
        String region = ((TextView) form.findViewById(R.id.activity_address_tv)).getText().toString();
        // The form shows the region as the three names joined by single spaces, for example "广东省
        // 深圳市 南山区".
        assertTrue(region, province == null ? region.trim().length() > 0 : region.equals(province + " " + city + " " + district));
    }

    /**
     * Builds each item view from the wheel's adapter and compares its text with the name, taking
     * every item to be a TextView. The first match becomes the current item. If no item matches,
     * an AssertionError names the missing value.
     */
    private static void turnTo(WheelView wheel, String name) {
        for (int i = 0; i < wheel.getViewAdapter().getItemsCount(); i++) {
            View item = wheel.getViewAdapter().getItem(i, null, (ViewGroup) wheel.getParent());
            if (name.contentEquals(((TextView) item).getText())) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError("no " + name + " on the wheel");
    }

    /** From an invitee screen: the phone's contacts, these names ticked, confirmed and handed back. */
    static void pickContacts(Activity invite, String... names) {
        click(invite, R.id.add_contact_rl);
        Intent started = nextIntentOf(SurveyContactsSelectActivity.class);
        Activity pick = open(started);
        // Each name is ticked by tapping the list row holding that text. The title's right button
        // then confirms the choice.
        for (String n : names) clickRow(findText(pick.getWindow().getDecorView(), n));
        click(pick, R.id.title_rightLy);
        returnTo(invite, pick, started);
    }

    /** The safety check dialog: picture code, get the SMS code, type it (or the given wrong one) and confirm. */
    static void smsCheck(String mobile, String wrongCode) {
        // The first settle lets the check dialog appear. The one after the SMS request lets the
        // stub server record the code before it is read. The last lets the commit's answer arrive.
        settle();
        Dialog d = dialogWith(R.id.confirm_publish_dialog_layout_edit);
        ((EditText) d.findViewById(R.id.confirm_publish_dialog_layout_edit)).setText(StubServer.lastPictureCode());
        click(d.findViewById(R.id.confirm_publish_dialog_layout_sms_code_tv));
        settle();
        ((EditText) d.findViewById(R.id.confirm_publish_dialog_layout_sms_code_et)).setText(wrongCode != null ? wrongCode : StubServer.lastSmsCode(mobile));
        click(d.findViewById(R.id.confirm_publish_dialog_commit));
        settle();
    }

    /** The text of the list row that shows this title. */
    static String rowOf(View list, String title) {
        // The texts of the whole row, for contains checks on a status or region shown next to the
        // title.
        return texts(rowView(list, title));
    }

    /** The row of a list that shows this title, scrolling the list down to it when it is below the screen. */
    static View rowView(View list, String title) {
        android.widget.AbsListView lv = listIn(list);
        assertNotNull("no list in " + list, lv);
        // If the title is not on screen and the list is scrolled down, it first goes back to the
        // top so rows above can be found.
        if (findText(lv, title) == null && lv.getFirstVisiblePosition() > 0) {
            lv.setSelection(0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Pages down by putting the last visible row at the top each time. With 30 rows and 10
        // shown, the pages start at positions 0, 9, 18 and so on. It stops at the end of the list,
        // or after count + 1 tries at most.
        for (int tries = 0; tries <= lv.getCount(); tries++) {
            View v = findText(lv, title);
            if (v != null) {
                while (v.getParent() != lv) v = (View) v.getParent();
                return v;
            }
            if (lv.getLastVisiblePosition() >= lv.getCount() - 1) break;
            lv.setSelection(lv.getLastVisiblePosition());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row " + title + " in\n" + texts(list));
    }

    /**
     * Depth-first: returns v itself if it is a list, otherwise the first list found among its
     * descendants, or null.
     */
    private static android.widget.AbsListView listIn(View v) {
        if (v instanceof android.widget.AbsListView) return (android.widget.AbsListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.AbsListView f = listIn(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /** A user signs up for a survey from their own phone. */
    static void signUpElsewhere(String account, int surveyId) {
        // The account's token and id come from a fresh login as another device, and the sign-up is
        // sent with that session.
        String[] s = session(account);
        Map<String, Object> p = new HashMap<>();
        p.put("SurveyID", surveyId);
        p.put("UserId", Integer.parseInt(s[1]));
        p.put("UserAttendWay", 3);
        serverCall("Survey/SurveyAppointment", s[0], Integer.parseInt(s[1]), p);
    }

    /** The admin cancels the survey from another device, so it leaves the public lists. */
    static void cancelSurveyElsewhere(String account, String mobile, int surveyId) {
        String[] s = session(account);
        int uid = Integer.parseInt(s[1]);
        // The cancel request is built on the SMS-checked parameters from sms(), then gets the
        // survey id.
        Map<String, Object> p = sms(s[0], uid, mobile);
        p.put("SurveyID", surveyId);
        serverCall("Survey/CancelPubUnitSurvey", s[0], uid, p);
    }

    /** Picture code and SMS code for this session; the parameters carrying the SMS code. */
    private static Map<String, Object> sms(String token, int uid, String mobile) {
        // Asks the server for a picture code for this session. The code is tied to the device id
        // serverCall sends, "test-device-" plus the user id, which is why it is read back under
        // that same id.
        serverCall("Sms/GetCheckCode", token, uid, new HashMap<>());
        Map<String, Object> p = new HashMap<>();
        p.put("CheckCode", StubServer.pictureCode("test-device-" + uid));
        p.put("Mobile", "");
        p.put("UserID", uid);
        // Sends the picture code so that the server sends an SMS code. The mobile argument is only
        // used to read that code back from the stub server.
        serverCall("Sms/CheckCode2SendCaptcha", token, uid, p);
        // A new map is returned with the user id and the captcha, and callers add their own
        // request fields to it.
        p = new HashMap<>();
        p.put("UserID", uid);
        p.put("Mobile", "");
        p.put("Captcha", StubServer.lastSmsCode(mobile));
        return p;
    }

    /** The latest dialog still showing that holds this view (a dialog of a screen behind may pop up meanwhile). */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest shown dialog back. A dialog that has closed, or one that lacks
        // the view, is passed over.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        // The failure names the view's resource entry rather than its number.
        throw new AssertionError("no dialog showing with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(viewId));
    }

    /** The next screen started (anywhere in the app) that is of this class; screens started meanwhile for other reasons are passed over. */
    static Intent nextIntentOf(Class<?> cls) {
        // Takes intents off the application's started queue until one names this class. Every
        // intent taken before it is gone for later calls, and intents with no component are
        // skipped too.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** The next screen of another app started (SMS, dialer, ...) with this action. */
    static Intent nextIntentWithAction(String action) {
        // Drains the started queue the same way, matching on the intent's action instead of its
        // class.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) return i;
        }
        throw new AssertionError("nothing started for " + action);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openStarted(Class<T> cls) {
        // The cast is unchecked, but the intent matched cls by class name, so the opened screen is
        // of that class.
        return (T) open(nextIntentOf(cls));
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished, Intent started) {
        // The finished screen must already be finishing. Its result code and intent are then
        // delivered to the caller for the same intent it started, as the framework would on
        // return.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        runAnimations();
    }

    /**
     * Lets a second of the clock pass task by task, so that scroll animations which re-post themselves
     * at once (the pull-to-refresh header the list runs on a returned result) come to their end.
     */
    static void runAnimations() {
        // The main looper's shadow is cast to the paused looper shadow, so this only works when
        // the test runs with the paused looper.
        org.robolectric.shadows.ShadowPausedLooper main = (org.robolectric.shadows.ShadowPausedLooper) shadowOf(android.os.Looper.getMainLooper());
        // 100 steps of 16 ms move the clock 1600 ms. Each step runs at most 50 queued tasks, so a
        // task that keeps re-posting itself cannot stop the loop from ending. The last idle runs
        // whatever is then due.
        for (int step = 0; step < 100; step++) {
            for (int i = 0; i < 50 && !main.isIdle(); i++) main.runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
        }
        main.idle();
    }

    /** Opens the field editor from a row, types the value, confirms, and hands it back. */
    static void editField(Activity form, int rowId, int editId, String value) {
        click(form, rowId);
        Intent started = nextIntentOf(PublishSurveySettingActivity.class);
        Activity setting = open(started);
        ((EditText) setting.findViewById(editId)).setText(value);
        click(setting, R.id.title_rightLy);
        returnTo(form, setting, started);
    }


    /** The server's answer to one request, sent as another client (the same account elsewhere, or another user) would send it. */
    static com.google.gson.JsonObject serverCall(String method, String token, int userId, Object params) {
        try {
            // Every request uses the same envelope: user id, token, a device id derived from the
            // user id, IsEncrypt 0 and the parameters as JSON through Gson.
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("UserId", userId);
            body.addProperty("Token", token);
            body.addProperty("DeviceId", "test-device-" + userId);
            body.addProperty("IsEncrypt", 0);
            body.add("Parameters", new com.google.gson.Gson().toJsonTree(params));
            // Posted as JSON to the stub server's base url plus the method path, for example
            // Survey/PubUnitAddSurvey.
            java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(StubServer.url() + "/" + method).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("type", "android");
            con.getOutputStream().write(body.toString().getBytes("UTF-8"));
            String text = new String(readAll(con.getInputStream()), "UTF-8");
            com.google.gson.JsonObject env = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
            // Any answer whose code is not 1 fails the test with the method and the server's msg.
            // A failed connection or read fails the test through the catch below.
            if (env.get("code").getAsInt() != 1) throw new AssertionError(method + ": " + env.get("msg").getAsString());
            return env;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads in 8 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Token and user id of an account, logged in on another device. */
    static String[] session(String account) {
        java.util.Map<String, Object> p = new java.util.HashMap<>();
        p.put("UserName", account);
        p.put("Password", "123456");
        com.google.gson.JsonObject data = serverCall("User/Login", "", 0, p).getAsJsonObject("data");
        // Returns the token and the user id, both as strings, and callers parse the id when they
        // need a number.
        return new String[]{data.get("Token").getAsString(), data.getAsJsonObject("User").get("UserId").getAsString()};
    }

    /** An organization admin publishes a field survey from another device (picture code, SMS code, publish); its id. */
    static int publishSurveyElsewhere(String account, String mobile, String title, boolean needCheck, int maxUsers) {
        String[] s = session(account);
        int uid = Integer.parseInt(s[1]);
        Map<String, Object> p = sms(s[0], uid, mobile);
        p.put("Title", title);
        Calendar day = Calendar.getInstance();
        // The survey is always three days ahead, from 14:00 to 16:00, formatted as "yyyy-MM-dd
        // HH:mm:ss".
        day.add(Calendar.DAY_OF_MONTH, 3);
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        p.put("StartTime", date + " 14:00:00");
        p.put("EndTime", date + " 16:00:00");
        p.put("MainSpeaker", "董秘");
        // The region and address always match what J5 checks on the detail screen,
        // 北京市北京市海淀区中关村大街1号.
        p.put("Province", "北京市");
        p.put("City", "北京市");
        p.put("Area", "海淀区");
        p.put("OfflineAddress", "中关村大街1号");
        p.put("IsNeedCheck", needCheck);
        p.put("MaxUsers", maxUsers);
        p.put("Summary", "");
        // The answer's data field is the new survey's id.
        return serverCall("Survey/PubUnitAddSurvey", s[0], uid, p).get("data").getAsInt();
    }

    /** The swipe-menu buttons of the list row that shows this title. */
    static java.util.List<TextView> menuOf(View list, String title) {
        View v = rowView(list, title);
        // A row's second child holds the swipe menu. Its buttons are returned in layout order: the
        // tests use 0 to edit, 1 for statistics, 2 to invite and 3 to withdraw or call.
        ViewGroup menu = (ViewGroup) ((ViewGroup) v).getChildAt(1);
        java.util.List<TextView> out = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) out.add((TextView) menu.getChildAt(i));
        return out;
    }

    /**
     * Pre-order and depth-first, so wheels come out in the order they are laid out, nested ones
     * included.
     */
    static void collectWheels(View v, java.util.List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the list row that shows this view. */
    static void clickRow(View v) {
        assertNotNull("no such row", v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        // An AdapterView row is clicked through performItemClick with its position and item id,
        // then the main looper is idled. A RecyclerView row gets a plain click on its item view.
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } else {
            click(v);
        }
    }

    /** The shown text view with exactly this text, or else the first that contains it. */
    static View findText(View root, String text) {
        // An exact match wins over a partial one. With rows "星海科技" and "星海科技2024年度业绩说明会", looking
        // up 星海科技 picks the company row.
        View exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static View find(View v, String text, boolean exact) {
        // A view that is not VISIBLE is skipped together with everything inside it, whether GONE
        // or INVISIBLE.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (exact ? text.contentEquals(((TextView) v).getText()) : ((TextView) v).getText().toString().contains(text))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, exact);
            if (f != null) return f;
        }
        return null;
    }

    /** J4: cancelling the over-limit prompt keeps the limit: approving past it asks again. */
    @Test
    public void overLimitPromptCancelledAsksAgain() {
        // The limit is 1, with three sign-ups.
        int id = publishSurveyElsewhere("lina", "13800000002", "星海科技中试线参观", true, 1);
        signUpElsewhere("zhangwei", id);
        signUpElsewhere("zhaomin", id);
        signUpElsewhere("zhoujie", id);
        login("lina", "123456");
        ComFaBuActivity mine = open(ComFaBuActivity.class);
        click(rowView(mine.findViewById(R.id.lvptr), "星海科技中试线参观").findViewById(R.id.tv_shenghe));
        SecretaryFabuDetail detail = open(nextIntentOf(SecretaryFabuDetail.class));
        View people = detail.findViewById(R.id.lv);
        // The first approval fills the limit. The second brings up the over-limit prompt, which is
        // cancelled through tv_cancel in the same dialog.
        click(rowView(people, "张伟").findViewById(R.id.tv_nopass));
        settle();
        click(rowView(people, "赵敏").findViewById(R.id.tv_nopass));
        settle();
        click(dialogWith(R.id.tv_sure).findViewById(R.id.tv_cancel));
        click(rowView(people, "周杰").findViewById(R.id.tv_nopass));
        settle();
        // The third approval is not done at once. The prompt comes back with the limit of 1, so
        // cancelling did not lift the limit.
        assertFalse(texts(rowView(people, "周杰")).contains("已通过"));
        assertTrue(texts(dialogWith(R.id.tv_sure).getWindow().getDecorView()).contains("1"));
        cancelSurveyElsewhere("lina", "13800000002", id);
    }

    /** J4: on the survey detail, a tap anywhere on the left half of the tab bar brings back the settings tab. */
    @Test
    public void settingsTabFromItsHalfOfTheBar() {
        login("lina", "123456");
        SecretaryFabuDetail detail = surveyDetail("星海科技张江研发中心实地调研");
        // ll_right switches away from the settings tab, hiding sc_huodong. Tapping ll_letf shows
        // it again.
        click(detail, R.id.ll_right);
        assertEquals(View.GONE, detail.findViewById(R.id.sc_huodong).getVisibility());
        click(detail, R.id.ll_letf);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sc_huodong).getVisibility());
    }
}
