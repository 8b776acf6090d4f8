/*
 * Despite its name, this fragment inflates the PPT layout and exposes its document view to the
 * host through getview. The view tree is built once and cached in contentView, so a later
 * onCreateView returns the same views with their listeners already attached. The host registers a
 * close callback and toggles the inner layout with set. Both only take effect after the first
 * onCreateView.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseFragment;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.minterface.OnClickCloseListener;
import com.gensee.view.GSDocViewGx;

public class ChatFragment extends BaseFragment {
	private LinearLayout ll_close;
	private OnClickCloseListener mListener;
	private RelativeLayout layout,ppt_rl;
	private GSDocViewGx docView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// contentView comes from BaseFragment. The null check makes inflation and wiring run only
		// on the first call.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_ppt, null, true);
			initView();
			initEvent();
		}
		return contentView;
    }

	private void initEvent() {
		ll_close.setOnClickListener(new OnDelayClickListener() {
			@Override
			protected void onDelayClick(View v) {
				// A click before setOnClickCloseListener is called is ignored, not forwarded.
				if(mListener!=null){
					mListener.onClickClose();
				}
			}
		});
	}
	
	private void initView(){
		docView=(GSDocViewGx) contentView.findViewById(R.id.docView);
		layout=(RelativeLayout)contentView.findViewById(R.id.layout);
		ll_close=(LinearLayout) contentView.findViewById(R.id.ll_close);
		ppt_rl=(RelativeLayout)contentView.findViewById(R.id.ppt_rl);
		ppt_rl.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns null until onCreateView has run initView.
	 */
	public GSDocViewGx getview(){
		return docView;
	}
	/**
	 * true hides the inner layout and false shows it. Like getview, this needs initView to have
	 * assigned layout first.
	 */
	public void set(boolean flag){
		if(flag){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setOnClickCloseListener(OnClickCloseListener l){
		mListener = l;
	}
	
}
