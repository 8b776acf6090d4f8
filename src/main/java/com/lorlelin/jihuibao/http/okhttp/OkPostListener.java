/*
 * Receives a request's OkResponse, on success or on error.
 */
package com.lorlelin.jihuibao.http.okhttp;

public interface OkPostListener<T> {
    void onSuccess(OkResponse<T> mOkResponse);

    void onError(OkResponse<T> mOkResponse);
}
