/*
 * Shows a real-name verification screen whose commit button only opens a confirmation dialog; no
 * request is sent. When AppInfoUtils.isChinese is true, the dialog colors characters 3 to 6 of its
 * second line red. Its button is labelled with the I-know string and closes the dialog.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.utils.AppInfoUtils;
import com.lorlelin.jihuibao.widget.MyAlertDialog;

/**
 * 实名认证页面
 * 
 */
@Deprecated
public class CardIsVerifyActivity extends BaseActivity implements OnClickListener {

	private Button commtBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void initViews() {
		addContentView(R.layout.activity_card_is_verifying);
		setTitleText(R.string.shiming_renzheng);
		setSimpleFinish();

		commtBt = (Button) findViewById(R.id.card_verfying_commitBt);
		// Enabled from the start, so the dialog can be opened without any input.
		commtBt.setEnabled(true);
		commtBt.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.card_verfying_commitBt:// 提交
			showFinishDialog();
			break;
		}
	}

	private void showFinishDialog() {
		View mView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_finish, null);
		// Final so the anonymous listener below can dismiss this instance.
		final MyAlertDialog dialog = new MyAlertDialog(this, mView, true);
		dialog.show();

		TextView tv2 = (TextView) mView.findViewById(R.id.upload_finish_tv2);
		TextView commitBt = (TextView) mView.findViewById(R.id.upload_finish_comitBt);

		// The fixed span offsets are applied only for Chinese; the span covers indices 3 to 6 (end
		// exclusive), so the string needs at least 7 characters.
		if (AppInfoUtils.isChinese(THIS)) {

			String str = getString(R.string.upload_finish_dialog2);
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv2.setText(style);
		}

		commitBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Replaces whatever button text the layout defines with the I-know string.
		commitBt.setText(getString(R.string.I_know));
	}
}
