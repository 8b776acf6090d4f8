/*
 * Holds a response with status code, flags, message and a list of activity entries; each entry
 * carries its creator, the unit it belongs to and a watched flag. Every nested class is
 * Serializable too, which Java serialization needs before the whole object graph can be written.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.io.Serializable;
import java.util.List;

public class JiGouJiaoLiuBean implements Serializable {

	public int code;
	public int encrypt;
	public String msg;
	public int zip;

	public List<Datas> datas;

	public static class Datas implements Serializable {
		public int ActivityType;
		public int ApprovalState;
		public int AttendUserCount;
		public String BookShowTime;
		public String Classify;
		public String Cover;
		public int ID ;
		public String StartTime;
		public int State;
		public String Summary;
		public String Title;
	
		//创建者
		public CreatorInfo Creator;
		
		public static class CreatorInfo implements Serializable {
			public String BelongUnitChiNameAbbr;
			public String BelongUnitIndustry;
			public String HeaderImage;
			public int UserId;
			public boolean IsFriend;
			public String Position;
			public String TrueName;
									
		}
		
		//所属的单位
		public BelongUnitInfo BelongUnit;
		public static class BelongUnitInfo implements Serializable {
			public String Industry;
			public String Logo;
			public String SecuCode;
			public int UnitId;
			public String UnitName;
		}
		
		//是否关注
		public boolean IsWatch;
		
	}
	

}
