/*
 * Holds a road show summary: id, title, show time, cover, owning unit and attendance count. The
 * fields are public and also behind plain getters and setters. Unit starts as a fresh Unit, so
 * getUnit() is not null until setUnit(null) is called, while Id and AttendUserCount start null.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

public class RoadShowModelBean implements Serializable {
    public Integer Id;// id
    public String Title = "";// 标题
    public String BookShowTime = "";// 开始时间
    public String Cover = "";// 封面
    /**
     * The field name Unit is the same as its type name; in expressions the bare name means this
     * field.
     */
    public Unit Unit = new Unit();// 所属单位
    public Integer AttendUserCount;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getBookShowTime() {
        return BookShowTime;
    }

    public void setBookShowTime(String bookShowTime) {
        this.BookShowTime = bookShowTime;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        this.Cover = cover;
    }

    public Unit getUnit() {
        return Unit;
    }

    public void setUnit(Unit unit) {
        this.Unit = unit;
    }

    public Integer getAttendUserCount() {
        return AttendUserCount;
    }

    public void setAttendUserCount(Integer attendUserCount) {
        this.AttendUserCount = attendUserCount;
    }

    @Override
    public String toString() {
        // Unit overrides toString, so the unit's fields print inline within this text.
        return "RoadShowModelBean [Id=" + Id + ", Title=" + Title
                + ", BookShowTime=" + BookShowTime + ", Cover=" + Cover
                + ", Unit=" + Unit + ", AttendUserCount=" + AttendUserCount
                + "]";
    }

}
