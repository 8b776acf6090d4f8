package com.lorlelin.jihuibao.models.baseSurface.bean;

/**
 * Gson bean of a related news item of a survey (SurveyModelBean.RelateInformations). No screen
 * shows these items, so none of their keys are read.
 */
public class RelatedInformationModelBean {
}
