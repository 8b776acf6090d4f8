/*
 * Builds a search bar for a list screen from an inflated layout. It has a keyword field that stays
 * unfocusable until touched, a clear icon, a cancel area, and an industry-choice row with its
 * check box. Keyboard search actions, clicks and text edits either end in the same reset or call
 * out to an OnSearchTitleListener, an OnClosePopListener and an optional callBack. The reset
 * empties the text, hides the cursor, makes the field unfocusable and hides the cancel and clear
 * icons. The activity stored by setOnSearchTitleListener is used to hide the soft keyboard and to
 * show the empty-keyword toast.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;

/**
 * 调研列表搜索框
 */
public class SearchDiaoYanListView extends LinearLayout implements View.OnClickListener{

    private Context context;
    private RelativeLayout cancleRl;
    private EditText editText;
    /**
     * Set together with activity by setOnSearchTitleListener and null until then; every use of
     * this listener checks for null first.
     */
    private OnSearchTitleListener onSearchTitleListener;
    private Activity activity;
    private OnClosePopListener listener;
    protected RadioButton mRt;
    protected LinearLayout mLlIn;
    protected ImageView mClose;
    protected LinearLayout mChoiceIndustry;
    protected CheckBox mCb;

    public SearchDiaoYanListView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout's own root params are dropped and replaced with
        // match-parent params before the view is added to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.search_diaoyanlist_view, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.
                MATCH_PARENT));
        addView(view);
        mLlIn = (LinearLayout) view.findViewById(R.id.ll_in);
        mChoiceIndustry = (LinearLayout) view.findViewById(R.id.ll_choice_industry);
        mCb = (CheckBox) view.findViewById(R.id.cb);
        editText = (EditText) view.findViewById(R.id.search_title_edittext);
        // The field starts with no cursor and cannot take focus, so editing only begins once the
        // touch listener below turns focus back on.
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        cancleRl = (RelativeLayout) view.findViewById(R.id.search_title_cancleRl);
        mClose = (ImageView) view.findViewById(R.id.close);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for every editor action, before the action id is even
                // checked.
                if (SearchDiaoYanListView.this.activity != null) {
                    hideKeyBoard(SearchDiaoYanListView.this.activity);
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onSearchTitleListener != null) {
                        // Only an exactly empty string is rejected; a keyword made of spaces is
                        // passed to search unchanged.
                        if (editText.getText().toString()==null||"".equals(editText.getText().toString())) {
                            Toast.makeText(SearchDiaoYanListView.this.activity, "请输入有效关键字", Toast.LENGTH_SHORT).show();
                        } else {
                            onSearchTitleListener.search(editText.getText().toString());
                            // Clearing the field fires the text watchers with empty text, so a set
                            // callBack runs and the clear icon hides; the following lines return
                            // the bar to its idle, unfocusable state.
                            editText.setText("");
                            editText.setCursorVisible(false);
                            editText.setFocusable(false);
                            cancleRl.setVisibility(GONE);
                            mClose.setVisibility(GONE);

                        }
                    }
                    // Returning true consumes the search action; any other action id returns false
                    // and gets the platform's default handling.
                    return true;
                }
                return false;
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Runs for every touch event and re-enables focusable and focusable-in-touch-mode
                // before requesting focus, because init and each reset turn focus off.
                editText.setCursorVisible(true);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                cancleRl.setVisibility(VISIBLE);
                // Called without a null check on each touch, so setOnClosePopListener must have
                // run before the field can be touched.
                listener.onClosePop();
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor.
                return false;
            }
        });
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On empty text the callBack runs and the clear icon hides only when a callBack is
                // set; any non-empty text shows the icon.
                if (s.toString().equals("")) {
                    if(back!=null){
                       back.action();
                        mClose.setVisibility(GONE);
                    }
                } else {
                    mClose.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable mEditable) {
                // Hides the clear icon on empty text even when no callBack is set.
                if (mEditable.toString().equals("")) {
                    mClose.setVisibility(GONE);
                }
            }
        });

        cancleRl.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mChoiceIndustry.setOnClickListener(this);
        mCb.setOnClickListener(this);
        mLlIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_title_cancleRl:
                if (activity != null) {
                    hideKeyBoard(activity);
                }
                // Cancel resets the bar: clearing the text fires the watchers, then the cursor,
                // focus, cancel area and clear icon are turned off.
                editText.setText("");
                editText.setCursorVisible(false);
                editText.setFocusable(false);
                cancleRl.setVisibility(GONE);
                mClose.setVisibility(GONE);
                break;
            case R.id.ll_choice_industry:
                //选择行业
                if (mCb.isChecked()) {
                    mCb.setChecked(false);
                } else {
                    mCb.setChecked(true);
                }
                if (activity != null) {
                    hideKeyBoard(activity);
                }
                editText.setText("");
                editText.setCursorVisible(false);
                editText.setFocusable(false);
                cancleRl.setVisibility(GONE);
                mClose.setVisibility(GONE);
                if (onSearchTitleListener != null) {
                    onSearchTitleListener.showPopCoiceIndustry(mCb.isChecked());
                }
                break;
            // A tap on the check box itself has already toggled it before onClick runs, so it is
            // not toggled again here and isChecked gives the new state.
            case R.id.cb:
                //选择行业
                if (activity != null) {
                    hideKeyBoard(activity);
                }
                editText.setText("");
                editText.setCursorVisible(false);
                editText.setFocusable(false);
                cancleRl.setVisibility(GONE);
                mClose.setVisibility(GONE);
                if (onSearchTitleListener != null) {
                    onSearchTitleListener.showPopCoiceIndustry(mCb.isChecked());
                }
                break;
            case R.id.close:
                // Clearing is enough here: the text watchers then hide this icon and run the
                // callBack.
                editText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view comes from an XML layout, so only then is this
        // second watcher added; it forwards each change to the listener after the watcher from
        // init has run.
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onSearchTitleListener != null) {
                    onSearchTitleListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable mEditable) {

            }
        });
    }

    public void setText(String text){
        editText.setText(text);
    }

    public String getEditString() {
        return editText.getText().toString() != null ? editText.getText().toString() : "";
    }

    public void setHint(String text){
        editText.setHint(text);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * activity must not be null, because it is handed straight to hideKeyBoard, which reads its
     * window.
     */
    public void setOnSearchTitleListener(Activity activity, OnSearchTitleListener
            onSearchTitleListener) {
        this.activity = activity;
        this.onSearchTitleListener = onSearchTitleListener;
        hideKeyBoard(activity);
    }
    public void setOnClosePopListener(OnClosePopListener listener) {
        this.listener = listener;
    }

    public static void hideKeyBoard(Activity activity) {
        // peekDecorView does not create a decor view; when none exists yet the method does
        // nothing.
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            //如果要求隐藏的话，调用这段
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Only changes the check state; unlike a tap, it does not hide the keyboard, reset the field
     * or notify the listener.
     */
    public void setCheckBox(boolean isCheck) {
        mCb.setChecked(isCheck);
    }

    public interface OnSearchTitleListener {
        void search(String keyWord);

        void back();

        void cancle();

        void showPopCoiceIndustry(boolean isCheck);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }
    public interface OnClosePopListener {
        void onClosePop();
    }

    /**
     * Optional; it stays null until setCallBack is called, and the text watcher checks it before
     * each call.
     */
    private callBack back;
    public void setCallBack(callBack back){
        this.back=back;
    }

    public interface callBack{
        void action();
    }

}
