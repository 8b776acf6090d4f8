/*
 * Public-field holder whose values start non-null: ActivityId is 0, the strings are empty, and
 * UnitBgColor is a fixed hex color.
 */
package com.lorlelin.jihuibao.models.home.bean;

public class SuveryIndexModel {

	public int ActivityId=0;
	
	public String ChiNameAbbr="";

	public String Logo="";
	
	public String Secucode="";

	public String CreateName="";

	public String UnitBgColor="#df3031";

	public String CreatorUnitAbbrName="";

}
