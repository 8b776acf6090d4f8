package com.lorlelin.jihuibao.jobs;

import static com.lorlelin.jihuibao.jobs.DetailTest.answer;
import static com.lorlelin.jihuibao.jobs.DetailTest.name;
import static com.lorlelin.jihuibao.jobs.DetailTest.roadshow;
import static com.lorlelin.jihuibao.jobs.DetailTest.row;
import static com.lorlelin.jihuibao.jobs.DetailTest.startedClass;
import static com.lorlelin.jihuibao.jobs.DetailTest.through;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.luyan.LuYanDetailActivity;
import com.lorlelin.jihuibao.models.jihui.activity.FindCompanyActivity;

import org.junit.Test;

/** Jobs H1-H6: a company's home page and the list of all companies. */
public class CompanyTest extends JobTest {

    /**
     * Each frame moves the clock by its length. The pull-to-refresh header's endless "breathing"
     * balls step every 10 ms, so with frames longer than that a shown header keeps the main looper
     * busy for ever; 1 ms frames let it rest.
     */
    @org.junit.Before
    public void shortFrames() {
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
    }

    /** A company's page as the detail pages open it ("了解TA"). */
    static Activity company(int unitId) {
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ComHomePageActivity.class)
                .putExtra("unitId", unitId));
    }

    private static int times(String shown, String text) {
        return shown.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /**
     * H1: a guest who never logged in goes from a roadshow's page to its company's page: profile,
     * surveys and roadshows, each listed once and opening its page.
     */
    @Test
    public void companyHomePage() {
        Activity detail = roadshow(110);
        tapShown(detail.findViewById(R.id.liajie_tv));
        Activity page = follow(detail);
        settle();
        String shown = screenTexts(page);
        assertTrue(shown, shown.contains("星海科技(600101)") && shown.contains("电子")
                && shown.contains("星海科技2024年度业绩说明会") && shown.contains("调研星海科技：5G模组需求展望")
                && shown.contains("张伟"));
        for (String title : new String[]{"星海科技2024年度业绩说明会", "星海科技投资者开放日", "星海科技芯片产线独家视频调研"}) {
            assertEquals(shown, 1, times(texts(page.findViewById(R.id.layoutGamePart1)), title));
        }
        for (String title : new String[]{"调研星海科技：5G模组需求展望", "星海科技张江研发中心实地调研"}) {
            assertEquals(shown, 1, times(texts(page.findViewById(R.id.layoutGamePart2)), title));
        }
        tapText(page.findViewById(R.id.layoutGamePart1), "星海科技投资者开放日");
        Activity other = through(follow(page));
        assertTrue(other instanceof LuYanDetailActivity);
        assertTrue(screenTexts(other), screenTexts(other).contains("星海科技投资者开放日"));
        tapText(page.findViewById(R.id.layoutGamePart2), "调研星海科技：5G模组需求展望");
        other = through(follow(page));
        assertTrue(screenTexts(other), screenTexts(other).contains("调研星海科技：5G模组需求展望"));
        // the survey's creator
        View survey = row((ViewGroup) page.findViewById(R.id.layoutGamePart2), "调研星海科技：5G模组需求展望");
        tapShown(survey.findViewById(R.id.rl_top));
        Activity user = follow(page);
        assertEquals(1, user.getIntent().getIntExtra("userId", 0));
        // the brief introduction tab
        tapShown(page.findViewById(R.id.rbtnContent));
        assertTrue(screenTexts(page), screenTexts(page).contains("星海科技主营通信芯片与智能终端模组"));
        // the title bar's right area asks the guest to log in
        click(page.findViewById(R.id.title_rightLy));
        assertEquals("LoginActivity", startedClass(page));
    }

    /** H2: follow a company; the page then shows it followed; a guest is sent to log in. */
    @Test
    public void followCompany() {
        TextView follow = company(1).findViewById(R.id.tvFollow);
        tapShown(follow);
        assertEquals("LoginActivity", startedClass((Activity) follow.getContext()));

        login("zhaomin", "123456");
        follow = company(1).findViewById(R.id.tvFollow);
        assertEquals("+自选", follow.getText().toString());
        try {
            tapShown(follow);
            answer();
            assertEquals("已自选", follow.getText().toString());
            assertEquals("已自选", ((TextView) company(1).findViewById(R.id.tvFollow)).getText().toString());
        } finally {
            DetailTest.call("Unit/UnWatch", 4, "1");
        }
    }

    /** H3: the financial-analysis report opens in the web view; a company without one shows no link. */
    @Test
    public void financialAnalysis() {
        Activity page = company(1);
        tapShown(page.findViewById(R.id.tvAnalyse));
        Intent web = nextIntent(page);
        assertEquals("WebViewActivity", name(web));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/app/report/1"));
        assertEquals("财务分析", web.getStringExtra("title"));
        assertFalse(company(3).findViewById(R.id.tvAnalyse).isShown());
    }

    /** H4: request a survey from the company page: a broker gets the form, an unverified user is asked to verify, others see no button. */
    @Test
    public void requestSurveyFromCompanyPage() {
        assertEquals(null, withText(company(1).getWindow().getDecorView(), "调研TA"));   // a guest

        login("liuyang", "123456");     // no company, not verified
        Activity page = company(1);
        tapText(page, "调研TA");
        assertTrue(withText(dialog(), "实名认证") != null);

        login("lina", "123456");        // a listed company's staff: no button
        assertEquals(null, withText(company(1).getWindow().getDecorView(), "调研TA"));

        login("zhangwei", "123456");
        page = company(1);
        tapText(page, "调研TA");
        Activity form = follow(page);
        assertEquals("FaBuDiaoYanActivity", form.getClass().getSimpleName());
        assertEquals(1, form.getIntent().getIntExtra("UnitId", 0));
        assertTrue(screenTexts(form), screenTexts(form).contains("星海科技"));
        // a company that takes no surveys offers no button
        assertEquals(null, withText(company(4).getWindow().getDecorView(), "调研TA"));
    }

    /** H5: add a survey's creator as a friend from the company page; a second request is refused. */
    @Test
    public void addSurveyCreatorAsFriend() {
        login("lina", "123456");
        try {
            Activity page = company(2);
            ViewGroup surveys = page.findViewById(R.id.layoutGamePart2);
            // her friend's survey offers no button
            assertFalse(row(surveys, "远山医药研发中心开放日").findViewById(R.id.tvAdd).isShown());
            TextView add = row(surveys, "远山医药独家视频调研：PD-1联用数据").findViewById(R.id.tvAdd);
            tapShown(add);
            answer();
            assertEquals("好友请求已发送", lastToast());
            assertEquals(View.INVISIBLE, add.getVisibility());
            // the request waits at the server for 赵敏: asking again is refused
            surveys = company(2).findViewById(R.id.layoutGamePart2);
            tapShown(row(surveys, "远山医药独家视频调研：PD-1联用数据").findViewById(R.id.tvAdd));
            answer();
            assertEquals("已发送好友申请，请等待对方验证", lastToast());
        } finally {
            DetailTest.call("Sns/FriendIgnore", 4, "{\"FriendId\":2}");
        }
        // her own survey offers no button
        login("zhaomin", "123456");
        assertFalse(row((ViewGroup) company(2).findViewById(R.id.layoutGamePart2), "远山医药独家视频调研：PD-1联用数据")
                .findViewById(R.id.tvAdd).isShown());
    }

    /** Taps the row of a list or grid that shows this text. */
    static void pick(android.widget.AdapterView<?> list, String text) {
        idleFor(100);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) {
                View shown = list.getChildAt(i - list.getFirstVisiblePosition());
                list.performItemClick(shown != null ? shown : row, i, i);
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    static android.widget.AdapterView<?> popupList() {
        View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return (android.widget.AdapterView<?>) content;
    }

    /** The companies the list shows, one a line. */
    static String companies(FindCompanyActivity find) {
        answer();
        android.widget.ListView list = ((com.lorlelin.jihuibao.widget.ptr.MyPtrListView) find.findViewById(R.id.lv_find_com)).getListView();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) < 0) continue;   // header / footer
            sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.com_name)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** H6: browse the listed companies, filter them by market, plate and region, follow one, request a survey. */
    @Test
    public void findCompanies() {
        login("zhaomin", "123456");
        FindCompanyActivity find = open(FindCompanyActivity.class);
        assertEquals("星海科技(600101)\n远山医药(300202)\n蓝图新能源(002303)\n华岳食品(603404)\n", companies(find));

        tapShown(find.findViewById(R.id.rbtnleft));
        pick(popupList(), "创业板");
        assertEquals("远山医药(300202)\n", companies(find));
        assertEquals("市场：创业板", ((TextView) find.findViewById(R.id.rbtnleft)).getText().toString());
        tapShown(find.findViewById(R.id.rbtnleft));
        pick(popupList(), "全部");
        assertEquals(4, companies(find).split("\n").length);

        tapShown(find.findViewById(R.id.rbtnmiddle));
        View plates = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((android.widget.AdapterView<?>) plates.findViewById(R.id.gv_find_com_bankuai_top), "概念板块");
        pick((android.widget.AdapterView<?>) plates.findViewById(R.id.gv_find_com_bankuai), "储能");
        assertEquals("蓝图新能源(002303)\n", companies(find));
        assertEquals("板块：储能", ((TextView) find.findViewById(R.id.rbtnmiddle)).getText().toString());

        tapShown(find.findViewById(R.id.rbtnright));
        pick(popupList(), "上海");
        assertEquals("", companies(find));
        assertTrue(find.findViewById(R.id.nocompany).isShown());
        tapShown(find.findViewById(R.id.rbtnright));
        pick(popupList(), "全部");
        assertEquals("蓝图新能源(002303)\n", companies(find));

        // follow it from its row, then request a survey of it
        android.widget.ListView list = ((com.lorlelin.jihuibao.widget.ptr.MyPtrListView) find.findViewById(R.id.lv_find_com)).getListView();
        View row = list.getAdapter().getView(0, null, list);
        try {
            click(row.findViewById(R.id.tv_add_friend));
            answer();
            assertEquals("添加自选成功", lastToast());
            assertEquals("已自选", ((TextView) company(3).findViewById(R.id.tvFollow)).getText().toString());
        } finally {
            DetailTest.call("Unit/UnWatch", 4, "3");
        }
        click(row.findViewById(R.id.tv_diaoyan_friend));
        Activity form = follow(find);
        assertEquals("FaBuDiaoYanActivity", form.getClass().getSimpleName());
        assertEquals(3, form.getIntent().getIntExtra("UnitId", 0));
        // a row opens the company's page
        list.performItemClick(row, 0, 0);
        Intent page = nextIntent(find);
        assertEquals(3, page.getIntExtra("unitId", 0));
    }

    /** H6: a plate picked after the concept tab was left without one filters by the industry the grid shows. */
    @Test
    public void plateAfterLeavingConceptTab() {
        login("zhaomin", "123456");
        FindCompanyActivity find = open(FindCompanyActivity.class);
        companies(find);
        tapShown(find.findViewById(R.id.rbtnmiddle));
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick((android.widget.AdapterView<?>) popup.getContentView().findViewById(R.id.gv_find_com_bankuai_top), "概念板块");
        popup.dismiss();
        idleFor(100);
        tapShown(find.findViewById(R.id.rbtnmiddle));
        View plates = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((android.widget.AdapterView<?>) plates.findViewById(R.id.gv_find_com_bankuai), "医药生物");
        assertEquals("远山医药(300202)\n", companies(find));
    }
}
