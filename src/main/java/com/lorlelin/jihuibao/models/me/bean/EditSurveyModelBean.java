/*
 * Holds the editable fields of a survey: owning unit name and id, expected date, summary, survey
 * id, media type and way. The Strings start empty while the Integer fields start null, so reading
 * one into an int before it is set throws NullPointerException.
 */
package com.lorlelin.jihuibao.models.me.bean;

import java.io.Serializable;

public class EditSurveyModelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String BelongUnitName = "";//所属单位
    private String ExpectDate = "";//预调研时间
    private String Summary = "";//内容（摘要）
    private Integer BelongUnitId;//所属单位Id
    private Integer SurveyID;
    /**
     * MediaType and Way have getters but no setters in this class, so here they are only read.
     */
    private Integer MediaType;
    private Integer Way;//传递类型（0：无；1：保存；2：发布；3：退回）。

    public String getExpectDate() {
        return ExpectDate;
    }

    public Integer getMediaType() {
        return MediaType;
    }

    public Integer getWay() {
        return Way;
    }

    public void setExpectDate(String expectDate) {
        ExpectDate = expectDate;
    }

    public Integer getSurveyID() {
        return SurveyID;
    }

    public void setSurveyID(Integer surveyID) {
        SurveyID = surveyID;
    }

    public Integer getBelongUnitId() {
        return BelongUnitId;
    }

    public void setBelongUnitId(Integer belongUnitId) {
        this.BelongUnitId = belongUnitId;
    }

    public String getBelongUnitName() {
        return BelongUnitName;
    }

    public void setBelongUnitName(String belongUnitName) {
        this.BelongUnitName = belongUnitName;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }


}
