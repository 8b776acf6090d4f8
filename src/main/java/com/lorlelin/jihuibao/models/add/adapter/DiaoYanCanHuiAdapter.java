package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.add.bean.LiveUserListBean;

import java.util.List;

/**
 * 调研参会统计: the users who attended a survey live.
 */
public class DiaoYanCanHuiAdapter extends StatisticsUserAdapter<LiveUserListBean> {

    public DiaoYanCanHuiAdapter(List<LiveUserListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getName(LiveUserListBean bean) {
        return bean.getTrueName();
    }

    @Override
    protected String getHead(LiveUserListBean bean) {
        return bean.getHeaderImage();
    }

    @Override
    protected String getUnitName(LiveUserListBean bean) {
        return bean.getBelongUnitName();
    }

    @Override
    protected String getPosition(LiveUserListBean bean) {
        return bean.getPosition();
    }

    @Override
    protected String getTime(LiveUserListBean bean) {
        return bean.getCreateTime();
    }
}
