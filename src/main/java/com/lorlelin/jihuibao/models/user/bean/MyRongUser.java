package com.lorlelin.jihuibao.models.user.bean;

import android.net.Uri;

/**
 * Name and avatar of an IM user as cached in TempDates for the Rong user provider. geting is true
 * when the entry holds the real name (the default); a placeholder made while the name is being
 * fetched is marked false.
 */
public class MyRongUser {

    private String id;
    private String name;
    private Uri portraitUri;
    private boolean geting = true;

    public MyRongUser(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public boolean isGeting() {
        return geting;
    }

    public void setGeting(boolean geting) {
        this.geting = geting;
    }
}
