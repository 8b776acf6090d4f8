/*
 * Models a response envelope read by Gson: msg, zip, code and encrypt scalars plus a data list of
 * DataAdInfo items, each with cover, title, state, counts and a nested BelongUnitAdInfo. Every
 * field carries @SerializedName with its own name, so the JSON keys stay fixed even if a field is
 * renamed. Gson writes fields directly, so the accessors play no part in parsing; they serve the
 * code that reads the result.
 */
package com.lorlelin.jihuibao.models.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFragmentBean {
	@SerializedName("msg")
	private String msg ;

	@SerializedName("zip")
	private int zip;

	@SerializedName("code")
	private int code;

	@SerializedName("data")
	private List<DataAdInfo> data;//每一个item的对象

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
	 * Prints only the data list and leaves out the scalar fields; each DataAdInfo element prints
	 * in Object's default form because that class defines no toString.
	 */
	@Override
	public String toString() {
		return "HomeFragmentBean{" +
				", data=" + data +
				'}';
	}

	public static class DataAdInfo{



		@SerializedName("BookShowTime")
		private String BookShowTime;

		@SerializedName("Cover")
		private String Cover;

		/**
		 * Primitive boolean, so a missing key leaves it false, the same as an explicit false.
		 */
		@SerializedName("IsWaitingReply")
		private boolean IsWaitingReply;

		@SerializedName("State")
		private int State;

		@SerializedName("ActivityType")
		private int ActivityType;

		@SerializedName("Title")
		private String Title;

		@SerializedName("BelongUnit")
		private BelongUnitAdInfo BelongUnit;

		@SerializedName("ID")
		private int ID;

		@SerializedName("AttendUserCount")
		private int AttendUserCount;

		/**
		 * Integer rather than int, so a missing Way reads null instead of 0; getWay has no
		 * matching setter.
		 */
		@SerializedName("Way")
		private Integer Way;

		public Integer getWay() {
			return Way;
		}

		public void setBookShowTime(String BookShowTime){
			this.BookShowTime = BookShowTime;
		}
		public String getBookShowTime(){
			return BookShowTime;
		}
		public void setCover(String Cover){
			this.Cover = Cover;
		}
		public String getCover(){
			return Cover;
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
		public void setActivityType(int ActivityType){
			this.ActivityType = ActivityType;
		}
		public int getActivityType(){
			return ActivityType;
		}
		public void setTitle(String Title){
			this.Title = Title;
		}
		public String getTitle(){
			return Title;
		}
		/**
		 * Its name differs from getBelongUnit; Gson uses neither and sets the field itself.
		 */
		public void setBelongUnitAdInfo(BelongUnitAdInfo BelongUnit){
			this.BelongUnit = BelongUnit;
		}
		public BelongUnitAdInfo getBelongUnit(){
			return BelongUnit;
		}
		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return ID;
		}
		public void setAttendUserCount(int AttendUserCount){
			this.AttendUserCount = AttendUserCount;
		}
		public int getAttendUserCount(){
			return AttendUserCount;
		}



		public static class BelongUnitAdInfo {
			@SerializedName("UnitId")
			private int UnitId;
			@SerializedName("ChiName")
			private String ChiName;

			public void setUnitId(int UnitId){
				this.UnitId = UnitId;
			}
			public int getUnitId(){
				return UnitId;
			}
			public void setChiName(String ChiName){
				this.ChiName = ChiName;
			}
			public String getChiName(){
				return ChiName;
			}

			/**
			 * Includes both fields, so a printed unit shows its id and name.
			 */
			@Override
			public String toString() {
				return "BelongUnit{" +
						"UnitId=" + UnitId +
						", ChiName='" + ChiName + '\'' +
						'}';
			}
		}

	}


}
