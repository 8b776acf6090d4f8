/*
 * A search bar compound view. It inflates view_simple_search into itself, wires up the inner edit
 * box, the back and cancel areas and a clear button, and reports user actions to one
 * OnSimpleSearchListener plus an optional callBack. The keyboard's search action sends non-empty
 * text to search and shows a toast when the text is empty. Text changes pass through two watchers:
 * the one added at construction fires callBack.action when the box becomes empty, and the one
 * added in onFinishInflate toggles the clear button and forwards the change. The activity given
 * with the listener is used by every handler to hide the soft keyboard.
 */
package com.lorlelin.jihuibao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;

public class SimpleSearchView extends LinearLayout{

	private Context context;
	
	private ImageView leftIv;
	private EditText editText;
	
	private RelativeLayout backRl;
	private RelativeLayout cancleRl;
	
	private Activity activity;
	
	private OnSimpleSearchListener onSimpleSearchListener;
	
	private ImageView deleteBt;
	private LinearLayout mainLy;
	
	/**
	 * This is the only constructor, and it is the one used for XML. onFinishInflate then adds the
	 * clear-button watcher and its click handler.
	 */
	public SimpleSearchView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		init();
	}
	private void init(){
		// Inflating with a null root ignores the layout's own root params. MATCH_PARENT params are
		// therefore set before the view is added as the single child.
		View view = LayoutInflater.from(context).inflate(R.layout.view_simple_search,null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(view);
		
		mainLy=(LinearLayout) view.findViewById(R.id.simple_search_mainLy);
		editText=(EditText) view.findViewById(R.id.simple_search_edittext);
		backRl=(RelativeLayout) view.findViewById(R.id.simple_search_backRl);
		cancleRl=(RelativeLayout) view.findViewById(R.id.simple_search_cancleRl);
		leftIv=(ImageView) view.findViewById(R.id.simple_search_leftIv);
		deleteBt =(ImageView) view.findViewById(R.id.simple_search_deleteBt);
		// The clear button starts hidden when the box is empty. After inflation, the
		// onFinishInflate watcher keeps it in step with typing.
		if(editText.getText()==null||(editText.getText()!=null&&editText.getText().toString().equals(""))) deleteBt.setVisibility(View.INVISIBLE);
		else deleteBt.setVisibility(View.VISIBLE);
		
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action hides the keyboard when an activity was supplied, not just
				// the search action.
				if(activity!=null){
					hideKeyBoard(activity);
				}
				if(actionId==EditorInfo.IME_ACTION_SEARCH) 
				{
					if(onSimpleSearchListener!=null){
						if(editText.getText().toString()==null||"".equals(editText.getText().toString())){
							Toast.makeText(context, "请输入有效关键字", 1000).show();
						}else{
							onSimpleSearchListener.search(editText.getText().toString());
						}
					}
					// Returning true consumes the search action even with no listener or empty
					// text. Other actions return false, so the editor handles them itself.
					return true; 
				}
				return false;
			}
		});
		//监听editText文本变化的返回操作
		editText.setHintTextColor(Color.parseColor("#DCDCDC"));
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This fires on any change that leaves the box empty, including the clear button
				// and setText("").
				if(s.toString().equals("")&&back!=null){
					back.action();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		backRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity!=null){
					hideKeyBoard(activity);
				}
				if(onSimpleSearchListener!=null){
					onSimpleSearchListener.back();
				}
			}
		});
		cancleRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity!=null){
					hideKeyBoard(activity);
				}
				if(onSimpleSearchListener!=null){
					onSimpleSearchListener.cancle();
				}
			}
		});
		
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		/****监听文本的变化*****/
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Visibility is recomputed on every change, so the clear button shows only while
				// there is text.
				if(s.toString().length()==0){
					deleteBt.setVisibility(View.INVISIBLE);
				}else{
					deleteBt.setVisibility(View.VISIBLE);
				}
				if(onSimpleSearchListener!=null){
					onSimpleSearchListener.onTextChanged( s,  start,  before,  count);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		deleteBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing goes through setText, so both watchers run: the clear button hides, the
				// listener gets onTextChanged, and callBack.action fires.
				editText.setText("");
			}
		});
	}
	
	/**如果初始化时提供有初始文字，则请在此传递。*/
	public void setText(String text){
		// This fires the text watchers just as typing does, and an empty string also triggers
		// callBack.action.
		editText.setText(text);
	}
	public String getEditString(){
		return editText.getText().toString()!=null?editText.getText().toString():"";
	}
	public void setHint(String text){
		editText.setHint(text);
	}
	public void setLeftImageBackground(int redId){
		leftIv.setBackgroundResource(redId);
	}
	
	public void hideBackLayout(boolean b){
		if(b){
		backRl.setVisibility(View.GONE);
		}else{
		backRl.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setBackgroundResource(int redId){
		// Overridden so the background lands on the inner main layout instead of this outer
		// container.
		mainLy.setBackgroundResource(redId);
	}
	public EditText getEditText(){
		return editText;
	}
	/**
	 * 设置监听
	 * @param activity 必须设置
	 * @param onSimpleSearchListener
	 */
	public void setOnSimpleSearchListener(Activity activity,OnSimpleSearchListener onSimpleSearchListener){
		// The activity is used to hide the keyboard; with
		// null, the keyboard is not hidden.
		this.activity=activity;
		this.onSimpleSearchListener =onSimpleSearchListener;
	}
	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyBoard(Activity context){
		// peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
		// Otherwise the decor's window token tells the input manager which window's keyboard to
		// close.
		View v = context.getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager inputmanger = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	/**
	 * 监听文本的变化
	 */
	public static interface OnSimpleSearchListener{
		/**
		 * 搜索监听
		 * @param key 搜索关键字
		 */
		void search(String key);
		
		/**
		 * 点击返回按钮
		 */
		void back();
		
		/**
		 * 点击取消按钮
		 */
		void cancle();
		/**
		 * 监听文本的变化，传入的参数为该方法中文本框中的内容。
		 */
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

	/**
	 * The callback is fired by the construction-time watcher whenever the text becomes empty;
	 * setting null turns it off.
	 */
	public void  setCallBack(callBack back){
		this.back = back;
	}
	private callBack back;
	public interface callBack{
		public void action();
	}
	
	public void  setCancleButtonInvisible(boolean cancleButtonInvisible){
		if(cancleButtonInvisible){
		    cancleRl.setVisibility(View.GONE);
		}else{
			cancleRl.setVisibility(View.VISIBLE);
		}
	}
	
}
