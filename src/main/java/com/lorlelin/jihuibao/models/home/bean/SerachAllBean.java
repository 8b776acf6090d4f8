/*
 * Groups search results into six typed lists: three of RoadShowBean, and one each of newComInfo,
 * User and EssencesBean. Each list starts as an empty ArrayList, so a getter returns an empty list
 * rather than null unless a setter has stored null. Setters replace the list reference instead of
 * copying elements.
 */
package com.lorlelin.jihuibao.models.home.bean;

import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.models.user.bean.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerachAllBean implements Serializable {
    /**
     * A fixed UID keeps old streams readable after field changes. Fields absent from such a stream
     * come back null, because deserialization does not run these field initializers.
     */
    private static final long serialVersionUID = 1L;
    /**
     * RoadShowSearchList, SurveySearchList and PrivateMettings share the element type
     * RoadShowBean.
     */
    private List<RoadShowBean> RoadShowSearchList=new ArrayList<RoadShowBean>();
    private List<RoadShowBean> SurveySearchList=new ArrayList<RoadShowBean>();
    private List<RoadShowBean> PrivateMettings=new ArrayList<RoadShowBean>();
    private List<newComInfo> UnitSearchList=new ArrayList<newComInfo>();
    private List<User> UserSearchList=new ArrayList<User>();
    private List<EssencesBean>Essences=new ArrayList<EssencesBean>();
    public List<newComInfo> getUnitSearchList() {
        return UnitSearchList;
    }

    /**
     * Storing null here removes the empty-list default, so getUnitSearchList then returns null.
     */
    public void setUnitSearchList(List<newComInfo> unitSearchList) {
        UnitSearchList = unitSearchList;
    }

    public List<RoadShowBean> getRoadShowSearchList() {
        return RoadShowSearchList;
    }

    public void setRoadShowSearchList(List<RoadShowBean> roadShowSearchList) {
        RoadShowSearchList = roadShowSearchList;
    }

    public List<RoadShowBean> getSurveySearchList() {
        return SurveySearchList;
    }

    public void setSurveySearchList(List<RoadShowBean> surveySearchList) {
        SurveySearchList = surveySearchList;
    }

    public List<RoadShowBean> getPrivateMettings() {
        return PrivateMettings;
    }

    public void setPrivateMettings(List<RoadShowBean> privateMettings) {
        PrivateMettings = privateMettings;
    }

    public List<User> getUserSearchList() {
        return UserSearchList;
    }

    public void setUserSearchList(List<User> userSearchList) {
        UserSearchList = userSearchList;
    }

    public List<EssencesBean> getEssences() {
        return Essences;
    }

    public void setEssences(List<EssencesBean> essences) {
        Essences = essences;
    }
}
