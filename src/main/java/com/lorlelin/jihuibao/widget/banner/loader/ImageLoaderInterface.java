/*
 * Serializable strategy that creates a view of type T and then displays the given path object in
 * such a view.
 */
package com.lorlelin.jihuibao.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
