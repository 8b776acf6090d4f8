/*
 * Caches the views of one list row: title, state, attendee count, company and time texts, plus
 * cover, type, state and offline images and a top layout. All are found once by id in the
 * constructor and exposed as public fields that the binding code sets directly.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ShouyeholdlerType1 extends RecyclerView.ViewHolder {
    public TextView tvTitle1,tvState1,attendUserCount1,tvCom1,tvTime1;
    public ImageView ivType1;
    public ImageView ivState1;
    public ImageView ivCover1;
    public LinearLayout top1;
    public ImageView offlineiv;

    public ShouyeholdlerType1(View itemView) {
        super(itemView);
        tvTitle1= (TextView) itemView.findViewById(R.id.tv_type1_title);
        // The state, count, company, time and offline ids match ShouyeholdlerType3; the title,
        // cover, type, state-image and top ids differ.
        tvState1= (TextView) itemView.findViewById(R.id.tvState);
        attendUserCount1= (TextView) itemView.findViewById(R.id.attendUserCount);
        tvCom1= (TextView) itemView.findViewById(R.id.tvCom);
        tvTime1= (TextView) itemView.findViewById(R.id.tvTime);
        ivCover1= (ImageView) itemView.findViewById(R.id.iv_cover);
        ivType1= (ImageView) itemView.findViewById(R.id.ivType);
        ivState1= (ImageView) itemView.findViewById(R.id.ivState);
        top1= (LinearLayout) itemView.findViewById(R.id.top1);
        offlineiv= (ImageView) itemView.findViewById(R.id.off_line_iv);
    }
}
