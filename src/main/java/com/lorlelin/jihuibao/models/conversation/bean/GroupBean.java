package com.lorlelin.jihuibao.models.conversation.bean;

/**
 * Gson bean of a group member (Sns_GroupUsers); also a row of the member pickers, which add the
 * local select and letters fields (not sent by the server).
 */
public class GroupBean {

    private Integer Id;
    private Integer GroupId;
    private Integer UserId;
    private String UserName;
    /** Avatar URL. */
    private String UserHead;
    private String UnitName;
    private Integer UnitId;
    private String Position;
    private String CreateTime;
    private boolean NoSpeak;

    /** Ticked in a member picker. */
    private boolean select;
    /** Index letter of the name in a picker ("#" for names that do not start with a letter). */
    private String letters;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getGroupId() {
        return GroupId;
    }

    public void setGroupId(Integer groupId) {
        GroupId = groupId;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public Integer getUnitId() {
        return UnitId;
    }

    public void setUnitId(Integer unitId) {
        UnitId = unitId;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isNoSpeak() {
        return NoSpeak;
    }

    public void setNoSpeak(boolean noSpeak) {
        NoSpeak = noSpeak;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
