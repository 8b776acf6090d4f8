// Stand-in for RongCloud IMLib's class io.rong.message.ImageMessage, not the vendor's code: only the members this app needs.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** An image message; chats show it as "[图片]" and nothing reads its picture. */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage();
    }

    protected ImageMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
