/*
 * Shows the success screen after the ID card is verified, under the same title as the real-name
 * screen. Its button opens UpLoadCardActivity and closes this screen.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.widget.roundimageview.RoundedImageView;

/**
 * **********************************************
 * 平台:               Android
 * 功能:               身份证验证成功
 * **********************************************
 */
public class VerifyCardSucessActivity extends BaseSlideFinishActivity {

	private RoundedImageView imageView1;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void initViews()
	{
		addContentView(R.layout.activity_verify_sucess);
		setTitleText(R.string.shiming_renzheng);
		// Back handling comes from the base class's setSimpleFinish, unlike
		// ShiMingRenZhengActivity, which sets its own back listener.
		setSimpleFinish();
		imageView1 = (RoundedImageView) findViewById(R.id.imageView1);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(UpLoadCardActivity.class);
				// finish takes this screen off the back stack, so Back from the upload screen does
				// not return here.
				finish();
			}
		});
	}

	@Override
	protected void initDatas() {

	}
}
