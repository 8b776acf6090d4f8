package com.lorlelin.jihuibao.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;

import com.lorlelin.jihuibao.models.common.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Files for photos taken or cropped in the app, and their orientation.
 */
public class PhotoManager {

    /**
     * A new, not yet existing file path for a photo, in the app's pictures folder (the app's
     * cache folder when there is no external storage).
     */
    public static String creatNewPath() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "photo");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** How far the picture must be turned to stand upright: 0, 90, 180 or 270 degrees. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
