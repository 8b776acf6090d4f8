/*
 * Holds a RecyclerView row and caches its read_time text view in a public field, found once by id
 * when the holder is created.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ReadDayTimeHolder extends RecyclerView.ViewHolder {
    public TextView readTime;

    public ReadDayTimeHolder(View view) {
        super(view);
        readTime = (TextView) view.findViewById(R.id.read_time);
    }
}
