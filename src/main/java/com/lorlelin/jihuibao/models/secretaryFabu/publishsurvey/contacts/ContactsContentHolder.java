/*
 * Caches the views of one contact row for both contact adapters. rootView is the whole row, which
 * ContactsAdapter uses as its tap target while the icon shows selection state;
 * SelectedContactRecyclerViewsAdapter toggles through the text view instead.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ContactsContentHolder extends RecyclerView.ViewHolder{
    public TextView contact_name;
    public TextView contact_phone_number;
    public ImageView contact_phone_select_iv;
    public TextView contact_phone_select_tv;
    public View rootView;

    public ContactsContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        contact_name = (TextView) itemView.findViewById(R.id.contact_name);
        contact_phone_number = (TextView) itemView.findViewById(R.id.contact_phone_number);
        contact_phone_select_iv = (ImageView) itemView.findViewById(R.id.contact_phone_select_iv);
        contact_phone_select_tv = (TextView) itemView.findViewById(R.id.contact_phone_select_tv);
    }
}
