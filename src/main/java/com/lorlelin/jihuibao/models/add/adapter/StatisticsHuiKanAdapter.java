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

    @Override
    protected String getName(ReplayUserListBean bean) {
        return bean.getTrueName();
    }

    @Override
    protected String getHead(ReplayUserListBean bean) {
        return bean.getHeaderImage();
    }

    @Override
    protected String getUnitName(ReplayUserListBean bean) {
        return bean.getBelongUnitName();
    }

    @Override
    protected String getPosition(ReplayUserListBean bean) {
        return bean.getPosition();
    }

    @Override
    protected String getTime(ReplayUserListBean bean) {
        return bean.getCreateTime();
    }
}
