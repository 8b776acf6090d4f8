/*
 * Base row type; getType's value, 0 or 1, doubles as the adapters' view type.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

public abstract class ContactsListType {
    public static final int TypePhone = 0;
    public static final int TypeSection = 1;
    abstract int getType();
}
