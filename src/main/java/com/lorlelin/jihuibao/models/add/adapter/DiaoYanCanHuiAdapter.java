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
}
