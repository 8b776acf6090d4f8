/*
 * Caches the views of one history row: a main image with shade and type overlays, plus title,
 * industry, description, host and time texts. The constructor finds them once by id and also keeps
 * the inflated row and the passed Context in public fields. The binding code then fills these
 * fields directly, without repeated lookups.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ShouyeHistoryHoler extends RecyclerView.ViewHolder {
    public Context mContext;
    public ImageView historyFragmentItemIv;
    public ImageView historyFragmentItemShade;
    public ImageView historyFragmentItemType;
    public TextView historyFragmentItemTitleTv;
    public TextView historyFragmentItemIdustryTv;
    public TextView historyFragmentItemDes;
    public TextView historyFragmentItemHost;
    public TextView historyFragmentItemTime;
    /**
     * The whole inflated row, stored as given, for work on the row rather than on a single child.
     */
    public View rootView;
    /**
     * Public slot for the row's position; nothing in this holder assigns or reads it.
     */
    public int position ;

    public ShouyeHistoryHoler(View view, Context context) {
        super(view);
        mContext=context;
        this.rootView=view;
        historyFragmentItemIv = (ImageView) view.findViewById(R.id.history_fragment_item_iv);
        // The shade and type overlay images exist only in this holder, not in
        // ShouyeHistoryNewHoler.
        historyFragmentItemShade = (ImageView) view.findViewById(R.id.history_fragment_item_iv_shade);
        historyFragmentItemType = (ImageView) view.findViewById(R.id.history_fragment_item_iv_type);
        historyFragmentItemTitleTv = (TextView) view.findViewById(R.id.history_fragment_item_title_tv);
        historyFragmentItemIdustryTv = (TextView) view.findViewById(R.id.history_fragment_item_idustry_tv);
        historyFragmentItemDes = (TextView) view.findViewById(R.id.history_fragment_item_des);
        historyFragmentItemHost = (TextView) view.findViewById(R.id.history_fragment_item_host);
        historyFragmentItemTime = (TextView) view.findViewById(R.id.history_fragment_item_time);
    }

    public void setData(int positon){

    }

}
