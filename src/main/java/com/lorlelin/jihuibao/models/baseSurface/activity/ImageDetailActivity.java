/*
 * Shows one image full screen with a caption, both taken from the launching Intent: the "text"
 * extra goes into the caption view and the "imgPath" extra is loaded into a zoomable PhotoView. A
 * tap on the image and the Back key both close the screen the same way, with finish() followed by
 * activityAnim(4).
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseSlideFinishActivity {

    private PhotoView photoView;
    private TextView shopNametv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_imagedetail);
        setSimpleFinish();
        // initDatas runs before initViews, so any data it prepares would be ready before the views
        // read the Intent; here it does nothing.
        initDatas();
        initViews();
    }

    @Override
    protected void initViews() {
        photoView = (PhotoView) findViewById(R.id.activity_goodsdetailimage_photoview);
        shopNametv = (TextView) findViewById(R.id.activity_goodsdetailimage_shopNametv);
        shopNametv.setText(getIntent().getStringExtra("text"));
        ImageLoderUtil.displayWhiteImage(getIntent().getStringExtra("imgPath"), photoView);
        // A tap anywhere on the photo closes the screen, so no close button is needed.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                activityAnim(4);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is handled here and does not reach super, so it closes with the same
        // activityAnim(4) transition as a tap; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityAnim(4);
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

}
