// Stand-in for RongCloud Push's class io.rong.push.RongPushClient, not the vendor's code: only the members this app calls.
package io.rong.push;

import android.content.Context;

/**
 * Push setup. The stand-in has no push service: init has nothing to set up and clearing has
 * nothing to remove, since it posts no notifications.
 */
public class RongPushClient {
    public static void init(Context context, String key) {
    }

    public static void clearAllPushNotifications(Context context) {
    }
}
