/*
 * Caches the views of one list row: title, state, attendee count, company and time texts, plus
 * cover, type, state and offline images and a top layout. Each is found once by id and kept in a
 * public field for binding.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ShouyeholdlerType3 extends RecyclerView.ViewHolder {
    public TextView tvTitle3;
    public TextView tvState3;
    public TextView attendUserCount3;
    public TextView tvCom3;
    public ImageView ivType3;
    public ImageView ivState3;
    public TextView tvTime3;
    public ImageView ivCover3;
    public LinearLayout top3;
    public ImageView offlineiv;

    public ShouyeholdlerType3(View itemView) {
        super(itemView);
        // The title, cover, type image, state image and top layout use ids specific to this
        // holder. The other texts and the offline image share ids with ShouyeholdlerType1.
        tvTitle3 = (TextView) itemView.findViewById(R.id.tv_type3_title);
        tvState3 = (TextView) itemView.findViewById(R.id.tvState);
        attendUserCount3 = (TextView) itemView.findViewById(R.id.attendUserCount);
        tvCom3 = (TextView) itemView.findViewById(R.id.tvCom);
        tvTime3 = (TextView) itemView.findViewById(R.id.tvTime);
        ivCover3 = (ImageView) itemView.findViewById(R.id.iv_cover3);
        ivType3 = (ImageView) itemView.findViewById(R.id.ivType3);
        ivState3 = (ImageView) itemView.findViewById(R.id.ivState3);
        top3 = (LinearLayout) itemView.findViewById(R.id.top3);
        offlineiv = (ImageView) itemView.findViewById(R.id.off_line_iv);
    }
}
