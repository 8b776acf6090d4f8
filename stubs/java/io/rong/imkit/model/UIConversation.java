// Stand-in for RongCloud IMKit's class io.rong.imkit.model.UIConversation, not the vendor's code: only the members this app calls.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/** One row of a conversation list: title, latest message text, time, unread count. */
public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String conversationSenderId;
    private String uiConversationTitle;
    private Spannable conversationContent = new SpannableStringBuilder();
    private long uiConversationTime;
    private int unReadMessageCount;
    private Message.SentStatus sentStatus;

    public UIConversation() {
    }

    /**
     * Row for a kept conversation. The title is the provider's user or group name, else the
     * title given when it was opened, else the target id.
     */
    public static UIConversation obtain(Conversation c) {
        UIConversation ui = new UIConversation();
        ui.conversationType = c.getConversationType();
        ui.conversationTargetId = c.getTargetId();
        ui.conversationSenderId = c.getSenderUserId();
        ui.uiConversationTime = c.getSentTime();
        ui.unReadMessageCount = c.getUnreadMessageCount();
        ui.sentStatus = c.getSentStatus();
        // The content is the plain MessageStore summary with no spans, whereas in IMKit the
        // message type's provider builds the Spannable summary shown in the list.
        ui.conversationContent = new SpannableStringBuilder(MessageStore.summary(c.getLatestMessage()));
        String title = null;
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongIM.findGroupInfo(c.getTargetId());
            title = g == null ? null : g.getName();
        } else if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo u = RongIM.findUserInfo(c.getTargetId());
            title = u == null ? null : u.getName();
        }
        if (title == null) {
            title = c.getConversationTitle();
        }
        ui.uiConversationTitle = title == null ? c.getTargetId() : title;
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public void setConversationTargetId(String conversationTargetId) {
        this.conversationTargetId = conversationTargetId;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public void setConversationSenderId(String conversationSenderId) {
        this.conversationSenderId = conversationSenderId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String uiConversationTitle) {
        this.uiConversationTitle = uiConversationTitle;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long uiConversationTime) {
        this.uiConversationTime = uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }
}
