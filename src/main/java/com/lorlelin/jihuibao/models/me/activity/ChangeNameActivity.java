/*
 * Lets the user edit their nickname. The field is prefilled from TempDates.me, and the button
 * calls commit. commit posts the trimmed text as "NickName" to User_UpdateNickName through the
 * inherited requestBean and doPost. On success it writes the new name into TempDates.me, saves it
 * with ShareprefessUtill and asks ActivityManager to refresh the me user. It then hands the name
 * back to the caller with result code 1000 and finishes.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 更换昵称的activity
 */
public class ChangeNameActivity extends BaseSlideFinishActivity implements OnClickListener {

    private EditText editText;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup happens here, right after the base class setup; initDatas in this class is
        // empty.
        initViews();
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_chanege_name);
        setTitleText(R.string.zhenshi_name);
        setSimpleFinish();
        editText = (EditText) findViewById(R.id.change_nameEt);
        button = (Button) findViewById(R.id.change_nameBt);
        // Shows the stored nickname, or an empty field when none is stored.
        editText.setText(TextUtils.isEmpty(TempDates.me.getNickName()) ? "" : TempDates.me.getNickName());
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void initDatas() {


    }


    private void commit() {
        // The text is trimmed before the check, so input of only spaces counts as empty: it shows
        // the toast and sends no request.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast(getString(R.string.input_cannot_be_null));
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("NickName", editText.getText().toString().trim());
            // The shared requestBean is refilled on every commit (device, encryption flag,
            // parameters, user id, token), so values from an earlier call are overwritten.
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
                    // The local copy changes only after the server accepts. The field is read
                    // again at callback time, so it holds whatever text is in the field then.
                    TempDates.me.setNickName(editText.getText().toString().trim());
                    ShareprefessUtill.saveUserInfo(TempDates.me, THIS);
                    showToast(getString(R.string.change_sussessful));
                    ActivityManager.getInstance().refreshMeUser();
                    Intent intent = new Intent();
                    intent.putExtra("name",editText.getText().toString().trim());
                    // Result code 1000 with the "name" extra lets the calling screen show the new
                    // name without reloading.
                    setResult(1000,intent);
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
            }, MethodName.User_UpdateNickName);
        }
    }
}
