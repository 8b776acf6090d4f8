/*
 * Exercises the info tab of the main screen and the article detail screen under Robolectric, on a
 * tall 360×1600dp screen so long lists lay out in one go. The helpers launch the main activity,
 * switch to the info tab, then pick one of its three sub-tabs through the indicator's title row;
 * each test reads the rendered text, taps views and checks the intent the app fires next. Taps and
 * waits must alternate: each tap is followed by `frames` so views and fragments exist before the
 * next lookup.
 */
package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.baseSurface.fragment.ShouyeContentFragment;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsActivity;
import com.lorlelin.jihuibao.models.home.activity.ReadDetailActivity;
import com.lorlelin.jihuibao.widget.indicator.CommonNavigator;
import com.lorlelin.jihuibao.widget.indicator.MagicIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Info tab jobs D1-D6. */
@Config(qualifiers = "w360dp-h1600dp")
public class InfoTest extends JobTest.FramesPaused {

    /** The main screen on the info tab, showing the given tab (0 深度解读, 1 快讯, 2 私享汇). */
    private static MainActivity infoTab(int tab) {
        // The bottom info button must be tapped and given frames first, since the indicator
        // belongs to the fragment that this tab brings up.
        MainActivity main = launch();
        tapShown(main.findViewById(R.id.app_bottom_jihuiRl));
        frames(300);
        // The indicator is found from the window's root view rather than inside the fragment
        // container; its first child is taken as the navigator, whose title children sit in tab
        // order, so the index picks the sub-tab.
        MagicIndicator indicator = main.findViewById(R.id.shouyecontent_fragment).getRootView().findViewById(R.id.indicator);
        CommonNavigator navigator = (CommonNavigator) indicator.getChildAt(0);
        tapShown(navigator.getTitleContainer().getChildAt(tab));
        frames(500);
        return main;
    }

    /** What a tab of the info tab shows. */
    private static View tab(MainActivity main, int tab) {
        return ((ShouyeContentFragment) main.getSupportFragmentManager().findFragmentById(R.id.shouyecontent_fragment)).getFragment(tab).getView();
    }

    /**
     * Returns the first child whose collected text contains the string; with no match it fails
     * with every text on screen so the failure shows what was listed. Both RecyclerView and
     * AdapterView rows pass through here, as both are ViewGroups.
     */
    private static View rowWith(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    private static ReadDetailActivity article(int id) {
        // Opens the detail screen straight from an intent carrying only the article id, skipping
        // the list.
        ReadDetailActivity read = open(new Intent(RuntimeEnvironment.getApplication(), ReadDetailActivity.class).putExtra("ArticleId", id));
        frames(300);
        return read;
    }

    /** The web view has loaded the article's body (the page-finished call the web engine makes). */
    private static void pageFinished(ReadDetailActivity read) {
        WebView web = read.findViewById(R.id.web);
        // Calls the page-finished callback on whatever client the activity set on the web view,
        // with a null URL, standing in for the engine finishing the body.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        frames(100);
    }

    // ---- D1 / D2 / D3 ----------------------------------------------------------------------------

    /** D1: 深度解读 lists the articles, newest first; a row opens that article. */
    @Test
    public void articlesByDate() {
        MainActivity main = infoTab(0);
        // Waits for the newest title to appear before taking a snapshot, since the list fills
        // after the tab shows.
        assertTrue(waitFrames(() -> texts(tab(main, 0)).contains("储能行业：海外需求爆发下的产业链机会")));
        String shown = texts(tab(main, 0));
        assertTrue(shown, shown.contains("星海科技：5G模组龙头的第二增长曲线") && shown.contains("创新药出海：从license-out到全球商业化"));
        // Newest first is checked by position in the joined text: the energy-storage article must
        // come before the drug-export one.
        assertTrue(shown, shown.indexOf("储能行业") < shown.indexOf("创新药出海"));
        // The date is built from the current clock in yyyy.MM.dd form, so at least one listed
        // article must carry today's date.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertTrue(shown, shown.contains(today));

        ViewGroup rows = tab(main, 0).findViewById(R.id.recyclerView);
        // The tap goes to the row's inner ll_read box, the view that carries the click.
        tapShown(rowWith(rows, "星海科技：5G模组龙头的第二增长曲线").findViewById(R.id.ll_read));
        Intent read = nextIntent(main);
        assertEquals(ReadDetailActivity.class.getName(), read.getComponent().getClassName());
        // A default of 0 stands for a missing extra, so this proves the id 2 was really put on the
        // intent.
        assertEquals(2, read.getIntExtra("ArticleId", 0));
        ReadDetailActivity detail = open(read);
        assertTrue(waitShown(detail, "星海科技：5G模组龙头的第二增长曲线", "张伟", "晨光资本"));
    }

    /** D2: once the body has loaded, the related article, road show and survey show and open. */
    @Test
    public void articleOpensRelatedItems() {
        ReadDetailActivity read = article(2);
        assertTrue(waitShown(read, "星海科技：5G模组龙头的第二增长曲线", "物联网模组打开成长空间。"));
        // Captured before the page-finished call and checked after it, so the check shows the
        // block is visible once the body has loaded.
        View related = read.findViewById(R.id.layout2);
        pageFinished(read);
        assertEquals(View.VISIBLE, related.getVisibility());
        ViewGroup items = read.findViewById(R.id.layoutTuijian);
        assertTrue(texts(items), texts(items).contains("星海科技2024年度业绩说明会") && texts(items).contains("调研星海科技：5G模组需求展望")
                && texts(items).contains("远山医药点评：核心品种放量超预期"));

        // Tapping the innermost clickable box holding the title hits that one item rather than the
        // shared container.
        tapShown(deepestClickable(items, "远山医药点评：核心品种放量超预期"));
        Intent article = nextIntent(read);
        assertEquals(ReadDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(7, article.getIntExtra("ArticleId", 0));

        tapShown(deepestClickable(items, "星海科技2024年度业绩说明会"));
        Intent rs = nextIntent(read);
        assertEquals(TransitionActivity.class.getName(), rs.getComponent().getClassName());
        assertEquals(101, rs.getIntExtra("RoadShowID", 0));
        tapShown(deepestClickable(items, "调研星海科技：5G模组需求展望"));
        assertEquals(201, nextIntent(read).getIntExtra("SurveyID", 0));
    }

    /** The clickable view holding the text (a related item's own box). */
    private static View deepestClickable(View v, String text) {
        // Subtrees without the text are pruned at once. Children are tried before the view itself,
        // so the deepest clickable match wins: for container → item box (clickable) → label (not
        // clickable), the label yields null and the box returns itself.
        if (!texts(v).contains(text)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = deepestClickable(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return v.isClickable() ? v : null;
    }

    /** D3: sharing an article to an in-app friend hands its title and summary on; WeChat carries on. */
    @Test
    public void shareArticle() {
        ReadDetailActivity read = article(1);
        assertTrue(waitShown(read, "储能行业：海外需求爆发下的产业链机会"));
        tapShown(read.findViewById(R.id.title_rightLy));
        // The share sheet is a Dialog, taken as the most recent one shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View sheetView = sheet.getWindow().getDecorView();
        // The SMS option is hidden for articles, unlike the flash share sheet in D5.
        assertEquals(View.GONE, sheetView.findViewById(R.id.layoutMsg).getVisibility());
        tapShown(sheetView.findViewById(R.id.layoutFriend));
        frames(300);
        assertFalse(sheet.isShowing());
        Intent friend = nextIntent(read);
        assertEquals(ContactsActivity.class.getName(), friend.getComponent().getClassName());
        assertTrue(friend.getBooleanExtra("needShare", false));
        // The shared text is the title, a colon, then the summary.
        assertEquals("储能行业：海外需求爆发下的产业链机会:从装机数据看储能景气度。", friend.getStringExtra("shareContent"));

        // WeChat is not on this device: nothing is handed on and the article stays
        tapShown(read.findViewById(R.id.title_rightLy));
        // The first sheet was dismissed, so the second tap shows a fresh dialog that must be
        // looked up again.
        Dialog again = ShadowDialog.getLatestDialog();
        tapShown(again.getWindow().getDecorView().findViewById(R.id.layoutWeiXin));
        frames(300);
        assertFalse(again.isShowing());
        // A null next intent means nothing was started when WeChat was chosen.
        assertNull(nextIntent(read));
        assertFalse(read.isFinishing());
    }

    // ---- D4 / D5 ----------------------------------------------------------------------------------

    /** D4: 快讯 groups the news flashes under their dates, with the time; a flash expands. */
    @Test
    public void flashesByDate() {
        MainActivity main = infoTab(1);
        assertTrue(waitFrames(() -> texts(tab(main, 1)).contains("星海科技发布年报")));
        String shown = texts(tab(main, 1));
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // Yesterday is now minus 86,400,000 ms, one day, formatted like the headers.
        String yesterday = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // The joined text puts each view's text on its own line, so the date header, time and
        // title must follow one another in that order.
        assertTrue(shown, shown.contains(today + "\n09:05\n星海科技发布年报"));
        assertTrue(shown, shown.contains("08:12\n储能招标量创新高"));
        // Yesterday's header must come after today's last flash and before yesterday's flash,
        // proving the grouping by date.
        assertTrue(shown, shown.indexOf(yesterday) > shown.indexOf("储能招标量创新高")
                && shown.indexOf("远山医药新药获批临床") > shown.indexOf(yesterday));

        View row = rowWith((ViewGroup) tab(main, 1).findViewById(R.id.ptr_recyclerview), "星海科技发布年报");
        TextView label = row.findViewById(R.id.tv_expanded);
        // The label starts collapsed and must switch text after the row is tapped and frames have
        // run.
        assertEquals("展开", label.getText().toString());
        tapShown(row.findViewById(R.id.ll_all));
        frames(400);
        assertEquals("收起", label.getText().toString());
    }

    /** D5: a flash goes out by SMS (title and link) or to an in-app friend. */
    @Test
    public void shareFlash() {
        MainActivity main = infoTab(1);
        assertTrue(waitFrames(() -> texts(tab(main, 1)).contains("储能招标量创新高")));
        View row = rowWith((ViewGroup) tab(main, 1).findViewById(R.id.ptr_recyclerview), "储能招标量创新高");
        tapShown(row.findViewById(R.id.rl_share));
        // Here the share sheet is a PopupWindow, not a Dialog, so it is fetched from the
        // application's shadow.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        tapShown(sheet.getContentView().findViewById(R.id.layoutMsg));
        assertFalse(sheet.isShowing());
        Intent sms = nextIntent(main);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent carries no number, only the smsto: scheme.
        assertEquals("smsto:", sms.getData().toString());
        // The body is the title joined directly to the server URL plus the flash path with id 2.
        assertEquals("储能招标量创新高" + com.lorlelin.jihuibao.models.common.Constants.SERVER_URL + "/app/flash/2", sms.getStringExtra("sms_body"));

        tapShown(row.findViewById(R.id.rl_share));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapShown(again.getContentView().findViewById(R.id.layoutFriend));
        Intent friend = nextIntent(main);
        assertEquals(ContactsActivity.class.getName(), friend.getComponent().getClassName());
        // Only the prefix is checked: the title followed by the start of a link.
        assertTrue(friend.getStringExtra("shareContent").startsWith("储能招标量创新高http"));
    }

    // ---- D6 --------------------------------------------------------------------------------------

    /** D6: 私享汇 lists the private-salon road shows only; a row opens it. */
    @Test
    public void privateSalons() {
        MainActivity main = infoTab(2);
        assertTrue(waitFrames(() -> texts(tab(main, 2)).contains("华岳食品渠道改革私享会")));
        String shown = texts(tab(main, 2));
        // Ordinary road shows shown elsewhere must not appear in the private-salon list.
        assertFalse(shown, shown.contains("星海科技2024年度业绩说明会") || shown.contains("远山医药创新药管线交流会"));

        android.widget.AdapterView<?> rows = tab(main, 2).findViewById(R.id.swpie_refresh_listvew);
        View row = rowWith(rows, "华岳食品渠道改革私享会");
        // This list is an AdapterView, so the click goes through performItemClick with the row's
        // adapter position rather than a tap on the view.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        frames(100);
        Intent open = nextIntent(main);
        assertEquals(TransitionActivity.class.getName(), open.getComponent().getClassName());
        // The road show id 104 must be handed to the transition screen.
        assertEquals(104, open.getIntExtra("RoadShowID", 0));
    }
}
