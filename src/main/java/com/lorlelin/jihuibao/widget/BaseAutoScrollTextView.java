/*
 * A ListView that takes no user interaction, shows one title per item, and scrolls itself on a
 * Handler timer. setData installs the adapter and notifyChange refreshes it. start posts a
 * runnable that calls switchItem and then reposts itself every mTimer ms until stop removes it.
 * With two or more items, the adapter reports Integer.MAX_VALUE rows and maps each row to an item
 * by modulo, so the list appears endless. Each row's item is cast to ViewPointBean, and a tap
 * reports the wrapped index to the LampItemClickListener.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.bean.ViewPointBean;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;

import java.util.ArrayList;

public abstract class BaseAutoScrollTextView<t> extends ListView {
    protected Context mContext;
    private ArrayList<t> mDataList = new ArrayList<>();
    /**
     * Item count, used as the modulus that maps virtual rows to data indexes.
     */
    private int mMax;
    private float mSize = 16;

    private LampItemClickListener mOnItemClickListener;

    /**
     * -1 means no tick has run yet, so the first tick scrolls 0 px.
     */
    private int position = -1;
    private AutoScrollAdapter mAutoScrollAdapter = new AutoScrollAdapter();
    private long mTimer = 1000;
    /**
     * Height of the row most recently bound in getView, used as the scroll distance for one step.
     */
    private int mScrollY;

    private Handler handler = new Handler();

    private int scroll_Y;
    /**
     * 在item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BaseAutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public void notifyChange(ArrayList<t> _datas) {

        mDataList.clear();
        mDataList.addAll(_datas);
        mMax = mDataList == null ? 0 : mDataList.size();
        // Keeps the adapter already installed, so setData must have run first for this refresh to
        // reach the list.
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    public BaseAutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollTextView(Context context) {
        this(context, null);
    }

    private void init() {
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        // Disabled so the list does not move by user scrolling; movement comes from switchItem.
        setEnabled(false);

    }

    /**
     * Reposts itself after each switch. Calling start twice therefore runs two chains until stop
     * removes them.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            switchItem();
            handler.postDelayed(this, mTimer);
        }
    };

    /**
     * The first tick (position -1) scrolls 0 px, and later ticks smooth-scroll one row height over
     * 1000 ms. Trace: tick 1 calls setSelection(-1) and sets position to 0; tick 2 scrolls
     * mScrollY and selects row 0.
     */
    private void switchItem() {
        if (position == -1) {
            scroll_Y = 0;
        } else {
            scroll_Y = mScrollY;
        }
        smoothScrollBy(scroll_Y, 1000);
        setSelection(position);
        position++;
    }

    private void initItemData(final int position, View convertView, ViewHolder viewHolder, final ViewPointBean data) {
        viewHolder.mTitleView.setText(data.getTitle());
        convertView.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                // Maps the virtual row to a data index; for example, row 7 with 3 items gives
                // index 1. A listener must be set before any tap.
                mOnItemClickListener.onItemClick(position % mMax, data);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach the row click listeners.
        return false;
    }

    public void setData(final ArrayList<t> _datas) {
        mDataList.clear();
        mDataList.addAll(_datas);
        mMax = mDataList == null ? 0 : mDataList.size();
        setAdapter(mAutoScrollAdapter);
    }

    public void setTextSize(float _size) {

        mSize = _size;
    }

    public void setLampItemClickListener(LampItemClickListener _listener) {

        mOnItemClickListener = _listener;
    }

    private class AutoScrollAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int i = mDataList == null ? 0 : mDataList.size();
            // A single item gives one row and no cycling; two or more give Integer.MAX_VALUE rows
            // for endless scrolling.
            return i > 1 ? Integer.MAX_VALUE : i;
        }

        @Override
        public Object getItem(int position) {

            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {

            return position % mMax;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shouye_kandian, null);
                viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.kandian_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A freshly inflated row reports height 0 until it has been laid out, so early ticks
            // may scroll 0 px.
            mScrollY = convertView.getHeight();

            // The cast requires that the stored items are ViewPointBean at runtime.
            final ViewPointBean data = (ViewPointBean) mDataList.get(position % mMax);
            initItemData(position, convertView, viewHolder, data);
            return convertView;
        }

    }

    static class ViewHolder {
        TextView mTitleView;
        TextView mTitletime;
    }

    /**
     * 点击事件回调
     */
    public interface LampItemClickListener {
        void onItemClick(int postion, ViewPointBean data);
    }

    public void setTimer(long _time) {
        mTimer = _time;
    }

    public void start() {
        handler.postDelayed(runnable, 0);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    protected abstract int getAdertisementHeight();

}
