// Stand-in for RongCloud IMLib's class io.rong.imlib.model.Group, not the vendor's code: only the members this app calls.
package io.rong.imlib.model;

import android.net.Uri;

/** A group as shown in chats: id, name and portrait. */
public class Group {
    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
