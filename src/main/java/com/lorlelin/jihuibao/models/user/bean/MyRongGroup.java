package com.lorlelin.jihuibao.models.user.bean;

/**
 * Name of an IM group as cached in TempDates for the Rong group provider. geting is true when the
 * entry holds the real name (the default); a placeholder made while the name is being fetched is
 * marked false.
 */
public class MyRongGroup {

    private String id;
    private String name;
    private boolean geting = true;

    public MyRongGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isGeting() {
        return geting;
    }

    public void setGeting(boolean geting) {
        this.geting = geting;
    }
}
