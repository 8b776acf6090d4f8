// Stand-in for the Gensee live SDK interface com.gensee.callback.IVideoCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

/** Video events of a live room. */
public interface IVideoCallBack {
    void onVideoActived(UserInfo user, boolean active);

    void onVideoCameraAvailiable(boolean available);

    void onVideoCameraClosed();

    void onVideoCameraOpened();

    void onVideoDataRender(long userId, int width, int height, int fourcc, float rotate, byte[] data);

    void onVideoDisplay(UserInfo user);

    void onVideoJoin(UserInfo user);

    void onVideoJoinConfirm(boolean confirmed);

    void onVideoLeave(long userId);

    void onVideoUndisplay(long userId);
}
