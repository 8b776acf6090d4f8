/*
 * Serializable holder for three notification categories, each pairing a count with a Content
 * preview that carries a title and a creation time, both kept as strings; it has only getters and
 * setters.
 */
package com.lorlelin.jihuibao.models.conversation.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {

    /**
     * Counts and previews come in pairs per category; a preview stays null until it is set, while
     * a count defaults to 0.
     */
    private int JhbNotificationCount;
    private Content JhbNotificationPreview;
    private int ActivityNotificationCount;
    private Content ActivityNotificationPreview;
    private int FriendNotificationCount;
    private Content FriendNotificationPreview;

    public int getJhbNotificationCount() {
        return JhbNotificationCount;
    }

    public void setJhbNotificationCount(int JhbNotificationCount) {
        this.JhbNotificationCount = JhbNotificationCount;
    }

    public Content getJhbNotificationPreview() {
        return JhbNotificationPreview;
    }

    public void setJhbNotificationPreview(Content JhbNotificationPreview) {
        this.JhbNotificationPreview = JhbNotificationPreview;
    }

    public int getActivityNotificationCount() {
        return ActivityNotificationCount;
    }

    public void setActivityNotificationCount(int ActivityNotificationCount) {
        this.ActivityNotificationCount = ActivityNotificationCount;
    }

    public Content getActivityNotificationPreview() {
        return ActivityNotificationPreview;
    }

    public void setActivityNotificationPreview(Content ActivityNotificationPreview) {
        this.ActivityNotificationPreview = ActivityNotificationPreview;
    }

    public int getFriendNotificationCount() {
        return FriendNotificationCount;
    }

    public void setFriendNotificationCount(int FriendNotificationCount) {
        this.FriendNotificationCount = FriendNotificationCount;
    }

    public Content getFriendNotificationPreview() {
        return FriendNotificationPreview;
    }

    public void setFriendNotificationPreview(Content FriendNotificationPreview) {
        this.FriendNotificationPreview = FriendNotificationPreview;
    }

    /**
     * A non-static inner class: each Content holds a hidden reference to its enclosing
     * SystemMessageBean, so creating one needs an outer instance, and serializing a Content also
     * serializes that enclosing bean.
     */
    public class Content implements Serializable {
        private String Title;
        /**
         * The creation time is kept as an unparsed string, and no format is checked here.
         */
        private String CreatedTime;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }
    }
}
