// Stand-in for RongCloud IMLib's class io.rong.message.ImageMessage, not the vendor's code: only the members this app needs.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** An image message holding the thumbnail and local image URIs. */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Uri thumUri;
    private Uri localUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        return m;
    }

    protected ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, UTF8));
            thumUri = parse(o.optString("thumUri", null));
            localUri = parse(o.optString("localUri", null));
        } catch (JSONException ignored) {
        }
    }

    private static Uri parse(String s) {
        return s == null ? null : Uri.parse(s);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject o = new JSONObject();
            o.put("thumUri", thumUri == null ? null : thumUri.toString());
            o.put("localUri", localUri == null ? null : localUri.toString());
            return o.toString().getBytes(UTF8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(thumUri, flags);
        dest.writeParcelable(localUri, flags);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            Uri thum = source.readParcelable(Uri.class.getClassLoader());
            Uri local = source.readParcelable(Uri.class.getClassLoader());
            return obtain(thum, local);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
