/*
 * Describes a road show the user takes part in: id, title, times, cover, summary, approval and run
 * state, owning unit, classification, activity type, attendance, watch flag, creator and way.
 * Unlike FabuBean, its unit and creator use the top-level BelongUnit and Creator types and are
 * created together with the bean, so their getters return objects, not null, until a setter stores
 * null. The numeric fields are boxed Integers that start null, and unboxing one before it is set
 * throws NullPointerException.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

/**
 * 参加的路演
 *
 */
public class RoadShowBean implements Serializable {
    /**
     * 路演、调研 ID
     */
    private Integer ID;
    /**
     * 主题
     */
    private String Title = "";
    /**
     * 开始时间
     */
    private String StartTime = "";
    /**
     * 预约开始时间
     */
    private String BookShowTime = "";
    /**
     * 封面
     */
    private String Cover = "";
    /**
     * 摘要
     */
    private String Summary = "";
    /**
     * 审批状态
     */
    private Integer ApprovalState;
    /**
     * 路演状态 ，0 无状态。1预约中；2预约中已暂停；3预约结束；4开始;5暂停；6已完成
     */
    private Integer State;
    /**
     * 所属单位
     */
    private BelongUnit BelongUnit = new BelongUnit();
    /**
     * 路演/调研主题分类， 0 研报(银河)会、首推策略会、新股会、年报、电话会议；1 现场；
     */
    private String Classify = "";
    /**
     * 类型（0：非网上投资者投资日；1：网上投资者投资日；2：调研）
     */
    private Integer ActivityType;
    /**
     * 当前路演参加数用户总量
     */
    private Integer AttendUserCount;
    /**
     * 是否已订阅（预约）
     */
    private boolean IsWatch;
    /**
     * 创建人实体
     */
    private Creator Creator = new Creator();

    /**
     * Way has no doc comment and no setter in this class, and toString does not print it.
     */
    private Integer Way;

    public Integer getWay() {
        return Way;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer iD) {
        ID = iD;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getBookShowTime() {
        return BookShowTime;
    }

    public void setBookShowTime(String bookShowTime) {
        BookShowTime = bookShowTime;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public Integer getApprovalState() {
        return ApprovalState;
    }

    public void setApprovalState(Integer approvalState) {
        ApprovalState = approvalState;
    }

    /**
     * Returns the boxed value. Comparing two Integers with == compares references, so use equals
     * or intValue to test the state.
     */
    public Integer getState() {
        return State;
    }

    public void setState(Integer state) {
        State = state;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this bean.
     */
    public BelongUnit getBelongUnit() {
        return BelongUnit;
    }

    public void setBelongUnit(BelongUnit belongUnit) {
        BelongUnit = belongUnit;
    }

    public String getClassify() {
        return Classify;
    }

    public void setClassify(String classify) {
        Classify = classify;
    }

    public Integer getActivityType() {
        return ActivityType;
    }

    public void setActivityType(Integer activityType) {
        ActivityType = activityType;
    }

    public Integer getAttendUserCount() {
        return AttendUserCount;
    }

    public void setAttendUserCount(Integer attendUserCount) {
        AttendUserCount = attendUserCount;
    }

    public boolean isIsWatch() {
        return IsWatch;
    }

    public void setIsWatch(boolean isWatch) {
        IsWatch = isWatch;
    }

    public Creator getCreator() {
        return Creator;
    }

    /**
     * The field has the same name as its type Creator. In expressions Java reads the bare name as
     * the field; after new or in a declaration it means the type.
     */
    public void setCreator(Creator creator) {
        Creator = creator;
    }

    @Override
    public String toString() {
        // BelongUnit has no toString override and prints as a class name and hash code, while
        // Creator prints all of its fields.
        return "RoadShowBean [ID=" + ID + ", Title=" + Title + ", StartTime="
                + StartTime + ", BookShowTime=" + BookShowTime + ", Cover="
                + Cover + ", Summary=" + Summary + ", ApprovalState="
                + ApprovalState + ", State=" + State + ", BelongUnit="
                + BelongUnit + ", Classify=" + Classify + ", ActivityType="
                + ActivityType + ", AttendUserCount=" + AttendUserCount
                + ", IsWatch=" + IsWatch + ", Creator=" + Creator + "]";
    }

}
