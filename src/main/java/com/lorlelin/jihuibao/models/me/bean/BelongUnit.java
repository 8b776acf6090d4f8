/*
 * Holds one followed unit as a serializable value object: its name, Chinese abbreviation, id,
 * stock code, logo, logo background color, industry and whether the user watches it. Every String
 * field starts as an empty string, so its getter returns "" rather than null until a setter stores
 * null. UnitId is a boxed Integer that starts null, and IsWatched starts false.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

/**
 * 关注的单位
 *
 */
public class BelongUnit implements Serializable {

    /**
     * Fixed at 1 so that serialized objects still match this class while its fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private String UnitName = "";// 单位名称
    private String ChiNameAbbr = "";// 中文名称缩写
    private Integer UnitId;// 单位ID
    private String SecuCode = "";// 股票代码
    private String Logo = "";// logo图标
    private String Industry = "";// 所属行业
    private boolean IsWatched;// 是否关注
    private String LogoBgColor = "";

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        this.UnitName = unitName;
    }

    public String getLogoBgColor() {
        return LogoBgColor;
    }

    public void setLogoBgColor(String logoBgColor) {
        this.LogoBgColor = logoBgColor;
    }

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

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public boolean isIsWatched() {
        return IsWatched;
    }

    public void setIsWatched(boolean isWatched) {
        IsWatched = isWatched;
    }

}
