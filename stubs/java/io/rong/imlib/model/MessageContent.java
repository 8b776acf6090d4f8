// Stand-in for RongCloud IMLib's class io.rong.imlib.model.MessageContent, not the vendor's code: only the members this app needs.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Base of every message body (text, image, location, the app's own types). Subclasses carry a
 * {@link io.rong.imlib.MessageTag} and are Parcelable (the app passes a tapped location in an
 * intent). Messages stay objects in this process: nothing encodes them.
 */
public abstract class MessageContent implements Parcelable {
    protected MessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
