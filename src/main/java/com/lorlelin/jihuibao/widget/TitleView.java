/*
 * A title bar that inflates app_title into itself and offers setters for its left, middle and
 * right slots. Each side shows either an image or text: the left and right text setters hide the
 * matching image, and the right image setter hides the right text. The middle text setters switch
 * from middleTv to mMiddleTv2. Empty text or a zero resource hides the slot and makes its layout
 * unclickable, and click listeners attach to leftLy and rightLy.
 */
package com.lorlelin.jihuibao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;

public class TitleView  extends RelativeLayout {

	private Context context;

	private ImageView rightBt;
	private TextView middleTv;
	protected TextView mMiddleTv2;
	private ImageView leftBt;
	private TextView rightTv;
	/**back arrow icon*/
	protected TextView title_left_back;
	/**left text*/
	private TextView leftTv;

    private RelativeLayout mainRy;
	/** left layout**/
	private LinearLayout leftLy;
	/** right layout**/
	private LinearLayout rightLy;
	
	protected TextView mLine;
	
	public TitleView(Context context){
		super(context);
		init(context);
	}
	public TitleView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
		
	}
	
	private void init(Context context) {
		this.context = context;
		// Attaching to this lets the findViewById calls below search the inflated children
		// directly.
		LayoutInflater.from(context).inflate(R.layout.app_title,this, true);
		
		leftBt = (ImageView) findViewById(R.id.title_leftBt);
		middleTv = (TextView) findViewById(R.id.title_middleTv);
		mMiddleTv2 = (TextView) findViewById(R.id.title_middleTv2);
		mLine = (TextView) findViewById(R.id.line);
		rightBt = (ImageView) findViewById(R.id.title_rightBt);
		leftLy = (LinearLayout) findViewById(R.id.title_leftLy);
		rightTv = (TextView) findViewById(R.id.title_rightTv);
		leftTv =  (TextView) findViewById(R.id.title_left_tv);
		title_left_back =  (TextView) findViewById(R.id.title_left_back);

		rightLy = (LinearLayout) findViewById(R.id.title_rightLy);
		mainRy = (RelativeLayout) findViewById(R.id.title_mainRy);
	}

	public void setTitleMiddleText(String s) {
		if (s == null) {
			middleTv.setVisibility(GONE);
			mMiddleTv2.setVisibility(GONE);
		} else {
			middleTv.setVisibility(GONE);
			mMiddleTv2.setVisibility(VISIBLE);
			mMiddleTv2.setText(s);
			// Every text set resets the size to 20 sp, so a custom size must be applied after the
			// text.
			setTitleMiddleTextSize(20);
		}
	}
	
	/**
	 * Takes a View visibility constant such as VISIBLE or GONE for mLine.
	 */
	public void  setLine(int visibility)
	{
		mLine.setVisibility(visibility);
	}

	// 中间TextView文字颜色设置
	public void setTitleMiddleColor(String color) {
		mMiddleTv2.setTextColor(Color.parseColor(color));
	}
	
	/** 设置中间的TextView文字颜色设置 */
	public void setTitleMiddleColor(int color) {
		mMiddleTv2.setTextColor(color);
	}
	
	/** 设置中间的图片可见性 */
	public void setTitleMiddlePictureVisibility(boolean b) {
		// Passing false changes nothing and does not switch back to the text view.
		if (b) {
			middleTv.setVisibility(VISIBLE);
			mMiddleTv2.setVisibility(GONE);
		}
	}

	public void setTitleMiddleText(int resId) {
		middleTv.setVisibility(GONE);
		mMiddleTv2.setVisibility(VISIBLE);
		mMiddleTv2.setText(resId);
		setTitleMiddleTextSize(20);
	}

	/** 设置中间的TextView的字体大小 */
	public void setTitleMiddleTextSize(int size) {
		mMiddleTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/** 设置左侧边的Text的字体大小 */
	public void setLeftTextSize(int size) {
		leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/** 设置右侧边的Text的字体大小 */
	public void setRightTextSize(int size) {
		rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	//黑色箭头
	public void setTitleLeftBack(){
		leftBt.setBackgroundResource(R.drawable.back_arrow_black);
	}

	/** 设置左侧ImageView图片及返回文字颜色*/
	public void setTitleLeftBackground(int resid,int color) {
		// A zero resource hides both the arrow and the back text and stops the left area from
		// taking clicks. A zero color keeps the back text's current color.
		if (resid == 0) {
			leftBt.setVisibility(GONE);
			title_left_back.setVisibility(GONE);
			leftLy.setClickable(false);
		} else {
			leftLy.setClickable(true);
			leftBt.setVisibility(VISIBLE);
			leftBt.setBackgroundResource(resid);
			if (color!=0){
				title_left_back.setTextColor(color);
			}
		}
	}

	/** 设置右侧按钮背景*/
	public void setTitleRightBackground(int resid) {
		// The right slot shows an image or text, not both, so setting the image hides the text.
		rightTv.setVisibility(GONE);
		if (resid == 0) {
			rightLy.setClickable(false);
			rightBt.setVisibility(GONE);
		} else {
			rightLy.setClickable(true);
			rightBt.setVisibility(VISIBLE);
			rightBt.setBackgroundResource(resid);
		}
	}
	
	/** 设置右侧边的Text，可能为空的情况*/
	public void setTitleRightText(String s) {
		rightBt.setVisibility(GONE);
		if (TextUtils.isEmpty(s)) {
			rightTv.setText("");
			rightTv.setVisibility(GONE);
			rightLy.setClickable(false);
		} else {
			rightLy.setClickable(true);
			rightTv.setVisibility(VISIBLE);
			rightTv.setText(s);
		}
	}

	/** 设置左部分的Text,可能为空的状况*/
	public void setTitleLeftText(String s){
		leftBt.setVisibility(GONE);
		if (TextUtils.isEmpty(s)){
			leftTv.setText("");
			leftTv.setVisibility(GONE);
			leftLy.setClickable(false);
		}else {
			leftLy.setClickable(true);
			leftTv.setVisibility(VISIBLE);
			leftTv.setText(s);
			// Non-empty left text replaces both the arrow image and the back text.
			title_left_back.setVisibility(GONE);
		}
	}

	/**设置左侧变成不可用状态*/
	public void setTitleLeftInvisiible(){
		// INVISIBLE, unlike GONE, keeps the left area's space in the layout.
		leftLy.setVisibility(INVISIBLE);
		leftLy.setClickable(false);
	}

	/** 设置右侧边的Text的字体颜色 */
	public void setTitleRightTextColor(int color) {
		rightTv.setTextColor(color);
	}

	/** 设置左侧边的Text的字体颜色 */
	public void setTitleLeftTextColor(int color) {
		leftTv.setTextColor(color);
	}

	
	/**
	 * 设置title的形状
	 */
	public void setTitleRightText(String s,int resid) {
		setTitleRightText(s);
		// These casts rely on rightTv sitting inside a LinearLayout and rightLy inside this
		// RelativeLayout. Dropping the text's right margin lets the resid background wrap the text
		// tightly.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightTv.getLayoutParams();
		layoutParams.rightMargin = 0;
		rightTv.setLayoutParams(layoutParams);
		rightLy.setBackgroundResource(resid);
		rightLy.setMinimumWidth(0);
		
		// The right area is wrapped to its content with a 10 dp right margin, which is 20 px at
		// density 2.
		LayoutParams lp = (LayoutParams) rightLy.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.rightMargin = changeDP(10);
		rightLy.setLayoutParams(lp);
	}
	
	/** 设置左侧边的点击事件 */
	public void setTitleLeftOnClickListener(OnClickListener onClickListener) {
		leftLy.setOnClickListener(onClickListener);
	}

	/** 设置右侧边的点击事件 */
	public void setTitleRightOnClickListener(OnClickListener onClickListener) {
		rightLy.setOnClickListener(onClickListener);
	}


	public void setBackColor(int color) {
		mainRy.setBackgroundDrawable(new ColorDrawable(color));
	}
	
	/**
	 * 设置顶部状态栏和下方文字颜色。
	 * @param activity
	 */
	public void setTopBarAndTextColor(Activity activity)
	{
		// Sets the status bar to white through NavigationbarUtil, then sets the bar background to
		// white and the middle title to black.
		NavigationbarUtil.setBarColor(activity, R.color.white);
		this.mainRy.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
		this.mMiddleTv2.setTextColor(ContextCompat.getColor(activity, R.color.black));
	}
	
	private int changeSP(int sorce){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sorce,context.getResources().getDisplayMetrics());
	}
	
	private int changeDP(int sorce){
		// applyDimension returns a float and the int cast truncates it; 10 dp at density 1.5 gives
		// 15 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,sorce,context.getResources().getDisplayMetrics());
	}

}
