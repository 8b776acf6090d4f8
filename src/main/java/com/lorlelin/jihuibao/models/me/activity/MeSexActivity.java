/*
 * Lets the user pick a gender, coded 0 for the man row and 1 for the woman row, and marks the
 * current choice with a check icon through setData. A tap posts User_UpdateGender. Only on success
 * is TempDates.me updated, saved with ShareprefessUtill, other screens refreshed through
 * ActivityManager and the screen finished. On failure the shown choice and the stored value stay
 * as they were.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class MeSexActivity extends BaseSlideFinishActivity implements View.OnClickListener {
    private LinearLayout manLy, womanLy;
    private ImageView manIv, womanIv;
    /**
     * Read once when the instance is created; being an Integer, null means no gender was set, and
     * setData then hides both icons.
     */
    private Integer type = TempDates.me.getGender();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews because it needs the two image views.
        setData();
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.me_sex);
        setSimpleFinish();
        setTitleText(R.string.sex);
        manLy = (LinearLayout) findViewById(R.id.sex_manLy);
        womanLy = (LinearLayout) findViewById(R.id.sex_womanLy);
        manIv = (ImageView) findViewById(R.id.sex_manIv);
        womanIv = (ImageView) findViewById(R.id.sex_womanIv);
        manLy.setOnClickListener(this);
        womanLy.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sex_manLy:
                // These codes match the values setData checks.
                commit(0);
                break;
            case R.id.sex_womanLy:
                commit(1);
                break;

            default:
                break;
        }
    }

    private void setData() {
        if (type == null) {
            manIv.setVisibility(View.INVISIBLE);
            womanIv.setVisibility(View.INVISIBLE);
        } else {
            // A value other than 0 or 1 leaves both icons as the layout sets them.
            if (type == 0) {
                manIv.setVisibility(View.VISIBLE);
                womanIv.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                manIv.setVisibility(View.INVISIBLE);
                womanIv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void commit(final int gender) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Gender", gender);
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
                // The shared user object changes only after the server accepts, so a failed
                // request leaves the stored gender as it was.
                TempDates.me.setGender(gender);
                type = gender;
                setData();
                // Saves the updated user so the new gender outlasts this process.
                ShareprefessUtill.saveUserInfo(TempDates.me, THIS);
                showToast(getString(R.string.change_sussessful));
                ActivityManager.getInstance().refreshMeUser();
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // State -1 shows the response message; any other state goes to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.User_UpdateGender);
    }

}
