// Stand-in for RongCloud IMLib's class io.rong.imlib.RongIMClient, not the vendor's code: only the members this app calls.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Connection and messaging without a server: connect accepts any non-empty token, sent messages go
 * to {@link MessageStore}, which keeps a private one for its target too. Callbacks run on the main thread.
 */
public class RongIMClient {
    /** What the stand-in server's tokens start with; the user's id follows. */
    private static final String TOKEN_PREFIX = "stub-rong-token-";
    private static final RongIMClient instance = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    private UserInfo currentUserInfo;
    private String connectedUserId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * Any non-empty token connects; onSuccess gets the id of the user the token was issued for
     * (the stand-in server's Sns_GetToken issues TOKEN_PREFIX + user id), or the token itself
     * when it is not one of those; the messages that waited for that user then reach the receive
     * listener. An empty token gets onTokenIncorrect.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MessageStore.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    instance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                instance.connectedUserId = token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : token;
                List<Message> waiting = MessageStore.open(instance.connectedUserId);
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(instance.connectedUserId);
                }
                for (int i = 0; i < waiting.size(); i++) {
                    received(waiting.get(i), waiting.size() - 1 - i);
                }
            }
        });
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Hands an arrived message to the receive listener, on the main thread. */
    static void received(final Message message, final int left) {
        MessageStore.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, left);
                }
            }
        });
    }

    /** Messages stay objects in this process, so no type needs to be known to decode it. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(s);
        }
    }

    /** Stand-in wiring for RongIM.setCurrentUserInfo. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Disconnects and forgets this user; their messages stay kept for their next connect. */
    public void logout() {
        connectedUserId = null;
        currentUserInfo = null;
        MessageStore.close();
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Keeps the message in the conversation. While connected it is SENT (a private one is kept for
     * its target too) and callback.onSuccess gets its id; otherwise it is FAILED and callback.onError
     * gets NOT_CONNECTED. resultCallback, if any, first receives the kept message.
     */
    public void sendMessage(final Conversation.ConversationType type, final String targetId, final MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        MessageStore.runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean connected = connectedUserId != null;
                String senderId = connected ? connectedUserId : currentUserInfo != null ? currentUserInfo.getUserId() : "";
                Message m = MessageStore.add(type, targetId, Message.MessageDirection.SEND, senderId, content,
                        connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                if (connected && type == Conversation.ConversationType.PRIVATE && !targetId.equals(senderId)) {
                    MessageStore.deliver(targetId, senderId, content);
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(m);
                }
                if (callback != null) {
                    if (connected) {
                        callback.onSuccess(m.getMessageId());
                    } else {
                        callback.onError(m.getMessageId(), ErrorCode.NOT_CONNECTED);
                    }
                }
            }
        });
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (callback != null) {
            callback.onSuccess(MessageStore.getNotificationStatus(type, targetId));
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        MessageStore.setNotificationStatus(type, targetId, status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** Kept conversations, latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (callback != null) {
            callback.onSuccess(MessageStore.getConversations());
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (callback != null) {
            callback.onSuccess(MessageStore.getUnreadCount());
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore.clearUnread(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = MessageStore.remove(type, targetId);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public enum ErrorCode {
        NOT_CONNECTED("not connected to the IM server");

        private final String msg;

        ErrorCode(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left = messages still to come in this batch. */
        boolean onReceived(Message message, int left);
    }
}
