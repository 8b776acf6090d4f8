/*
 * Binds the survey reservation users through the shared statistics row; only the bean type is
 * fixed here, and all drawing is inherited.
 */
package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.add.bean.ReserveUserListBean;

import java.util.List;

/**
 * 调研预约统计: the users who reserved a survey.
 */
public class DaoYanYuYueadApter extends StatisticsUserAdapter<ReserveUserListBean> {

    public DaoYanYuYueadApter(List<ReserveUserListBean> list, Context context) {
        super(list, context);
    }
}
