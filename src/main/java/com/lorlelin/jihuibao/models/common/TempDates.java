package com.lorlelin.jihuibao.models.common;

import android.graphics.Bitmap;

import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.models.conversation.bean.Group;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.models.user.bean.MyRongGroup;
import com.lorlelin.jihuibao.models.user.bean.MyRongUser;
import com.lorlelin.jihuibao.models.user.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory caches shared by the screens for the life of the process: the logged-in user, the
 * IM user/group names and avatars, the user's groups and friends, and the unread counters.
 */
public class TempDates {

    /** The logged-in user; a blank User (id 0) while nobody is logged in. */
    public static User me = new User();
    /** The user's friends, or null until they are loaded. */
    public static List<Friend> friends;
    /** The user's IM groups, as last loaded by the group list. */
    public static List<Group> groups = new ArrayList<Group>();
    /** Rows handed from the member picker to its search screen. */
    public static List<GroupBean> tempSelects = new ArrayList<GroupBean>();
    /** Unread IM messages. */
    public static int RongMsgNum;
    /** Unread system notifications. */
    public static int SystemMsgNum;

    private static final Map<String, MyRongUser> userInfos = new HashMap<String, MyRongUser>();
    private static final Map<String, MyRongGroup> groupInfos = new HashMap<String, MyRongGroup>();
    private static final Map<String, ArrayList<Bitmap>> groupBitmaps = new HashMap<String, ArrayList<Bitmap>>();

    public static synchronized MyRongUser getUserInfo(String id) {
        return userInfos.get(id);
    }

    public static synchronized void putUserInfo(MyRongUser user) {
        userInfos.put(user.getId(), user);
    }

    public static synchronized MyRongGroup getGroupInfo(String id) {
        return groupInfos.get(id);
    }

    public static synchronized void putGroupInfo(MyRongGroup group) {
        groupInfos.put(group.getId(), group);
    }

    /** Whether the member avatars of this group have been (or are being) fetched. */
    public static synchronized boolean hasBitmapList(String groupId) {
        return groupBitmaps.containsKey(groupId);
    }

    public static synchronized void putBitampList(String groupId, ArrayList<Bitmap> bitmaps) {
        groupBitmaps.put(groupId, bitmaps);
    }

    /** The member avatars GroupBitmapService has fetched for this group so far, or null. */
    public static synchronized List<Bitmap> getBitmapList(String groupId) {
        return groupBitmaps.get(groupId);
    }

    /** The cached groups whose name contains the text, as a new list. */
    public static List<Group> getGroupsByName(String text) {
        List<Group> result = new ArrayList<Group>();
        for (Group group : groups) {
            if (group.getGroupName() != null && group.getGroupName().contains(text)) {
                result.add(group);
            }
        }
        return result;
    }
}
