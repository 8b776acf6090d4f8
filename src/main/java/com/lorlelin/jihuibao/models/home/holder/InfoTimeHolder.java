/*
 * Holds a RecyclerView row whose one looked-up child, the read_time text view, sits in a public
 * field ready for binding.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class InfoTimeHolder extends RecyclerView.ViewHolder {
    public TextView readTime;

    public InfoTimeHolder(View view) {
        super(view);
        readTime= (TextView) view.findViewById(R.id.read_time);
    }
}
