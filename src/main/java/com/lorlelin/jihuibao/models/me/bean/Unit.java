/*
 * Holds the owning unit of a road show or survey: id, abbreviation, stock code, logo, logo color,
 * industry and watch flag. The fields are public and also reached through getters and setters that
 * store values unchanged. The Strings start empty and UnitId starts null.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

/**
 * 路演、调研所属单位
 *
 */
public class Unit implements Serializable {
    public Integer UnitId;// 单位ID
    public String ChiNameAbbr = "";// 中文名称缩写
    public String SecuCode = "";// 股票代码
    public String Logo = "";// logo图标
    public String LogoBgColor = "";
    public String Industry = "";// 所属行业
    /**
     * A boxed Boolean that starts null, unlike the primitive flag in BelongUnit, so a caller must
     * check for null before using it in an if or unboxing it.
     */
    public Boolean IsWatched;//是否已订阅

    public Integer getUnitId() {
        return UnitId;
    }

    public void setUnitId(Integer unitId) {
        UnitId = unitId;
    }

    public String getChiNameAbbr() {
        return ChiNameAbbr;
    }

    public void setChiNameAbbr(String chiNameAbbr) {
        ChiNameAbbr = chiNameAbbr;
    }

    public String getSecuCode() {
        return SecuCode;
    }

    public void setSecuCode(String secuCode) {
        SecuCode = secuCode;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getLogoBgColor() {
        return LogoBgColor;
    }

    public void setLogoBgColor(String logoBgColor) {
        LogoBgColor = logoBgColor;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public Boolean getIsWatched() {
        return IsWatched;
    }

    public void setIsWatched(Boolean isWatched) {
        IsWatched = isWatched;
    }

    @Override
    public String toString() {
        // Prints all seven fields; a null UnitId or IsWatched shows as the text null.
        return "Unit [UnitId=" + UnitId + ", ChiNameAbbr=" + ChiNameAbbr
                + ", SecuCode=" + SecuCode + ", Logo=" + Logo
                + ", LogoBgColor=" + LogoBgColor + ", Industry=" + Industry
                + ", IsWatched=" + IsWatched + "]";
    }

}
