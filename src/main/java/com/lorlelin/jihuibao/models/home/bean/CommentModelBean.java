package com.lorlelin.jihuibao.models.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson bean of a comment (question) on a road show or survey, with its replies. Field names match
 * the JSON keys.
 */
public class CommentModelBean {

    /** The comment's id; a reply names it as ParentCommentId. */
    private Integer Id;
    private Integer CreatorId;
    private String CreatorName;
    private String CreatorImage;
    private String Content;
    /** ISO date-time, at least 19 characters. */
    private String CreateTime;
    private List<CommentModelBean> ReplyList = new ArrayList<CommentModelBean>();

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(Integer creatorId) {
        CreatorId = creatorId;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreatorImage() {
        return CreatorImage;
    }

    public void setCreatorImage(String creatorImage) {
        CreatorImage = creatorImage;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<CommentModelBean> getReplyList() {
        return ReplyList;
    }

    public void setReplyList(List<CommentModelBean> replyList) {
        ReplyList = replyList;
    }
}
