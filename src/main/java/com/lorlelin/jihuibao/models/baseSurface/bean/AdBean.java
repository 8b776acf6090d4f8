/*
 * Holds one JSON response that Gson fills by matching each @SerializedName key to the field beside
 * it. It is a status envelope of msg, zip, code and encrypt around a data object of type
 * DataAdInfo, whose fields carry the display values. There is no constructor that sets defaults,
 * so a key missing from the JSON leaves a String or data null and an int 0.
 */
package com.lorlelin.jihuibao.models.baseSurface.bean;

import com.google.gson.annotations.SerializedName;

public class AdBean {

    @SerializedName("msg")
    private String msg;
    @SerializedName("zip")
    private int zip;
    @SerializedName("code")
    private int code;
    /**
     * Null when the response has no data key, so callers must check it before reading the nested
     * fields.
     */
    @SerializedName("data")
    private DataAdInfo data;
    @SerializedName("encrypt")
    private int encrypt;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataAdInfo data) {
        this.data = data;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getMsg() {
        return msg;
    }

    public int getZip() {
        return zip;
    }

    public int getCode() {
        return code;
    }

    public DataAdInfo getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * Static, so Gson can create it on its own without an AdBean instance; each JSON key maps to
     * the field of the same name.
     */
    public static class DataAdInfo {

        @SerializedName("MobileShowImage")
        private String MobileShowImage;
        @SerializedName("FunctionType")
        private int FunctionType;
        @SerializedName("FunctionValue")
        private String FunctionValue;
        @SerializedName("ShowName")
        private String ShowName;

        public void setMobileShowImage(String MobileShowImage) {
            this.MobileShowImage = MobileShowImage;
        }

        public void setFunctionType(int FunctionType) {
            this.FunctionType = FunctionType;
        }

        public void setFunctionValue(String FunctionValue) {
            this.FunctionValue = FunctionValue;
        }

        public void setShowName(String ShowName) {
            this.ShowName = ShowName;
        }

        public String getMobileShowImage() {
            return MobileShowImage;
        }

        public int getFunctionType() {
            return FunctionType;
        }

        public String getFunctionValue() {
            return FunctionValue;
        }

        public String getShowName() {
            return ShowName;
        }
    }
}
