/*
 * Shows the friend entries loaded from the server. The user can accept an entry, delete it by
 * swiping, or open a user's profile by tapping. onCreate calls initDatas, initViews and getData in
 * that order: initViews builds the adapter and may show a cached copy, then getData refills the
 * list with entries whose status is 1 or 3 and caches them. Every request reuses the inherited
 * requestBean, sets its parameters, device id, encryption flag and token, and posts through
 * doPost. Every error handler follows one rule: state -1 shows the server message, and any other
 * state goes to del401State.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.conversation.adapter.NewFriendAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenu;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuCreator;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuItem;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * newFriends
 * 
 */
public class NewFriedActivity extends BaseSlideFinishActivity {
	private NewFriendAdapter adapter;
	/**
	 * Holds the rows on screen. getData refills it, delete removes from it by position, and the
	 * row click reads it by the clicked position.
	 */
	private List<Friend> list = new ArrayList<Friend>();
	private SwipeMenuListView mListView;
	private TextView nofriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before getData, because getData's callbacks use nofriend, mListView
		// and adapter, which initViews assigns.
		initDatas();
		initViews();
		getData();
	}

	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_new_friend);
		setSimpleFinish();
		setTitleText(R.string.new_friend);
		mListView = (SwipeMenuListView) findViewById(R.id.new_friend_listview);
		nofriend = (TextView) findViewById(R.id.nofriend);
		adapter = new NewFriendAdapter(list, THIS);
		mListView.setAdapter(adapter);
		// Reads what getData's success handler saved under the key "NewFriedActivity".
		list =
				mCachManager.getCache("NewFriedActivity", list, new TypeToken<List<Friend>>() {
				}.getType());
		boolean isExprie = mCachManager.getIsDue("NewFriedActivity");
		// The cached entries are shown only when they exist, are non-empty and are not due.
		// getData still runs afterwards in every case and replaces them with server data.
		if (list != null && list.size() > 0 && !isExprie) {
			int totalPages = (int) (list.size() / 20 + 0.9f);
			adapter.notifyDataSetChanged();
		}
		setMenu();
		setClick();
	}

	private void setClick() {
		// Callbacks from controls inside each row: addFriend posts the acceptance, and intoUser
		// opens UserActivity with the entry's friend id as "userId".
		adapter.setiFriend(new NewFriendAdapter.INewFriend() {
			@Override
			public void addFriend(Friend friend) {
				addFriendAction(friend);
			}

			@Override
			public void intoUser(Friend friend) {
				Intent intent = new Intent(THIS, UserActivity.class);
				intent.putExtra("userId", friend.getFriendId());
				startActivity(intent);
			}
		});
		// A tap on the whole row does the same as intoUser, taking the entry at the tapped
		// position.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(THIS, UserActivity.class);
				intent.putExtra("userId", list.get(position).getFriendId());
				startActivity(intent);
			}
		});
	}

	private void setMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem xiugaiItem = new SwipeMenuItem(THIS);
				xiugaiItem.setBackground(R.color.df3031);
				xiugaiItem.setWidth(dp2px(75));
				xiugaiItem.setTitle(getString(R.string.delete));
				xiugaiItem.setTitleSize(20);
				xiugaiItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(xiugaiItem);
			}
		};
		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				delete(position);
			}
		});
	}

	@Override
	protected void initDatas() {

	}

	/**
	 * Scales by screen density and truncates the result, e.g. 75 dp at density 2.0 gives 150 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}

	/**
	 * The position is captured when the request is sent, and the entry at that same position is
	 * removed once the server confirms.
	 */
	private void delete(final int position) {
		showDialog(getString(R.string.deleting));
		Map<String, Object> map = new HashMap<>();
		map.put("UserId", Constants.USER_ID);
		map.put("FriendId", list.get(position).getFriendId());
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast(getString(R.string.delete_success));
				list.remove(position);
				// An empty list swaps the list view for the "no friend" text.
				if (list.size() == 0) {
					nofriend.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					nofriend.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Sns_FriendIgnore);
	}

	private void getData() {
		showDialog(getString(R.string.obtainning));
		Map<String, Object> map = new HashMap<>();
		map.put("UserId", Constants.USER_ID);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// The response data is a JSON string parsed into a list of Friend. A null result
				// leaves the list and views as they were.
				List<Friend> mList =
						gson.fromJson((String) returnObject.getData(), new TypeToken<List<Friend>>() {
						}.getType());
				if (mList != null) {
					list.clear();
					for (Friend friend : mList) {
						// Only entries with status 1 or 3 are kept for display.
						if (friend.getStatus() == 1
								|| friend.getStatus() == 3) {
							list.add(friend);
						}
					}
					if (list.size() == 0) {
						nofriend.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						nofriend.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetInvalidated();
					ActivityManager.getInstance().getSystemMessageNumber();
					// Only a non-empty result is cached, so an empty response leaves the earlier
					// cache in place.
					if (list != null && list.size() > 0) {
						mCachManager.saveByDueTime("NewFriedActivity", list);
					}
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}

			}
		}, MethodName.Sns_FriendsNew);
	}

	/**
	 * On success the entry's status is set to 1 locally instead of reloading. Status 1 also passes
	 * getData's filter, so the row stays, and ActivityManager is asked to refresh friends.
	 */
	private void addFriendAction(final Friend friend) {
		showDialog(getString(R.string.requesttign));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("UserId", Constants.USER_ID);
		hashMap.put("FriendId", friend.getFriendId());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(hashMap);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				friend.setStatus(1);
				adapter.notifyDataSetChanged();
				ActivityManager.getInstance().refreshFriend();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Sns_FriendAgree);
	}
}
