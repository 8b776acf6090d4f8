/*
 * Keeps a process-wide, in-memory map from user id to UserInfo, shared by all callers through
 * static members.
 */
package io.rong.imkit.temp;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongTemp {
    public static Map<String, UserInfo> groupUsers = new HashMap<>();

    public static UserInfo getUserInfo(String id) {
        // Returns null for an id that was never put, or after clear.
        return groupUsers.get(id);
    }

    public static void putUserInfo(String id, String name, String portraitUri) {

        UserInfo user = new UserInfo(id, name, Uri.parse(portraitUri));
        // A second put for the same id replaces the earlier entry.
        groupUsers.put(id, user);
    }

    public static void clear() {
        groupUsers.clear();
    }
}
