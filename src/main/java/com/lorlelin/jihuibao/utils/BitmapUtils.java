/*
 * Static helpers that convert and shrink bitmaps and share no state. They encode bitmaps to PNG
 * bytes or JPEG Base64 text and decode Base64 back to a bitmap. They scale files or bitmaps down
 * by repeated halving or quartering, and decode drawable resources in a 16-bit pixel format.
 */
package com.lorlelin.jihuibao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * @param bmp 获取的bitmap数据
     * @param needRecycle 是否需要回收
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Compression must run before the
        // optional recycle, since a recycled bitmap cannot be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对图片进行高速压缩，适应于Android的ImageView显示的情况
     */
    public static Bitmap decreaseBitmapSize(String filePath) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
            Log.i("aaa", "ecodeFile exception");
        }
        // A missing or undecodable file yields null rather than an exception.
        if (bm == null) {
            return null;
        }
        float degress = PhotoManager.readPictureDegree(filePath);

        float width = bm.getWidth();
        float height = bm.getHeight();

        float scaleWidth;
        float scaleHeight;
        // Halves both sides while both exceed 1000: 4000x3000 goes to 2000x1500, then to 1000x750,
        // where the 1000 stops the loop, giving a scale of 0.25.
        for (scaleWidth = width, scaleHeight = height; scaleWidth > 1000
                && scaleHeight > 1000; scaleWidth /= 2, scaleHeight /= 2) {
            Log.i("aaa", "压缩");
        }
        scaleWidth = scaleWidth / width;
        scaleHeight = scaleHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        if (degress != 0) {
            matrix.postRotate(degress);
        }

        // The source rectangle is the whole image. The matrix applies the scale and, when
        // PhotoManager reports a nonzero rotation for the file, that rotation too, with filtering
        // on.
        bm = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix,
                true);
        return bm;
    }


    public static Bitmap decreaseBitmapSize(Bitmap bm) {
        float width = (float) bm.getWidth();
        float height = (float) bm.getHeight();
        // Images under 100 on both sides come back as the same object, not as a copy.
        if (width < 100 && height < 100) {
            return bm;
        }
        float scaleWidth, scaleHeight;
        // Divides by 4 while both sides exceed 100: 800x600 becomes 200x150, then 50x37.5, so the
        // scale is 1/16. A 50x400 image never enters the loop and is copied at full size.
        for (scaleWidth = width, scaleHeight = height; scaleWidth > 100
                && scaleHeight > 100; scaleWidth /= 4, scaleHeight /= 4) {
        }
        scaleWidth = scaleWidth / width;
        scaleHeight = scaleHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postRotate(0);
        bm = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix,
                true);
        return bm;
    }

    /**
     * Description:将一个bitmap转为一个base64格式的string
     *
     * @param bitmap 位图实例
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 drops any alpha channel, and Base64.DEFAULT inserts line
                // breaks into the text. Null input returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Description:将一个字符串转为一个位图
     *
     * @param base64String
     */
    public static Bitmap fromBase64(String base64String) {
        Bitmap bitmap = null;
        try {
            // Null or empty input and malformed Base64 (an IllegalArgumentException) give null.
            // Bytes that are not an image also give null from decodeByteArray.
            if (base64String != null && base64String.length() > 0) {
                byte[] bitmapBytes = Base64.decode(base64String,
                        Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0,
                        bitmapBytes.length, null);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Description: 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitmap(Context context, int resId) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        /**
         * ARGB_8888: 每个像素占四字节大小
         * ARGB_4444: 每个像素占两个字节大小
         */
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally whether decoding succeeds or throws.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
