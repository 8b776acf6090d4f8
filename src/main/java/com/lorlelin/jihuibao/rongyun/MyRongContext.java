/*
 * Connects the app to the RongIM chat kit. One instance, created by init, registers itself as the
 * user and group info provider, the conversation and list click handler, the location provider,
 * the connection listener and the group call member source. User and group names come from a cache
 * in TempDates. A cache miss returns null and starts a server fetch; a successful fetch fills the
 * cache and refreshes the conversation list, and a failed one marks the id for a retry on the next
 * lookup. Clicks on portraits, location messages and three fixed helper conversations open the
 * app's own screens.
 */
package com.lorlelin.jihuibao.rongyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lorlelin.jihuibao.http.okhttp.BitmapCallback;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.http.okhttp.OkServiceExecute;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.activity.AMAPLocationActivity;
import com.lorlelin.jihuibao.models.conversation.activity.HuoDongHelperListActivity;
import com.lorlelin.jihuibao.models.conversation.activity.JiHuiBaoHelperListActivity;
import com.lorlelin.jihuibao.models.conversation.activity.NewFriedActivity;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.models.user.bean.MyRongGroup;
import com.lorlelin.jihuibao.models.user.bean.MyRongUser;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.widget.MyToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.AudioCallInputProvider;
import io.rong.imkit.RongCallKit;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.temp.RongTemp;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class MyRongContext implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIM.ConversationListBehaviorListener,
		RongIM.LocationProvider, RongIM.ConversationBehaviorListener, RongIMClient.ConnectionStatusListener,RongCallKit.GroupMembersProvider {

	/**
	 * Set once by init; getInstance returns null until init has run.
	 */
	private static MyRongContext instance;
	private Context mContext;
	private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
	/**
	 * Holds the ids whose fetch failed; a lookup removes the id and fetches again. These are
	 * synchronized sets because both the network callbacks and the lookups modify them.
	 */
	private final Set<String> mFailedUserIds = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> mFailedGroupIds = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Double-checked creation, so only one instance registers with RongIM; later calls with
	 * another context are ignored.
	 */
	public static void init(Context context) {
		if (instance == null) {
			synchronized (MyRongContext.class) {
				if (instance == null) {
					instance = new MyRongContext(context);
				}
			}
		}
	}

	public static MyRongContext getInstance() {
		return instance;
	}

	/**
	 * Constructing the instance registers it with RongIM, so init should run before chats are
	 * shown.
	 */
	public MyRongContext(Context context) {
		mContext = context;
		RongIM.setUserInfoProvider(this, false);
		RongIM.setGroupInfoProvider(this, false);
		setInputProvider();
		RongIM.setConversationListBehaviorListener(this);
		RongIM.setLocationProvider(this);
		RongIM.setConversationBehaviorListener(this);
		RongIM.setConnectionStatusListener(this);
		RongCallKit.setGroupMemberProvider(this);
		RongIM.registerMessageType(MyMessage.class);
	}

	/**
	 * For the current user it builds the info from TempDates.me when both the avatar and the real
	 * name are set. Otherwise, when there is no cached entry or the last fetch failed, it caches a
	 * placeholder named with a fixed prefix plus the id, starts a fetch and returns null. A cached
	 * entry yields info only once isGeting() is true, which the successful fetch sets. Example:
	 * the first call for "42" returns null, the fetch succeeds, the list refreshes, and the next
	 * call returns the fetched name.
	 */
	@Override
	public UserInfo getUserInfo(String id) {
		UserInfo info = null;
		if (id.equals("" + Constants.USER_ID) && TempDates.me.getAvatar() != null
				&& TempDates.me.getTrueName() != null) {
			info = new UserInfo(id, TempDates.me.getTrueName(), Uri.parse(TempDates.me.getAvatar()));
		} else {
			MyRongUser u = TempDates.getUserInfo(id);
			if (u == null || mFailedUserIds.remove(id)) {
				u = new MyRongUser(id, "用户" + id, null);
				u.setGeting(false);
				TempDates.putUserInfo(u);
				getUserInfoForNet(id);
			} else if (u.isGeting()) {
				info = new UserInfo(u.getId(), u.getName(), u.getPortraitUri());
			}
		}
		return info;
	}

	/**
	 * Uses the same cache-then-fetch scheme as getUserInfo, but for groups. It caches a
	 * placeholder named with a fixed prefix plus the id and returns null until the cached
	 * MyRongGroup reports isGeting().
	 */
	@Override
	public Group getGroupInfo(String id) {
		Group group = null;
		MyRongGroup gg = TempDates.getGroupInfo(id);
		if (gg == null || mFailedGroupIds.remove(id)) {
			gg = new MyRongGroup(id, "群" + id);
			gg.setGeting(false);
			TempDates.putGroupInfo(gg);
			getGroupInfoForNet(id);
		} else if (gg.isGeting()) {
			group = new Group(gg.getId(), gg.getName(), null);
		}
		return group;
	}

	/**
	 * One shared array of image, location, voice call and video call plugins is installed for
	 * private, discussion, customer service and group chats.
	 */
	private void setInputProvider() {
		InputProvider.ExtendProvider muiltiProvider[] = {
				new ImageInputProvider(RongContext.getInstance()),
				new LocationInputProvider(RongContext.getInstance()),
				new AudioCallInputProvider(RongContext.getInstance()),
				new MyVideoCallInputProvider(RongContext.getInstance())};
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, muiltiProvider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, muiltiProvider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, muiltiProvider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, muiltiProvider);
	}

	/**
	 * Opens the profile for a numeric id and silently ignores any other id; it always returns
	 * false.
	 */
	@Override
	public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

		try {
			Intent intent = new Intent(context, UserActivity.class);
			intent.putExtra("userId", Integer.parseInt(s));
			context.startActivity(intent);
		}catch (NumberFormatException e){
		}
		return false;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
		return false;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		return false;
	}

	/**
	 * The three fixed target ids open the two helper screens and the new friend screen and return
	 * true to mark the click as handled. Any other conversation broadcasts its unread count under
	 * the action "999" and returns false, leaving RongIM to open it.
	 */
	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		boolean flag = true;

		if (uiConversation.getConversationTargetId().equals("jihuibaohelperid")) {
			Intent intent = new Intent(context, JiHuiBaoHelperListActivity.class);
			context.startActivity(intent);
		} else if (uiConversation.getConversationTargetId().equals("huodonghelperid")) {
			Intent intent = new Intent(context, HuoDongHelperListActivity.class);
			context.startActivity(intent);
		} else if (uiConversation.getConversationTargetId().equals("newfriendid")) {
			Intent intent = new Intent(context, NewFriedActivity.class);
			context.startActivity(intent);
		} else {
			flag = false;
			if (uiConversation.getUnReadMessageCount()>=0){
				Intent mIntent = new Intent ("999");
				mIntent.putExtra("unreadcount", uiConversation.getUnReadMessageCount());
				context.sendBroadcast(mIntent);
			}
		}
		return flag;
	}

	@Override
	public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
		// The callback is stored on the singleton so that it can be read back through
		// getLastLocationCallback. NEW_TASK is set because the given context may not be an
		// activity.
		getInstance().setLastLocationCallback(locationCallback);
		Intent intent = new Intent(context, AMAPLocationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 获取当前最新位置回调结果
	 */
	public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
		return mLastLocationCallback;
	}

	/**
	 * 设置当前最新位置回调结果
	 */
	public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
		mLastLocationCallback = lastLocationCallback;
	}

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		try {
			// A session with no user (USER_ID 0) goes to login instead of a profile; a non-numeric
			// id is ignored.
			if(Constants.USER_ID == 0){
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}else {
				Intent intent = new Intent(context, UserActivity.class);
				intent.putExtra("userId",Integer.parseInt(userInfo.getUserId()));
				context.startActivity(intent);
			}
		}catch (NumberFormatException ne){}
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		// A location message opens the map screen with the message content passed as the extra.
		if (message.getContent() instanceof LocationMessage) {
			Intent intent = new Intent(context, AMAPLocationActivity.class);
			intent.putExtra("location", message.getContent());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (message.getContent() instanceof ImageMessage) {

		}
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

	/**
	 * Fetches one user's details, passing the raw id string as the request parameters. On success
	 * it caches a MyRongUser with setGeting(true), so getUserInfo starts returning it, and then
	 * refreshes the list. On error it records the id in mFailedUserIds.
	 */
	private void getUserInfoForNet(final String id) {
		BaseRequestBean bean;
		bean = new BaseRequestBean();
		bean.setDeviceId(Constants.deviceId);
		bean.setIsEncrypt(BaseActivity.EncryptType);
		bean.setParameters(id);
		bean.setUserId(Constants.USER_ID);
		bean.setToken(Constants.TOEKN);

		OkServiceExecute.getInstance().doPost(bean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				Gson gson = new Gson();
				User user = gson.fromJson((String) returnObject.getData(), new TypeToken<User>() {
				}.getType());
				if (user != null) {
					String name;

					// The display name falls back in order from the real name to the user name to
					// the numeric user id; for example, an empty real name with the user name
					// "amy" gives "amy".
					if (TextUtils.isEmpty(user.getTrueName()))
						if (TextUtils.isEmpty(user.getUserName())) {
							name = "" + user.getUserId();
						} else name = user.getUserName();
					else name = user.getTrueName();

					MyRongUser us = new MyRongUser(id, name,
							Uri.parse(user.getHeaderImage() == null ? "" : user.getHeaderImage()));
					us.setGeting(true);
					TempDates.putUserInfo(us);
					ActivityManager.getInstance().refreshConversationList(false);
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				mFailedUserIds.add(id);
			}
		}, MethodName.User_GetUserDetail);
	}

	/**
	 * A group id that isn't an integer sends no request, so its placeholder stays in the cache. On
	 * success the fetched group name replaces the placeholder and the avatar images are loaded; on
	 * error the id goes into mFailedGroupIds.
	 */
	private void getGroupInfoForNet(final String groupId) {

		Map<String, Object> map = new HashMap<String, Object>();
		BaseRequestBean bean;
		try {
			map.put("GroupId", Integer.parseInt(groupId));
		} catch (NumberFormatException e) {
			return;
		}

		bean = new BaseRequestBean();
		bean.setDeviceId(Constants.deviceId);
		bean.setIsEncrypt(BaseActivity.EncryptType);
		bean.setParameters(map);
		bean.setUserId(Constants.USER_ID);
		bean.setToken(Constants.TOEKN);

		OkServiceExecute.getInstance().doPost(bean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				Gson gson = new Gson();
				com.lorlelin.jihuibao.models.conversation.bean.Group group = gson.fromJson((String) returnObject.getData(),
						new TypeToken<com.lorlelin.jihuibao.models.conversation.bean.Group>() {
						}.getType());
				if (group != null) {
					MyRongGroup rg = new MyRongGroup("" + group.getGroupId(), group.getGroupName());
					TempDates.putGroupInfo(rg);
					getGroupBitmaps(group);
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				mFailedGroupIds.add(groupId);
			}
		}, MethodName.Sns_Group);
	}

	/**获取群头像
	 * */
	private void getGroupBitmaps(com.lorlelin.jihuibao.models.conversation.bean.Group group) {
		// Downloads the member head images for a group's composite avatar, at most once per group
		// id.
		List<String> heads = group.getGroupHead();

		if (heads != null && heads.size() != 0) {
			if (TempDates.hasBitmapList("" + group.getGroupId()))
				return;

			final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// The empty list is registered before any download starts, so a second call for the
			// same group returns early at the hasBitmapList check instead of downloading again.
			TempDates.putBitampList("" + group.getGroupId(), bitmaps);

			for (String url : heads) {
				try {
					OkServiceExecute.getInstance().getImage(url, new BitmapCallback() {
						@Override
						public void onResponse(Bitmap response) {
							if (response != null) {
								Bitmap bitmap = BitmapUtils.decreaseBitmapSize(response);
								// Images are appended as they arrive, so their order follows
								// completion rather than the url order; a failed download just
								// leaves fewer images.
								bitmaps.add(bitmap);
								ActivityManager.getInstance().refreshConversationList(false);
							}
						}
						@Override
						public void onError(Call call, Exception e) {
						}
					});
				} catch (Exception ignored) {
				}
			}
		}
	}
	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		// Being kicked off by another client logs out only when someone is logged in, that is,
		// when USER_ID is not 0.
		switch (connectionStatus) {
			case KICKED_OFFLINE_BY_OTHER_CLIENT:
				if (Constants.USER_ID != 0) {
					ActivityManager.getInstance().logout(false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 提供群成员接口
	 * */
	@Override
	public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult result) {
		// Members are delivered through result, not through the return value. On success each
		// member's name and head are stored in RongTemp and their ids are passed to
		// onGotMemberList; on error a toast is shown and result is not called.
		Map<String, Object> map = new HashMap<>();
		map.put("GroupId", groupId);

		BaseRequestBean bean = new BaseRequestBean();
		bean.setDeviceId(Constants.deviceId);
		bean.setIsEncrypt(BaseActivity.EncryptType);
		bean.setParameters(map);
		bean.setUserId(Constants.USER_ID);
		bean.setToken(Constants.TOEKN);


		OkServiceExecute.getInstance().doPost(bean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				List<GroupBean> mlist = new Gson().fromJson((String) returnObject.getData(),
						new TypeToken<List<GroupBean>>() {}.getType());
				ArrayList<String> list = new ArrayList<String>();
				if (mlist != null) {
					for (GroupBean b : mlist) {
						RongTemp.putUserInfo(""+b.getUserId(),b.getUserName(),b.getUserHead());
						list.add(""+b.getUserId());
					}
				}
				result.onGotMemberList(list);
			}

			@Override
			public void onError(OkResponse returnObject) {
				MyToast.show(mContext, "获取群成员失败");
			}
		}, MethodName.Sns_GroupUsers);
		RongTemp.clear();
		return null;
	}
}
