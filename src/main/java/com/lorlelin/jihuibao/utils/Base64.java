package com.lorlelin.jihuibao.utils;

/**
 * Base64 of the transport (standard alphabet, no line breaks when encoding).
 */
public class Base64 {

    public static String encrypt(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decrypt(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
