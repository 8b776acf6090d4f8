/*
 * Drives a sectioned, selectable contact list in a RecyclerView. setData stores the contacts,
 * resetData derives the ordered section letters, and dealSection flattens headers and contacts
 * into realDatas, the list that every count and binding reads. Tapping a row flips its contact
 * between unselected and selected, then the adapter rebuilds the selection from realDatas and
 * hands it to the registered listener. The lookup methods map a section letter to a position in
 * contacts or in realDatas.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlelin.jihuibao.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    private List<String> realIndex = new ArrayList<>();
    private List<Contact> contacts = new ArrayList<>();
    private ArrayList<Contact> selectcCntacts = new ArrayList<>();
    private List<ContactsListType> realDatas = new ArrayList<>();

    /**
     * contacts must be non-null and sorted so each section's contacts sit together in realIndex
     * order. Nothing here notifies the view, so callers refresh afterwards.
     */
    public void setData(List<Contact> contacts) {
        if (contacts != null && contacts.size() > 0){
        }

        this.contacts = contacts;
        // resetData must run first, because dealSection walks the realIndex it fills.
        this.resetData();
        this.dealSection();
    }

    /**
     * Adds a header for each section, then the run of contacts that follow it, with k carrying the
     * scan position forward. For first letters [5, A, A, B] the sections are [#, A, B] and
     * realDatas becomes [#, c0, A, c1, c2, B, c3]. The scan never moves back, so unsorted input
     * such as [A, B, A] leaves its third contact out.
     */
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

    /**
     * Collects distinct section letters in first-seen order. Digits map to "#" only through the
     * first contact, and digits elsewhere add nothing, so [5, A, B] gives [#, A, B]. A contact
     * with an empty sort key already yields "#", which is added where that contact appears.
     */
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
                final ContactsContentHolder holder1 = (ContactsContentHolder) holder;
                holder1.contact_name.setText(contact.name);
                holder1.contact_phone_number.setText(contact.phone);
                holder1.contact_phone_select_iv.setVisibility(View.VISIBLE);
                if (contact.selectState == 1){
                    holder1.contact_phone_select_iv.setBackgroundResource(R.drawable.contact_select_able);
                }else if (contact.selectState == 0){
                    holder1.contact_phone_select_iv.setBackgroundResource(R.drawable.contacts_unselected);
                }else if (contact.selectState == 2){
                    holder1.contact_phone_select_iv.setBackgroundResource(R.drawable.contacts_commited);
                    //已提交的联系人不可点击
                    holder1.rootView.setClickable(false);
                }
                // Committed rows get no new listener. The setClickable(false) above stops a
                // listener left on this recycled row from firing, and setOnClickListener makes the
                // row clickable again for the other states.
                if (contact.selectState != 2){
                    holder1.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView contact_phone_select_iv = holder1.contact_phone_select_iv;
                            // Only states 0 and 1 reach here, and each tap flips between them.
                            if (contact.selectState == 0){
                                contact_phone_select_iv.setBackgroundResource(R.drawable.contact_select_able);
                                contact.selectState = 1;
                            }else if (contact.selectState == 1){
                                contact_phone_select_iv.setBackgroundResource(R.drawable.contacts_unselected);
                                contact.selectState = 0;
                            }
                            // Rebuilds the selection from every contact in realDatas, so committed
                            // contacts (state 2) are always reported alongside selected ones. The
                            // same list instance is cleared and refilled on each tap, so a
                            // listener that keeps it sees later changes.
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
        // The row's getType value, 0 or 1, is the view type that onCreateViewHolder and
        // onBindViewHolder switch on.
        ContactsListType contactsListType = realDatas.get(position);
        return contactsListType.getType();
    }

    /**
     * Returns the index in contacts, not in realDatas, of the first contact whose raw first letter
     * equals s, or -1 if there is none. Digit letters are compared as they are, not as "#".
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
     * Returns the adapter position of the header for s, or -1 when that section is absent.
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
     * s is an index into contacts. A digit letter maps to "#" so the result matches the section
     * names resetData builds.
     */
    public String getSectionForPosition(int s) {
        Contact contact = contacts.get(s);
        return  contact.firstLetterOfName().matches("[0-9]") ? "#" : contact.firstLetterOfName();
    }

    /**
     * Receives the adapter's shared selection list after each tap.
     */
    public interface OnSelectChangeListener{
        void onSelectChange(ArrayList<Contact> selectedConteacts);
    }

    private OnSelectChangeListener onSelectChangeListener;

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

}
