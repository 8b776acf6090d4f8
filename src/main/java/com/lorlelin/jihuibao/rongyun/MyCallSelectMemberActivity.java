/*
 * Shows a group's members in a selectable list and hands the chosen user ids back to the caller.
 * initDatas reads the group id from the starting intent, initViews binds the shared list to the
 * adapter, and getGroupUers fills that same list from the server, so onCreate has to run them in
 * that order. Tapping a row toggles its selection, except for the current user, who is preselected
 * and locked. The confirm button packs the selected ids into the "invited" result extra and
 * finishes.
 */
package com.lorlelin.jihuibao.rongyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.conversation.adapter.UserListSeclectSearchAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCallSelectMemberActivity extends BaseActivity {

	/**
	 * Backs the adapter, so it is cleared and refilled in place on load rather than replaced.
	 */
	private List<GroupBean> list = new ArrayList<GroupBean>();
	private ListView listView;
	private UserListSeclectSearchAdapter adapter;
	private String groupId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initDatas();
		initViews();
		getGroupUers();
	}

	@Override
	protected void initViews() {
		addContentView(R.layout.activity_call_select);
		setTitleText(R.string.select_user);
		setSimpleFinish();
		setTitleRightText(R.string.confirm);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new UserListSeclectSearchAdapter(THIS, list);
		listView.setAdapter(adapter);

		setTitleRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list == null)
					return;

				// Confirm is ignored while fewer than two members are loaded, for example while
				// the list is still empty before the request returns.
				if (list.size() < 2)
					return;

				ArrayList<String> invite = new ArrayList<String>();
				for (GroupBean b : list) {
					if (b.isSelect()) {
						// Ids are stored as strings because the result goes out as a string array
						// list extra.
						invite.add("" + b.getUserId());
					}
				}

				Intent in = new Intent();
				in.putStringArrayListExtra("invited", invite);

				setResult(RESULT_OK, in);
				MyCallSelectMemberActivity.this.finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				GroupBean bean = (GroupBean) list.get(arg2);
				// The current user's row can't be toggled, so it stays selected from the load.
				if (bean.getUserId() == Constants.USER_ID)
					return;

				else {
					bean.setSelect(!bean.isSelect());
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	protected void initDatas() {
		groupId = getIntent().getStringExtra("groupId");
	}

	private void getGroupUers() {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// A group id that isn't an integer shows a toast and sends no request, leaving the
			// list empty.
			map.put("GroupId", Integer.parseInt(groupId));
		} catch (NumberFormatException e) {
			showToast(getString(R.string.groupId_innot_int_cannot_change));
			return;
		}

		// requestBean comes from the base class and is filled with the session fields before
		// posting.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);

		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				List<GroupBean> mlist = HttpBaseActivity.gson.fromJson((String) returnObject.getData(),
						new TypeToken<List<GroupBean>>() {
						}.getType());
				if (mlist != null) {
					list.clear();
					list.addAll(mlist);
					// Marks the current user as selected; walking mlist is enough because list now
					// holds the same objects.
					for (GroupBean b : mlist) {
						if (b.getUserId() == Constants.USER_ID) {
							b.setSelect(true);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				// States other than -1 go to del401State; -1 shows the server's message as a
				// toast.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
					return;
				} else
					showToast(returnObject.getMsg());
			}
		}, MethodName.Sns_GroupUsers);
	}
}
