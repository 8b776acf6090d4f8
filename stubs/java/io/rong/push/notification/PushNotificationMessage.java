// Stand-in for RongCloud Push's class io.rong.push.notification.PushNotificationMessage, not the vendor's code: only the members this app needs.
package io.rong.push.notification;

/** Content of a push notification: the conversation it belongs to and its text. */
public class PushNotificationMessage {
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }
}
