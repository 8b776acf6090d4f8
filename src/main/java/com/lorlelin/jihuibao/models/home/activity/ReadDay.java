/*
 * Shows a paged, pull-to-refresh list of article groups from the server and opens the detail
 * screen for a tapped article. onCreate builds the views, binds the adapter to the shared Datas
 * list, loads page 1 and then wires refresh and load-more. Every fetch goes through loadDatas,
 * which sends the current page and appends the parsed groups to Datas. A refresh must therefore
 * clear Datas and reset page before fetching.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.adapter.ReadDayAdapter;
import com.lorlelin.jihuibao.models.home.bean.ReadDayBean;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadDay extends BaseActivity{

	private LinearLayout noActivity;
	private MyPtrListView mLv;
	protected ReadDayAdapter mAdapter;
	/**
	 * Backing list shared with the adapter; loads append to it and only a refresh empties it.
	 */
	private List<ReadDayBean.ReadInfo> Datas = new ArrayList<ReadDayBean.ReadInfo>();
	/**
	 * 1-based page index sent as PageIndex; a load-more bumps it, and it is rolled back when that
	 * page fails or comes back empty.
	 */
	private int page = 1;
	private TextView mTvMore;
	private View bottomView;
	private String mMethodName;
	private int temp;
	private int temp2;
	private TextView tv;
	private TextView tv2;
	boolean isRegister = true;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
		initDatas();
		initEvents();
	}
	private void initEvents()
	{
		mLv.setOnItemClickListener(onDelayItemClickListener);
		
		mLv.setPullListener(new PtrPullListener() {

			@Override
			public void onRefresh() {
				mLv.setEnabled(false);
				Datas.clear();
				mAdapter.notifyDataSetChanged();
				page = 1;
				loadDatas();
			}

			@Override
			public void onLoading() {
				// Advance before loading, because loadDatas reads page when it builds the request.
				page++;
				loadDatas();
			}
		});
	}
	protected void initViews()
	{
		addContentView(R.layout.activity_readday);
		getIntent();
		setTitleText(getString(R.string.shendujiedu));
		setSimpleFinish();
		noActivity = (LinearLayout) findViewById(R.id.noactivity);
		bottomView = this.getLayoutInflater().inflate(R.layout.bottom, null);
		mTvMore = (TextView) bottomView.findViewById(R.id.tv_more);
		mLv = (MyPtrListView) findViewById(R.id.lv_jigoujiaoliu);
	}

	protected void initDatas()
	{
		mAdapter = new ReadDayAdapter(THIS, Datas);
		mLv.setAdapter(mAdapter);
		mLv.hideFootView();
		loadDatas();
	}
	
	private void loadDatas()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PageIndex", page);
		map.put("PageSize", 20);
		map.put("CategoryId", 0);
		requestBean.setParameters(map);	
		doPost(requestBean, new OkPostListener(){
			@Override
			public void onSuccess(OkResponse returnObject) {
				mLv.setEnabled(true);
				mLv.refreshComplete();
				mLv.compeleteLoading(true);
				
				List<ReadDayBean.ReadInfo> mDatas = (List<ReadDayBean.ReadInfo>) gson.fromJson(
						(String) returnObject.getData(), new TypeToken<List<ReadDayBean.ReadInfo>>() {
						}.getType());
				Datas.addAll(mDatas);
				// Checks the accumulated list, not just this page, so the empty view appears only
				// when nothing has loaded at all.
				if(Datas.size()==0){
					mLv.setVisibility(View.GONE);
					noActivity.setVisibility(View.VISIBLE);
				}else{
					mLv.setVisibility(View.VISIBLE);
					noActivity.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
					// A page shorter than 20 means the end was reached. An empty page also steps
					// page back, so a later load-more asks for the same page again instead of
					// skipping past it.
					if(mDatas.size()<20){
						//如果全部记录加载完成  隐藏底脚
						if(mDatas.size() == 0)
						{
							page --;
						}
						mLv.hideFootView();
					}else{
						mLv.showFootView();
					}
					
					mLv.refreshComplete();
					mLv.compeleteLoading(true);
				}
			}		
			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				mLv.setEnabled(true);
				mLv.compeleteLoading(false);
				mLv.refreshComplete();
				// Undo the load-more increment so a retry requests the same page; page never goes
				// below 1.
				if(page > 1)
				{
					page --;
				}
				if(returnObject.getState() != -1)
				{
					del401State(returnObject.getState());
				}else
				{
					showToast(returnObject.getMsg());
				}
			}
		},MethodName.Article_GetArticlesByDate );
	}
	
	/** 防止多次点击事件 */
	private OnDelayItemClickListener onDelayItemClickListener = new OnDelayItemClickListener()
	{
		
		@Override
		protected void onDelayItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			if(mAdapter.getItemViewType(position) == 1){
				//文章条目：按分组头与文章数定位所点的文章
				ReadDayBean.ReadInfo.ArticlesEntity info = null;
				int count1 = 0;
				// Each group takes one header row followed by its articles. Group j's header sits
				// at count1+j, and its articles run from count1+j+1 to count1+j+size, where count1
				// sums the earlier groups' article counts. Example with groups of 2 and 3:
				// position 5 fails group 0 (5 < 3 is false, so count1 becomes 2), then matches
				// group 1 (5 > 3 and 5 < 7), giving article index 5-2-1-1 = 1.
				for(int j=0;j<Datas.size();j++){
					if (position > count1+j && position < Datas.get(j).getArticles().size()+count1+j+1) {
						info = Datas.get(j).getArticles().get(position - count1 - j - 1);
						break;
					}else {
						count1+=Datas.get(j).getArticles().size();
					}
				}

				//点击打开详情
				Intent intent = new Intent(THIS, ReadDetailActivity.class);
				intent.putExtra("ArticleId", info.getArticleId());
				startActivity(intent);
			}
			
		}
	};
}
