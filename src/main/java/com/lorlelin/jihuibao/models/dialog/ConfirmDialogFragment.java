/*
 * Two-button confirm dialog whose title, content, button labels and click handlers can be set
 * before or after its view exists. Each setter stores the value and also pushes it to the view if
 * one is present. onCreateView inflates the layout and initData applies the stored values, so
 * either order of calls ends the same. Its width comes from def through the base class, and its
 * height wraps the content.
 */
package com.lorlelin.jihuibao.models.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

/**
 * The two-argument constructor is why ValidFragment is suppressed. If the framework recreates this
 * fragment it uses the no-argument constructor, so def and the hide flag return to 0.7 and false.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ConfirmDialogFragment extends BaseDialogFragment {
    private String mTitle;
    private String mContent;
    private String mCancel;
    private String mConfirm;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mConfirmListener;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;


    private boolean isHideCotent = false;
    private float def = 0.7f;

    public ConfirmDialogFragment() {
        super();
    }
    public ConfirmDialogFragment(float def,boolean hide) {
        super();
        this.def = def;
        this.isHideCotent = hide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        if (isHideCotent)
            mTvContent.setVisibility(View.GONE);
    }

    private void initData() {
        // One shared handler that only dismisses, used for any button that had no listener set
        // before the view was built.
        View.OnClickListener defaultListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if (mConfirmListener == null)
            mConfirmListener = defaultListener;
        mTvConfirm.setOnClickListener(mConfirmListener);

        if (mCancelListener == null)
            mCancelListener = defaultListener;
        mTvCancel.setOnClickListener(mCancelListener);

        // Empty or null text keeps the label from the layout, whereas a setter called after the
        // view exists writes its value directly, even when empty.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mTvContent.setText(mContent);
        }
        if (!TextUtils.isEmpty(mCancel)) {
            mTvCancel.setText(mCancel);
        }
        if (!TextUtils.isEmpty(mConfirm)) {
            mTvConfirm.setText(mConfirm);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(mTitle);
        }
    }

    public void setContent(String content) {
        mContent = content;
        if (mTvContent != null) {
            mTvContent.setText(mContent);
        }
    }

    public void setCancel(String cancel) {
        mCancel = cancel;
        if (mTvCancel != null) {
            mTvCancel.setText(mCancel);
        }
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
        if (mTvConfirm != null) {
            mTvConfirm.setText(mConfirm);
        }
    }

    // Before the view exists, a null listener falls back to dismissing in initData; after it
    // exists, null is passed straight to the view.
    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        if (mTvConfirm != null) {
            mTvConfirm.setOnClickListener(mConfirmListener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
        if (mTvCancel != null) {
            mTvCancel.setOnClickListener(mCancelListener);
        }
    }


    // Runs from BaseDialogFragment.onCreate, so def must already be set by the constructor; for
    // example, the default 0.7 makes the dialog 70 percent of the screen width.
    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        this.setPosition(def, WRAP_CONTENT, DEFAULT_GRAVITY);
    }
}
