/*
 * Builds a search-results title bar from an inflated layout: a keyword field, a category icon and
 * a back/cancel area. Keyboard search actions check the text and pass it to an
 * OnSearchResultTitleListener. A click on the cancel area hides the keyboard and calls cancle, and
 * empty text fires an optional callBack. setSearchCategoryImage maps a SearchCategory label from
 * SearchTitleView to its icon. The activity given with the listener is used to hide the keyboard
 * and to show the toast.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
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
import com.lorlelin.jihuibao.widget.switchbutton.SearchTitleView.SearchCategory;

public class SearchResultTitleView extends LinearLayout{
    private Context context;
    private RelativeLayout cancleRl;
    private OnSearchResultTitleListener onSearchResultTitleListener;
    private Activity activity;
    private EditText editText;
    private ImageView category_iv;
    public SearchResultTitleView(Context context) {
        // Delegates with null attributes so the bar can also be created in code, without XML.
        this(context,null);
    }

    public SearchResultTitleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent, then given match-parent params before being added to this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.search_result_title_view, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
        cancleRl = (RelativeLayout)view.findViewById(R.id.search_result_backRl);
        category_iv = (ImageView) view.findViewById(R.id.search_result_category_iv);
        editText = (EditText)view.findViewById(R.id.search_result_title_edittext);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for every editor action, including ones other than
                // search.
                if(activity!=null){
                    hideKeyBoard(activity);
                }
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    if(onSearchResultTitleListener!=null){
                        // Only an exactly empty string is rejected; the text is not trimmed and
                        // stays in the field after search is called.
                        if (editText.getText().toString()==null||"".equals(editText.getText().toString())) {
                            // The toast uses the activity that came with the listener, or the
                            // view's context when there is none.
                            Toast.makeText(activity != null ? activity : context,"请输入有效关键字",Toast.LENGTH_SHORT).show();
                        }else{
                            onSearchResultTitleListener.search(editText.getText().toString());
                        }
                    }
                    // Returning true consumes the search action; other actions return false and
                    // get default handling.
                    return true;
                }
                return false;
            }
        });
        editText.setHintTextColor(Color.parseColor("#cccccc"));
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callBack runs each time the text becomes empty, for example after
                // setText("") or after deleting the last character.
                if(s.toString().equals("")){
                    if(back!=null){
                    back.action();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancleRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchResultTitleView.this.activity != null) {
                    // The keyboard is hidden before cancle is called, whether or not a listener is
                    // set.
                    hideKeyBoard(SearchResultTitleView.this.activity);
                }
                if(onSearchResultTitleListener!=null){
                    onSearchResultTitleListener.cancle();
                }
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only after inflation from XML, so only then is this watcher added;
        // it forwards each change to the listener after the watcher from init.
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(onSearchResultTitleListener!=null){
                    onSearchResultTitleListener.onTextChanged(s,start,before,count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * content must not be null, since a switch on a null String throws NullPointerException.
     * Labels are matched with equals, and an unknown label leaves the current icon in place. For
     * example, "公司" matches UNITSEARCHLIST and selects title_gongsi.
     */
    public void setSearchCategoryImage(String content){
        switch (content){
            case SearchCategory.ALL:
                category_iv.setBackgroundResource(R.drawable.search_result_all);
                break;
            case SearchCategory.INSTITUTIONEXCHANGES:
                category_iv.setBackgroundResource(R.drawable.search_result_jigoujialiu);
                break;
            case SearchCategory.SURVEYS:
                category_iv.setBackgroundResource(R.drawable.search_result_jigoudiaoyan);
                break;
            case SearchCategory.EXCLUSIVESURVEYS:
                category_iv.setBackgroundResource(R.drawable.search_result_dujiadiaoyan);
                break;
            case SearchCategory.PHONEMEETTING:
                category_iv.setBackgroundResource(R.drawable.search_result_phonemeetting);
                break;
            case SearchCategory.INVESTMENTPOLICY:
                category_iv.setBackgroundResource(R.drawable.search_result_touzicelue);
                break;
            case SearchCategory.ESSENCES:
                category_iv.setBackgroundResource(R.drawable.search_result_sulan);
                break;
            case SearchCategory.PRIVATEMETTINGS:
                category_iv.setBackgroundResource(R.drawable.search_result_sixianghui);
                break;
            case SearchCategory.USERSEARCHLIST:
                category_iv.setBackgroundResource(R.drawable.search_result_user);
                break;
            case SearchCategory.UNITSEARCHLIST:
                category_iv.setBackgroundResource(R.drawable.title_gongsi);
                break;
            default:
                break;
        }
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
     * activity is not checked here; a null activity only turns off keyboard hiding, and the toast
     * then uses the view's context.
     */
    public void setOnSearchResultTitleListener(Activity activity,OnSearchResultTitleListener onSearchResultTitleListener) {
        this.activity = activity;
        this.onSearchResultTitleListener = onSearchResultTitleListener;
    }
    public static void hideKeyBoard(Activity activity){
        // peekDecorView does not create a decor view; when none exists yet the method does
        // nothing.
        View v = activity.getWindow().peekDecorView();
        if(null != v) {
            //如果要求隐藏的话，调用这段
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    public interface OnSearchResultTitleListener {
        void search(String keyWord);
        void selectCategory();
        void back();
        void cancle();
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
    /**
     * Optional; it stays null until setCallBack is called and is checked before every call.
     */
    private callBack back;
    public void setCallBack(callBack back){
        this.back=back;
    }

    public interface callBack{
        void action();
    }
}
