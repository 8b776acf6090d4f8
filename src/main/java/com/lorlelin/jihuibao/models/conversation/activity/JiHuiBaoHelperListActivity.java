package com.lorlelin.jihuibao.models.conversation.activity;

import com.lorlelin.jihuibao.R;

/**
 * 集汇宝助手
 * Messages of the platform helper (the "jihuibaohelperid" entry of the Messages tab): the same
 * list as the activity helper's, for NotificationType 1.
 */
public class JiHuiBaoHelperListActivity extends HuoDongHelperListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.conversation_jihuibao_helper;
    }

    @Override
    protected int getNotificationType() {
        return JIHUIBAO;
    }
}
