package com.lorlelin.jihuibao.models.conversation.bean;

/**
 * Gson bean of a message of the "activity helper" (notices about road shows and surveys): a title,
 * a text, when it was sent, and the activity it is about (may be absent).
 */
public class HuoDongHelperBean {

    private String Title;
    private String Content;
    /** ISO date-time, at least 19 characters. */
    private String CreatedTime;
    private ActivityBean Activity;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public ActivityBean getActivity() {
        return Activity;
    }

    public void setActivity(ActivityBean activity) {
        Activity = activity;
    }

    /** The road show or survey a message is about. */
    public static class ActivityBean {
        private int ID;
        /** 1 road show, 2 survey. */
        private int ActivityType;
        private String Title;
        private String Cover;
        /** Display text of the time. */
        private String BookShowTime;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public void setActivityType(int activityType) {
            ActivityType = activityType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String cover) {
            Cover = cover;
        }

        public String getBookShowTime() {
            return BookShowTime;
        }

        public void setBookShowTime(String bookShowTime) {
            BookShowTime = bookShowTime;
        }
    }
}
