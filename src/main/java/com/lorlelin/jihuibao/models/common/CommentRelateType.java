package com.lorlelin.jihuibao.models.common;

/**
 * What a comment belongs to, sent as "CommentRelateType" with comment requests. The values follow
 * the app's ActivityType codes (1 road show, 2 survey).
 */
public class CommentRelateType {
    public static final int RoadShow = 1;
}
