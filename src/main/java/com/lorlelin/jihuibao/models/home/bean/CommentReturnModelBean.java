package com.lorlelin.jihuibao.models.home.bean;

import java.util.List;

/**
 * Gson bean of a page of comments (RoadShow_GetRoadShowCommentList, Survey_GetSurveyCommentList).
 */
public class CommentReturnModelBean {

    private List<CommentModelBean> CommentList;

    public List<CommentModelBean> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentModelBean> commentList) {
        CommentList = commentList;
    }
}
