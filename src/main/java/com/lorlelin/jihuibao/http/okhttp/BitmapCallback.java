/*
 * Base callback that decodes the body of an OkHttp response straight into a Bitmap. It handles no
 * special HTTP states and intercepts no replies.
 */
package com.lorlelin.jihuibao.http.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import libray.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 回调的时候直接获取Bitmap类
 */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response) throws Exception {
        final BitmapFactory.Options bfOptions=new BitmapFactory.Options();
        // An inSampleSize of 16 decodes at one sixteenth of the width and height, so a 1600x1200
        // image becomes 100x75 and uses about 1/256 of the pixel memory.
        bfOptions.inSampleSize=16;
        return BitmapFactory.decodeStream(response.body().byteStream(), null, bfOptions);

    }

    @Override
    public void specialHttpStateDeal(int httpState, Bitmap response) {

    }

    @Override
    public boolean intercept(Response response) {
        return false;
    }

}
