// Stand-in for the Gensee live SDK interface com.gensee.callback.IAsCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

/** Screen-sharing events of a live room. */
public interface IAsCallBack {
    void onAsBegin(long userId);

    void onAsData(byte[] data, int width, int height);

    void onAsEnd();

    void onAsJoinConfirm(boolean confirmed);
}
