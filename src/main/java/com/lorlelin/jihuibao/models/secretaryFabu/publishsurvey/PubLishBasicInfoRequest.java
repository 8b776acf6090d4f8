/*
 * Intent keys for PublishSurveyActivity: REQUEST names the mode, REQUEST_EXTRA carries the model
 * both ways, and the confirm page sends only the two modify modes.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

/**
 * 发布基本信息的请求类型
 */
public class PubLishBasicInfoRequest {
    public static final String REQUEST = "PubLishBasiInfoRequest";
    public static final String REQUEST_EXTRA = "PubLishBasiInfoRequest_extra";
    public static final String REQUEST_NEW = "PubLishBasiInfoRequest_request_new";
    public static final String REQUEST_MODIFY_NEW = "PubLishBasiInfoRequest_request_mofify_new";
    public static final String REQUEST_MODIFY_COMMIT = "PubLishBasiInfoRequest_request_modify_commit";
}
