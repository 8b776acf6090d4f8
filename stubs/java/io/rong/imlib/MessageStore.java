// Stand-in for RongCloud IMLib's local message storage (no single vendor class), not the vendor's code: keeps messages in memory.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * In-memory messages and conversations, kept per user as the IM server keeps them: the lists read
 * here are those of the user connected last (of nobody before the first connect and after a
 * logout). A private message is kept as sent for its sender and as received, unread, for its
 * target, and waits there until the target connects. Conversation lists and unread counts are
 * derived from what is kept here. Observers run on the main thread after every change.
 */
public final class MessageStore {
    /** One user's messages and conversations. */
    private static final class Box {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Conversation> conversations = new HashMap<>();
        final Map<String, String> titles = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> statuses = new HashMap<>();
        /** Received while the user was not connected; handed over at their next connect. */
        final List<Message> waiting = new ArrayList<>();
    }

    /** Every user's box, by user id. */
    private static final Map<String, Box> boxes = new HashMap<>();
    /** The box of the user connected last. */
    private static Box box = new Box();
    private static final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;
    private static int nextId = 1;

    private MessageStore() {
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** Keeps a message for the user connected last and updates its conversation (created on first message). */
    public static Message add(Conversation.ConversationType type, String targetId, Message.MessageDirection direction,
                              String senderId, MessageContent content, Message.SentStatus status) {
        return add(box, type, targetId, direction, senderId, content, status);
    }

    private static Message add(Box b, Conversation.ConversationType type, String targetId, Message.MessageDirection direction,
                               String senderId, MessageContent content, Message.SentStatus status) {
        Message m = Message.obtain(targetId, type, content);
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        synchronized (MessageStore.class) {
            m.setMessageId(nextId++);
            m.setMessageDirection(direction);
            m.setSenderUserId(senderId);
            m.setSentStatus(status);
            m.setSentTime(System.currentTimeMillis());
            if (tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0) {
                b.messages.add(m);
                String k = key(type, targetId);
                Conversation c = b.conversations.get(k);
                if (c == null) {
                    c = new Conversation(type, targetId);
                    c.setConversationTitle(b.titles.get(k));
                    Conversation.ConversationNotificationStatus s = b.statuses.get(k);
                    if (s != null) {
                        c.setNotificationStatus(s);
                    }
                    b.conversations.put(k, c);
                }
                c.setLatestMessage(content);
                c.setSenderUserId(senderId);
                c.setSentStatus(status);
                c.setSentTime(m.getSentTime());
                if (direction == Message.MessageDirection.RECEIVE
                        && (tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED)) {
                    c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
                }
            }
        }
        changed();
        return m;
    }

    /**
     * A message from another user to the one connected, as the IM server hands it over: kept, then
     * given to the kit's receive listener. Tests call it for a message from outside this device.
     */
    public static Message receive(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        Message m = add(type, targetId, Message.MessageDirection.RECEIVE, senderId, content, Message.SentStatus.RECEIVED);
        RongIMClient.received(m, 0);
        return m;
    }

    /** A private message that senderId sent to targetId: kept for targetId, waiting for their next connect. */
    static void deliver(String targetId, String senderId, MessageContent content) {
        Box b = boxOf(targetId);
        Message m = add(b, Conversation.ConversationType.PRIVATE, senderId, Message.MessageDirection.RECEIVE, senderId,
                content, Message.SentStatus.RECEIVED);
        synchronized (MessageStore.class) {
            b.waiting.add(m);
        }
    }

    private static synchronized Box boxOf(String userId) {
        Box b = boxes.get(userId);
        if (b == null) {
            b = new Box();
            boxes.put(userId, b);
        }
        return b;
    }

    /**
     * The user connects: their messages are the ones read from now on (what was kept before any
     * user connected becomes theirs when they have none yet). Returns the messages that waited for them.
     */
    static List<Message> open(String userId) {
        List<Message> waiting;
        synchronized (MessageStore.class) {
            if (!boxes.containsValue(box) && !boxes.containsKey(userId)) {
                boxes.put(userId, box);
            }
            box = boxOf(userId);
            waiting = new ArrayList<>(box.waiting);
            box.waiting.clear();
        }
        changed();
        return waiting;
    }

    /** The user disconnects (logout): their messages stay kept for their next connect. */
    static void close() {
        synchronized (MessageStore.class) {
            box = new Box();
        }
        changed();
    }

    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : box.messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    /** All conversations, latest first. */
    public static synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>(box.conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** Unread messages in conversations of the given types (all types when none is given). */
    public static synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : box.conversations.values()) {
            boolean match = types == null || types.length == 0;
            if (!match) {
                for (Conversation.ConversationType t : types) {
                    if (t == c.getConversationType()) {
                        match = true;
                    }
                }
            }
            if (match) {
                n += c.getUnreadMessageCount();
            }
        }
        return n;
    }

    public static void clearUnread(Conversation.ConversationType type, String targetId) {
        boolean had = false;
        synchronized (MessageStore.class) {
            Conversation c = box.conversations.get(key(type, targetId));
            if (c != null && c.getUnreadMessageCount() > 0) {
                c.setUnreadMessageCount(0);
                had = true;
            }
        }
        if (had) {
            changed();
        }
    }

    /** Drops the conversation from the list; its messages stay. */
    public static boolean remove(Conversation.ConversationType type, String targetId) {
        boolean had;
        synchronized (MessageStore.class) {
            had = box.conversations.remove(key(type, targetId)) != null;
        }
        if (had) {
            changed();
        }
        return had;
    }

    /** Title given when the conversation was opened, used for it from then on. */
    public static synchronized void rememberTitle(Conversation.ConversationType type, String targetId, String title) {
        if (title == null) {
            return;
        }
        String k = key(type, targetId);
        box.titles.put(k, title);
        Conversation c = box.conversations.get(k);
        if (c != null) {
            c.setConversationTitle(title);
        }
    }

    public static synchronized Conversation.ConversationNotificationStatus getNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus s = box.statuses.get(key(type, targetId));
        return s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s;
    }

    public static synchronized void setNotificationStatus(Conversation.ConversationType type, String targetId,
                                                          Conversation.ConversationNotificationStatus status) {
        String k = key(type, targetId);
        box.statuses.put(k, status);
        Conversation c = box.conversations.get(k);
        if (c != null) {
            c.setNotificationStatus(status);
        }
    }

    /** Forgets every user's messages (a fresh device). */
    public static void clear() {
        synchronized (MessageStore.class) {
            boxes.clear();
            box = new Box();
        }
        changed();
    }

    public static void addObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** One-line text for a message body, as shown in lists. */
    public static String summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        if (content instanceof TextMessage) {
            String s = ((TextMessage) content).getContent();
            return s == null ? "" : s;
        }
        if (content instanceof ImageMessage) {
            return "[图片]";
        }
        if (content instanceof LocationMessage) {
            String poi = ((LocationMessage) content).getPoi();
            return "[位置]" + (poi == null ? "" : poi);
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }

    /** Runs r now when on the main thread, otherwise posts it there. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (MessageStore.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private static void changed() {
        for (Runnable r : observers) {
            runOnMain(r);
        }
    }
}
