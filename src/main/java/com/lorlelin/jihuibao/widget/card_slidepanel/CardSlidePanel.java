/*
 * Drags the top child card sideways and sends it to the bottom of the stack when it is flung far
 * enough. onInterceptTouchEvent watches the gesture over other children and claims it once a
 * mostly horizontal move passes the touch slop; onTouchEvent then moves and tilts the top card and
 * decides on release. The two handlers share the down point and the mDragging flag. After a fling
 * the end action re-adds the same view at index 0, so the next child becomes the top card.
 */
package com.lorlelin.jihuibao.widget.card_slidepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A stack of cards (its child views, the last one on top). The top card follows a sideways drag;
 * let go past a third of the width and it slides off and goes to the bottom of the stack,
 * otherwise it springs back.
 */
public class CardSlidePanel extends FrameLayout {

    /**
     * Distance in pixels a finger must travel before the move counts as a drag, taken from the
     * platform's ViewConfiguration.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set by whichever handler first sees a move past the slop; cleared on a new down in intercept
     * and on up or cancel.
     */
    private boolean mDragging;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // A new gesture starts undecided, so a tap on a child still reaches that child.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Claims the gesture only if the horizontal travel beats both the slop and the
                // vertical travel, and there are at least two cards; a single card never drags.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) && getChildCount() > 1) {
                    mDragging = true;
                    // Keeps ancestors such as a scrolling parent from taking the gesture away
                    // mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final View card = topCard();
        if (card == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers touches that land on the panel itself, where no intercept ran to start
                // the drag.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop && getChildCount() > 1) {
                    mDragging = true;
                }
                if (mDragging) {
                    float dx = ev.getX() - mDownX;
                    card.setTranslationX(dx);
                    // Tilt grows with the drag: on a 900 px wide panel a 300 px drag gives 300 /
                    // 900 * 15 = 5 degrees.
                    card.setRotation(dx / getWidth() * 15f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    // Release threshold is a third of the width, e.g. 300 px on a 900 px panel, in
                    // either direction.
                    if (Math.abs(dx) > getWidth() / 3f) {
                        // Flies off in the drag's direction to 1.5 widths, which puts the card
                        // fully outside the panel before it is moved.
                        card.animate().translationX(Math.signum(dx) * getWidth() * 1.5f).setDuration(200)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The card goes under the others and comes back in place.
                                        removeView(card);
                                        // Transforms are reset before re-adding so the card sits
                                        // straight under the stack.
                                        card.setTranslationX(0);
                                        card.setRotation(0);
                                        addView(card, 0);
                                    }
                                }).start();
                    } else {
                        // Below the threshold the card animates back to its resting position and
                        // angle.
                        card.animate().translationX(0).rotation(0).setDuration(200).start();
                    }
                }
                // The panel consumes every event while it has a card, so the rest of the gesture
                // keeps coming here.
                return true;
            default:
                return true;
        }
    }
}
