/*
 * Backs a plain list view of chosen contacts, one contatct_item row each, showing name and phone.
 * The constructor and setSelectedContacts store the caller's list itself, and getView reads it by
 * position. The caller must refresh the adapter after replacing or changing that list.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

import java.util.ArrayList;

public class SelectedContactsAdatper extends BaseAdapter {
    private ArrayList<Contact> selectedContacts = new ArrayList<>();

    public SelectedContactsAdatper(ArrayList<Contact> contacts) {
        this.selectedContacts = contacts;
    }

    public void setSelectedContacts(ArrayList<Contact> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    @Override
    public int getCount() {
        return this.selectedContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = selectedContacts.get(position);
        SelectedContactsHolder holder;
        // A fresh row is inflated and its holder stored as the tag. A recycled row reuses that
        // holder instead of looking up its views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.contatct_item,null);
            holder = new SelectedContactsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectedContactsHolder) convertView.getTag();
        }
        String name = contact.name;
        String phone = contact.phone;
        // Only name and phone are bound; other views in the row stay as inflated, or as a recycled
        // row left them.
        holder.nameTv.setText(name);
        holder.phoneTv.setText(phone);
        return convertView;
    }

    public static class SelectedContactsHolder{
        public TextView nameTv;
        public TextView phoneTv;

        public SelectedContactsHolder(View rootView) {
            nameTv = (TextView) rootView.findViewById(R.id.contact_name);
            phoneTv = (TextView) rootView.findViewById(R.id.contact_phone_number);
        }
    }

}
