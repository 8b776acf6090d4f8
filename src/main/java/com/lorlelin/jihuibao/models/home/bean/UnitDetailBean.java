/*
 * Public-field response shape: envelope ints and msg, plus a DataInfos payload holding unit
 * details and Surveys and RoadShows lists. Nothing has an initializer, so references start null,
 * ints 0 and booleans false until assigned, and none of the classes is Serializable.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.util.List;

public class UnitDetailBean {

	public int encrypt;
	
	public int code;
	
	public int zip;
	
	public String msg;
	
	public DataInfos data;
	
	public static class DataInfos{
		
		public String Logo;
		
		public String LogoBgColor;
		
		public String SecuCode;//股票号
		
		public boolean IsFloow;
		
		public boolean IsWatched;//是否关注
		
		public boolean IsListed;
		
		public boolean CanBeSurveyed;
		
		public String Industry;//行业
		
		public String Report;//报告
		
		public String ShowBriefIntro;
		
		public String ChiNameAbbr;
		
		public int UnitId;
		
		public List<SurveysInfo> Surveys;//调研
		
		public List<RoadShowsInfos> RoadShows;
		
		
		/**
		 * Prints only some fields, leaving out IsListed, CanBeSurveyed and Report. The lists print
		 * through their own toString, and their elements fall back to Object.toString because the
		 * nested classes do not override it.
		 */
		@Override
		public String toString() {
			return "DataInfos [Logo=" + Logo + ", LogoBgColor=" + LogoBgColor + ", SecuCode="
					+ SecuCode + ", IsFloow=" + IsFloow + ", IsWatched=" + IsWatched + ", Surveys="
					+ Surveys + ", RoadShows=" + RoadShows + ", UnitId=" + UnitId + ", ShowBriefIntro="
					+ ShowBriefIntro + ", ChiNameAbbr=" + ChiNameAbbr + ", Industry=" + Industry + "]";
		}


		public static class RoadShowsInfos{ 
			
			public int Id;
			
			/**
			 * A boxed Integer that may be null; unboxing it into an int throws
			 * NullPointerException.
			 */
			public Integer Way;
			
			public String Cover;
			
			public String Title;
			
			public int ApprovalState;
			
			public String BookShowTime;//路演时间
			
			public String StartTime;
			
			public String Classify;
			
			public String ShowState;//状态
			
			public int State;
			
			public int PageShowCount;
			
		}
		
		public static class  SurveysInfo{
			

			public int ActivityType;
			public int ID;
			public int ApprovalState;
			public int State;
			public String Title;
			public String Cover;
			public String Classify;
			public String BelongUnit;
			public String StartTime;
			public String BookShowTime;
			public int AttendUserCount;
			public boolean IsWaitingReply;
			public String Summary;
			public boolean IsWatch;//是否关注
			public CreatorInfo Creator;
			public Integer Way;
			/**
			 * Returns the Integer as stored, so a null Way reaches the caller unchanged.
			 */
			public Integer getWay() {
				return Way;
			}
			
			public static class CreatorInfo{
				
				public String HeaderImage;
				public String BelongUnitIndustry;
				public String TrueName;
				public String Position;
				public String BelongUnitChiNameAbbr;
				public int UserId;
				public boolean IsFriend;
				
			}
		}
	}
	
	
	
	
}
