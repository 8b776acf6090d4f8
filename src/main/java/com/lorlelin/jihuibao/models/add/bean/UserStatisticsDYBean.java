package com.lorlelin.jihuibao.models.add.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson bean of the people statistics of a survey (Survey_GetSurveyUserStatistics): who reserved, who attended live, who watched
 * the replay.
 */
public class UserStatisticsDYBean {

    private List<ReserveUserListBean> ReserveUserList = new ArrayList<ReserveUserListBean>();
    private List<LiveUserListBean> LiveUserList = new ArrayList<LiveUserListBean>();
    private List<ReplayUserListBean> ReplayUserList = new ArrayList<ReplayUserListBean>();

    public List<ReserveUserListBean> getReserveUserList() {
        return ReserveUserList;
    }

    public void setReserveUserList(List<ReserveUserListBean> reserveUserList) {
        ReserveUserList = reserveUserList;
    }

    public List<LiveUserListBean> getLiveUserList() {
        return LiveUserList;
    }

    public void setLiveUserList(List<LiveUserListBean> liveUserList) {
        LiveUserList = liveUserList;
    }

    public List<ReplayUserListBean> getReplayUserList() {
        return ReplayUserList;
    }

    public void setReplayUserList(List<ReplayUserListBean> replayUserList) {
        ReplayUserList = replayUserList;
    }
}
