/*
 * Wraps a single phone-meeting record in its data field. The record has the same eight fields as
 * the entry in PhoneMeettingActivityBean and adds Units, Lines, Room, WxUrl, OneKeyCall and an
 * IsEverJoined flag. Its string fields all start empty, and its boolean and int start at false and
 * 0. Every member is a plain getter or setter, with no checks and no derived values.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;

public class PhoneMeettingDetailBean implements Serializable {

    /**
     * Null until setData runs. This bean holds one record, unlike the list held by the activity
     * bean.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Shares the eight fields of the activity list entry but is an unrelated type, so moving
     * values from one to the other means copying them field by field.
     */
    public static class DataEntity {
        private String Phone="";
        private String StartTime="";
        private String Title="";
        private String Summary="";
        private int ID;
        private String Manager="";
        /**
         * IsEverJoined has two accessor pairs: isEverJoined/setEverJoined and
         * isIsEverJoined/setIsEverJoined. All four read or write this one field, so a value stored
         * through either setter is seen by both getters.
         */
        private boolean IsEverJoined;
        private String Units="";
        private String Lines="";
        private String Password="";
        private String ActivityTime="";
        private String WxUrl="";
        private String Room="";
        private String OneKeyCall="";

        public String getRoom() {
            return Room;
        }

        public void setRoom(String room) {
            Room = room;
        }

        public String getOneKeyCall() {
            return OneKeyCall;
        }

        public void setOneKeyCall(String oneKeyCall) {
            OneKeyCall = oneKeyCall;
        }

        public String getWxUrl() {
            return WxUrl;
        }

        public void setWxUrl(String wxUrl) {
            WxUrl = wxUrl;
        }

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String activityTime) {
            ActivityTime = activityTime;
        }

        public boolean isEverJoined() {
            return IsEverJoined;
        }

        public void setEverJoined(boolean everJoined) {
            IsEverJoined = everJoined;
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

        /**
         * Has the same effect as setEverJoined. If the field is renamed, update both pairs so they
         * stay in step.
         */
        public void setIsEverJoined(boolean IsEverJoined) {
            this.IsEverJoined = IsEverJoined;
        }

        public void setUnits(String Units) {
            this.Units = Units;
        }

        public void setLines(String Lines) {
            this.Lines = Lines;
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

        public boolean isIsEverJoined() {
            return IsEverJoined;
        }

        public String getUnits() {
            return Units;
        }

        public String getLines() {
            return Lines;
        }

        public String getPassword() {
            return Password;
        }
    }
}
