/*
 * Holds one survey being published: its creator, time window, title, subject, notes, location
 * parts, invitation limit, review flag, and two lists of linked people and linked tag classes. It
 * implements Serializable, and so do its nested beans, so the whole object can travel as the
 * "SURVEYMODEL" Intent extra that the setting and success screens read. Fields are public and
 * mutable, so callers edit them in place; the setting screen, for example, rewrites MaxUsers and
 * passes the same model back.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import com.lorlelin.jihuibao.models.common.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秘书发布 -------发布调研的实体模型
 */
public class PublishSurveyModel implements Serializable {

	/**
	 * The initializer runs for each new instance, so every model takes Constants.USER_ID as it
	 * stands when the model is created.
	 */
	public int UserId = Constants.USER_ID;//创建人编号（ID）
	
	/**
	 * The setting screen changes MaxUsers only while this is still -1, so a model whose ID has
	 * been set keeps its invitation limit there.
	 */
	public long SurveyID = -1;//调研编号
	
	public String StartTime = "";//开始时间(yyyy-MM-dd HH:mm:ss)
	
	public String EndTime = "";//结束时间(yyyy-MM-dd HH:mm:ss)
	
	public String Title = "";//调研标题
	
	public String MainSpeaker = "";//调研对象:被调研者
	
	public String Summary = "";//备注
	
	public String Province = "";//省份名称
	
	public String City = "";//城市名称
	
	public String Area = "";//地区名称
	
	public String OfflineAddress = "";//调研地址
	
	/**
	 * When the count box is left empty, the setting screen writes -1 here; any other text goes
	 * through Integer.parseInt, so "30" becomes 30.
	 */
	public int MaxUsers = -1;//邀请人数（-1表示不限）
	
	public boolean IsNeedCheck = false;//是否需要审核
	
	public List<RelatePeoplesBean> RelatePeoples = new ArrayList<RelatePeoplesBean>();//关联的人群
	
	public List<RelateClassesBean> RelateClasses = new ArrayList<RelateClassesBean>();//关联的会议类别

	
	/**
	 * 关联人群的实体类
	 */
	public static class RelatePeoplesBean implements Serializable{
		public long ID;//人群编号
		public String Name;//人群名称
		public String Mobile;//人群电话
		
		public boolean IsRead = false;//是否已读
	}
	
	/**
	 * 相关联的会议类别
	 */
	public static class RelateClassesBean implements Serializable{
		
		public long ID;//会议标签类别编号
		public String DicName;//标签类别名称（会议类型 参会人群 会议标签 难度系数）
		public long DictMemberID;//标签编号
		public String DictMemberName;//标签名称
		public String DictMemberValue;//标签编码
	}

	/**
	 * SurveyID is left out of this text, and the two lists print through ArrayList.toString, so
	 * their beans, which do not override toString, show only class name and hash.
	 */
	@Override
	public String toString() {
		return "PublishSurveyModel{" +
				"UserId=" + UserId +
				", StartTime='" + StartTime + '\'' +
				", EndTime='" + EndTime + '\'' +
				", Title='" + Title + '\'' +
				", MainSpeaker='" + MainSpeaker + '\'' +
				", Summary='" + Summary + '\'' +
				", Province='" + Province + '\'' +
				", City='" + City + '\'' +
				", Area='" + Area + '\'' +
				", OfflineAddress='" + OfflineAddress + '\'' +
				", MaxUsers=" + MaxUsers +
				", IsNeedCheck=" + IsNeedCheck +
				", RelatePeoples=" + RelatePeoples +
				", RelateClasses=" + RelateClasses +
				'}';
	}
}
