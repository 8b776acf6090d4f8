/*
 * UI tests for publishing: the publish entry and its routing by account type, the audio/video
 * meeting form, the older roadshow form, the survey application form, edits of returned items,
 * audit details, meeting statistics and the publications list. Each test logs in, opens or
 * launches a screen, clicks through it with the JobTest and SecretaryTest helpers, and checks
 * texts, toasts and started intents. Sub-screens such as the date picker, remark, purpose and
 * company search follow one pattern. The form's click starts the screen, nextIntentOf takes that
 * intent, and the sub-screen is opened from it and filled. returnTo then hands the result back to
 * the form. The reservation helpers call the server as another account, so statistics have someone
 * to list, and they undo only reservations they made.
 */
package com.lorlelin.jihuibao.jobs;

import static com.lorlelin.jihuibao.jobs.SecretaryTest.clickRow;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.findText;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.dialogWith;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.menuOf;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.openStarted;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.returnTo;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.activity.DateSelectActivity;
import com.lorlelin.jihuibao.models.add.activity.DiaoYanTargetActvity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanAuditPassActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuLuYan1Activity;
import com.lorlelin.jihuibao.models.add.activity.SearchDiaoyanComActivity;
import com.lorlelin.jihuibao.models.add.activity.StatisticsActivity;
import com.lorlelin.jihuibao.models.add.activity.XiuGaiDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.me.activity.MeFaBuActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuAudioVedioMeetingActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDetailsAuditPassActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuLuYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.DiaoYanListActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveySettingActivity;
import com.lorlelin.jihuibao.widget.calendar.MonthDateView;

import org.junit.Test;

import java.util.Calendar;

/** Publishing jobs I1-I9 (models/add/*, MeFaBuActivity). */
public class PublishTest extends JobTest {

    /** The date picker started by the caller: taps a day of next month, confirms, and hands the date back; the date's text. */
    static String pickDate(Activity caller, int day) {
        // The caller must already have clicked the row that starts the picker. This takes the
        // intent it started, and that same intent is later given to returnTo so the result reaches
        // the caller.
        Intent started = nextIntentOf(DateSelectActivity.class);
        Activity pick = open(started);
        String date = tapDay(pick, day);
        click(pick, R.id.tv_comfirm);
        // Only after the confirm click does returnTo hand the picker's result back; the date text
        // is built before that, from the calendar view's state.
        returnTo(caller, pick, started);
        return date;
    }

    /** Taps a day of next month on the date picker; the date's text. */
    private static String tapDay(Activity pick, int day) {
        // Every calendar view in the picker's window is gathered, in tree order, so a single month
        // can be chosen by index.
        java.util.List<MonthDateView> months = new java.util.ArrayList<>();
        collectMonths(pick.getWindow().getDecorView(), months);
        // Index 1 needs at least two calendar views in the window; with fewer, get throws.
        MonthDateView m = months.get(1);
        // The view is treated as a 7×7 grid: seven columns for the weekdays and seven rows, the
        // first of which is skipped by the +1 in y below.
        float cw = m.getWidth() / 7f, rh = m.getHeight() / 7f;
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so c holds exactly the 1st of the view's selected
        // month.
        c.clear();
        // The view's month is 0-based: it goes into Calendar.set as it is and gets +1 in the
        // returned text.
        c.set(m.getmSelYear(), m.getmSelMonth(), 1);
        // DAY_OF_WEEK is 1 for Sunday, so the 1st falls in column DAY_OF_WEEK-1. For example, if
        // the 1st is a Wednesday (4) and day is 20, then cell = 3 + 19 = 22.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The tap goes to the centre of the cell. For cell 22 that is column 22%7 = 1 and row
        // 22/7+1 = 4, so x = 1.5·cw and y = 4.5·rh.
        float x = cw * (cell % 7) + cw / 2, y = rh * (cell / 7 + 1) + rh / 2;
        // A down event followed by an up event at the same point, 10 ms apart, forms a tap on that
        // day.
        m.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        m.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Unpadded text, such as 2024年3月20日. The tests later take the month out of it with a regex
        // to rebuild the list's padded date.
        return m.getmSelYear() + "年" + (m.getmSelMonth() + 1) + "月" + day + "日";
    }

    /**
     * Delegates to SecretaryTest, so started intents are looked up the same way in both classes
     * and by code that calls this one.
     */
    static Intent nextIntentOf(Class<?> cls) {
        return SecretaryTest.nextIntentOf(cls);
    }

    /**
     * Depth-first search; a calendar view that is also a ViewGroup still has its children
     * searched.
     */
    private static void collectMonths(View v, java.util.List<MonthDateView> out) {
        if (v instanceof MonthDateView) out.add((MonthDateView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectMonths(((ViewGroup) v).getChildAt(i), out);
    }

    /** I1: an organization admin's publish button offers the two kinds, and each opens its form. */
    @Test
    public void publishButtonOffersMeetingOrFieldSurvey() {
        // An organization admin account; its publish button starts the entry screen instead of a
        // pop-up.
        login("lina", "123456");
        MainActivity main = launch();
        click(main, R.id.app_bottom_addRl);
        Activity entry = openStarted(FaBuLuYanActivity.class);
        String shown = screenTexts(entry);
        assertTrue(shown, shown.contains("音像会议") && shown.contains("实地调研"));
        // The entry screen stays open after the meeting form starts, so its second row can be
        // clicked without going back.
        click(entry, R.id.publish_audio_video_rl);
        Activity meeting = openStarted(FaBuAudioVedioMeetingActivity.class);
        assertTrue(screenTexts(meeting).contains("发布音视频会议"));
        click(entry, R.id.publish_field_research_rl);
        Activity survey = openStarted(PublishSurveyActivity.class);
        assertTrue(screenTexts(survey).contains("星海科技实地调研邀请您参加"));
    }

    /** I1 routing: a broker goes to the company list, a guest and an unverified user get the choice pop-up. */
    @Test
    public void publishButtonRoutesByUnitType() {
        // No login comes first, so the main screen runs as a guest, and the publish button shows a
        // popup window rather than starting a screen.
        MainActivity guest = launch();
        click(guest, R.id.app_bottom_addRl);
        // The pop-up is not an activity, so it is read from the application's shadow as the latest
        // popup window.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.img_ly));
        openStarted(LoginActivity.class);

        // Each login is followed by a new launch, so every main screen runs under the session just
        // made.
        login("liuyang", "123456");
        MainActivity unverified = launch();
        click(unverified, R.id.app_bottom_addRl);
        // Re-read, because a new pop-up was shown for this account.
        pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.img_dy));
        // An unverified user choosing the survey option gets a verification dialog; finding its
        // cancel view proves the dialog was shown.
        assertTrue("verify first", dialogWith(R.id.renzheng_cancleIv).findViewById(R.id.renzheng_cancleIv) != null);

        login("zhangwei", "123456");
        MainActivity broker = launch();
        click(broker, R.id.app_bottom_addRl);
        Activity list = openStarted(DiaoYanListActivity.class);
        // The company list loads from the server, so it is settled before its texts are read.
        settle();
        assertTrue(screenTexts(list).contains("远山医药"));
    }

    /** I2: date, video, remark, submit; the new meeting is listed under review. */
    @Test
    public void publishAudioVideoMeeting() {
        login("lina", "123456");
        Activity entry = open(FaBuLuYanActivity.class);
        click(entry, R.id.publish_audio_video_rl);
        Activity form = openStarted(FaBuAudioVedioMeetingActivity.class);
        View commit = form.findViewById(R.id.fabu_audio_vedio_meetting_commmit);
        // The submit view stays unclickable until both a date and a way are chosen.
        assertFalse("no date or type yet", commit.isClickable());
        click(form, R.id.fabu_audio_vedio_meetting_time_rl);
        String date = pickDate(form, 20);
        // Choosing the way is the second condition; with the date already set, submit becomes
        // clickable.
        click(form, R.id.fabu_vedio_meetting_way_ll);
        assertTrue(commit.isClickable());
        click(form, R.id.fabu_audio_vedio_meetting_remark_ll);
        // The remark editor is PublishSurveySettingActivity; its title-bar button saves and
        // returns the text.
        Intent started = nextIntentOf(PublishSurveySettingActivity.class);
        Activity remark = open(started);
        ((EditText) remark.findViewById(R.id.etContent)).setText("年度新品线上发布");
        click(remark, R.id.title_rightLy);
        returnTo(form, remark, started);
        // The form must show pickDate's text verbatim along with the remark.
        assertTrue(screenTexts(form).contains(date) && screenTexts(form).contains("年度新品线上发布"));
        click(commit);
        settle();
        // Confirming the success dialog moves on to the organization's publications list.
        click(dialogWith(R.id.fabu_sucess_comitBt).findViewById(R.id.fabu_sucess_comitBt));
        Activity mine = openStarted(ComFaBuActivity.class);
        settle();
        View list = mine.findViewById(R.id.mylistview);
        // The list writes dates as a padded month and day. For example, 2024年3月20日 gives month "3"
        // through the regex, and the string becomes 03月20日.
        String when = String.format("%02d月%02d日", Integer.parseInt(date.replaceAll(".*年(\\d+)月.*", "$1")), 20);
        String rowText = SecretaryTest.rowOf(list, when);
        assertTrue(rowText, rowText.contains("星海科技其他") && rowText.contains("审核中"));
    }

    /** I3: a returned meeting's detail offers 修改; the edit form is filled, the change is sent and the meeting goes back to review. */
    @Test
    public void editReturnedMeeting() {
        login("zhoujie", "123456");
        Activity mine = open(ComFaBuActivity.class);
        // Switches the list to its roadshow tab, where returned meetings are listed.
        click(mine, R.id.luyan);
        View list = mine.findViewById(R.id.mylistview);
        assertTrue(texts(list), texts(list).contains("审核未通过"));
        clickRow(rowView(list, "远山医药业绩快报解读"));
        Activity detail = openStarted(FaBuDetailsAuditPassActivity.class);
        assertTrue(screenTexts(detail), screenTexts(detail).contains("审核未通过"));
        click(detail, R.id.modify);
        // The edit form is opened from the detail's own intent so that returnTo can later send its
        // result back to the detail.
        Intent started = nextIntentOf(FaBuAudioVedioMeetingActivity.class);
        Activity form = open(started);
        String shown = screenTexts(form);
        assertTrue(shown, shown.contains("修改音视频会议") && shown.contains("业绩快报解读（请补充会议议程）。"));
        // Choosing the way again makes the form submittable after editing.
        click(form, R.id.fabu_vedio_meetting_way_ll);
        click(form, R.id.fabu_audio_vedio_meetting_remark_ll);
        Intent remarkStarted = nextIntentOf(PublishSurveySettingActivity.class);
        Activity remark = open(remarkStarted);
        ((EditText) remark.findViewById(R.id.etContent)).setText("议程：业绩快报与一季度展望");
        click(remark, R.id.title_rightLy);
        returnTo(form, remark, remarkStarted);
        click(form, R.id.fabu_audio_vedio_meetting_commmit);
        settle();
        assertEquals(form.getString(R.string.change_sussessful), lastToast());
        // Moving the clock 1100 ms is what lets the form finish after the success toast; the
        // isFinishing check depends on it.
        idleFor(1100);
        assertTrue(form.isFinishing());
        // The result code the form sets is checked before returnTo passes it to the detail, which
        // then finishes too.
        assertEquals(2341, org.robolectric.Shadows.shadowOf(form).getResultCode());
        returnTo(detail, form, started);
        assertTrue(detail.isFinishing());
        // A new list instance is opened so that the state shown comes from the server, not from
        // the earlier screen.
        Activity again = open(ComFaBuActivity.class);
        click(again, R.id.luyan);
        String row = SecretaryTest.rowOf(again.findViewById(R.id.mylistview), "远山医药业绩快报解读");
        assertTrue(row, row.contains("审核中"));
    }

    /** Types the purpose on the purpose screen the form started, and hands it back. */
    static void enterPurpose(Activity form, String text) {
        // The purpose screen's confirm view is `sure`, not the title-bar button the remark editor
        // uses.
        Intent started = nextIntentOf(DiaoYanTargetActvity.class);
        Activity target = open(started);
        ((EditText) target.findViewById(R.id.etContent)).setText(text);
        click(target, R.id.sure);
        returnTo(form, target, started);
    }

    /** I4: the older form checks type, time and way in turn; its type row opens the publish entry screen. */
    @Test
    public void olderRoadshowFormChecksEachPart() {
        login("lina", "123456");
        Activity form = open(FaBuLuYan1Activity.class);
        // Submitting an empty form fails first on the meeting type.
        click(form, R.id.fabu_luyan_finishBt);
        assertEquals("请选择会议类型", lastToast());
        click(form, R.id.ll_mt);
        // The type row only opens the publish entry screen, which is left unanswered here.
        openStarted(FaBuLuYanActivity.class);
        click(form, R.id.ll_st);
        pickDate(form, 12);
        click(form, R.id.ll_online);
        click(form, R.id.fabu_luyan_finishBt);
        // Time and way are set, but no type came back from the entry screen, so the first check
        // still fails.
        assertEquals("请选择会议类型", lastToast());
    }

    /** I5: a broker picks a company from the list, a date, offline, a purpose, and sees the application under review. */
    @Test
    public void applyToSurveyCompany() {
        login("zhangwei", "123456");
        Activity companies = open(DiaoYanListActivity.class);
        clickRow(rowView(companies.getWindow().getDecorView(), "远山医药"));
        Activity form = openStarted(FaBuDiaoYanActivity.class);
        assertTrue(screenTexts(form).contains("远山医药"));
        // a day picked, then 清除: the picker is back at today with nothing to confirm
        click(form, R.id.ll_st);
        Intent started = nextIntentOf(DateSelectActivity.class);
        Activity pick = open(started);
        // Today's day text is kept so that clearing can be shown to restore it.
        String today = ((TextView) pick.findViewById(R.id.tv_day_of_month)).getText().toString();
        // tapDay is used without confirming; the tap alone makes the confirm view clickable.
        tapDay(pick, 25);
        assertTrue(pick.findViewById(R.id.tv_comfirm).isClickable());
        tapText(pick, "清除");
        assertEquals(today, ((TextView) pick.findViewById(R.id.tv_day_of_month)).getText().toString());
        assertFalse(pick.findViewById(R.id.tv_comfirm).isClickable());
        // Closing without a choice; the form's date stays unset until the second pass below.
        click(pick, R.id.ll_close);
        returnTo(form, pick, started);
        click(form, R.id.ll_st);
        String date = pickDate(form, 25);
        // Online needs video or audio chosen, which this form lacks here, so the offline way is
        // taken afterwards.
        click(form, R.id.ll_online);
        click(form, R.id.fabu_luyan_finishBt);
        assertEquals("请选择视频或音频", lastToast());
        click(form, R.id.ll_offline);
        click(form, R.id.fabu_luyan_finishBt);
        // With offline chosen, the next missing part is the purpose.
        assertEquals("请选择调研目的", lastToast());
        click(form, R.id.temp);
        enterPurpose(form, "了解创新药管线进度");
        click(form, R.id.fabu_luyan_finishBt);
        settle();
        click(dialogWith(R.id.fabu_sucess_comitBt).findViewById(R.id.fabu_sucess_comitBt));
        Activity mine = openStarted(MeFaBuActivity.class);
        settle();
        // The same padding of the month as in the meeting test, this time with day 25.
        String when = String.format("%02d月%02d日", Integer.parseInt(date.replaceAll(".*年(\\d+)月.*", "$1")), 25);
        String row = SecretaryTest.rowOf(mine.findViewById(R.id.mylistview), when);
        assertTrue(row, row.contains("调研远山医药") && row.contains("审核中"));
    }

    /** I5: the company search finds by name; an unknown name shows the no-result hint. */
    @Test
    public void surveyCompanySearch() {
        login("zhaomin", "123456");
        Activity form = open(FaBuDiaoYanActivity.class);
        // On this form the company row opens the company search screen.
        click(form, R.id.ll_mt);
        Intent started = nextIntentOf(SearchDiaoyanComActivity.class);
        Activity search = open(started);
        searchCompany(search, "不存在的公司");
        // A name with no match makes the no-result view visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.noactivity).getVisibility());
        searchCompany(search, "蓝图");
        clickRow(findText(search.findViewById(R.id.company_list), "蓝图新能源"));
        returnTo(form, search, started);
        // The chosen company's name comes back into the form's company row.
        assertTrue(screenTexts(form), ((TextView) form.findViewById(R.id.tv_mt)).getText().toString().equals("蓝图新能源"));
    }

    /** Types into the company search screen's box and searches. */
    static void searchCompany(Activity search, String text) {
        EditText box = (EditText) search.findViewById(R.id.ed_serach);
        box.setText(text);
        // Sends the keyboard's search action, as the search key would, and then settles so the
        // results are shown.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** I6: a returned application opens filled in with its media type; a new date, purpose and company are sent and it goes back to review. */
    @Test
    public void editReturnedSurveyApplication() {
        login("zhangwei", "123456");
        MeFaBuActivity mine = open(MeFaBuActivity.class);
        View list = mine.findViewById(R.id.mylistview);
        // menuOf returns the row's action texts by position: 0 opens the edit form here, 2 shares
        // and 3 withdraws in the publications test.
        java.util.List<TextView> menu = menuOf(list, "调研远山医药");
        click(menu.get(0));
        Intent started = nextIntentOf(XiuGaiDiaoYanActivity.class);
        Activity form = open(started);
        String shown = screenTexts(form);
        assertTrue(shown, shown.contains("远山医药") && shown.contains("集采影响与新药上市节奏（提纲待完善）。"));
        // On the edit form the date row is `tv_st`, while the new-application form uses `ll_st`.
        click(form, R.id.tv_st);
        String date = pickDate(form, 9);
        click(form, R.id.temp);
        enterPurpose(form, "集采影响、新药上市节奏与海外授权");
        click(form, R.id.ll_mt);                                  // another company, picked on the search screen
        Intent pick = nextIntentOf(SearchDiaoyanComActivity.class);
        Activity search = open(pick);
        searchCompany(search, "星海");
        clickRow(findText(search.findViewById(R.id.company_list), "星海科技"));
        returnTo(form, search, pick);
        // online: the loaded media type (video) shows chosen, and is taken as chosen
        click(form, R.id.ll_online);
        click(form, R.id.fabu_luyan_finishBt);
        settle();
        assertEquals(form.getString(R.string.change_sussessful), lastToast());
        idleFor(1100);
        assertTrue(form.isFinishing());
        // The list view read before editing is reused, because returning refreshes the same
        // screen's list.
        returnTo(mine, form, started);
        settle();
        // The row is found again by its new padded date, which shows the edit changed the date.
        String when = String.format("%02d月%02d日", Integer.parseInt(date.replaceAll(".*年(\\d+)月.*", "$1")), 9);
        String row = SecretaryTest.rowOf(list, when);
        assertTrue(row, row.contains("调研星海科技") && row.contains("审核中"));
    }

    /** The organization's roadshow list (我的发布, 路演 tab), row tapped: the meeting's audit detail. */
    static Activity meetingDetail(String title) {
        // A new list is opened on each call, so the detail reflects the current server state.
        Activity mine = open(ComFaBuActivity.class);
        click(mine, R.id.luyan);
        clickRow(rowView(mine.findViewById(R.id.mylistview), title));
        return openStarted(FaBuDetailsAuditPassActivity.class);
    }

    /** I7: a passed meeting's detail shows its state and company, opens the company page, shares by SMS and opens the public page. */
    @Test
    public void passedMeetingDetailCompanyShareAndPage() {
        login("lina", "123456");
        Activity detail = meetingDetail("星海科技2024年度业绩说明会");
        String shown = screenTexts(detail);
        assertTrue(shown, shown.contains("审核通过") && shown.contains("星海科技") && shown.contains("电子"));
        click(detail, R.id.ChiNameAbbr);
        // The company page is started with the company's unitId extra.
        assertEquals(1, nextIntentOf(ComHomePageActivity.class).getIntExtra("unitId", 0));
        click(detail, R.id.invite);
        // The share dialog's SMS option starts an ACTION_SENDTO intent whose sms_body carries the
        // meeting title.
        click(dialogWith(R.id.layoutMsg).findViewById(R.id.layoutMsg));
        Intent sms = SecretaryTest.nextIntentWithAction(Intent.ACTION_SENDTO);
        assertTrue(sms.getStringExtra("sms_body").contains("星海科技2024年度业绩说明会"));
        click(detail, R.id.jion);
        // Joining goes through TransitionActivity with the meeting's RoadShowID.
        assertEquals(101, nextIntentOf(TransitionActivity.class).getIntExtra("RoadShowID", 0));
    }

    /** I7: a meeting under review shows so, and refuses invitations and edits; a passed survey application shows its company and applicant. */
    @Test
    public void auditStatesOfMeetingAndSurvey() {
        login("lina", "123456");
        Activity detail = meetingDetail("星海科技新品发布路演");
        assertTrue(screenTexts(detail).contains("审核中"));
        // A meeting under review refuses both invitations and edits, each with its own
        // string-resource toast.
        click(detail, R.id.invite);
        assertEquals(detail.getString(R.string.no_invita_no_approved_meetting), lastToast());
        click(detail, R.id.modify);
        assertEquals(detail.getString(R.string.change_pending_meetting), lastToast());

        // A second account is used to check a passed survey application's detail.
        login("zhangwei", "123456");
        MeFaBuActivity mine = open(MeFaBuActivity.class);
        clickRow(rowView(mine.findViewById(R.id.mylistview), "调研星海科技：5G模组需求展望"));
        Activity survey = openStarted(FaBuDiaoYanAuditPassActivity.class);
        String shown = screenTexts(survey);
        assertTrue(shown, shown.contains("审核通过") && shown.contains("星海科技股份有限公司") && shown.contains("晨光资本 张伟"));
        click(survey, R.id.UnitName);
        assertEquals(1, nextIntentOf(ComHomePageActivity.class).getIntExtra("unitId", 0));
    }

    /**
     * A user reserves a meeting (type 1) or survey (2) from their own phone; already reserved is fine.
     * Whether this made the reservation (so that {@link #unreserveElsewhere} puts things back).
     */
    static boolean reserveElsewhere(String account, int type, int id) {
        try {
            // Type 1 uses the roadshow appointment call; any other type uses the survey call.
            reservation(account, type, id, type == 1 ? "RoadShow/RoadShowAppointment" : "Survey/SurveyAppointment");
            return true;
        } catch (AssertionError already) {
            assertTrue(already.getMessage(), already.getMessage().contains("已预约"));
            return false;
        }
    }

    static void unreserveElsewhere(String account, int type, int id) {
        reservation(account, type, id, type == 1 ? "RoadShow/CancelReserveRoadShow" : "Survey/CancelReserveSurvey");
    }

    private static void reservation(String account, int type, int id, String method) {
        // The session array gives the value passed as serverCall's second argument (who[0]) and
        // the user id as text (who[1]).
        String[] who = SecretaryTest.session(account);
        java.util.Map<String, Object> p = new java.util.HashMap<>();
        // The id key depends on the type, matching the method chosen by the callers.
        p.put(type == 1 ? "RoadShowID" : "SurveyID", id);
        p.put("UserId", Integer.parseInt(who[1]));
        p.put("UserAttendWay", 1);
        SecretaryTest.serverCall(method, who[0], Integer.parseInt(who[1]), p);
    }

    /** lina's meeting 星海科技投资者开放日, its statistics opened from its detail. */
    static Activity openDayStatistics() {
        // The statistics screen is reached through the meeting detail's statistics button.
        login("lina", "123456");
        click(meetingDetail("星海科技投资者开放日"), R.id.statistics);
        return openStarted(StatisticsActivity.class);
    }

    /** I8: a meeting's statistics list who reserved, attended and watched the replay; a person opens their page. */
    @Test
    public void meetingStatistics() {
        // A reservation made as another account puts that person into the reserved list.
        boolean reserved = reserveElsewhere("chenchen", 1, 105);
        Activity stats = openDayStatistics();
        String shown = screenTexts(stats);
        assertTrue(shown, shown.contains("预约人数") && shown.contains("陈晨"));
        clickRow(rowView(stats.findViewById(R.id.listview), "陈晨"));
        assertEquals(5, nextIntentOf(UserActivity.class).getIntExtra("userId", 0));
        // That person reserved but did not attend, so the attendees tab no longer lists them.
        click(stats, R.id.join);
        settle();
        shown = screenTexts(stats);
        assertTrue(shown, shown.contains("参会人数") && !shown.contains("陈晨"));
        click(stats, R.id.look_back);
        settle();
        assertTrue(screenTexts(stats).contains("回看人数"));
        // Only a reservation this test made is cancelled, so one that already existed is kept.
        if (reserved) unreserveElsewhere("chenchen", 1, 105);
    }

    /** I9: my publications from the Me tab; an item under review is withdrawn, a passed one is shared, and withdrawing it offers a call. */
    @Test
    public void myPublicationsCancelShareCall() {
        login("zhangwei", "123456");
        MainActivity main = launch();
        click(main, R.id.app_bottom_meRl);
        // Publications are reached the way a user would, through the Me tab.
        click(main, R.id.me_fabuLy);
        MeFaBuActivity mine = openStarted(MeFaBuActivity.class);
        View list = mine.findViewById(R.id.mylistview);
        assertTrue(texts(list).contains("调研蓝图新能源"));
        // Menu entry 3 on an item under review withdraws it once the dialog is confirmed.
        click(menuOf(list, "调研蓝图新能源").get(3));
        click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
        settle();
        assertFalse(texts(list).contains("调研蓝图新能源"));
        // A new list instance confirms that the server dropped the item, not only the screen.
        assertFalse("gone on the server too", texts(open(MeFaBuActivity.class).findViewById(R.id.mylistview)).contains("调研蓝图新能源"));

        click(menuOf(list, "调研星海科技：5G模组需求展望").get(2));
        click(dialogWith(R.id.layoutMsg).findViewById(R.id.layoutMsg));
        assertTrue(SecretaryTest.nextIntentWithAction(Intent.ACTION_SENDTO).getStringExtra("sms_body").contains("调研星海科技：5G模组需求展望"));
        // For a passed item, entry 3 leads to a call instead: confirming starts a dial intent, and
        // the item stays listed.
        click(menuOf(list, "调研星海科技：5G模组需求展望").get(3));
        click(dialogWith(R.id.comfirm_btn).findViewById(R.id.comfirm_btn));
        assertEquals("tel:4000000000", SecretaryTest.nextIntentWithAction(Intent.ACTION_DIAL).getDataString());
        assertTrue(texts(list).contains("调研星海科技：5G模组需求展望"));
    }

    /** I8: a person tapped on the statistics right after another tab is chosen, before its list arrives, is the one shown. */
    @Test
    public void statisticsRowTappedWhileTheTabLoads() {
        boolean reserved = reserveElsewhere("chenchen", 1, 105);
        Activity stats = openDayStatistics();
        // The row is captured from the first tab before the switch.
        View row = rowView(stats.findViewById(R.id.listview), "陈晨");
        // The tab is switched by performClick, and the captured row is tapped at once with no
        // settle in between, so the tap lands while the new list is still loading.
        stats.findViewById(R.id.join).performClick();
        clickRow(row);
        assertEquals(5, nextIntentOf(UserActivity.class).getIntExtra("userId", 0));
        if (reserved) unreserveElsewhere("chenchen", 1, 105);
    }
}
