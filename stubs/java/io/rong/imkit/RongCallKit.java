// Stand-in for RongCloud CallKit's class RongCallKit (imported by this app as io.rong.imkit.RongCallKit), not the vendor's code: only the members this app calls.
package io.rong.imkit;

import java.util.ArrayList;

/** Holds the app's group member provider, asked for a group's members before a group call. */
public class RongCallKit {
    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public static GroupMembersProvider getGroupMemberProvider() {
        return groupMembersProvider;
    }

    public interface GroupMembersProvider {
        /** Returns the ids at once, or null and hands them to result later. */
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> memberIds);
    }
}
