/*
 * Holds the login captcha picture data in one public field.
 */
package com.lorlelin.jihuibao.models.login.bean;

/**
 * 登入 验证码实体
 * 
 */
public class CheckCode {

	public String PictureData;
}
