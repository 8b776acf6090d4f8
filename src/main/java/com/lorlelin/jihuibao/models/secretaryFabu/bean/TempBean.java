/*
 * Carries one row of the survey detail list: a type that ComControlFaBuDiaoYanDetailAdapter1 uses
 * to choose a header or member layout, plus the person fields it shows. Besides accessors it has
 * only a toString that prints every field.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.bean;

import java.io.Serializable;

public class TempBean implements Serializable {
    /**
     * The default of -1 matches none of the labelled types, so the adapter gives it the header
     * layout with no text set.
     */
    private int   type = -1;//0,等待审核 1等待审核成员 2,审核通过 3,审核通过成员,等同于,4,被邀请人 5，被邀请人成员,6,拒绝,7,拒绝成员,8，取消报名 9,取消报名成员


    private String Position;
    private String BelongUnitName;
    private long ID;
    private String Mobile;
    private boolean IsRead;
    private String Name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public void setBelongUnitName(String BelongUnitName) {
        this.BelongUnitName = BelongUnitName;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPosition() {
        return Position;
    }

    public String getBelongUnitName() {
        return BelongUnitName;
    }

    public long getID() {
        return ID;
    }

    public String getMobile() {
        return Mobile;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public String getName() {
        return Name;
    }

    /**
     * Concatenation prints an unset string as null inside the quotes, for example Position='null'.
     */
    @Override
    public String toString() {
        return "TempBean{type=" + type + ", Position='" + Position + "', BelongUnitName='" + BelongUnitName + "', ID="
                + ID + ", Mobile='" + Mobile + "', IsRead=" + IsRead + ", Name='" + Name + "'}";
    }

}
