package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.DiaoYanListActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.home.activity.DiaoyanLuYanActivity;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingActivity;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.ShiPinDiaoYanActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.utils.CacheManager;
import com.lorlelin.jihuibao.widget.banner.Banner;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Home tab jobs C1-C8. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends JobTest.FramesPaused {

    private static MainActivity home() {
        MainActivity main = launch();
        assertTrue(screenTexts(main), waitShown(main, "路演调研", "历史活动"));
        return main;
    }

    /** The screen the given one started last, opened and given time for its data. */
    private static <T extends Activity> T next(Activity from) {
        Intent next = nextIntent(from);
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        T a = open(next);
        frames(300);
        return a;
    }

    /** The banner page showing the given image (1-based), as the user sees it after swiping. */
    private static View bannerPage(Banner banner, int image) {
        ViewPager vp = (ViewPager) banner.getChildAt(0);
        vp.setCurrentItem(image, false);
        frames(50);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            if (c.getLeft() == vp.getScrollX()) return c;
        }
        throw new AssertionError("no banner page " + image);
    }

    /** What the pager's current tab shows. */
    private static String currentTab(ViewPager pager) {
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Pulls the list down from its top by the given distance and lets go, as a finger does. */
    private static void pull(View list, int distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 10; y <= distance; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            frames(16);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + distance, MotionEvent.ACTION_UP, 100, distance, 0));
        frames(100);
    }

    /** Logs in through the login screen (its animations need the frame clock running). */
    static void loginAs(String account) {
        ShadowChoreographer.setPaused(false);
        try {
            login(account, "123456");
        } finally {
            ShadowChoreographer.setPaused(true);
        }
        forgetStartedScreens();
    }

    /** Forgets the screens started so far (by login, the main screen...), so nextIntent sees what comes next. */
    static void forgetStartedScreens() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Registers and logs in a new account through the login screen. */
    static void newAccount() {
        ShadowChoreographer.setPaused(false);
        try {
            registerAccount(freshMobile("139"), "abc123");
        } finally {
            ShadowChoreographer.setPaused(true);
        }
        forgetStartedScreens();
    }

    /** Books a phone meeting through its detail screen (C6), as the logged-in user. */
    private static void book(int telMeetingId, String phone) {
        PhoneMeettingDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", telMeetingId));
        frames(300);
        tapShown(detail.findViewById(R.id.tv_enter));
        assertTrue(waitShown(detail, phone));
    }

    /** A new account, logged in, that has booked this phone meeting. */
    private static void newUserWithBooking(int telMeetingId, String phone) {
        newAccount();
        book(telMeetingId, phone);
    }

    // ---- C1 ----------------------------------------------------------------------------------

    /** C1: a logged-in user's home shows the banner, tiles, upcoming appointments, sections and history. */
    @Test
    public void homeShowsEverySection() {
        newUserWithBooking(1, "4008000001");
        MainActivity main = home();
        String shown = screenTexts(main);
        // tiles
        assertTrue(shown, shown.contains("电话会议") && shown.contains("视频调研") && shown.contains("调研企业"));
        // my upcoming appointments: the meeting just booked
        assertTrue(shown, shown.contains("您有1个活动即将开始") && shown.contains("新能源行业周度电话会"));
        // road shows and surveys now on, phone meetings, and the history feed
        assertTrue(shown, shown.contains("星海科技2024年度业绩说明会") && shown.contains("调研星海科技：5G模组需求展望"));
        assertTrue(shown, shown.contains("医药集采政策解读电话会") && shown.contains("消费复苏专家电话会"));
        // the banner: four slides with their pictures
        Banner banner = main.findViewById(R.id.banner);
        ViewPager vp = (ViewPager) banner.getChildAt(0);
        assertEquals(6, vp.getAdapter().getCount());
        assertTrue(waitFrames(() -> ((ImageView) bannerPage(banner, 1)).getDrawable() != null));
        RecyclerView list = main.findViewById(R.id.lvpt);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(texts(list), waitShown(main, "星海科技投资者开放日", "2025年新能源投资策略会"));
    }

    /** C1: closing "my appointments" hides it, also after a refresh. */
    @Test
    public void appointmentsClose() {
        newUserWithBooking(1, "4008000001");
        MainActivity main = home();
        assertTrue(screenTexts(main).contains("您有1个活动即将开始"));
        tapShown(main.findViewById(R.id.rl_close));
        assertFalse(screenTexts(main).contains("个活动即将开始"));
        // a refresh (tapping the home tab again) keeps it closed
        tapShown(main.findViewById(R.id.app_bottom_homeRl));
        frames(2500);
        assertTrue(waitShown(main, "星海科技2024年度业绩说明会"));
        assertFalse(screenTexts(main).contains("个活动即将开始"));
    }

    /** C1: pulling the list down reloads the sections: a meeting booked meanwhile appears. */
    @Test
    public void pullToRefreshShowsNewBooking() {
        newUserWithBooking(1, "4008000001");
        MainActivity main = home();
        assertTrue(screenTexts(main).contains("您有1个活动即将开始"));
        // a second meeting is booked meanwhile
        book(2, "4008000002");
        assertFalse(screenTexts(main).contains("您有2个活动即将开始"));

        pull(main.findViewById(R.id.lvpt), 700);
        assertTrue(screenTexts(main), waitShown(main, "您有2个活动即将开始"));
    }

    /** C1: with the server out of reach, the sections come from the cache of the last visit. */
    @Test
    public void cachedSectionsShowWhenServerIsDown() {
        // an earlier visit, now closed
        org.robolectric.android.controller.ActivityController<MainActivity> first = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitShown(first.get(), "医药集采政策解读电话会", "历史活动"));
        first.pause().stop().destroy();
        // the app's requests go to a closed port until the test ends
        com.lorlelin.jihuibao.http.okhttp.OkServiceExecute http = com.lorlelin.jihuibao.http.okhttp.OkServiceExecute.getInstance();
        String server = http.url;
        http.url = "http://127.0.0.1:1/";
        Constants.SERVER_URL = "http://127.0.0.1:1";
        try {
            MainActivity main = launch();
            frames(1000);
            String shown = screenTexts(main);
            assertTrue(shown, shown.contains("星海科技2024年度业绩说明会") && shown.contains("医药集采政策解读电话会")
                    && shown.contains("历史活动"));
            assertTrue(((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount() > 1);
        } finally {
            http.url = server;
        }
    }

    /** C1: offline with nothing cached, the retry view shows; retry needs the network back. */
    @Test
    public void noNetworkRetry() {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"slides_cache_key", "Index/GetIndexActivitys", "Index/GetIndexTelMeetingList", "index_getindexhistoryactivitys"}) {
            cache.save(key, new ArrayList<Object>());
        }
        setNetwork(false);
        MainActivity main = launch();
        frames(500);
        View retryView = main.findViewById(R.id.nointernet_lyout);
        assertEquals(View.VISIBLE, retryView.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.content_layout_ll).getVisibility());

        tapShown(main.findViewById(R.id.reTry_btn));
        assertEquals("网络不给力，请稍后重试", lastToast());
        assertEquals(View.VISIBLE, retryView.getVisibility());

        setNetwork(true);
        tapShown(main.findViewById(R.id.reTry_btn));
        assertEquals(View.GONE, retryView.getVisibility());
        assertTrue(waitShown(main, "星海科技2024年度业绩说明会", "医药集采政策解读电话会"));
    }

    // ---- C2 / C3 ------------------------------------------------------------------------------

    /** C2: a slide opens its road show, survey, company page or web page (a guest's home: no appointments). */
    @Test
    public void bannerOpensItsTarget() {
        MainActivity main = home();
        assertFalse(screenTexts(main).contains("个活动即将开始"));
        Banner banner = main.findViewById(R.id.banner);

        tapShown(bannerPage(banner, 3));
        ComHomePageActivity company = next(main);
        assertEquals(2, company.getIntent().getIntExtra("unitId", 0));
        assertTrue(waitShown(company, "远山医药"));

        tapShown(bannerPage(banner, 4));
        Intent web = nextIntent(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constants.SERVER_URL + "/app/topic/spring", web.getStringExtra("url"));

        tapShown(bannerPage(banner, 2));
        Intent survey = nextIntent(main);
        assertEquals(TransitionActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(201, survey.getIntExtra("SurveyID", 0));

        tapShown(bannerPage(banner, 1));
        TransitionActivity tr = next(main);
        assertEquals(101, tr.getIntent().getIntExtra("RoadShowID", 0));
        assertTrue(waitFrames(() -> shadowOf(tr).peekNextStartedActivity() != null));
        Activity detail = next(tr);
        assertTrue(waitShown(detail, "星海科技2024年度业绩说明会"));
    }

    private static View rowWith(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /** C3: rows of the sections and of the history feed open their road show, survey or meeting. */
    @Test
    public void sectionRowsOpenTheirItems() {
        newUserWithBooking(1, "4008000001");
        MainActivity main = home();
        ViewGroup dyly = main.findViewById(R.id.ll_add_dyly);
        tapShown(rowWith(dyly, "远山医药创新药管线交流会"));
        assertEquals(102, nextIntent(main).getIntExtra("RoadShowID", 0));
        tapShown(rowWith(dyly, "调研星海科技：5G模组需求展望"));
        assertEquals(201, nextIntent(main).getIntExtra("SurveyID", 0));

        tapShown(rowWith((ViewGroup) main.findViewById(R.id.ll_add_phone_meetting), "医药集采政策解读电话会"));
        PhoneMeettingDetailActivity meeting = next(main);
        assertTrue(waitShown(meeting, "医药集采政策解读电话会", "云帆证券研究所"));

        // my appointments: the phone meeting booked
        tapShown(rowWith((ViewGroup) main.findViewById(R.id.ll_add_yuyue), "新能源行业周度电话会"));
        assertEquals(1, nextIntent(main).getIntExtra("TelMeetingId", 0));

        // history: 星海科技投资者开放日 (road show 105, replay), through the transition screen
        RecyclerView list = main.findViewById(R.id.lvpt);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitShown(main, "星海科技投资者开放日"));
        tapShown(rowWith(list, "星海科技投资者开放日"));
        Intent replay = nextIntent(main);
        assertEquals(TransitionActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(105, replay.getIntExtra("RoadShowID", 0));
    }

    // ---- C4 ----------------------------------------------------------------------------------

    /** C4: the road show & survey list: each tab shows its own kind; a row opens it; search. */
    @Test
    public void roadShowSurveyTabs() {
        MainActivity main = home();
        tapShown(main.findViewById(R.id.ll_lydy));
        DiaoyanLuYanActivity list = next(main);
        ViewPager pager = list.findViewById(R.id.pager);
        assertTrue(waitFrames(() -> currentTab(pager).contains("星海科技张江研发中心实地调研")
                && currentTab(pager).contains("远山医药创新药管线交流会")));

        pager.setCurrentItem(1);
        assertTrue(waitFrames(() -> currentTab(pager).contains("华岳食品渠道改革私享会")));
        assertFalse(currentTab(pager).contains("星海科技张江研发中心实地调研"));

        pager.setCurrentItem(2);
        assertTrue(waitFrames(() -> currentTab(pager).contains("星海科技张江研发中心实地调研")));
        assertFalse(currentTab(pager).contains("远山医药创新药管线交流会"));

        RecyclerView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.history_fragment_xrecyclerview);
        tapShown(rowWith(rows, "星海科技张江研发中心实地调研"));
        assertEquals(204, nextIntent(list).getIntExtra("SurveyID", 0));

        tapShown(list.findViewById(R.id.title_rightLy));
        assertEquals(SearchActivity.class.getName(), nextIntent(list).getComponent().getClassName());

        // "see all" under the home section opens the same list
        tapShown(main.findViewById(R.id.ll_watch_all_dyly));
        assertEquals(DiaoyanLuYanActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    // ---- C5 / C6 ------------------------------------------------------------------------------

    /** C5: the phone meeting list shows every meeting and the end of the list; a row opens it. */
    @Test
    public void phoneMeetingList() {
        MainActivity main = home();
        tapShown(main.findViewById(R.id.ll_phone_mt));
        PhoneMeettingActivity list = next(main);
        assertTrue(waitShown(list, "新能源行业周度电话会", "医药集采政策解读电话会", "消费复苏专家电话会", "没有更多了"));
        tapShown(rowWith((ViewGroup) list.findViewById(R.id.history_fragment_xrecyclerview), "消费复苏专家电话会"));
        PhoneMeettingDetailActivity detail = next(list);
        assertEquals(3, detail.getIntent().getIntExtra("TelMeetingId", 0));
        assertTrue(waitShown(detail, "消费复苏专家电话会", "晨光资本"));

        tapShown(list.findViewById(R.id.title_rightLy));
        Intent search = nextIntent(list);
        assertTrue(search.getBooleanExtra("FromPhoneMeetting", false));
        SearchActivity s = open(search);
        assertTrue(screenTexts(s).contains("电话会议"));
    }

    /** C6: logged out, "enter" goes to login; the dial-in stays hidden until booked. */
    @Test
    public void phoneMeetingNeedsLogin() {
        PhoneMeettingDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", 1));
        assertTrue(waitShown(detail, "新能源行业周度电话会", "报名后可见"));
        assertFalse(screenTexts(detail).contains("4008000001"));
        tapShown(detail.findViewById(R.id.tv_enter));
        assertEquals(LoginActivity.class.getName(), nextIntent(detail).getComponent().getClassName());
    }

    /** C6: booking reveals the dial-in, the server keeps it, and "call" dials the one-key number. */
    @Test
    public void phoneMeetingBookAndDial() {
        newAccount();
        PhoneMeettingDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", 2));
        assertTrue(waitShown(detail, "医药集采政策解读电话会", "报名后可见"));
        tapShown(detail.findViewById(R.id.tv_enter));
        assertTrue(waitShown(detail, "4008000002", "5678", "8802", "拨打"));
        AlertDialog booked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(booked.isShowing());
        tapShown(booked.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = nextIntent(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008000002,,8802#", call.getData().toString());

        // the booking is kept: a new visit shows the dial-in at once; the meeting is days away
        PhoneMeettingDetailActivity again = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", 2));
        assertTrue(waitShown(again, "4008000002"));
        tapShown(again.findViewById(R.id.tv_enter));
        AlertDialog early = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(early.isShowing() && early != booked);
        tapShown(early.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:4008000002,,8802#", nextIntent(again).getData().toString());
    }

    /** C6: a meeting that has begun dials its number and password straight away. */
    @Test
    public void phoneMeetingUnderwayDialsDirectly() {
        newAccount();
        PhoneMeettingDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", 3));
        assertTrue(waitShown(detail, "消费复苏专家电话会"));
        tapShown(detail.findViewById(R.id.tv_enter));
        assertTrue(waitShown(detail, "4008000003"));
        ShadowDialog.getLatestDialog().dismiss();
        tapShown(detail.findViewById(R.id.tv_enter));
        Intent call = nextIntent(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008000003,,,2468%23", call.getData().toString());
    }

    /** C6: a meeting the server does not know shows its message. */
    @Test
    public void phoneMeetingUnknownShowsError() {
        PhoneMeettingDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", 99));
        assertTrue(waitFrames(() -> "电话会议不存在".equals(lastToast())));
    }

    // ---- C7 ----------------------------------------------------------------------------------

    /** C7: the video survey list; the NEW badge goes once it is opened; a row opens the survey. */
    @Test
    public void videoSurveys() {
        MainActivity main = home();
        View badge = main.findViewById(R.id.tv_spdy_counts);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tapShown(main.findViewById(R.id.rl_spdy));
        assertEquals(View.INVISIBLE, badge.getVisibility());
        ShiPinDiaoYanActivity list = next(main);
        assertTrue(waitShown(list, "星海科技芯片产线独家视频调研", "蓝图新能源储能业务独家视频调研", "远山医药独家视频调研：PD-1联用数据"));
        assertFalse(screenTexts(list).contains("星海科技2024年度业绩说明会"));

        AdapterView<?> rows = list.findViewById(R.id.swpie_refresh_listvew);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("蓝图新能源储能业务独家视频调研")) {
                rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
                break;
            }
        }
        frames(100);
        assertEquals(103, nextIntent(list).getIntExtra("RoadShowID", 0));

        tapShown(list.findViewById(R.id.title_rightLy));
        SearchActivity search = open(nextIntent(list));
        assertTrue(screenTexts(search).contains("视频调研"));
    }

    // ---- C8 ----------------------------------------------------------------------------------

    private static void pickIndustry(DiaoYanListActivity list, String name) {
        tapShown(list.findViewById(R.id.ll_choice_industry));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView grid = pop.getContentView().findViewById(R.id.gv_find_com_bankuai);
        frames(50);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                frames(100);
                return;
            }
        }
        throw new AssertionError("no industry " + name + " in " + texts(grid));
    }

    private static View companyRow(DiaoYanListActivity list, String name) {
        AdapterView<?> rows = list.findViewById(R.id.swpie_refresh_listvew);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** C8: the companies open to surveys, narrowed by industry; a guest is sent to log in. */
    @Test
    public void surveyCompaniesByIndustry() {
        MainActivity main = home();
        tapShown(main.findViewById(R.id.ll_dy_com));
        DiaoYanListActivity list = next(main);
        assertTrue(waitShown(list, "星海科技", "远山医药", "蓝图新能源"));
        assertFalse(screenTexts(list).contains("华岳食品"));

        pickIndustry(list, "医药生物");
        assertTrue(waitFrames(() -> !screenTexts(list).contains("星海科技")));
        assertTrue(screenTexts(list).contains("远山医药"));
        assertEquals("医药生物", ((android.widget.TextView) list.findViewById(R.id.tv_category)).getText().toString());

        pickIndustry(list, "全部");
        assertTrue(waitShown(list, "星海科技", "蓝图新能源"));

        tapShown(companyRow(list, "远山医药").findViewById(R.id.tv_diaoyan_friend));
        assertEquals(LoginActivity.class.getName(), nextIntent(list).getComponent().getClassName());
    }

    /** C8: an institution's researcher goes on to publish a survey; a listed company gets a notice. */
    @Test
    public void surveyCompanyByRole() {
        loginAs("zhangwei");
        DiaoYanListActivity list = open(DiaoYanListActivity.class);
        assertTrue(waitShown(list, "蓝图新能源"));
        tapShown(companyRow(list, "蓝图新能源").findViewById(R.id.tv_diaoyan_friend));
        Intent publish = nextIntent(list);
        assertEquals(FaBuDiaoYanActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(3, publish.getIntExtra("UnitId", 0));
        assertEquals("蓝图新能源", publish.getStringExtra("ChiNameAbbr"));
    }

    /** C8: a listed company's staff get a notice instead. */
    @Test
    public void surveyCompanyNotForListedCompanies() {
        loginAs("lina");
        DiaoYanListActivity other = open(DiaoYanListActivity.class);
        assertTrue(waitShown(other, "蓝图新能源"));
        tapShown(companyRow(other, "蓝图新能源").findViewById(R.id.tv_diaoyan_friend));
        assertEquals("调研仅对机构投资者开放", lastToast());
        assertEquals(null, nextIntent(other));
    }

    /** C6: once the meeting failed to load, "enter" leaves the screen as it is. */
    @Test
    public void phoneMeetingEnterAfterLoadError() {
        newAccount();
        PhoneMeettingDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PhoneMeettingDetailActivity.class).putExtra("TelMeetingId", 99));
        assertTrue(waitFrames(() -> "电话会议不存在".equals(lastToast())));
        tapShown(detail.findViewById(R.id.tv_enter));
        assertFalse(detail.isFinishing());
        assertEquals(null, nextIntent(detail));
    }
}
