package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.add.bean.ReplayUserListBean;

import java.util.List;

/**
 * 调研回看统计: the users who watched a survey replay.
 */
public class DiaoYanHuiKanAdapter extends StatisticsUserAdapter<ReplayUserListBean> {

    public DiaoYanHuiKanAdapter(List<ReplayUserListBean> list, Context context) {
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
