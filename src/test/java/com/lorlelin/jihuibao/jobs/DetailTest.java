package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.home.activity.diaoyan.DiaoYanDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.luyan.LuYanDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs E1-E16: a roadshow's and a survey's detail page, reached through TransitionActivity. */
public class DetailTest extends JobTest {

    /**
     * Each frame moves the clock by its length. The pull-to-refresh header's endless "breathing"
     * balls step every 10 ms, so with frames longer than that a shown header keeps the main looper
     * busy for ever; 1 ms frames let it rest.
     */
    @org.junit.Before
    public void shortFrames() {
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
    }

    // ---- steps shared with CompanyTest ----------------------------------------------------------


    /** The screen TransitionActivity opens once the server answered (at least 500 ms after start). */
    static Activity through(Activity transition) {
        awaitNext(transition);
        return follow(transition);
    }

    /** Waits until TransitionActivity hands on, and returns the intent it started (still queued). */
    static Intent awaitNext(Activity transition) {
        assertTrue(transition instanceof TransitionActivity);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            Intent next = shadowOf(transition).peekNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("TransitionActivity opened nothing:\n" + screenTexts(transition));
    }

    /** The row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row \"" + text + "\" in\n" + texts(list));
    }


    /** Lets the server answer and the screen redraw. */
    static void answer() {
        settle();
        idleFor(300);
    }

    /** The simple class name of the screen an intent opens. */
    static String name(Intent i) {
        return i == null || i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The screen the activity started last, by its simple class name. */
    static String startedClass(Activity from) {
        return name(nextIntent(from));
    }

    /** A detail page as a list opens it: TransitionActivity with the roadshow's id. */
    static Activity roadshow(int id) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransitionActivity.class);
        i.putExtra("RoadShowID", id);
        return through(open(i));
    }

    static Activity survey(int id) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransitionActivity.class);
        i.putExtra("SurveyID", id);
        return through(open(i));
    }

    /** Writes into the comment popup the detail page shows, and sends it. */
    static void send(String text, boolean anonymous) {
        View popup = dialog();
        ((EditText) popup.findViewById(R.id.etInput)).setText(text);
        if (anonymous) click(popup.findViewById(R.id.ll_anonymous));
        click(popup.findViewById(R.id.tvAnnoune));
        answer();
    }

    /** Calls the server as another client of it would (setup and clean-up only); returns its answer. */
    static String call(String method, int userId, String parameters) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(jihuibao.stubserver.StubServer.url() + "/" + method).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"UserId\":" + userId + ",\"Parameters\":" + parameters + "}").getBytes("UTF-8"));
            java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
            java.io.InputStream in = c.getInputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
            return new String(o.toByteArray(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void postComments(String method, int mainId, int userId, String prefix, int count) {
        for (int n = 1; n <= count; n++) {
            String answer = call(method, userId, "{\"MainId\":" + mainId + ",\"PostText\":\"" + prefix + n + "\"}");
            assertTrue(answer, answer.contains("\"code\":1"));
        }
    }

    // ---- roadshows ------------------------------------------------------------------------------

    /** E1: home list → roadshow detail with its related items; a related item opens its own detail. */
    @Test
    public void roadshowDetailFromHome() {
        MainActivity main = launch();
        tapText(main, "远山医药创新药管线交流会");
        Activity detail = through(follow(main));
        assertTrue(detail instanceof LuYanDetailActivity);
        String shown = screenTexts(detail);
        assertTrue(shown, shown.contains("远山医药创新药管线交流会") && shown.contains("主讲人：周杰")
                && shown.contains("远山医药") && shown.contains("介绍三款临床阶段创新药"));
        assertEquals("预约", ((TextView) detail.findViewById(R.id.tvYuYue)).getText().toString());
        // related items: another roadshow opens its own detail, with its comments
        tapText(detail.findViewById(R.id.layoutTuijian), "星海科技2024年度业绩说明会");
        Activity other = through(follow(detail));
        shown = screenTexts(other);
        assertTrue(shown, shown.contains("星海科技2024年度业绩说明会") && shown.contains("请问今年综合毛利率的预期是多少？")
                && shown.contains("立即参会"));
    }

    /** E1: what TransitionActivity answers for levels 1-3 (the detail, then a login / verify / no-permission prompt) and 4 (the replay). */
    @Test
    public void roadshowLevelAnswers() {
        // 103 is a replay the sponsor opened to brokers only
        Activity detail = roadshow(103);
        assertTrue(detail instanceof LuYanDetailActivity);
        tapShown(detail.findViewById(R.id.tvYuYue));
        assertEquals("LoginActivity", startedClass(detail));

        login("wangqiang", "123456");   // not verified
        detail = roadshow(103);
        tapShown(detail.findViewById(R.id.tvYuYue));
        assertTrue(texts(dialog()), texts(dialog()).contains("实名认证"));

        login("lina", "123456");        // verified, but a listed company's staff
        detail = roadshow(103);
        tapShown(detail.findViewById(R.id.tvYuYue));
        assertEquals("主办方已设置权限，您暂时无法访问", lastToast());

        login("zhangwei", "123456");    // a broker's researcher: straight to the replay
        Activity replay = roadshow(103);
        assertEquals("ReplayActivity", replay.getClass().getSimpleName());
        assertEquals(103, replay.getIntent().getIntExtra("RoadShowID", 0));
    }

    /** E2: reserve a roadshow offered online and offline, switch the way, cancel. */
    @Test
    public void reserveSwitchAndCancelRoadshow() {
        login("zhangwei", "123456");
        Activity detail = roadshow(104);
        TextView btn = detail.findViewById(R.id.tvYuYue);
        assertEquals("预约", btn.getText().toString());
        reserveSwitchAndCancel(btn);
        assertEquals("预约", ((TextView) roadshow(104).findViewById(R.id.tvYuYue)).getText().toString());
    }

    /** Reserves offline (after a refused confirm with no way), switches to online, then cancels. */
    private static void reserveSwitchAndCancel(TextView btn) {
        tapShown(btn);
        View ways = dialog();
        click(ways.findViewById(R.id.btnConfirm));          // no way chosen
        assertEquals("请选择", lastToast());
        click(ways.findViewById(R.id.iv2));                 // offline
        click(ways.findViewById(R.id.btnConfirm));
        answer();
        assertTrue(texts(dialog()), texts(dialog()).contains("预约成功"));
        click(dialog().findViewById(R.id.parent));
        answer();
        assertEquals("取消预约", btn.getText().toString());

        tapShown(btn);                                      // reserved offline: offer online
        View change = dialog();
        assertTrue(texts(change), texts(change).contains("改为线上预约"));
        click(change.findViewById(R.id.ll_changeyuyue));
        click(change.findViewById(R.id.btnConfirm));
        answer();
        assertEquals("修改成功", lastToast());

        tapShown(btn);                                      // the server now holds online
        change = dialog();
        assertTrue(texts(change), texts(change).contains("改为线下预约"));
        click(change.findViewById(R.id.ll_cancelyuyue));
        click(change.findViewById(R.id.btnConfirm));
        answer();
        assertEquals("取消预约成功", lastToast());
        assertEquals("预约", btn.getText().toString());
    }

    /** E2: a roadshow with one way is reserved at once, and cancelled after a confirmation. */
    @Test
    public void reserveAndCancelOneWayRoadshow() {
        login("zhaomin", "123456");
        Activity detail = roadshow(102);
        TextView btn = detail.findViewById(R.id.tvYuYue);
        tapShown(btn);
        answer();
        assertTrue(texts(dialog()), texts(dialog()).contains("预约成功"));
        assertEquals("取消预约", ((TextView) roadshow(102).findViewById(R.id.tvYuYue)).getText().toString());
        tapShown(btn);
        View confirm = dialog();
        click(confirm.findViewById(R.id.cancel_btn));       // changed her mind: still reserved
        assertEquals("取消预约", btn.getText().toString());
        tapShown(btn);
        click(dialog().findViewById(R.id.comfirm_btn));
        answer();
        assertEquals("取消预约成功", lastToast());
        assertEquals("预约", ((TextView) roadshow(102).findViewById(R.id.tvYuYue)).getText().toString());
    }

    /** E3: comment, reply anonymously; the server then lists both; an empty comment is refused. */
    @Test
    public void commentAndReplyOnRoadshow() {
        login("zhangwei", "123456");
        Activity detail = roadshow(110);
        tapShown(detail.findViewById(R.id.ivPl));
        send("   ", false);
        assertEquals("请输入有效内容", lastToast());
        send("芯片产线良率目前如何？", false);
        View comments = detail.findViewById(R.id.layoutCharge);
        assertTrue(texts(comments), texts(comments).contains("芯片产线良率目前如何？") && texts(comments).contains("张伟"));
        tapText(comments, "回复");
        send("能否介绍扩产节奏？", true);
        assertTrue(texts(comments), texts(comments).contains("能否介绍扩产节奏？") && texts(comments).contains("匿名用户"));

        comments = roadshow(110).findViewById(R.id.layoutCharge);
        String shown = texts(comments);
        assertTrue(shown, shown.indexOf("芯片产线良率目前如何？") < shown.indexOf("匿名用户")
                && shown.indexOf("匿名用户") < shown.indexOf("能否介绍扩产节奏？"));
    }

    /** E3: a guest reads the comments page by page; an anonymous avatar shows a tip, a named one the user. */
    @Test
    public void guestPagesThroughRoadshowComments() {
        postComments("RoadShow/AddRoadShowComment", 109, 3, "策略会问题", 21);
        Activity detail = roadshow(109);
        ViewGroup comments = detail.findViewById(R.id.layoutCharge);
        assertEquals(20, comments.getChildCount());
        assertFalse(texts(comments).contains("策略会问题1\n"));
        tapShown(detail.findViewById(R.id.tvMore));
        answer();
        assertEquals(21, comments.getChildCount());
        assertTrue(texts(comments).contains("策略会问题1\n"));
        assertFalse(detail.findViewById(R.id.tvMore).isShown());

        detail = roadshow(101);
        comments = detail.findViewById(R.id.layoutCharge);
        click(row(comments, "匿名用户").findViewById(R.id.ivCreatorImage));
        assertEquals(null, nextIntent(detail));
        assertTrue(texts(dialog()), texts(dialog()).contains("该用户为匿名用户，无法查看其资料"));
        click(row(comments, "张伟").findViewById(R.id.ivCreatorImage));
        Activity user = follow(detail);
        assertEquals(1, user.getIntent().getIntExtra("userId", 0));
        tapShown(detail.findViewById(R.id.ivPl));                // a guest who wants to comment logs in first
        assertEquals("LoginActivity", startedClass(detail));
    }

    /** E4: share a roadshow by SMS, into the app's chat, and to WeChat (not installed: nothing sent). */
    @Test
    public void shareRoadshow() {
        Activity detail = roadshow(102);
        tapShown(detail.findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutMsg));
        Intent sms = nextIntent(detail);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("我在集汇宝报名了“远山医药创新药管线交流会”，一起来参加吧！", sms.getStringExtra("sms_body"));
        tapShown(detail.findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutFriend));
        Intent chat = nextIntent(detail);
        assertEquals("ContactsActivity", name(chat));
        assertTrue(chat.getBooleanExtra("needShare", false));
        assertTrue(chat.getStringExtra("shareContent"), chat.getStringExtra("shareContent").startsWith("远山医药创新药管线交流会:介绍三款"));
        tapShown(detail.findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutWeiXin));
        idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenTexts(detail).contains("远山医药创新药管线交流会"));
    }

    /** E5, E6: participants → a participant's page; the company's page. */
    @Test
    public void roadshowParticipantsAndCompany() {
        Activity detail = roadshow(102);
        tapShown(detail.findViewById(R.id.layoutUser));
        Activity people = follow(detail);
        assertTrue(screenTexts(people), screenTexts(people).contains("周杰"));
        tapText(people, "周杰");
        Activity user = follow(people);
        assertEquals(7, user.getIntent().getIntExtra("userId", 0));
        assertTrue(screenTexts(user), screenTexts(user).contains("周杰"));

        tapShown(detail.findViewById(R.id.liajie_tv));
        Activity company = follow(detail);
        assertTrue(screenTexts(company), screenTexts(company).contains("远山医药(300202)"));
    }

    /** E7: ask to survey the roadshow's company: a broker's researcher gets the form, others a prompt. */
    @Test
    public void askToSurveyRoadshowCompany() {
        Activity detail = roadshow(102);
        tapShown(detail.findViewById(R.id.dianyan_tv));
        assertEquals("LoginActivity", startedClass(detail));

        login("lina", "123456");
        detail = roadshow(102);
        tapShown(detail.findViewById(R.id.dianyan_tv));
        assertEquals("调研仅对机构投资者开放", lastToast());
        assertEquals(null, nextIntent(detail));

        login("zhangwei", "123456");
        detail = roadshow(102);
        tapShown(detail.findViewById(R.id.dianyan_tv));
        Activity form = follow(detail);
        assertEquals("FaBuDiaoYanActivity", form.getClass().getSimpleName());
        assertEquals(2, form.getIntent().getIntExtra("UnitId", 0));
        assertTrue(screenTexts(form), screenTexts(form).contains("远山医药"));
        // a company that takes no surveys offers no button
        assertFalse(roadshow(104).findViewById(R.id.dianyan_tv).isShown());
    }

    /** E8: a guest on a replay's page logs in from it and then enters the replay. */
    @Test
    public void enterReplayAfterLoggingInFromDetail() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransitionActivity.class);
        i.putExtra("RoadShowID", 105);
        // the page is opened here with a handle to pause and resume it around the login
        org.robolectric.android.controller.ActivityController<LuYanDetailActivity> page =
                org.robolectric.Robolectric.buildActivity(LuYanDetailActivity.class, awaitNext(open(i)));
        LuYanDetailActivity detail = page.setup().get();
        answer();
        TextView btn = detail.findViewById(R.id.tvYuYue);
        assertEquals("精彩回看", btn.getText().toString());
        tapShown(btn);
        assertEquals("LoginActivity", startedClass(detail));
        page.pause().stop();
        login("zhangwei", "123456");
        page.restart().resume();
        answer();
        tapShown(btn);
        Intent replay = nextIntent(detail);
        assertEquals("ReplayActivity", name(replay));
        assertEquals(105, replay.getIntExtra("RoadShowID", 0));
        assertEquals(5, replay.getIntExtra("state", 0));
    }

    // ---- surveys --------------------------------------------------------------------------------

    /** E9: home list → survey detail with its related items; a related survey opens its own detail. */
    @Test
    public void surveyDetailFromHome() {
        MainActivity main = launch();
        tapText(main, "调研星海科技：5G模组需求展望");
        Activity detail = through(follow(main));
        assertTrue(detail instanceof DiaoYanDetailActivity);
        String shown = screenTexts(detail);
        assertTrue(shown, shown.contains("调研星海科技：5G模组需求展望") && shown.contains("董事会秘书：李娜")
                && shown.contains("星海科技股份有限公司") && shown.contains("参会人数：不限人数"));
        assertEquals("预约", ((TextView) detail.findViewById(R.id.tvYuYue)).getText().toString());
        tapText(detail.findViewById(R.id.layoutTuijian), "星海科技张江研发中心实地调研");
        Activity other = through(follow(detail));
        shown = screenTexts(other);
        // a company's own field survey that needs the sponsor's check: guests see the city only
        assertTrue(shown, shown.contains("星海科技张江研发中心实地调研") && shown.contains("线下会议地点：上海市")
                && !shown.contains("张江高科路88号") && shown.contains("参会人数：限3人"));
    }

    /** E9: TransitionActivity's answers for a survey: login, under review, no permission, the live room. */
    @Test
    public void surveyLevelAnswers() {
        // 202 is a live survey the sponsor opened to brokers only
        Activity detail = survey(202);
        assertTrue(detail instanceof DiaoYanDetailActivity);
        tapShown(detail.findViewById(R.id.tvYuYue));
        assertEquals("LoginActivity", startedClass(detail));

        login("chenchen", "123456");    // verification under review
        detail = survey(202);
        tapShown(detail.findViewById(R.id.tvYuYue));
        assertTrue(texts(dialog()), texts(dialog()).contains("认证通过后即可获得权限"));

        login("lina", "123456");
        detail = survey(202);
        tapShown(detail.findViewById(R.id.tvYuYue));
        assertEquals("主办方已设置权限，您暂时无法访问", lastToast());

        login("zhangwei", "123456");
        Activity live = survey(202);
        assertEquals("SurveyReplayActivity", live.getClass().getSimpleName());
        assertEquals(202, live.getIntent().getIntExtra("SurveyID", 0));
    }

    /** E10: reserve a survey and cancel it; one offered online and offline: choose a way, switch to the other, cancel. */
    @Test
    public void reserveAndCancelSurvey() {
        login("lina", "123456");
        Activity detail = survey(201);
        TextView btn = detail.findViewById(R.id.tvYuYue);
        tapShown(btn);
        answer();
        assertTrue(texts(dialog()), texts(dialog()).contains("预约成功"));
        click(dialog().findViewById(R.id.parent));
        answer();
        assertEquals("取消预约", btn.getText().toString());
        assertEquals("取消预约", ((TextView) survey(201).findViewById(R.id.tvYuYue)).getText().toString());
        tapShown(btn);
        click(dialog().findViewById(R.id.comfirm_btn));
        answer();
        assertEquals("取消预约成功", lastToast());
        assertEquals("预约", btn.getText().toString());

        detail = survey(208);
        btn = detail.findViewById(R.id.tvYuYue);
        reserveSwitchAndCancel(btn);
        assertEquals("预约", ((TextView) survey(208).findViewById(R.id.tvYuYue)).getText().toString());
    }

    /** E10: sign up for a company's own field survey (then the full address shows), and cancel. */
    @Test
    public void signUpForCompanyFieldSurvey() {
        login("zhangwei", "123456");
        Activity detail = survey(207);
        TextView btn = detail.findViewById(R.id.tvYuYue);
        tapShown(btn);
        answer();
        click(dialog().findViewById(R.id.parent));
        answer();
        assertEquals("取消预约", btn.getText().toString());
        detail = survey(207);
        assertTrue(screenTexts(detail), screenTexts(detail).contains("线下会议地点：广东省深圳市南山区科技园科苑路15号"));
        btn = detail.findViewById(R.id.tvYuYue);
        tapShown(btn);
        click(dialog().findViewById(R.id.comfirm_btn));
        answer();
        assertEquals("取消预约成功", lastToast());
        assertEquals("预约", btn.getText().toString());
        // his request to the survey that needs the company's check is still waiting: city only
        detail = survey(204);
        assertEquals("取消预约", ((TextView) detail.findViewById(R.id.tvYuYue)).getText().toString());
        assertTrue(screenTexts(detail), screenTexts(detail).contains("线下会议地点：上海市\n"));
    }

    /** E11: comment on a survey and reply anonymously; the server then lists both; an empty one is refused. */
    @Test
    public void commentAndReplyOnSurvey() {
        login("zhaomin", "123456");
        Activity detail = survey(201);
        tapShown(detail.findViewById(R.id.ivPl));
        send(" ", false);
        assertEquals("请输入有效内容", lastToast());
        send("5G模组今年出货量预期？", false);
        View comments = detail.findViewById(R.id.layoutCharge);
        assertTrue(texts(comments), texts(comments).contains("5G模组今年出货量预期？") && texts(comments).contains("赵敏"));
        tapText(comments, "回复");
        send("海外客户占比多少？", true);
        assertTrue(texts(comments), texts(comments).contains("海外客户占比多少？") && texts(comments).contains("匿名用户"));

        String shown = texts(survey(201).findViewById(R.id.layoutCharge));
        assertTrue(shown, shown.indexOf("5G模组今年出货量预期？") < shown.indexOf("匿名用户")
                && shown.indexOf("匿名用户") < shown.indexOf("海外客户占比多少？"));
    }

    /** E11: a guest reads a survey's comments page by page, and replies under their comment. */
    @Test
    public void guestPagesThroughSurveyComments() {
        postComments("Survey/AddSurveyComment", 207, 3, "开放日问题", 21);
        Activity detail = survey(207);
        ViewGroup comments = detail.findViewById(R.id.layoutCharge);
        assertEquals(20, comments.getChildCount());
        assertFalse(texts(comments).contains("开放日问题1\n"));
        tapShown(detail.findViewById(R.id.tvMore));
        answer();
        assertEquals(21, comments.getChildCount());
        assertTrue(texts(comments).contains("开放日问题1\n"));
        assertFalse(detail.findViewById(R.id.tvMore).isShown());
        // a reply is shown under its comment
        View first = row((ViewGroup) survey(203).findViewById(R.id.layoutCharge), "渠道库存目前大概几个月？");
        assertTrue(texts(first), texts(first).contains("调研反馈约1.5个月，处于健康水平。"));
        tapShown(detail.findViewById(R.id.ivPl));
        assertEquals("LoginActivity", startedClass(detail));
    }

    /** E12: share a survey by SMS, into the app's chat, and to WeChat (not installed: nothing sent). */
    @Test
    public void shareSurvey() {
        Activity detail = survey(201);
        tapShown(detail.findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutMsg));
        Intent sms = nextIntent(detail);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("我在集汇宝报名了“调研星海科技：5G模组需求展望”，一起来参加吧！", sms.getStringExtra("sms_body"));
        tapShown(detail.findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutFriend));
        Intent chat = nextIntent(detail);
        assertEquals("ContactsActivity", name(chat));
        assertTrue(chat.getStringExtra("shareContent"), chat.getStringExtra("shareContent").startsWith("调研星海科技：5G模组需求展望:"));
        tapShown(detail.findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutPYQ));
        idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenTexts(detail).contains("调研星海科技：5G模组需求展望"));
    }

    /** E13, E14: a survey's participants → a participant's page; the company's page. */
    @Test
    public void surveyParticipantsAndCompany() {
        Activity detail = survey(201);
        tapShown(detail.findViewById(R.id.layoutUser));
        Activity people = follow(detail);
        assertTrue(screenTexts(people), screenTexts(people).contains("李娜"));
        tapText(people, "李娜");
        Activity user = follow(people);
        assertEquals(2, user.getIntent().getIntExtra("userId", 0));
        assertTrue(screenTexts(user), screenTexts(user).contains("李娜"));

        tapShown(detail.findViewById(R.id.liajie_tv));
        Activity company = follow(detail);
        assertTrue(screenTexts(company), screenTexts(company).contains("星海科技(600101)"));
    }

    /** E15: ask to survey the same company: an unverified user is asked to verify, a broker gets the form. */
    @Test
    public void askToSurveySurveyCompany() {
        login("wangqiang", "123456");
        Activity detail = survey(201);
        tapShown(detail.findViewById(R.id.dianyan_tv));
        assertTrue(texts(dialog()), texts(dialog()).contains("实名认证"));
        assertEquals(null, nextIntent(detail));

        login("zhaomin", "123456");
        detail = survey(201);
        tapShown(detail.findViewById(R.id.dianyan_tv));
        Activity form = follow(detail);
        assertEquals("FaBuDiaoYanActivity", form.getClass().getSimpleName());
        assertEquals(1, form.getIntent().getIntExtra("UnitId", 0));
        assertTrue(screenTexts(form), screenTexts(form).contains("星海科技"));
    }

    /** E16: a guest on a survey replay's page logs in from it and then enters the replay. */
    @Test
    public void enterSurveyReplayAfterLoggingInFromDetail() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransitionActivity.class);
        i.putExtra("SurveyID", 203);
        org.robolectric.android.controller.ActivityController<DiaoYanDetailActivity> page =
                org.robolectric.Robolectric.buildActivity(DiaoYanDetailActivity.class, awaitNext(open(i)));
        DiaoYanDetailActivity detail = page.setup().get();
        answer();
        TextView btn = detail.findViewById(R.id.tvYuYue);
        assertEquals("精彩回看", btn.getText().toString());
        tapShown(btn);
        assertEquals("LoginActivity", startedClass(detail));
        page.pause().stop();
        login("zhaomin", "123456");
        page.restart().resume();
        answer();
        tapShown(btn);
        Intent replay = nextIntent(detail);
        assertEquals("SurveyReplayActivity", name(replay));
        assertEquals(203, replay.getIntExtra("SurveyID", 0));
        assertEquals(5, replay.getIntExtra("state", 0));
    }
}
