/*
 * Header row in the flat contact list, carrying a section letter such as "A" or "#".
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

public class ContactsListSectionModel extends ContactsListType{
    public String section;//分组的代表字母

    @Override
    public int getType() {
        return TypeSection;
    }
}
