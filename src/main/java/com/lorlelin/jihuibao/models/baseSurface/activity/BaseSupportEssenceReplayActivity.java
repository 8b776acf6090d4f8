/*
 * Holds shared state for replay playback and builds the InitParam used to open a recorded session
 * through the gensee VOD classes. getParms reads RecoredId, UserKey and serviceType, so these
 * fields must be set before it is called.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.support.annotation.NonNull;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.widget.ProgressWheel;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.media.VODPlayer;
import com.gensee.vod.VodSite;

/**
 * 描述 精选回放父类
 */
public class BaseSupportEssenceReplayActivity extends TabPagerBaseActivity {
	protected RelativeLayout replay_root_view;
	protected VodSite vodSite;
	protected VODPlayer mGSOLPlayer1;
	protected boolean isFristIn = false;
	protected String RecoredId = "";//回放的编号
	protected int currentPostion = 0;
	protected boolean isChangeVideo = true;//是否换视频了
	protected String firstVideoTitle = "";
	protected String firstVideoRecordId = "";
	protected String UserKey = "";
	protected RelativeLayout layout;
	protected ImageView ivRePlay, ivPlay;
	protected ProgressWheel progress_bar_one;
	protected LinearLayout ll_relative_essences;
	protected HorizontalScrollView sc_relative_essences;
	protected ServiceType serviceType = ServiceType.ST_CASTLINE;

	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas() {

	}

	@NonNull
	protected InitParam getParms() {
		// The login account and password stay empty, and UserKey is passed as the VOD password.
		// The nickname is the current user's true name unless that is null or empty, in which case
		// Constants.USER_NAME is used.
		InitParam initParam = new InitParam();
		initParam
				.setDomain("replay-site.example");
		initParam.setNumber(RecoredId);// 回放的编号
		initParam.setLoginAccount("");
		initParam.setLoginPwd("");
		initParam.setVodPwd(UserKey);
		if (TempDates.me.getTrueName() != null
				&& !"".equals(TempDates.me.getTrueName()))
			initParam.setNickName(TempDates.me.getTrueName());
		else
			initParam.setNickName(Constants.USER_NAME);
		initParam.setServiceType(serviceType);
		initParam.setK("");
		return initParam;
	}
}
