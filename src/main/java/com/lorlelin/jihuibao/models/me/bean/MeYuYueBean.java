/*
 * Holds one of the user's bookings, which can be a road show or a survey: id, title, start time,
 * type, status text, numeric state and activity time. The ints start at 0, so an unset Type reads
 * as a road show and an unset State as no status. The Strings start null.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

/**
 * 我的预约
 *
 */
public class MeYuYueBean implements Serializable {
    private int Id;
    private String Title;//明细对应的标题
    private String StartTime;//路演对应开始时间或调研返回空值
    private int Type;//0为路演预约1为调研预约
    private String StatusStr;//预约状态描述
    private int State; // 状态(-1 路演列表) 0无状态 1预约中 2预约中已暂停 3预约结束 4开始 5暂停 6已完成 7 存根
    /**
     * ActivityTime is a String kept separate from StartTime; nothing in this class relates the
     * two.
     */
    private String ActivityTime;

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        ActivityTime = activityTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public void setStatusStr(String StatusStr) {
        this.StatusStr = StatusStr;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getStatusStr() {
        return StatusStr;
    }

    public int getType() {
        return Type;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getTitle() {
        return Title;
    }

    public int getId() {
        return Id;
    }


}
