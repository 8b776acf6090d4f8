/*
 * Static helpers that show a short, screen-centred Toast with a custom view. One variant shows any
 * given layout. The others fill the simple_toast layout with text and either hide or set its icon,
 * and showBlack switches to that layout's second panel instead.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;

/**
 * 弹窗
 */

public class MyToast {

    /**
     * Shows the caller's layout unchanged; nothing inside it is looked up or filled.
     */
    public static void show(int layoutId, Context context) {
        View layout;
        layout = LayoutInflater.from(context).inflate(layoutId, null);
        Toast toast;
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void show(Context context, String str) {
        View layout;
        layout = LayoutInflater.from(context).inflate(R.layout.simple_toast,
                null);
        TextView tView = (TextView) layout.findViewById(R.id.toast_tv);
        ImageView iV = (ImageView) layout.findViewById(R.id.toast_iv);
        // The icon is hidden so only the text appears, and GONE also removes its space from the
        // layout.
        iV.setVisibility(View.GONE);
        tView.setText(str);
        Toast toast;
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void show(Context context, String str, int drawableResId) {
        View layout;
        layout = LayoutInflater.from(context).inflate(R.layout.simple_toast,
                null);
        TextView tView = (TextView) layout.findViewById(R.id.toast_tv);
        ImageView iV = (ImageView) layout.findViewById(R.id.toast_iv);
        // The image is set before the icon is made visible, so the toast carries the given
        // drawable resource.
        iV.setImageResource(drawableResId);
        iV.setVisibility(View.VISIBLE);
        tView.setText(str);
        Toast toast;
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void showBlack(Context context, String str) {
        View layout;
        layout = LayoutInflater.from(context).inflate(R.layout.simple_toast,
                null);

        RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.toast);
        RelativeLayout rl2 = (RelativeLayout) layout.findViewById(R.id.toast2);
        // The first panel is hidden and the second is shown, and the second panel's own text and
        // icon views, toast_tv2 and toast_iv2, are filled below.
        rl.setVisibility(View.GONE);
        rl2.setVisibility(View.VISIBLE);
        rl.setBackgroundResource(R.drawable.simple_toast_black_bg);
        TextView tView = (TextView) layout.findViewById(R.id.toast_tv2);
        ImageView iV = (ImageView) layout.findViewById(R.id.toast_iv2);
        // Text only: the second panel's icon is removed from the layout.
        iV.setVisibility(View.GONE);
        tView.setText(str);
        Toast toast;
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


}
