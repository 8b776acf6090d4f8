/*
 * Shows an update prompt, downloads the new APK on a background thread while a progress dialog
 * updates, and then hands the file to the system installer. checkUpdateInfo must come first: it
 * records the URL, version code and force flag, then opens the prompt. Tapping update02 opens the
 * download dialog and starts the worker thread; tapping close dismisses the prompt and stores the
 * offered version code. The worker writes mCount, mLength and progress and posts DOWN_UPDATE,
 * DOWN_OVER or DOWN_ERROR to mHandler, which reads those fields to update the views, install the
 * file or reopen the prompt.
 */
package com.lorlelin.jihuibao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.widget.MyAlertDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 软件更新类
 */
public class UpDateManager implements View.OnClickListener {


    // 下载中
    private static final int DOWN_UPDATE = 1;
    // 下载结束
    private static final int DOWN_OVER = 2;
    // 下载失败
    private static final int DOWN_ERROR = 3;



    private String apkUrl = "";
    //进度条
    private ProgressBar mProgress;
    private MyAlertDialog downloadDialog;
    // 是否取消更新
    private boolean interceptFlag = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be built on the main thread for these view updates to run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWN_UPDATE:
                    // With mCount 512000 of mLength 1024000, progress is 50, shown as
                    // "512000/1024000" and "50%".
                    mProgress.setProgress(progress);

                    mTvCount.setText(mCount+"/"+mLength);

                    mTvPercent.setText(progress+"%");
                    break;
                // 下载结束
                case DOWN_OVER:
                    installApk();
                    downloadDialog.dismiss();
                    break;
                // The download dialog closes and the update prompt shows again, so the user can
                // try once more.
                case DOWN_ERROR:
                    downloadDialog.dismiss();
                    mDialog.show();
                    break;
                default:
                    break;
            }
        }
    };
    private Context mContext;
    private int code = 0;
    private boolean isNeedForceUpdate;

    //下载路径
    private static final String savePath = "/sdcard/jihuibao/";
    // 保存的文件名
    private static final String saveFileName = savePath + "JiHuiBaoRelease.apk";
    // 进度值
    private int progress;
    // 下载线程
    private Thread downLoadThread;
    /**
     * Static, so all instances share one prompt reference; each updateDialog call replaces it, and
     * DOWN_ERROR re-shows whichever prompt was created last.
     */
    public static MyAlertDialog mDialog =null;

    protected RelativeLayout mIvClose;
    protected TextView mTvCount;
    protected TextView mTvPercent;
    protected int mCount;
    protected int mLength;


    public UpDateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdateInfo(String versionName,String url,
                                int versionCode,
                                boolean needupdate) {
        apkUrl = url;
        code = versionCode;
        isNeedForceUpdate = needupdate;
        updateDialog(versionName);
    }

    private void updateDialog(String versionName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_version_name);
        tv.setText("V" + versionName);
        mDialog = new MyAlertDialog(mContext,view,false);
        mDialog.show();

        ImageView close = (ImageView) view.findViewById(R.id.close);
        ImageView update02 = (ImageView) view.findViewById(R.id.update02);

        // A forced update hides the close icon, so the prompt offers only the download.
        if(isNeedForceUpdate) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(this);
        update02.setOnClickListener(this);
    }

    private void showDownloadDialog2() {
        View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_dowload, null);
        downloadDialog = new MyAlertDialog(mContext, view, false);
        mProgress = (ProgressBar) view.findViewById(R.id.downloadpb);
        mTvCount = (TextView) view.findViewById(R.id.downloadcount);
        mTvPercent = (TextView) view.findViewById(R.id.downloadpercent);
        mIvClose = (RelativeLayout) view.findViewById(R.id.downloadclose);
        // A forced update likewise hides the cancel control, so the download cannot be stopped
        // from this dialog.
        if(isNeedForceUpdate){
            mIvClose.setVisibility(View.GONE);
        }else{
            mIvClose.setVisibility(View.VISIBLE);
        }
        downloadDialog.show();
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                ActivityManager manager= ActivityManager.getInstance();
                manager.isBind();

                    // The flag ends the download loop after the current chunk is written;
                    // DOWN_OVER is then never sent, so installation does not start.
                    interceptFlag = true;
                }

            });
        // The progress views are assigned above, before the thread starts, because the first
        // DOWN_UPDATE message reads them.
        downloadApk();
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection)url.openConnection();
                conn.connect();

                mLength = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory level, so the parent must already
                    // exist.
                    file.mkdir();
                }
                String apkFile =saveFileName;
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);
                mCount = 0;
                byte buf[] = new byte[1024];
                // Reads 1024-byte chunks, adds them to the count and posts a progress update after
                // every read, including the last; a read of 0 or less ends the stream and posts
                // DOWN_OVER.
                do {
                    int numread = is.read(buf);
                    if (numread > 0) mCount += numread;
                    // The float division before the multiply matters: 300 of 1200 bytes gives 25,
                    // whereas integer division would give 0 until the file is complete.
                    progress = (int) (((float) mCount / mLength) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    };

    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update02:
                showDownloadDialog2();
                mDialog.dismiss();
                break;
            case R.id.close:
                mDialog.dismiss();
                // Skipping a non-forced update stores the offered version code under "VERSIONCODE"
                // through SharedPreferenceUtils.
                SharedPreferenceUtils.putInt(mContext,"VERSIONCODE",code);
                ActivityManager manager = ActivityManager.getInstance();
                manager.isBind();
                break;

            default:
                break;

        }
    }
}
