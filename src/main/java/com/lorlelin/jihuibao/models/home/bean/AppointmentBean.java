/*
 * Carries one activity's display data in public mutable fields with no accessors, so callers read
 * and write them directly; the class does not implement Serializable. Primitive fields start at 0
 * or false, and strings start null except the few given defaults here.
 */
package com.lorlelin.jihuibao.models.home.bean;

public class AppointmentBean {

    public int ActivityId;
    public int EnumActivityType;
    public String ActivityClassify;
    public boolean HasAppointment;
    public boolean HasJoined;
    public String Title;
    public String ChiNameAbbr;
    public int Day;
    public String StartTime;
    public String EndTime;
    public String MonthChina;
    public String StartDateFortmat = "";//开始时间
    public Integer IsLive = 0;
    public String Industry = "";//板块
    /**
     * Starts as non-empty text rather than empty, so an empty check cannot tell an unset summary
     * from a filled one.
     */
    public String Sumary = "努力加载";//简介
    public String MainSpeakerFirst;
    public String StartTimeFormat;
    public String ShortTimeZone;
    public boolean HasStartTime;


    public String BookShowTime;

    public String CreateUnitName;
    public int UnitId;
    public String MainSpeaker;
    public String AppointNum;
    public String Logo;
    public int IntActivityType;
    public String Cover;
    public String ActivityType;

    public Integer MediaType;

}
