/*
 * Shows the real-name verification intro screen, with a red status bar and title bar and a white
 * back arrow. Its one button opens UpLoadCardActivity and closes this screen.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;

/**
 * **********************************************
 * 平台:               Android
 * 功能:               实名认证
 * **********************************************
 */
public class ShiMingRenZhengActivity extends BaseSlideFinishActivity {

	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only initViews is called here; initDatas is empty and is never called by this class.
		initViews();
	}

	@Override
	protected void initViews()
	{
		// The same color resource is used for the status bar and the title bar background, so the
		// two match.
		NavigationbarUtil.setBarColor(this,R.color.df3031);
		addContentView(R.layout.activity_shimingrenzheng);
		titleView.setVisibility(View.VISIBLE);
		titleView.setBackColor(ContextCompat.getColor(this,R.color.df3031));
		titleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.white));
		titleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this, R.color.white));
		setTitleText(R.string.shiming_renzheng);
		titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				hideKeyBoard(ShiMingRenZhengActivity.this);
				// The keyboard is hidden before finish so it is not left open over the screen that
				// comes back into view.
				finish();
			}
		});
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(UpLoadCardActivity.class);
				// finish after startActivity takes this screen off the back stack, so Back from
				// the upload screen skips it.
				finish();
			}
		});
	}

	@Override
	protected void initDatas() {

	}
}
