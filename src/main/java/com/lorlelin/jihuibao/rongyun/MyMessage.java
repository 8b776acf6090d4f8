package com.lorlelin.jihuibao.rongyun;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type, registered with RongIM so that such messages are decoded and
 * kept in conversations: a text content with an optional extra string, sent as JSON
 * {"content":..., "extra":...}.
 */
@MessageTag(value = "JHB:MyMsg", flag = MessageTag.ISCOUNTED)
public class MyMessage extends MessageContent {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String content;
    private String extra;

    public MyMessage() {
    }

    public MyMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            content = json.optString("content");
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            content = "";
        }
    }

    public static MyMessage obtain(String content, String extra) {
        MyMessage message = new MyMessage();
        message.content = content;
        message.extra = extra;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            if (extra != null) {
                json.put("extra", extra);
            }
        } catch (JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(extra);
    }

    public static final Creator<MyMessage> CREATOR = new Creator<MyMessage>() {
        @Override
        public MyMessage createFromParcel(Parcel source) {
            return obtain(source.readString(), source.readString());
        }

        @Override
        public MyMessage[] newArray(int size) {
            return new MyMessage[size];
        }
    };
}
