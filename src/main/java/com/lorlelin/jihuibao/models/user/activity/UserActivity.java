/*
 * Shows another user's profile and lets the signed-in user add them as a friend, remove them, or
 * open a private chat with them. onCreate reads the target id from the intent, binds the views,
 * then posts a detail request whose JSON reply is parsed into a User that setData copies into the
 * views. The int state holds the relationship code from that reply and is overwritten locally
 * after an add or remove succeeds, and showState turns it into one visible button set. Every
 * request writes its fields onto the same requestBean before calling doPost.
 */
package com.lorlelin.jihuibao.models.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseSlideFinishActivity implements View.OnClickListener{
	/**
	 * Intent extra key for the id of the profile to show. When the extra is absent, userId stays
	 * 0.
	 */
	public static final String INTENT_USEID="userId";
	private ImageView largeIv,renzhengIv;
	private CircleImageView touxiangIv;
	private TextView nameTv,companyTv,jobTv,jianjieTv;
	private Button sendBt,waitBt,removeBt,addBt;

	private ViewGroup llPerIntroduce,rlNoPerIntroduce;
	/**
	 * Relationship code read by showState: 2 shows only the wait button, 1 shows remove and send,
	 * and any other value shows add.
	 */
	private int state;
	private int userId;
	/**
	 * Null until getUserDetail's success callback parses a reply. addFriend, removeFriend and the
	 * send button all read it.
	 */
	private User user; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initDatas must run first so getUserDetail sends the right id, and initViews must run before
		// any response reaches setData.
		initDatas();
		initViews();
		getUserDetail();
	}
	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_user);
		setTitleText(getString(R.string.detail_info));
		setSimpleFinish();
		largeIv=(ImageView) findViewById(R.id.largeIv);
		touxiangIv=(CircleImageView) findViewById(R.id.user_touxiangIv);
		nameTv=(TextView) findViewById(R.id.user_nameTv);
		renzhengIv=(ImageView) findViewById(R.id.user_renzhengIv);
		companyTv=(TextView) findViewById(R.id.user_companyTv);
		jobTv=(TextView) findViewById(R.id.user_jobTv);
		jianjieTv=(TextView) findViewById(R.id.user_jianjieTv);
		sendBt=(Button) findViewById(R.id.user_sendBt);
		waitBt=(Button) findViewById(R.id.user_waitBt);
		removeBt=(Button) findViewById(R.id.user_removeBt);
		addBt=(Button) findViewById(R.id.user_addBt);
		llPerIntroduce=(ViewGroup)findViewById(R.id.ll_per_introduce);
		rlNoPerIntroduce=(ViewGroup)findViewById(R.id.rl_no_per_intro_container);

		sendBt.setOnClickListener(this);
		waitBt.setOnClickListener(this);
		removeBt.setOnClickListener(this);
		addBt.setOnClickListener(this);
	}
	@Override
	protected void initDatas() {
		// Only a non-null intent updates userId, so otherwise the field keeps its default of 0.
		if (getIntent()!=null) {
			userId=getIntent().getIntExtra(INTENT_USEID, 0);
		}
	}
	/**
	 * Posts the profile lookup with the target userId as its only parameter, alongside the device
	 * id and the signed-in user's id and token from Constants.
	 */
	private void getUserDetail(){
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(userId);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				// The reply data is cast to a JSON string and parsed into a User. If that yields
				// null, the raw data is shown as a toast and the views stay unfilled.
				user=gson.fromJson((String)returnObject.getData(), new TypeToken<User>(){}.getType());
				if(user==null){
					showToast(""+returnObject.getData());
				}else{
					setData();
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				// A state of -1 shows the server message. Any other state is passed to del401State
				// without a toast.
				if(returnObject.getState()!=-1){
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.User_GetUserDetail);
	}
	private void setData(){
		ImageLoderUtil.displayWhiteImage(user.getHeaderImage(), largeIv);
		ImageLoderUtil.displayWhiteImage(user.getHeaderImage(), touxiangIv);
		//nameTV  判断有没有 变成用户id
		nameTv.setText(user.getTrueName()==null?""+user.getUserId():user.getTrueName());
		if(user.isHasQualified()){
			renzhengIv.setBackgroundResource(R.drawable.renzheng_yes);
		}else{
			renzhengIv.setBackgroundResource(R.drawable.renzheng_no);
		}
		companyTv.setText(user.getBelongUnitChiNameAbbr());
		jobTv.setText(user.getPosition());
		// Copied into the field so that showState and the add and remove callbacks work from one
		// value.
		state=user.getStatus();
		// TextUtils.isEmpty treats null and "" alike. Exactly one of the two introduction
		// containers stays visible.
		if(TextUtils.isEmpty(user.getSummary())){
			llPerIntroduce.setVisibility(View.GONE);
			rlNoPerIntroduce.setVisibility(View.VISIBLE);
		}else{
			llPerIntroduce.setVisibility(View.VISIBLE);
			rlNoPerIntroduce.setVisibility(View.GONE);
			jianjieTv.setText(user.getSummary());
		}
		//userId得等user请求完对比
		if(userId!=Constants.USER_ID){
			showState();
		}
	}
	private void showState(){
		// All four buttons are hidden first so that only the chosen branch's buttons end up
		// visible. For example, state 1 leaves remove and send showing.
		addBt.setVisibility(View.INVISIBLE);
		removeBt.setVisibility(View.INVISIBLE);
		waitBt.setVisibility(View.INVISIBLE);
		sendBt.setVisibility(View.INVISIBLE);
		if(state==2){
			waitBt.setVisibility(View.VISIBLE);
		}else if(state==1){
			removeBt.setVisibility(View.VISIBLE);
			sendBt.setVisibility(View.VISIBLE);
		}else{
			addBt.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.user_removeBt:
				removeFriend();
				break;
			case R.id.user_sendBt:
				// If a private conversation keyed by this user's id is already tracked, this
				// screen just finishes instead of starting another conversation.
				if(ActivityManager.getInstance().hasPrivateConversation(userId+"")){
					finish();
				} else {
					RongIM.getInstance().startConversation(UserActivity.this, Conversation.ConversationType.PRIVATE, user.getUserId()+"", user.getTrueName());
				}
				break;
			case R.id.user_addBt:
				//添加好友只有认证的用户能添加，未认证的用户，选择上传认证名片图片
				if(Constants.USER_ID==0){
					startActivity(LoginActivity.class);
				}else{
					// The qualification check reads the signed-in user's stored info, not the
					// profile being shown.
					if(!ShareprefessUtill.getLastUserInfo(this).isHasQualified()){
						showNoRenZhengDialog();
					}else{
						addFriend();
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Sends UserId and FriendId. On success it sets state to 2 so only the wait button shows,
	 * without fetching the profile again.
	 */
	private void addFriend(){
		MobclickAgent.onEvent(UserActivity.this,"click_homepage_add");
		showDialog(getString(R.string.requesttign));
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("UserId", Constants.USER_ID);
		hashMap.put("FriendId", user.getUserId());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(hashMap);
		requestBean.setType(0);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast(getString(R.string.request_success));
				state = 2;
				showState();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				showToast(returnObject.getMsg());
				// The error message is always toasted here. States other than -1 are then also
				// passed to del401State.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				}
			}
		}, MethodName.Sns_FriendAdd);
	}
	/**
	 * On success, state drops to 0 so the add button reappears. ActivityManager is then told to
	 * refresh the friend and contact lists, delete the private conversation with this user, and
	 * finish the private conversation screen.
	 */
	private void removeFriend(){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("UserId", Constants.USER_ID);
		map.put("FriendId", user.getUserId());
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {

			@Override
			public void onSuccess(OkResponse returnObject) {
				showToast(getString(R.string.delete_friend_success));
				state = 0;
				showState();
				ActivityManager.getInstance().refreshFriend();
				ActivityManager.getInstance().refreshMyFriend();
				ActivityManager.getInstance().refreshContacts();
				ActivityManager.getInstance().deleteConversation(Conversation.ConversationType.PRIVATE, user.getUserId()+"");
				ActivityManager.getInstance().finishConversationActivity(Conversation.ConversationType.PRIVATE);
			}

			@Override
			public void onError(OkResponse returnObject) {
				if(returnObject.getState()!=-1){
					del401State(returnObject.getState());
				}else{
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Sns_FriendDelete);
	}
	/**
	 * Compares as strings, so userId 42 matches "42" but not "042" or " 42".
	 */
	public boolean hasThisUser(String userId) {
		return ("" + this.userId).equals(userId);
	}
}
