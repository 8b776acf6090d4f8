// Stand-in for the Gensee VOD SDK class com.gensee.vod.VodSite, not the vendor's code: only the members this app calls; contacts no server.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.common.PlayerEnv;
import com.gensee.entity.InitParam;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;

/**
 * Looks up recordings. The stand-in always finds the recording: getVodObject answers, on the main
 * thread, onVodDetail (length VODPlayer.RECORDING_LENGTH_MS) and then onVodObject with the
 * recording's number as its id, which VODPlayer.play accepts.
 */
public class VodSite {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnVodListener listener;

    public VodSite(Context context) {
    }

    /** No server is contacted, so no proxy is used. */
    public static void setTcpProxy(PlayerEnv.IProxy tcpProxy) {
    }

    public static void init(Context context, final OnTaskRet ret) {
        if (ret == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(true, 0, null);
            }
        });
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        final String vodId = param.getNumber() != null && param.getNumber().length() > 0
                ? param.getNumber() : param.getLiveId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                long end = System.currentTimeMillis();
                listener.onVodDetail(new VodObject(VODPlayer.RECORDING_LENGTH_MS,
                        end - VODPlayer.RECORDING_LENGTH_MS, end, 0));
                listener.onVodObject(vodId == null ? "" : vodId);
            }
        });
    }

    /** Answers of a recording lookup. */
    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);

        void onVodErr(int errCode);
    }
}
