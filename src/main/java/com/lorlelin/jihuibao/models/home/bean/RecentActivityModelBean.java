package com.lorlelin.jihuibao.models.home.bean;

/**
 * Gson bean of a coming road show or survey with a countdown on the home page
 * (Jhb_GetRecentActivityList).
 */
public class RecentActivityModelBean {

    private int Id;
    /** 1 road show, 2 survey. */
    private int Type;
    private String Title;
    /** Picture URL. */
    private String Image;
    private String Classify;
    /** ISO date-time the countdown runs to. */
    private String StartTime;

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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getClassify() {
        return Classify;
    }

    public void setClassify(String classify) {
        Classify = classify;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
}
