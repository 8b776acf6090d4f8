/*
 * Small string formatters: padding a number to two digits, taking the last two characters of a
 * string, and masking the middle of a phone number.
 */
package com.lorlelin.jihuibao.utils;

import android.text.TextUtils;

public class StringUtil {
    /**
     * Pads only 0–9: 7 becomes "07", while 12 stays "12" and -3 is returned unpadded as "-3".
     */
    public static String getTwo(int s){
        if(s>=0 && s<10) {
            return "0"+s;
        }else{
            return s+"";
        }
    }

    public static String getTouxiang(String s){
        String x="";
        if(s==null || s.equals("")){
            return x;
        }
        x = s;
        // Strings of length 3 or more are cut to their last two characters ("abcd" becomes "cd");
        // shorter strings are returned whole.
        if(s.length()>=3){
            x = s.substring(s.length() - 2, s.length());
        }
        return x;
    }

    //隐藏用户手机号四位数
    public static String getSavePhone(String sorcePhone) {
        if (TextUtils.isEmpty(sorcePhone) || sorcePhone.length() < 7) {
            return "";
        }
        char[] phone = sorcePhone.toCharArray();
        StringBuilder builder = new StringBuilder();

        // Indices 3–6 become stars, with a space before index 3 and before index 7, so
        // "abcdefghijk" becomes "abc **** hijk"; a 7-character input gives "abc ****" with no
        // trailing space.
        for (int i = 0; i < phone.length; i++) {
            if (i >= 3 && i <= 6) {
                if (i == 3) builder.append(" ");
                builder.append('*');
            } else {
                if (i == 7) builder.append(" ");
                builder.append(phone[i]);
            }
        }

        return builder.toString();
    }
}
