/*
 * Shows an HTML string, viewPoint, in a WebView, or a placeholder layout when there is no markup.
 * onCreateView inflates once, then runs init and then setData. setData depends on the views that
 * init looks up, so this order must hold. The host hears about the close button through the
 * listener set with setOnClickCloseListener.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class ContentFragment extends BaseFragment {
	private LinearLayout ll_close;
	private OnClickCloseListener mListener;
	private WebView newsDetailWv;
	private String viewPoint;
	private RelativeLayout ppt_rl,layoutContent;
	
	/**
	 * The markup arrives only through this constructor, which is why the ValidFragment lint
	 * warning is suppressed.
	 */
	@SuppressLint("ValidFragment")
	public ContentFragment(String viewPoint) {
		super();
		this.viewPoint = viewPoint;
	}
	/**
	 * Android recreates fragments through this empty constructor. After recreation viewPoint is
	 * null, so setData shows the placeholder.
	 */
	public ContentFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_content, null, true);
			init();
			setData();
		}
		return contentView;
    }
	public void setData(){
		try {
			// Both null and the empty string count as having no content.
			if (viewPoint != null && !"".equals(viewPoint)) {
				layoutContent.setVisibility(View.GONE);
				// The markup is passed as-is in UTF-8 rather than as a percent-encoded data URL.
				newsDetailWv.loadDataWithBaseURL(null, viewPoint, "text/html", "UTF-8", null);
			} else {
				layoutContent.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			if (viewPoint != null && !"".equals(viewPoint)) {
				layoutContent.setVisibility(View.GONE);
				newsDetailWv.loadDataWithBaseURL(null, viewPoint, "text/html", "UTF-8", null);
			} else {
				layoutContent.setVisibility(View.VISIBLE);
			}
		}
	}
	private void init() {
		layoutContent=(RelativeLayout) contentView.findViewById(R.id.layoutContent);
		newsDetailWv = (WebView) contentView.findViewById(R.id.webView);
		ll_close = (LinearLayout) contentView.findViewById(R.id.ll_close);
		ppt_rl=(RelativeLayout)contentView.findViewById(R.id.ppt_rl);
		ppt_rl.setVisibility(View.VISIBLE);
		ll_close.setOnClickListener(new OnDelayClickListener() {
			@Override
			protected void onDelayClick(View v) {
				if(mListener!=null){
					mListener.onClickClose();
				}
			}
		});
		
		// JavaScript is enabled for the loaded markup. SINGLE_COLUMN asks the WebView to fit
		// content to the screen width. A plain WebViewClient makes followed links load inside this
		// WebView instead of being handed to another app.
		newsDetailWv.getSettings().setJavaScriptEnabled(true);
		newsDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		newsDetailWv.setWebViewClient(new WebViewClient());
	}
	public void setOnClickCloseListener(OnClickCloseListener l){
		mListener = l;
	}
}
