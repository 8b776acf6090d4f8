/*
 * Wraps Glide requests that load a URL or a drawable resource into an ImageView. The variants
 * differ only in placeholder and error drawables, center cropping and a rounded transform. Every
 * request except the three-argument displayImage is bound to the application context from
 * MyApplication, so it follows the application's lifecycle rather than a screen's.
 */
package com.lorlelin.jihuibao.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.MyApplication;

/**
 * Description:  为项目中的所有使用的图片加载的功能能区提供方法
 **/
public class ImageLoderUtil {

    /**
     * Description:显示网络直接返回的图片对象
     *
     * @param imageUrl  图片的url
     * @param imageView 图片显示的控件
     */
    public static void displayImage(String imageUrl, ImageView imageView) {
        // asBitmap decodes a single frame even from animated sources. centerCrop fills the view
        // and trims the overflow, and the same drawable shows while loading and on failure.
        Glide.with(MyApplication.getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.jhb_bg_new)
                .placeholder(R.drawable.jhb_bg_new)
                .into(imageView);
    }

    /**
     * Description:显示网络直接返回的图片对象
     *
     * @param imageUrl  图片的url
     * @param imageView 图片显示的控件
     * @param id        占位和出错时显示的图片资源
     */
    public static void displayImage(String imageUrl, ImageView imageView, int id) {
        // Binding to the view's context ties the request to its host screen's lifecycle when that
        // context is an activity. id serves as both the placeholder and the error image.
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .error(id)
                .placeholder(id)
                .into(imageView);
    }

    /**
     * Description:显示网络直接返回的图片对象
     *
     * @param imageUrl  图片的url
     * @param imageView 图片显示的控件
     */
    public static void displayWhiteImage(String imageUrl, ImageView imageView) {

        Glide.with(MyApplication.getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.eeeeee)
                .placeholder(R.drawable.eeeeee)
                .into(imageView);
    }

    /**
     * Description:显示网络直接返回的图片对象
     *
     * @param imageUrl    图片的url
     * @param imageView   图片显示的控件
     * @param isFromCache 未使用
     */
    public static void displayWhiteImage(String imageUrl, ImageView imageView, boolean isFromCache) {
        // Builds exactly the same request as the two-argument overload.
        Glide.with(MyApplication.getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.eeeeee)
                .placeholder(R.drawable.eeeeee)
                .into(imageView);
    }

    /**
     * Description:以圆角形式显示网络直接返回的图片对象
     *
     * @param imageUrl    图片的url
     * @param imageView   图片显示的控件
     * @param isFromCache 未使用
     */
    public static void displayRoundImage(String imageUrl, ImageView imageView, boolean isFromCache) {
        Glide.with(MyApplication.getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.eeeeee)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(imageView.getContext(), 5)})
                .placeholder(R.drawable.eeeeee)
                .into(imageView);

    }

    /**
     * Without asBitmap, Glide keeps a GIF resource animated; url here is a resource id, not a
     * string.
     */
    public static void displayGIF(int url, ImageView imageView) {
        Glide.with(MyApplication.getContext()).load(url).into(imageView);
    }

    /**
     * Sets no placeholder or error drawable, so no substitute image appears while loading or on
     * failure.
     */
    public static void displayRoundImage(String imageUrl, ImageView imageView) {
        Glide.with(MyApplication.getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(imageView.getContext(), 5)})
                .into(imageView);

    }

    /**
     * Loads a drawable resource id through the rounded transform with no centerCrop. The eeeeee
     * drawable covers loading and failure.
     */
    public static void displayRoundImageID(int url, ImageView imageView) {
        Glide.with(MyApplication.getContext())
                .load(url)
                .error(R.drawable.eeeeee)
                .placeholder(R.drawable.eeeeee)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(imageView.getContext(), 5)})
                .into(imageView);

    }

    public static void displayImageID(int url, ImageView imageView) {
        Glide.with(MyApplication.getContext())
                .load(url)
                .error(R.drawable.eeeeee)
                .placeholder(R.drawable.eeeeee)
                .into(imageView);

    }

}
