// Stand-in for the Gensee live SDK class com.gensee.room.RtSdk, not the vendor's code: only the members this app calls; no network, no audio/video.
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.pdu.PduDoc;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.LocalVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Live room session. The stand-in room is always ready: initWithParam answers onInit(true), join
 * answers the task and then onJoin(true), onRoomJoin(0, self), onAudioJoinConfirm(true),
 * onRoomPublish(S_RUNNING) and, for the presenter's slides, onDocOpened. The room holds only the
 * joining user and carries no media. Its host takes every raised hand: HOST_ANSWER_MS after
 * roomHandup, unless the hand went down or the room was left, the host opens the user's microphone
 * (onAudioMicOpened). No other events are raised; every other task (speaker, mic, camera, hands
 * up/down, display) is answered as done. All answers arrive on the main thread, in call order.
 */
public class RtSdk {
    private static final long SELF_ID = 1L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Time the room's host takes to open the microphone of a raised hand. */
    public static final long HOST_ANSWER_MS = 3000;

    private IRoomCallBack roomCallBack;
    private IAudioCallBack audioCallback;
    private IVideoCallBack videoCallBack;
    private IChatCallBack chatCallback;
    private IDocCallBack docCallback;
    private ILodCallBack lodCallBack;
    private IAsCallBack asCallBack;
    private IQACallback qaCallback;
    private GSDocViewGx docView;
    private LocalVideoView localVideoView;
    private UserInfo self;
    private boolean joined;
    private boolean handUp;

    private final Runnable hostOpensMic = new Runnable() {
        @Override
        public void run() {
            if (joined && handUp && audioCallback != null) {
                audioCallback.onAudioMicOpened();
            }
        }
    };

    public void initWithParam(String url, String rtParam, IRoomCallBack callBack) {
        roomCallBack = callBack;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (roomCallBack != null) {
                    roomCallBack.onInit(true);
                }
            }
        });
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public void setLocalVideoView(LocalVideoView view) {
        localVideoView = view;
    }

    public void setVideoCallBack(IVideoCallBack callBack) {
        videoCallBack = callBack;
    }

    public void setAudioCallback(IAudioCallBack callBack) {
        audioCallback = callBack;
    }

    public void setDocCallback(IDocCallBack callBack) {
        docCallback = callBack;
    }

    public void setLodCallBack(ILodCallBack callBack) {
        lodCallBack = callBack;
    }

    public void setChatCallback(IChatCallBack callBack) {
        chatCallback = callBack;
    }

    public void setAsCallBack(IAsCallBack callBack) {
        asCallBack = callBack;
    }

    public void setQACallback(IQACallback callBack) {
        qaCallback = callBack;
    }

    public void join(final OnTaskRet ret) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (roomCallBack == null) {
                    if (ret != null) {
                        ret.onTaskRet(false, -1, "not initialised");
                    }
                    return;
                }
                joined = true;
                self = new UserInfo(SELF_ID, "", false);
                if (ret != null) {
                    ret.onTaskRet(true, 0, null);
                }
                IRoomCallBack room = roomCallBack;
                room.onJoin(true);
                room.onRoomJoin(0, self, false);
                if (audioCallback != null) {
                    audioCallback.onAudioJoinConfirm(true);
                }
                room.onRoomPublish(State.S_RUNNING);
                if (docCallback != null) {
                    docCallback.onDocOpened(new PduDoc());
                }
            }
        });
    }

    /** Leaves the room; the room callback gets onRoomLeave(0). */
    public void leave(boolean endRoom, final OnTaskRet ret) {
        final IRoomCallBack room = joined ? roomCallBack : null;
        joined = false;
        lowerHand();
        self = null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ret != null) {
                    ret.onTaskRet(true, 0, null);
                }
                if (room != null) {
                    room.onRoomLeave(0);
                }
            }
        });
    }

    /** Drops every callback and view; a later initWithParam starts over. */
    public void release(OnTaskRet ret) {
        joined = false;
        lowerHand();
        self = null;
        roomCallBack = null;
        audioCallback = null;
        videoCallBack = null;
        chatCallback = null;
        docCallback = null;
        lodCallBack = null;
        asCallBack = null;
        qaCallback = null;
        docView = null;
        localVideoView = null;
        answer(ret);
    }

    /** Users in the room: the joining user only (empty before join). */
    public List<UserInfo> getAllUsers() {
        List<UserInfo> users = new ArrayList<UserInfo>();
        if (self != null) {
            users.add(self);
        }
        return users;
    }

    public void audioOpenSpeaker(OnTaskRet ret) {
        answer(ret);
    }

    public void audioCloseSpeaker(OnTaskRet ret) {
        answer(ret);
    }

    public void audioCloseMic(OnTaskRet ret) {
        answer(ret);
    }

    public void videoOpenCamera(OnTaskRet ret) {
        answer(ret);
    }

    public void videoCloseCamera(OnTaskRet ret) {
        answer(ret);
    }

    public void videoActive(long userId, boolean active, OnTaskRet ret) {
        answer(ret);
    }

    public void displayVideo(long userId, OnTaskRet ret) {
        answer(ret);
    }

    public void unDisplayVideo(long userId, OnTaskRet ret) {
        answer(ret);
    }

    public void roomHandup(String data, OnTaskRet ret) {
        answer(ret);
        if (joined && !handUp) {
            handUp = true;
            MAIN.postDelayed(hostOpensMic, HOST_ANSWER_MS);
        }
    }

    public void roomHanddown(boolean all, OnTaskRet ret) {
        lowerHand();
        answer(ret);
    }

    private void lowerHand() {
        handUp = false;
        MAIN.removeCallbacks(hostOpensMic);
    }

    private void answer(final OnTaskRet ret) {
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
}
