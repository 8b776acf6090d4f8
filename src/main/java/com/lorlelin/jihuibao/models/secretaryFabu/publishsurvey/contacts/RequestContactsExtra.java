/*
 * Holds the key string that names the selected-contacts extra.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

public class RequestContactsExtra {
    public static final String RequestContactsExtraSelectedContacts = "SelectedContacts";

}
