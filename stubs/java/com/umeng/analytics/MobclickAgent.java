// Stand-in for the Umeng analytics class com.umeng.analytics.MobclickAgent, not the vendor's code: only the members this app calls; records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Analytics entry points; every call is accepted and dropped. */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
