/*
 * Converts between the RongCloud kit's UIConversation and a plain bean of ints, strings and a
 * long, in both directions. toBean copies each field and encodes the conversation type and the
 * sent status as int codes. toUI decodes those codes and wraps the stored text back into a
 * SpannableStringBuilder. The two methods must agree on the codes, so a change to one mapping
 * needs the matching change in the other.
 */
package com.lorlelin.jihuibao.models.conversation.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConverSationHelperBean {
    private int unReadMessageCount;
    /**
     * Plain text of the conversation preview; any spans from the UI model are dropped when it is
     * stored here.
     */
    private String ConversationContent;
    /**
     * Type code: 1 for PRIVATE, 3 for GROUP, -1 for any other type, as written by toBean and read
     * by toUI.
     */
    private int conversationType;
    private String targetId;
    private String SenderId;
    /**
     * Status code: 30 when the message was SENT, 20 for every other status.
     */
    private int sentStatus;
    private String title;
    private long conversationTime;

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public String getConversationContent() {
        return ConversationContent;
    }

    public void setConversationContent(String conversationContent) {
        ConversationContent = conversationContent;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getConversationTime() {
        return conversationTime;
    }

    public void setConversationTime(long conversationTime) {
        this.conversationTime = conversationTime;
    }

    public static ConverSationHelperBean toBean(UIConversation uiConversation) {
        ConverSationHelperBean converSationBeanByDB = new ConverSationHelperBean();
        converSationBeanByDB.setUnReadMessageCount(uiConversation.getUnReadMessageCount());
        Spannable conversationContent = uiConversation.getConversationContent();
        // Only the characters are kept, and any styling spans in the preview are lost. If the kit
        // returns null content, toString throws a NullPointerException here.
        converSationBeanByDB.setConversationContent(conversationContent.toString());
        if (uiConversation.getConversationType() ==
                Conversation.ConversationType.PRIVATE) {
            converSationBeanByDB.setConversationType(1);
        } else if (uiConversation.getConversationType() ==
                Conversation.ConversationType.GROUP) {
            converSationBeanByDB.setConversationType(3);
        } else {
            // Any other type collapses to -1, which toUI turns into NONE, so such a type does not
            // survive a round trip.
            converSationBeanByDB.setConversationType(-1);
        }
        converSationBeanByDB.setTargetId(uiConversation.getConversationTargetId());
        converSationBeanByDB.setSenderId(uiConversation.getConversationSenderId());
        if (uiConversation.getSentStatus() == Message.SentStatus.SENT) {
            converSationBeanByDB.setSentStatus(30);
        } else {
            // Every status other than SENT, including a message still being sent, is stored as 20
            // and comes back from toUI as FAILED.
            converSationBeanByDB.setSentStatus(20);
        }
        converSationBeanByDB.setTitle(uiConversation.getUIConversationTitle());
        converSationBeanByDB.setConversationTime(uiConversation.getUIConversationTime());
        return converSationBeanByDB;
    }

    /**
     * Rebuilds a UIConversation from a bean; for example, a bean with type 3 and status 30 yields
     * a GROUP conversation with status SENT.
     */
    public static UIConversation toUI(ConverSationHelperBean converSationHelperBean) {
        UIConversation uiConversation = new UIConversation();
        uiConversation.setUnReadMessageCount(converSationHelperBean.getUnReadMessageCount());
        SpannableStringBuilder spann = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(converSationHelperBean.getConversationContent());
        spann.append(spannableString);
        uiConversation.setConversationContent(spann);
        if (converSationHelperBean.getConversationType() == 1) {
            uiConversation.setConversationType(Conversation.ConversationType.PRIVATE);
        } else if (converSationHelperBean.getConversationType() == 3) {
            uiConversation.setConversationType(Conversation.ConversationType.GROUP);
        } else {
            // Codes other than 1 and 3, such as the -1 written by toBean or the default 0 of a
            // bean never set, map to NONE.
            uiConversation.setConversationType(Conversation.ConversationType.NONE);
        }
        uiConversation.setConversationTargetId(converSationHelperBean.getTargetId());
        uiConversation.setConversationSenderId(converSationHelperBean.getSenderId());
        if (converSationHelperBean.getSentStatus() == 30) {
            uiConversation.setSentStatus(Message.SentStatus.SENT);
        } else {
            uiConversation.setSentStatus(Message.SentStatus.FAILED);
        }
        uiConversation.setUIConversationTitle(converSationHelperBean.getTitle());
        uiConversation.setUIConversationTime(converSationHelperBean.getConversationTime());
        return uiConversation;
    }

}
