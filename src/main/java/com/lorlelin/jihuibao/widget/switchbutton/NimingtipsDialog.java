/*
 * Shows a one-button tips dialog built from the niming_tips layout. It closes when its button is
 * tapped but not when the user touches outside it. The static show returns null if construction or
 * showing throws.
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

public class NimingtipsDialog extends Dialog implements OnClickListener {

	private TextView tv_title;

	public NimingtipsDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Runs from onCreate on the first show. The window feature request must come before
	 * setContentView.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.niming_tips);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView comfirmbtn = (TextView) findViewById(R.id.niming_tips_comfirm);
		comfirmbtn.setOnClickListener(this);
	}

	/**
	 * Only the tips button gets this listener in init, so that button is the only one the switch
	 * handles.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.niming_tips_comfirm:
			dismiss();
			break;
		default:
			break;
		}

	}

	public static NimingtipsDialog show(Context context) {
		NimingtipsDialog mConfirmDialog = null;
		try {
			mConfirmDialog = new NimingtipsDialog(context);
			mConfirmDialog.setCanceledOnTouchOutside(false);
			mConfirmDialog.show();
		} catch (Exception e) {
			Log.e("NimingtipsDialog", "NimingtipsDialog show  Exception");
		}
		return mConfirmDialog;
	}


}
