package com.lorlelin.jihuibao.http.okhttp;

public interface OkPostListener {
    void onSuccess(OkResponse mOkResponse);

    void onError(OkResponse mOkResponse);
}
