/*
 * Caches the title view of a section header row, which the contacts adapters fill with the section
 * letter when binding.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ContactsTitleHolder extends RecyclerView.ViewHolder{

    TextView tTtitle;

    public ContactsTitleHolder(View itemView) {
        super(itemView);
        tTtitle = (TextView) itemView.findViewById(R.id.tv_contatct_title);
    }
}
