package com.lorlelin.jihuibao.jobs;

import static com.lorlelin.jihuibao.jobs.SecretaryTest.findText;
import static com.lorlelin.jihuibao.jobs.SecretaryTest.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.activity.StatisticsActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.conversation.activity.GroupDetailActivity;
import com.lorlelin.jihuibao.models.conversation.activity.UserListSelectActivity;
import com.lorlelin.jihuibao.models.home.activity.DiaoyanLuYanActivity;
import com.lorlelin.jihuibao.models.me.activity.MeFaBuActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.InviteMyJigouActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyModel;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.SurveyContactsSelectActivity;
import com.lorlelin.jihuibao.widget.indicator.LinePagerIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * The app's own widgets as the screens that use them behave: the tab strip following the
 * pager (路演调研), the swipe menu of a list row (我的发布), the letter index of the contacts list.
 */
public class WidgetsTest extends JobTest {

    // ---- touches, as a finger gives them to the screen ----------------------------------------

    private long downTime;

    private void touch(Activity a, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        a.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
        idleFor(16);
    }

    /** The centre of a view on the screen. */
    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** A finger put down at (x1, y), drawn to x2 in steps (a frame each), not lifted. */
    private void drag(Activity a, float x1, float x2, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x1, y);
        int steps = 10;
        for (int i = 1; i <= steps; i++) touch(a, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y);
    }

    private void tap(Activity a, View v) {
        float[] c = centre(v);
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
        shown(a, 300);
    }

    /**
     * Frame by frame for the given time, each frame drawn as the display draws it: the views that
     * scroll as they are drawn (the pager settling on a page) move on.
     */
    private static void shown(Activity a, long millis) {
        View screen = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            idleFor(16);
            screen.draw(canvas);
        }
    }

    // ---- the tab strip of 路演调研 -------------------------------------------------------------

    private static TextView title(Activity a, String text) {
        return (TextView) findText(a.findViewById(R.id.indicator), text);
    }

    /** Where the strip's line is drawn (its horizontal centre), as the screen draws it now. */
    private static float lineCentre(Activity a) {
        LinePagerIndicator line = find(a.findViewById(R.id.indicator), LinePagerIndicator.class);
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, line.getWidth()), Math.max(1, line.getHeight()), Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        return (drawn.getLastDrawnRoundRect().left + drawn.getLastDrawnRoundRect().right) / 2;
    }

    private static float titleCentre(Activity a, String text) {
        View t = title(a, text);
        int[] at = new int[2];
        t.getLocationInWindow(at);
        int[] strip = new int[2];
        find(a.findViewById(R.id.indicator), LinePagerIndicator.class).getLocationInWindow(strip);
        return at[0] - strip[0] + t.getWidth() / 2f;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }

    private static DiaoyanLuYanActivity roadshowsAndSurveys() {
        // The pages' pull-to-refresh ball headers animate for ever: frames come only from the test.
        ShadowChoreographer.setPaused(true);
        MainActivity main = launch();
        assertTrue("the home's tiles", waitFor(() -> {
            idleFor(16);
            return main.findViewById(R.id.ll_lydy) != null;
        }));
        click(main, R.id.ll_lydy);
        DiaoyanLuYanActivity list = openStarted(DiaoyanLuYanActivity.class);
        frames(500);
        return list;
    }

    /** C4: tapping a tab title turns the pager to its page; the title and the line under it show it selected. */
    @Test
    public void tabTitleTurnsThePager() {
        DiaoyanLuYanActivity list = roadshowsAndSurveys();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        int selected = ContextCompat.getColor(list, R.color.df3031);
        int normal = ContextCompat.getColor(list, R.color.six);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(selected, title(list, "全部").getCurrentTextColor());
        assertEquals(normal, title(list, "调研").getCurrentTextColor());
        assertEquals(titleCentre(list, "全部"), lineCentre(list), 2f);

        tap(list, title(list, "调研"));
        shown(list, 400);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("the third page is on screen", 2 * pager.getWidth(), pager.getScrollX());
        assertEquals(selected, title(list, "调研").getCurrentTextColor());
        assertEquals(normal, title(list, "全部").getCurrentTextColor());
        assertEquals(normal, title(list, "路演").getCurrentTextColor());
        assertEquals(titleCentre(list, "调研"), lineCentre(list), 2f);

        tap(list, title(list, "路演"));
        shown(list, 400);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getWidth(), pager.getScrollX());
        assertEquals(selected, title(list, "路演").getCurrentTextColor());
        assertEquals(normal, title(list, "调研").getCurrentTextColor());
    }

    /** C4: a page swiped in selects its tab. */
    @Test
    public void swipingThePagerMovesTheTab() {
        DiaoyanLuYanActivity list = roadshowsAndSurveys();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        float y = centre(pager)[1];

        drag(list, 280, 120, y);
        touch(list, MotionEvent.ACTION_UP, 120, y);
        shown(list, 700);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(list, R.color.df3031), title(list, "路演").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(list, R.color.six), title(list, "全部").getCurrentTextColor());
    }

    // ---- the swipe menu of 我的发布 -----------------------------------------------------------

    private static final String PASSED = "调研星海科技：5G模组需求展望";

    /** The list of 我的发布 scrolled (as a finger would) until the row showing this title is at its top; the row. */
    private static ViewGroup rowAtTop(Activity a, String title) {
        ListView list = find(a.findViewById(R.id.mylistview), ListView.class);
        for (int p = 0; p < list.getCount(); p++) {
            View v = findText(list, title);
            if (v != null) {
                while (v.getParent() != list) v = (View) v.getParent();
                list.setSelection(list.getPositionForView(v));
                shown(a, 100);
                v = findText(list, title);
                while (v.getParent() != list) v = (View) v.getParent();
                return (ViewGroup) v;
            }
            list.setSelection(p);
            shown(a, 50);
        }
        throw new AssertionError("no row " + title);
    }

    /** Another publication's row wholly on screen. */
    private static ViewGroup otherRow(ViewGroup row) {
        ListView list = (ListView) row.getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v != row && "MenuRow".equals(v.getClass().getSimpleName()) && v.getTop() >= 0 && v.getBottom() <= list.getHeight()) return (ViewGroup) v;
        }
        throw new AssertionError("no other row on screen");
    }

    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && at[0] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth();
    }

    /** Me tab → 我的发布, with the first-use overlay (which takes the first tap) tapped away. */
    private MeFaBuActivity myPublications() {
        login("zhangwei", "123456");
        MainActivity main = launch();
        click(main, R.id.app_bottom_meRl);
        click(main, R.id.me_fabuLy);
        MeFaBuActivity mine = openStarted(MeFaBuActivity.class);
        ListView list = find(mine.findViewById(R.id.mylistview), ListView.class);
        assertTrue("my publications", waitFor(() -> list.getChildCount() > 2));
        shown(mine, 300);
        tap(mine, mine.findViewById(R.id.iv_guide));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_guide).getVisibility());
        while (nextIntent(mine) != null) { /* screens started on the way (the preferences prompt) */ }
        return mine;
    }

    /** A finger drawn along the row from x1 to x2 and lifted; the row settles. */
    private void swipe(Activity a, View row, float x1, float x2) {
        float y = centre(row)[1];
        drag(a, x1, x2, y);
        touch(a, MotionEvent.ACTION_UP, x2, y);
        shown(a, 400);
    }

    private static View button(ViewGroup row, int title) {
        return findText(row, row.getContext().getString(title));
    }

    /** The row's own content (the part the menu slides in beside). */
    private static View content(ViewGroup row) {
        return row.getChildAt(0);
    }

    /** I8 / I9: a row swiped left uncovers its menu; a button acts on its own row, and the menu closes. */
    @Test
    public void swipedRowMenuActsOnItsRow() {
        MeFaBuActivity mine = myPublications();
        ViewGroup passed = rowAtTop(mine, PASSED);
        assertFalse(onScreen(button(passed, R.string.statistics)));
        swipe(mine, passed, 300, 40);
        assertTrue(onScreen(button(passed, R.string.statistics)));
        tap(mine, button(passed, R.string.statistics));
        assertFalse("closed again", onScreen(button(passed, R.string.statistics)));
        Intent started = nextIntent(mine);
        assertNotNull("the button reached the screen's listener", started);
        assertEquals(StatisticsActivity.class.getName(), started.getComponent().getClassName());
        Activity stats = open(started);
        assertTrue("the row's statistics", waitShown(stats, "预约人数", "赵敏"));

        ViewGroup other = otherRow(passed);
        swipe(mine, other, 300, 40);
        tap(mine, button(other, R.string.statistics));
        Object otherId = nextIntent(mine).getExtras().get("ID");
        assertNotNull(otherId);
        assertNotEquals(started.getExtras().get("ID"), otherId);
        tap(mine, content(other));
        idleFor(1000);
        assertEquals("the statistics of the row swiped", otherId, nextIntent(mine).getExtras().get("ID"));
    }

    // ---- the letter index of the phone's contacts ---------------------------------------------

    /** An address book long enough to scroll: names under most initials, some Chinese (sorted by pinyin). */
    public static class LongPhoneBook extends ContentProvider {
        static final String[] NAMES = {"安娜", "Alice", "白露", "Bob", "陈总", "陈明", "邓华", "方圆", "高飞", "黄磊", "江涛",
                "李雷", "刘芳", "马超", "潘婷", "孙悦", "宋佳", "唐宁", "王经理", "吴迪", "许晴", "杨洋", "张三", "周杰"};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "sort_key"});
            for (int i = 0; i < NAMES.length; i++) c.addRow(new Object[]{NAMES[i], "1390000" + (1000 + i), NAMES[i]});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The text of the list's first row on screen (a letter header or a contact's name). */
    private static String topRow(RecyclerView list) {
        View first = list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).getBottom() > 0) { first = list.getChildAt(i); break; }
        return first.getTop() + ":" + texts(first).split("\n")[0];
    }

    /** Puts a finger on the index bar at this letter (or slides it there when already down). */
    private void touchLetter(Activity a, View bar, String letter, int action) {
        int i = java.util.Arrays.asList(com.lorlelin.jihuibao.widget.pinyin.SideBar.LETTERS).indexOf(letter);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        touch(a, action, at[0] + bar.getWidth() / 2f, at[1] + (i + 0.5f) * bar.getHeight() / 27f);
        shown(a, 200);
    }

    /** J2: in the phone's contacts, touching a letter brings its section to the top; sliding on moves it again; a letter with no one leaves the list. */
    @Test
    public void letterIndexMovesTheContactsList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new LongPhoneBook());
        login("lina", "123456");
        // The invitee screen as the survey form's 下一步 opens it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InviteMyJigouActivity.class);
        i.putExtra("SurveyModel", new PublishSurveyModel());
        i.putExtra("request", "requestnew");
        InviteMyJigouActivity invite = open(i);
        click(invite, R.id.add_contact_rl);
        SurveyContactsSelectActivity pick = openStarted(SurveyContactsSelectActivity.class);
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.contacts_view);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        shown(pick, 200);
        View bar = pick.findViewById(R.id.contacts_view_sidebar);
        assertEquals("0:A", topRow(list));

        touchLetter(pick, bar, "W", MotionEvent.ACTION_DOWN);
        assertEquals("0:W", topRow(list));
        touchLetter(pick, bar, "L", MotionEvent.ACTION_MOVE);
        assertEquals("0:L", topRow(list));
        touchLetter(pick, bar, "M", MotionEvent.ACTION_MOVE);
        assertEquals("0:M", topRow(list));
        touchLetter(pick, bar, "Q", MotionEvent.ACTION_MOVE);
        assertEquals("no one under Q", "0:M", topRow(list));
        touchLetter(pick, bar, "Q", MotionEvent.ACTION_UP);

        touchLetter(pick, bar, "C", MotionEvent.ACTION_DOWN);
        touchLetter(pick, bar, "C", MotionEvent.ACTION_UP);
        assertEquals("0:C", topRow(list));
        touchLetter(pick, bar, "Z", MotionEvent.ACTION_DOWN);
        touchLetter(pick, bar, "Z", MotionEvent.ACTION_UP);
        assertFalse("the list's end", list.canScrollVertically(1));
        assertNotNull(findText(list, "Z"));
    }

    /** L6: on the group's member list, the letter under the finger shows large while the index bar is touched. */
    @Test
    public void letterIndexShowsTheTouchedLetter() {
        login("zhangwei", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        i.putExtra("id", 1);
        Activity group = open(i);
        assertTrue(waitShown(group, "全部群成员(3)"));
        click(group, R.id.groupdetail_allLy);
        Activity members = openStarted(UserListSelectActivity.class);
        shown(members, 200);
        View bar = members.findViewById(R.id.sidrbar);
        TextView hint = (TextView) members.findViewById(R.id.group_dialog);
        assertEquals(View.INVISIBLE, hint.getVisibility());
        touchLetter(members, bar, "L", MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("L", hint.getText().toString());
        touchLetter(members, bar, "Z", MotionEvent.ACTION_MOVE);
        assertEquals("Z", hint.getText().toString());
        touchLetter(members, bar, "Z", MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
