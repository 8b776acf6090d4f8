/*
 * Intent keys for InviteMyJigouActivity: REQUEST names the mode and REQUEST_EXTRA carries the
 * survey model there and back.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

/**
 * 通讯录选择对象的请求键值
 */
public class ContactsSelectRequest {
    public static final String REQUEST = "request";
    public static final String REQUEST_EXTRA = "request_extra";
    public static final String REQUEST_NEW = "requestnew";
    public static final String REQUEST_MODIFY_NEW = "requestmodifynew";
    public static final String REQUEST_MODIFY_COMMIT = "requestmodifycommit";
}
