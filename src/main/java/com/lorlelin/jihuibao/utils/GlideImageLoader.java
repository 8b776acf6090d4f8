/*
 * Supplies the banner with plain ImageViews and fills each one by handing its path to Glide.
 */
package com.lorlelin.jihuibao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlelin.jihuibao.widget.banner.loader.ImageLoaderInterface;

/**
 * Loads the banner's pictures (URLs) with Glide.
 */
public class GlideImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Using the application context means the load is not tied to an activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
