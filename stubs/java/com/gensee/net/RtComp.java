// Stand-in for the Gensee live SDK class com.gensee.net.RtComp, not the vendor's code: only the members this app calls; contacts no server.
package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;

/**
 * Resolves a live room from an InitParam. The stand-in always finds the room: it answers
 * onInited on the main thread with a parameter string for RtSdk.initWithParam.
 */
public class RtComp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    /** A cleared (null) callback receives nothing more, including answers already on their way. */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(InitParam param) {
        final String number = param.getNumber() != null && param.getNumber().length() > 0
                ? param.getNumber() : param.getLiveId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInited("standin-room:" + (number == null ? "" : number));
                }
            }
        });
    }

    /** Answers of the room lookup. */
    public interface Callback {
        void onInited(String rtParam);

        void onErr(int errCode);

        Context onGetContext();

        ServiceType getServiceType();
    }
}
