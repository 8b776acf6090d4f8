/*
 * Shows a two-button dialog with a title and passes the tapped button to an optional
 * ComfirmAndCancelListener before dismissing itself. A constructor flag picks one of two layouts,
 * each with its own title view. The two show overloads differ only in that flag. Like the stored
 * title, the layout choice is applied in onCreate, which runs on the first show, so both must be
 * settled before showing; each show helper sets them in that order.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ComfirmDialog extends Dialog implements OnClickListener {
	
	private ComfirmAndCancelListener mListener;
	private TextView tv_title;
    private TextView tv_title1;
	private String mTitle = "";
    /**
     * When true, init uses comfirm_dialog_permision and text_title1 instead of comfirm_dialog and
     * text_title. Only the two-argument constructor sets it.
     */
    private boolean mPermission = false;

	/**
	 * Both layouts must contain cancel_btn and comfirm_btn, because init looks them up by the same
	 * ids whichever layout was chosen.
	 */
	protected TextView mCancelbtn;
    protected TextView mComfirmbtn;
	
	public ComfirmDialog(Context context) {
		super(context);
	}
    public ComfirmDialog(Context context, boolean permission) {
        super(context);
        mPermission = permission;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
	
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mPermission) {
            setContentView(R.layout.comfirm_dialog_permision);
            tv_title1 = (TextView) findViewById(R.id.text_title1);
            tv_title1.setText(mTitle);
        } else {
            setContentView(R.layout.comfirm_dialog);
            tv_title = (TextView) findViewById(R.id.text_title);
            tv_title.setText(mTitle);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mCancelbtn = (TextView) findViewById(R.id.cancel_btn);
        mComfirmbtn = (TextView) findViewById(R.id.comfirm_btn);
        mCancelbtn.setOnClickListener(this);
        mComfirmbtn.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
            // A missing listener is allowed here. The dialog still dismisses on either button.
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
	
	public void setTitle(String title) {
		mTitle = title;
	}
	
	public static ComfirmDialog show(Context context, String title) {
		ComfirmDialog mConfirmDialog = null;
		try {
			mConfirmDialog = new ComfirmDialog(context);
			mConfirmDialog.setCanceledOnTouchOutside(false);
			mConfirmDialog.setTitle(title);
			mConfirmDialog.show();
		} catch (Exception e) {
			Log.e("ComfirmDialog", "ComfirmDialog show  Exception");
		}
		return mConfirmDialog;
	}

    /**
     * Same as the two-argument show, but t is passed as the permission flag, so true selects the
     * permission layout and its title view.
     */
    public static ComfirmDialog show(Context context, String title, boolean t) {
        ComfirmDialog mConfirmDialog = null;
        try {
            mConfirmDialog = new ComfirmDialog(context, t);
            mConfirmDialog.setCanceledOnTouchOutside(false);
            mConfirmDialog.setTitle(title);
            mConfirmDialog.show();
        } catch (Exception e) {
            Log.e("ComfirmDialog", "ComfirmDialog show  Exception");
        }
        return mConfirmDialog;
    }

	public void setOnComfirmAndCancelListener(ComfirmAndCancelListener listener) {
		mListener = listener;
	}

	public interface ComfirmAndCancelListener {
		void onCancel();
		void onComfirm();
	}

}
