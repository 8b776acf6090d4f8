// Stand-in for the Gensee SDK class com.gensee.utils.GenseeLog, not the vendor's code: only the members this app calls.
package com.gensee.utils;

import android.util.Log;

/** Logging helper; writes to the Android log. */
public final class GenseeLog {
    private static final String TAG = "GenseeLog";

    private GenseeLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
