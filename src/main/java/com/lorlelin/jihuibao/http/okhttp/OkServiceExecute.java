/*
 * Sends the app's requests to the server through OkHttpUtils and turns the replies into
 * OkPostListener callbacks. One shared instance is built on first use by the nested holder class
 * and keeps the base url. doPost serializes a BaseRequestBean to JSON and posts it to the base url
 * plus a method name. It first DES3-encrypts the bean's parameters when the bean asks for that.
 * The upload methods post files to the base url. Replies to doPost and to the uploads go through
 * response(), which checks the code, decrypts and unzips the data, and calls onSuccess or onError.
 * The download, html and image methods pass their callbacks straight to OkHttpUtils.
 */
package com.lorlelin.jihuibao.http.okhttp;

import android.util.Log;

import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.utils.Base64;
import com.lorlelin.jihuibao.utils.DES3;
import com.lorlelin.jihuibao.utils.JsonUtils;
import com.lorlelin.jihuibao.utils.ZipUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libray.okhttp.OkHttpUtils;
import libray.okhttp.builder.PostFormBuilder;
import libray.okhttp.callback.FileCallBack;
import libray.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class OkServiceExecute {

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public String url;

    private OkServiceExecute() {
        // The trailing slash lets a method name be appended as a path segment, so method "login"
        // posts to SERVER_URL/login.
        url = Constants.SERVER_URL + "/";
    }

    /**
     * The holder class is only initialized when getInstance first reads it, so the instance and
     * its url are created at that moment.
     */
    static class Nested {
        private static OkServiceExecute sin = new OkServiceExecute();
    }

    public static OkServiceExecute getInstance() {
        return Nested.sin;
    }

    // ** 传递字符串请求 **/
    public void doPost(BaseRequestBean requestBean, final OkPostListener okPostListener, final String methodName) {
        String mUrl = url + methodName;
        String postString = null;
        // Only an isEncrypt value of 1 encrypts the parameters; any other value sends the bean as
        // plain JSON.
        if (requestBean.getIsEncrypt() == 1) {
            try {
                // This log runs before the parameters are replaced, so it records the plain
                // request.
                Log.d(OkServiceExecute.class.getSimpleName(), "Request data:" + gson.toJson(requestBean));
                // The parameters are serialized to JSON first and then encrypted with
                // Constants.secretKey. The caller's requestBean is changed in place, so after this
                // call it holds the cipher text.
                String des = DES3.encode(gson.toJson(requestBean.getParameters()), Constants.secretKey);
                // The cipher text itself is sent as Parameters; it is no JSON to parse.
                requestBean.setParameters(des);
                postString = gson.toJson(requestBean);
            } catch (Exception ignored) {
            }
        } else {
            postString = gson.toJson(requestBean);
            Log.d(OkServiceExecute.class.getSimpleName(), "Request data：" + postString);
        }

        // The body is sent as application/json with "type" and "Accept" headers. Connect, read and
        // write each have a 10-second timeout.
        OkHttpUtils.postString().url(mUrl).content(postString).mediaType(MediaType.parse("application/json"))
                .addHeader("type", "android")
                .addHeader("Accept", "application/json").build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                OkServiceExecute.this.response(response, okPostListener);

            }

            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                // An UnknownHostException gets the no-network message. Every other failure reports
                // the method name followed by the exception message.
                if (e instanceof UnknownHostException) {
                    okPostListener.onError(new OkResponse(0, "无网络，请检查网络连接", ""));
                } else {
                    okPostListener.onError(new OkResponse(0, "连接失败:" + methodName + e.getMessage(), ""));
                }
            }

            @Override
            public void specialHttpStateDeal(int httpState, String response) {
                Log.d(OkServiceExecute.class.getSimpleName(), "Request data：401:" + response);
                // Only a 401 status is handled here. It is reported through onError with code 0
                // and the msg of the server's parsed reply.
                if (httpState == 401) {
                    OkResponse mOkResponse = JsonUtils.parseObject(response, OkResponse.class);
                    if (mOkResponse == null) {
                        okPostListener.onError(new OkResponse(0, "连接失败:" + methodName, ""));
                        return;
                    }
                    StateBean bean = JsonUtils.parseObject(String.valueOf(mOkResponse.getData()), StateBean.class);
                    okPostListener.onError(new OkResponse(0, mOkResponse.getMsg(), 0));
                }
            }

            @Override
            public boolean intercept(Response response) {
                // This marks 401 replies so that specialHttpStateDeal handles them.
                return response.code() == 401;
            }

        });

    }

    // ** 单文件上传 *//
    @Deprecated
    public void upLoadFile(File file, Map<String, String> requestBean, final OkPostListener okPostListener) {
        // The file goes in the form field "mFile", and the headers mark the request as an upload
        // from android.
        Map<String, String> headers = new HashMap<>();
        headers.put("type", "android");
        headers.put("method", "upload");
        OkHttpUtils.post().addFile("mFile", file.getName(), file).url(url).params(requestBean).headers(headers).build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        OkServiceExecute.this.response(response, okPostListener);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        okPostListener.onError(new OkResponse(0, "连接异常", ""));
                    }
                });
    }

    // ** 单文件上传 *//
    public void postFile(File file, final OkPostListener okPostListener) {
        OkHttpUtils.postFile().url(url).file(file).build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        OkServiceExecute.this.response(response, okPostListener);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        okPostListener.onError(new OkResponse(0, "连接异常", ""));
                    }
                });
    }

    // ** 多文件上传 *//
    public void upLoadFiles(List<File> files, Map<String, String> requestMap, final OkPostListener okPostListener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("type", "android");
        headers.put("method", "upload");
        PostFormBuilder builder = OkHttpUtils.post();
        // Every file is added under the same field name "mFile", so the server receives that part
        // once per file.
        for (File file : files) {
            builder.addFile("mFile", file.getName(), file);
        }

        builder.url(url).params(requestMap).headers(headers).build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        OkServiceExecute.this.response(response, okPostListener);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        okPostListener.onError(new OkResponse(0, "连接异常", ""));
                    }
                });
    }

    /**
     * The callback gets the raw result directly; response() does no parsing or decrypting here.
     */
    public void downLoadFile(String dwonLoadUrl, FileCallBack fileCallBack) {
        OkHttpUtils.get().url(dwonLoadUrl).build().execute(fileCallBack);
    }

    public void getHtml(String url, StringCallback stringCallback) {
        OkHttpUtils.get().url(url).build().execute(stringCallback);
    }

    public void getImage(String url, BitmapCallback bitmapCallback) {
        // Uses the same 10-second timeouts as doPost.
        OkHttpUtils.get().url(url).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(bitmapCallback);
    }

    /**
     * * 公共返回数据解析 **
     */
    private void response(String response, OkPostListener okPostListener) {
        // If the reply can't be parsed into an OkResponse, the listener gets a generic connection
        // error.
        OkResponse mOkResponse = JsonUtils.parseObject(response, OkResponse.class);
        if (mOkResponse != null) {
            // Only code 1 counts as success. Any other code passes the server's own OkResponse to
            // onError unchanged.
            if (mOkResponse.getCode() == 1) {
                String result = mOkResponse.getData() == null ? null : gson.toJson(mOkResponse.getData());
                // The data is processed in this order: DES3 decode when encrypt is 1, then Base64
                // decode and gunzip to UTF-8 when zip is 1. Swapping the two steps would hand
                // cipher text to the Base64 decoder.
                if (mOkResponse.getEncrypt() == 1) {
                    try {
                        result = DES3.decode(result, Constants.secretKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        okPostListener.onError(new OkResponse(0, "连接异常", ""));
                        return;
                    }
                }

                if (mOkResponse.getZip() == 1) {
                    try {
                        result = new String(ZipUtil.ungzip(Base64.decrypt(result)), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The data is replaced by the processed string only when one exists, so a null
                // data field stays null for the listener.
                if (result != null) {
                    mOkResponse.setData(result);
                }
                okPostListener.onSuccess(mOkResponse);
                Log.d(OkServiceExecute.class.getSimpleName(), "Response data：" + result);
            } else {
                Log.d(OkServiceExecute.class.getSimpleName(), "Response data：" + response);
                okPostListener.onError(mOkResponse);

            }
        } else {
            okPostListener.onError(new OkResponse(0, "连接异常", ""));
        }
    }
}
