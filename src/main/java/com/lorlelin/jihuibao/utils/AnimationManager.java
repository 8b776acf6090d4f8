/*
 * Starts a pulsing alpha animation on a view that fades back and forth between two levels without
 * end.
 */
package com.lorlelin.jihuibao.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

//动画管理类
public class AnimationManager {


    /**
     * Description:将一个view进行Alpha动画
     *
     * @param view          需要进行alpha动画的view
     * @param fromalpha     0-1
     * @param toalpha       0-1
     * @param animationtime 动画播放的总时长
     **/
    public static void startAlphaAnimation(View view, float fromalpha, float toalpha, int animationtime) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromalpha, toalpha);
        alphaAnimation.setDuration(animationtime);
        // Filling before and after holds the view at the animated alpha outside the running time,
        // instead of letting it return to its own alpha.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        //无限循环
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(alphaAnimation);
        view.startAnimation(alphaAnimation);
    }

}
