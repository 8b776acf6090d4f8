/*
 * Turns timestamps of the form yyyy-MM-dd'T'HH:mm:ss, with anything after the 19th character
 * dropped, into display strings or epoch milliseconds, and formats the current date, time and
 * Chinese weekday name. The private change helper does the shared parse and returns null for empty
 * or unparsable input; getNormalOfUtc and getUTCMinllions turn that null into "" and 0. getWeek
 * supplies the weekday names for both getNowWeek and getDayofweek.
 */
package com.lorlelin.jihuibao.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    //返回yyyy-MM-dd HH:mm:ss
    public static String getNormalOfUtc(String time){
        Date date = change(time);
        if(date == null){
            return "";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf2.format(date);
        return str;
    }

    /**
     * Gives milliseconds since the epoch for the wall-clock time, read in the default time zone; 0
     * is also the result for empty or bad input.
     */
    public static long getUTCMinllions(String time){
        if (TextUtils.isEmpty(time)){
            return 0;
        }
        Date date = change(time);
        if(date == null){
            return 0;
        }

        return date.getTime();

    }

    //返回YYYY-MM-DD
    public static String getBirthday(String time){
        if (TextUtils.isEmpty(time)){
            return "";
        }

        // Input must have at least 19 characters; the cut drops fractional seconds or a zone
        // suffix that the pattern below could not match.
        time=time.substring(0,19);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date;
        Calendar calendar = Calendar.getInstance();
        try {
            date=df.parse(time);
            calendar.setTime(date);
        } catch (ParseException e) {
            Log.i("aaa", "date转换异常");
            return "";
        }
        // Calendar months are 0-based, hence the +1, and getTwo pads both parts, so month index 4
        // and day 3 give "05" and "03".
        return calendar.get(Calendar.YEAR)+"-"+StringUtil.getTwo((calendar.get(Calendar.MONTH)+1))+"-"+StringUtil.getTwo(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Date change(String time){
        if (TextUtils.isEmpty(time)){
            return null;
        }

        Date date = null;
        time=time.substring(0,19);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            date=df.parse(time);
        } catch (ParseException e) {
            Log.i("aaa", "date转换异常");
            return null;
        }
        return date;
    }

    public static String getDate(){
        Calendar calendar = Calendar.getInstance();
        // Unlike getTime, month and day are not padded here, so single digits appear as "5" rather
        // than "05".
        return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getTime(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR)+"-"+
                StringUtil.getTwo((calendar.get(Calendar.MONTH)+1))+"-"+
                StringUtil.getTwo(calendar.get(Calendar.DAY_OF_MONTH))+" "+
                StringUtil.getTwo(calendar.get(Calendar.HOUR_OF_DAY))+":"+
                StringUtil.getTwo(calendar.get(Calendar.MINUTE))+":"+
                StringUtil.getTwo(calendar.get(Calendar.SECOND));
    }

    public static String getNowWeek(){
        Calendar cal = Calendar.getInstance();
        int FirstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return getWeek(FirstDayOfWeek);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to its Chinese name; any
     * other value gives the empty string.
     */
    private static String getWeek(int FirstDayOfWeek){
        String week = "";
        switch(FirstDayOfWeek) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }

        return week;
    }

    public static String getDayofweek(String date){
        Calendar cal = Calendar.getInstance();
        // date must not be null; an empty string means today, and any other value must parse as
        // yyyy-MM-dd or the method returns "".
        if (date.equals("")){
            cal.setTime(new Date(System.currentTimeMillis()));
        }else{
            Date date1=getDateByStr2(date);
            if (date1 == null){
                return "";
            }
            cal.setTime(new Date(date1.getTime()));
        }

        int FirstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return getWeek(FirstDayOfWeek);
    }

    public static Date getDateByStr2(String dd){
        // parse reads from the start of the string and ignores trailing text, so "yyyy-MM-dd
        // HH:mm:ss" input still yields its date; any failure returns null.
        SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date=sd.parse(dd);
        } catch (Exception e) {
            date=null;
            e.printStackTrace();
        }
        return date;
    }
}
