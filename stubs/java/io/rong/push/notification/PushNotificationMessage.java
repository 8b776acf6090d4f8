// Stand-in for RongCloud Push's class io.rong.push.notification.PushNotificationMessage, not the vendor's code: only the members this app needs.
package io.rong.push.notification;

/** A push notification, handed to the app's receiver; the app reads nothing of it. */
public class PushNotificationMessage {
}
