/*
 * Shows a full-width loading dialog with a frame animation, placed below the status bar and a
 * title area of the given height. The constructor builds the whole view at once: it starts the
 * animation, sizes the window to the screen area under that offset, and positions the image with
 * margins. show only wraps construction with the cancel flags. Cancelling or dismissing the dialog
 * stops the animation.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.ScreenUtils;

public class GifDialog extends Dialog
{
    /**
     * Kept in a field so that cancel and dismiss can stop the animation started in initView.
     */
    private AnimationDrawable animation;
    private float titleheight = 0;
    private float buttomheight = 0;
    private Context mContent;
    /**
     * initView runs here rather than in onCreate, so the no-title request and the content view are
     * set before show is ever called.
     */
    public GifDialog(Context context,int theme,float titleheight,float buttomheight)
    {
        super(context,theme);
        this.titleheight = titleheight;
        this.buttomheight = buttomheight;
        mContent = context;
        initView();
    }
    public GifDialog(Context context,float titleheight,float buttomheight)
    {
        this(context, R.style.progress_dialog,titleheight,buttomheight);
    }

    private void initView()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContent, R.layout.gif_dialog, null);
        setContentView(view);
        getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        ImageView gif_iv = (ImageView) view.findViewById(R.id.gif_dialog_iv);
        gif_iv.setBackgroundResource(R.drawable.animation_loading_gif);
        animation = (AnimationDrawable) gif_iv.getBackground();
        animation.start();

        Window window = this.getWindow();
        /*这里是设置弹出框位置*/
        WindowManager.LayoutParams lp = window.getAttributes();
        // Offsets the window by the status bar height plus titleheight and reduces its height by
        // the same amount, so the window covers the rest of the screen at full width.
        lp.y = ScreenUtils.getStatusHeight(mContent) + (int)titleheight ;
        lp.x = 0;
        lp.width = ScreenUtils.getScreenWidth(mContent);
        lp.height = ScreenUtils.getScreenHeight(mContent) - ScreenUtils.getStatusHeight(mContent) -(int)titleheight ;
        window.setAttributes(lp);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gif_iv.getLayoutParams();
        // Centres an image assumed to be 67dp tall and 190dp wide by subtracting the window's top
        // offset again. For a 1920-pixel screen with a 60-pixel status bar, titleheight 100 and
        // 67dp = 201px, topMargin is 960 - 60 - 100 - 100 = 700.
        params.topMargin = ScreenUtils.getScreenHeight(mContent)/2 - ScreenUtils.getStatusHeight(mContent) -(int)titleheight - ScreenUtils.dp2px(mContent,67)/2;
        params.leftMargin = ScreenUtils.getScreenWidth(mContent)/2 - ScreenUtils.dp2px(mContent,190)/2;
        gif_iv.setLayoutParams(params);

    }

    public static GifDialog show(Context context,float titleheight,float buttomheight){
        GifDialog mLodingDialog = null;
        try {
            mLodingDialog = new GifDialog(context,titleheight,buttomheight);
            mLodingDialog.setCancelable(true);
            mLodingDialog.setCanceledOnTouchOutside(true);
            mLodingDialog.show();
        } catch (Exception e) {
            Log.e("MyLoadingDialog", "MyLoadingDialog show  Exception");
        }
        return mLodingDialog;

    }

    /**
     * Stops the looping animation once the dialog is cancelled; dismiss below does the same.
     */
    @Override
    public void cancel()
    {
        super.cancel();
        if(animation!=null) animation.stop();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        if(animation!=null) animation.stop();
    }
}
