package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.add.bean.LiveUserListBean;

import java.util.List;

/**
 * 路演参会统计: the users who attended a road show live.
 */
public class StatisticsCanHuiAdapter extends StatisticsUserAdapter<LiveUserListBean> {

    public StatisticsCanHuiAdapter(List<LiveUserListBean> list, Context context) {
        super(list, context);
    }
}
