/*
 * Shows a loading dialog that switches among three panels: a spinning loading indicator with text,
 * a result message, and a success message. The whole view and the rotation are built in the
 * constructor, so the dialog is ready to use right after construction. The show helper only adds
 * the outside-touch setting. Callers then swap panels with showResult, showSuccess and showLoading
 * on the returned instance; each call changes visibility without rebuilding anything.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

/**
 * progressbar加载对话框
 */
public class ProgressbarLoadingDialog extends Dialog {
    private Context context;
    private LinearLayout layout_loading;
    private LinearLayout layout_no_internet;
    private TextView progressbar_loading_dialog_tv;
    private ImageView loading_dialog_iv;
    private RotateAnimation mrotate;
    /**
     * Default text, replaced only when the constructor gets a non-null, non-empty argument.
     */
    private String title = "正在加载";
    private TextView progressbar_loading_dialog_no_internet_tv;
    protected LinearLayout layout_success;
    protected TextView progressbar_loading_dialog_tv_success;

    public ProgressbarLoadingDialog(Context context, int theme, String text) {
        super(context, theme);
        this.context = context;
        if (text != null && !"".equals(text)) {
            this.title = text;
        }
        init();
    }

    public ProgressbarLoadingDialog(Context context, String text) {
        this(context, R.style.progress_dialog, text);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.progressbar_loading_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layout_loading = (LinearLayout) view.findViewById(R.id.layout_loading);
        layout_no_internet = (LinearLayout) view.findViewById(R.id.layout_no_internet);
        layout_success = (LinearLayout) view.findViewById(R.id.layout_success);
        // These text views are looked up through the dialog, which works because setContentView
        // has already attached the inflated view.
        progressbar_loading_dialog_tv_success = (TextView) findViewById(R.id.progressbar_loading_dialog_tv_success);
        progressbar_loading_dialog_tv = (TextView) findViewById(R.id.progressbar_loading_dialog_tv);
        progressbar_loading_dialog_no_internet_tv = (TextView) findViewById(R.id.progressbar_loading_dialog_no_internet_tv);
        progressbar_loading_dialog_tv.setText(title);
        loading_dialog_iv = (ImageView) view.findViewById(R.id.loading_dialog_iv);
        // The pivot is at half the image's width and height, so it spins in place. At 800 ms per
        // turn, 1000 repeats give 1001 turns, about 800.8 seconds.
        mrotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mrotate.setDuration(800);
        mrotate.setRepeatCount(1000);
        loading_dialog_iv.startAnimation(mrotate);
    }

    /**
     * cancelable controls only cancelling by an outside touch; back-key cancelling stays at the
     * Dialog default. Returns null if construction or show throws.
     */
    public static ProgressbarLoadingDialog show(Context context, String text, boolean cancelable) {
        ProgressbarLoadingDialog mLodingDialog = null;
        try {
            mLodingDialog = new ProgressbarLoadingDialog(context, text);
            mLodingDialog.setCanceledOnTouchOutside(cancelable);
            mLodingDialog.show();
        } catch (Exception e) {
            Log.e("MyLoadingDialog", "MyLoadingDialog show  Exception");
        }
        return mLodingDialog;

    }

    /**
     * Hides the loading panel and shows the result panel, keeping the layout's own text when text
     * is null or empty. The success panel's visibility is left unchanged.
     */
    public void showResult(String text) {
        layout_loading.setVisibility(View.INVISIBLE);
        layout_no_internet.setVisibility(View.VISIBLE);
        if (text != null && !"".equals(text)) {
            progressbar_loading_dialog_no_internet_tv.setText(text);
        }
    }

    /**
     * Returns this, so a caller can chain further calls after switching panels.
     */
    public ProgressbarLoadingDialog showSuccess(String text) {
        layout_loading.setVisibility(View.INVISIBLE);
        layout_no_internet.setVisibility(View.INVISIBLE);
        layout_success.setVisibility(View.VISIBLE);
        if (text != null && !"".equals(text)) {
            progressbar_loading_dialog_tv_success.setText(text);
        }
        return this;
    }

    public void showLoading() {
        layout_loading.setVisibility(View.VISIBLE);
        layout_no_internet.setVisibility(View.INVISIBLE);
        layout_success.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Cancelling also stops the rotation; dismiss does not cancel it.
     */
    @Override
    public void cancel() {
        super.cancel();
        mrotate.cancel();
    }

}
