/*
 * Shows a caller-supplied view in a new AlertDialog each time show() is called. The dialog is full
 * width, dimmed to 0.6, given a transparent background on API 21 and above, and fades in. dismiss
 * switches the window to a fade-out animation and closes the dialog 250 ms later on a Handler,
 * while cancale closes it at once.
 */
package com.lorlelin.jihuibao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorlelin.jihuibao.R;

public class MyAlertDialog {
    private Context context;
    private View view;
    private AlertDialog alertDialog;
    /**
     * Window of the dialog from the latest show(); dismiss sets its exit animation.
     */
    protected Window mWindow;
    private boolean cancelable = false;
    public MyAlertDialog(Context context, View view, boolean cancelable) {
        this.context = context;
        this.view = view;
        this.cancelable = cancelable;
    }

    public void show(){
        alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setCancelable(cancelable);
        alertDialog.setView(new EditText(context));
        alertDialog.show();

        mWindow = alertDialog.getWindow();
        // A view can have only one parent, so it is detached from any earlier dialog before being
        // reused; otherwise setContentView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mWindow.setContentView(view);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);

        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //5.0及以上去掉默认窗口背景
        if (Build.VERSION.SDK_INT > 20) {
            mWindow.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;
        alertDialog.onWindowAttributesChanged(lp);
        // Animations are set before the attributes are applied.
        mWindow.setWindowAnimations(R.style.DialogAlpha_in);
        mWindow.setAttributes(lp);
    }

    public void dismiss(){
        if (alertDialog != null && alertDialog.isShowing()) {
            mWindow.setWindowAnimations(R.style.DialogAlpha_out);
            // Captures the current dialog so the delayed task closes this one even if show() has
            // replaced the field in the meantime. The field is cleared only when it was not
            // replaced.
            final AlertDialog dialog = alertDialog;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dialog.dismiss();
                    if (alertDialog == dialog) {
                        alertDialog = null;
                    }
                }
            }, 250);
        }
    }

    public boolean isShowing() {
        return alertDialog != null ? alertDialog.isShowing() : false;
    }

    /**
     * Cancels immediately, without the fade-out.
     */
    public void cancale() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    /**
     * Affects only the current dialog; the next show() uses the constructor's value.
     */
    public void setCancelable(boolean b) {
        if (alertDialog != null) {
            alertDialog.setCancelable(b);
        }
    }
}
