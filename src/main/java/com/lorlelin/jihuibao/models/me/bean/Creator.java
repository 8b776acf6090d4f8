/*
 * Carries the creator of an item as a serializable value: real name, unit abbreviation, position,
 * unit industry, follow flag, header image and user id. Its fields are public as well as behind
 * getters and setters, so callers may read or write them either way with the same effect. The
 * Strings start empty, UserId starts null and IsFriend starts false.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

/**
 * 创建人
 *
 */
public class Creator implements Serializable {

    /**
     * Because the fields are public, a direct write skips the setter; no setter here checks or
     * converts its input, so both paths store the same value.
     */
    public String TrueName="";//真实姓名
    public String BelongUnitChiNameAbbr="";//单位缩写
    public String Position="";//职位
    public String BelongUnitIndustry="";//所属行业
    public boolean IsFriend;//是否关注人
    public String HeaderImage="";//图像
    public Integer UserId;//用户Id

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getBelongUnitChiNameAbbr() {
        return BelongUnitChiNameAbbr;
    }

    public void setBelongUnitChiNameAbbr(String belongUnitChiNameAbbr) {
        BelongUnitChiNameAbbr = belongUnitChiNameAbbr;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getBelongUnitIndustry() {
        return BelongUnitIndustry;
    }

    public void setBelongUnitIndustry(String belongUnitIndustry) {
        BelongUnitIndustry = belongUnitIndustry;
    }

    public boolean isIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public void setHeaderImage(String headerImage) {
        HeaderImage = headerImage;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order; a null UserId prints as the text null.
        return "Creator [TrueName=" + TrueName + ", BelongUnitChiNameAbbr="
                + BelongUnitChiNameAbbr + ", Position=" + Position
                + ", BelongUnitIndustry=" + BelongUnitIndustry + ", IsFriend="
                + IsFriend + ", HeaderImage=" + HeaderImage + ", UserId="
                + UserId + "]";
    }

}
