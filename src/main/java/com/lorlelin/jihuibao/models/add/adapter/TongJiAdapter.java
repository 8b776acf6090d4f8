package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.add.bean.ReserveUserListBean;

import java.util.List;

/**
 * 路演预约统计: the users who reserved a road show.
 */
public class TongJiAdapter extends StatisticsUserAdapter<ReserveUserListBean> {

    public TongJiAdapter(List<ReserveUserListBean> list, Context context) {
        super(list, context);
    }
}
