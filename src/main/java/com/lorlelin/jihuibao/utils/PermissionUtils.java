package com.lorlelin.jihuibao.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks.
 */
public class PermissionUtils {

    /** Sent to the handler of checkCanUseCam when the camera can be used. */
    public static final int CAMERA_OK = 100;
    /** Sent to the handler of checkCanUseCam when it cannot. */
    public static final int CAMERA_DENIED = 101;

    /**
     * Tries to open the camera off the main thread (the only sure test on systems that grant the
     * permission at install but may still refuse the device) and answers through the handler with
     * what 100 (usable) or 101 (not usable).
     */
    public static void checkCanUseCam(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean canUse = false;
                Camera camera = null;
                try {
                    camera = Camera.open();
                    canUse = camera != null;
                } catch (Exception e) {
                    canUse = false;
                } finally {
                    if (camera != null) {
                        camera.release();
                    }
                }
                handler.sendEmptyMessage(canUse ? CAMERA_OK : CAMERA_DENIED);
            }
        }).start();
    }

    public static boolean isHasCaemeraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean isHasAudioPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean haveReadContactsPermissions(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
