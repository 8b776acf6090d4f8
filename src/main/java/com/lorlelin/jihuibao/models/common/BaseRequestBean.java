package com.lorlelin.jihuibao.models.common;

/**
 * The request envelope posted as JSON to every server method. Gson writes the fields by name, so
 * the keys are UserId, Token, DeviceId, IsEncrypt, Parameters, JHBVersion and Type; null fields
 * are left out. Parameters is usually a map, but some methods take a bare number, string or array.
 */
public class BaseRequestBean {

    private int UserId;
    private String Token;
    private String DeviceId;
    /** 1 = Parameters are triple-DES encoded (see OkServiceExecute); the app sends 0. */
    private int IsEncrypt;
    private Object Parameters;
    private String JHBVersion;
    private int Type;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public int getIsEncrypt() {
        return IsEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        IsEncrypt = isEncrypt;
    }

    public Object getParameters() {
        return Parameters;
    }

    public void setParameters(Object parameters) {
        Parameters = parameters;
    }

    public String getJHBVersion() {
        return JHBVersion;
    }

    public void setJHBVersion(String JHBVersion) {
        this.JHBVersion = JHBVersion;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
