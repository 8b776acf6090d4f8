package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

/**
 * Request codes, one for each survey field screen. The values must stay distinct so the returning
 * results can be told apart.
 */
public class PublishSurveyRequestCode {

	public static final int RequestSurveyName = 12305;//调研 主题名称
	public static final int RequestSurveyObject = 12306;//调研 被调研对象
	public static final int RequestSurveyAddress = 12307;//调研 调研地点
	public static final int RequestSurveyPersons = 12308;//调研 邀请人数限制
	public static final int RequestSurveyRemark = 12309;//调研 备注
	public static final int RequestSurveyContacts = 12310;//选择关联人群


}
