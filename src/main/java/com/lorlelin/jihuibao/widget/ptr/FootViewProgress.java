/*
 * Footer loading indicator that loops a rotation and two ball views. When the view becomes
 * VISIBLE, a 1000 ms animation turns the inner layout's rotation to 180 degrees. When it ends, the
 * first ball starts at once and the second 200 ms later. The second ball's restart callback starts
 * the rotation again, closing the loop. Becoming INVISIBLE stops both balls, while GONE matches
 * neither branch.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FootViewProgress extends LinearLayout {

    private View view;

    private ScaleDownBreathBallView ballView1, ballView2;

    private ObjectAnimator rotation;

    public FootViewProgress(Context context) {
        this(context, null);
    }

    public FootViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root the layout is attached and the root itself is returned, so lookups
        // search this container.
        view = inflate(context, R.layout.footview_progress, this);
        init();
    }

    private void init() {
        ballView1 = (ScaleDownBreathBallView) view.findViewById(R.id.ballview1);
        ballView2 = (ScaleDownBreathBallView) view.findViewById(R.id.ballview2);
        LinearLayout layout_parent = (LinearLayout) view.findViewById(R.id.layout_parent);
        rotation = ObjectAnimator.ofFloat(layout_parent, "rotation", 180f);
        rotation.setDuration(1000);
        rotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ballView1.begin(0);
                ballView2.begin(200);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Only the second ball, which starts last, gets a restart callback, so each loop restarts
        // the rotation once.
        ballView2.setReStart(new ScaleDownBreathBallView.ReStart() {
            @Override
            public void restart() {
                rotation.start();
            }
        });
    }

    /**
     * This callback also fires when an ancestor changes visibility, in which case changedView is
     * that ancestor.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.INVISIBLE) {
            ballView1.stop();
            ballView2.stop();
        } else if (visibility == VISIBLE) {
            rotation.start();
        }
    }
}
