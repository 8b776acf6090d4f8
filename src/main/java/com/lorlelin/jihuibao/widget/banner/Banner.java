/*
 * Shows a looping image carousel inside a FrameLayout: a ViewPager fills it and a row of dots sits
 * over its bottom edge. setImages stores the image sources. start() then builds one page view per
 * pager position, with a copy of the last image in front and a copy of the first at the end when
 * there are two or more images. It also resets the dots and schedules auto-play. Page callbacks
 * keep mCurrentItem and the dots in step and jump silently off the copy pages once scrolling
 * settles, while auto-play is a Runnable on the main-thread Handler that re-posts itself, paused
 * by touches and by detaching.
 */
package com.lorlelin.jihuibao.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.widget.banner.listener.OnBannerClickListener;
import com.lorlelin.jihuibao.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages built from a list of image paths through an ImageLoaderInterface, a row of
 * dots for the current page, endless looping and auto-play. Clicks report the page number counted
 * from 1.
 */
public class Banner extends FrameLayout {

    /** Dot row gravities for setIndicatorGravity. */
    public static final int INDICATOR_LEFT = 5;
    /**
     * Any value other than INDICATOR_LEFT and INDICATOR_RIGHT, this one included, falls to the
     * default branch and centres the dots.
     */
    public static final int INDICATOR_CENTER = 6;
    public static final int INDICATOR_RIGHT = 7;

    /**
     * Milliseconds between auto-play steps, and the wait before the first step after start, after
     * a touch ends and after re-attaching.
     */
    private static final int DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Image sources handed to the loader unchanged; mCount mirrors its size after each setImages.
     */
    private final List<Object> mImageUrls = new ArrayList<Object>();
    /**
     * One view per pager position, so 3 images give 5 views: copy of image 3, images 1 to 3, copy
     * of image 1.
     */
    private final List<View> mImageViews = new ArrayList<View>();
    /**
     * One dot per real image; it stays empty for zero or one image.
     */
    private final List<View> mDots = new ArrayList<View>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerClickListener mListener;
    private final BannerPagerAdapter mAdapter = new BannerPagerAdapter();
    /**
     * Bound to the main looper, so mTask runs on the UI thread where the pager may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between startAutoPlay and stopAutoPlay; touch and attach handling re-post mTask only
     * while it is set.
     */
    private boolean mPlaying;
    private int mCount;
    /**
     * Last selected pager position, counted with the copy pages, so for 3 images it ranges from 0
     * to 4.
     */
    private int mCurrentItem;
    private final int mDotSize;
    private final int mDotMargin;

    /**
     * Advances one page and re-posts itself; once mPlaying is false or fewer than two images exist
     * it stops re-posting, which ends the loop.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mPlaying) {
                int next = mCurrentItem + 1;
                // With 3 images the last page is 4, the copy of image 1; from there next would be
                // 5, past the end, so the pager snaps to page 1 and animates to page 2.
                if (next > mCount + 1) {
                    // On the copy of the first image: move to the real one, then on.
                    mViewPager.setCurrentItem(1, false);
                    next = 2;
                }
                // Animated move; onPageSelected then updates mCurrentItem and the dots.
                mViewPager.setCurrentItem(next);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes given in dp are truncated to pixels, e.g. density 2.5 gives a 15 px dot and a 7 px
        // margin.
        float density = getResources().getDisplayMetrics().density;
        mDotSize = (int) (6 * density);
        mDotMargin = (int) (3 * density);
        mViewPager = new ViewPager(context);
        // The pager is added first so the dot row, added after it, is drawn on top.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * density);
        lp.leftMargin = lp.rightMargin = (int) (10 * density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position includes copy pages; toRealPosition maps 0 to the last dot and
                // mCount+1 to the first.
                mCurrentItem = position;
                updateDots(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pages 0 and count+1 are copies of the last and first image: once the pager
                // settles on one, it jumps to the real page without animation.
                if (mCount > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mViewPager.setCurrentItem(mCount, false);
                    } else if (current == mCount + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Copies the list, so later changes to the caller's list have no effect; null counts as empty.
     * Pages are rebuilt only by start().
     */
    public void setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        mCount = mImageUrls.size();
    }

    /** 5 left, 6 centre, 7 right. */
    public void setIndicatorGravity(int type) {
        // Reuses the FrameLayout params the constructor gave the dot row and changes only the
        // gravity, so the 10 dp margins stay.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        switch (type) {
            case INDICATOR_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case INDICATOR_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        mIndicator.setLayoutParams(lp);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    /**
     * Builds the pages from the images set so far and starts playing.
     */
    public void start() {
        // Views and dots are rebuilt before the adapter is set, because the adapter reads
        // mImageViews for its count.
        setImageList();
        createDots();
        // Position 1 is the real first image when copies exist; with zero or one image there are
        // no copies and the only page is 0.
        mCurrentItem = mCount > 1 ? 1 : 0;
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentItem, false);
        // Dot 0 matches both start positions: page 1 maps to image 0, and with no dots the call
        // does nothing.
        updateDots(0);
        // Runs even for a single image; mTask then does nothing and does not re-post.
        startAutoPlay();
    }

    /**
     * Replaces the images and starts again from the first one.
     */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending mTask, so repeated calls never speed up the
        // carousel.
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, DELAY_TIME);
        mPlaying = true;
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
        mPlaying = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cleared the pending step, so playing resumes here with a full delay.
        if (mPlaying) {
            mHandler.removeCallbacks(mTask);
            mHandler.postDelayed(mTask, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mPlaying is left as it was, so onAttachedToWindow can resume playing.
        mHandler.removeCallbacks(mTask);
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Playing pauses while a finger is on the banner.
        if (mPlaying) {
            int action = ev.getActionMasked();
            // On finger down the pending step is cancelled so it cannot move the page under the
            // finger; on up or cancel the full delay starts over.
            if (action == android.view.MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mTask);
            } else if (action == android.view.MotionEvent.ACTION_UP
                    || action == android.view.MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mTask);
                mHandler.postDelayed(mTask, DELAY_TIME);
            }
        }
        // The event is always passed on, so the pager still gets swipes and the pages get clicks.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each copy page shows the same image and reports the same click number as the page it copies.
     */
    private void setImageList() {
        mImageViews.clear();
        if (mCount == 0) {
            return;
        }
        // E.g. 3 images give 5 pages; one image gives a single page with no copies.
        int pages = mCount > 1 ? mCount + 2 : 1;
        for (int i = 0; i < pages; i++) {
            // The loader may supply its own view type; without a loader, or when it returns null,
            // a plain ImageView is used, and without a loader no image is displayed in it.
            View imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (imageView == null) {
                imageView = new ImageView(getContext());
            }
            if (imageView instanceof ImageView) {
                ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Image index captured for the click listener: with 3 images, page 0 gives 2 and page
            // 4 gives 0.
            final int real = mCount > 1 ? toRealPosition(i) : 0;
            Object url = mImageUrls.get(real);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), url, imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Numbers start at 1, so the copy of image 3 reports 3.
                        mListener.OnBannerClick(real + 1);
                    }
                }
            });
            mImageViews.add(imageView);
        }
    }

    private void createDots() {
        mIndicator.removeAllViews();
        mDots.clear();
        // No dot row for zero or one image.
        if (mCount <= 1) {
            return;
        }
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            lp.leftMargin = mDotMargin;
            lp.rightMargin = mDotMargin;
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.size(); i++) {
            // A new oval is built for every dot: the selected one opaque white, the rest white at
            // alpha 0x88; an index out of range leaves all dots dim.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : 0x88ffffff);
            mDots.get(i).setBackgroundDrawable(shape);
        }
    }

    /** Page index (with the two copies at the ends) to image index. */
    private int toRealPosition(int position) {
        if (mCount <= 1) {
            return 0;
        }
        // Java's % keeps the dividend's sign, hence the correction below: with 3 images, position
        // 0 gives -1 and becomes 2, position 4 gives 0, position 2 gives 1.
        int real = (position - 1) % mCount;
        if (real < 0) {
            real += mCount;
        }
        return real;
    }

    /**
     * Hands out the prebuilt views in mImageViews, so a position always shows the same view
     * object.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            // addView throws for a view that still has a parent, so the view is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on every start(), so none is kept.
            return POSITION_NONE;
        }
    }
}
