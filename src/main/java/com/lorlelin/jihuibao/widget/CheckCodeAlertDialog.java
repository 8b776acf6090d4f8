/*
 * Wraps an AlertDialog holding a check-code image, an input field, a re-fetch link, an error tip
 * and a commit button. The constructor inflates the layout, wires clicks to three optional
 * callbacks, and creates a dialog that is not cancelable by default. show() displays the dialog
 * and, on the first call only, installs the layout as the window content and sizes the window. The
 * typed code is handed to the commit callback as is. The caller decides whether it is correct and
 * drives showErrorTips, dimissErrorTips and setIdentifyBitmap.
 */
package com.lorlelin.jihuibao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;

public class CheckCodeAlertDialog {
    private Context context;
    /**
     * Guards the one-time window setup in show().
     */
    private boolean isFirstShow = true;
    private View view;
    private AlertDialog alertDialog;
    private boolean cancelable = false;
    private EditText identifyingCodeEdit;
    private FrameLayout identifyingCodeClose;
    private ImageView identifyingCodeIv;
    private TextView regetTv;
    private TextView wrongcodeTipTv;
    private TextView commitBtn;
    private CheckCodeRegetListener checkCodeRegetListener;
    private CommitListener commitListener;
    /**
     * All three callbacks are optional; each click checks for null before calling.
     */
    private OnCloseListener closeListener;

    public interface CheckCodeRegetListener {
        void onRegetCheckCode();
    }

    public interface CommitListener {
        void onCommit(String code);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public CheckCodeAlertDialog(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.identifying_code_layout, null);
        init();
    }

    public void setCheckCodeRegetListener(CheckCodeRegetListener checkCodeRegetListener) {
        this.checkCodeRegetListener = checkCodeRegetListener;
    }

    public void setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void init() {
        identifyingCodeEdit = (EditText) view.findViewById(R.id.identifying_code_layout_edit);
        identifyingCodeClose = (FrameLayout) view.findViewById(R.id.identifying_code_layout_close);
        identifyingCodeIv = (ImageView) view.findViewById(R.id.identifying_code_iv);
        wrongcodeTipTv = (TextView) view.findViewById(R.id.identifying_code_layout_wrong_code_tip_tv);
        regetTv = (TextView) view.findViewById(R.id.identifying_code_layout_reget_tv);
        commitBtn = (TextView) view.findViewById(R.id.identifying_code_commit);
        identifyingCodeClose.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                // Closes the dialog before notifying the caller.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });


        regetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the caller; a new image appears only when the caller passes it to
                // setIdentifyBitmap.
                if (checkCodeRegetListener != null) {
                    checkCodeRegetListener.onRegetCheckCode();
                }
            }
        });

        commitBtn.setOnClickListener(new OnDelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (commitListener != null) {
                    // Sends the text unchanged, with no trimming or emptiness check, so an empty
                    // field sends "".
                    commitListener.onCommit(identifyingCodeEdit.getText().toString());
                }
            }
        });
        alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setCancelable(cancelable);
        // Gives the dialog a text-editable view at creation so its window allows the soft keyboard
        // for the field placed in the content later.
        alertDialog.setView(new EditText(context));
    }

    public void setIdentifyBitmap(Bitmap checkcodeBitmap) {
        // A null bitmap keeps the image already shown.
        if (checkcodeBitmap != null) {
            identifyingCodeIv.setImageBitmap(checkcodeBitmap);
        }
    }

    public void showErrorTips() {
        wrongcodeTipTv.setVisibility(View.VISIBLE);
    }

    public void dimissErrorTips() {
        // INVISIBLE keeps the tip's space, so the layout does not shift when the tip toggles.
        wrongcodeTipTv.setVisibility(View.INVISIBLE);
    }

    public void show() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        if (isFirstShow) {
            Window window = alertDialog.getWindow();
            // Content is set after show() because the dialog window is populated on show; later
            // shows reuse this setup.
            window.setContentView(view);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            //5.0及以上去掉默认窗口背景
            if (Build.VERSION.SDK_INT > 20) {
                window.setBackgroundDrawable(new ColorDrawable());
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.6f;
            alertDialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);
            isFirstShow = false;
        }
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Cancels and drops the dialog reference; after this, isShowing returns false and dismiss and
     * setCancelable do nothing.
     */
    public void cancale() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    /**
     * Changes only the existing dialog; the cancelable field keeps its initial value.
     */
    public void setCancelable(boolean b) {
        if (alertDialog != null) {
            alertDialog.setCancelable(b);
        }
    }
}
