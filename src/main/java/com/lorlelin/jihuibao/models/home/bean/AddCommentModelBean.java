/*
 * Holds one comment entry as a Java-serializable value: creator image and name, creation date
 * text, post text and an Integer QadetailId. The four strings start empty, so their getters return
 * non-null until a setter passes null. QadetailId starts null, so unboxing it to int before it is
 * set throws NullPointerException.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;

public class AddCommentModelBean implements Serializable {

    /**
     * Kept fixed at 1, so renaming a field does not make older serialized copies unreadable; the
     * renamed field just comes back at its default.
     */
    private static final long serialVersionUID = 1L;
    private String CreatorHeaderImage = "";
    private String CreatorName = "";
    private Integer QadetailId;
    private String DateCreated = "";
    private String PostText = "";

    public Integer getQadetailId() {
        return QadetailId;
    }

    public void setQadetailId(Integer qadetailId) {
        QadetailId = qadetailId;
    }

    public String getCreatorHeaderImage() {
        return CreatorHeaderImage;
    }

    public void setCreatorHeaderImage(String creatorHeaderImage) {
        CreatorHeaderImage = creatorHeaderImage;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getPostText() {
        return PostText;
    }

    public void setPostText(String postText) {
        PostText = postText;
    }
}
