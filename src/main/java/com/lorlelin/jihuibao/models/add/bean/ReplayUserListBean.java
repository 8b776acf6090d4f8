package com.lorlelin.jihuibao.models.add.bean;

/**
 * Gson bean of a person in the replay viewing (回看) list of a road show's or survey's statistics
 * (RoadShow_GetRoadShowUserStatistics, Survey_GetSurveyUserStatistics). Tapping the row opens
 * the profile of UserId.
 */
public class ReplayUserListBean extends LiveUserListBean {
}
