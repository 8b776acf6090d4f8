/*
 * Lets the user change their password with an old-password field and a new-password field. The
 * keyboard opens on the old field. A shared TextWatcher enables the commit button only while both
 * fields are filled and the new password has at least six characters. On tap, the length is
 * checked again, and commit posts OldPassword and NewPassword to User_UpdatePassword. Success
 * shows a toast and finishes; errors go to del401State or a message toast.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码的activity
 */
public class ChangePasswordActivity extends BaseSlideFinishActivity {

    private EditText oldEt, newEt;
    private TextView commitBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_change_password);
        setSimpleFinish();
        setTitleText(R.string.change_psw);
        oldEt = (EditText) findViewById(R.id.change_psw_oldEt);
        // Opens the soft keyboard on the old-password field so typing can start at once.
        KeyBoardUtils.openKeybord(oldEt, this);
        newEt = (EditText) findViewById(R.id.change_psw_newEt);
        commitBt = (TextView) findViewById(R.id.change_psw_commitBt);
        // Both fields get the same watcher because the button state depends on both; editing
        // either one re-evaluates it.
        oldEt.addTextChangedListener(new MyTextWtcher());
        newEt.addTextChangedListener(new MyTextWtcher());
        commitBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same six-character rule as the watcher: "12345" (5 chars) shows psw_should_six,
                // "123456" calls commit. Spaces count, since the text is not trimmed.
                if (newEt.getText().toString().length() < 6) {
                    showToast(R.string.psw_should_six);
                } else {
                    commit();
                }
            }
        });
    }

    @Override
    protected void initDatas() {


    }


    /**
     * Only afterTextChanged does work; it reads both fields each time rather than using the edited
     * Editable.
     */
    class MyTextWtcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // length > 5 means at least six characters, matching the click check; a failing test
            // both disables the button and swaps to the disabled background.
            if (!TextUtils.isEmpty(oldEt.getText().toString()) && !TextUtils.isEmpty(newEt.getText().toString())
                    && newEt.getText().toString().length() > 5) {
                commitBt.setEnabled(true);
                commitBt.setBackgroundResource(R.drawable.save_redbtn_selector);
            } else {
                commitBt.setEnabled(false);
                commitBt.setBackgroundResource(R.drawable.rec_btn_enable);
            }

        }
    }


    /**
     * Sends the passwords exactly as typed, untrimmed, under the keys OldPassword and NewPassword.
     */
    private void commit() {
        Map<String, Object> map = new HashMap<>();
        map.put("OldPassword", oldEt.getText().toString());
        map.put("NewPassword", newEt.getText().toString());
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        showDialog(getString(R.string.requesttign));
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                showToast(getString(R.string.change_sussessful));
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // State -1 shows the server message; any other state is passed to del401State.
                if (returnObject.getState() != -1)
                    del401State(returnObject.getState());
                else
                    showToast(returnObject.getMsg());
            }
        }, MethodName.User_UpdatePassword);
    }
}
