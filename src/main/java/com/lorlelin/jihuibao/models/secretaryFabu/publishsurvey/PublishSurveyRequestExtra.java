package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

/**
 * Sent as the "REQUEST" extra. The settings screen picks its mode by these strings and uses the
 * same string as the key of its result extra.
 */
public class PublishSurveyRequestExtra {

	public static final String RequestSurveyName = "12345";//调研 主题名称
	public static final String RequestSurveyObject = "12346";//调研 被调研对象
	public static final String RequestSurveyAddress = "12347";//调研 调研地点
	public static final String RequestSurveyPersons = "12348";//调研 邀请人数限制
	public static final String RequestSurveyRemark = "12349";//调研 备注


}
