/*
 * Holds a row whose one looked-up child is a cover image, found by the ivcover2 id and kept in a
 * public field.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.jihuibao.R;

public class ShouyeholdlerType2 extends RecyclerView.ViewHolder {
    public ImageView ivCover2;

    public ShouyeholdlerType2(View itemView) {
        super(itemView);
        ivCover2 = (ImageView) itemView.findViewById(R.id.ivcover2);
    }
}
