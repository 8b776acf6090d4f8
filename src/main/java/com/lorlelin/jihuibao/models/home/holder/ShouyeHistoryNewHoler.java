/*
 * Caches the views of one history row: an image plus title, industry, description, host and time
 * texts, looked up once by id. It uses the same ids as ShouyeHistoryHoler but without the shade
 * and type overlays. It also keeps the inflated row and the passed Context in public fields.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ShouyeHistoryNewHoler extends RecyclerView.ViewHolder {
    public ImageView historyFragmentItemIv;
    public TextView historyFragmentItemTitleTv;
    public TextView historyFragmentItemIdustryTv;
    public TextView historyFragmentItemDes;
    public TextView historyFragmentItemHost;
    public TextView historyFragmentItemTime;
    public View rootView;
    public int position ;
    public Context mContext;

    public ShouyeHistoryNewHoler(View view, Context context) {
        super(view);
        mContext=context;
        // The whole row view is kept as given; the position field is not set anywhere in this
        // holder.
        this.rootView=view;
        historyFragmentItemIv = (ImageView) view.findViewById(R.id.history_fragment_item_iv);
        historyFragmentItemTitleTv = (TextView) view.findViewById(R.id.history_fragment_item_title_tv);
        historyFragmentItemIdustryTv = (TextView) view.findViewById(R.id.history_fragment_item_idustry_tv);
        historyFragmentItemDes = (TextView) view.findViewById(R.id.history_fragment_item_des);
        historyFragmentItemHost = (TextView) view.findViewById(R.id.history_fragment_item_host);
        historyFragmentItemTime = (TextView) view.findViewById(R.id.history_fragment_item_time);
    }

    public void setData(int positon){

    }

}
