/*
 * Carries a page of ListEntity rows together with an int named more, with accessors only. The list
 * is null until setList runs, while each row's strings start as empty strings and ID as 0.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

public class ShouYePhoneMeettingBean implements Serializable {
    /**
     * Defaults to 0; nothing in this class reads or interprets it.
     */
    private int more;
    private List<ListEntity> list;

    public void setMore(int more) {
        this.more = more;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getMore() {
        return more;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested and Serializable so each row can be serialized along with the bean.
     */
    public static class ListEntity implements Serializable {
        private String Phone="";
        private String StartTime="";
        private String Title="";
        private String Summary="";
        private int ID;
        private String Manager="";
        /**
         * An ordinary String field, stored and returned as given and included whenever the row is
         * serialized.
         */
        private String Password="";
        /**
         * ActivityTime and StartTime are independent strings; neither is derived from the other.
         */
        private String ActivityTime="";

        public String getActivityTime() {
            return ActivityTime;
        }

        /**
         * Assigns without this. because the parameter name differs from the field only by case.
         */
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
