/*
 * Holds a survey-detail response as plain data: an outer object with msg, zip, code, levelState
 * and encrypt values plus a list of DataEntity records, each describing one survey and several
 * lists of JoinedUserEntity people. Every method is a bare getter or setter with no checks, copies
 * or derived values, so whatever a caller or mapper stores is returned unchanged, null included.
 * Because no field is final and nothing validates input, the object's consistency depends only on
 * what was last set. Several further nested types carry person or dictionary fields in the same
 * style.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.bean;

import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so every object reachable from an instance must also be Serializable;
 * DataEntity and JoinedUserEntity are, which lets the whole graph of the shown field types be
 * written with Java serialization as long as the unshown PublishSurveyModel beans held in its
 * lists allow it too.
 */
public class comSurveryDetailBean implements Serializable {

    private String msg;
    private int zip;
    private int code;
    private int levelState;
    /**
     * Has no initial value, so getData returns null until setData runs; callers that loop over it
     * without a null check would throw NullPointerException on an object that was never filled.
     */
    private List<DataEntity> data;
    private int encrypt;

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

    /**
     * Stores the caller's list reference as is, so later changes to that list are visible through
     * getData, and passing null clears it.
     */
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
     * Returns the stored list itself rather than a copy, so adding or removing records through the
     * result changes this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * Carries one survey record; its String fields start as "" and its two related-item lists
     * start empty, so a freshly built instance can be read without null checks on those fields,
     * while the five person lists start as null.
     */
    public static class DataEntity implements Serializable {

        private int RealState;
        private int SurveyID;
        /**
         * These "" defaults only hold until a setter runs; setEndTime(null), for example, replaces
         * the default with null, so code that reads these fields can still see null after an
         * explicit set.
         */
        private String EndTime = "";
        private int MaxUsers;
        private String OfflineAddress = "";
        private String StartTime = "";
        /**
         * A primitive boolean, so an instance that never had setIsNeedCheck called reports false
         * rather than an unknown state.
         */
        private boolean IsNeedCheck;
        private String Title = "";
        private int TotalUnRead;
        private String City = "";
        private String Province = "";
        private String Area = "";
        private String DetailShowTime = "";
        private int UserId;
        /**
         * All five person lists use the same JoinedUserEntity type, so one list's entries can be
         * moved into another without conversion; none of them has a default, so each getter
         * returns null until its setter is called.
         */
        private List<JoinedUserEntity> DenyPerson;
        private List<JoinedUserEntity> JoinedUser;
        private List<JoinedUserEntity> JoinPerson;
        private List<JoinedUserEntity> CanceledJoinUser;
        private List<JoinedUserEntity> JoinRequestUser;
        private int GroupId;
        private String MainSpeaker="";
        /**
         * Starts as an empty ArrayList so getRelatePeoples returns a usable list on a new
         * instance; setRelatePeoples replaces that list instead of adding to it.
         */
        private List<PublishSurveyModel.RelatePeoplesBean> RelatePeoples=new ArrayList<>();
        private String Summary="";
        /**
         * Same pattern as RelatePeoples: a fresh empty list per instance, so two DataEntity
         * objects never share this default list.
         */
        private List<PublishSurveyModel.RelateClassesBean> RelateClasses=new ArrayList<>();

        /**
         * Returns the stored list reference, not a copy, so a caller that sorts or edits it
         * changes the list held here.
         */
        public List<JoinedUserEntity> getDenyPerson() {
            return DenyPerson;
        }

        public void setDenyPerson(List<JoinedUserEntity> denyPerson) {
            DenyPerson = denyPerson;
        }

        public int getGroupId() {
            return GroupId;
        }

        public void setGroupId(int groupId) {
            GroupId = groupId;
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

        public void setJoinPerson(List<JoinedUserEntity> JoinPerson) {
            this.JoinPerson = JoinPerson;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        /**
         * Takes and stores a primitive, so it cannot be cleared back to an unset state; false is
         * the only resting value.
         */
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

        public void setJoinRequestUser(List<JoinedUserEntity> JoinRequestUser) {
            this.JoinRequestUser = JoinRequestUser;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public void setDetailShowTime(String DetailShowTime) {
            this.DetailShowTime = DetailShowTime;
        }

        public void setCanceledJoinUser(List<JoinedUserEntity> CanceledJoinUser) {
            this.CanceledJoinUser = CanceledJoinUser;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setMainSpeaker(String MainSpeaker) {
            this.MainSpeaker = MainSpeaker;
        }

        /**
         * Replaces the default empty list with the argument, so passing null makes
         * getRelatePeoples return null from then on.
         */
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

        public List<JoinedUserEntity> getJoinedUser() {
            return JoinedUser;
        }

        public String getOfflineAddress() {
            return OfflineAddress;
        }

        public List<JoinedUserEntity> getJoinPerson() {
            return JoinPerson;
        }

        public String getStartTime() {
            return StartTime;
        }

        /**
         * The accessor is named isIsNeedCheck because the field is IsNeedCheck and boolean getters
         * use the is prefix; tools that derive property names from accessors see a property called
         * IsNeedCheck.
         */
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

        public List<JoinedUserEntity> getJoinRequestUser() {
            return JoinRequestUser;
        }

        public String getArea() {
            return Area;
        }

        public String getDetailShowTime() {
            return DetailShowTime;
        }

        public List<JoinedUserEntity> getCanceledJoinUser() {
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
         * Implements Serializable, which DataEntity needs because its five person lists hold this
         * type; Position and BelongUnitName start as "", but Name and Mobile start as null, so
         * only the first two are safe to read without a null check on a new instance.
         */
        public static class JoinedUserEntity implements Serializable {

            /**
             * Held as a long, while DataEntity's UserId is an int, so comparing the two widens
             * UserId to long and values beyond the int range cannot round-trip into UserId.
             */
            private long ID;
            private String Position="";
            private String Name;
            private String Mobile;
            /**
             * Defaults to false, so a person added without a call to setIsRead counts as not read.
             */
            private boolean IsRead;
            private String BelongUnitName="";

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setPosition(String Position) {
                this.Position = Position;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setBelongUnitName(String BelongUnitName) {
                this.BelongUnitName = BelongUnitName;
            }

            public long getID() {
                return ID;
            }

            public String getPosition() {
                return Position;
            }

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getBelongUnitName() {
                return BelongUnitName;
            }
        }

        /**
         * Holds only ID, Name, Mobile and IsRead, with every String starting as null; it does not
         * implement Serializable, so an instance reachable from a serialized object would make
         * Java serialization throw NotSerializableException.
         */
        public static class JoinPersonEntity {

            private long ID;
            private String Name;
            private String Mobile;
            private boolean IsRead;

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public long getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }
        }

        /**
         * Has the same six fields as JoinedUserEntity, but Position and BelongUnitName start as
         * null instead of "" and the class is not Serializable, so values cannot be assumed
         * interchangeable with JoinedUserEntity on a fresh instance.
         */
        public static class CanceledJoinUserEntity {

            private long ID;
            private String Position;
            private String Name;
            private String Mobile;
            private boolean IsRead;
            private String BelongUnitName;

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setPosition(String Position) {
                this.Position = Position;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setBelongUnitName(String BelongUnitName) {
                this.BelongUnitName = BelongUnitName;
            }

            public long getID() {
                return ID;
            }

            public String getPosition() {
                return Position;
            }

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getBelongUnitName() {
                return BelongUnitName;
            }
        }

        /**
         * Field-for-field the same as CanceledJoinUserEntity: six fields, all Strings null until
         * set, and no Serializable interface.
         */
        public static class JoinRequestUserEntity {

            private long ID;
            private String Position;
            private String Name;
            private String Mobile;
            private boolean IsRead;
            private String BelongUnitName;

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setPosition(String Position) {
                this.Position = Position;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public void setBelongUnitName(String BelongUnitName) {
                this.BelongUnitName = BelongUnitName;
            }

            public long getID() {
                return ID;
            }

            public String getPosition() {
                return Position;
            }

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }

            public String getBelongUnitName() {
                return BelongUnitName;
            }
        }
        /**
         * Same four fields as JoinPersonEntity, all Strings null until set and without
         * Serializable; it is a separate type from the PublishSurveyModel.RelatePeoplesBean that
         * DataEntity's RelatePeoples list holds.
         */
        public static class RelatePeoplesEntity {

            private long ID;
            private String Name;
            private String Mobile;
            private boolean IsRead;

            public void setID(long ID) {
                this.ID = ID;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setIsRead(boolean IsRead) {
                this.IsRead = IsRead;
            }

            public long getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public boolean isIsRead() {
                return IsRead;
            }
        }
        /**
         * Describes a dictionary entry by id, name, value and dictionary name; it is a separate
         * type from the PublishSurveyModel.RelateClassesBean that DataEntity's RelateClasses list
         * holds, and it is not Serializable.
         */
        public static class RelateClassesEntity {

            /**
             * Stored as an int while ID below is a long, so the two identifiers have different
             * ranges; DictMemberID wraps past 2147483647 where ID does not.
             */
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

            /**
             * Returns 0 when setDictMemberID was never called, since int fields default to zero
             * and nothing else initialises this one.
             */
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
    }
}
