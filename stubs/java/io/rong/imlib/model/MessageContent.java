// Stand-in for RongCloud IMLib's class io.rong.imlib.model.MessageContent, not the vendor's code: only the members this app needs.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Base of every message body (text, image, location, the app's own types). Subclasses carry a
 * {@link io.rong.imlib.MessageTag}, turn themselves into bytes with encode() (and back through a
 * byte[] constructor), and are Parcelable (writeToParcel and a CREATOR).
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
    }

    /** The body as bytes (JSON in the built-in types). */
    public abstract byte[] encode();

    /** Sender's info, attached on send when RongIM.setMessageAttachedUserInfo(true). */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
