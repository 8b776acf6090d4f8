/*
 * Robolectric tests that drive the app's search from the home tab's title bar and check where it
 * leads. They type keywords, pick categories from a popup menu and tap results, then check the
 * intents each screen starts and the result screens that open. Test data such as titles, ids and
 * names comes from the stub server the app talks to. next() opens whatever the previous screen
 * started. searchFrom() clears the record of started screens first, so that next() sees the screen
 * the tap just started. Launching, opening, waiting and tapping come from the base class. loginAs
 * and forgetStartedScreens come from HomeTest.
 */
package com.lorlelin.jihuibao.jobs;

import static com.lorlelin.jihuibao.jobs.HomeTest.forgetStartedScreens;
import static com.lorlelin.jihuibao.jobs.HomeTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.search.HomeSingleListActivity;
import com.lorlelin.jihuibao.models.home.activity.search.NewSearchListActivity;
import com.lorlelin.jihuibao.models.home.activity.search.NewSearchResultSingleListActivity;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.activity.MeYuYueActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search jobs G1-G4. */
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest extends JobTest.FramesPaused {

    /**
     * Reads the intent that `from` started and fails, naming that screen's class, if there is
     * none. It then opens that intent and lets 300 frames pass so the new screen can load. The
     * screen type T is taken from what the caller assigns the result to.
     */
    private static <T extends Activity> T next(Activity from) {
        Intent next = nextIntent(from);
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        T a = open(next);
        frames(300);
        return a;
    }

    /** The search screen, opened from the home tab's title bar. */
    private static SearchActivity searchFromHome() {
        // The 300 frames let the home screen finish loading before its title bar is tapped.
        MainActivity main = launch();
        frames(300);
        return searchFrom(main);
    }

    private static SearchActivity searchFrom(MainActivity main) {
        // The record of started screens is cleared before the tap, so next(main) reads the screen
        // this tap starts and not an earlier one.
        forgetStartedScreens();
        tapShown(main.findViewById(R.id.title_rightLy));
        SearchActivity search = next(main);
        // The search screen counts as ready only when the hot-search heading and one of its words
        // (储能) are shown, which means the hot words have loaded.
        assertTrue(waitShown(search, "热门搜索", "储能"));
        return search;
    }

    /** Types the words and presses the keyboard's search key. */
    private static void type(Activity search, String words) {
        EditText box = search.findViewById(R.id.search_title_edittext);
        // The text is set first because the editor action reads the box's content when the search
        // key fires.
        box.setText(words);
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        // The 100 frames that follow let the screen refuse the search or start the result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frames(100);
    }

    /**
     * Opens the category selector and takes the application's latest popup window as its menu.
     * After tapping the chosen category's view, it checks that the choice closed the menu.
     */
    private static void chooseCategory(SearchActivity search, int categoryId) {
        tapShown(search.findViewById(R.id.ll_category_select));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        tapShown(menu.getContentView().findViewById(categoryId));
        assertFalse(menu.isShowing());
    }

    /**
     * Only direct children are scanned, so for an AdapterView only rows already laid out are
     * found. The first child whose texts contain the text is returned. On failure the message
     * lists every text in the group.
     */
    private static View rowWith(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    // ---- G1 ----------------------------------------------------------------------------------

    /** G1: hot words show and search; searches are kept as history (newest first) until cleared. */
    @Test
    public void hotWordsAndHistory() {
        MainActivity main = launch();
        frames(300);
        SearchActivity search = searchFrom(main);
        // Nothing has been searched yet in this test, so no history section shows.
        assertFalse(screenTexts(search).contains("搜索历史"));
        GridView hot = search.findViewById(R.id.grHotSearch);
        // The hot-word grid holds exactly 6 words from the server.
        assertEquals(6, hot.getAdapter().getCount());
        View word = rowWith(hot, "创新药");
        // The grid is clicked through performItemClick with the word's adapter position, the same
        // way a real tap on a grid item reaches its listener.
        hot.performItemClick(word, hot.getPositionForView(word), 0);
        // nextIntent only reads the started intent without opening it, so the search screen stays
        // current and can be typed into next.
        Intent byWord = nextIntent(search);
        assertEquals(NewSearchListActivity.class.getName(), byWord.getComponent().getClassName());
        assertEquals("创新药", byWord.getStringExtra("keyword"));

        type(search, "储能");
        assertEquals("储能", nextIntent(search).getStringExtra("keyword"));
        type(search, "星海");
        // The intent started by this search is taken off the queue unchecked. The search still
        // counts as history, which the next screen shows.
        nextIntent(search);

        // A new search screen opened from the same home screen reloads the history.
        SearchActivity again = searchFrom(main);
        String shown = screenTexts(again);
        // Newest first: 星海 was typed after 储能, so in the screen text it must come before 储能. The
        // message shows the whole screen text on failure.
        assertTrue(shown, shown.contains("搜索历史") && shown.indexOf("星海") < shown.indexOf("储能"));
        // The tap goes to the history row's inner layoutHistosy view, found inside the row of
        // layoutHis that shows 储能.
        tapShown(rowWith((ViewGroup) again.findViewById(R.id.layoutHis), "储能").findViewById(R.id.layoutHistosy));
        assertEquals("储能", nextIntent(again).getStringExtra("keyword"));

        tapShown(again.findViewById(R.id.tvClear));
        assertFalse(screenTexts(again).contains("搜索历史"));
        // A freshly opened search screen also shows no history, so clearing removes the kept
        // searches and does not just hide the section.
        assertFalse(screenTexts(searchFrom(main)).contains("搜索历史"));
    }

    /** G1: an empty search is refused with a notice and goes nowhere. */
    @Test
    public void emptySearchIsRefused() {
        SearchActivity search = searchFromHome();
        type(search, "");
        // An empty keyword gives this toast, and no screen is started.
        assertEquals("请输入有效关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextIntent(search));
    }

    // ---- G2 ----------------------------------------------------------------------------------

    /** G2: searching everything lists each kind found; each result opens its own screen. */
    @Test
    public void searchAllAndOpenResults() {
        SearchActivity search = searchFromHome();
        type(search, "星海");
        NewSearchListActivity all = next(search);
        // The combined results wait until one item of each kind is shown: a road show, two
        // surveys, an essence and the user 李娜.
        assertTrue(waitShown(all, "星海科技2024年度业绩说明会", "星海科技芯片产线独家视频调研", "星海科技张江研发中心实地调研",
                "星海科技开放日：研发中心巡礼", "李娜"));
        // With this keyword the phone meeting and layout_sixianghui sections stay hidden.
        assertEquals(View.GONE, all.findViewById(R.id.layout_phonemeeting).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.layout_sixianghui).getVisibility());

        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutJigouJiaoLiuItem), "星海科技2024年度业绩说明会"));
        Intent rs = nextIntent(all);
        // A road show result opens TransitionActivity and carries the road show's server id (101)
        // as RoadShowID.
        assertEquals(TransitionActivity.class.getName(), rs.getComponent().getClassName());
        assertEquals(101, rs.getIntExtra("RoadShowID", 0));
        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutjigoudiaoyanItem), "星海科技张江研发中心实地调研"));
        assertEquals(204, nextIntent(all).getIntExtra("SurveyID", 0));
        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutYongHuItem), "李娜"));
        Intent user = nextIntent(all);
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getIntExtra("userId", 0));
        // Exact-text rows are not needed here: rowWith matches by containment, and only the
        // company row in layoutGongsiItem is searched.
        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutGongsiItem), "星海科技"));
        // The company page is opened, not just read, to check that the unitId reached the started
        // screen.
        ComHomePageActivity company = next(all);
        assertEquals(1, company.getIntent().getIntExtra("unitId", 0));
        // an essence needs a login
        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutSuLanItem), "星海科技开放日：研发中心巡礼"));
        assertEquals(LoginActivity.class.getName(), nextIntent(all).getComponent().getClassName());
    }

    /** G2: a phone meeting found opens its page; an essence opens, once logged in, through its source. */
    @Test
    public void searchFindsMeetingsAndEssences() {
        // lina is logged in, so the essence is not stopped at the login screen as it is for a
        // guest.
        loginAs("lina");
        SearchActivity search = searchFromHome();
        type(search, "储能");
        NewSearchListActivity all = next(search);
        assertTrue(waitShown(all, "新能源行业周度电话会", "蓝图新能源：储能订单能见度精华片段"));
        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutPhoneMeettingItem), "新能源行业周度电话会"));
        PhoneMeettingDetailActivity meeting = next(all);
        assertEquals(1, meeting.getIntent().getIntExtra("TelMeetingId", 0));

        tapShown(rowWith((ViewGroup) all.findViewById(R.id.layoutSuLanItem), "蓝图新能源：储能订单能见度精华片段"));
        // The essence's screen is not started at once on the tap, so the test waits frames for an
        // intent to be queued. peekNextStartedActivity leaves that intent for nextIntent to take.
        assertTrue(waitFrames(() -> shadowOf(all).peekNextStartedActivity() != null));
        Intent essence = nextIntent(all);
        assertEquals(TransitionActivity.class.getName(), essence.getComponent().getClassName());
        // The essence reaches TransitionActivity as a serializable "bean" extra, not as an id.
        assertNotNull(essence.getSerializableExtra("bean"));
    }

    /** G2: following a company from the results; the server keeps it (a new search shows it followed). */
    @Test
    public void followCompanyFromResults() {
        loginAs("chenchen");
        SearchActivity search = searchFromHome();
        type(search, "蓝图");
        NewSearchListActivity all = next(search);
        assertTrue(waitShown(all, "蓝图新能源"));
        TextView follow = rowWith((ViewGroup) all.findViewById(R.id.layoutGongsiItem), "蓝图新能源").findViewById(R.id.tvIsWatched);
        assertEquals("+自选", follow.getText().toString());
        tapShown(follow);
        // The label changes only after the follow request answers, so frames are awaited rather
        // than checked at once.
        assertTrue(waitFrames(() -> "已自选".equals(follow.getText().toString())));

        // A new result screen is opened straight from an intent carrying the keyword, skipping the
        // search screen. Its follow state can only come from a new server query.
        NewSearchListActivity again = open(new Intent(RuntimeEnvironment.getApplication(), NewSearchListActivity.class).putExtra("keyword", "蓝图"));
        assertTrue(waitShown(again, "蓝图新能源"));
        assertEquals("已自选", ((TextView) rowWith((ViewGroup) again.findViewById(R.id.layoutGongsiItem), "蓝图新能源").findViewById(R.id.tvIsWatched)).getText().toString());
    }

    /** G2: a search that finds nothing says so. */
    @Test
    public void searchFindsNothing() {
        SearchActivity search = searchFromHome();
        type(search, "无此关键字");
        NewSearchListActivity all = next(search);
        // When nothing matches, the noactivity view appears and the combined layoutAll is hidden.
        assertTrue(waitFrames(() -> all.findViewById(R.id.noactivity).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, all.findViewById(R.id.layoutAll).getVisibility());
    }

    // ---- G3 ----------------------------------------------------------------------------------

    /** G3: one category searched from the search screen lists only that kind; a guest's follow asks for login. */
    @Test
    public void searchOneCategory() {
        SearchActivity search = searchFromHome();
        chooseCategory(search, R.id.ly_gongsi);
        type(search, "科技");
        // With a category chosen, the search starts the single-category list instead of the
        // combined one, and the category is passed as the "type" text.
        Intent single = nextIntent(search);
        assertEquals(NewSearchResultSingleListActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("公司", single.getStringExtra("type"));
        NewSearchResultSingleListActivity companies = open(single);
        assertTrue(waitShown(companies, "星海科技", "蓝图新能源"));
        // No road show title shows, so only companies are listed.
        assertFalse(screenTexts(companies).contains("星海科技2024年度业绩说明会"));

        AdapterView<?> rows = companies.findViewById(R.id.swpie_refresh_listvew);
        // The follow label is tapped inside the company's row. A guest is sent to the login screen
        // instead of following.
        tapShown(rowWith(rows, "星海科技").findViewById(R.id.tvIsWatched));
        assertEquals(LoginActivity.class.getName(), nextIntent(companies).getComponent().getClassName());
    }

    /** G3: "more" under a kind of the combined results opens that kind's full list. */
    @Test
    public void moreOpensTheCategoryList() {
        SearchActivity search = searchFromHome();
        type(search, "调研");
        NewSearchListActivity all = next(search);
        assertTrue(waitShown(all, "星海科技张江研发中心实地调研"));
        // layoutMore3 is the "more" link of the surveys section, as the type it passes (实地调研)
        // shows.
        assertEquals(View.VISIBLE, all.findViewById(R.id.layoutMore3).getVisibility());
        tapShown(all.findViewById(R.id.layoutMore3));
        Intent more = nextIntent(all);
        assertEquals("实地调研", more.getStringExtra("type"));
        // The keyword is passed along with the type, so the full list repeats the same search for
        // one kind.
        assertEquals("调研", more.getStringExtra("keyword"));
        NewSearchResultSingleListActivity surveys = open(more);
        // The full list shows surveys beyond the one checked in the combined results. No road show
        // appears.
        assertTrue(waitShown(surveys, "星海科技张江研发中心实地调研", "调研星海科技：5G模组需求展望", "华岳食品渠道调研", "远山医药研发中心开放日"));
        assertFalse(screenTexts(surveys).contains("星海科技2024年度业绩说明会"));
    }

    /** Someone signs up with this mobile on their own phone (SMS code, phone login); the new account's name. */
    private static String signUpElsewhere(String mobile) {
        // The same map is reused, so Mobile is sent again with the captcha in the second call.
        java.util.Map<String, Object> p = new java.util.HashMap<>();
        p.put("Mobile", mobile);
        SecretaryTest.serverCall("Sms/SendCaptcha", "", 0, p);
        // The SMS code is read back from the stub server, which records the last code sent to each
        // mobile.
        p.put("Captcha", jihuibao.stubserver.StubServer.lastSmsCode(mobile));
        // The account's TrueName is dug out of data.User in the registration answer.
        return SecretaryTest.serverCall("User/RegisterLogin", "", 0, p).getAsJsonObject("data").getAsJsonObject("User").get("TrueName").getAsString();
    }

    /** A finger drawn up the list from near its bottom to near its top, then lifted. */
    private static void swipeUp(View list) {
        // The drag runs down the middle of the list, from 90% of its height to 10%. For a 500 px
        // list it goes from 450 to 50.
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.9f, to = list.getHeight() * 0.1f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten move events, 16 ms apart in event time and with 16 frames run after each, carry the
        // finger 40 px per step for that 500 px list. This gives the list a drag it can track.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            frames(16);
        }
        // The lift comes at 176 ms, one step after the last move, and 300 frames then let any
        // fling and page loading run.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x, to, 0));
        frames(300);
    }

    /** G3: users found fill a page of 18; scrolling to its end brings the next page, the users after them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void userSearchPagesOn() {
        // 20 people have signed up (the seed's 7 users are too few for a second page), each named 用户 and the mobile's end
        java.util.Set<String> signedUp = new java.util.TreeSet<>();
        // A TreeSet keeps the names sorted and removes duplicates. The size check proves that the
        // 20 sign-ups got 20 different names.
        for (int i = 0; i < 20; i++) signedUp.add(signUpElsewhere(freshMobile("136")));
        assertEquals(20, signedUp.size());
        SearchActivity search = searchFromHome();
        chooseCategory(search, R.id.ly_yonghu);
        // Searching 用户 with the user category picked matches the signed-up accounts by name.
        type(search, "用户");
        NewSearchResultSingleListActivity users = next(search);
        android.widget.ListView list = users.findViewById(R.id.swpie_refresh_listvew);
        // The list's adapter wraps the rows in a HeaderViewListAdapter. The wrapped adapter's
        // count covers data rows only, without header or footer views.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(waitFrames(() -> rows.getCount() == 18));
        // Up to five swipes are tried, stopping as soon as the count leaves 18, which means the
        // next page has been asked for.
        for (int i = 0; i < 5 && rows.getCount() == 18; i++) swipeUp(list);
        assertTrue(waitFrames(() -> rows.getCount() > 18));
        settle();
        frames(100);
        StringBuilder shown = new StringBuilder();
        // Each row is built fresh with getView(i, null, list), so rows scrolled off screen are
        // read too. The text is joined with "--" lines for the failure message.
        for (int i = 0; i < rows.getCount(); i++) shown.append(texts(rows.getView(i, null, list))).append("--\n");
        // Both pages together hold exactly the 20 signed-up users.
        assertEquals(shown.toString(), 20, rows.getCount());
        // Splitting on a name with limit -1 gives one more piece than it has occurrences. For
        // "a张三b" split on "张三" the result is ["a", "b"], length 2, so each name appears exactly
        // once and no user is repeated across pages.
        for (String name : signedUp) assertEquals(shown.toString(), 2, shown.toString().split(name, -1).length);
    }

    // ---- G4 ----------------------------------------------------------------------------------

    /** G4: with no appointments, "my appointments" offers the road show list, where a company is followed; a reused row shows its own state. */
    @Test
    public void roadShowListFromEmptyAppointments() {
        loginAs("lina");
        MeYuYueActivity mine = open(MeYuYueActivity.class);
        frames(300);
        // The empty-state view yuyue_no is awaited, because only that state offers the goYuYue
        // link.
        assertTrue(waitFrames(() -> mine.findViewById(R.id.yuyue_no).getVisibility() == View.VISIBLE));
        tapShown(mine.findViewById(R.id.goYuYue));
        Intent list = nextIntent(mine);
        assertEquals(HomeSingleListActivity.class.getName(), list.getComponent().getClassName());
        HomeSingleListActivity roadShows = open(list);
        assertTrue(waitShown(roadShows, "远山医药创新药管线交流会", "华岳食品渠道改革私享会"));

        AdapterView<?> rows = roadShows.findViewById(R.id.swpie_refresh_listvew);
        TextView follow = rowWith(rows, "华岳食品渠道改革私享会").findViewById(R.id.tvNotice);
        assertEquals("+自选", follow.getText().toString());
        tapShown(follow);
        // The follow is confirmed by this toast before the row's label is checked.
        assertTrue(waitFrames(() -> "添加自选成功".equals(lastToast())));
        // The row is looked up again on every try, because the list may have rebuilt its row views
        // since the tap.
        assertTrue(waitFrames(() -> "已自选".equals(((TextView) rowWith(rows, "华岳食品渠道改革私享会").findViewById(R.id.tvNotice)).getText().toString())));

        // a replay row's preview icon does not stay on the row of another state that reuses its view
        View replay = null;
        int other = -1;
        // Each row is built fresh. Rows without an ivType view are skipped. A row whose icon has a
        // drawable is kept as `replay`, and the index of one without is kept as `other`; for each,
        // the last such row wins.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row.findViewById(R.id.ivType) == null) continue;
            if (((ImageView) row.findViewById(R.id.ivType)).getDrawable() != null) replay = row;
            else other = i;
        }
        assertTrue(replay != null && other >= 0);
        // The replay row's view is passed to getView as the view to reuse for the other row. The
        // icon must come out empty, so the adapter has to clear what the replay row set.
        assertNull(((ImageView) rows.getAdapter().getView(other, replay, rows).findViewById(R.id.ivType)).getDrawable());
    }
}
