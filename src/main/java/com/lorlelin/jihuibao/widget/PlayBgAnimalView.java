/*
 * Overlay that shows one of three panels over a video area: a loading panel with a moving line and
 * a rotating circle, a network-switch prompt, or a fetch-failure panel. setPlayVisibility sets the
 * overlay's own visibility and picks the panel. setOutTime arms a delayed message that, unless
 * removed, swaps loading for the failure panel and notifies OutTimeListener. setMargain places and
 * scales the panels' children relative to a given height, and setPlayBgOnClickListener routes the
 * three action buttons to one listener.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

/**
 * 视频播放的背景view
 */
public class PlayBgAnimalView extends RelativeLayout {
    /**
     * Panel codes passed as the type argument of setPlayVisibility; SHOW_GONE matches none of its
     * panel branches.
     */
    public static int SHOW_GONE=0;
    public static int SHOW_SWITCH_NET=1;
    public static int SHOW_LOADING=2;
    public static int SHOW_GET_FAIL=3;
    protected RelativeLayout mPlayLoading;
    protected ImageView mPlayLine, mPlayCicle;
    protected RelativeLayout mPlaySwitchNet, mPlayGetFail, mLine;
    protected LinearLayout mPlayContinue, mPlayGetAgin, mLlToSet, mCircle;
    protected TextView mPlayToSet, mTvFail,mTv4G;
    private Context context;
    /**
     * Handler bound to the thread that creates the view. It acts only on message 100, the timeout
     * that setOutTime posts and setPlayVisibility removes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mPlayLoading.setVisibility(View.GONE);
                    mPlaySwitchNet.setVisibility(View.GONE);
                    mPlayGetFail.setVisibility(VISIBLE);
                    if (mOutTimeListener != null) {
                        mOutTimeListener.OutTimeListener();
                    }
                    break;
            }
        }
    };

    public PlayBgAnimalView(Context context) {
        super(context);
        initView(context);
    }

    public PlayBgAnimalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void SetOutTimeListener(OutTimeListener outTimeListener){
        mOutTimeListener=outTimeListener;
    }
    private void initView(Context context) {
        this.context=context;
        // The layout is inflated into this view with attach set to true, so the panels become
        // children and findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(R.layout.play_bg_animal_view, this, true);
        mPlayLoading = (RelativeLayout) findViewById(R.id.play_loading);
        mLine = (RelativeLayout) findViewById(R.id.rl_lodaing_line);
        mCircle = (LinearLayout) findViewById(R.id.ll_lodaing_circle);
        mPlayLine = (ImageView) findViewById(R.id.play_line);
        mPlayCicle = (ImageView) findViewById(R.id.play_cicle);
        mPlaySwitchNet = (RelativeLayout) findViewById(R.id.play_switch_net);
        mPlayContinue = (LinearLayout) findViewById(R.id.play_continue);
        mLlToSet = (LinearLayout) findViewById(R.id.ll_toset);
        mPlayToSet = (TextView) findViewById(R.id.play_toset);
        mTv4G = (TextView) findViewById(R.id.tv_4g);
        mTvFail= (TextView) findViewById(R.id.play_tv_fail);
        mPlayGetFail= (RelativeLayout) findViewById(R.id.play_get_fail);
        mPlayGetAgin= (LinearLayout) findViewById(R.id.play_getagin);
    }


    /**
     * Each child's bottom margin is a fixed fraction of totalHeight, and its scale comes from
     * scaleX and scaleY. For totalHeight 1000 the margins are 363 for the line, 204 for the
     * circle, 702 for the 4G text and for the fail text, 428 for continue and for retry, and 223
     * for the settings row. The int cast truncates, so 999 gives 362 for the line.
     */
    public void setMargain(float totalHeight, float scaleY, float scaleX) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLine.getLayoutParams();
        int margin = (int) (totalHeight * 0.363);
        layoutParams.setMargins(0, 0, 0, margin);
        mLine.setScaleX(scaleX);
        mLine.setScaleY(scaleY);
        // requestLayout is needed because setMargins only changes the params object; the new
        // margin takes effect on the next layout pass.
        mLine.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) mCircle.getLayoutParams();
        margin = (int) (totalHeight * 0.204);
        layoutParams.setMargins(0, 0, 0, margin);
        mCircle.setScaleX(scaleX);
        mCircle.setScaleY(scaleY);
        mCircle.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) mTv4G.getLayoutParams();
        margin = (int) (totalHeight * 0.702);
        layoutParams.setMargins(0, 0, 0, margin);
        mTv4G.setScaleX(scaleX);
        mTv4G.setScaleY(scaleY);
        mTv4G.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) mPlayContinue.getLayoutParams();
        margin = (int) (totalHeight * 0.428);
        layoutParams.setMargins(0, 0, 0, margin);
        mPlayContinue.setScaleX(scaleX);
        mPlayContinue.setScaleY(scaleY);
        mPlayContinue.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) mLlToSet.getLayoutParams();
        margin = (int) (totalHeight * 0.223);
        mLlToSet.setScaleX(scaleX);
        mLlToSet.setScaleY(scaleY);
        layoutParams.setMargins(0, 0, 0, margin);
        mLlToSet.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) mTvFail.getLayoutParams();
        margin = (int) (totalHeight * 0.702);
        layoutParams.setMargins(0, 0, 0, margin);
        mTvFail.setScaleX(scaleX);
        mTvFail.setScaleY(scaleY);
        mTvFail.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) mPlayGetAgin.getLayoutParams();
        margin = (int) (totalHeight * 0.428);
        layoutParams.setMargins(0, 0, 0, margin);
        mPlayGetAgin.setScaleX(scaleX);
        mPlayGetAgin.setScaleY(scaleY);
        mPlayGetAgin.requestLayout();
    }

    /**
     * One listener serves continue, go-to-settings and retry, and it can tell them apart by the
     * clicked view's id.
     */
    public void setPlayBgOnClickListener(OnClickListener listener) {
        mPlayContinue.setOnClickListener(listener);
        mPlayToSet.setOnClickListener(listener);
        mPlayGetAgin.setOnClickListener(listener);
    }

    /**
     * The overlay's visibility is set first, and then a panel is chosen. Panels are swapped only
     * when the overlay is made visible with a known type. GONE with SHOW_LOADING clears the two
     * animations, while INVISIBLE does not clear them.
     */
    public void setPlayVisibility(int visibility, int type) {
        setVisibility(visibility);
        // Showing the loading panel keeps a pending timeout (set with setOutTime just before it);
        // any other state ends it.
        if (visibility != View.VISIBLE || type != SHOW_LOADING) {
            mHandler.removeMessages(100);
        }
        if (visibility == View.VISIBLE) {
            if (type == SHOW_SWITCH_NET) {
                mPlayLoading.setVisibility(GONE);
                mPlayGetFail.setVisibility(GONE);
                mPlaySwitchNet.setVisibility(VISIBLE);
            } else if (type == SHOW_LOADING) {
                mPlayGetFail.setVisibility(GONE);
                mPlaySwitchNet.setVisibility(GONE);
                mPlayLoading.setVisibility(VISIBLE);
                // The animations are reloaded on every loading call and start again from the
                // beginning.
                Animation trAm = AnimationUtils.loadAnimation(context, R.anim.play_line_translate);
                mPlayLine.startAnimation(trAm);
                Animation roateAm = AnimationUtils.loadAnimation(context, R.anim.play_roate_rotate);
                mPlayCicle.startAnimation(roateAm);
            } else if (type==SHOW_GET_FAIL){
                mPlayLoading.setVisibility(GONE);
                mPlaySwitchNet.setVisibility(GONE);
                mPlayGetFail.setVisibility(VISIBLE);
            }
        } else if (visibility == View.GONE) {
            if (type == SHOW_LOADING) {
                mPlayLine.clearAnimation();
                mPlayCicle.clearAnimation();
            }
        }
    }

    /**
     * time is in seconds, so setOutTime(10) posts message 100 after 10000 ms. Earlier pending
     * messages are not removed here, so each call adds another timeout until setPlayVisibility
     * removes them.
     */
    public void setOutTime(int time){
        mHandler.sendEmptyMessageDelayed(100,time*1000);
    }

    /**
     * Public, and also set through SetOutTimeListener; while it is null, a timeout only switches
     * panels.
     */
    public OutTimeListener mOutTimeListener;

    public interface OutTimeListener {
        void OutTimeListener();
    }
}
