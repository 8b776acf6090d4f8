/*
 * Holds a survey list response: a few envelope values around a list of DataEntity records, each
 * carrying one survey's details and several lists of people tied to it. Every class is a plain
 * holder with matching getters and setters and no checks. Setters store the given reference and
 * getters hand back the same object, so a list obtained from a getter is the bean's own list.
 * Unset numbers read as 0, unset booleans as false, and unset strings and lists as null. The three
 * user entity types carry the same six person fields as TempBean, without its type.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.bean;

import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyModel;

import java.io.Serializable;
import java.util.List;

public class ComSurveyBean implements Serializable{

    /**
     * The envelope values are stored as given and this class attaches no meaning to any of them;
     * the ints stay 0 until set.
     */
    private String msg;
    private int code;
    private int zip;
    private int encrypt;
    private int levelState;
    /**
     * Null until setData is called, and getData passes a null straight through to its callers.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getMsg() {
        return msg;
    }

    public int getZip() {
        return zip;
    }

    public int getCode() {
        return code;
    }

    public int getLevelState() {
        return levelState;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this bean.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * One survey record. Its ids are ints, while the person ids in the nested entities are longs.
     */
    public static class DataEntity {

        private int SurveyID;
        private String Title;
        private String Summary;
        /**
         * Start, end and display times are kept as raw strings; nothing here parses them or checks
         * their format.
         */
        private String StartTime;
        private String EndTime;
        private String MainSpeaker;
        private int UserId;
        /**
         * Read through isIsNeedCheck(), the boolean accessor form applied to a field whose name
         * already starts with Is.
         */
        private boolean IsNeedCheck;
        private int RealState;
        private int MaxUsers;
        private String OfflineAddress;
        private String Province;
        private String City;
        private String Area;
        /**
         * Joined, requested and cancelled people are kept in separate lists of separate types, and
         * each list may be null on its own.
         */
        private List<JoinedUserEntity> JoinedUser;
        private List<JoinRequestUserEntity> JoinRequestUser;
        private List<CanceledJoinUserEntity> CanceledJoinUser;
        /**
         * These two lists hold element types declared in PublishSurveyModel rather than the nested
         * classes of this file.
         */
        private List<PublishSurveyModel.RelatePeoplesBean> RelatePeoples;
        private List<PublishSurveyModel.RelateClassesBean> RelateClasses;
        private List<JoinPersonEntity> JoinPerson;
        /**
         * A stored count, not computed from the IsRead flags of the people lists.
         */
        private int TotalUnRead;

        /**
         * Defaults to false, like the other booleans, until a setter is called.
         */
        private boolean HadInviteSomeone;
        private String DetailShowTime;

        public boolean isHadInviteSomeone() {
            return HadInviteSomeone;
        }

        public void setHadInviteSomeone(boolean hadInviteSomeone) {
            HadInviteSomeone = hadInviteSomeone;
        }

        public void setRealState(int RealState) {
            this.RealState = RealState;
        }

        public void setSurveyID(int SurveyID) {
            this.SurveyID = SurveyID;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setMaxUsers(int MaxUsers) {
            this.MaxUsers = MaxUsers;
        }

        public void setJoinedUser(List<JoinedUserEntity> JoinedUser) {
            this.JoinedUser = JoinedUser;
        }

        public void setOfflineAddress(String OfflineAddress) {
            this.OfflineAddress = OfflineAddress;
        }

        public void setJoinPerson(List<JoinPersonEntity> JoinPerson) {
            this.JoinPerson = JoinPerson;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setIsNeedCheck(boolean IsNeedCheck) {
            this.IsNeedCheck = IsNeedCheck;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setTotalUnRead(int TotalUnRead) {
            this.TotalUnRead = TotalUnRead;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public void setJoinRequestUser(List<JoinRequestUserEntity> JoinRequestUser) {
            this.JoinRequestUser = JoinRequestUser;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public void setDetailShowTime(String DetailShowTime) {
            this.DetailShowTime = DetailShowTime;
        }

        public void setCanceledJoinUser(List<CanceledJoinUserEntity> CanceledJoinUser) {
            this.CanceledJoinUser = CanceledJoinUser;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setMainSpeaker(String MainSpeaker) {
            this.MainSpeaker = MainSpeaker;
        }

        public void setRelatePeoples(List<PublishSurveyModel.RelatePeoplesBean> RelatePeoples) {
            this.RelatePeoples = RelatePeoples;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public void setRelateClasses(List<PublishSurveyModel.RelateClassesBean> RelateClasses) {
            this.RelateClasses = RelateClasses;
        }

        public int getRealState() {
            return RealState;
        }

        public int getSurveyID() {
            return SurveyID;
        }

        public String getEndTime() {
            return EndTime;
        }

        public int getMaxUsers() {
            return MaxUsers;
        }

        /**
         * Returns the record's own list; a caller that edits it edits this record.
         */
        public List<JoinedUserEntity> getJoinedUser() {
            return JoinedUser;
        }

        public String getOfflineAddress() {
            return OfflineAddress;
        }

        public List<JoinPersonEntity> getJoinPerson() {
            return JoinPerson;
        }

        public String getStartTime() {
            return StartTime;
        }

        public boolean isIsNeedCheck() {
            return IsNeedCheck;
        }

        public String getTitle() {
            return Title;
        }

        public int getTotalUnRead() {
            return TotalUnRead;
        }

        public String getCity() {
            return City;
        }

        public String getProvince() {
            return Province;
        }

        public List<JoinRequestUserEntity> getJoinRequestUser() {
            return JoinRequestUser;
        }

        public String getArea() {
            return Area;
        }

        public String getDetailShowTime() {
            return DetailShowTime;
        }

        public List<CanceledJoinUserEntity> getCanceledJoinUser() {
            return CanceledJoinUser;
        }

        public int getUserId() {
            return UserId;
        }

        public String getMainSpeaker() {
            return MainSpeaker;
        }

        public List<PublishSurveyModel.RelatePeoplesBean> getRelatePeoples() {
            return RelatePeoples;
        }

        public String getSummary() {
            return Summary;
        }

        public List<PublishSurveyModel.RelateClassesBean> getRelateClasses() {
            return RelateClasses;
        }

        /**
         * One joined person, with the same six fields that TempBean holds beside its type.
         */
        public static class JoinedUserEntity {

            /**
             * A long here, while the survey's own ids are ints.
             */
            private long ID;
            private String Mobile;
            private boolean IsRead;
            private String Name;
            private String Position;
            private String BelongUnitName;

            public void setPosition(String Position) {
                this.Position = Position;
            }

            public void setBelongUnitName(String BelongUnitName) {
                this.BelongUnitName = BelongUnitName;
            }

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPosition() {
                return Position;
            }

            public String getBelongUnitName() {
                return BelongUnitName;
            }

            public long getID() {
                return ID;
            }

            public String getMobile() {
                return Mobile;
            }

            /**
             * The read flag uses the same isIsRead accessor name that the adapter calls on
             * TempBean.
             */
            public boolean isIsRead() {
                return IsRead;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * Same fields as JoinedUserEntity but a separate type, so the two are not assignable to
         * each other and each list needs its own handling.
         */
        public static class JoinRequestUserEntity {

            private long ID;
            private String Mobile;
            private boolean IsRead;
            private String Name;
            private String Position;
            private String BelongUnitName;

            public void setPosition(String Position) {
                this.Position = Position;
            }

            public void setBelongUnitName(String BelongUnitName) {
                this.BelongUnitName = BelongUnitName;
            }

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPosition() {
                return Position;
            }

            public String getBelongUnitName() {
                return BelongUnitName;
            }

            public long getID() {
                return ID;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * A third copy of the same six-field person shape, kept as its own type for the cancelled
         * list.
         */
        public static class CanceledJoinUserEntity {

            private long ID;
            private String Mobile;
            private boolean IsRead;
            private String Name;
            private String Position;
            private String BelongUnitName;

            public void setPosition(String Position) {
                this.Position = Position;
            }

            public void setBelongUnitName(String BelongUnitName) {
                this.BelongUnitName = BelongUnitName;
            }

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPosition() {
                return Position;
            }

            public String getBelongUnitName() {
                return BelongUnitName;
            }

            public long getID() {
                return ID;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * Holds one dictionary member: its int id, name and value, the dictionary name and a long
         * record ID. No field is checked or derived.
         */
        public static class RelateClassesEntity {

            private int DictMemberID;
            private String DictMemberName;
            private String DicName;
            private String DictMemberValue;
            private long ID;

            public void setDictMemberID(int DictMemberID) {
                this.DictMemberID = DictMemberID;
            }

            public void setDictMemberName(String DictMemberName) {
                this.DictMemberName = DictMemberName;
            }

            public void setDicName(String DicName) {
                this.DicName = DicName;
            }

            public void setDictMemberValue(String DictMemberValue) {
                this.DictMemberValue = DictMemberValue;
            }

            public void setID(long ID) {
                this.ID = ID;
            }

            public int getDictMemberID() {
                return DictMemberID;
            }

            public String getDictMemberName() {
                return DictMemberName;
            }

            public String getDicName() {
                return DicName;
            }

            public String getDictMemberValue() {
                return DictMemberValue;
            }

            public long getID() {
                return ID;
            }
        }

        /**
         * A lighter person record with only id, mobile, read flag and name; it has no position or
         * unit fields.
         */
        public static class JoinPersonEntity {

            private long ID;
            private String Mobile;
            private boolean IsRead;
            private String Name;

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public long getID() {
                return ID;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * Holds the same four fields as JoinPersonEntity, declared in a different order, which
         * does not change the accessors.
         */
        public static class RelatePeoplesEntity {

            private long ID;
            private String Name;
            private String Mobile;
            private boolean IsRead;

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public long getID() {
                return ID;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
