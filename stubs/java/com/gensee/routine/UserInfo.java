// Stand-in for the Gensee SDK class com.gensee.routine.UserInfo, not the vendor's code: only the members this app calls.
package com.gensee.routine;

/** A user in a live room. */
public class UserInfo {
    private final long id;
    private final String name;
    private final boolean host;

    public UserInfo(long id, String name, boolean host) {
        this.id = id;
        this.name = name;
        this.host = host;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean IsHost() {
        return host;
    }

    /** The stand-in carries no audio, video or hand-up state, so these are all false. */
    public boolean IsAudioOpen() {
        return false;
    }

    public boolean IsVideoOpen() {
        return false;
    }

    public boolean IsVideoActived() {
        return false;
    }

    public boolean IsHandup() {
        return false;
    }

    @Override
    public String toString() {
        return "UserInfo[id=" + id + ", name=" + name + "]";
    }
}
