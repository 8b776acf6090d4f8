/*
 * Holds one entry of the user's followed units: id, abbreviation, stock code, logo, logo color,
 * industry, watch flag and whether a survey may be submitted for it. The fields are public and
 * most are also wrapped by getters and setters. Unlike most beans in this package, it does not
 * implement Serializable.
 */
package com.lorlelin.jihuibao.models.me.bean;

/***************************************
 * 功       能: 我的关注bean.
 ***************************************/
public class GuanZhuBean {

    public Integer UnitId;// 单位ID
    public String ChiNameAbbr = "";// 中文名称缩写
    public String SecuCode = "";// 股票代码
    public String Logo = "";// logo图标
    /**
     * This field has no getter or setter in this class, so code reaches it only through the public
     * field.
     */
    public String LogoBgColor = "";// logo图标颜色
    public String Industry = "";// 所属行业
    public boolean IsWatched;// 是否关注
    /**
     * Starts false, so the submit-survey button stays hidden until true is stored.
     */
    public boolean CanBeSurveyed;// 表示用户是否可以对该单位提交调研，以此控制提交调研按钮显示（true：显示；false：不显示

    public boolean isCanBeSurveyed() {
        return CanBeSurveyed;
    }

    public void setCanBeSurveyed(boolean canBeSurveyed) {
        CanBeSurveyed = canBeSurveyed;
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

    @Override
    public String toString() {
        return "GuanZhuBean [UnitId=" + UnitId + ", ChiNameAbbr="
                + ChiNameAbbr + ", SecuCode=" + SecuCode + ", Logo=" + Logo
                + ", Industry=" + Industry + ", IsWatched=" + IsWatched + "]";
    }

}
