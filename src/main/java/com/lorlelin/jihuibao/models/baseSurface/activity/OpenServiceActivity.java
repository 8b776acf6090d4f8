/*
 * Shows the open-service screen: it sets a white navigation bar and the top-bar colours, inflates
 * the service layout into the base content area, and sets the title before initViews runs.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;

/**
 * 开通服务界面
 */

public class OpenServiceActivity extends BaseRelativeRecommandActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this,R.color.white);
        titleView.setTopBarAndTextColor(this);
        // Inflated with a null parent and handed to addContentView, which places it inside the
        // base layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_open_service,null);
        addContentView(contentView);
        setSimpleFinish();
        setTitleText(getString(R.string.open_serviece));
        this.initViews();
    }
}
