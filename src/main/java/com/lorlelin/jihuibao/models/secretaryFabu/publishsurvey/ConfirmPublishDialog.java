/*
 * Wraps an AlertDialog around an inflated confirm-publish layout that collects a code and an SMS
 * code before publishing, and hands user actions to caller-supplied listeners. The constructors
 * inflate the view, and init looks up its widgets and wires their clicks. Tapping the image asks
 * the caller for a new picture, which comes back through setIdentifyBitmap. Tapping the SMS text
 * passes the first edit field's text to OnGetSmsListner, and commit passes the SMS field's text to
 * OnPuilshCommitListner. show attaches the view to the dialog window on first display and opens
 * the keyboard; dismiss closes the keyboard, hides the dialog and then notifies onClosedListener.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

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
import com.lorlelin.jihuibao.utils.KeyBoardUtils;

public class ConfirmPublishDialog {


	private AlertDialog alertDialog;
	protected TextView mConfirm_publish_dialog_layout_title;
	private EditText confirm_publish_dialog_layout_edit;
	private EditText confirm_publish_dialog_layout_sms_code_et;
	private TextView confirm_publish_dialog_commit;
	private FrameLayout confirm_publish_dialog_layout_close;

	private TextView confirm_publish_dialog_layout_sms_code_tv;

	private ImageView confirm_publish_dialog_code_iv;

	private OnGetSmsListner OnGetSmsListner;
	private OnPuilshCommitListner OnPuilshCommitListner;
	/**
	 * Applied to the dialog in init, so by default the back key and outside touches do not close
	 * it until setCancelable says otherwise.
	 */
	private boolean cancelable=false;
	private View view;
	/**
	 * Guards the one-time window setup in show, so setContentView and the layout parameters are
	 * applied only on the first show of this instance.
	 */
	private boolean isFirstShow = true;
	private Context context;

	private String phone;

	/**
	 * phone must be assigned before init runs, because init reads it to build the title; the
	 * single-argument constructor leaves it null and so gets the generic prompt.
	 */
	public ConfirmPublishDialog(Context context, String phone) {
		this.context = context;
		this.phone = phone;
		view = View.inflate(context, R.layout.confirm_publish_dialog, null);
		init();
	}
	public ConfirmPublishDialog(Context context) {
		this.context = context;
		view = View.inflate(context, R.layout.confirm_publish_dialog, null);
		init();
	}
	
	public TextView getConfirm_publish_dialog_layout_sms_code_tv() {
		return confirm_publish_dialog_layout_sms_code_tv;
	}

	public void setOnGetSmsListner(OnGetSmsListner l) {
		this.OnGetSmsListner = l;
	}

	public  interface OnGetSmsListner {
		public void getSmsCode(String phone);
		
	}

	public  interface OnPuilshCommitListner {
		public void onCommit(String code);

	}
	
	public void setOnPuilshCommitListner(OnPuilshCommitListner l) {
		this.OnPuilshCommitListner = l;

	}
	
	private onGetPicNumberListener mPicNumberListener;
	public interface onGetPicNumberListener {

		void onGetPicNumber();
	}
	public void setonGetPicNumberListener(onGetPicNumberListener l) {
		this.mPicNumberListener = l;
	}
	private onClosedListener mOnClosedListener;
	public interface onClosedListener {

		void onClosed();
	}
	public void setonClosedListener(onClosedListener l) {
		this.mOnClosedListener = l;
	}
	private void init() {
		
		confirm_publish_dialog_layout_edit = (EditText) view.findViewById(R.id.confirm_publish_dialog_layout_edit);
		confirm_publish_dialog_layout_sms_code_et = (EditText) view.findViewById(R.id.confirm_publish_dialog_layout_sms_code_et);
		confirm_publish_dialog_layout_close = (FrameLayout) view.findViewById(R.id.confirm_publish_dialog_layout_close);
		confirm_publish_dialog_code_iv = (ImageView)view.findViewById(R.id.confirm_publish_dialog_code_iv);
		confirm_publish_dialog_layout_sms_code_tv = (TextView) view.findViewById(R.id.confirm_publish_dialog_layout_sms_code_tv);
		mConfirm_publish_dialog_layout_title = (TextView) view.findViewById(R.id.confirm_publish_dialog_layout_title);
		// With a phone, the title is the input string, then the number, then the receive-code
		// string joined together; without one, a single prompt string is used.
		if (phone != null) {
			mConfirm_publish_dialog_layout_title.setText(context.getString(R.string.input)+phone+context.getString(R.string.receive_msg_code));
		}else {
			mConfirm_publish_dialog_layout_title.setText(context.getString(R.string.please_input_receive_msg_code));
		}
		confirm_publish_dialog_code_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mPicNumberListener!=null) {
					mPicNumberListener.onGetPicNumber();
					
				}
				
			}
		});
		confirm_publish_dialog_commit = (TextView) view.findViewById(R.id.confirm_publish_dialog_commit);

		confirm_publish_dialog_layout_close.setOnClickListener(new OnDelayClickListener() {
			
			@Override
			protected void onDelayClick(View v) {
				dismiss();
			}
		});
		confirm_publish_dialog_layout_sms_code_tv.setOnClickListener(new OnDelayClickListener() {
			
			@Override
			protected void onDelayClick(View v) {
				// Moves focus to the SMS field so the user can type the code once it arrives, then
				// passes the first edit field's text, not the phone.
				if (OnGetSmsListner!=null) {
					confirm_publish_dialog_layout_sms_code_et.requestFocus();
					//验证图片验证码
					OnGetSmsListner.getSmsCode(confirm_publish_dialog_layout_edit.getText().toString());
					
				}
				
			}
		});
		confirm_publish_dialog_commit.setOnClickListener(new OnDelayClickListener() {
			
			@Override
			protected void onDelayClick(View v) {
				
				if (OnPuilshCommitListner!=null) {
					
					// The raw SMS field text is passed as is, possibly empty; no length or format
					// check happens here.
					OnPuilshCommitListner.onCommit(confirm_publish_dialog_layout_sms_code_et.getText().toString());
				}
			}
		});
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(cancelable);
		// A throwaway EditText makes AlertDialog treat its window as having an input view, so the
		// soft keyboard can show for the real fields set later through setContentView.
		alertDialog.setView(new EditText(context));
	}
	/**
	 * 设置请求图片验证码回来的结果
	 * 
	 * @param checkcodeBitmap
	 */
	public void setIdentifyBitmap(Bitmap checkcodeBitmap) {
		confirm_publish_dialog_code_iv.setImageBitmap(checkcodeBitmap);
		

	}
	public void show() {
		if(alertDialog!=null&&!alertDialog.isShowing()) {
			alertDialog.show();
		}
		if (isFirstShow) {
			// Runs after alertDialog.show(), so setContentView replaces the content the
			// AlertDialog installs on its first show.
			Window window = alertDialog.getWindow();
			window.setContentView(view);
			window.getDecorView().setPadding(0, 0, 0, 0);
			/**
			 * 背景透明操作需要放在setcontentview之后
			 */
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// On API 21 and up, the window background is swapped for a ColorDrawable with no color
			// set, which is transparent.
			if (Build.VERSION.SDK_INT > 20 ) {
				window.setBackgroundDrawable(new ColorDrawable());
			}
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.alpha = 1.0f;
			// Dims the content behind the dialog to 60 percent.
			lp.dimAmount = 0.6f;
			alertDialog.onWindowAttributesChanged(lp);//使宽度充满屏幕
			window.setAttributes(lp);
			isFirstShow = false;
		}
		// isFirstShow is already false by here on the first call, so this block runs on every
		// show while the dialog exists, including the first.
		if (!isFirstShow && alertDialog != null) {
			Window window = alertDialog.getWindow();
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			confirm_publish_dialog_layout_edit.requestFocus();
		}
		
		// Runs on every call, even if the dialog was already showing.
		KeyBoardUtils.openKeybord(confirm_publish_dialog_layout_edit, context);

	}

	/**
	 * With false, taps on commit no longer reach OnPuilshCommitListner.
	 */
	public void setCommitButtonClikable(boolean onClikable) {

		confirm_publish_dialog_commit.setClickable(onClikable);
	}

	/**
	 * The keyboard is closed before the dialog goes away, and onClosed fires even if the dialog
	 * was not showing.
	 */
	public void dismiss() {
		KeyBoardUtils.closeKeybord(confirm_publish_dialog_layout_edit, context);
		if(alertDialog!=null&&alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		if (mOnClosedListener!=null) {
			mOnClosedListener.onClosed();
		}
	}

	public boolean isShowing() {
		return alertDialog.isShowing();
	}

	/**
	 * Unlike dismiss, this drops the dialog reference, but only if it was showing, and it neither
	 * closes the keyboard nor calls onClosedListener.
	 */
	public void cancale() {
		if(alertDialog!=null&&alertDialog.isShowing()) {
			alertDialog.cancel();
			alertDialog=null;
		}
		
	}
	
	public void setCancelable(boolean b) {
		alertDialog.setCancelable(b);
	}

	
	

}
