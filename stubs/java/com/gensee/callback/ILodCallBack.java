// Stand-in for the Gensee live SDK interface com.gensee.callback.ILodCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

/** Events of recordings played into a live room (live on demand). */
public interface ILodCallBack {
    void onLodAdd(LiveodItem item);

    void onLodFailed(String id);

    void onLodPause(LiveodItem item);

    void onLodPlaying(LiveodItem item);

    void onLodRemove(String id);

    void onLodSkip(LiveodItem item);

    void onLodStart(LiveodItem item);

    void onLodStop(LiveodItem item);
}
