/*
 * Configurable dialog that picks one of six layouts from a mode number given to its constructor.
 * It fills in title, content, button labels and, in one mode, an image loaded from a URL.
 * onCreateView inflates a single layout holding every variant, initView shows or hides its parts
 * for the chosen mode, and initData wires the click handlers. Handlers set through the setters
 * reach only the two-button row, because the single button always dismisses. Width comes from def
 * through the base class as a screen fraction, and height wraps the content.
 */
package com.lorlelin.jihuibao.models.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

/**
 * 可以动态添加增加dialog
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class DialogManager extends BaseDialogFragment {
    // Mode numbers for currentNb. Modes 1 and 3 set up the same view: title, content and one
    // confirm button. Mode 2 shows content without a title and one button labelled from
    // R.string.know. Modes 4 to 6 show title, content and a cancel/confirm pair, and mode 6 also
    // shows the image.
    public static final int NOMBER_1 = 1;
    public static final int NOMBER_2 = 2;
    public static final int NOMBER_3 = 3;
    public static final int NOMBER_4 = 4;
    public static final int NOMBER_5 = 5;
    public static final int NOMBER_6 = 6;
    // Defaults to 0, which matches no case in initView, so a dialog built with the (float,
    // boolean) constructor keeps the layout's own visibility and text.
    private int currentNb = 0;
    private String mTitle;
    private String mContent;
    private String mCancel;
    private String mConfirm;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mConfirmListener;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    protected TextView tv_content_with_notitle;
    protected TextView tv_one_select;
    protected LinearLayout ll_two;
    protected ImageView iv;
    protected View mRootView;
    private boolean isHideCotent = false;
    private float def = 0.7f;

    // These default to empty strings, so constructors that omit a text pass empty values rather
    // than null to setText. For example, mode 5 built with the three-argument constructor shows a
    // blank confirm label.
    private String title = "";
    private String content = "";
    private String cancel = "";
    private String confirm = "";
    private String ivUrl = "";

    public DialogManager(float def, boolean hide) {
        super();
        this.def = def;
        this.isHideCotent = hide;
    }

    // Sets only mode, title and content, which suits modes 1 to 4, since they take no button text
    // or image from fields.
    public DialogManager(int currentNb, String title, String content) {
        super();
        this.currentNb = currentNb;
        this.content = content;
        this.title = title;
    }

    public DialogManager(int currentNb, String title, String content, String cancel, String confirm) {
        super();
        this.currentNb = currentNb;
        this.content = content;
        this.title = title;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    // The only constructor that sets ivUrl, which mode 6 needs for its image.
    public DialogManager(int currentNb, String title, String content, String ivUrl, String cancel, String confirm) {
        super();
        this.currentNb = currentNb;
        this.content = content;
        this.title = title;
        this.ivUrl = ivUrl;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_manager, container, false);
        initView(mRootView);
        initData();
        return mRootView;
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_one_select = (TextView) view.findViewById(R.id.tv_one_select);
        ll_two = (LinearLayout) view.findViewById(R.id.ll_two);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content_with_notitle = (TextView) view.findViewById(R.id.tv_content_with_notitle);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        iv = (ImageView) view.findViewById(R.id.iv);
        switch (currentNb) {
            case NOMBER_1:
                tv_title.setText(title);
                tv_content.setText(content);
                // getString works here because onCreateView runs while the fragment is attached to
                // its host.
                tv_one_select.setText(getString(R.string.confirm));
                tv_content_with_notitle.setVisibility(View.GONE);
                tv_one_select.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case NOMBER_2:
                tv_content_with_notitle.setText(content);
                tv_one_select.setText(getString(R.string.know));
                tv_content_with_notitle.setVisibility(View.VISIBLE);
                tv_one_select.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                ll_two.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
                break;
            case NOMBER_3:
                tv_title.setText(title);
                tv_content.setText(content);
                tv_one_select.setText(getString(R.string.confirm));
                tv_content_with_notitle.setVisibility(View.GONE);
                tv_one_select.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case NOMBER_4:
                tv_title.setText(title);
                tv_content.setText(content);
                tv_content_with_notitle.setVisibility(View.GONE);
                tv_one_select.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                // Mode 4 takes both button labels from string resources and ignores the confirm
                // and cancel fields.
                tv_cancel.setText(getString(R.string.cancle));
                tv_confirm.setText(getString(R.string.confirm));
                iv.setVisibility(View.GONE);
                break;
            case NOMBER_5:
                tv_title.setText(title);
                tv_content.setText(content);
                tv_content_with_notitle.setVisibility(View.GONE);
                tv_one_select.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_cancel.setText(R.string.cancle);
                // Modes 5 and 6 label the confirm button from the constructor's confirm text but
                // keep the cancel label from resources.
                tv_confirm.setText(confirm);
                iv.setVisibility(View.GONE);
                break;
            case NOMBER_6:
                tv_title.setText(title);
                tv_content.setText(content);
                tv_content_with_notitle.setVisibility(View.GONE);
                tv_one_select.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_cancel.setText(R.string.cancle);
                tv_confirm.setText(confirm);
                iv.setVisibility(View.VISIBLE);
                // Hands the URL and the view to ImageLoderUtil.displayImage, the only image setup
                // in this class.
                ImageLoderUtil.displayImage(ivUrl, iv);
                break;
        }
    }

    private void initData() {
        View.OnClickListener defaultListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if (mConfirmListener == null)
            mConfirmListener = defaultListener;
        tv_confirm.setOnClickListener(mConfirmListener);
        // The single button gets its own dismiss handler, so setConfirmListener has no effect in
        // modes 1 to 3.
        tv_one_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (mCancelListener == null)
            mCancelListener = defaultListener;
        tv_cancel.setOnClickListener(mCancelListener);
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
        if (!TextUtils.isEmpty(mCancel)) {
            tv_cancel.setText(mCancel);
        }
        if (!TextUtils.isEmpty(mConfirm)) {
            tv_confirm.setText(mConfirm);
        }
    }


    // Replaces the handler on the confirm button of the two-button row. Before the view exists the
    // handler is only stored, and initData attaches it later, falling back to dismiss if it is
    // still null.
    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        if (tv_confirm != null) {
            tv_confirm.setOnClickListener(mConfirmListener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(mCancelListener);
        }
    }


    // Called from BaseDialogFragment.onCreate. Every constructor except the (float, boolean) one
    // leaves def at 0.7, which gives 756 pixels of width on a 1080-pixel screen.
    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        this.setPosition(def, WRAP_CONTENT, DEFAULT_GRAVITY);
    }
}
