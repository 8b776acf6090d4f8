/*
 * Models a Gson-parsed response envelope with msg, zip, code and encrypt scalars and a data list
 * of DataAdInfo entries. Each entry holds activity fields plus two nested objects:
 * BelongUnitAdInfo for the owning unit and CreatorAdInfo for the creating user. Every field is
 * bound by @SerializedName to a key equal to its own name, and Gson sets fields directly, so
 * accessor names and field order do not affect parsing. When a key is absent, int and boolean
 * fields stay 0 or false while String, Integer and object fields stay null, so readers must
 * null-check the latter.
 */
package com.lorlelin.jihuibao.models.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JiGouJiaoLiuFragmentBean {
	@SerializedName("msg")
	private String msg ;

	@SerializedName("zip")
	private int zip;

	/**
	 * code, zip and encrypt are plain ints; this class gives their values no meaning and checks
	 * none of them, so callers interpret them.
	 */
	@SerializedName("code")
	private int code;

	/**
	 * Null when the response has no data key; getData returns that null rather than an empty list.
	 */
	@SerializedName("data")
	private List<DataAdInfo> data;

	@SerializedName("encrypt")
	private int encrypt;

	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return msg;
	}
	public void setZip(int zip){
		this.zip = zip;
	}
	public int getZip(){
		return zip;
	}
	public void setCode(int code){
		this.code = code;
	}
	public int getCode(){
		return code;
	}
	public void setData(List<DataAdInfo> data){
		this.data = data;
	}
	public List<DataAdInfo> getData(){
		return data;
	}
	public void setEncrypt(int encrypt){
		this.encrypt = encrypt;
	}
	public int getEncrypt(){
		return encrypt;
	}

	/**
	 * A separate type from HomeFragmentBean.DataAdInfo with a different field set, so instances of
	 * the two cannot be swapped.
	 */
	public static class DataAdInfo{
		@SerializedName("Classify")
		private String Classify;

		@SerializedName("BookShowTime")
		private String BookShowTime;

		/**
		 * ApprovalState and State are separate ints, each read from its own key; neither is
		 * derived from the other.
		 */
		@SerializedName("ApprovalState")
		private int ApprovalState;

		@SerializedName("MainSpeakerFirst")
		private String MainSpeakerFirst;

		@SerializedName("StartTime")
		private String StartTime;

		@SerializedName("AttendUserCount")
		private int AttendUserCount;

		@SerializedName("ActivityType")
		private int ActivityType;

		@SerializedName("Cover")
		private String Cover;

		@SerializedName("Summary")
		private String Summary;

		/**
		 * MediaType and Way are Integer, unlike the int fields, so a missing key reads null;
		 * unboxing either into an int without a check throws NullPointerException.
		 */
		@SerializedName("MediaType")
		private Integer MediaType;

		@SerializedName("Creator")
		private CreatorAdInfo Creator;

		@SerializedName("Way")
		private Integer Way;

		public Integer getWay() {
			return Way;
		}

		public Integer getMediaType() {
			return MediaType;
		}

		public void setMediaType(Integer mediaType) {
			MediaType = mediaType;
		}

		/**
		 * Way has a setter here, which HomeFragmentBean's DataAdInfo lacks.
		 */
		public void setWay(Integer way) {
			Way = way;
		}

		public String getMainSpeakerFirst() {
			return MainSpeakerFirst;
		}

		public void setMainSpeakerFirst(String mainSpeakerFirst) {
			MainSpeakerFirst = mainSpeakerFirst;
		}

		/**
		 * Declared after some accessors; Gson maps it by its annotation, not its position, so it
		 * parses like the fields above.
		 */
		@SerializedName("MainSpeaker")
		private String MainSpeaker;

		public String getMainSpeaker() {
			return MainSpeaker;
		}

		public void setMainSpeaker(String mainSpeaker) {
			MainSpeaker = mainSpeaker;
		}

		/**
		 * Null when the key is missing, so getBelongUnit can return null and callers need a check
		 * before reading its fields.
		 */
		@SerializedName("BelongUnit")
		private BelongUnitAdInfo BelongUnit;

		@SerializedName("IsWatch")
		private boolean IsWatch;

		@SerializedName("IsWaitingReply")
		private boolean IsWaitingReply;

		@SerializedName("State")
		private int State;

		@SerializedName("Title")
		private String Title;

		@SerializedName("ID")
		private int ID;

		public void setClassify(String Classify){
			this.Classify = Classify;
		}
		public String getClassify(){
			return Classify;
		}
		public void setBookShowTime(String BookShowTime){
			this.BookShowTime = BookShowTime;
		}
		public String getBookShowTime(){
			return BookShowTime;
		}
		public void setApprovalState(int ApprovalState){
			this.ApprovalState = ApprovalState;
		}
		public int getApprovalState(){
			return ApprovalState;
		}
		public void setStartTime(String StartTime){
			this.StartTime = StartTime;
		}
		public String getStartTime(){
			return StartTime;
		}
		public void setAttendUserCount(int AttendUserCount){
			this.AttendUserCount = AttendUserCount;
		}
		public int getAttendUserCount(){
			return AttendUserCount;
		}
		public void setActivityType(int ActivityType){
			this.ActivityType = ActivityType;
		}
		public int getActivityType(){
			return ActivityType;
		}
		public void setCover(String Cover){
			this.Cover = Cover;
		}
		public String getCover(){
			return Cover;
		}
		public void setSummary(String Summary){
			this.Summary = Summary;
		}
		public String getSummary(){
			return Summary;
		}
		public void setCreator(CreatorAdInfo Creator){
			this.Creator = Creator;
		}
		public CreatorAdInfo getCreator(){
			return Creator;
		}
		public void setBelongUnit(BelongUnitAdInfo BelongUnit){
			this.BelongUnit = BelongUnit;
		}
		public BelongUnitAdInfo getBelongUnit(){
			return BelongUnit;
		}
		public void setIsWatch(boolean IsWatch){
			this.IsWatch = IsWatch;
		}
		public boolean isIsWatch(){
			return IsWatch;
		}
		public void setIsWaitingReply(boolean IsWaitingReply){
			this.IsWaitingReply = IsWaitingReply;
		}
		public boolean isIsWaitingReply(){
			return IsWaitingReply;
		}
		public void setState(int State){
			this.State = State;
		}
		public int getState(){
			return State;
		}
		public void setTitle(String Title){
			this.Title = Title;
		}
		public String getTitle(){
			return Title;
		}
		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return ID;
		}

		/**
		 * Holds the owning unit's Industry, UnitId, SecuCode, LogoBgColor, UnitName and Logo;
		 * strings stay null when absent and UnitId stays 0. It shares its simple name with
		 * HomeFragmentBean's nested class but has more fields, so values cannot be passed between
		 * them.
		 */
		public static class BelongUnitAdInfo{
			@SerializedName("Industry")
			private String Industry;

			@SerializedName("UnitId")
			private int UnitId;

			@SerializedName("SecuCode")
			private String SecuCode;

			/**
			 * Kept as raw text; this class neither parses nor checks its format, so a malformed
			 * value shows up only where it is used.
			 */
			@SerializedName("LogoBgColor")
			private String LogoBgColor;

			@SerializedName("UnitName")
			private String UnitName;

			@SerializedName("Logo")
			private String Logo;

			public void setIndustry(String Industry){
				this.Industry = Industry;
			}
			public String getIndustry(){
				return Industry;
			}
			public void setUnitId(int UnitId){
				this.UnitId = UnitId;
			}
			public int getUnitId(){
				return UnitId;
			}
			public void setSecuCode(String SecuCode){
				this.SecuCode = SecuCode;
			}
			public String getSecuCode(){
				return SecuCode;
			}
			public void setLogoBgColor(String LogoBgColor){
				this.LogoBgColor = LogoBgColor;
			}
			public String getLogoBgColor(){
				return LogoBgColor;
			}
			public void setUnitName(String UnitName){
				this.UnitName = UnitName;
			}
			public String getUnitName(){
				return UnitName;
			}
			public void setLogo(String Logo){
				this.Logo = Logo;
			}
			public String getLogo(){
				return Logo;
			}

		}

		/**
		 * Holds the creating user's HeaderImage, TrueName, Position, UserId, IsFriend and the
		 * BelongUnit-prefixed strings. UserId stays 0 and IsFriend false when their keys are
		 * missing, so a 0 id cannot be told apart from an absent one.
		 */
		public static class CreatorAdInfo{
			@SerializedName("HeaderImage")
			private String HeaderImage;

			@SerializedName("TrueName")
			private String TrueName;

			@SerializedName("BelongUnitIndustry")
			private String BelongUnitIndustry;

			@SerializedName("IsFriend")
			private boolean IsFriend;

			@SerializedName("Position")
			private String Position;

			@SerializedName("UserId")
			private int UserId;

			@SerializedName("BelongUnitChiNameAbbr")
			private String BelongUnitChiNameAbbr;

			public void setBelongUnitIndustry(String BelongUnitIndustry){
				this.BelongUnitIndustry = BelongUnitIndustry;
			}
			public String getBelongUnitIndustry(){
				return BelongUnitIndustry;
			}
			public void setPosition(String Position){
				this.Position = Position;
			}
			public String getPosition(){
				return Position;
			}
			public void setIsFriend(boolean IsFriend){
				this.IsFriend = IsFriend;
			}
			public boolean isIsFriend(){
				return IsFriend;
			}
			public void setUserId(int UserId){
				this.UserId = UserId;
			}
			public int getUserId(){
				return UserId;
			}
			public void setBelongUnitChiNameAbbr(String BelongUnitChiNameAbbr){
				this.BelongUnitChiNameAbbr = BelongUnitChiNameAbbr;
			}
			public String getBelongUnitChiNameAbbr(){
				return BelongUnitChiNameAbbr;
			}
			public void setHeaderImage(String HeaderImage){
				this.HeaderImage = HeaderImage;
			}
			public String getHeaderImage(){
				return HeaderImage;
			}
			public void setTrueName(String TrueName){
				this.TrueName = TrueName;
			}
			public String getTrueName(){
				return TrueName;
			}

		}



	}
}
