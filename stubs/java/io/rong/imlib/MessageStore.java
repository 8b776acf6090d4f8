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
 * In-memory messages and conversations of the signed-in user, emptied on logout. Conversation
 * lists and unread counts are derived from what is kept here. Observers run on the main thread
 * after every change.
 */
public final class MessageStore {
    private static final List<Message> messages = new ArrayList<>();
    private static final Map<String, Conversation> conversations = new HashMap<>();
    private static final Map<String, String> titles = new HashMap<>();
    private static final Map<String, Conversation.ConversationNotificationStatus> statuses = new HashMap<>();
    private static final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;
    private static int nextId = 1;

    private MessageStore() {
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** Keeps a message and updates its conversation (created on first message). */
    public static Message add(Conversation.ConversationType type, String targetId, Message.MessageDirection direction,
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
                messages.add(m);
                String k = key(type, targetId);
                Conversation c = conversations.get(k);
                if (c == null) {
                    c = new Conversation(type, targetId);
                    c.setConversationTitle(titles.get(k));
                    Conversation.ConversationNotificationStatus s = statuses.get(k);
                    if (s != null) {
                        c.setNotificationStatus(s);
                    }
                    conversations.put(k, c);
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
     * A message from another user. This stand-in has no server to receive from: the tests call it
     * to simulate another user's message.
     */
    public static Message receive(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        return add(type, targetId, Message.MessageDirection.RECEIVE, senderId, content, Message.SentStatus.RECEIVED);
    }

    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    /** All conversations, latest first. */
    public static synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>(conversations.values());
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
        for (Conversation c : conversations.values()) {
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
            Conversation c = conversations.get(key(type, targetId));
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
            had = conversations.remove(key(type, targetId)) != null;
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
        titles.put(k, title);
        Conversation c = conversations.get(k);
        if (c != null) {
            c.setConversationTitle(title);
        }
    }

    public static synchronized Conversation.ConversationNotificationStatus getNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus s = statuses.get(key(type, targetId));
        return s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s;
    }

    public static synchronized void setNotificationStatus(Conversation.ConversationType type, String targetId,
                                                          Conversation.ConversationNotificationStatus status) {
        String k = key(type, targetId);
        statuses.put(k, status);
        Conversation c = conversations.get(k);
        if (c != null) {
            c.setNotificationStatus(status);
        }
    }

    /** Empties everything (logout). */
    public static void clear() {
        synchronized (MessageStore.class) {
            messages.clear();
            conversations.clear();
            titles.clear();
            statuses.clear();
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
