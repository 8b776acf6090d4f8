// Stand-in for the Gensee live SDK interface com.gensee.callback.IRoomCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

/** Room events: init, join, leave, users, publish state and room settings. */
public interface IRoomCallBack {
    void onInit(boolean result);

    void onJoin(boolean result);

    void onRoomJoin(int errCode, UserInfo self, boolean joinedBefore);

    void onRoomLeave(int reason);

    void onRoomLock(boolean locked);

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onRoomReconnecting();

    void onRoomRollcall(int timeout);

    void onRoomRollcallAck(long userId);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    void onRoomBroadcastMsg(String msg);

    void onRoomData(String key, long value);

    void onRoomPhoneCallingStatus(String name, int duration, int status);

    void onRoomPhoneServiceStatus(boolean available);

    void OnUpgradeNotify(String url);

    void onFreeMode(boolean free);

    void onLottery(byte cmd, String info);

    void onNetworkBandwidth(int up, int down);

    void onNetworkReport(byte level);

    String onSettingQuery(String key);

    int onSettingQuery(String key, int defValue);

    void onSettingSet(String key, String value);

    void onSettingSet(String key, int value);
}
