/*
 * Describes one list entry with id, picture, title, show time, view figures and duration, as a
 * Java-serializable value. The state accessors read and write the RealState field, so property
 * name and field name differ. Way, Duration and DurationShowStr have getters only and keep their
 * initial values unless deserialization or reflection sets them.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;

public class EssencesBean implements Serializable{

    private static final long serialVersionUID = 1L;
    private String Id = "";
    private String Picture = "";
    /**
     * ViewNumber is text while ViewTimes is an Integer; they are stored separately and neither is
     * derived from the other.
     */
    private String ViewNumber;
    private Integer RealState;
    private String Title = "";
    private String ShowTime = "";
    private String DurationShowStr;
    /**
     * Primitive, so it reads 0 when never set, while the Integer fields read null.
     */
    private int Duration;
    private Integer ViewTimes;
    private Integer Way;

    public Integer getWay() {
        return Way;
    }

    public int getDuration() {
        return Duration;
    }

    public String getDurationShowStr() {
        return DurationShowStr;
    }

    public Integer getState() {
        return RealState;
    }

    public void setState(Integer state) {
        RealState = state;
    }

    public String getViewNumber() {
        return ViewNumber;
    }

    public void setViewNumber(String viewNumber) {
        ViewNumber = viewNumber;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public Integer getViewTimes() {
        return ViewTimes;
    }

    public void setViewTimes(Integer viewTimes) {
        ViewTimes = viewTimes;
    }
}
