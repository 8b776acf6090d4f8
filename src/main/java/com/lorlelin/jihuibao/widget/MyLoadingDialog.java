/*
 * Full-screen, untitled dialog with a transparent, half-dimmed window that animates five BallView
 * children. The static show builds, shows and starts it in one step, and both cancel and dismiss
 * stop all five balls after the window closes.
 */
package com.lorlelin.jihuibao.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.widget.ptr.BallView;

public class MyLoadingDialog extends Dialog {

    private Context context;

    private TextView textView;

    private ContentLoadingProgressBar progressBar;
    private BallView ball1, ball2, ball3, ball4, ball5;

    public MyLoadingDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The mdialog layout must provide ball1 to ball5 as BallView instances, or the casts below
        // fail while the dialog is being constructed.
        View view = LayoutInflater.from(this.context).inflate(R.layout.mdialog, null);
        this.setContentView(view);
        ball1 = (BallView) view.findViewById(R.id.ball1);
        ball2 = (BallView) view.findViewById(R.id.ball2);
        ball3 = (BallView) view.findViewById(R.id.ball3);
        ball4 = (BallView) view.findViewById(R.id.ball4);
        ball5 = (BallView) view.findViewById(R.id.ball5);

        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The window is sized to the full screen through ScreenUtils, and dimAmount 0.5 darkens
        // what lies behind it by half.
        Window w = this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(this.getContext());
        lp.height = ScreenUtils.getScreenHeight(this.getContext());
        lp.dimAmount = 0.5f;
        w.setAttributes(lp);
    }

    public static MyLoadingDialog show(Context context, String text,
                                       boolean cancelable) {
        // Returns null if the constructor throws, or a dialog whose balls never started if show or
        // start throws; in either case the exception is only logged.
        MyLoadingDialog mLodingDialog = null;
        try {
            mLodingDialog = new MyLoadingDialog(context);
            mLodingDialog.setCancelable(cancelable);
            // start runs after show, so the balls begin once the dialog is on screen.
            mLodingDialog.show();
            mLodingDialog.start();
        } catch (Exception e) {
            Log.e("MyLoadingDialog", "MyLoadingDialog show  Exception");
        }
        return mLodingDialog;
    }

    /**
     * The first pass hands the balls 300 to 700 in steps of 100. The callback set on ball5 hands
     * them 0 to 400, the same step of 100 shifted down by 300. BallView decides when ball5 calls
     * restart.
     */
    private void start() {
        ball1.begin(300);
        ball2.begin(400);
        ball3.begin(500);
        ball4.begin(600);
        ball5.begin(700);

        ball5.setReStart(new BallView.ReStart() {
            @Override
            public void restart() {
                ball1.begin(0);
                ball2.begin(100);
                ball3.begin(200);
                ball4.begin(300);
                ball5.begin(400);
            }
        });
    }

    @Override
    public void cancel() {
        // The balls are stopped after the dialog is cancelled, and each ball field is null-checked
        // on its own.
        super.cancel();
        if (ball1 != null) {
            ball1.stop();
        }
        if (ball2 != null) {
            ball2.stop();
        }
        if (ball3 != null) {
            ball3.stop();
        }
        if (ball4 != null) {
            ball4.stop();
        }
        if (ball5 != null) {
            ball5.stop();
        }
    }

    @Override
    public void dismiss() {
        // Same teardown as cancel, so the balls stop however the dialog is closed.
        super.dismiss();
        if (ball1 != null) {
            ball1.stop();
        }
        if (ball2 != null) {
            ball2.stop();
        }
        if (ball3 != null) {
            ball3.stop();
        }
        if (ball4 != null) {
            ball4.stop();
        }
        if (ball5 != null) {
            ball5.stop();
        }
    }
}
