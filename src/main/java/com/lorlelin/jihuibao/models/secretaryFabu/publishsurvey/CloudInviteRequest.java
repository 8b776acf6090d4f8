/*
 * Holds the intent extra keys and the three mode values that CloudInviteActivity reads to choose
 * new, modify or view-only behavior.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

/**
 * 云邀请函页面的请求
 */

public class CloudInviteRequest {
    public final static String REQUEST = "cloud_request"; //从哪个界面跳转过来的key
    public final static String REQUEST_EXTRA = "cloud_request_extra";//传过来的PublishSurveyModel

    public final static String REQUEST_NEW = "cloud_request_new"; //从新建问卷界面跳转过来
    public final static String REQUEST_MODIFY_NEW = "cloud_request_mofify_new";//修改问卷跳转过来的
    public final static String REQUEST_MODIFY_COMMIT = "cloud_request_check_commit";//查看邀请函过来的

}
