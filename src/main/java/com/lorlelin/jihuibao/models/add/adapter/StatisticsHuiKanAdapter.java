package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.add.bean.ReplayUserListBean;

import java.util.List;

/**
 * 路演回看统计: the users who watched a road show replay.
 */
public class StatisticsHuiKanAdapter extends StatisticsUserAdapter<ReplayUserListBean> {

    public StatisticsHuiKanAdapter(List<ReplayUserListBean> list, Context context) {
        super(list, context);
    }
}
