/*
 * Abstract base for activities that talk to the server. Each instance owns one BaseRequestBean
 * stamped with Constants.JHBVersion in onCreate; subclasses fill in its other fields and pass it
 * to doPost. Each request helper passes its arguments straight to the OkServiceExecute singleton,
 * which reports results to the given listener or callback. A static Gson with HTML escaping
 * disabled is shared for parsing, and subclasses must supply the hooks onNoRenZheng, onNoLogin and
 * onNoShouQuan.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.lorlelin.jihuibao.http.okhttp.BitmapCallback;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkServiceExecute;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

import libray.okhttp.callback.FileCallBack;
import libray.okhttp.callback.StringCallback;

public abstract class HttpBaseActivity extends FragmentActivity {

    public static final int notNeedEncrypt = 0;//不需要加密
    public static final int needEncrypt = 1;//需要加密
    public static final String Method = "method";//服务器交互的名称
    protected static final String TAG = "aaa";//用于调试的TAG
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();//解析的解析对象
    /**
     * Static, so a value set through any activity applies to every subclass that passes it to
     * setIsEncrypt; the default is notNeedEncrypt.
     */
    public static int EncryptType = notNeedEncrypt;//是否加密标识
    /**
     * One bean per activity instance, reused for every call. Fields set for one request carry over
     * to the next unless they are overwritten.
     */
    protected BaseRequestBean requestBean = new BaseRequestBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version is set only here, so subclasses must call super.onCreate before they post
        // any request.
        requestBean.setJHBVersion(Constants.JHBVersion);
    }

    /**
     * 带有请求参数的Post请求
     *
     * @param methodName 区分服务器响应的方法名称param参数
     * @param okListener 请求结果监听接口
     */
    protected void doPost(BaseRequestBean requestBean, OkPostListener okListener, String methodName) {

        OkServiceExecute.getInstance().doPost(requestBean, okListener, methodName);
    }

    /**
     * 上传多文件与文本
     *
     * @param files      上传的文件列表
     * @param requestBean 请求的文本参数
     * @param okListener 请求结果监听接口
     */

    protected void upLoadFiles(List<File> files, Map<String, String> requestBean, OkPostListener okListener) {

        OkServiceExecute.getInstance().upLoadFiles(files, requestBean, okListener);
    }

    /**
     * 上传文件 (不建议使用)
     *
     * @param file       上传的文件对象
     * @param requestBean 与文件同时上传的文本参数
     * @param okListener 请求结果监听接口
     */
    @Deprecated
    protected void upLoadFile(File file, Map<String, String> requestBean, OkPostListener okListener) {

        OkServiceExecute.getInstance().upLoadFile(file, requestBean, okListener);
    }

    /**
     * 请求上传文件(不带参数)
     *
     * @param file       上传的文件
     * @param okListener 请求结果监听接口
     */

    protected void postFile(File file, OkPostListener okListener) {

        OkServiceExecute.getInstance().postFile(file, okListener);
    }

    /**
     * 下载文件
     *
     * @param dwonLoadUrl  下载地址
     * @param fileCallBack 请求结果监听接口
     */

    protected void downLoadFile(String dwonLoadUrl, FileCallBack fileCallBack) {

        OkServiceExecute.getInstance().downLoadFile(dwonLoadUrl, fileCallBack);
    }

    /**
     * 获取html文本信息字符串流
     *
     * @param url       地址
     * @param callback 请求结果监听接口
     */
    protected void getHtml(String url, StringCallback callback) {

        OkServiceExecute.getInstance().getHtml(url, callback);
    }

    /**
     * 获取网络图片
     *
     * @param url      图片网络地址
     * @param callback 返回bitmap
     */

    protected void getImage(String url, BitmapCallback callback) {

        OkServiceExecute.getInstance().getImage(url, callback);
    }

    //错误状态处理，默认不做任何处理
    protected void del401State(int state) {

    }

    protected abstract void onNoRenZheng();

    protected abstract void onNoLogin();

    protected abstract void onNoShouQuan();
}
