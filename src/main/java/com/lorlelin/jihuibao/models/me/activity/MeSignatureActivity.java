/*
 * Edits the user's signature in a text field capped at 50 characters, with a live "count/50" label
 * kept in step by a TextWatcher. The field is prefilled from TempDates.me. Submitting posts
 * User_UpdateSign with the field text. On success that text is stored into TempDates.me and saved,
 * other screens are refreshed through ActivityManager, and the screen finishes.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;

import java.util.HashMap;
import java.util.Map;

public class MeSignatureActivity extends BaseSlideFinishActivity implements View.OnClickListener{
	/**
	 * Length shown in the counter label; kept at or below maxLength by the watcher.
	 */
	private int nowLength = 0;
	/**
	 * Used both for truncation and for the "/50" part of the label.
	 */
	private int maxLength = 50;
	private EditText editText;
	private TextView textView;
	private Button commitBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDatas();
		initViews();
	}
	
	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_me_signature);
		setSimpleFinish();
		setTitleText(R.string.gexing_qianming);
		editText = (EditText) findViewById(R.id.me_signature_Et);
		textView = (TextView) findViewById(R.id.me_signature_Tv);
		commitBt = (Button) findViewById(R.id.signature_commitBt);
		commitBt.setOnClickListener(this);
		// This text is set before the watcher is attached, so the counter is computed by hand just
		// below, with a null signature counting as 0.
		editText.setText(TempDates.me.getSign());
		nowLength = TempDates.me.getSign()==null?0:TempDates.me.getSign().length();
		textView.setText(nowLength+"/"+maxLength);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Editable editable = editText.getText();  
				nowLength = editable.length();
				// Over the limit the text is cut to the first 50 characters: pasting to 58 with
				// the cursor at 58 leaves 50 characters and the cursor clamped to 50. setText
				// re-enters this watcher, but that pass sees exactly 50, skips this branch and
				// only updates the label.
				if(nowLength > maxLength){  
					int selEndIndex = Selection.getSelectionEnd(editable);  
					String str = editable.toString();  
					String newStr = str.substring(0,maxLength);  
					editText.setText(newStr);  
					editable = editText.getText();  
					int newLen = editable.length();  
					// The old cursor can lie past the cut text, which setSelection would not
					// accept, so it is clamped to the new end.
					if(selEndIndex > newLen){  
						selEndIndex = editable.length();  
					}  
					Selection.setSelection(editable, selEndIndex);  
					nowLength = maxLength;
				}  
				textView.setText(nowLength+"/"+maxLength);
			}
		});
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.signature_commitBt:
			commit();
			break;

		default:
			break;
		}
	}

	private void commit()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// The text is sent as it stands, so an empty field is submitted as an empty signature.
		map.put("Sign", editText.getText().toString());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		showDialog(getString(R.string.submitting));
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// Stores the field's current text, not the value captured in the request map.
				TempDates.me.setSign(editText.getText().toString());
				ShareprefessUtill.saveUserInfo(TempDates.me, THIS);
				showToast(getString(R.string.submit_success));
				ActivityManager.getInstance().refreshMeUser();
				finish();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				// State -1 shows the response message; any other state goes to del401State.
				if(returnObject.getState() != -1){
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.User_UpdateSign);
	}
}
