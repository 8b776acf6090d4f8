/*
 * Binds an expandable text row. The content view starts collapsed at height 0, and toggle() opens
 * or closes it. For the home type it animates height and alpha together while rotating an arrow;
 * otherwise it sets the height at once. setData records the title width after layout, and toggle
 * measures the content against that width. So setData must have run, and its posted task must have
 * finished, before toggle yields a real height. The isOpened flag is the one open/closed state,
 * shared by setData, toggle and callers of isOpened().
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.home.bean.FlashBean;

public class InforContentHolder extends RecyclerView.ViewHolder {
    public TextView tv_time;
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_expanded;
    public ImageView iv_arrow;
    public TextView tv_share;
    public RelativeLayout rl_share;
    public LinearLayout ll_toggle;
    private Context mContext;
    /**
     * Flipped exactly once per toggle call, after the chosen branch has set heights and labels.
     */
    private boolean isOpened = false;
    /**
     * Title width captured after layout; toggle uses it as the exact width when measuring the full
     * content height.
     */
    private int mWidth;
    public LinearLayout ll_content;

    public boolean isOpened() {
        return isOpened;
    }

    public final LinearLayout ll_all;


    public InforContentHolder(View view, Context context) {
        super(view);
        mContext=context;
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_expanded = (TextView) view.findViewById(R.id.tv_expanded);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        ll_toggle = (LinearLayout) view.findViewById(R.id.ll_toggle);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
    }

    public void setData(FlashBean.FlashDataBean.NewsFlashsBean info) {
        // The width is read in a posted task because before layout the title still has width 0, so
        // mWidth is filled in after this method returns.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                mWidth = tv_title.getWidth();
            }
        });

        // A recycled holder that is still closed is reset to height 0, so it never shows content
        // sized for an earlier row; an open holder keeps its height.
        if (!isOpened) {
            ViewGroup.LayoutParams layoutParams = tv_content.getLayoutParams();
            layoutParams.height = 0;
            tv_content.setLayoutParams(layoutParams);
        }

        // Restores full opacity, since a closing animation ends with alpha at 0.
        tv_content.setAlpha(1);
    }

    public void toggle(final boolean isHomeType) {

        // Width is fixed to the title width and height spec 0 means UNSPECIFIED, so the measured
        // height covers every wrapped line of the text. For example, with mWidth 600 the text
        // wraps at 600 px and is not clipped.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
        tv_content.measure(widthSpec, 0);
        int height = tv_content.getMeasuredHeight();
        if (isOpened) {
            // Closing, home type: animate from the full height down to the collapsed height and
            // rotate the arrow. The expand label and down arrow are set only when the 200 ms
            // rotation ends.
            if (isHomeType) {
                int start = height;
                int end = getExpectHeight();
                doAnimator(start, end);
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180, iv_arrow.getWidth() / 2, iv_arrow.getHeight() / 2);
                rotateAnimation.setDuration(200);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_expanded.setText(mContext.getString(R.string.expand));
                        iv_arrow.setImageResource(R.drawable.arrow_down);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv_arrow.startAnimation(rotateAnimation);
            } else {
                // Closing, other types: no animation; the height drops straight to 0.
                ViewGroup.LayoutParams layoutParams = tv_content.getLayoutParams();
                layoutParams.height = 0;
                tv_content.setLayoutParams(layoutParams);
                tv_expanded.setText(mContext.getString(R.string.expand));
            }

        } else {
            if (isHomeType) {
                // Opening, home type: the same two heights with the arguments swapped, so the view
                // grows from collapsed to full height while fading in.
                int start = height;
                int end = getExpectHeight();
                doAnimator(end, start);
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180, iv_arrow.getWidth() / 2, iv_arrow.getHeight() / 2);
                rotateAnimation.setDuration(200);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_expanded.setText(mContext.getString(R.string.shouqi));
                        iv_arrow.setImageResource(R.drawable.arrow_up);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv_arrow.startAnimation(rotateAnimation);
            } else {
                ViewGroup.LayoutParams layoutParams = tv_content.getLayoutParams();
                // Opening, other types: jump straight to the measured full height.
                layoutParams.height = height;
                tv_content.setLayoutParams(layoutParams);
                tv_expanded.setText(mContext.getString(R.string.shouqi));
            }

        }
        isOpened = !isOpened;
    }

    /**
     * Measures a fresh TextView with the same text, limited by setLines(0), at the title's
     * measured width. The result is the collapsed target height for the home-type animation.
     */
    private int getExpectHeight() {
        TextView textView = new TextView(MyApplication.getContext());
        textView.setText(tv_content.getText());
        textView.setLines(0);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(tv_title.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        textView.measure(widthSpec, 0);
        int measuredHeight = textView.getMeasuredHeight();
        return measuredHeight;
    }

    /**
     * Animates tv_content's layout height from start to end over 200 ms and sets alpha to the
     * height's distance above the smaller end, divided by abs. For example, with start 40, end 240
     * and value 140, alpha is (140-40)/200 = 0.5. Opening therefore fades from 0 to 1 and closing
     * fades from 1 to 0.
     */
    private void doAnimator(final int start, final int end) {
        final int abs = Math.abs(start - end);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = tv_content.getLayoutParams();
                layoutParams.height = (int) value;
                tv_content.setLayoutParams(layoutParams);

                if (start > end) {
                    float v = (value - end) / abs;
                    tv_content.setAlpha(v);
                } else {
                    float v = (value - start) / abs;
                    tv_content.setAlpha(v);
                }
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();


    }
}
