// Stand-in for RongCloud IMKit's class io.rong.imkit.RongIM, not the vendor's code: only the members this app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.temp.RongTemp;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

/**
 * Entry point of the chat kit: keeps the providers and listeners the app registers, connects
 * through RongIMClient, and opens the app's conversation screen.
 */
public class RongIM {
    /** The app's conversation screen, started by class name. */
    public static final String CONVERSATION_ACTIVITY = "com.lorlelin.jihuibao.models.conversation.activity.ConversationActivity";

    private static final RongIM instance = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userCache = new HashMap<>();
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;
    private static final Map<String, Group> groupCache = new HashMap<>();
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static LocationProvider locationProvider;
    private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();

    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;
    private int lastUnread = -1;
    private final Runnable unreadObserver = new Runnable() {
        @Override
        public void run() {
            OnReceiveUnreadCountChangedListener l = unreadListener;
            int count = MessageStore.getUnreadCount(unreadTypes);
            if (l != null && count != lastUnread) {
                lastUnread = count;
                l.onMessageIncreased(count);
            }
        }
    };

    /** To be called once from Application.onCreate; sets RongContext. */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** The app's own conversation list asks its listener itself; the kit keeps none. */
    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /** Told of each message that arrives, on the main thread. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Buttons of the input's extension bar for conversations of this type. */
    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    // ---- stand-in wiring read by the kit's own classes ----

    public static InputProvider.ExtendProvider[] getExtendProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] p = extendProviders.get(type);
        return p == null ? new InputProvider.ExtendProvider[0] : p;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /** Asks the UserInfoProvider, then RongTemp, then the current user; null when none knows the id. */
    public static UserInfo findUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = cacheUserInfo ? userCache.get(userId) : null;
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        if (info == null) {
            info = RongTemp.getUserInfo(userId);
        }
        UserInfo me = RongIMClient.getInstance().getCurrentUserInfo();
        if (info == null && me != null && userId.equals(me.getUserId())) {
            info = me;
        }
        return info;
    }

    /** Asks the GroupInfoProvider; null when it does not know the id yet. */
    public static Group findGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = cacheGroupInfo ? groupCache.get(groupId) : null;
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    // ---- instance API ----

    public void logout() {
        RongIMClient.getInstance().logout();
        userCache.clear();
        groupCache.clear();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return RongIMClient.getInstance().getCurrentUserInfo();
    }

    /** Each kept message names its sender's id, by which the kit finds the sender's info. */
    public void setMessageAttachedUserInfo(boolean attach) {
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    /** The listener is told the unread count of these types now and whenever it changes. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types;
        lastUnread = -1;
        MessageStore.addObserver(unreadObserver);
        MessageStore.runOnMain(unreadObserver);
    }

    /** No call service here asks for permissions, so the listener is not kept. */
    public void setRequestPermissionListener(RequestPermissionsListener listener) {
    }

    /**
     * Opens the app's ConversationActivity with data rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..
     * and the extras "conversationType" (type name, lower case), "targetId" and "title".
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder b = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            b.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, b.build());
        intent.setComponent(new ComponentName(context.getPackageName(), CONVERSATION_ACTIVITY));
        intent.putExtra("conversationType", type.getName());
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        MessageStore.rememberTitle(type, targetId, title);
        context.startActivity(intent);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    // ---- providers and listeners the app implements ----

    public interface UserInfoProvider {
        /** Null when not known yet; the kit asks again on the next refresh. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Taps in a conversation; returning true means the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Taps in the conversation list; returning true means the app handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }
}
