/*
 * Text-entry screen that edits the text passed in the "content" extra and returns it under the
 * same key with result code 111. The keyboard opens when the views are built. The send action and
 * the sure button return the text only when it has a non-blank character; otherwise they show a
 * toast. A TextWatcher keeps the counter, the clear control and the sure button's background in
 * step with the text. Close finishes without setting a result, while the back key returns the
 * current text.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;

public class DiaoYanTargetActvity extends BaseSlideFinishActivity {
	private EditText etContent;
	private TextView tvCount;
	protected LinearLayout mColse, mClear;
	protected Button mBt;
	private String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}
	private void initEvents() {
		this.mColse.setOnClickListener(this);
		this.mClear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_close:
				// Close hides the keyboard, then finishes without calling setResult.
				KeyBoardUtils.closeKeybord(etContent, THIS);
				finish();
				break;
			case R.id.ll_clear:
				// Emptying the text fires the watcher, which hides the clear control and restores
				// the plain button background.
				this.etContent.setText("");
				break;
			default:
				break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_diaoyan_target);
		
		etContent = (EditText) findViewById(R.id.etContent);
		tvCount = (TextView) findViewById(R.id.tvCount);
		this.mColse=(LinearLayout) findViewById(R.id.ll_close);
		this.mClear=(LinearLayout) findViewById(R.id.ll_clear);
		this.mBt=(Button) findViewById(R.id.sure);
		KeyBoardUtils.openKeybord(etContent, THIS);
		etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only IME_ACTION_SEND is handled. Other actions return false, so the editor's
				// default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					// The check uses the trimmed text, but the text returned to the caller is
					// untrimmed.
					if (etContent.getText().toString().trim().length() > 0) {
						Intent intent = new Intent();
						intent.putExtra("content", etContent.getText().toString());
						setResult(111, intent);
						finish();
					} else {
						showToast(getString(R.string.please_input_effective_content));
					}
					// The send action is consumed even when the text is blank and only the toast
					// is shown.
					handled = true;
				}
				return handled;
			}
		});
		mBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(etContent.getText().toString().trim()!=null&&etContent.getText().toString().trim().length()>0){
					Intent intent = new Intent();
					intent.putExtra("content", etContent.getText().toString());
					setResult(111, intent);
					KeyBoardUtils.closeKeybord(etContent, THIS);
					finish();
				}else{
					showToast(getString(R.string.please_input_effective_content));
				}
			}
		});
		Intent intent = getIntent();
		// The prefill runs before the watcher is added further down. Its setText therefore doesn't
		// fire the watcher, so this branch sets the clear control, counter and button itself.
		if (intent.getStringExtra("content") != null&&intent.getStringExtra("content").length()>0) {
			this.etContent.setText(intent.getStringExtra("content"));
			this.mClear.setVisibility(View.VISIBLE);
			// The counter is padded to two digits, so 7 characters show "07" and 12 show "12".
			if (etContent.getText().toString().length() < 10) {
				tvCount.setText("0" + etContent.getText().toString().length());
			} else {
				tvCount.setText(intent.getStringExtra("content").length() + "");
			}
			mBt.setBackgroundResource(R.drawable.save_redbtn_selector);
			// Places the cursor after the prefilled text.
			etContent.setSelection(intent.getStringExtra("content").length());
		}
		this.etContent.addTextChangedListener(this.watcher);
	}
	@Override
	protected void initDatas() {

	}
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every change shows the clear control and the red background. afterTextChanged runs
			// after this and undoes both when the text is empty.
			mClear.setVisibility(View.VISIBLE);
			mBt.setBackgroundResource(R.drawable.save_redbtn_selector);
			if (etContent.getText().toString().length() < 10) {
				tvCount.setText("0" + etContent.getText().toString().length());
			} else {
				// A limit toast appears when the length reaches exactly 50.
				if (etContent.getText().toString().length() == 50) {
					showToast(getString(R.string.words_number_over_limit));
					tvCount.setText(etContent.getText().toString().length() + "");
				} else {
					tvCount.setText(etContent.getText().toString().length() + "");
				}

			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (etContent.getText().toString().length() <= 0) {
				mClear.setVisibility(View.GONE);
				mBt.setBackgroundResource(R.drawable.shape_conner_4c);
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back returns the current untrimmed text, even if empty, with code 111 and consumes the
		// key. Other keys return false.
		if (keyCode ==KeyEvent.KEYCODE_BACK) {
			if (etContent.getText().toString().trim() != null) {
			    Intent intent = new Intent();
				intent.putExtra("content", etContent.getText().toString());
				setResult(111, intent);
				finish();
			} else {
				showToast(getString(R.string.please_input_effective_content));
			}
			handled = true;
		}
		return handled;
	}
}
