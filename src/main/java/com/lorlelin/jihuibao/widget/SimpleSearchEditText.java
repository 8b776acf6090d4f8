/*
 * Search box with two states: a tappable placeholder row, and an input row holding an EditText and
 * a delete icon. Tapping the placeholder switches to the input row, focuses the field and forces
 * the soft keyboard open. From then on, each text change toggles the delete icon and passes the
 * full text to SearchEditTextI.search, and the delete icon clears the field. Every callback is
 * skipped while no SearchEditTextI is set.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;

public class SimpleSearchEditText extends LinearLayout {

    private EditText editText;
    private LinearLayout clickMianLy;
    private LinearLayout inputMainLy;

    private ImageView deleteIv;

    private Context context;

    public SimpleSearchEditText(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        init();
    }

    private void init() {
        // Inflating with no parent drops the layout's root size attributes, so MATCH_PARENT params
        // are set by hand before the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_simplesearch_edittext, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(view);

        editText = (EditText) view.findViewById(R.id.searchEditText);
        clickMianLy = (LinearLayout) view.findViewById(R.id.clickMianLy);
        inputMainLy = (LinearLayout) view.findViewById(R.id.inputMainLy);

        deleteIv = (ImageView) view.findViewById(R.id.searchDeleteBt);

        clickMianLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMianLy.setVisibility(GONE);
                inputMainLy.setVisibility(VISIBLE);
                // The delete icon starts hidden in input mode, and afterTextChanged shows it once
                // the field has text.
                deleteIv.setVisibility(GONE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED marks the keyboard as opened by force, so the system keeps it up
                // until it is closed explicitly.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

                if (searchEditTextI != null) {
                    searchEditTextI.click();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, which holds the same content; empty text,
                // including after a clear, hides the delete icon.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    deleteIv.setVisibility(GONE);
                } else {
                    deleteIv.setVisibility(VISIBLE);
                }

                if (searchEditTextI != null) {
                    // Fires on every edit, including deletions down to an empty string, so search
                    // receives each intermediate keyword.
                    searchEditTextI.search(editText.getText().toString());
                }

            }
        });

        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText notifies the watcher at once, so search("") runs and the icon is hidden
                // before delete is called.
                editText.setText("");

                if (searchEditTextI != null) {
                    searchEditTextI.delete();
                }
            }
        });
    }

    private SearchEditTextI searchEditTextI;

    /**
     * 设置搜索view控制器
     *
     * @param searchEditTextI
     */
    public void setSearchEditTextI(SearchEditTextI searchEditTextI) {
        this.searchEditTextI = searchEditTextI;
    }

    /**
     * 搜索控件控制接口
     */
    public interface SearchEditTextI {
        /**
         * 输入框内容改变
         *
         * @param text 搜索关键字
         */
        public void search(String text);

        /**
         * 输入框主题view被点击,可以让子activity处理
         */
        public void click();

        /**
         * 输入框点击了删除按钮
         */
        public void delete();
    }
}
