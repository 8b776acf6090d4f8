/*
 * Holds one item's detail together with related content: a road-show bean, a survey bean, and
 * lists of related essences, road shows and surveys. Every nested bean and list is created at
 * construction, so getters return usable empty objects until a setter replaces them, and each
 * setter stores the given reference as is. Java serialization of this bean also writes those
 * nested beans and list elements, so it succeeds only if they are serializable too.
 */
package com.lorlelin.jihuibao.models.home.bean;

import com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedSurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EssenceDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String Id = "";
    private String Title = "";
    /**
     * Unlike the other strings, ViewNumber has no default and stays null until set.
     */
    private String ViewNumber;
    private String Picture = "";
    private String ViewPoint = "";
    /**
     * Has a getter but no setter, so outside this class it changes only through deserialization or
     * reflection; otherwise getSummary returns the empty string.
     */
    private String Summary = "";
    /**
     * Integer, so it is null until set; unboxing it to int before then throws
     * NullPointerException.
     */
    private Integer SourceType;

    private RoadShowModelBean RoadShow = new RoadShowModelBean();
    private SurveyModelBean Survey = new SurveyModelBean();
    private List<EssencesBean> RelateEssences = new ArrayList<>();
    private List<RelateRoadShowBean> RelateRoadShows = new ArrayList<>();
    private List<RelatedSurveyModelBean> RelateSurveys = new ArrayList<>();

    public String getSummary() {
        return Summary;
    }

    /**
     * Returns the bean's own list, so adding to or removing from it changes this bean directly.
     */
    public List<EssencesBean> getRelateEssences() {
        return RelateEssences;
    }

    public void setRelateEssences(List<EssencesBean> relateEssences) {
        RelateEssences = relateEssences;
    }

    public List<RelateRoadShowBean> getRelateRoadShows() {
        return RelateRoadShows;
    }

    public void setRelateRoadShows(List<RelateRoadShowBean> relateRoadShows) {
        RelateRoadShows = relateRoadShows;
    }

    public List<RelatedSurveyModelBean> getRelateSurveys() {
        return RelateSurveys;
    }

    public void setRelateSurveys(List<RelatedSurveyModelBean> relateSurveys) {
        RelateSurveys = relateSurveys;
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

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getViewPoint() {
        return ViewPoint;
    }

    public void setViewPoint(String viewPoint) {
        ViewPoint = viewPoint;
    }

    public Integer getSourceType() {
        return SourceType;
    }

    public void setSourceType(Integer sourceType) {
        SourceType = sourceType;
    }

    public RoadShowModelBean getRoadShow() {
        return RoadShow;
    }

    public void setRoadShow(RoadShowModelBean roadShow) {
        RoadShow = roadShow;
    }

    public SurveyModelBean getSurvey() {
        return Survey;
    }

    public void setSurvey(SurveyModelBean survey) {
        Survey = survey;
    }

    public String getViewNumber() {
        return ViewNumber;
    }

    public void setViewNumber(String viewNumber) {
        ViewNumber = viewNumber;
    }
}
