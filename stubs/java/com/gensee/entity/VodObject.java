// Stand-in for the Gensee SDK class com.gensee.entity.VodObject, not the vendor's code: only the members this app calls.
package com.gensee.entity;

/** Details of a recording: length in milliseconds, start/end times and storage size. */
public class VodObject {
    private final int duration;
    private final long startTime;
    private final long endTime;
    private final int storage;

    public VodObject(int duration, long startTime, long endTime, int storage) {
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.storage = storage;
    }

    public int getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStorage() {
        return storage;
    }
}
