/*
 * Serializable detail record for one road show, grouping its scalar fields with its owning unit
 * and with lists of related users, units and surveys. Each String field starts as "", each List as
 * an empty ArrayList and BelongUnit as an empty RoadShowBelongUnitModelsBean, so these getters
 * return non-null values unless a setter stores null. The Integer fields start null and
 * IsEverJoined starts false. Getters return the held objects themselves, so changes made through
 * them alter this bean.
 */
package com.lorlelin.jihuibao.models.add.bean;

import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedUserModelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @FileName GetRoadShowDetailBean.java
 */
public class GetRoadShowDetailBean implements Serializable {

    /**
     * This id and the other boxed fields (RealState, Way, AppointmentCount) start null, so code
     * that unboxes them needs them set first.
     */
    private Integer RoadShowID;
    private String Title = "";
    private String BookShowTime = "";
    private String Cover = "";
    private String Summary = "";
    private Integer RealState;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean IsEverJoined;
    /**
     * Uses RoadShowBelongUnitModelsBean, which lacks the SecuCode and IsWatched fields carried by
     * the BelongUnit of the list beans.
     */
    private RoadShowBelongUnitModelsBean BelongUnit = new RoadShowBelongUnitModelsBean();
    private String RoadshowClassify = "";
    private String OfflineAddress = "";
    private Integer Way;
    /**
     * Each list starts empty rather than null, so looping over a fresh bean's list does nothing
     * instead of throwing.
     */
    private List<RelatedUserModelBean> UserList = new ArrayList<>();
    /**
     * Related units reuse the list-row bean, and each one carries its own BelongUnit.
     */
    private List<ListRoadShowModelBean> RelateUnits = new ArrayList<>();
    private List<RelateSurveysBean> RelateSurveys = new ArrayList<>();
    private Integer AppointmentCount;
    private String RoadShowHost = "";
    private String ViewPoint = "";
    /**
     * Held as strings, unlike the Integer RoadShowID.
     */
    private String LiveID = "";
    private String RecoredId = "";

    public Integer getRoadShowID() {
        return RoadShowID;
    }

    public void setRoadShowID(Integer roadShowID) {
        RoadShowID = roadShowID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public Integer getRealState() {
        return RealState;
    }

    public void setRealState(Integer realState) {
        RealState = realState;
    }

    public boolean isIsEverJoined() {
        return IsEverJoined;
    }

    public void setIsEverJoined(boolean isEverJoined) {
        IsEverJoined = isEverJoined;
    }

    public RoadShowBelongUnitModelsBean getBelongUnit() {
        return BelongUnit;
    }

    public void setBelongUnit(RoadShowBelongUnitModelsBean belongUnit) {
        BelongUnit = belongUnit;
    }

    public String getRoadshowClassify() {
        return RoadshowClassify;
    }

    public void setRoadshowClassify(String roadshowClassify) {
        RoadshowClassify = roadshowClassify;
    }

    public String getOfflineAddress() {
        return OfflineAddress;
    }

    public void setOfflineAddress(String offlineAddress) {
        OfflineAddress = offlineAddress;
    }

    public Integer getWay() {
        return Way;
    }

    public void setWay(Integer way) {
        Way = way;
    }

    /**
     * Returns the held list itself, so adding to it changes this bean.
     */
    public List<RelatedUserModelBean> getUserList() {
        return UserList;
    }

    /**
     * Stores the given list as it is, so passing null replaces the empty-list default with null.
     */
    public void setUserList(List<RelatedUserModelBean> userList) {
        UserList = userList;
    }

    public List<ListRoadShowModelBean> getRelateUnits() {
        return RelateUnits;
    }

    public void setRelateUnits(List<ListRoadShowModelBean> relateUnits) {
        RelateUnits = relateUnits;
    }

    public List<RelateSurveysBean> getRelateSurveys() {
        return RelateSurveys;
    }

    public void setRelateSurveys(List<RelateSurveysBean> relateSurveys) {
        RelateSurveys = relateSurveys;
    }

    public Integer getAppointmentCount() {
        return AppointmentCount;
    }

    public void setAppointmentCount(Integer appointmentCount) {
        AppointmentCount = appointmentCount;
    }

    public String getRoadShowHost() {
        return RoadShowHost;
    }

    public void setRoadShowHost(String roadShowHost) {
        RoadShowHost = roadShowHost;
    }

    public String getViewPoint() {
        return ViewPoint;
    }

    public void setViewPoint(String viewPoint) {
        ViewPoint = viewPoint;
    }

    public String getLiveID() {
        return LiveID;
    }

    public void setLiveID(String liveID) {
        LiveID = liveID;
    }

    public String getRecoredId() {
        return RecoredId;
    }

    public void setRecoredId(String recoredId) {
        RecoredId = recoredId;
    }

    /**
     * Nested beans and lists print through their own toString, so the output includes every
     * related user, unit and survey.
     */
    @Override
    public String toString() {
        return "GetRoadShowDetailBean [RoadShowID=" + RoadShowID + ", Title=" + Title
                + ", BookShowTime=" + BookShowTime + ", Cover=" + Cover + ", Summary="
                + Summary + ", RealState=" + RealState + ", IsEverJoined=" + IsEverJoined
                + ", BelongUnit=" + BelongUnit + ", RoadshowClassify=" + RoadshowClassify
                + ", OfflineAddress=" + OfflineAddress + ", Way=" + Way + ", UserList="
                + UserList + ", RelateUnits=" + RelateUnits + ", RelateSurveys="
                + RelateSurveys + ", AppointmentCount=" + AppointmentCount
                + ", RoadShowHost=" + RoadShowHost + ", ViewPoint=" + ViewPoint
                + ", LiveID=" + LiveID + ", RecoredId=" + RecoredId + "]";
    }

}
