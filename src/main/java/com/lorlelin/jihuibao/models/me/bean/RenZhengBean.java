package com.lorlelin.jihuibao.models.me.bean;

/**
 * Gson bean of the user's verification step (User_GetReauthentication): Qualify 0 means nothing
 * has been uploaded yet; other values lead to the business-card upload.
 */
public class RenZhengBean {

    private int Qualify;

    public int getQualify() {
        return Qualify;
    }

    public void setQualify(int qualify) {
        Qualify = qualify;
    }
}
