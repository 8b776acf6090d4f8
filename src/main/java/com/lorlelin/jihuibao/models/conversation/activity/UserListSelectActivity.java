/*
 * Lists group members sorted by the first letter of each name's pinyin spelling, with a letter
 * side bar and a search box. It works in one of three modes taken from the intent: in NOMAL a tap
 * opens the user's profile, while ADD and REMOVE toggle selection and post the selected user ids
 * on confirm. initDatas must run before initViews, because initViews reads type and dataLsit.
 * dataLsit keeps the full parsed set; dealList rebuilds sourceDataList from it or from a search
 * subset, and selects keeps the chosen ids so that rebuilt rows get their selection back. The
 * search screen is given sourceDataList through TempDates.tempSelects, which onDestroy clears.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.UserListSeclectAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Group;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.widget.SimpleSearchEditText;
import com.lorlelin.jihuibao.widget.pinyin.CharacterParser;
import com.lorlelin.jihuibao.widget.pinyin.CharacterParserGroupBean;
import com.lorlelin.jihuibao.widget.pinyin.SideBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加或移除用户列表
 * 
 */
@SuppressLint("DefaultLocale")
public class UserListSelectActivity extends BaseSlideFinishActivity {
	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int NOMAL = 0;
	// 列表模式：NOMAL、ADD 或 REMOVE
	private int type = NOMAL;
	private Group group;
	private ListView listView;
	// 自定义一个dialog
	public TextView dialog;
	private CharacterParser characterParser;
	private UserListSeclectAdapter adapter;
	private CharacterParserGroupBean pinyinComparator;
	/**
	 * Display copies built by filledData and sorted by letter. Each dealList call replaces this
	 * list with a new object.
	 */
	private List<GroupBean> sourceDataList = new ArrayList<GroupBean>();
	private SideBar mSidBar;
	public static final String INTENT_USETLISTS = "intent_userLists";
	public static final String INTENT_USETLIST_TYPE = "intent_userList_type";
	/**
	 * Full member list parsed from the intent. It is null when the extra is absent, and dealList
	 * then returns without building rows.
	 */
	private List<GroupBean> dataLsit = new ArrayList<GroupBean>();
	private SimpleSearchEditText simpleEditText;
	/**
	 * Used as a set of user id strings, with the same string as both key and value. It survives
	 * search rebuilds, unlike the flags on the display copies.
	 */
	private Map<String, String> selects = new HashMap<String, String>();
	private TextView mNoFriends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDatas();
		initViews();
	}

	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_user_list);
		setSimpleFinish();
		// Only ADD and REMOVE get a confirm button in the title bar. Every other value is titled
		// as a plain member list.
		if (type == ADD) {
			setTitleText(R.string.add_user);
			setTitleRightText(R.string.confirm);
			setTitleRightTextColor(ContextCompat.getColor(this, R.color.df3031));
		} else if (type == REMOVE) {
			setTitleText(R.string.remove_user);
			setTitleRightText(R.string.confirm);
			setTitleRightTextColor(ContextCompat.getColor(this, R.color.df3031));
		} else {
			setTitleText(R.string.group_user);
		}
		setTitleRightClickListener();
		simpleEditText = (SimpleSearchEditText) findViewById(R.id.simpleEditText);
		listView = (ListView) findViewById(R.id.listview);
		mNoFriends = (TextView) findViewById(R.id.show_no_friend);
		mSidBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.group_dialog);
		mSidBar.setTextView(dialog);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = CharacterParserGroupBean.getInstance();
		mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no row has that letter, so the list does not scroll.
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		// dealList must run before the adapter is built, because it replaces sourceDataList with a
		// new object and the adapter is given that object.
		dealList(dataLsit, true);
		adapter = new UserListSeclectAdapter(sourceDataList, this);
		listView.setAdapter(adapter);
		setClickListener();
		setSearch();
	}

	private void setTitleRightClickListener() {
		if (type == ADD || type == REMOVE) {
			setTitleRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commit();
				}
			});
		}
	}

	@Override
	protected void initDatas() {
		// type falls back to NOMAL when the extra is missing.
		type = getIntent().getIntExtra(INTENT_USETLIST_TYPE, NOMAL);
		dataLsit =
				gson.fromJson(getIntent().getStringExtra(INTENT_USETLISTS),
						new TypeToken<List<GroupBean>>() {
						}.getType());
		// commit reads the group id, and in REMOVE mode the group name, from this object.
		group =
				gson.fromJson(getIntent().getStringExtra("intent_group"),
						new TypeToken<Group>() {
						}.getType());
	}

	private void setClickListener() {
		adapter.setGroupItemClickListener(new UserListSeclectAdapter.GroupItemClickListener() {
			@Override
			public void onItemClick(int position, GroupBean groupBean) {
				// Flips the flag on the displayed copy and records the new state in selects, so it
				// lasts through later searches.
				if (type == ADD || type == REMOVE) {
					groupBean.setSelect(!groupBean.isSelect());
					saveSelect(groupBean.getUserId() + "", groupBean.isSelect());
					adapter.notifyDataSetChanged();
				} else {
					Intent intent = new Intent(THIS, UserActivity.class);
					intent.putExtra("userId", groupBean.getUserId());
					startActivity(intent);
				}
			}

			@Override
			public void onItemLongClick(int position, GroupBean groupBean) {

			}
		});
	}

	/**
	 * filledData creates new beans holding only name and letter, then the loop copies the other
	 * fields by index, so both lists line up position for position before sorting. A null list
	 * returns at once, and so does an empty list when filledData is true. An empty search result
	 * (false) goes on and clears the rows.
	 */
	private void dealList(List<GroupBean> list, boolean filledData) {
		if (list == null || (list.size() <= 0 && filledData)) {
			return;
		}
		sourceDataList = filledData(list);
		for (int i = 0; i < list.size(); i++) {
			sourceDataList.get(i).setId(list.get(i).getId());
			sourceDataList.get(i).setGroupId(list.get(i).getGroupId());
			sourceDataList.get(i).setUserId(list.get(i).getUserId());
			sourceDataList.get(i).setUserName(list.get(i).getUserName());
			sourceDataList.get(i).setUserHead(list.get(i).getUserHead());
			sourceDataList.get(i).setCreateTime(list.get(i).getCreateTime());
			sourceDataList.get(i).setNoSpeak(list.get(i).isNoSpeak());
			sourceDataList.get(i).setSelect(list.get(i).isSelect());
			sourceDataList.get(i).setUnitName(list.get(i).getUnitName());
			sourceDataList.get(i).setUnitId(list.get(i).getUnitId());
			sourceDataList.get(i).setPosition(list.get(i).getPosition());
			sourceDataList.get(i).setSelect(list.get(i).isSelect());
		}
		// Sorting happens after copying, so each bean's letter stays with its own fields.
		Collections.sort(sourceDataList, pinyinComparator);
	}

	/**
	 * 为ListView填充数据
	 */
	private List<GroupBean> filledData(List<GroupBean> lsit) {
		List<GroupBean> mFriendList = new ArrayList<GroupBean>();
		for (int i = 0; i < lsit.size(); i++) {
			GroupBean friendModel = new GroupBean();
			friendModel.setUserName(lsit.get(i).getUserName());
			// The first character of the spelling is uppercased: a spelling starting with "z"
			// gives "Z", and one starting with "3" falls to "#".
			String sortString =
					characterParser.getSelling(lsit.get(i).getUserName()).substring(0, 1)
							.toUpperCase();
			if (sortString.matches("[A-Z]")) {
				friendModel.setLetters(sortString.toUpperCase());
			} else {
				friendModel.setLetters("#");
			}
			mFriendList.add(friendModel);
		}
		return mFriendList;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the search screen with request code 100 and hides the title bar. TempDates hands
		// over the current display list, so both screens work on the same GroupBean objects.
		case R.id.simpleSearchLy:
			Intent intent = new Intent(THIS, UserListSelectSearchActivity.class);
			TempDates.tempSelects = sourceDataList;
			intent.putExtra(INTENT_USETLIST_TYPE, type);
			hideTitleView(true);
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.animation_1, R.anim.animation_2);
			break;
		}
	}

	/**
	 * Both modes send the comma-joined selected ids as "UserList"; REMOVE also sends UserId and
	 * GroupName. On success the screen closes and ActivityManager refreshes groups. In NOMAL mode
	 * nothing is sent.
	 */
	private void commit() {
		if (type == ADD) {
			Map<String, Object> map = new HashMap<>();
			map.put("GroupId", group.getGroupId());
			map.put("UserList", getUserListString());
			requestBean.setDeviceId(Constants.deviceId);
			requestBean.setIsEncrypt(EncryptType);
			requestBean.setParameters(map);
			requestBean.setUserId(Constants.USER_ID);
			requestBean.setToken(Constants.TOEKN);
			showDialog(getString(R.string.submitting));
			doPost(requestBean, new OkPostListener() {
				@Override
				public void onSuccess(OkResponse returnObject) {
					closeDialog();
					showToast(getString(R.string.add_success));
					finish();
					ActivityManager.getInstance().refreshGroup();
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
			}, MethodName.Sns_GroupJoinMore);
		} else if (type == REMOVE) {
			Map<String, Object> map = new HashMap<>();
			map.put("UserId", Constants.USER_ID);
			map.put("GroupId", group.getGroupId());
			map.put("GroupName", group.getGroupName());
			map.put("UserList", getUserListString());
			requestBean.setDeviceId(Constants.deviceId);
			requestBean.setIsEncrypt(EncryptType);
			requestBean.setParameters(map);
			requestBean.setUserId(Constants.USER_ID);
			requestBean.setToken(Constants.TOEKN);
			showDialog(getString(R.string.submitting));
			doPost(requestBean, new OkPostListener() {
				@Override
				public void onSuccess(OkResponse returnObject) {
					closeDialog();
					showToast(getString(R.string.remove_success));
					finish();
					ActivityManager.getInstance().refreshGroup();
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
			}, MethodName.Sns_GroupQuit);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from search restores the title bar and redraws the rows from the shared
		// objects.
		if (requestCode == 100) {
			hideTitleView(false);
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Joins the keys of selects with commas and drops the trailing comma. For example {"12","7"}
	 * gives "12,7" or "7,12", since HashMap order is not fixed, and an empty map gives "".
	 */
	private String getUserListString() {
		StringBuilder sb = new StringBuilder();
		for (String key : selects.keySet()) {
			sb.append(key);
			sb.append(",");
		}
		String ids = sb.toString();
		return TextUtils.isEmpty(ids) ? "" : ids.substring(0, ids.length() - 1);
	}

	@Override
	protected void onDestroy() {
		// After a search visit this list is the same object as sourceDataList, so clearing it also
		// empties the rows.
		TempDates.tempSelects.clear();
		super.onDestroy();
	}

	private void setSearch() {
		simpleEditText.setSearchEditTextI(new SimpleSearchEditText.SearchEditTextI() {
			@Override
			public void search(String key) {
				// An empty key restores the full list: select flags are reset from selects first,
				// then the rows are rebuilt. Any other key filters the list.
				if (TextUtils.isEmpty(key)) {
					for (GroupBean groupBean : dataLsit) {
						if (selects.containsKey(groupBean.getUserId() + "")) {
							groupBean.setSelect(true);
						} else {
							groupBean.setSelect(false);
						}
					}
					dealList(dataLsit, true);
				} else {
					List<GroupBean> arrayList = getSearchList(key);
					dealList(arrayList, false);
				}
				// The adapter has to be given the list again, because dealList replaced
				// sourceDataList with a new object.
				adapter.updateListView(sourceDataList);
			}

			@Override
			public void click() {
			}

			@Override
			public void delete() {
			}
		});
	}

	/**
	 * Matches names by case-sensitive substring and sets select flags on the original dataLsit
	 * beans before returning them.
	 */
	private List<GroupBean> getSearchList(String searchText) {
		List<GroupBean> searchs = new ArrayList<GroupBean>();
		for (GroupBean mGroupModel : dataLsit) {
			if (mGroupModel.getUserName().contains(searchText)) {
				if (selects.containsKey(mGroupModel.getUserId() + "")) {
					mGroupModel.setSelect(true);
				} else {
					mGroupModel.setSelect(false);
				}
				searchs.add(mGroupModel);
			}
		}
		return searchs;
	}

	/**
	 * Adds the id when selected and removes it when deselected. A repeated id is ignored, because
	 * the map holds one entry per key.
	 */
	private void saveSelect(String id, boolean isSelect) {
		if (selects.containsKey(id)) {
			if (!isSelect) {
				selects.remove(id);
			}
		} else {
			if (isSelect) {
				selects.put(id, id);
			}
		}
	}
}
