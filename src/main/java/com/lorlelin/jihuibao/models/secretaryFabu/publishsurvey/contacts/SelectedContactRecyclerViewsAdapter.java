/*
 * Shows an already flattened list of section headers and contacts and lets the user toggle
 * contacts that are currently selected. setData takes the flat list as it was built elsewhere and
 * refreshes. onBindViewHolder shows a tap target only on selected rows, and each tap flips that
 * contact's state and reports the rebuilt selection to the listener. Rows and holders are the same
 * types ContactsAdapter uses, so view types 0 and 1 mean contact and header here too.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.jihuibao.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectedContactRecyclerViewsAdapter extends RecyclerView.Adapter {

    private List<String> realIndex = new ArrayList<>();
    private List<Contact> contacts = new ArrayList<>();
    private ArrayList<Contact> selectcCntacts = new ArrayList<>();
    private List<ContactsListType> realDatas = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear on the next
     * bind; notifyDataSetChanged then redraws every row.
     */
    public void setData(List<ContactsListType> realDatas) {
        this.realDatas = realDatas;
        notifyDataSetChanged();
    }

    private void dealSection() {
        realDatas.clear();
        int k = 0; //表示分组对应的联系人
        for (int i = 0; i < realIndex.size(); i++) {
            String section = realIndex.get(i);
            //当前对应的A B C
            ContactsListSectionModel top = new ContactsListSectionModel();
            top.section = section;
            realDatas.add(top);
            //查找联系人匹配当前的section 如果匹配开始从当前项寻找之后的
            for (int j = k; j < contacts.size(); j ++){
                Contact contact = contacts.get(j);
                //返回对应的section
                String sectionFromPositioon = getSectionForPosition(j);
                if (!section.equals(sectionFromPositioon)){
                    k = j;
                    break;
                }else {
                    realDatas.add(contact);
                }
            }
        }
    }

    private void resetData () {
        realIndex.clear();
        if (contacts.size() > 0){
            LinkedHashSet <String> set = new LinkedHashSet<>();
            if (contacts.get(0).firstLetterOfName().matches("[0-9]")){
                set.add("#");
            }
            for (int i = 0; i < contacts.size(); i ++){
                Contact contact = contacts.get(i);
                String sectionName = contact.firstLetterOfName();
                if (!sectionName.matches("[0-9]")){
                    set.add(sectionName);
                }
            }
            for (String sectionName : set){
                realIndex.add(sectionName);
            }
        }
        Log.e("resetData",realIndex.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is TypePhone and gets a contact row; any other value gets a section title.
        return viewType == 0 ?
                new ContactsContentHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.contatct_item, parent, false)):
                new ContactsTitleHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.contatct_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type){
            case 0:
                final Contact contact = (Contact) realDatas.get(position);
                ContactsContentHolder holder1 = (ContactsContentHolder) holder;
                holder1.contact_name.setText(contact.name);
                holder1.contact_phone_number.setText(contact.phone);
                // The text control is visible only for selected contacts. Committed ones (state 2)
                // hide it and make the icon unclickable.
                if (contact.selectState == 1){
                    ((ContactsContentHolder) holder).contact_phone_select_tv.setVisibility(View.VISIBLE);
                }else if (contact.selectState == 2){
                    ((ContactsContentHolder) holder).contact_phone_select_tv.setVisibility(View.GONE);
                    holder1.contact_phone_select_iv.setClickable(false);
                }else {
                    holder1.contact_phone_select_tv.setVisibility(View.GONE);
                }
                // Only selected rows get a listener. The else branch clears any listener a
                // recycled holder still carries from an earlier selected contact.
                if (contact.selectState == 1) {
                    holder1.contact_phone_select_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first tap sets state 1 to 0 and the next tap sets it back.
                            // Visibility is not updated here, so the control stays shown until the
                            // row is bound again.
                            if (contact.selectState != 1){
                                contact.selectState = 1;
                            }else {
                                contact.selectState = 0;
                            }
                            // Reports every contact in realDatas with state 1 or 2. One list
                            // instance is reused and cleared on each tap, so a listener that keeps
                            // it sees later changes.
                            selectcCntacts.clear();
                            for (int i = 0; i < realDatas.size(); i ++){
                                ContactsListType contactsListType = realDatas.get(i);
                                if (contactsListType.getType() == ContactsListType.TypePhone){
                                    Contact contact = (Contact) contactsListType;
                                    if (contact.selectState == 1 || contact.selectState == 2){
                                        selectcCntacts.add(contact);
                                    }
                                }
                            }
                            if (onSelectChangeListener != null){
                                onSelectChangeListener.onSelectChange(selectcCntacts);
                            }
                        }
                    });
                }else {
                    holder1.contact_phone_select_tv.setOnClickListener(null);
                }
                break;
            case 1:
                final ContactsListSectionModel topmodel = (ContactsListSectionModel)realDatas.get(position);
                final ContactsTitleHolder holder2 = (ContactsTitleHolder) holder;
                holder2.tTtitle.setText(topmodel.section);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return realDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own getType value is the view type, matching the switch in onBindViewHolder.
        ContactsListType contactsListType = realDatas.get(position);
        return contactsListType.getType();
    }

    /**
     * Scans contacts, not realDatas, and returns the first index whose raw first letter equals s,
     * or -1 if none does.
     */
    public int getPositionForSection(String s) {
        for (int i = 0; i < contacts.size();i ++){
            Contact contact = contacts.get(i);
            String sectionName = contact.firstLetterOfName();
            if ( sectionName.equals(s)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the position in realDatas of the header for s, or -1 when that section is absent.
     */
    public int getRealPositionForSection (String s) {
        int position = -1;
        for ( int i = 0; i < realDatas.size();i ++){
            ContactsListType contactsListType = realDatas.get(i);
            if (contactsListType.getType() == ContactsListType.TypeSection){
                ContactsListSectionModel contactsListSectionModel = (ContactsListSectionModel) contactsListType;
                String sectionName = contactsListSectionModel.section;
                if (sectionName.equals(s)){
                    position = i;
                    break;
                }
            }else {
                continue;
            }
        }
        return position;
    }

    /**
     * Reads contacts by index, so s must be below its size; a digit letter maps to "#".
     */
    public String getSectionForPosition(int s) {
        Contact contact = contacts.get(s);
        return  contact.firstLetterOfName().matches("[0-9]") ? "#" : contact.firstLetterOfName();
    }

    /**
     * Receives the shared selection list after each tap on a selected row's control.
     */
    public interface OnSelectChangeListener{
        void onSelectChange(ArrayList<Contact> selectedConteacts);
    }

    private OnSelectChangeListener onSelectChangeListener;

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

}
