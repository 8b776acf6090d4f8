package com.lorlelin.jihuibao.jobs;

import static com.lorlelin.jihuibao.jobs.MessagesTest.back;
import static com.lorlelin.jihuibao.jobs.MessagesTest.badge;
import static com.lorlelin.jihuibao.jobs.MessagesTest.chatWith;
import static com.lorlelin.jihuibao.jobs.MessagesTest.groups;
import static com.lorlelin.jihuibao.jobs.MessagesTest.messagesTab;
import static com.lorlelin.jihuibao.jobs.MessagesTest.next;
import static com.lorlelin.jihuibao.jobs.MessagesTest.row;
import static com.lorlelin.jihuibao.jobs.MessagesTest.say;
import static com.lorlelin.jihuibao.jobs.MessagesTest.show;
import static com.lorlelin.jihuibao.jobs.MessagesTest.shown;
import static com.lorlelin.jihuibao.jobs.MessagesTest.shows;
import static com.lorlelin.jihuibao.jobs.MessagesTest.start;
import static com.lorlelin.jihuibao.jobs.MessagesTest.tap;
import static com.lorlelin.jihuibao.jobs.MessagesTest.tidy;
import static com.lorlelin.jihuibao.jobs.MessagesTest.top;
import static com.lorlelin.jihuibao.jobs.MessagesTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.rongyun.MyRongBroadcastReceiver;
import com.lorlelin.jihuibao.service.GroupBitmapService;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;

import cn.jpush.android.api.JPushInterface;
import jihuibao.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs P1-P4: JPush notifications opened and received, RongCloud push, the background helpers. */
public class PushTest extends JobTest {

    @Before
    public void freshApp() {
        MessagesTest.reset();
    }

    @After
    public void closeScreens() {
        MessagesTest.closeAll();
    }

    // ---- steps --------------------------------------------------------------------------------------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A JPush notification reaching the phone (action RECEIVED) or tapped by the user (OPENED), with its extra JSON. */
    static void push(String action, String extra) {
        Intent i = new Intent(action);
        i.addCategory(app().getPackageName());
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "集汇宝");
        i.putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app().sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notification is tapped: the screen it started, or null. */
    static Intent opened(String extra) {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screen(Intent i) {
        return i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** What another user does on their own phone: a call to the server as them. */
    static void asUser(int userId, String method, String parameters) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.url() + "/" + method.replace('_', '/')).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("type", "android");
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"UserId\":" + userId + ",\"Parameters\":" + parameters + "}").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
        }
        String answer = body.toString("UTF-8");
        assertTrue(answer, answer.contains("\"code\":1"));
    }

    // ---- jobs ---------------------------------------------------------------------------------------

    /** P1: a tapped notification opens the user's own screens: publications, new friends, the Me tab, verification. */
    @Test
    public void openANotificationOfTheUsersOwnScreens() {
        login("zhangwei", "123456");
        Intent mine = opened("{\"type\":2}");
        assertEquals("MeFaBuActivity", screen(mine));
        assertTrue(shown(show(mine), "我的发布"));

        Intent requests = opened("{\"type\":\"3\"}");
        assertEquals("NewFriedActivity", screen(requests));
        assertTrue(shown(show(requests), "赵敏", "接受"));

        Intent me = opened("{\"type\":4}");
        assertEquals("MainActivity", screen(me));
        MainActivity main = show(me);
        assertTrue(waitFor(() -> main.findViewById(R.id.meFragment).isShown()));
        assertTrue(shown(main, "张伟"));

        assertEquals("UpLoadCardActivity", screen(opened("{\"type\":14}")));
    }

    /** P1: a tapped notification about a road show, a survey, an ad or a page opens it; one it can't read opens nothing. */
    @Test
    public void openANotificationAboutContent() {
        login("zhangwei", "123456");
        Intent roadshow = opened("{\"type\":11,\"id\":\"102\"}");
        assertEquals("TransitionActivity", screen(roadshow));
        assertEquals(102, roadshow.getIntExtra("RoadShowID", 0));
        Intent survey = opened("{\"type\":\"12\",\"id\":\"201\"}");
        assertEquals(201, survey.getIntExtra("SurveyID", 0));
        show(survey);
        Intent[] found = new Intent[1];
        assertTrue(waitFrames(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null));
        assertTrue(shown(show(found[0]), "调研星海科技：5G模组需求展望"));

        String ad = StubServer.url() + "/app/article/1";
        Intent web = opened("{\"type\":13,\"url\":\"" + ad + "\",\"title\":\"新春特惠\"}");
        assertEquals("WebViewActivity", screen(web));
        assertEquals(ad, web.getStringExtra("url"));
        assertEquals("新春特惠", web.getStringExtra("title"));
        assertEquals(ad, SharedPreferenceUtils.getString(app(), "hasShowAD"));
        Intent page = opened("{\"type\":15,\"url\":\"" + ad + "\"}");
        assertEquals("WebViewActivity", screen(page));
        assertEquals(ad, page.getStringExtra("url"));

        assertNull(opened("{\"type\":11,\"id\":\"abc\"}"));
        assertNull(opened("{\"id\":\"102\"}"));
        assertNull(opened("{\"type\":99}"));
    }

    /**
     * P2: a push while the app runs fetches the unread counts (a friend request that arrived) and
     * the profile again (an avatar changed on another phone).
     */
    @Test
    public void aPushWhileRunningRefreshesCountsAndProfile() throws Exception {
        login("wangqiang", "123456");
        MainActivity main = start();
        assertTrue(waitFor(() -> "1".equals(badge(main))));
        asUser(5, "Sns_FriendAdd", "{\"UserId\":5,\"FriendId\":3}");
        asUser(3, "User_UpdateAvatar", "{\"AvatarData\":\"iVBORw0KGgoAAAANSUhEUg==\"}");
        settle();
        assertEquals("1", badge(main));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":3}");
        assertTrue(waitFor(() -> "2".equals(badge(main))));
        assertTrue(waitFor(() -> String.valueOf(TempDates.me.getAvatar()).contains("/img/upload/u3-")));
        View list = messagesTab(main);
        assertTrue(texts(row(list, "新的朋友")).contains("陈晨 请求添加您为好友"));
        assertEquals("1", unread(row(list, "新的朋友")));
    }

    /** P2: a friend who deleted the user (type 5): the open chat with them closes and leaves the Messages tab. */
    @Test
    public void aFriendDeletedPushClosesTheChat() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity chat = chatWith(main, "李娜");
        say(chat, "在吗");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":5,\"userid\":\"2\"}");
        assertTrue(chat.isFinishing());
        tidy();
        back();
        back();
        assertEquals(main, top());
        assertFalse(texts(messagesTab(main)).contains("在吗"));
    }

    /** P2: removed from a group (type 6): the open group chat closes and leaves the Messages tab. */
    @Test
    public void aRemovedFromGroupPushClosesTheGroupChat() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity groups = groups(main);
        tap(groups, "星海科技业绩会交流群");
        Activity chat = next(groups);
        say(chat, "收到");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":6,\"groupid\":\"1\"}");
        assertTrue(chat.isFinishing());
        assertEquals(groups, tidy());
        back();
        back();
        assertFalse(texts(messagesTab(main)).contains("收到"));
    }

    /** P3: RongCloud's push broadcasts, arrived or tapped, reach the app's receiver, which leaves the notification to the kit. */
    @Test
    public void rongCloudPushIsLeftToTheKit() {
        for (String action : new String[]{"io.rong.push.intent.MESSAGE_ARRIVED", "io.rong.push.intent.MESSAGE_CLICKED"}) {
            java.util.List<android.content.pm.ResolveInfo> found = app().getPackageManager()
                    .queryBroadcastReceivers(new Intent(action).setPackage(app().getPackageName()), 0);
            assertEquals(1, found.size());
            assertEquals(MyRongBroadcastReceiver.class.getName(), found.get(0).activityInfo.name);
        }
        MyRongBroadcastReceiver receiver = new MyRongBroadcastReceiver();
        assertFalse(receiver.onNotificationMessageArrived(app(), null));
        assertFalse(receiver.onNotificationMessageClicked(app(), null));
    }

    /** P4: the group list starts the avatar service, which fetches the members' heads; the list shows them as they arrive. */
    @Test
    public void groupAvatarsAreFetchedInTheBackground() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity groups = groups(main);
        Intent service = shadowOf(app()).getNextStartedService();
        assertNotNull(service);
        assertEquals("GroupBitmapService", screen(service));
        Robolectric.buildService(GroupBitmapService.class, service).create();
        assertTrue(waitFor(() -> TempDates.getBitmapList("1") != null && TempDates.getBitmapList("1").size() == 3));
        // the list rebinds its rows on each refresh, so the group's row is looked up each time
        assertTrue(waitFor(() -> {
            ImageView head = MessagesTest.rowOf(groups, "星海科技业绩会交流群").findViewById(R.id.group_item_head3);
            return head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap() == TempDates.getBitmapList("1").get(2);
        }));
    }
}
