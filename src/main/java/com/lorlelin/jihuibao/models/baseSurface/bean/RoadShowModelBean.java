/*
 * Serializable road show record that gathers its own details together with the people, units,
 * other road shows, surveys and essences linked to it, plus the owner unit and a creator. The
 * constructor fills every text field with an empty string and every list and nested object with a
 * new instance, so their getters return non-null values until a setter passes null. The Integer
 * fields stay null unless set, except ViewTimesDisplay, which starts at 0. List getters return the
 * stored list itself, so adding to it changes this bean, and list setters keep the caller's list
 * rather than a copy.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import com.lorlelin.jihuibao.models.home.bean.EssencesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoadShowModelBean implements Serializable {
	/**
	 * 路演 bean
	 */
	private static final long serialVersionUID = 1L;
	private Integer RoadShowID;
	private String Title;
	private String BookShowTime;
	private String Cover;
	private String Summary;
	private Integer Way;
	private Integer RealState;
	private boolean IsEverJoined;
	/**
	 * Not null after construction, but setBelongUnit can replace it, including with null.
	 */
	private com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowBelongUnitModelBean BelongUnit;
	private String RoadshowClassify;                   //路演分类
	private String OfflineAddress;                     //线下路演所在位置
	private List<RelatedUserModelBean> UserList;       //相关人员
	private List<RelatedUnitModelBean> RelateUnits;    //相关联的公司
	/**
	 * Holds RelateRoadShowBean items from the add bean package; its getter and setter expose this
	 * same list.
	 */
	private List<com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean> RelateRoadShows;
	private List<RelatedSurveyModelBean> RelateSurveys;
	private Integer AppointmentCount;
	private Integer TakePartInCount;
	private String RoadShowHost;
	private String ViewPoint;
	private String RecordNumber;
	private String AdminKey;
	private String GuestKey;
	private String UserKey;
	private String LiveNumber;
	private boolean IsWaitingReply;
	private RoadShowCreatorModelBean Creator;
	private Integer CurrentUserAttendWay;// 当前用户参与路演的方式
	private boolean EnableHandsUp;

	/**
	 * Only a getter exists, so callers fill this list through getRelateEssences, which returns the
	 * list created in the constructor.
	 */
	private List<EssencesBean> RelateEssences;
	/**
	 * The four right flags start false and change only through their setters.
	 */
	private boolean OnlineRight;
	private boolean OfflineRight;
	private boolean LiveRight;
	private boolean ReplayRight;
	private Integer GroupId;
	private boolean HasPPT;

	/**
	 * Not static, so each creator holds a hidden reference to the RoadShowModelBean that made it,
	 * and a new instance needs an enclosing bean, as in the constructor. Serializing a creator
	 * therefore also writes that enclosing bean.
	 */
	public class RoadShowCreatorModelBean implements Serializable{
		/**
		 * Starts at 0, while the String fields below have no default and are null until set,
		 * unlike the outer bean's strings.
		 */
		private Integer UserId = 0;
		private  String TrueName;                          //创建者的名字
		private  String BelongUnitChiNameAbbr;             //组织者（OrganizationName）公司/机构名称
		private  String Position;                          //创建者的职位
		private  String BelongUnitIndustry;  			   //行业名称
		/**
		 * Kept as text rather than boolean, so callers compare the string value.
		 */
		private String IsFriend;						   //是否是我好友
		private String HeaderImage;                             //头像

		public Integer getUserId() {
			return UserId;
		}
		public void setUserId(Integer userId) {
			UserId = userId;
		}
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
		public String getIsFriend() {
			return IsFriend;
		}
		public void setIsFriend(String isFriend) {
			IsFriend = isFriend;
		}
		public String getHeaderImage() {
			return HeaderImage;
		}
		public void setHeaderImage(String headerImage) {
			HeaderImage = headerImage;
		}
	}

	public RoadShowCreatorModelBean getCreator() {
		return Creator;
	}

	public void setCreator(RoadShowCreatorModelBean creator) {
		Creator = creator;
	}

	public Integer getCurrentUserAttendWay() {
		return CurrentUserAttendWay;
	}

	public void setCurrentUserAttendWay(Integer currentUserAttendWay) {
		CurrentUserAttendWay = currentUserAttendWay;
	}

	public boolean isEnableHandsUp() {
		return EnableHandsUp;
	}

	public void setEnableHandsUp(boolean enableHandsUp) {
		EnableHandsUp = enableHandsUp;
	}

	/**
	 * Every assignment here gives a non-null start value, so callers can read these fields of a
	 * fresh bean without null checks.
	 */
	public RoadShowModelBean() {
		Title = "";
		BookShowTime = "";
		Cover = "";
		Summary = "";
		BelongUnit = new com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowBelongUnitModelBean();
		// Created as an inner instance of this bean, so the creator is bound to it.
		Creator = new RoadShowCreatorModelBean();
		RoadshowClassify = "";
		OfflineAddress = "";
		UserList = new ArrayList<RelatedUserModelBean>();
		RelateUnits = new ArrayList<RelatedUnitModelBean>();
		RelateRoadShows = new ArrayList<com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean>();
		RelateSurveys = new ArrayList<RelatedSurveyModelBean>();
		RoadShowHost = "";
		ViewPoint = "";
		RecordNumber = "";
		AdminKey = "";
		GuestKey = "";
		UserKey = "";
		LiveNumber = "";
		// True here, unlike the false default of the boolean fields that the constructor leaves
		// alone.
		IsWaitingReply = true;
		RelateEssences = new ArrayList<>();
		// Explicitly false, which matches the boolean default.
		HasPPT = false;
		// ViewTimesDisplay is declared below the constructor; its position does not matter, and
		// since it has no initializer of its own, the 0 set here stays.
		ViewTimesDisplay = 0;
	}

	public Integer getViewTimesDisplay() {
		return ViewTimesDisplay;
	}

	private Integer ViewTimesDisplay;

	/**
	 * Returns the live list; with no setter, this is the only way to change its contents.
	 */
	public List<EssencesBean> getRelateEssences() {
		return RelateEssences;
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

	public Integer getGroupId() {
		return GroupId;
	}

	public void setGroupId(Integer groupId) {
		GroupId = groupId;
	}

	/**
	 * Named from the field IsWaitingReply, so bean introspection sees the property as
	 * isWaitingReply.
	 */
	public boolean isIsWaitingReply() {
		return IsWaitingReply;
	}

	public void setIsWaitingReply(boolean isWaitingReply) {
		IsWaitingReply = isWaitingReply;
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

	public Integer getRealState() {
		return RealState;
	}

	public void setRealState(Integer realState) {
		RealState = realState;
	}

	public String getViewPoint() {
		return ViewPoint;
	}

	public void setViewPoint(String viewPoint) {
		ViewPoint = viewPoint;
	}

	/**
	 * May be null, because the constructor sets no count; unboxing it to int before a value is set
	 * throws NullPointerException.
	 */
	public Integer getAppointmentCount() {
		return AppointmentCount;
	}

	public List<com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean> getRelateRoadShows() {
		return RelateRoadShows;
	}

	public void setRelateRoadShows(List<com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean> relateRoadShows) {
		RelateRoadShows = relateRoadShows;
	}

	public Integer getRoadShowID() {
		return RoadShowID;
	}

	public void setRoadShowID(Integer roadShowID) {
		RoadShowID = roadShowID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getBookShowTime() {
		return BookShowTime;
	}

	public void setBookShowTime(String bookShowTime) {
		BookShowTime = bookShowTime;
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

	public boolean isIsEverJoined() {
		return IsEverJoined;
	}

	public void setIsEverJoined(boolean isEverJoined) {
		IsEverJoined = isEverJoined;
	}

	public com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowBelongUnitModelBean getBelongUnit() {
		return BelongUnit;
	}

	public void setBelongUnit(com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowBelongUnitModelBean belongUnit) {
		BelongUnit = belongUnit;
	}

	public String getRoadshowClassify() {
		return RoadshowClassify;
	}

	public void setRoadshowClassify(String roadshowClassify) {
		RoadshowClassify = roadshowClassify;
	}

	public String getOfflineAddress() {
		return OfflineAddress;
	}

	public void setOfflineAddress(String offlineAddress) {
		OfflineAddress = offlineAddress;
	}

	public Integer getWay() {
		return Way;
	}

	public void setWay(Integer way) {
		Way = way;
	}

	/**
	 * Returns the stored list, not a copy; after setUserList(null) it returns null.
	 */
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

	public List<RelatedSurveyModelBean> getRelateSurveys() {
		return RelateSurveys;
	}

	public void setRelateSurveys(List<RelatedSurveyModelBean> relateSurveys) {
		RelateSurveys = relateSurveys;
	}

	public void setAppointmentCount(Integer appointmentCount) {
		AppointmentCount = appointmentCount;
	}

	public Integer getTakePartInCount() {
		return TakePartInCount;
	}

	public void setTakePartInCount(Integer takePartInCount) {
		TakePartInCount = takePartInCount;
	}

	public String getRoadShowHost() {
		return RoadShowHost;
	}

	public void setRoadShowHost(String roadShowHost) {
		RoadShowHost = roadShowHost;
	}

	/**
	 * HasPPT has only this getter; it stays false from the constructor unless the field is written
	 * directly, and the method name spells ppt in lower case.
	 */
	public boolean isHasppt() {
		return HasPPT;
	}
}
