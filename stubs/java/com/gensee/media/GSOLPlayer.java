// Stand-in for the Gensee SDK class com.gensee.media.GSOLPlayer, not the vendor's code: only the members this app uses.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;

import java.util.List;

/** Base of the recording players; holds the listener the app implements. */
public abstract class GSOLPlayer {

    /** Playback events. Times and positions are in milliseconds. */
    public interface OnOLPlayListener {
        void onInit(int errorCode, boolean hasVideo, int totalTime, List<DocInfo> docs);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onSeek(int position);

        void onError(int errCode);

        void onCaching(boolean caching);

        void onVideoStart();

        void onVideoSize(int width, int height, int orientation);

        void onPageSize(int pos, int width, int height);

        void onDocInfo(List<DocInfo> docs);

        void onAudioLevel(int level);

        void onChat(List<ChatMsg> chats);

        void onChatCensor(String type, String id);
    }
}
