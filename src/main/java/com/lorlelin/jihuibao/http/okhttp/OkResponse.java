package com.lorlelin.jihuibao.http.okhttp;

/**
 * The response envelope every server method answers with, read by fastjson through the setters:
 * {"code":1,"msg":"","data":...,"zip":0,"encrypt":0,"levelState":4,"state":-1}.
 * code 1 means success. On success OkServiceExecute replaces data with its JSON text.
 * state -1 marks an error whose msg is meant for the user: the server sends it with business
 * errors, and every response built here for a failed HTTP request carries it too.
 * levelState tells the detail screens whether the user may watch (0 unknown/network, 1 not logged
 * in, 2 not verified, 3 no permission, 4 allowed).
 */
public class OkResponse<T> {

    private int code;
    private String msg;
    private T data;
    private int encrypt;
    private int zip;
    private int state;
    private int levelState;

    public OkResponse() {
    }

    /** A response made on this side for a request that failed before the server answered. */
    public OkResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.state = -1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevelState() {
        return levelState;
    }

    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    /** The message, which is what the screens show when they toast a response. */
    @Override
    public String toString() {
        return msg;
    }
}
