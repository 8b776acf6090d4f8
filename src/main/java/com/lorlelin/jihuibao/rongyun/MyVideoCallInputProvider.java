/*
 * Wraps RongIM's video call plugin with a camera permission check. A click stores the view, asks
 * PermissionUtils to check the camera through a Handler bound to this object, and shows a loading
 * dialog on the open ConversationActivity if one is found. The answer arrives in handleMessage. On
 * a grant it closes the dialog and runs the library's own click with the stored view; on a denial
 * it closes the dialog and shows a toast.
 */
package com.lorlelin.jihuibao.rongyun;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.conversation.activity.ConversationActivity;
import com.lorlelin.jihuibao.utils.PermissionUtils;
import com.lorlelin.jihuibao.widget.MyLoadingDialog;

import io.rong.imkit.RongContext;
import io.rong.imkit.VideoCallInputProvider;

public class MyVideoCallInputProvider extends VideoCallInputProvider implements Handler.Callback{

    RongContext Context;
    private Handler mHandler;
    private View mView;
    private MyLoadingDialog mLoadingDlg;
    /**
     * Null when no ConversationActivity was found, in which case the dialog and toast helpers do
     * nothing.
     */
    private ConversationActivity mConActivity;

    public MyVideoCallInputProvider(RongContext context) {
        super(context);
        this.Context = context;
        mHandler = new Handler(this);
    }

    @Override
    public void onPluginClick(View view) {
        mView=view;
        PermissionUtils.checkCanUseCam(mHandler);
        Activity act = ActivityManager.getInstance().findActivity(ConversationActivity.class);
        if (act != null) {
            mConActivity = (ConversationActivity) act;
            mConActivity.showLoadingDialog(Context.getString(R.string.opening_camera), false);
        }
    }

    private void closeDialog(){
        if (mConActivity != null) {
            mConActivity.closeLoadingDialog();
        }
    }

    private void showToast(String msg){
        if (mConActivity != null) {
            mConActivity.showToast(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // camera permission granted
            case PermissionUtils.CAMERA_OK:
                closeDialog();
                super.onPluginClick(mView);
                break;
            // camera permission denied
            case PermissionUtils.CAMERA_DENIED:
                closeDialog();
                showToast(Context.getString(R.string.miss_camera_permission));
                break;
        }
        return false;
    }
}
