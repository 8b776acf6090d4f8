/*
 * Carries the result of a login: the user, a session token and the latest user info, each read and
 * written through plain getters and setters.
 */
package com.lorlelin.jihuibao.models.login.bean;

import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.user.bean.User;

public class LoginRes {

	private User User;

	/**
	 * Starts as an empty bean, so the getter returns a non-null object until the setter is given
	 * null.
	 */
	private LastestUserInfoModelBean LastestUserInfo = new LastestUserInfoModelBean();

	public LastestUserInfoModelBean getLastestUserInfo() {
		return LastestUserInfo;
	}

	public void setLastestUserInfo(LastestUserInfoModelBean lastestUserInfo) {
		LastestUserInfo = lastestUserInfo;
	}

	public User getUser() {
		return User;
	}

	public void setUser(User user) {
		User = user;
	}

	private String Token;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	@Override
	public String toString() {
		// User must be set before this is called, since it is dereferenced; the latest user info
		// is not part of the text.
		return "LoginRes [User=" + User.toString() + ", Token=" + Token + "]";
	}

}
