/*
 * Plain data holder for one user's profile, filled by Gson from JSON whose keys match the
 * capitalized field names and read by UserActivity. Since the class has a no-argument constructor,
 * the field initializers give the starting values: UserId 0, Status 0, EnablePush true, and
 * several strings empty rather than null.
 */
package com.lorlelin.jihuibao.models.user.bean;

public class User {

	/**
	 * Boxed Integer. UserActivity appends it to "" to build the chat target id, so 42 becomes
	 * "42".
	 */
	private Integer UserId=0;
	private String UserName;
	/**
	 * Starts as an empty string. UserActivity's fallback to the numeric id therefore applies only
	 * once this field holds null, for example after setTrueName(null).
	 */
	private String TrueName = "";
	private String Mobile="";
	private String Position;
	/**
	 * Drives the badge in UserActivity, and on the stored signed-in user it decides whether adding
	 * friends is allowed.
	 */
	private boolean HasQualified;
	private String HeaderImage = "";
	private String Avatar = "";
	private String BelongUnitChiNameAbbr;
	/**
	 * Gender and UserShowQualifyState are boxed and have no default, so their getters return null
	 * until set.
	 */
	private Integer Gender;
	private String Birthday;
	private String Sign;
	/**
	 * No default, so it is null until set. UserActivity hides the introduction for both null and
	 * "".
	 */
	private String Summary;
	private boolean EnablePush = true;
	/**
	 * Relationship code read by showState: 1 and 2 have their own button sets, and every other
	 * value, including this default 0, shows the add button.
	 */
	private int Status = 0;
	private String TrueMobile = "";
	private String NickName = "";
	private Integer UserShowQualifyState;
	public String getTrueMobile() {
		return TrueMobile;
	}
	public void setTrueMobile(String trueMobile) {
		TrueMobile = trueMobile;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public Integer getUserShowQualifyState() {
		return UserShowQualifyState;
	}
	public void setUserShowQualifyState(Integer userShowQualifyState) {
		UserShowQualifyState = userShowQualifyState;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public Integer getUserId() {
		return UserId;
	}
	public void setUserId(Integer userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getTrueName() {
		return TrueName;
	}
	public void setTrueName(String trueName) { TrueName = trueName; }
	public String getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position = position;
	}
	public boolean isHasQualified() {
		return HasQualified;
	}
	public void setHasQualified(boolean hasQualified) {
		HasQualified = hasQualified;
	}
	public String getHeaderImage() {
		return HeaderImage;
	}
	public void setHeaderImage(String headerImage) {
		HeaderImage = headerImage;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public String getBelongUnitChiNameAbbr() {
		return BelongUnitChiNameAbbr;
	}
	public void setBelongUnitChiNameAbbr(String belongUnitChiNameAbbr) {
		BelongUnitChiNameAbbr = belongUnitChiNameAbbr;
	}
	public Integer getGender() {
		return Gender;
	}
	public void setGender(Integer gender) {
		Gender = gender;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}

	public boolean isEnablePush() {
		return EnablePush;
	}

	public void setEnablePush(boolean enablePush) {
		EnablePush = enablePush;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}


	/**
	 * Leaves out Mobile, TrueMobile, NickName and UserShowQualifyState, so those never appear in
	 * this string.
	 */
	@Override
	public String toString() {
		return "User [UserId=" + UserId + ", UserName=" + UserName + ", TrueName=" + TrueName + ", Position=" + Position
				+ ", HasQualified=" + HasQualified + ", HeaderImage=" + HeaderImage + ", Avatar=" + Avatar
				+ ", BelongUnitChiNameAbbr=" + BelongUnitChiNameAbbr + ", Gender=" + Gender + ", Birthday=" + Birthday
				+ ", Sign=" + Sign + ", Summary=" + Summary + ", Status=" + Status + ", EnablePush=" + EnablePush+"]";
	}
	
}
