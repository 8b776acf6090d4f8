// Stand-in for the Gensee live SDK interface com.gensee.callback.IAudioCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

/** Audio events of a live room. */
public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean confirmed);

    void onAudioLevel(int level, long userId);

    void onAudioMicAvailable(boolean available);

    void onAudioMicClosed();

    void onAudioMicOpened();

    void onAudioSpeakerClosed();

    void onAudioSpeakerOpened();
}
