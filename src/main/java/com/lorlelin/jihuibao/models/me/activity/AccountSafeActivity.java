/*
 * Shows the account-security screen with the user's phone number masked, plus rows for changing
 * the password and for rebinding the phone. onCreate runs initDatas before initViews, because the
 * number read from TempDates.me must be ready when the label is filled. Rebinding is started for a
 * result. A result code of 112 brings back the new number, which is masked the same way and shown.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.utils.StringUtil;

/**
 * 账户安全
 * 
 */
public class AccountSafeActivity extends BaseSlideFinishActivity implements OnClickListener {

	private LinearLayout changePswLy;
	private LinearLayout bindPhoneLy;
	private TextView phoneTv;
	private String phoneUmber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDatas();
		initViews();
	}

	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_accout_safe);
		setSimpleFinish();
		setTitleText(R.string.me_safe);
		changePswLy = (LinearLayout) findViewById(R.id.safe_changePswLy);
		bindPhoneLy = (LinearLayout) findViewById(R.id.safe_bindPhoneLy);
		phoneTv = (TextView) findViewById(R.id.safe_phoneTv);
		// The raw mobile from initDatas is formatted by StringUtil before display.
		phoneTv.setText(StringUtil.getSavePhone(phoneUmber));
		changePswLy.setOnClickListener(this);
		bindPhoneLy.setOnClickListener(this);

	}

	@Override
	protected void initDatas() {
		phoneUmber = TempDates.me.getMobile();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.safe_changePswLy:// 更改密码
			startActivity(ChangePasswordActivity.class);
			break;
		case R.id.safe_bindPhoneLy: {// 绑定手机号
			Intent intent = new Intent(this, BindPhoneActivity.class);
			// Request code 111 is not checked on return; onActivityResult reacts to the result
			// code alone.
			startActivityForResult(intent, 111);
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 112, which BindPhoneActivity sets after a successful change, updates the
		// label, and that result must carry an intent with a phone extra.
		if (resultCode == 112) {
			String s = data.getStringExtra("phone");
			// Keeps the first three and last four digits: 13812345678 gives 138 + **** + 5678 =
			// 138****5678. substring(7, 11) needs at least 11 characters.
			String s1 = s.substring(0, 3);
			String s2 = s.substring(7, 11);
			String s3 = s1 + "****" + s2;
			phoneTv.setText(s3);
		}

	}
}
