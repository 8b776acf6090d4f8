package com.lorlelin.jihuibao.models.add.bean;

/**
 * Gson bean of a person in the live attendance (参会) list of a road show's or survey's statistics
 * (RoadShow_GetRoadShowUserStatistics, Survey_GetSurveyUserStatistics). Tapping the row opens
 * the profile of UserId.
 */
public class LiveUserListBean {

    private Integer UserId;
    private String TrueName;
    /** Avatar URL. */
    private String HeaderImage;
    private String Position;
    private String BelongUnitName;
    /** ISO date-time of the attendance. */
    private String CreateTime;

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public void setHeaderImage(String headerImage) {
        HeaderImage = headerImage;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getBelongUnitName() {
        return BelongUnitName;
    }

    public void setBelongUnitName(String belongUnitName) {
        BelongUnitName = belongUnitName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
