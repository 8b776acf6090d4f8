/*
 * Lets the user type a keyword, posts a company search request, lists the matching companies and
 * returns the tapped one as JSON in the result intent, then closes. onCreate binds the views first
 * and only then attaches this activity as click, item, editor-action and text listener. The search
 * callback and the item click share mCompanyAdapter, which is created on the first non-empty
 * result and reused afterwards.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.adapter.CompanyAdapter;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.jihui.bean.ComInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * Title: SearchDiaoyanComActivity.java
 * </p>
 * <p>
 * Description: 新增活动界面，搜索公司
 * </p>
 */
public class SearchDiaoyanComActivity extends BaseSlideFinishActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		TextWatcher {
	// 关闭
	protected LinearLayout mColse;
	// 清除文字
	protected LinearLayout mClear;
	// 搜索框
	protected EditText mSearch;
	// 公司列表
	protected ListView mCompanyList;
	/**
	 * Stays null until a search returns at least one company; onItemClick reads companies from it
	 * by position.
	 */
	private CompanyAdapter mCompanyAdapter;
	/**
	 * Shared parser for search responses; onItemClick uses its own Gson instance instead.
	 */
	private Gson gson = new Gson();
	// 搜索无结果提示框
	protected LinearLayout mNoActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diaoyancom_search);
		// Must run before initEvents, which calls methods on the fields assigned here; in the
		// reverse order those fields would still be null.
		initView();
		initEvents();
	}

	/**
	 * Left empty; views are bound by initView called from onCreate.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}

	// 初始化监听
	private void initEvents() {
		mCompanyList.setOnItemClickListener(this);
		mColse.setOnClickListener(this);
		mClear.setOnClickListener(this);
		mSearch.setOnEditorActionListener(this);
		mSearch.addTextChangedListener(this);

	}

	// 初始化控件
	private void initView() {
		mColse = (LinearLayout) findViewById(R.id.ll_close);
		mClear = (LinearLayout) findViewById(R.id.ll_clear);
		mNoActivity = (LinearLayout) findViewById(R.id.noactivity);
		mSearch = (EditText) findViewById(R.id.ed_serach);

		mCompanyList = (ListView) findViewById(R.id.company_list);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_close:
			finish();
			break;
		case R.id.ll_clear:
			// Setting the text also fires beforeTextChanged, which hides the no-results hint.
			mSearch.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 for request code 1 closes this screen as well; any other combination
		// is ignored.
		if (requestCode == 1) {
			if (resultCode == 2) {
				finish();
			}
		}
	}

	/** 公司列表点击事件，选择公司后返回结果 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ComInfo company = mCompanyAdapter.getItem(position);
		Intent data = new Intent();
		// The chosen company goes back under the key "company" as a JSON string, so the receiver
		// must parse it back into a ComInfo.
		data.putExtra("company", new Gson().toJson(company));
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/** 监听键盘的搜索键 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled; returning false leaves the action to the
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			// Empty input shows a prompt and sends no request.
			if (mSearch.getText().toString() == null
					|| "".equals(mSearch.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.please_input_valid_words),
						Toast.LENGTH_SHORT).show();
			} else {

				search(mSearch.getText().toString());
			}
		}
		return false;
	}

	// 搜索
	private void search(String key) {
		// Hides the hint from the previous search before the new one starts.
		mNoActivity.setVisibility(View.GONE);
		showDialog(getString(R.string.searching), false);
		Map<String, Object> map = new HashMap<String, Object>();
		// Asks for page 0 with Integer.MAX_VALUE as page size, so all matches are requested in one
		// page.
		map.put("PageIndex", 0);
		map.put("PageSize", Integer.MAX_VALUE);
		map.put("Keywords", key);
		// The inherited request bean is refilled on every search with device, encryption flag,
		// parameters, user and token before doPost sends it.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// The response data is cast to String and parsed as a JSON array of ComInfo.
				String json = (String) returnObject.getData();
				List<ComInfo> companies = gson.fromJson(json,
						new TypeToken<List<ComInfo>>() {
						}.getType());
				// A null or empty list falls through to hide the list and show the no-results
				// hint; a non-empty list shows the list and returns early.
				if (companies != null && companies.size() > 0) {
					mCompanyList.setVisibility(View.VISIBLE);
					// The first non-empty result creates and attaches the adapter; later searches
					// pass their list to update on the same adapter.
					if (mCompanyAdapter == null) {
						mCompanyAdapter = new CompanyAdapter(companies);
						mCompanyList.setAdapter(mCompanyAdapter);
					} else {
						mCompanyAdapter.update(companies);
					}
					return;
				}

				mCompanyList.setVisibility(View.GONE);
				mNoActivity.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(OkResponse returnObject) {
				// On error the previous results are hidden, so they are not taken for this search, and the
				// error is reported.
				closeDialog();
				mCompanyList.setVisibility(View.GONE);
				// A state of -1 shows the response message as a toast; any other state goes to
				// del401State.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.Search_SearchCompany);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Any edit hides the no-results hint, so it only stays shown until the keyword is changed.
		mNoActivity.setVisibility(View.GONE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
