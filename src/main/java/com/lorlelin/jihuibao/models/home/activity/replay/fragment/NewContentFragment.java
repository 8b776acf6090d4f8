/*
 * Shows HTML markup in a WebView, or a placeholder layout when there is no markup. Callers store
 * the markup with init(String) before the view exists. onCreateView then inflates once, binds the
 * views and calls setData, which hides layoutContent and loads the markup, or shows layoutContent
 * when the string is empty. A close row passes taps on to an OnClickCloseListener.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseFragment;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.minterface.OnClickCloseListener;

public class NewContentFragment extends BaseFragment{

	private RelativeLayout layoutContent;
	private WebView newsDetailWv;
	private LinearLayout ll_close;
	private OnClickCloseListener mListener;
	private RelativeLayout ppt_rl;

	public NewContentFragment() {
	}

	/**
	 * The empty default makes setData show the placeholder until init(String) supplies markup.
	 */
	private String url = "";

	/**
	 * The string is HTML markup, not an address: setData passes it to loadDataWithBaseURL. Set it before the
	 * view is created, because setData runs only on the first inflation.
	 */
	public void init(String str) {
		this.url = str;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater
					.inflate(R.layout.fragment_content, null, true);
			init();
			setData();
		}

		return contentView;
	}

	/**
	 * Enables JavaScript and single-column layout. It sets a plain WebViewClient so that links
	 * open inside this WebView instead of being handed to another app. Tapping the close row does
	 * nothing until a listener is set.
	 */
	private void init() {
		layoutContent=(RelativeLayout)contentView.findViewById(R.id.layoutContent);
		newsDetailWv = (WebView) contentView
				.findViewById(R.id.webView);
		ll_close = (LinearLayout)contentView.findViewById(R.id.ll_close);
		ppt_rl = (RelativeLayout)contentView.findViewById(R.id.ppt_rl);
		ppt_rl.setVisibility(View.VISIBLE);
		ll_close.setOnClickListener(new OnDelayClickListener(){
			@Override
			protected void onDelayClick(View v) {
				if (mListener != null){
					mListener.onClickClose();
				}
			}
		});
		// 设置WebView支持JavaScript
		newsDetailWv.getSettings().setJavaScriptEnabled(true);
		newsDetailWv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		newsDetailWv.setWebViewClient(new WebViewClient());

	}

	/**
	 * Public, so the content can be reloaded after init(String) once the view exists. The catch
	 * block makes the same choice again, so a failed load attempt is repeated once before the
	 * exception is swallowed.
	 */
	public void setData() {
		try {
			if (url != null && !"".equals(url)) {
				layoutContent.setVisibility(View.GONE);
				// The markup is passed as-is in UTF-8 rather than as a percent-encoded data URL.
				newsDetailWv.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
			}else{
				layoutContent.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			if (url != null && !"".equals(url)) {
				layoutContent.setVisibility(View.GONE);
				newsDetailWv.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
			}else{
				layoutContent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The listener is read at tap time, so it can be set before or after the view is created.
	 */
	public void setOnClickCloseListener(OnClickCloseListener listener) {
		this.mListener = listener;
	}

}
