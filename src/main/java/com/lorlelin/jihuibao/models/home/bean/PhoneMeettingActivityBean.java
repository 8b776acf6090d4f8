/*
 * Holds a list of phone-meeting entries, each a flat record of strings plus an integer ID, read
 * and written only through plain getters and setters. Both the outer class and its nested entry
 * class implement Serializable, so an instance can go through Java serialization as long as the
 * list it holds is itself serializable.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

public class PhoneMeettingActivityBean implements Serializable {

    /**
     * Stays null until setData is called, and getData returns this same list reference rather than
     * a copy, so changes made through it show up here.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Every string field starts as an empty string rather than null, and ID starts at 0. A
         * getter returns these defaults until a setter stores a different value, and the setters
         * accept null too.
         */
        private String Phone="";
        private String StartTime="";
        private String Title="";
        private String Summary="";
        private int ID;
        private String Manager="";
        private String Password="";
        private String ActivityTime="";

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String activityTime) {
            ActivityTime = activityTime;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setManager(String Manager) {
            this.Manager = Manager;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getPhone() {
            return Phone;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getTitle() {
            return Title;
        }

        public String getSummary() {
            return Summary;
        }

        public int getID() {
            return ID;
        }

        public String getManager() {
            return Manager;
        }

        public String getPassword() {
            return Password;
        }
    }
}
