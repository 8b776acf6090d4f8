/*
 * Holds filter choices in one data object: lists of concepts, markets, zones and industries, each
 * entry an id with a name.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.util.List;

public class GetUnitFilterModelBean {
	public GetUnitFilterMode 	data;

	
	
	/**
	 * Concepts and Industrys share the PlateId/PlateName shape but are separate types.
	 */
	public static class GetUnitFilterMode {
		//版块
		public List<Concepts> Concepts;
		public static class Concepts {
			public int PlateId;
			public String PlateName;
		}
			
		public List<Markets> Markets;
		public static class Markets {
			public int Market;
			public String MarketName;
		}
			
			//地区
		public List<Zones> Zones;
		public static class Zones {
			public int Id;
			public String Name;	
		}
			
		//行业
		public List<Industrys> Industrys;   
		public static class Industrys{
			public int PlateId;
			public String PlateName;
		}

	}
}
