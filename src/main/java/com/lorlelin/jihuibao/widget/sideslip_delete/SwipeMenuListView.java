/*
 * Wraps any ListAdapter in MenuAdapter, so each row is a MenuRow: the adapter's view plus a
 * horizontal strip of buttons placed just past its right edge. The strip is uncovered by sliding
 * the content left by an offset between 0 and the menu's width. onInterceptTouchEvent records the
 * down point and decides, once the finger passes the touch slop, whether the gesture is a
 * horizontal row swipe. onTouchEvent then drags that row and, on release, slides it open or shut.
 * At most one row is held as open in mOpenRow, and isPull follows whether a row is being swiped or
 * is open.
 */
package com.lorlelin.jihuibao.widget.sideslip_delete;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped left to uncover a menu of buttons built by the
 * SwipeMenuCreator. A row is built with the creator that is set when the row's view is first
 * created, so an adapter may set a different creator before it creates each kind of row. Tapping a
 * button calls the OnMenuItemClickListener with the row position and the button index and closes
 * the menu; tapping elsewhere while a menu is open only closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Touch states of the current gesture. REST lasts until the finger passes the touch slop; then
     * X marks a horizontal swipe of a row, and Y a vertical move that the list scrolls as usual.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    /**
     * False while a row is being swiped or a menu is open: a surrounding pull-to-refresh must not
     * start then.
     */
    public boolean isPull = true;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Distance in pixels a finger must move before a gesture counts as a swipe or a scroll.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Row offset at the down event. A drag adds the finger's leftward travel to it, so a half-open
     * row keeps moving from where it was.
     */
    private int mDownOffset;
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * Set when a down event only closed another row's menu; every later event of that gesture is
     * consumed until it ends.
     */
    private boolean mSwallowGesture;
    /**
     * Row under the finger at the down event, or null outside the rows or on views that are not
     * MenuRows.
     */
    private MenuRow mTouchRow;
    /**
     * The row whose menu was left open after a release, or null; it is closed before a different
     * row starts to swipe.
     */
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Closes without animation, since the rows are about to be replaced by ones from the new
        // adapter.
        closeOpenRow(false);
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * The animated path slides the row back, while the immediate path jumps to offset 0 and stops
     * any running slide. Either way the list forgets the open row and isPull returns to true.
     */
    private void closeOpenRow(boolean animate) {
        if (mOpenRow != null) {
            if (animate) {
                mOpenRow.smoothScrollTo(0);
            } else {
                mOpenRow.setOffset(0);
            }
            mOpenRow = null;
        }
        isPull = true;
    }

    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index. Children that are not MenuRows count as no row.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_REST;
                mSwallowGesture = false;
                mTouchRow = rowAt(ev.getX(), ev.getY());
                mDownOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
                if (mOpenRow != null) {
                    // The menu covers the row's rightmost offset pixels. With a row 1080 px wide
                    // opened by 300, a touch at 780 px or more from the row's left edge is on the
                    // menu.
                    boolean onOpenMenu = mTouchRow == mOpenRow
                            && ev.getX() - mOpenRow.getLeft() >= mOpenRow.getWidth() - mOpenRow.getOffset();
                    if (!onOpenMenu && mTouchRow != mOpenRow) {
                        // A touch anywhere but on the open row only closes its menu.
                        closeOpenRow(true);
                        mSwallowGesture = true;
                        // Intercepting the down event keeps it from the children, so nothing under
                        // the finger is pressed.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move turns into a horizontal swipe, the list takes the gesture from the
                // child that had it, and the framework sends that child a cancel.
                if (updateTouchState(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** @return true when the gesture has just become a horizontal swipe of a row */
    private boolean updateTouchState(MotionEvent ev) {
        // Only the first decision counts: after X or Y the gesture keeps its direction until the
        // next down resets it.
        if (mTouchState != TOUCH_STATE_REST) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // A horizontal swipe needs more than the slop sideways, more sideways than vertical
        // travel, and a row whose menu has nonzero width. For example, 20 px sideways and 5 px
        // down with a slop of 16 is a swipe. A row with no menu items never swipes.
        if (dx > mTouchSlop && dx > dy && mTouchRow != null && mTouchRow.getMenuWidth() > 0) {
            mTouchState = TOUCH_STATE_X;
            isPull = false;
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                closeOpenRow(true);
                // closeOpenRow sets isPull back to true, so it is cleared again while the new row
                // is dragged.
                isPull = false;
            }
            return true;
        } else if (dy > mTouchSlop) {
            // A vertical move settles the gesture as a scroll even if it later turns sideways.
            mTouchState = TOUCH_STATE_Y;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST && updateTouchState(ev)) {
                    // When no child took the down event, the list gets the moves here without
                    // going through onInterceptTouchEvent. The swipe is detected here instead, and
                    // the list's own press and scroll tracking is cancelled.
                    cancelListTouch(ev);
                }
                if (mTouchState == TOUCH_STATE_X) {
                    // The new offset is the offset at the down event plus the finger's leftward
                    // travel. A down at offset 0 and x 500, now at x 380, gives 120; setOffset
                    // clamps the result to the menu width.
                    mTouchRow.setOffset((int) (mDownOffset + mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchState = TOUCH_STATE_REST;
                    cancelListTouch(ev);
                    // The row opens when released past half its menu. With a 300 px menu, an
                    // offset of 151 opens it and 150 closes it, since 300 / 2 is 150.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                        mTouchRow.smoothScrollTo(mTouchRow.getMenuWidth());
                        mOpenRow = mTouchRow;
                        isPull = false;
                    } else {
                        mTouchRow.smoothScrollTo(0);
                        // Closing the row that was open clears mOpenRow; isPull then stays false
                        // only while some other row is still open.
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                        isPull = mOpenRow == null;
                    }
                    return true;
                }
                // Only a tap reaches this branch, since the gesture never left REST. A vertical
                // scroll started on the open row leaves its menu open.
                if (mOpenRow != null && mTouchRow == mOpenRow && action == MotionEvent.ACTION_UP
                        && mTouchState == TOUCH_STATE_REST) {
                    // A tap on the open row's content closes the menu instead of clicking the row.
                    closeOpenRow(true);
                    cancelListTouch(ev);
                    return true;
                }
                // Resets the state so the next gesture starts undecided.
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Clears the list's own pressed / click handling for the current gesture. */
    private void cancelListTouch(MotionEvent ev) {
        // A copy is turned into a cancel, so the caller's event keeps its own action when it is
        // passed on afterwards. The copy is recycled once the list has seen it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position the row's position in the adapter
         * @param menu     the row's menu
         * @param index    the button's index in the menu
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A list row: the adapter's view, with the menu laid out just past its right edge. */
    private class MenuRow extends ViewGroup {

        private View mContentView;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        /**
         * Sum of the item widths, fixed when the row is built.
         */
        private int mMenuWidth;
        /**
         * How far in pixels the content is slid left, kept between 0 and mMenuWidth.
         */
        private int mOffset;
        /**
         * Adapter position the row now shows. MenuAdapter updates it on reuse, so button clicks
         * report the current position.
         */
        private int mPosition;
        private ValueAnimator mAnimator;

        MenuRow(Context context, View contentView, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            java.util.List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // Copied to a final local so each button's listener keeps its own index.
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                if (item.getBackground() != null) {
                    button.setBackgroundDrawable(item.getBackground());
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        }
                        // On the open row, the button closes through closeOpenRow so the list also
                        // forgets the open row and resets isPull; on any other row, only this row
                        // slides shut.
                        if (mOpenRow == MenuRow.this) {
                            closeOpenRow(true);
                        } else {
                            smoothScrollTo(0);
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            // The content goes in at index 0, so the menu strip is added after it.
            setContentView(contentView);
            addView(mMenuView);
            // List rows carry AbsListView.LayoutParams; this one spans the list's width and takes
            // the height its content measures to.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        View getContentView() {
            return mContentView;
        }

        void setContentView(View contentView) {
            if (mContentView == contentView) {
                return;
            }
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = contentView;
            // addView throws if the view still has a parent, so a content view held elsewhere is
            // detached first.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView, 0);
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        int getOffset() {
            return mOffset;
        }

        /**
         * An offset set directly, as during a drag, stops any running slide so the two do not
         * fight.
         */
        void setOffset(int offset) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            applyOffset(offset);
        }

        private void applyOffset(int offset) {
            // Clamps the offset, then lays out the children at once, without a layout pass. With a
            // 300 px menu, 350 becomes 300 and -20 becomes 0.
            mOffset = Math.max(0, Math.min(offset, mMenuWidth));
            layoutChildren(getWidth(), getHeight());
        }

        void smoothScrollTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // The slide starts from the current offset, so one that reverses midway continues from
            // where the row is. Each animated value goes through applyOffset and is clamped the
            // same way.
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content is measured at the row's full width and at the height its own layout
            // params ask for. That height becomes the row's height, and the menu is forced to
            // exactly its summed width and that height.
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = mContentView.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            layoutChildren(r - l, b - t);
        }

        private void layoutChildren(int width, int height) {
            // With width 1080 and offset 300, the content spans -300 to 780 and the menu 780 to
            // 1080. At offset 0 the menu lies wholly past the right edge.
            mContentView.layout(-mOffset, 0, width - mOffset, height);
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuWidth, height);
        }
    }

    /** Wraps the caller's adapter so that every row view is a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // A recycled row is about to show another position, so if it was the open one, the
                // list forgets it; its offset also returns to 0.
                if (row == mOpenRow) {
                    mOpenRow = null;
                    isPull = true;
                }
                row.setOffset(0);
                // The row keeps the menu it was built with; only the content is rebound, with the
                // old content view offered to the wrapped adapter for reuse.
                row.setContentView(mAdapter.getView(position, row.getContentView(), parent));
            } else {
                // The adapter's getView runs first: it may set the creator for this kind of row.
                View content = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(getContext(), content, menu);
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through, so the list reuses a row only at positions of the same
            // type, and the menu built for a type stays with that type.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
