/*
 * Flattens a list of dated news-flash groups into one RecyclerView list, where each group is a
 * date header followed by its items. No position map is stored. getItemViewType, onBindViewHolder
 * and getItemCount each walk the groups and add up their sizes, so all three must agree on one
 * header plus N items per group. The expanded or collapsed state of each item lives in the bean's
 * isDrawerOpen flag rather than in the holder, and recycled holders are synced to that flag when
 * bound.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.FlashBean;
import com.lorlelin.jihuibao.models.home.holder.InfoTimeHolder;
import com.lorlelin.jihuibao.models.home.holder.InforContentHolder;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapterForRecyclerview extends RecyclerView.Adapter {

    /**
     * TYPE_1 marks a group's date header row and TYPE_2 a news item row. onCreateViewHolder and
     * onBindViewHolder both switch on these values.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private Context mContext;
    List<FlashBean.FlashDataBean> mDatas = new ArrayList<>();
    private static final int VIEW_TYPE = 2;
    private OnShareClickListener mListener;

    public InfoAdapterForRecyclerview(Context mContext) {
        this.mContext = mContext;
    }

    public void setDada(List<FlashBean.FlashDataBean> Datas) {
        this.mDatas = Datas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * count holds the position of group i's header. Example with groups of 2 and 3 items: the
     * headers sit at 0 and 3, so position 3 matches on the second pass and is TYPE_1. Position 5
     * never matches while count goes 0, 3 and then 7, so it stays TYPE_2.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        int count = 0;
        for (int i = 0; i < mDatas.size(); ++i) {
            if (position == count || position == 0) {
                type = TYPE_1;
                break;
            }
            type = TYPE_2;
            count += mDatas.get(i).getNewsFlashs().size() + 1;
        }

        return type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        RecyclerView.ViewHolder holder = null;
        switch (viewtype) {
            case TYPE_1:
                holder = new InfoTimeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_info_time, viewGroup, false));
                break;
            case TYPE_2:
                holder = new InforContentHolder(LayoutInflater.from(mContext).inflate(R.layout.info_item, viewGroup, false), mContext);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = getItemViewType(i);
        switch (viewType) {
            case TYPE_1:
                InfoTimeHolder infoTimeHolder = (InfoTimeHolder) viewHolder;
                // count is again each group's header position. For the matching group, the first
                // ten characters of publishDate are split on "-" and joined with ".", so a
                // "yyyy-MM-dd" prefix becomes "yyyy.MM.dd".
                int count = 0;
                for (int j = 0; j < mDatas.size(); ++j) {
                    if (i == 0) {
                        String[] times = mDatas.get(0).getPublishDate().substring(0, 10).split("-");
                        String time = times[0] + "." + times[1] + "." + times[2];
                        infoTimeHolder.readTime.setText(time);
                        break;
                    } else if (i == count) {
                        String[] times = mDatas.get(j).getPublishDate().substring(0, 10).split("-");
                        String time = times[0] + "." + times[1] + "." + times[2];
                        infoTimeHolder.readTime.setText(time);
                        break;
                    }
                    count += mDatas.get(j).getNewsFlashs().size() + 1;
                }
                break;
            case TYPE_2:

                final InforContentHolder infoAdapterHolder = (InforContentHolder) viewHolder;
                FlashBean.FlashDataBean.NewsFlashsBean info = null;
                // count1 counts the items of earlier groups, so count1 + j is the header position
                // of group j. Example with groups of 2 and 3: for position 5, group 0 fails the
                // test (0 < 5 < 3) and count1 becomes 2. Group 1 has its header at 3, and 3 < 5 <
                // 7 holds, so the index is 5 - 2 - 1 - 1 = 1, the second item of that group.
                int count1 = 0;
                for (int j = 0; j < mDatas.size(); ++j) {
                    if (((count1 + j) < i) && (i < (count1 + j + mDatas.get(j).getNewsFlashs().size() + 1))) {
                        info = mDatas.get(j).getNewsFlashs().get(i - count1 - j - 1);
                        break;
                    }
                    count1 += mDatas.get(j).getNewsFlashs().size();
                }

                if (info != null) {
                    infoAdapterHolder.tv_title.setText(info.getTitle());
                    infoAdapterHolder.tv_content.setText(info.getContent());
                    String publishDate = info.getPublishDate();
                    if (publishDate != null) {
                        // Shows the five characters after the first "T", such as "HH:mm" from an
                        // ISO-style timestamp. If there is no "T", indexOf gives -1 and the first
                        // five characters are used instead.
                        infoAdapterHolder.tv_time.setText(publishDate.substring(publishDate.indexOf("T") + 1, publishDate.indexOf("T") + 6));
                    }
                    infoAdapterHolder.setData(info);
                }

                // Brings the holder's open state in line with the bean's flag, calling toggle only
                // when the two differ. This means a holder reused from an expanded row gets
                // closed, and the reverse, with the arrow icon set to match.
                Boolean isOpen = info.isDrawerOpen;
                if (isOpen) {
                    if (!infoAdapterHolder.isOpened()) {
                        infoAdapterHolder.toggle(false);
                        infoAdapterHolder.iv_arrow.setImageResource(R.drawable.arrow_up);
                    }
                } else {
                    if (!isOpen) {
                        if (infoAdapterHolder.isOpened()) {
                            infoAdapterHolder.toggle(false);
                            infoAdapterHolder.iv_arrow.setImageResource(R.drawable.arrow_down);
                        }
                    }
                }

                final InforContentHolder finalInfoAdapterHolder = infoAdapterHolder;

                final FlashBean.FlashDataBean.NewsFlashsBean tempInfo = info;
                // One listener is created per bind for both the share area and the whole row, and
                // it tells them apart by view id. It acts on tempInfo, the bean bound last to this
                // holder.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean isopen = tempInfo.isDrawerOpen;
                        switch (v.getId()) {
                            case R.id.rl_share:
                                if (mListener != null)
                                    mListener.shareInfo(tempInfo);

                                break;

                            case R.id.ll_all:
                                // A null flag leaves the row unchanged. Otherwise the row toggles
                                // only while the holder still matches the flag, and the flag is
                                // flipped so that a later rebind restores the same state.
                                if (isopen != null) {
                                    if (isopen) {
                                        if (finalInfoAdapterHolder.isOpened()) {
                                            infoAdapterHolder.tv_content.setVisibility(View.GONE);
                                            finalInfoAdapterHolder.toggle(true);
                                            tempInfo.isDrawerOpen = false;
                                        }
                                    } else {
                                        if (!finalInfoAdapterHolder.isOpened()) {
                                            infoAdapterHolder.tv_content.setVisibility(View.VISIBLE);
                                            finalInfoAdapterHolder.toggle(true);
                                            tempInfo.isDrawerOpen = true;
                                        }
                                    }
                                }


                                break;
                        }
                    }
                };

                infoAdapterHolder.rl_share.setOnClickListener(listener);

                infoAdapterHolder.ll_all.setOnClickListener(listener);


                break;

        }
    }


    /**
     * Counts one header per group plus all the items, so groups of 2 and 3 give 2 + 3 + 2 = 7. A
     * null list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                count += mDatas.get(i).getNewsFlashs().size();
            }
            count += mDatas.size();
        }

        return count;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        mListener = listener;
    }

    public interface OnShareClickListener {
        void shareInfo(FlashBean.FlashDataBean.NewsFlashsBean shareInfoBean);
    }
}
