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
}
