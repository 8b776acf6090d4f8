/*
 * Holds one meeting record as plain state: descriptive text, location, schedule, numeric state
 * codes, the current user's viewing and attendance rights, access keys, and lists of related
 * units, attendees, road shows, meetings and information items, plus a nested creator record.
 * Nothing here computes or validates anything. Each field is written by its setter and read back
 * by its getter, and toString renders part of the state as one line. Defaults matter to readers:
 * most strings and every list start non-null, while the boxed Integer fields and several strings
 * start null.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are Serializable, so writing one fails with NotSerializableException if any non-null
 * field holds an object whose type is not serializable, including the nested beans and list
 * elements.
 */
public class SurveyModelBean implements Serializable {
    /**
     * Java serialization compares this id on read and rejects a mismatch with
     * InvalidClassException, so leave it unchanged when the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
    private boolean IsFromPubUnit;//是否来自公开单位
    private boolean EnableHandsUp;//是否开启举手功能
    private boolean IsNeedCheck;//是否需要检票
    /**
     * GroupId and the other Integer fields below are boxed and start null, so code such as
     * bean.getState() == 1 unboxes and throws NullPointerException until a value has been set.
     */
    private Integer GroupId;//群组id
    private Integer MaxUsers;//允许参与人数
    /**
     * FullAddress, Province, City, Area, ExpectDate and OfflineAddress have no initializer and
     * stay null until set, unlike Title, Cover and the other strings that start as empty strings.
     */
    private String FullAddress;//详细地址
    private String Province;
    private String City;
    private String Area;
    private Integer ConveneNum;//参加召集会人数
    private Integer ConveneState;//参加召集会状态：1--未开始或未参加，2--已预约，3--进行中，4--已结束
    /**
     * The empty-string defaults let callers display or concatenate these fields without null
     * checks, as long as no setter is later passed null.
     */
    private String Title = "";
    private String Cover = "";
    private String Summary = "";
    private String ExpectDate;
    private String StartTime = "";
    private Integer RealState;//是否进行中  1未开始 3进行中 4结束
    private Integer SurveyID;
    private String RecordNumber = "";//录像号
    private String LiveNumber = "";//直播号
    private String AdminKey = "";//管理员key
    private String GuestKey = "";//游客key
    private String UserKey = "";//用户key
    /**
     * BelongUnit and Creator start as fresh empty objects, so getBelongUnit() and getCreator()
     * return non-null until a setter stores null.
     */
    private RelatedUnitModelBean BelongUnit = new RelatedUnitModelBean();//举办单位
    /**
     * Each list starts as an empty ArrayList. The getters return the live list, so adding to it
     * changes this bean, and the setters keep the caller's list itself rather than a copy.
     */
    private List<RelatedUserModelBean> UserList = new ArrayList<>();//与会人员
    private List<RelatedUnitModelBean> RelateUnits = new ArrayList<>();//参办单位
    private List<RelateRoadShowBean> RelateRoadShows = new ArrayList<>();//相关路演列表
    private List<RelatedSurveyModelBean> RelateSurveys = new ArrayList<>();//相关展期会
    private List<RelatedInformationModelBean> RelateInformations = new ArrayList<>();//相关资讯
    private Integer State;//0未预约，1预约会议，  2取消预约会议,3删除会议
    private boolean IsEverJoined;//用户是否参加过
    private String MainSpeaker = "";
    private String MainSpeakerLabel="";
    private boolean OnlineRight;//是否拥有在线观看权限
    private boolean OfflineRight;//是否拥有线下参会权限
    private boolean LiveRight;//是否拥有直播权限
    private boolean ReplayRight;//	是否拥有回放权限
    /**
     * IsWaitingReply starts true, so a bean that is never given a value reports that it is still
     * waiting for a reply, while HasPPT starts false.
     */
    private boolean HasPPT = false;//是否有ppt
    private boolean IsWaitingReply = true;
    private Integer Way;//0多点，1点对点
    private Integer ApprovalState;
    private Integer CurrentUserAttendWay;//用户参会方式:4--在线参会，5--线下参会，6--直播观看，7--回放观看

    /**
     * SurveyCreatorModelBean is a non-static inner class, so creating one needs an enclosing
     * instance, and this field initializer supplies it implicitly as this.
     */
    private SurveyCreatorModelBean Creator = new SurveyCreatorModelBean();
    private String OfflineAddress;
    /**
     * Starts at 0 rather than null, so unlike the other Integer fields its getter returns a number
     * on a fresh bean.
     */
    private Integer ViewTimesDisplay=0;

    public String getMainSpeakerLabel() {
        return MainSpeakerLabel;
    }

    public void setMainSpeakerLabel(String mainSpeakerLabel) {
        MainSpeakerLabel = mainSpeakerLabel;
    }

    public String getMainSpeaker() {
        return MainSpeaker;
    }

    public void setMainSpeaker(String mainSpeaker) {
        MainSpeaker = mainSpeaker;
    }

    public String getOfflineAddress() {
        return OfflineAddress;
    }

    public void setOfflineAddress(String offlineAddress) {
        OfflineAddress = offlineAddress;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public Integer getMaxUsers() {
        return MaxUsers;
    }

    public void setMaxUsers(Integer maxUsers) {
        MaxUsers = maxUsers;
    }

    /**
     * The accessors here drop the field's Is prefix (isNeedCheck, setNeedCheck), while
     * isIsWaitingReply and isIsEverJoined keep it. Callers must use each name exactly as declared.
     */
    public boolean isNeedCheck() {
        return IsNeedCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        IsNeedCheck = needCheck;
    }

    public boolean isFromPubUnit() {
        return IsFromPubUnit;
    }

    public void setFromPubUnit(boolean fromPubUnit) {
        IsFromPubUnit = fromPubUnit;
    }

    public boolean isEnableHandsUp() {
        return EnableHandsUp;
    }

    public void setEnableHandsUp(boolean enableHandsUp) {
        EnableHandsUp = enableHandsUp;
    }

    public Integer getCurrentUserAttendWay() {
        return CurrentUserAttendWay;
    }

    public void setCurrentUserAttendWay(Integer currentUserAttendWay) {
        CurrentUserAttendWay = currentUserAttendWay;
    }

    public Integer getViewTimesDisplay() {
        return ViewTimesDisplay;
    }


    public boolean isOnlineRight() {
        return OnlineRight;
    }

    public void setOnlineRight(boolean onlineRight) {
        OnlineRight = onlineRight;
    }

    public boolean isOfflineRight() {
        return OfflineRight;
    }

    public void setOfflineRight(boolean offlineRight) {
        OfflineRight = offlineRight;
    }

    public boolean isLiveRight() {
        return LiveRight;
    }

    public void setLiveRight(boolean liveRight) {
        LiveRight = liveRight;
    }

    public boolean isReplayRight() {
        return ReplayRight;
    }

    public void setReplayRight(boolean replayRight) {
        ReplayRight = replayRight;
    }

    public Integer getWay() {
        return Way;
    }

    public void setWay(Integer way) {
        Way = way;
    }

    public SurveyCreatorModelBean getCreator() {
        return Creator;
    }

    public void setCreator(SurveyCreatorModelBean creator) {
        Creator = creator;
    }

    public Integer getGroupId() {
        return GroupId;
    }

    public void setGroupId(Integer groupId) {
        GroupId = groupId;
    }

    public boolean isIsWaitingReply() {
        return IsWaitingReply;
    }

    /**
     * Takes a primitive, so IsWaitingReply can never become null.
     */
    public void setIsWaitingReply(boolean waitingReply) {
        this.IsWaitingReply = waitingReply;
    }

    public String getRecordNumber() {
        return RecordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        RecordNumber = recordNumber;
    }

    public String getLiveNumber() {
        return LiveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        LiveNumber = liveNumber;
    }

    public String getAdminKey() {
        return AdminKey;
    }

    public void setAdminKey(String adminKey) {
        AdminKey = adminKey;
    }

    public String getGuestKey() {
        return GuestKey;
    }

    public void setGuestKey(String guestKey) {
        GuestKey = guestKey;
    }

    public String getUserKey() {
        return UserKey;
    }

    public void setUserKey(String userKey) {
        UserKey = userKey;
    }

    public Integer getSurveyID() {
        return SurveyID;
    }

    public void setSurveyID(Integer surveyID) {
        SurveyID = surveyID;
    }

    public Integer getRealState() {
        return RealState;
    }

    public void setRealState(Integer realState) {
        RealState = realState;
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

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getExpectDate() {
        return ExpectDate;
    }

    public void setExpectDate(String expectDate) {
        ExpectDate = expectDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public Integer getApprovalState() {
        return ApprovalState;
    }

    public void setApprovalState(Integer approvalState) {
        ApprovalState = approvalState;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer state) {
        State = state;
    }

    public Integer getConveneNum() {
        return ConveneNum;
    }

    public void setConveneNum(Integer conveneNum) {
        ConveneNum = conveneNum;
    }

    public Integer getConveneState() {
        return ConveneState;
    }

    public void setConveneState(Integer conveneState) {
        ConveneState = conveneState;
    }

    public boolean isIsEverJoined() {
        return IsEverJoined;
    }

    public void setIsEverJoined(boolean isEverJoined) {
        IsEverJoined = isEverJoined;
    }

    public RelatedUnitModelBean getBelongUnit() {
        return BelongUnit;
    }

    /**
     * Accepts null, and after that getBelongUnit() returns null instead of the default empty unit.
     */
    public void setBelongUnit(RelatedUnitModelBean belongUnit) {
        BelongUnit = belongUnit;
    }

    public List<RelatedUserModelBean> getUserList() {
        return UserList;
    }

    public void setUserList(List<RelatedUserModelBean> userList) {
        UserList = userList;
    }

    public List<RelatedUnitModelBean> getRelateUnits() {
        return RelateUnits;
    }

    public void setRelateUnits(List<RelatedUnitModelBean> relateUnits) {
        RelateUnits = relateUnits;
    }

    public List<RelateRoadShowBean> getRelateRoadShows() {
        return RelateRoadShows;
    }

    public void setRelateRoadShows(List<RelateRoadShowBean> relateRoadShows) {
        RelateRoadShows = relateRoadShows;
    }

    public List<RelatedSurveyModelBean> getRelateSurveys() {
        return RelateSurveys;
    }

    public void setRelateSurveys(List<RelatedSurveyModelBean> relateSurveys) {
        RelateSurveys = relateSurveys;
    }

    public List<RelatedInformationModelBean> getRelateInformations() {
        return RelateInformations;
    }

    public void setRelateInformations(List<RelatedInformationModelBean> relateInformations) {
        RelateInformations = relateInformations;
    }

    /**
     * Reads HasPPT, which is false on a fresh bean. Note that the method name spells it isHasppt.
     */
    public boolean isHasppt() {
        return HasPPT;
    }
    //内部类，创建人信息
    public class SurveyCreatorModelBean implements Serializable{
        /**
         * As a non-static inner class, each creator holds a hidden reference to its enclosing
         * SurveyModelBean, and Java serialization writes that outer bean along with the creator's
         * own fields. The string fields start empty and IsFriend starts false.
         */
        private String TrueName = "";
        private String BelongUnitChiNameAbbr = "";
        private String Position = "";
        private String BelongUnitIndustry = "";
        private boolean IsFriend;
        private String HeaderImage = "";// 头像地址
        /**
         * Boxed like the outer Integer fields, so it is null until set.
         */
        private Integer UserId;

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String trueName) {
            TrueName = trueName;
        }

        public String getBelongUnitChiNameAbbr() {
            return BelongUnitChiNameAbbr;
        }

        public void setBelongUnitChiNameAbbr(String belongUnitChiNameAbbr) {
            BelongUnitChiNameAbbr = belongUnitChiNameAbbr;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getBelongUnitIndustry() {
            return BelongUnitIndustry;
        }

        public void setBelongUnitIndustry(String belongUnitIndustry) {
            BelongUnitIndustry = belongUnitIndustry;
        }

        public boolean isIsFriend() {
            return IsFriend;
        }

        public void setIsFriend(boolean isFriend) {
            IsFriend = isFriend;
        }

        public String getHeaderImage() {
            return HeaderImage;
        }

        public void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public Integer getUserId() {
            return UserId;
        }

        public void setUserId(Integer userId) {
            UserId = userId;
        }
    }

	/**
	 * Builds a bracketed key=value summary in which nested beans and lists are rendered through
	 * their own toString. The address, rights, speaker, creator, way and view-count fields are not
	 * included.
	 */
	@Override
	public String toString() {
		// For example, a fresh bean prints SurveyID=null, Title= with nothing after it, and
		// UserList=[] because the string fields start empty and the lists start as empty
		// ArrayLists.
		return "SurveyModelBean [SurveyID=" + SurveyID + ", Title=" + Title
				+ ", Cover=" + Cover + ", Summary=" + Summary + ", ExpectDate="
				+ ExpectDate + ", StartTime=" + StartTime + ", ApprovalState="
				+ ApprovalState + ", State=" + State + ", ConveneNum="
				+ ConveneNum + ", ConveneState=" + ConveneState
				+ ", IsEverJoined=" + IsEverJoined + ", RealState=" + RealState
				+ ", BelongUnit=" + BelongUnit + ", UserList=" + UserList
				+ ", RelateUnits=" + RelateUnits + ", RelateRoadShows="
				+ RelateRoadShows + ", RelateSurveys=" + RelateSurveys
				+ ", RelateInformations=" + RelateInformations
				+ ", RecordNumber=" + RecordNumber + ", AdminKey=" + AdminKey
				+ ", GuestKey=" + GuestKey + ", UserKey=" + UserKey
				+ ", LiveNumber=" + LiveNumber + ", IsWaitingReply="
				+ IsWaitingReply + ", GroupId=" + GroupId + "]";
	}
	
	
}
