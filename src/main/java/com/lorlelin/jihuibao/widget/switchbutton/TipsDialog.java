/*
 * Shows a modal confirm/cancel prompt whose only variable text is a title. A caller creates it
 * through the static show, which sets the title before showing so that onCreate's init can copy it
 * into the layout, and then attaches a ComfirmAndCancelListener. Either button reports to the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class TipsDialog extends Dialog implements View.OnClickListener {
    protected TextView mCancelbtn;
    protected TextView mComfirmbtn;
    /**
     * Optional; when null, both buttons still dismiss the dialog but report nothing.
     */
    private ComfirmAndCancelListener mListener;

    /**
     * Read only once, in init, so a title set after the dialog was first created does not reach
     * the screen.
     */
    private String mTitle="";
    private TextView tv_title1;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tips_dialog);
        tv_title1 = (TextView) findViewById(R.id.text_title1);
        tv_title1.setText(mTitle);
        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mCancelbtn = (TextView) findViewById(R.id.cancel_btn);
        mComfirmbtn = (TextView) findViewById(R.id.comfirm_btn);

        mCancelbtn.setOnClickListener(this);
        mComfirmbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons call the listener first and then dismiss; any other view id is ignored.
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
                break;
            case R.id.comfirm_btn:
                if (mListener != null) {
                    mListener.onComfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setTitle (String title){
        mTitle = title;
    }


    /**
     * Returns the shown dialog, or null if construction threw; if show itself throws, the dialog
     * is still returned but is not visible. Touching outside the dialog does not close it.
     */
    public static TipsDialog show(Context context,String title) {
        TipsDialog mConfirmDialog = null;
        try {
            mConfirmDialog = new TipsDialog(context);
            mConfirmDialog.setCanceledOnTouchOutside(false);
            mConfirmDialog.setTitle(title);
            mConfirmDialog.show();
        } catch (Exception e) {
            Log.e("ComfirmDialog", "ComfirmDialog show  Exception");
        }
        return mConfirmDialog;
    }


    public interface ComfirmAndCancelListener {
        void onComfirm();

        void onCancel();
    }

    public void setOnComfirmAndCancelListener(ComfirmAndCancelListener listener) {
        mListener = listener;
    }
}
