package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

/**
 * Article row of item_readday_content: title, summary, source icon and label (original or
 * reprint), date, and the tappable area that opens the article. The first four ids are the ones
 * ReadDayAdapter looks up on the same layout.
 */
public class ReadDayContentHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tvcontent;
    public ImageView iv;
    public TextView tv_type;
    public TextView tv_time;
    public LinearLayout read;

    public ReadDayContentHolder(View view) {
        super(view);
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvcontent = (TextView) view.findViewById(R.id.content);
        iv = (ImageView) view.findViewById(R.id.iv);
        read = (LinearLayout) view.findViewById(R.id.ll_read);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
    }
}
