package com.lorlelin.jihuibao.models.add.bean;

/**
 * Gson bean of the people statistics of a survey (Survey_GetSurveyUserStatistics): who reserved, who attended live, who watched
 * the replay.
 */
public class UserStatisticsDYBean extends UserStatisticsBean {
}
