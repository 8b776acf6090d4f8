/*
 * Static introduction screen. It sets the top-bar colours, adds the activity_introduce layout,
 * sets the title and calls setSimpleFinish; nothing is loaded, and initDatas is empty.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;

/**
 * 集汇宝介绍
 */
public class IntroduceActivity extends BaseSlideFinishActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_introduce);
        setTitleText(R.string.introduce_jihuibao);
        setSimpleFinish();
    }

    @Override
    protected void initDatas() {


    }
}
