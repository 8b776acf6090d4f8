/*
 * Groups search results by category: several lists of RoadShowBean, plus one each of EssencesBean,
 * User, newComInfo and PhoneMeettingActivityBean.DataEntity. Because five lists share the
 * RoadShowBean element type, an element's category is known only from the list holding it, so
 * moving an element between those lists changes its category without any check. Every list starts
 * empty, so getters return non-null until a setter passes null, and setters store the caller's
 * list itself rather than a copy.
 */
package com.lorlelin.jihuibao.models.home.bean;

import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.models.user.bean.User;

import java.util.ArrayList;
import java.util.List;

public class NewSearchAllBean {

    private static final long serialVersionUID = 1L;

    private List<RoadShowBean> InstitutionExchanges = new ArrayList<>();//机构交流
    private List<RoadShowBean> ExclusiveSurveys = new ArrayList<>();//专享调研
    private List<RoadShowBean> Surveys = new ArrayList<>();//调研活动
    private List<RoadShowBean> InvestmentPolicy = new ArrayList<>();//投资政策
    private List<EssencesBean> Essences = new ArrayList<>();//调研精华
    private List<RoadShowBean> PrivateMettings = new ArrayList<>();//股东会
    private List<User> Users = new ArrayList<>();//用户
    private List<newComInfo> Units = new ArrayList<>();//机构
    /**
     * The element type is a nested class of PhoneMeettingActivityBean, so this list follows that
     * class's shape rather than RoadShowBean's.
     */
    private List<PhoneMeettingActivityBean.DataEntity> TelMeetings = new ArrayList<>();//电话会


    public List<PhoneMeettingActivityBean.DataEntity> getTelMeetings() {
        return TelMeetings;
    }

    public void setTelMeetings(List<PhoneMeettingActivityBean.DataEntity> telMeetings) {
        TelMeetings = telMeetings;
    }

    public List<User> getUsers() {
        return Users;
    }

    public void setUsers(List<User> users) {
        Users = users;
    }

    public List<newComInfo> getUnits() {
        return Units;
    }

    public void setUnits(List<newComInfo> units) {
        Units = units;
    }

    /**
     * Static, so it returns 1 without needing an instance.
     */
    public static long getSerialVersionUID() {

        return serialVersionUID;
    }

    /**
     * Returns the stored list itself, so callers that add or remove elements change this bean.
     */
    public List<RoadShowBean> getInstitutionExchanges() {
        return InstitutionExchanges;
    }

    public void setInstitutionExchanges(List<RoadShowBean> institutionExchanges) {
        InstitutionExchanges = institutionExchanges;
    }

    public List<RoadShowBean> getExclusiveSurveys() {
        return ExclusiveSurveys;
    }

    public void setExclusiveSurveys(List<RoadShowBean> exclusiveSurveys) {
        ExclusiveSurveys = exclusiveSurveys;
    }

    public List<RoadShowBean> getSurveys() {
        return Surveys;
    }

    public void setSurveys(List<RoadShowBean> surveys) {
        Surveys = surveys;
    }

    public List<RoadShowBean> getInvestmentPolicy() {
        return InvestmentPolicy;
    }

    public void setInvestmentPolicy(List<RoadShowBean> investmentPolicy) {
        InvestmentPolicy = investmentPolicy;
    }

    public List<EssencesBean> getEssences() {
        return Essences;
    }

    public void setEssences(List<EssencesBean> essences) {
        Essences = essences;
    }

    public List<RoadShowBean> getPrivateMettings() {
        return PrivateMettings;
    }

    public void setPrivateMettings(List<RoadShowBean> privateMettings) {
        PrivateMettings = privateMettings;
    }
}
