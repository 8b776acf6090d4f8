/*
 * Displays one article's detail, fetched by the id in the ArticleId extra, with pull-to-refresh,
 * related articles and a share dialog. onCreate reads the extras, then builds the title, views and
 * data in that order. getReadDetatil parses the response into bean and hands it to setData, which
 * fills the header fields and loads the HTML body into the WebView. Pull-to-refresh runs through
 * mHandler: message 1 re-fetches after a one-second delay, and message 2 ends the refresh
 * indicator after an error. The share handlers read bean, so they need a successful load first.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.bean.ReadDetailBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.lorlelin.jihuibao.widget.ptr.MyPtrScollView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

public class ReadDetailActivity extends BaseReadActivity {
	
	protected WebView mWeb;
	protected TextView mTvTitle,mMeettingType;
	protected TextView mAuother;
	protected TextView mTvcom,mTvSummary;
	protected TextView mIvzhuanzai,mLine2, mTvtime;
	
	
	protected int mArticleId;

	private ReadDetailBean.ReadDetaiInfo bean = null;
	
	protected ImageView mIv;
	protected LinearLayout mIvBack,mLlRelativeLayout;
	private LinearLayout layout2,layoutTuijian,ivShare;
	private RelativeLayout rl_cover;
	private MyPtrScollView sv;
	private MyPtrLayout luyan_detail_ptr_layout;
	
	private MyAlertDialog mDialog;
	
	private LinearLayout layoutFriend;
	private LinearLayout layoutPYQ;
	private LinearLayout layoutWeiXin;
	private LinearLayout layoutMsg;
	private int page = 1;
	
	private String cover;
	private boolean isRefresh =false;
	
	/**
	 * Message 1 reloads the detail only once a pull has set isRefresh; message 2 ends the refresh
	 * animation if the layout exists.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: //刷新一次
					if (isRefresh) {
						getReadDetatil();
					}
					break;
				case 2:
					if (luyan_detail_ptr_layout!=null) {
						luyan_detail_ptr_layout.refreshComplete();
					}
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_read_detail);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; the id is sent to the server and also patched
		// into share URLs.
		mArticleId = intent.getIntExtra("ArticleId",0);
		// Only decides whether the cover container is shown; the image itself comes from the
		// fetched article's cover.
		cover=intent.getStringExtra("Cover");
		initTitle();
		initViews();
		initDatas();
	}

	private void initTitle() {
		hideTitleView(false);
		titleView.setTopBarAndTextColor(this);
		titleView.setTitleMiddleText(getString(R.string.content_detail));
		titleView.setTitleRightBackground(R.drawable.share_image);
		titleView.setTitleRightOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map=new HashMap<String, String>();
	      		map.put("from","meet");
	      		// Same analytics event and dialog as the ivShare button in onClick.
	      		MobclickAgent.onEvent(THIS, "open_page_share",map);
				showPopWindow();
			}
		});
		setSimpleFinish();
	}
	
	protected void initViews()
	{
		mIv = (ImageView) findViewById(R.id.ivcover);
		rl_cover= (RelativeLayout) findViewById(R.id.rl_cover);
		// The cover area is shown only when the Cover extra is non-null and non-empty.
		if (cover!=null && !"".equals(cover)) {
			rl_cover.setVisibility(View.VISIBLE);
		}else {
			rl_cover.setVisibility(View.GONE);
		}

		mIvBack = (LinearLayout) findViewById(R.id.ivBack);
		mIvzhuanzai = (TextView) findViewById(R.id.zhuanzai);
		mTvTitle = (TextView) findViewById(R.id.tvtitle);
		mMeettingType = (TextView) findViewById(R.id.meettingType);
		mTvcom = (TextView) findViewById(R.id.tvcom);
		mAuother = (TextView) findViewById(R.id.auother);
		mLine2 = (TextView) findViewById(R.id.line2);
		mTvtime = (TextView) findViewById(R.id.tvtime);
		mTvSummary = (TextView) findViewById(R.id.tvSummary);
		mWeb = (WebView) findViewById(R.id.web);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layoutTuijian = (LinearLayout) findViewById(R.id.layoutTuijian);
		mLlRelativeLayout = (LinearLayout) findViewById(R.id.llRelativeLayout);
		ivShare = (LinearLayout) findViewById(R.id.ivShare);
		ivShare.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		sv = (MyPtrScollView) findViewById(R.id.sv);
		luyan_detail_ptr_layout = (MyPtrLayout) findViewById(R.id.luyan_detail_ptr_layout);
		luyan_detail_ptr_layout.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				isRefresh =true;
				// The reload runs through mHandler after 1000 ms; onDestroy clears pending
				// messages so it cannot fire after the screen is gone.
				mHandler.sendEmptyMessageDelayed(1, 1000);//延迟一秒后重新加载详情
			}

		});
		
		mWeb.getSettings().setBuiltInZoomControls(true);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setDisplayZoomControls(false);  
		mWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWeb.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (hasRelate) {
					layout2.setVisibility(View.VISIBLE);
				} else {
					layout2.setVisibility(View.GONE);
				}
			}
		});
		mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private  void setData() {
		// Sets hasRelate and builds the related-article views before the body is loaded, so
		// onPageFinished can toggle layout2. bean is used here before the null check below;
		// getReadDetatil only reaches this after checking bean for null.
		if (bean.getRelateArticles().size()>0 || bean.getRelateAts().size()>0) {
			hasRelate = true;
			addRelated();
		} else {
			hasRelate = false;
		}

		if (bean != null) {
			if (bean.getArticle() != null) {
				if (!"".equals(bean.getArticle().getCover())) {
					ImageLoderUtil.displayImage(bean.getArticle().getCover(), mIv);
				}
				// FromType 1 shows the original label and 2 the reprint label; any other value
				// leaves the label's existing text.
				if (bean.getArticle().getFromType() == 1) //表示为原创
				{
					mIvzhuanzai.setText(getString(R.string.Original));//原创
				} else if (bean.getArticle().getFromType() == 2) {
					mIvzhuanzai.setText(getString(R.string.reprint));//转载
				}
				// A non-empty source is shown as the reprint label, a colon and the source.
				// Otherwise the original label is shown, whatever the FromType.
				if (bean.getArticle().getFromInfo() != null && !bean.getArticle().getFromInfo().equals("")) {
					mTvcom.setText(getString(R.string.reprint) + getString(R.string.colon) + bean.getArticle().getFromInfo());
				} else {
					mTvcom.setText(getString(R.string.Original));
				}
				// The separator line is shown only with a non-empty author; with no author, the
				// author view keeps its previous text.
				if (bean.getArticle().getAuthor() != null && !bean.getArticle().getAuthor().equals("")) {
					mAuother.setText(bean.getArticle().getAuthor());
					mLine2.setVisibility(View.VISIBLE);
				} else {
					mLine2.setVisibility(View.GONE);
				}
				// Eight leading spaces indent the title's first line.
				mTvTitle.setText("        " + bean.getArticle().getTitle());
				mTvtime.setText(bean.getArticle().getPublishDateStr());
				mTvSummary.setText(bean.getArticle().getSummary());
				mMeettingType.setText(bean.getArticle().getArticleCategory().getCategoryName());
				// With a null base URL the article's HTML content is loaded as a data page;
				// JavaScript is enabled for it in initViews.
				mWeb.loadDataWithBaseURL(null, bean.getArticle().getContent(), "text/html", "UTF-8", null);
			}
		}
	}


	protected void initDatas()
	{
		getReadDetatil();
	}
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftLy:
				// Both back controls return result code 1 to the caller before closing.
				setResult(1);
				finish();
				break;
			case R.id.ivBack:
				setResult(1);
				finish();
				break;
			case R.id.ivShare: {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("from", "meet");
				MobclickAgent.onEvent(THIS, "open_page_share", map);
				showPopWindow();
				break;
			}
		}
	}
	
	//计算页面停留时长统计：调用页面的onResume方法时写。
	public void onResume() {
	  		super.onResume();
	  		MobclickAgent.onPageStart("open_page_activity_ReadDetailActivity");
	  		MobclickAgent.onResume(this);
	}
	public void onPause() {
	  		super.onPause();
	  		MobclickAgent.onPageEnd("open_page_activity_ReadDetailActivity");
	  		MobclickAgent.onPause(this);
	}
	
	/**
	 * 分享弹窗
	 */
	private void showPopWindow() {
		View view = this.getLayoutInflater().inflate(R.layout.dialog_share, null);
		LinearLayout layoutMsg = (LinearLayout)view.findViewById(R.id.layoutMsg);
		// The message option is hidden, leaving three share channels and cancel.
		layoutMsg.setVisibility(View.GONE);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout);
		LinearLayout parent = (LinearLayout)view.findViewById(R.id.parent);
		mDialog = new MyAlertDialog(this, view, true);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.share_pop_trans_in);
		layout.startAnimation(animation);
		mDialog.show();
		// One map is shared by all channel handlers; each click overwrites the channel key before
		// logging.
		final HashMap<String, String> map=new HashMap<String, String>();
		//点击空白处关闭
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		layoutFriend = (LinearLayout)view.findViewById(R.id.layoutFriend);
		layoutFriend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.put("channel", "Other");
				MobclickAgent.onEvent(THIS, "click_share_but",map);
				// Html.fromHtml turns the summary's markup into plain text before it is joined to
				// the title.
				sendMessageToContacts(bean.getArticle().getTitle()+":"+Html.fromHtml(bean.getArticle().getSummary()).toString());
				mDialog.dismiss();
			}
		});

		layoutPYQ = (LinearLayout)view.findViewById(R.id.layoutPYQ);
		layoutPYQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.put("channel","TimeLine");
				MobclickAgent.onEvent(THIS, "click_share_but",map);
				String url = bean.getShareUrl();
				// When the share URL's last path segment is exactly 0, the last '0' in the URL is
				// replaced with mArticleId; for example, a/b/0 with id 57 becomes a/b/57. Any
				// other last segment leaves the URL unchanged.
				String[] s = url.split("/");
				int lastsize = s.length-1;
				if (s[lastsize].equals("0")) {
					url= url.substring(0, url.lastIndexOf("0")) + mArticleId + url.substring(url.lastIndexOf("0") + 1);
				}
				// The timeline handler passes 1 as the last argument and the WeChat handler below
				// passes 0; otherwise the two build the same share.
				wxShareMeeting(url, bean.getArticle().getTitle(),Html.fromHtml(bean.getArticle().getSummary()).toString(),1);
				mDialog.dismiss();
			}
		});

		layoutWeiXin = (LinearLayout)view.findViewById(R.id.layoutWeiXin);
		layoutWeiXin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.put("channel","WeChat");
				MobclickAgent.onEvent(THIS, "click_share_but",map);
				String url = bean.getShareUrl();
				String[] s = url.split("/");
				int lastsize = s.length-1;
				if (s[lastsize].equals("0")) {
					url= url.substring(0, url.lastIndexOf("0")) + mArticleId + url.substring(url.lastIndexOf("0") + 1);
				}
				wxShareMeeting(url,bean.getArticle().getTitle(),Html.fromHtml(bean.getArticle().getSummary()).toString(), 0);
				mDialog.dismiss();
			}
		});

		TextView tvCancl = (TextView)view.findViewById(R.id.tvCancl);
		tvCancl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();//关闭动作
			}
		});
	}
	
	
	/**获取活动及文章详情-- MethodName.Article_GetArticle*/
	private void getReadDetatil() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ArticleId",mArticleId);
		// Fills the shared requestBean with the device id, encryption flag, parameters and user id
		// before posting to Article_GetArticle.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map) ;
		requestBean.setUserId(Constants.USER_ID);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				// Ends the pull indicator directly here, while onError does the same through
				// message 2.
				luyan_detail_ptr_layout.refreshComplete();
				bean = gson.fromJson((String)returnObject.getData(),new TypeToken<ReadDetailBean.ReadDetaiInfo>() {}.getType());

				// A null parse result leaves the screen unchanged.
				if(bean!=null){
					setDatas();
				}
			}
			@Override
			public void onError(OkResponse returnObject) {
				mHandler.sendEmptyMessage(2);
				// Unlike the list screen, state -1 shows no message here; other states go to
				// del401State.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				}
			}
		}, MethodName.Article_GetArticle);
	}

	private void setDatas(){
		setData();
	}

	/**
	 * Written by setData and read by onPageFinished to show or hide layout2.
	 */
	private boolean hasRelate = false;
	/**添加相关文章*/
	private void addRelated()
	{
		addRelativeView(layoutTuijian, bean.getRelateArticles(), bean.getRelateAts(), mLlRelativeLayout);
	}

	/**
	 * Rebuilds the related-article views from the current bean.
	 */
	public void refreshCom() {
		addRelated();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also returns result 1; the event is still passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending delayed reload or refresh-complete message so none runs after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
	}
}
