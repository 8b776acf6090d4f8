package com.lorlelin.jihuibao.models.conversation.bean;

import java.util.List;

/**
 * Gson bean of an IM group (Sns_Groups, Sns_Group). Field names match the JSON keys.
 */
public class Group {

    private Integer GroupId;
    private String GroupName;
    /** User id of the group's creator. */
    private int Admin;
    /** User id of the group's manager. */
    private int Manager;
    /** Number of members (the key is spelt UserTotel). */
    private int UserTotel;
    /** Avatar URLs of (some) members, drawn together as the group's picture. */
    private List<String> GroupHead;

    public Integer getGroupId() {
        return GroupId;
    }

    public void setGroupId(Integer groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getAdmin() {
        return Admin;
    }

    public void setAdmin(int admin) {
        Admin = admin;
    }

    public int getManager() {
        return Manager;
    }

    public void setManager(int manager) {
        Manager = manager;
    }

    public int getUserTotel() {
        return UserTotel;
    }

    public void setUserTotel(int userTotel) {
        UserTotel = userTotel;
    }

    public List<String> getGroupHead() {
        return GroupHead;
    }

    public void setGroupHead(List<String> groupHead) {
        GroupHead = groupHead;
    }
}
