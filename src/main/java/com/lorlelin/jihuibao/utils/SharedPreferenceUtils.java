package com.lorlelin.jihuibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain key/value settings of the app (flags, filter choices, cached JSON), all kept in one
 * preferences file. User and token data are kept apart by ShareprefessUtill.
 */
public class SharedPreferenceUtils {

    private static final String FILE_NAME = "jihuibao_settings";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    /** null when the key was never stored. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    /** 0 when the key was never stored. */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putlong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }

    /** 0 when the key was never stored. */
    public static long getlong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /** Removes every value stored through this class. */
    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
