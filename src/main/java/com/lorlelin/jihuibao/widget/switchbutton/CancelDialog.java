/*
 * Shows a two-button dialog with a title and reports which button was tapped to a
 * ComfirmAndCancelListener, then dismisses itself. The static show builds the dialog, stores the
 * title and shows it. Showing triggers onCreate, which inflates the layout and copies the stored
 * title into its view, so the title has to be set before the first show. A listener has to be
 * registered before the user can tap a button, because the click handler calls it without a null
 * check.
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

public class CancelDialog extends Dialog implements OnClickListener {
	
	private ComfirmAndCancelListener mListener;
	private TextView tv_title;
	private String mTitle = "";

	public CancelDialog(Context context) {
		super(context);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
	
	/**
	 * requestWindowFeature has to run before setContentView, which Android requires for window
	 * features.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.cancel_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_title= (TextView) findViewById(R.id.text_title);
        tv_title.setText(mTitle);
        TextView cancelbtn = (TextView) findViewById(R.id.cancel_btn);
        TextView comfirmbtn = (TextView) findViewById(R.id.comfirm_btn);
        cancelbtn.setOnClickListener(this);
        comfirmbtn.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			mListener.onCancel();
			dismiss();
			break;
		case R.id.comfirm_btn:
			mListener.onComfirm();
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Overloads Dialog.setTitle with a String parameter and only stores the text. init applies it
	 * when the dialog is first created.
	 */
	public void setTitle(String title) {
		mTitle = title;
	}
	
	/**
	 * Returns null if construction or show throws, so callers must be ready for a null result.
	 */
	public static CancelDialog show(Context context, String title) {
		CancelDialog mConfirmDialog = null;
		try {
			mConfirmDialog = new CancelDialog(context);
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
