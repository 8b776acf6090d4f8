package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gensee.room.RtSdk;
import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayNewActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayNewActivity;
import com.lorlelin.jihuibao.models.home.activity.search.NewSearchListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs F1-F10: the live room and replay players (ReplayActivity, SurveyReplayActivity and the
 * essence players ReplayNewActivity, SurveyReplayNewActivity) on the Gensee stand-in. The phone's
 * network reaches them as the system's connectivity broadcast.
 */
public class PlayerTest extends JobTest {

    // ---- steps ----------------------------------------------------------------------------------

    /** The phone's networks as the system reports them: "WIFI" and/or "MOBILE", connected. */
    static void phone(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        if (mobile) addNetwork(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE");
        if (wifi) addNetwork(cm, ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    /** The networks change while a player is open: the system's connectivity broadcast reaches it. */
    static void network(boolean wifi, boolean mobile) {
        phone(wifi, mobile);
        connectivityBroadcast();
    }

    /**
     * The system's connectivity broadcast, and the player's answer to it (the stand-in room and
     * recordings answer on the main thread; the loading cover goes 500 ms after the room's audio).
     * It is sticky: a receiver registered later gets it right after registering, which is when a
     * player opened later gets it (started).
     */
    static void connectivityBroadcast() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        idleFor(600);
    }

    private static void addNetwork(ConnectivityManager cm, int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(type + 100), info);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The screen TransitionActivity opens once the server answered (at least 500 ms after start). */
    static Activity through(Activity transition) {
        assertTrue(transition instanceof TransitionActivity);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            Intent next = shadowOf(transition).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("TouYanPianHaoActivity")) {
                nextIntent(transition);                 // the research-preference page home opens on its own
                continue;
            }
            if (next != null) return follow(transition);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("TransitionActivity opened nothing:\n" + screenTexts(transition));
    }

    /** →TR as a list row does it: TransitionActivity for this roadshow ("RoadShowID") or survey ("SurveyID"), then what it opens. */
    static Activity item(String key, int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TransitionActivity.class);
        i.putExtra(key, id);
        return started(through(open(i)));
    }

    /** The player once the network broadcast reached it and the room or the recording answered. */
    static Activity started(Activity player) {
        connectivityBroadcast();
        return player;
    }

    /** The TransitionActivity a home row opened (home may also open the research-preference page on its own). */
    static Activity transitionFrom(Activity main) {
        for (Intent i = nextIntent(main); i != null; i = nextIntent(main)) {
            if (i.getComponent().getClassName().equals(TransitionActivity.class.getName())) return open(i);
        }
        throw new AssertionError("no TransitionActivity started");
    }

    /** An essence as the search page's 速览 row opens it (→ES), and the player TransitionActivity then opens. */
    static Activity essence(String keyword, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewSearchListActivity.class);
        i.putExtra("keyword", keyword);
        i.putExtra("content", keyword);
        Activity search = open(i);
        tapText(search.findViewById(R.id.layoutSuLanItem), title);
        settle();
        return started(through(follow(search)));
    }


    /** Taps a view that is shown (a hidden control takes no tap). */
    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no such view", v);
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), v.isShown());
        click(v);
        idleFor(300);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /** The recording's clock as the player shows it, e.g. "00:03". */
    static String clock(Activity player) {
        return text(player, R.id.tv_current_time).replace("/", "").trim();
    }

    /** Where the progress bar stands (ms into the recording). */
    static int position(Activity player) {
        return ((SeekBar) player.findViewById(R.id.mSeekBarPlayViedo)).getProgress();
    }

    /** True when the recording moves on while time passes. */
    static boolean advances(Activity player) {
        int before = position(player);
        idleFor(2000);
        return position(player) > before;
    }

    /** Drags the progress bar to this position (ms) and lets go. */
    static void drag(Activity player, int position) {
        SeekBar bar = player.findViewById(R.id.mSeekBarPlayViedo);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(position);
        l.onStopTrackingTouch(bar);
        idleFor(10);
    }

    /** Text of the highlighted item in the intro tab's video switcher. */
    static String playingItem(Activity player) {
        ViewGroup items = player.findViewById(R.id.activiti_replay_essences_ll);
        int red = player.getResources().getColor(R.color.df3031);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView tv = items.getChildAt(i).findViewById(R.id.show_essences_item_tv);
            if (tv.getCurrentTextColor() == red) return tv.getText().toString();
        }
        return null;
    }

    /** The comment input popup the comment panels open, its text typed and sent. */
    static void sendInPopup(String text, boolean anonymous) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no input popup", popup);
        assertTrue(popup.isShowing());
        View v = popup.getContentView();
        if (anonymous) click(v.findViewById(R.id.ll_anonymous));
        ((EditText) v.findViewById(R.id.pupowindoww_etInput)).setText(text);
        idleFor(1000);                                  // the send button ignores a second tap within 1 s
        click(v.findViewById(R.id.tvAnnoune));
    }

    /** Waits until the view shows this text (a server answer drawn), or fails with what it shows. */
    static void shows(View v, String text) {
        assertTrue(texts(v), waitFor(() -> texts(v).contains(text)));
    }

    // ---- F1: a roadshow live --------------------------------------------------------------------

    /** F1: home → a live roadshow → the live room: joined, hands-up offered, audio only, slides; no summary while live. */
    @Test
    public void watchRoadshowLiveFromHome() {
        login("zhangwei", "123456");
        phone(true, false);
        MainActivity main = launch();
        tapText(main.findViewById(R.id.ll_add_dyly), "星海科技2024年度业绩说明会");
        Activity live = started(through(transitionFrom(main)));
        assertEquals(ReplayActivity.class, live.getClass());
        assertFalse("still loading", shown(live, R.id.play_bg_anima));   // the room confirmed its audio
        assertTrue(shown(live, R.id.layoutLive));                         // the room takes raised hands
        assertFalse(shown(live, R.id.layoutReplay));                      // no recording bar live
        assertFalse(shown(live, R.id.jiyao_ib));                          // the summary comes with the replay
        assertTrue(screenTexts(live).contains("公司管理层解读年度经营业绩"));

        click(live, R.id.cbMusic);                                        // audio only: the video gives way to a cover
        assertTrue(shown(live, R.id.ivCover));

        tap(live, R.id.ppt_ib);                                           // the presenter's slides
        View slides = live.findViewById(R.id.fragment_container1);
        assertTrue(slides.isShown());
        assertTrue(slides.findViewById(R.id.docView).isShown());
        assertFalse("no-slides note shown", slides.findViewById(R.id.layout).isShown());
    }

    /** F1: on mobile data the room waits for the user's go; a lost network leaves it; wifi rejoins. */
    @Test
    public void liveRoomFollowsTheNetwork() {
        login("zhangwei", "123456");
        phone(false, true);
        Activity live = item("RoadShowID", 101);
        idleFor(600);
        assertTrue(shown(live, R.id.play_switch_net));
        assertTrue(screenTexts(live).contains("当前为非WiFi网络，继续播放将消耗流量"));
        assertFalse(shown(live, R.id.layoutLive));                        // not in the room yet
        tap(live, R.id.play_continue);
        settle();
        idleFor(600);
        assertFalse(shown(live, R.id.play_bg_anima));
        assertTrue(shown(live, R.id.layoutLive));

        network(false, false);
        assertTrue(shown(live, R.id.play_get_fail));
        assertTrue(screenTexts(live).contains("视频加载失败"));

        network(true, false);
        idleFor(600);
        assertFalse(shown(live, R.id.play_bg_anima));
        assertTrue(shown(live, R.id.layoutLive));
    }

    // ---- F2: hands up ---------------------------------------------------------------------------

    /** F2: raise a hand, the host opens the mic: speak, mute, turn the camera on, end. */
    @Test
    public void raiseHandSpeakAndEnd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        login("zhangwei", "123456");
        phone(true, false);
        Activity live = item("RoadShowID", 101);
        idleFor(600);
        tap(live, R.id.layoutLive);
        assertTrue(shown(live, R.id.handsUpNotificationView_protait));
        assertTrue(texts(live.findViewById(R.id.handsUpNotificationView_protait)).contains("举手等待中"));
        assertFalse(shown(live, R.id.layoutChat));

        idleFor(RtSdk.HOST_ANSWER_MS);                                    // the host opens the mic
        idleFor(300);
        assertTrue(shown(live, R.id.layoutChat));
        assertFalse(shown(live, R.id.handsUpNotificationView_protait));
        assertTrue(shown(live, R.id.tv_chat));                           // speaking by voice, camera off
        assertFalse(shown(live, R.id.videoViewCast4));

        int white = live.getResources().getColor(R.color.white);
        tap(live, R.id.layoutMic);                                        // sound to the earpiece
        assertTrue(((TextView) live.findViewById(R.id.tvMic)).getCurrentTextColor() != white);
        tap(live, R.id.layoutMic);
        assertEquals(white, ((TextView) live.findViewById(R.id.tvMic)).getCurrentTextColor());

        tap(live, R.id.layoutCamera);                                     // on camera
        assertTrue(shown(live, R.id.videoViewCast4));
        assertFalse(shown(live, R.id.tv_chat));

        tap(live, R.id.ivEnd);
        assertEquals("通话已结束", lastToast());
        assertFalse(shown(live, R.id.layoutChat));
    }

    /** F2: hands up needs the camera and microphone permissions (else: to the app's settings); a raised hand is lowered again. */
    @Test
    public void handsUpNeedsPermissionsAndCanBeLowered() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity live = item("RoadShowID", 101);
        tap(live, R.id.layoutLive);
        assertTrue(texts(dialog()), texts(dialog()).contains("请在设置中开启相关权限"));
        click(dialog().findViewById(R.id.comfirm_btn));
        Intent settings = nextIntent(live);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.lorlelin.jihuibao", settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(live, R.id.layoutLive);                                       // raised, then lowered
        assertTrue(shown(live, R.id.handsUpNotificationView_protait));
        tap(live, R.id.layoutLive);
        assertFalse(shown(live, R.id.handsUpNotificationView_protait));
    }

    // ---- F3: a roadshow replay ------------------------------------------------------------------

    /** F3: a restricted replay for a broker's researcher: plays, pauses, resumes, seeks; summary; at the end its essence follows. */
    @Test
    public void watchRoadshowReplay() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity replay = item("RoadShowID", 103);
        assertEquals(ReplayActivity.class, replay.getClass());
        assertFalse(shown(replay, R.id.play_bg_anima));
        assertEquals("10:00", text(replay, R.id.tvTime));
        assertFalse(shown(replay, R.id.layoutLive));                      // no hands in a recording
        assertTrue(advances(replay));
        assertFalse(clock(replay).equals("00:00"));

        tap(replay, R.id.ivPlay);                                         // pause
        assertTrue(shown(replay, R.id.ivRePlay));
        String at = clock(replay);
        assertFalse(advances(replay));
        assertEquals(at, clock(replay));
        tap(replay, R.id.ivRePlay);                                       // go on
        assertTrue(advances(replay));

        drag(replay, 300000);                                             // seek to 05:00
        idleFor(1000);
        assertTrue(clock(replay), clock(replay).startsWith("05:0"));

        tap(replay, R.id.jiyao_ib);                                       // the summary (view point)
        assertTrue(shown(replay, R.id.fragment_container));
        ShadowWebView web = shadowOf((android.webkit.WebView) replay.findViewById(R.id.fragment_container).findViewById(R.id.webView));
        assertEquals("储能出货量高增", web.getLastLoadDataWithBaseURL().data);

        assertEquals("蓝图新能源储能业务独家视频调研", playingItem(replay));
        drag(replay, 598000);                                             // the recording ends: its essence plays next
        idleFor(2000);
        settle();
        idleFor(600);
        assertEquals("蓝图新能源：储能订单能见度精华片段", playingItem(replay));
        assertTrue(position(replay) < 60000);                            // from its start
    }

    // ---- F4: ask from the play screen -----------------------------------------------------------

    /** F4: the comment panel of the live room: read, ask, reply anonymously; the server keeps them; empty text refused. */
    @Test
    public void askAndReplyOnRoadshowPlayScreen() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity live = item("RoadShowID", 101);
        click(live.findViewById(R.id.pinglun_ib).findViewById(R.id.pinglun_view_ib));
        View panel = live.findViewById(R.id.fragment_container2);
        assertTrue(panel.isShown());
        assertTrue(texts(panel), texts(panel).contains("请问今年综合毛利率的预期是多少？")
                && texts(panel).contains("预计较去年提升1-2个百分点"));

        click(panel.findViewById(R.id.layoutBottom));
        sendInPopup("   ", false);
        assertEquals("请输入有效内容", lastToast());
        sendInPopup("5G模组今年的出货目标是多少？", false);
        ViewGroup list = panel.findViewById(R.id.layoutCharge);
        shows(list, "5G模组今年的出货目标是多少？");
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("5G模组今年的出货目标是多少？")
                && texts(list.getChildAt(0)).contains("张伟"));

        View row = rowWith(list, "海外客户的认证进展如何？");
        tapText(row, "回复");
        sendInPopup("补充：欧洲客户进展如何？", true);
        shows(row, "补充：欧洲客户进展如何？");
        assertTrue(texts(row), texts(row).contains("匿名用户"));

        String shown = comments(item("RoadShowID", 101));                // what the server now holds
        assertTrue(shown, shown.contains("5G模组今年的出货目标是多少？") && shown.contains("补充：欧洲客户进展如何？"));
    }

    /** F2, F4: a user not yet verified is asked to verify before raising a hand or asking; nothing is sent. */
    @Test
    public void unverifiedUserIsAskedToVerify() {
        login("wangqiang", "123456");
        phone(true, false);
        Activity live = item("RoadShowID", 101);
        tap(live, R.id.layoutLive);
        click(shownDialog(R.id.renzheng_nextIv).findViewById(R.id.renzheng_cancleIv));
        idleFor(300);
        assertFalse(shown(live, R.id.handsUpNotificationView_protait));
        assertNull(shownDialog(R.id.renzheng_nextIv));

        click(live.findViewById(R.id.pinglun_ib).findViewById(R.id.pinglun_view_ib));
        View panel = live.findViewById(R.id.fragment_container2);
        click(panel.findViewById(R.id.layoutBottom));
        assertNotNull(shownDialog(R.id.renzheng_nextIv));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The play screen's comment panel, opened, as it reads. */
    static String comments(Activity player) {
        click(player.findViewById(R.id.pinglun_ib).findViewById(R.id.pinglun_view_ib));
        return texts(player.findViewById(R.id.fragment_container2));
    }

    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    // ---- F5: the intro tab ----------------------------------------------------------------------

    /** F5: switch to the essence and back, the company, a survey request, a quick comment, a related item. */
    @Test
    public void introTabOnReplay() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity replay = item("RoadShowID", 105);
        View intro = replay.findViewById(R.id.introduce_fragment_container);
        assertEquals("星海科技投资者开放日", playingItem(replay));
        idleFor(1000);
        tapText(intro, "星海科技开放日：研发中心巡礼");                           // the essence
        settle();
        idleFor(600);
        assertEquals("星海科技开放日：研发中心巡礼", playingItem(replay));
        assertFalse(shown(replay, R.id.play_bg_anima));
        assertTrue(position(replay) < 60000);
        assertTrue(advances(replay));
        idleFor(1000);
        tapText(intro, "星海科技投资者开放日");                                   // back to the whole recording
        settle();
        idleFor(600);
        assertEquals("星海科技投资者开放日", playingItem(replay));

        click(intro.findViewById(R.id.company_name));                          // the company
        Intent company = nextIntent(replay);
        assertEquals("ComHomePageActivity", company.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1, company.getIntExtra("unitId", 0));

        click(intro.findViewById(R.id.dianyan_tv));                            // ask to survey the company
        Intent survey = nextIntent(replay);
        assertEquals("FaBuDiaoYanActivity", survey.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("星海科技", survey.getStringExtra("ChiNameAbbr"));

        click(intro.findViewById(R.id.ivPl));                                  // quick comment
        click(intro.findViewById(R.id.tvAnnoune));
        assertEquals("请输入有效内容", lastToast());
        ((EditText) intro.findViewById(R.id.etInput)).setText("开放日产线自动化程度很高");
        idleFor(1000);
        click(intro.findViewById(R.id.tvAnnoune));
        assertTrue(lastToast(), waitFor(() -> lastToast().equals("提交成功")));
        assertFalse(intro.findViewById(R.id.layoutPinglun).isShown());

        tapText(intro.findViewById(R.id.layoutTuijian), "星海科技芯片产线独家视频调研");   // a related item, →TR
        Intent related = nextIntent(replay);
        assertEquals("TransitionActivity", related.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(110, related.getIntExtra("RoadShowID", 0));

        assertTrue(comments(item("RoadShowID", 105)).contains("开放日产线自动化程度很高"));   // the comment is on the server
    }

    /** F5: only institutional investors may ask for a survey. */
    @Test
    public void surveyRequestOnlyForInvestors() {
        login("lina", "123456");
        phone(true, false);
        Activity replay = item("RoadShowID", 105);
        click(replay.findViewById(R.id.introduce_fragment_container).findViewById(R.id.dianyan_tv));
        assertEquals("调研仅对机构投资者开放", lastToast());
        assertNull(nextIntent(replay));
    }

    // ---- F6: share ------------------------------------------------------------------------------

    /** F6: share from the play screen by SMS, into the app's chat, to WeChat (not installed: nothing sent), and from the intro tab. */
    @Test
    public void shareFromPlayScreen() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity replay = item("RoadShowID", 105);
        tap(replay, R.id.share_ib);
        click(dialog().findViewById(R.id.layoutMsg));
        Intent sms = nextIntent(replay);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("我在集汇宝报名了“星海科技投资者开放日”，一起来参加吧！", sms.getStringExtra("sms_body"));

        tap(replay, R.id.share_ib);
        click(dialog().findViewById(R.id.layoutFriend));
        Intent chat = nextIntent(replay);
        assertEquals("ContactsActivity", chat.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(chat.getBooleanExtra("needShare", false));
        assertEquals("星海科技投资者开放日:参观研发中心与产线，回放开放观看。", chat.getStringExtra("shareContent").trim());

        tap(replay, R.id.share_ib);
        click(dialog().findViewById(R.id.layoutWeiXin));
        idleFor(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleFor(1000);
        assertFalse(shown(replay, R.id.ivRePlay));                      // still playing

        click(replay.findViewById(R.id.introduce_fragment_container).findViewById(R.id.ivShare));
        click(dialog().findViewById(R.id.layoutMsg));
        assertEquals("我在集汇宝报名了“星海科技投资者开放日”，一起来参加吧！", nextIntent(replay).getStringExtra("sms_body"));
    }

    // ---- F7, F8: surveys ------------------------------------------------------------------------

    /** F7: home → a live survey (restricted to investors) → its live room; then a survey replay that plays and pauses. */
    @Test
    public void watchSurveyLiveAndReplay() {
        login("zhangwei", "123456");
        phone(true, false);
        MainActivity main = launch();
        tapText(main.findViewById(R.id.ll_add_dyly), "远山医药独家视频调研：PD-1联用数据");
        Activity live = started(through(transitionFrom(main)));
        assertEquals(SurveyReplayActivity.class, live.getClass());
        assertFalse(shown(live, R.id.play_bg_anima));                     // the room confirmed its audio
        View note = live.findViewById(R.id.fragment_container1).findViewById(R.id.layout);
        assertEquals(View.GONE, note.getVisibility());                    // and opened the presenter's slides
        assertFalse(shown(live, R.id.layoutReplay));
        assertFalse(shown(live, R.id.jiyao_ib));
        assertTrue(screenTexts(live).contains("证券事务代表：周杰"));

        Activity replay = item("SurveyID", 203);
        assertEquals(SurveyReplayActivity.class, replay.getClass());
        assertEquals("10:00", text(replay, R.id.tvTime));
        assertTrue(advances(replay));
        assertFalse(clock(replay).equals("00:00"));                       // the time label moves with the bar
        tap(replay, R.id.ivPlay);
        assertFalse(advances(replay));
        tap(replay, R.id.jiyao_ib);                                       // surveys carry no view point
        assertTrue(texts(replay.findViewById(R.id.fragment_container)).contains("暂无内容"));
    }

    /** F8: read and post comments on the survey play screen; a reply; the server keeps them. */
    @Test
    public void askOnSurveyPlayScreen() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity replay = item("SurveyID", 203);
        click(replay.findViewById(R.id.pinglun_ib).findViewById(R.id.pinglun_view_ib));
        View panel = replay.findViewById(R.id.fragment_container2);
        assertTrue(texts(panel), texts(panel).contains("渠道库存目前大概几个月？") && texts(panel).contains("调研反馈约1.5个月"));
        click(panel.findViewById(R.id.layoutBottom));
        sendInPopup("提价后终端动销有变化吗？", false);
        ViewGroup list = panel.findViewById(R.id.layoutCharge);
        shows(list, "提价后终端动销有变化吗？");
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("提价后终端动销有变化吗？"));
        View row = rowWith(list, "渠道库存目前大概几个月？");
        tapText(row, "回复");
        sendInPopup("春节备货后库存如何？", false);
        shows(row, "春节备货后库存如何？");

        String shown = comments(item("SurveyID", 203));
        assertTrue(shown, shown.contains("提价后终端动销有变化吗？") && shown.contains("春节备货后库存如何？"));
    }

    // ---- F9, F10: essences ----------------------------------------------------------------------

    /** F9: search → 速览 → a roadshow essence plays; switch to another essence; its summary and comments. */
    @Test
    public void watchRoadshowEssence() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity player = essence("蓝图", "蓝图新能源：储能订单能见度精华片段");
        assertEquals(ReplayNewActivity.class, player.getClass());
        assertFalse(shown(player, R.id.play_bg_anima));
        assertEquals("10:00", text(player, R.id.tvTime));
        assertEquals("蓝图新能源：储能订单能见度精华片段", playingItem(player));
        assertTrue(advances(player));
        idleFor(1000);

        tapText(player.findViewById(R.id.introduce_fragment_container), "星海科技开放日：研发中心巡礼");
        settle();
        idleFor(600);
        assertEquals("星海科技开放日：研发中心巡礼", playingItem(player));
        assertFalse(shown(player, R.id.play_bg_anima));

        tap(player, R.id.jiyao_ib);
        ShadowWebView web = shadowOf((android.webkit.WebView) player.findViewById(R.id.fragment_container).findViewById(R.id.webView));
        assertEquals("储能订单排产已至下半年", web.getLastLoadDataWithBaseURL().data);
        click(player.findViewById(R.id.pinglun_ib).findViewById(R.id.pinglun_view_ib));
        assertTrue(texts(player.findViewById(R.id.fragment_container2)).contains("储能订单能见度如何？"));
    }

    /** F9: the essence player, brought back from its saved state after the system dropped the app, shows its essence again. */
    @Test
    public void essencePlayerRestoredFromSavedState() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity player = essence("蓝图", "蓝图新能源：储能订单能见度精华片段");
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(player, saved);
        Activity back = org.robolectric.Robolectric.buildActivity(ReplayNewActivity.class, player.getIntent()).setup(saved).get();
        settle();
        assertTrue(texts(back.findViewById(R.id.introduce_fragment_container)).contains("星海科技开放日：研发中心巡礼"));
    }

    /** F9: a guest who taps an essence is sent to log in first. */
    @Test
    public void guestTappingEssenceLogsIn() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewSearchListActivity.class);
        i.putExtra("keyword", "蓝图");
        i.putExtra("content", "蓝图");
        Activity search = open(i);
        tapText(search.findViewById(R.id.layoutSuLanItem), "蓝图新能源：储能订单能见度精华片段");
        assertEquals("LoginActivity", nextIntent(search).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** F10: search → 速览 → a survey essence plays and pauses; a quick comment (no page opens); its comments; a comment posted, kept on the survey. */
    @Test
    public void watchSurveyEssence() {
        login("zhangwei", "123456");
        phone(true, false);
        Activity player = essence("华岳", "华岳食品：渠道库存与提价传导");
        assertEquals(SurveyReplayNewActivity.class, player.getClass());
        assertFalse(shown(player, R.id.play_bg_anima));
        assertEquals("华岳食品：渠道库存与提价传导", playingItem(player));
        assertTrue(advances(player));
        tap(player, R.id.ivPlay);
        assertFalse(advances(player));

        View intro = player.findViewById(R.id.introduce_fragment_container);
        click(intro.findViewById(R.id.ivPl));                                  // quick comment
        ((EditText) intro.findViewById(R.id.etInput)).setText("提价传导讲得很清楚");
        idleFor(1000);
        click(intro.findViewById(R.id.tvAnnoune));
        assertTrue(lastToast(), waitFor(() -> lastToast().equals("提交成功")));
        assertNull(nextIntent(player));                                        // no participants page

        click(player.findViewById(R.id.pinglun_ib).findViewById(R.id.pinglun_view_ib));
        View panel = player.findViewById(R.id.fragment_container2);
        assertTrue(texts(panel), texts(panel).contains("渠道库存目前大概几个月？"));
        click(panel.findViewById(R.id.layoutBottom));
        sendInPopup("精华里提到的提价幅度是多少？", false);
        shows(panel, "精华里提到的提价幅度是多少？");
        assertTrue(comments(item("SurveyID", 203)).contains("精华里提到的提价幅度是多少？"));   // on the survey, at the server
    }
}
