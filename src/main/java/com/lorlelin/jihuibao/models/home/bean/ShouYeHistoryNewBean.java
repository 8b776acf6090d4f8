/*
 * Wraps a list of DataEntity rows, each carrying several strings and int identifiers, with
 * accessors only. The list has no initializer and is null until setData runs. Each row's string
 * fields start as empty strings, so string getters return "" for unset values unless a setter
 * stored null.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

public class ShouYeHistoryNewBean implements Serializable {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested so rows can be created and serialized without an enclosing bean; its ints
     * default to 0.
     */
    public static class DataEntity implements Serializable {
        private String Classify="";
        private int State;
        private int ActivityId;
        private int ActivityType;
        /**
         * ShowActivityType is a separate field from ActivityType; nothing here derives one from
         * the other.
         */
        private int ShowActivityType;
        private String Title="";
        private String UnitName="";
        private String TimeOrAddress="";
        private String Speaker="";
        private String Cover="";

        public int getShowActivityType() {
            return ShowActivityType;
        }

        /**
         * The parameter name differs from the field only by case, so assigning without this. still
         * reaches the field.
         */
        public void setShowActivityType(int showActivityType) {
            ShowActivityType = showActivityType;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String cover) {
            Cover = cover;
        }

        /**
         * Passing null here replaces the empty-string default, and getClassify then returns null.
         */
        public void setClassify(String Classify) {
            this.Classify = Classify;
        }

        public void setState(int State) {
            this.State = State;
        }

        public void setActivityId(int ActivityId) {
            this.ActivityId = ActivityId;
        }

        public void setActivityType(int ActivityType) {
            this.ActivityType = ActivityType;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public void setTimeOrAddress(String TimeOrAddress) {
            this.TimeOrAddress = TimeOrAddress;
        }

        public void setSpeaker(String Speaker) {
            this.Speaker = Speaker;
        }

        public String getClassify() {
            return Classify;
        }

        public int getState() {
            return State;
        }

        public int getActivityId() {
            return ActivityId;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public String getTitle() {
            return Title;
        }

        public String getUnitName() {
            return UnitName;
        }

        public String getTimeOrAddress() {
            return TimeOrAddress;
        }

        public String getSpeaker() {
            return Speaker;
        }
    }

}
