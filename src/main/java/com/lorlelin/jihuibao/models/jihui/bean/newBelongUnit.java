/*
 * Holds one unit's id, name, code, logo, logo background colour and industry, with public fields
 * plus matching accessors; Serializable for Java serialization.
 */
package com.lorlelin.jihuibao.models.jihui.bean;

import java.io.Serializable;

public class newBelongUnit implements Serializable {
/**
 * Boxed Integer, so it stays null until set; unboxing a null into an int throws
 * NullPointerException.
 */
public Integer UnitId;
/**
 * The String fields start as empty strings, so unset ones read as "" rather than null.
 */
public String UnitName = "";
public String SecuCode = "";
public String LogoBgColor = "";
public String Logo = "";
public String Industry = "";


public Integer getUnitId() {
return UnitId;
}

public void setUnitId(Integer UnitId) {
this.UnitId = UnitId;
}

public String getUnitName() {
return UnitName;
}

public void setUnitName(String UnitName) {
this.UnitName = UnitName;
}

public String getSecuCode() {
return SecuCode;
}

public void setSecuCode(String SecuCode) {
this.SecuCode = SecuCode;
}

public String getLogo() {
return Logo;
}

public void setLogo(String Logo) {
this.Logo = Logo;
}

public String getLogoBgColor() {
return LogoBgColor;
}

public void setLogoBgColor(String LogoBgColor) {
this.LogoBgColor = LogoBgColor;
}

public String getIndustry() {
return Industry;
}

public void setIndustry(String Industry) {
this.Industry = Industry;
}

@Override
public String toString() {
return "newBelongUnit [UnitId=" + UnitId + ", UnitName=" + UnitName
		+ ", SecuCode=" + SecuCode + ", LogoBgColor=" + LogoBgColor
		+ ", Logo=" + Logo + ", Industry=" + Industry + "]";
}


}
