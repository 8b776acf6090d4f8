package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.SplashActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.rongyun.MyRongContext;

import io.rong.imkit.RongIM;
import io.rong.imkit.temp.RongTemp;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs L1-L12: the Messages tab, contacts, chats, groups, friend requests and the helper lists. */
public class MessagesTest extends JobTest {

    // ---- steps shared with PushTest ---------------------------------------------------------------

    /** The screens open, oldest first, with their lifecycles driven as Android does. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Those of them that are stopped (covered by another one). */
    static final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();

    /**
     * Each test is a fresh start of the app: no screens, chats or cached names of an earlier one,
     * and none of the app's providers registered with the chat kit yet.
     */
    @Before
    public void freshApp() {
        reset();
    }

    static void reset() {
        screens.clear();
        stopped.clear();
        ActivityManager.getInstance().getActivityList().clear();
        MessageStore.clear();
        try {
            java.lang.reflect.Field kit = MyRongContext.class.getDeclaredField("instance");
            kit.setAccessible(true);
            kit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RongIM.setUserInfoProvider(null, false);
        RongIM.setGroupInfoProvider(null, false);
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            RongIM.resetInputExtensionProvider(t, null);
        }
        RongTemp.clear();
        TempDates.friends = null;
        TempDates.groups = new ArrayList<>();
    }

    /** Screens left open would go on watching the chats of the next test. */
    @After
    public void closeScreens() {
        closeAll();
    }

    /** Opens the screen for this intent on top of the current one, which is paused and stopped. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T show(Intent intent) {
        if (!screens.isEmpty()) cover(screens.get(screens.size() - 1));
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            screens.add(c);
            tidy();
            idleFor(50);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void cover(ActivityController<? extends Activity> c) {
        if (stopped.add(c)) c.pause().stop();
    }

    /**
     * The screen started last (and with what request), the queue emptied. The preference prompt
     * MainActivity raises on its own for some users (job A6, another area) is passed over.
     */
    static IntentForResult lastStarted(Activity from) {
        IntentForResult last = null, n;
        while ((n = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (n.intent.getComponent() == null || !n.intent.getComponent().getClassName().endsWith("TouYanPianHaoActivity")) last = n;
        }
        return last;
    }

    /** The screen this one started last, opened on top. */
    static <T extends Activity> T next(Activity from) {
        IntentForResult i = lastStarted(from);
        assertNotNull(from.getClass().getSimpleName() + " started no screen", i);
        return show(i.intent);
    }

    /** Me → settings → sign out, back on the main screen; what the logout starts (a main screen on the Me tab) is returned. */
    static Intent signOut(MainActivity main) {
        click(main, R.id.app_bottom_meRl);
        settle();
        click(main, R.id.me_setLy);
        Activity set = next(main);
        click(set, R.id.set_logoutLy);
        click(shownDialog(R.id.logoutLy).findViewById(R.id.logoutLy));
        Intent opened = lastStarted(set).intent;            // back to the main screen below
        set.finish();
        tidy();
        return opened;
    }

    /** Signs in through the login screen while the app runs; the login returns to the main screen. */
    static void signIn(MainActivity main, String account) {
        login(account, "123456");
        lastStarted(main);
    }

    /** Launcher start, past the splash and the guide (seen at an earlier start), to the main screen. */
    static MainActivity start() {
        guideSeen();
        Activity splash = show(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        idleFor(3500);
        return next(next(splash));
    }

    /** The user presses back on the top screen; the screens that finished close and the one below comes back. */
    static Activity back() {
        Activity top = screens.get(screens.size() - 1).get();
        top.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return tidy();
    }

    /** Closes the screens that have finished; the top one left is resumed. */
    static Activity tidy() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            if (c.get().isFinishing()) {
                cover(c);
                c.destroy();
                stopped.remove(c);
                screens.remove(i);
            }
        }
        if (screens.isEmpty()) return null;
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        if (stopped.remove(top)) {
            top.restart().resume();
            settle();
        }
        return top.get();
    }

    /** The screen on top. */
    static Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** Leaves the app: every screen closes (before another user logs in). */
    static void closeAll() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).get().finish();
        }
        tidy();
        ActivityManager.getInstance().getActivityList().clear();
    }

    /** Taps the text as a user does: the nearest view that takes the tap, or the list row it sits in. */
    static void tap(View root, String text) {
        waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (v != null) {
            if (v.hasOnClickListeners() && v.isClickable()) {
                click(v);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("\"" + text + "\" takes no tap");
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The list row (a direct child of the list) that shows this text. */
    static View row(View list, String text) {
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (withText(g.getChildAt(i), text) != null) return g.getChildAt(i);
        }
        throw new AssertionError("no row \"" + text + "\" in\n" + texts(list));
    }

    /** The list row, in any list of the screen, that shows this text. */
    static View rowOf(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof AdapterView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("no row \"" + text + "\" in\n" + screenTexts(a));
        return v;
    }

    static boolean shows(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the screen shows all these texts (the server's answer has arrived). */
    static boolean shown(Activity a, String... texts) {
        return waitFor(() -> {
            for (String t : texts) if (!shows(a, t)) return false;
            return true;
        });
    }

    /** The first text field under root. */
    static EditText field(View root) {
        if (root instanceof EditText && root.isShown()) return (EditText) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText f = field(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The text in the middle of the screen's title bar. */
    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.main_title).findViewById(R.id.title_middleTv2)).getText().toString();
    }

    /** Types into a field and lets the screen redraw. */
    static void type(EditText field, String text) {
        field.setText(text);
        idleFor(100);
    }

    /** Writes into the chat's input and sends it. */
    static void say(Activity chat, String text) {
        field(chat.findViewById(R.id.conversation_container)).setText(text);
        tap(chat.findViewById(R.id.conversation_container), "发送");
        settle();
    }

    /** The number on the Messages tab, "" when no badge shows. */
    static String badge(MainActivity main) {
        for (String line : texts(main.findViewById(R.id.main_bottom)).split("\n")) {
            if (line.matches("\\d+|\u00b7\u00b7\u00b7")) return line;
        }
        return "";
    }

    /** The Messages tab, as the user opens it. */
    static View messagesTab(MainActivity main) {
        click(main, R.id.app_bottom_conversationRl);
        settle();
        return main.findViewById(R.id.conversation_list_lv);
    }

    /** The unread count shown on a row of the messages list, "" when none. */
    static String unread(View row) {
        TextView t = row.findViewById(R.id.conversation_item_unreadTv);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** Messages tab → contacts (the title bar's right button). */
    static Activity contacts(MainActivity main) {
        messagesTab(main);
        click(main, R.id.title_rightLy);
        return next(main);
    }

    /** Contacts → the friend's page → "send a message": the private chat. */
    static Activity chatWith(MainActivity main, String friend) {
        Activity contacts = contacts(main);
        tap(contacts, friend);
        Activity user = next(contacts);
        tap(user, "发消息");
        return next(user);
    }

    /** Messages shown in an open chat. */
    static int messageCount(Activity chat) {
        return ((ListView) find(chat.findViewById(R.id.conversation_container), ListView.class)).getAdapter().getCount();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Contacts → my groups. */
    static Activity groups(MainActivity main) {
        Activity contacts = contacts(main);
        tap(contacts, "我的群组");
        Activity groups = next(contacts);
        assertTrue(shown(groups, "个群聊"));
        return groups;
    }

    /** My groups → the group's chat → its details (the title bar's right button). */
    static Activity groupDetails(MainActivity main, String group) {
        Activity groups = groups(main);
        tap(groups, group);
        Activity chat = next(groups);
        click(chat, R.id.title_rightLy);
        Activity details = next(chat);
        assertTrue(shown(details, "全部群成员"));
        return details;
    }

    /** A road show's page, through the screen that loads it. */
    static Activity roadshow(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TransitionActivity.class);
        i.putExtra("RoadShowID", id);
        Activity transition = show(i);
        IntentForResult[] found = new IntentForResult[1];
        assertTrue(waitFrames(() -> (found[0] = lastStarted(transition)) != null));
        return show(found[0].intent);
    }

    // ---- jobs ---------------------------------------------------------------------------------------

    /**
     * L1: the Messages tab lists the two helpers and the new-friend entry with their latest titles
     * and counts, and the chats; the tab's badge adds up what is unread. A chat that arrives counts;
     * reading it clears the count; a long press deletes the chat.
     */
    @Test
    public void messagesTabShowsHelpersChatsAndBadge() {
        login("zhangwei", "123456");
        MainActivity main = start();
        View list = messagesTab(main);
        assertTrue(waitFor(() -> "2".equals(unread(row(list, "集汇宝助手")))));
        assertTrue(texts(row(list, "集汇宝助手")).contains("您的机构认证已通过"));
        assertEquals("1", unread(row(list, "活动助手")));
        assertTrue(texts(row(list, "活动助手")).contains("您预约的远山医药创新药管线交流会将于后天开始"));
        assertEquals("1", unread(row(list, "新的朋友")));
        assertTrue(texts(row(list, "新的朋友")).contains("赵敏 请求添加您为好友"));
        assertTrue(badge(main), waitFor(() -> "4".equals(badge(main))));

        // 李娜 writes while the tab is open: the message shows in its row at once.
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "2", "2",
                TextMessage.obtain("下午三点开会"));
        assertTrue(texts(list), waitFor(() -> texts(list).contains("下午三点开会")));
        assertEquals("1", unread(row(list, "下午三点开会")));
        assertTrue(waitFor(() -> "5".equals(badge(main))));
        assertTrue(texts(row(list, "下午三点开会")).contains("李娜"));

        tap(list, "下午三点开会");
        Activity chat = next(main);
        assertTrue(shows(chat, "李娜") && shows(chat, "下午三点开会"));
        back();
        assertTrue(waitFor(() -> "4".equals(badge(main))));
        assertEquals("", unread(row(list, "下午三点开会")));

        row(list, "下午三点开会").performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除会话", String.valueOf(shadowOf(menu).getItems()[0]));
        shadowOf(menu).clickOnItem(0);
        settle();
        assertFalse(texts(list).contains("下午三点开会"));
        assertTrue(texts(list).contains("集汇宝助手"));
    }

    /** L1: a guest's Messages tab lists nothing. */
    @Test
    public void guestMessagesTabIsEmpty() {
        MainActivity main = start();
        View list = messagesTab(main);
        assertEquals("", texts(list));
        assertTrue(main.findViewById(R.id.conversation_list_emptyTv).isShown());
        assertEquals("", badge(main));
    }

    /**
     * L2: contacts list the friends under their letter, with the new-friend and group entries;
     * the search narrows the friends (nothing found: the empty text).
     */
    @Test
    public void contactsShowFriendsGroupsAndNewFriends() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity contacts = contacts(main);
        View list = contacts.findViewById(R.id.contacts_listview);
        assertTrue(texts(list), texts(list).contains("L\n李娜\n星海科技 董事会秘书"));
        tap(contacts, "搜索");
        EditText search = field(contacts.getWindow().getDecorView());
        type(search, "王");
        assertFalse(texts(list).contains("李娜"));
        assertTrue(contacts.findViewById(R.id.contacts_emptyTv).isShown());
        type(search, "李");
        assertTrue(texts(list).contains("李娜"));
        assertFalse(contacts.findViewById(R.id.contacts_emptyTv).isShown());
        type(search, "");

        tap(contacts, "我的群组");
        Activity groups = next(contacts);
        assertTrue(shown(groups, "星海科技业绩会交流群", "新能源研究小组"));
        back();
        tap(contacts, "新的朋友");
        Activity requests = next(contacts);
        assertTrue(shown(requests, "赵敏"));
        assertTrue(screenTexts(requests), screenTexts(requests).contains("赵敏\n云帆证券研究所研究所所长\n接受"));
    }

    /**
     * L3: from a friend's page into the private chat: text (a blank one is not sent), a picture
     * from the gallery, the call buttons (no call service here), the sender's and the friend's
     * pages; the chat then leads the Messages tab.
     */
    @Test
    public void chatPrivatelyWithAFriend() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity chat = chatWith(main, "李娜");
        assertEquals("李娜", title(chat));
        say(chat, "你好，李娜");
        assertTrue(shows(chat, "你好，李娜"));
        say(chat, "   ");
        assertEquals(1, messageCount(chat));

        tap(chat, "图片");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        settle();
        assertTrue(shows(chat, "[图片]"));

        tap(chat, "语音通话");
        assertEquals("通话服务不可用", lastToast());
        ShadowToast.reset();
        tap(chat, "视频通话");
        assertTrue(waitFor(() -> "通话服务不可用".equals(lastToast())));

        tap(chat.findViewById(R.id.conversation_container), "张伟");
        assertEquals(1, next(chat).getIntent().getIntExtra("userId", 0));
        back();
        click(chat, R.id.title_rightLy);
        Activity friend = next(chat);
        assertTrue(shows(friend, "李娜") && shows(friend, "星海科技"));
        back();
        back();
        back();
        back();
        View list = main.findViewById(R.id.conversation_list_lv);
        assertTrue(texts(list), texts(row(list, "李娜")).contains("[图片]"));
    }

    /**
     * L3 after B7: logged out in the settings and in again as another user, the app still open, on the
     * main screen the logout opened: the Messages tab has its red bar, and a message goes out as the new user.
     */
    @Test
    public void chatAsTheNextUserAfterLoggingOut() {
        login("zhangwei", "123456");
        MainActivity main = show(signOut(start()));
        signIn(main, "lina");
        Activity chat = chatWith(main, "周杰");
        assertEquals(ContextCompat.getColor(main, R.color.df3031),
                ((ColorDrawable) main.findViewById(R.id.title_mainRy).getBackground()).getColor());
        say(chat, "明天见");
        assertTrue(texts(rowOf(chat, "明天见")), waitFor(() -> texts(rowOf(chat, "明天见")).contains("李娜")));
    }

    /**
     * L1/L3 after signing in while the app runs: the kit knows the users, so a friend's chat shows
     * her name in its row and title, and the chat offers its buttons.
     */
    @Test
    public void signedInWhileRunningChatsShowNamesAndButtons() {
        MainActivity main = start();
        signIn(main, "zhangwei");
        View list = messagesTab(main);
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "2", "2", TextMessage.obtain("在吗"));
        assertTrue(texts(list), waitFor(() -> texts(list).contains("在吗") && texts(row(list, "在吗")).contains("李娜")));
        tap(list, "在吗");
        Activity chat = next(main);
        assertEquals("李娜", title(chat));
        assertTrue(shows(chat, "图片"));
    }

    /**
     * L3 between two users of one device: 张伟's two texts wait for 李娜, who signs in after him and
     * finds his chat with 2 unread, counted on the tab, and reads both; 张伟 signs in again to his own chats.
     */
    @Test
    public void messagesWaitForTheUserTheyAreFor() {
        MainActivity main = start();
        signIn(main, "zhangwei");
        Activity chat = chatWith(main, "李娜");
        say(chat, "明早九点碰头");
        say(chat, "带上调研纪要");
        back();
        back();
        back();
        signOut(main);

        signIn(main, "lina");
        View list = messagesTab(main);
        assertTrue(texts(list), waitFor(() -> texts(list).contains("带上调研纪要") && "2".equals(unread(row(list, "带上调研纪要")))));
        assertTrue(texts(row(list, "带上调研纪要")).contains("张伟"));
        assertTrue(waitFor(() -> badge(main).length() > 0));
        int unread = Integer.parseInt(badge(main)) - 2;
        tap(list, "带上调研纪要");
        chat = next(main);
        assertEquals("张伟", title(chat));
        assertTrue(shows(chat, "明早九点碰头") && shows(chat, "带上调研纪要"));
        back();
        assertTrue(waitFor(() -> (unread == 0 ? "" : "" + unread).equals(badge(main))));

        signOut(main);
        signIn(main, "zhangwei");
        View mine = messagesTab(main);
        assertTrue(texts(mine), waitFor(() -> texts(mine).contains("带上调研纪要")));
        assertTrue(texts(row(mine, "带上调研纪要")).contains("李娜"));
        assertEquals("", unread(row(mine, "带上调研纪要")));
    }

    /**
     * L12: the chat's location button asks for the place (an empty address is refused), sends it
     * with the device's position; tapping it shows the place; leaving the picker sends nothing.
     */
    @Test
    public void sendAndViewALocation() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.6);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity chat = chatWith(main, "李娜");
        tap(chat, "位置");
        Activity picker = next(chat);
        assertTrue(shows(picker, "发送位置") && shows(picker, "纬度 31.200000，经度 121.600000"));
        click(picker, R.id.title_rightLy);
        assertEquals("请输入地址", lastToast());
        assertFalse(picker.isFinishing());
        ((EditText) picker.findViewById(R.id.location_addressEt)).setText("上海市浦东新区张江路");
        click(picker, R.id.title_rightLy);
        assertEquals(chat, tidy());
        settle();
        assertTrue(shows(chat, "[位置]上海市浦东新区张江路"));

        tap(chat, "[位置]上海市浦东新区张江路");
        Activity place = next(chat);
        assertTrue(screenTexts(place), shows(place, "上海市浦东新区张江路") && shows(place, "纬度 31.200000，经度 121.600000"));
        assertFalse(shows(place, "发送位置"));
        back();

        tap(chat, "位置");
        next(chat);
        back();
        assertEquals(1, messageCount(chat));
    }

    /** L4: my groups with their sizes; the search box narrows them by name; a group opens its chat. */
    @Test
    public void myGroupsFilterAndOpenAGroupChat() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity groups = groups(main);
        View list = groups.findViewById(R.id.listview);
        assertTrue(texts(list), texts(list).contains("星海科技业绩会交流群\n(3人)\n新能源研究小组\n(2人)\n2个群聊"));
        tap(groups, "搜索");
        EditText search = field(groups.getWindow().getDecorView());
        type(search, "新能源");
        assertEquals("新能源研究小组\n(2人)\n1个群聊\n", texts(list));
        type(search, "医药");
        assertEquals("0个群聊\n", texts(list));
        type(search, "");
        assertTrue(texts(list).contains("2个群聊"));

        tap(groups, "星海科技业绩会交流群");
        Activity chat = next(groups);
        assertEquals("星海科技业绩会交流群", title(chat));
        say(chat, "大家好");
        assertTrue(shows(chat, "大家好"));
        assertTrue(shows(chat, "群资料"));
    }

    /**
     * L5: a member sees the group's members, name and the quit button (no add or remove); mute
     * is kept for the chat and can be undone; a member opens their page.
     */
    @Test
    public void groupDetailsMuteAndAMembersPage() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity details = groupDetails(main, "星海科技业绩会交流群");
        assertTrue(shown(details, "全部群成员(3)", "李娜", "张伟", "赵敏", "星海科技业绩会交流群", "删除并退出"));
        assertFalse(shows(details, "移除"));
        CompoundButton mute = details.findViewById(R.id.sw_group_notfaction);
        assertFalse(mute.isChecked());
        click(mute);
        assertEquals("已设置免打扰", lastToast());
        back();
        Activity chat = top();
        click(chat, R.id.title_rightLy);
        details = next(chat);
        mute = details.findViewById(R.id.sw_group_notfaction);
        assertTrue(mute.isChecked());
        click(mute);
        assertEquals("已取消免打扰", lastToast());
        assertTrue(shown(details, "李娜"));
        tap(details, "李娜");
        Activity member = next(details);
        assertEquals(2, member.getIntent().getIntExtra("userId", 0));
        assertTrue(shown(member, "董事会秘书"));
    }

    /**
     * L5: a member quits a group (back to the main screen, the chat closed and dropped); then its
     * owner, alone in it, dismisses it and it leaves the group list.
     */
    @Test
    public void quitAndDismissAGroup() {
        login("zhaomin", "123456");
        MainActivity main = start();
        Activity groups = groups(main);
        tap(groups, "星海科技实地调研群");
        Activity chat = next(groups);
        say(chat, "我先退出了");
        click(chat, R.id.title_rightLy);
        Activity details = next(chat);
        assertTrue(shown(details, "全部群成员(2)", "删除并退出"));
        tap(details, "删除并退出");
        assertTrue(waitFor(() -> "退出成功".equals(lastToast())));
        assertEquals(main, tidy());
        assertTrue(chat.isFinishing());
        assertFalse(texts(messagesTab(main)).contains("我先退出了"));

        closeAll();
        login("lina", "123456");
        main = start();
        groups = groups(main);
        assertTrue(texts(groups.findViewById(R.id.listview)).contains("星海科技实地调研群\n(1人)"));
        tap(groups, "星海科技实地调研群");
        chat = next(groups);
        click(chat, R.id.title_rightLy);
        details = next(chat);
        assertTrue(shown(details, "全部群成员(1)", "解散并退出"));
        tap(details, "解散并退出");
        assertTrue(waitFor(() -> "解散成功".equals(lastToast())));
        assertEquals(main, tidy());
        groups = groups(main);
        assertFalse(shows(groups, "星海科技实地调研群"));
        assertTrue(shows(groups, "星海科技业绩会交流群"));
    }

    /**
     * L6: the owner opens the group from the Messages tab (a member wrote in it) and adds a friend
     * who is not yet a member (nobody ticked: the server's refusal is shown), removes a member
     * again, and sees all members, who open their pages.
     */
    @Test
    public void addAndRemoveGroupMembers() {
        login("zhangwei", "123456");
        MainActivity main = start();
        MessageStore.receive(Conversation.ConversationType.GROUP, "2", "4", TextMessage.obtain("请把李娜也拉进群"));
        tap(messagesTab(main), "请把李娜也拉进群");
        Activity chat = next(main);
        click(chat, R.id.title_rightLy);
        Activity details = next(chat);
        assertTrue(shown(details, "全部群成员(2)", "添加", "移除", "解散并退出"));
        tap(details, "添加");
        Activity add = next(details);
        assertEquals("添加成员", title(add));
        View list = add.findViewById(R.id.listview);
        assertTrue(texts(list), texts(list).contains("李娜") && !texts(list).contains("赵敏"));
        click(add, R.id.title_rightLy);
        assertTrue(waitFor(() -> "请选择要添加的好友".equals(lastToast())));
        tap(add, "李娜");
        click(add, R.id.title_rightLy);
        assertTrue(waitFor(() -> "添加成功".equals(lastToast())));
        assertEquals(details, tidy());
        assertTrue(shown(details, "全部群成员(3)", "李娜"));

        tap(details, "移除");
        Activity remove = next(details);
        assertEquals("移除成员", title(remove));
        assertTrue(shown(remove, "张伟", "赵敏", "李娜"));
        tap(remove, "李娜");
        click(remove, R.id.title_rightLy);
        assertTrue(waitFor(() -> "移除成功".equals(lastToast())));
        assertEquals(details, tidy());
        assertTrue(shown(details, "全部群成员(2)"));
        assertFalse(shows(details, "李娜"));

        click(details, R.id.groupdetail_allLy);
        Activity all = next(details);
        assertEquals("群成员", title(all));
        assertTrue(texts(all.findViewById(R.id.listview)), texts(all.findViewById(R.id.listview)).startsWith("Z\n张伟"));
        tap(all, "赵敏");
        assertEquals(4, next(all).getIntent().getIntExtra("userId", 0));
    }

    /**
     * L11: a group call asks for the members (the caller is ticked and stays ticked), returns
     * those invited to the call kit, which has no call service here.
     */
    @Test
    public void startAGroupCallAndPickMembers() {
        login("zhangwei", "123456");
        MainActivity main = start();
        Activity groups = groups(main);
        tap(groups, "星海科技业绩会交流群");
        Activity chat = next(groups);
        tap(chat, "语音通话");
        settle();
        IntentForResult call = lastStarted(chat);
        Activity pick = show(call.intent);
        assertEquals("选择成员", title(pick));
        assertTrue(shown(pick, "李娜", "张伟", "赵敏"));
        tap(pick, "张伟");
        tap(pick, "赵敏");
        click(pick, R.id.title_rightLy);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent invited = shadowOf(pick).getResultIntent();
        assertEquals(Arrays.asList("1", "4"), invited.getStringArrayListExtra("invited"));
        tidy();
        shadowOf(chat).receiveResult(call.intent, Activity.RESULT_OK, invited);
        assertEquals("通话服务不可用", lastToast());
    }

    /** L7: a request sent from a user's page shows in the Messages tab and is accepted there. */
    @Test
    public void acceptAFriendRequest() {
        login("zhoujie", "123456");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
        page.putExtra("userId", 4);
        Activity user = show(page);
        assertTrue(shown(user, "赵敏", "加为好友"));
        tap(user, "加为好友");
        assertTrue(shown(user, "等待验证"));

        closeAll();
        login("zhaomin", "123456");
        MainActivity main = start();
        View list = messagesTab(main);
        assertTrue(texts(list), waitFor(() -> texts(row(list, "新的朋友")).contains("周杰 请求添加您为好友")));
        assertEquals("1", unread(row(list, "新的朋友")));
        tap(list, "新的朋友");
        Activity requests = next(main);
        assertTrue(shown(requests, "周杰", "接受"));
        tap(row(requests.findViewById(R.id.new_friend_listview), "周杰"), "接受");
        assertTrue(waitFor(() -> texts(row(requests.findViewById(R.id.new_friend_listview), "周杰")).contains("已添加")));
        back();
        View again = messagesTab(main);
        assertTrue(waitFor(() -> "".equals(unread(row(again, "新的朋友")))));
        Activity contacts = contacts(main);
        assertTrue(shown(contacts, "周杰"));
    }

    /** L7: a request is deleted (ignored) from the new-friends list and stays gone. */
    @Test
    public void ignoreAFriendRequest() {
        login("lina", "123456");
        MainActivity main = start();
        tap(messagesTab(main), "新的朋友");
        Activity requests = next(main);
        assertTrue(shown(requests, "陈晨"));
        tap(row(requests.findViewById(R.id.new_friend_listview), "陈晨"), "删除");
        assertTrue(waitFor(() -> "删除成功".equals(lastToast())));
        assertFalse(shows(requests, "陈晨"));
        back();
        tap(messagesTab(main), "新的朋友");
        requests = next(main);
        assertTrue(shown(requests, "张伟"));
        assertFalse(shows(requests, "陈晨"));
    }

    /**
     * L8: the platform helper lists its messages; reading them clears the helper's count and the
     * badge; the activity helper, with nothing for a new user, says so.
     */
    @Test
    public void readTheHelperMessages() {
        loginByPhone(freshMobile("139"));
        MainActivity main = start();
        View list = messagesTab(main);
        assertTrue(waitFor(() -> "1".equals(unread(row(list, "集汇宝助手")))));
        assertTrue(texts(row(list, "集汇宝助手")).contains("欢迎使用机汇宝"));
        assertEquals("1", badge(main));
        tap(list, "集汇宝助手");
        Activity helper = next(main);
        assertEquals("集汇宝助手", title(helper));
        assertTrue(shown(helper, "欢迎使用机汇宝", "在这里预约路演、发起调研、与投资者交流。"));
        back();
        assertTrue(waitFor(() -> "".equals(badge(main))));
        assertEquals("", unread(row(list, "集汇宝助手")));
        assertTrue(texts(row(list, "集汇宝助手")).contains("欢迎使用机汇宝"));

        tap(list, "活动助手");
        helper = next(main);
        assertEquals("活动助手", title(helper));
        assertTrue(shown(helper, "暂无消息"));
    }

    /** L8: an activity helper message, newest first, opens the survey or road show it is about. */
    @Test
    public void openWhatAnActivityMessageIsAbout() {
        login("lina", "123456");
        MainActivity main = start();
        tap(messagesTab(main), "活动助手");
        Activity helper = next(main);
        assertTrue(shown(helper, "星海科技张江研发中心实地调研有新的报名", "星海科技2024年度业绩说明会已开始"));
        String shown = screenTexts(helper);
        assertTrue(shown, shown.indexOf("业绩说明会已开始") < shown.indexOf("有新的报名"));
        tap(helper, "有新的报名");
        Intent survey = lastStarted(helper).intent;
        assertEquals(204, survey.getIntExtra("SurveyID", 0));
        idleFor(1500);
        tap(helper, "业绩说明会已开始");
        Intent roadshow = lastStarted(helper).intent;
        assertEquals(101, roadshow.getIntExtra("RoadShowID", 0));
    }

    /**
     * L9: on a friend's page the friend is deleted (the open chat with them closes and leaves the
     * lists) and asked again (waiting for them).
     */
    @Test
    public void deleteAndAddAFriendOnTheirPage() {
        login("zhoujie", "123456");
        MainActivity main = start();
        Activity chat = chatWith(main, "李娜");
        say(chat, "周末见");
        click(chat, R.id.title_rightLy);
        Activity friend = next(chat);
        assertTrue(shown(friend, "删除好友", "发消息"));
        tap(friend, "删除好友");
        assertTrue(waitFor(() -> "删除好友成功".equals(lastToast())));
        assertTrue(shows(friend, "加为好友"));
        assertFalse(shows(friend, "发消息"));
        assertTrue(chat.isFinishing());
        tap(friend, "加为好友");
        assertTrue(shown(friend, "等待验证"));
        back();
        back();
        Activity contacts = top();
        assertTrue(waitFor(() -> !shows(contacts, "李娜")));
        back();
        assertFalse(texts(messagesTab(main)).contains("周末见"));
    }

    /**
     * L9: asking for a friend needs a login (a guest goes to the login screen) and a verified
     * account (the verification prompt); one's own page offers no buttons.
     */
    @Test
    public void addingAFriendNeedsAVerifiedAccount() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
        page.putExtra("userId", 1);
        Activity user = show(page);
        assertTrue(shown(user, "张伟", "加为好友"));
        tap(user, "加为好友");
        assertEquals("LoginActivity", lastStarted(user).intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        closeAll();

        login("wangqiang", "123456");
        user = show(page);
        assertTrue(shown(user, "加为好友"));
        tap(user, "加为好友");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名认证"));
        closeAll();

        login("zhangwei", "123456");
        user = show(page);
        assertTrue(shown(user, "张伟"));
        assertFalse(shows(user, "加为好友") || shows(user, "删除好友") || shows(user, "发消息"));
    }

    /**
     * L10: a road show shared to a friend lands in the chat with them; shared to a group (through
     * contacts → my groups) it lands in the group's chat.
     */
    @Test
    public void shareIntoAChatOrAGroup() {
        login("zhangwei", "123456");
        start();
        Activity detail = roadshow(102);
        click(detail, R.id.ivShare);
        click(shownDialog(R.id.layoutFriend).findViewById(R.id.layoutFriend));
        Activity contacts = next(detail);
        assertEquals("选择联系人", title(contacts));
        assertFalse(shows(contacts, "新的朋友"));
        assertTrue(shown(contacts, "李娜"));
        tap(contacts, "李娜");
        settle();
        assertTrue(contacts.isFinishing());
        Activity chat = next(contacts);
        assertEquals("李娜", title(chat));
        assertTrue(shown(chat, "远山医药创新药管线交流会:介绍三款"));
        back();
        assertEquals(detail, top());

        click(detail, R.id.ivShare);
        click(shownDialog(R.id.layoutFriend).findViewById(R.id.layoutFriend));
        contacts = next(detail);
        tap(contacts, "我的群组");
        Activity groups = next(contacts);
        assertTrue(shown(groups, "新能源研究小组"));
        tap(groups, "新能源研究小组");
        settle();
        chat = next(groups);
        assertEquals("新能源研究小组", title(chat));
        assertTrue(shown(chat, "远山医药创新药管线交流会:介绍三款"));
    }

    /**
     * L10: a published road show's invitation goes to the friends ticked (none ticked: asked to
     * pick) as a chat message each.
     */
    @Test
    public void inviteFriendsToAPublishedRoadShow() {
        login("lina", "123456");
        MainActivity main = start();
        click(main, R.id.app_bottom_meRl);
        settle();
        click(main, R.id.me_fabuLy);
        Activity mine = next(main);
        tap(mine, "路演");
        assertTrue(screenTexts(mine), shown(mine, "星海科技2024年度业绩说明会"));
        tap(rowOf(mine, "星海科技2024年度业绩说明会"), "邀请");
        click(shownDialog(R.id.layoutFriend).findViewById(R.id.layoutFriend));
        Activity pick = next(mine);
        assertEquals("选择联系人", title(pick));
        assertTrue(shown(pick, "张伟"));
        click(pick, R.id.title_rightLy);
        assertEquals("请选择联系人", lastToast());
        tap(pick, "张伟");
        click(pick, R.id.title_rightLy);
        assertTrue(waitFor(() -> "发送成功".equals(lastToast())));
        assertEquals(mine, tidy());
        back();
        View list = messagesTab(main);
        assertTrue(texts(list), texts(row(list, "张伟")).contains("我在集汇宝发布了活动（编号101）"));
    }
}
