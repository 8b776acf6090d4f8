package com.lorlelin.jihuibao.models.home.bean;

/**
 * Gson bean of one of the user's coming reservations on the home page (User_GetIndexAppointments).
 */
public class IndexAppointmentsBean {

    private int Id;
    /** 1 road show, 2 survey, 4 phone meeting. */
    private int Type;
    private String Title;
    /** Start time, "yyyy-MM-dd HH:mm:ss" (the home page parses it to count down). */
    private String StartTimeStr;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStartTimeStr() {
        return StartTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        StartTimeStr = startTimeStr;
    }
}
