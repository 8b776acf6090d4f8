package com.lorlelin.jihuibao.rongyun;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type, registered with RongIM; nothing in the app sends or reads one.
 */
@MessageTag(value = "JHB:MyMsg", flag = MessageTag.ISCOUNTED)
public class MyMessage extends MessageContent {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
