package com.lorlelin.jihuibao.models.conversation.bean;

/**
 * Gson bean of a friend row (Sns_Friends, Sns_FriendsNew). Field names match the JSON keys.
 */
public class Friend {

    private Integer FriendId;
    private String FriendName;
    /** Avatar URL. */
    private String Head;
    private String UnitName;
    private Integer UnitId;
    private String Position;
    /** 1 = friends, 3 = the other user asked to be friends (waiting for this user). */
    private int Status;

    public Integer getFriendId() {
        return FriendId;
    }

    public void setFriendId(Integer friendId) {
        FriendId = friendId;
    }

    public String getFriendName() {
        return FriendName;
    }

    public void setFriendName(String friendName) {
        FriendName = friendName;
    }

    public String getHead() {
        return Head;
    }

    public void setHead(String head) {
        Head = head;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
