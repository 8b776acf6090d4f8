/*
 * Wraps one page of list rows: the outer bean holds a DataEntity, which holds an int more and a
 * List of ListEntity rows made of display strings and int ids. All three levels implement
 * Serializable, so the whole graph can be written by Java serialization if the List given to
 * setList is serializable too. None declares serialVersionUID, so the runtime derives one from the
 * class's members, and changing those members can make earlier serialized copies unreadable.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;
import java.util.List;

public class DiaoYanLuYanBean implements Serializable{
	/**
	 * Null until setData is called, so getData can return null.
	 */
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		/**
		 * Plain int, 0 when never set; nothing in this class limits its range.
		 */
		private int more;
		/**
		 * Null until setList is called; the setter keeps the caller's list itself, so later
		 * changes to that list show through getList.
		 */
		private List<ListEntity> list;

		public void setMore(int more) {
			this.more = more;
		}

		public void setList(List<ListEntity> list) {
			this.list = list;
		}

		public int getMore() {
			return more;
		}

		public List<ListEntity> getList() {
			return list;
		}

		public static class ListEntity implements Serializable {
			/**
			 * The strings start empty so getters return non-null until a setter passes null; the
			 * int fields start at 0.
			 */
			private String Classify = "";
			private int State;
			private int ActivityId;
			private int ActivityType;
			private String Title = "";
			private String UnitName = "";
			private String TimeOrAddress = "";
			private String Speaker = "";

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
}
