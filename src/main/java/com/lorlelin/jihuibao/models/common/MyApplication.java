package com.lorlelin.jihuibao.models.common;

import android.app.Application;
import android.content.Context;

import com.lorlelin.jihuibao.utils.WXUtils;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * The application: keeps the application context for code that has no Activity at hand, and sets
 * up at start what the screens expect ready (screen width, push, WeChat sharing, the IM kit). The
 * IM user is set up after login (MainActivity: MyRongContext.init, RongPushClient.init, RongIM.connect).
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Constants.screenWidth = getResources().getDisplayMetrics().widthPixels;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        WXUtils.init(this);
        RongIM.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
