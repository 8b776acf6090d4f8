/*
 * Holds one nullable State integer, read by Gson from a JSON key named State.
 */
package com.lorlelin.jihuibao.http.okhttp;

public class StateBean {
    private Integer State;

    public Integer getState() {
        return State;
    }

    public void setState(Integer state) {
        State = state;
    }
}
