// Stand-in for RongCloud IMLib's class io.rong.imlib.model.UserInfo, not the vendor's code: only the members this app calls.
package io.rong.imlib.model;

import android.net.Uri;

/** A user as shown in chats: id, display name and portrait. */
public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
