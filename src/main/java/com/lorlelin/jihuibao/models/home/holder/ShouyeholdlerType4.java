/*
 * Holds a row whose one looked-up child is a cover image, found by the iv_cover_2 id and kept in a
 * public field.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.jihuibao.R;

public class ShouyeholdlerType4 extends RecyclerView.ViewHolder {
    public ImageView ivCover_2;

    public ShouyeholdlerType4(View itemView) {
        super(itemView);
        ivCover_2 = (ImageView) itemView.findViewById(R.id.iv_cover_2);
    }
}
