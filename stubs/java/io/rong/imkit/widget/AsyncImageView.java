// Stand-in for RongCloud IMKit's class io.rong.imkit.widget.AsyncImageView, not the vendor's code: only the members this app calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** ImageView that shows an avatar loaded from a URL, with a default drawable. */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows defaultResId, replaced by the image at url when url is not empty and loads. */
    public void setAvatar(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageResource(defaultResId);
            return;
        }
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
