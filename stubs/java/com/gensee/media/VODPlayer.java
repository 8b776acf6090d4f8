// Stand-in for the Gensee SDK class com.gensee.media.VODPlayer, not the vendor's code: only the members this app calls; plays a silent fixed-length clock, nothing from the network.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.DocInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;

/**
 * Recording player. The stand-in reports a recording of RECORDING_LENGTH_MS, starts playing right
 * after onInit and advances its position once a second (onPosition) until the end (onPlayStop).
 * pause/resume/seekTo act on that position. Every listener call is made on the main thread.
 */
public class VODPlayer extends GSOLPlayer {
    /** Length reported for every recording: 10 minutes. */
    public static final int RECORDING_LENGTH_MS = 10 * 60 * 1000;
    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOLPlayListener listener;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private int duration;
    private int position;
    private boolean inited;
    private boolean playing;
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) {
                return;
            }
            position = Math.min(position + TICK_MS, duration);
            if (listener != null) {
                listener.onPosition(position);
            }
            if (position >= duration) {
                playing = false;
                if (listener != null) {
                    listener.onPlayStop();
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    /**
     * Opens the recording vodId: reports onInit with the length and an empty document list, then
     * starts playing from 0.
     */
    public void play(String vodId, OnOLPlayListener l, String extra, final boolean audioOnly) {
        if (released) {
            return;
        }
        listener = l;
        duration = RECORDING_LENGTH_MS;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                inited = true;
                listener.onInit(0, !audioOnly, duration, new ArrayList<DocInfo>());
                if (!audioOnly && listener != null) {
                    listener.onVideoStart();
                }
                startClock();
            }
        });
    }

    public void pause() {
        if (released || !inited) {
            return;
        }
        handler.removeCallbacks(tick);
        playing = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayPause();
            }
        });
    }

    /** Continues playing; at the end of the recording it starts again from 0. */
    public void resume() {
        if (released || !inited) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayResume();
            }
        });
        startClock();
    }

    /** Moves to pos (ms, kept within the recording) and reports onSeek. */
    public void seekTo(int pos) {
        if (released || !inited) {
            return;
        }
        position = Math.max(0, Math.min(pos, duration));
        final int reported = position;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSeek(reported);
            }
        });
    }

    public void stop() {
        if (released) {
            return;
        }
        handler.removeCallbacks(tick);
        boolean wasInited = inited;
        playing = false;
        inited = false;
        if (wasInited) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayStop();
                }
            });
        }
    }

    /** Drops the recording and every pending report; the player is unusable afterwards. */
    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        listener = null;
        videoView = null;
        docView = null;
    }

    private void startClock() {
        if (playing) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, TICK_MS);
    }

    private void post(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    r.run();
                }
            }
        });
    }
}
