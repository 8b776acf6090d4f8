/*
 * Builds the main search title bar from an inflated layout: a keyword field, a category label with
 * a drop-down arrow, and a cancel area. setSearchCategory stores the chosen SearchCategory label
 * in SEARCH_TYPE and shows it, together with a hint that fits that category; getSearchCategory
 * reads the label back. Keyboard search actions pass non-empty text to an OnSearchTitleListener.
 * Clicks on the category row or the cancel area hide the keyboard and call selectCategory or
 * cancle. Empty text fires an optional callBack.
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

public class SearchTitleView extends LinearLayout implements View.OnClickListener{

  private Context context;
  private RelativeLayout cancleRl;
  private OnSearchTitleListener onSearchTitleListener;
  private Activity activity;
  private EditText editText;

  /**
   * These labels are shown in the category view and used as switch keys here and in
   * SearchResultTitleView, so they must stay compile-time constants to work as case labels.
   */
  public static class SearchCategory {
    public static final String ALL = "全部";
    public static final String INSTITUTIONEXCHANGES = "机构交流";
    public static final String SURVEYS = "实地调研";
    public static final String EXCLUSIVESURVEYS = "视频调研";
    public static final String PHONEMEETTING = "电话会议";
    public static final String INVESTMENTPOLICY = "策略会";
    public static final String ESSENCES = "速览";
    public static final String PRIVATEMETTINGS = "私享汇";
    public static final String USERSEARCHLIST = "用户";
    public static final String UNITSEARCHLIST = "公司";
  }

  /**
   * Starts at ALL and changes only when setSearchCategory receives one of the known labels.
   */
  private String SEARCH_TYPE = SearchCategory.ALL;//搜索的分类
  private LinearLayout mainLy;
  private TextView search_category_tv;
  private ImageView iv_arrow_down;
  private LinearLayout ll_category_select;

  public SearchTitleView(Context context, AttributeSet attrs) {
    super(context,attrs);
    this.context = context;
    init();
  }

  private void init() {
    // Inflated without a parent, then given match-parent params and added to this layout.
    View view = LayoutInflater.from(context).inflate(R.layout.search_title_view, null);
    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(view);
    mainLy = (LinearLayout)view.findViewById(R.id.search_title_mainLy);
    editText = (EditText)view.findViewById(R.id.search_title_edittext);
    cancleRl = (RelativeLayout)view.findViewById(R.id.search_title_cancleRl);

    search_category_tv = (TextView) view.findViewById(R.id.search_category_tv);
    iv_arrow_down = (ImageView) view.findViewById(R.id.iv_arrow_down);
    ll_category_select = (LinearLayout) view.findViewById(R.id.ll_category_select);

    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden on every editor action, before the action id is checked.
        if (SearchTitleView.this.activity != null) {
          hideKeyBoard(SearchTitleView.this.activity);
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          if (onSearchTitleListener != null) {
            // Only an exactly empty string is rejected, with a toast shown on the view's context;
            // after search the text stays in the field.
            if (editText.getText().toString()==null||"".equals(editText.getText().toString())) {
              Toast.makeText(context,"请输入有效关键字",Toast.LENGTH_SHORT).show();
            }else{
              onSearchTitleListener.search(editText.getText().toString());
            }
          }
          // Returning true consumes the search action; other actions return false.
          return true;
        }
        return false;
      }
    });
    editText.setHintTextColor(Color.parseColor("#cccccc"));
    editText.addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The callBack runs whenever the text becomes empty, if one is set.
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

    ll_category_select.setOnClickListener(this);
    cancleRl.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    // Both handled clicks first hide the keyboard when an activity is known, then notify the
    // listener if one is set.
    switch (v.getId()) {
      case R.id.search_title_cancleRl:
        if (SearchTitleView.this.activity != null) {
          hideKeyBoard(SearchTitleView.this.activity);
        }
        if (onSearchTitleListener != null) {
          onSearchTitleListener.cancle();
        }
        break;
      case R.id.ll_category_select:
        if (SearchTitleView.this.activity != null) {
          hideKeyBoard(SearchTitleView.this.activity);
        }
        if (onSearchTitleListener != null) {
          onSearchTitleListener.selectCategory();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Added only when the view is inflated from XML, because only then does onFinishInflate run;
    // it forwards every change to the listener after the watcher from init.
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
      public void afterTextChanged(Editable s) {

      }
    });
  }

  public void setSearchCategory(String category) {
    // A null category is ignored, so the label, the hint and SEARCH_TYPE keep their current
    // values.
    if(category==null){
      return;
    }
    // The label is set before matching, so an unknown string is still shown while the hint and
    // SEARCH_TYPE stay unchanged. For example, "用户" shows that label, sets the people-search hint,
    // and makes getSearchCategory return USERSEARCHLIST.
    search_category_tv.setText(category);
    switch (category) {
      case SearchCategory.ALL:
        setHint("搜索");
        SEARCH_TYPE = SearchCategory.ALL;
        break;
      case SearchCategory.INSTITUTIONEXCHANGES:
        setHint("搜索");
        SEARCH_TYPE = SearchCategory.INSTITUTIONEXCHANGES;
        break;
      case SearchCategory.SURVEYS:
        setHint("搜索关键字，如机构名称");
        SEARCH_TYPE = SearchCategory.SURVEYS;
        break;
      case SearchCategory.EXCLUSIVESURVEYS:
        setHint("搜索关键字，如公司名称");
        SEARCH_TYPE = SearchCategory.EXCLUSIVESURVEYS;
        break;
      case SearchCategory.PHONEMEETTING:
        setHint("搜索关键字，如公司名称");
        SEARCH_TYPE = SearchCategory.PHONEMEETTING;
        break;
      case SearchCategory.INVESTMENTPOLICY:
        setHint("搜索");
        SEARCH_TYPE = SearchCategory.INVESTMENTPOLICY;
        break;
      case SearchCategory.ESSENCES:
        setHint("搜索");
        SEARCH_TYPE = SearchCategory.ESSENCES;
        break;
      case SearchCategory.PRIVATEMETTINGS:
        setHint("搜索私享汇");
        SEARCH_TYPE = SearchCategory.PRIVATEMETTINGS;
        break;
      case SearchCategory.USERSEARCHLIST:
        setHint("搜索人名，公司名，机构名，职位");
        SEARCH_TYPE = SearchCategory.USERSEARCHLIST;
        break;
      case SearchCategory.UNITSEARCHLIST:
        setHint("搜索公司名称或股票代码");
        SEARCH_TYPE = SearchCategory.UNITSEARCHLIST;
        break;
      default:
        break;
    }
  }

  public String getSearchCategory() {
    return SEARCH_TYPE;
  }

  public void setText(String text) {
    editText.setText(text);
    // Moves the cursor to the end of the new text; text must not be null because its length is
    // read.
    editText.setSelection(text.length());
  }

  public String getEditString() {
    return editText.getText().toString() != null ? editText.getText().toString() : "";
  }

  public void setHint(String text) {
    editText.setHint(text);
  }

  @Override
  public void setBackgroundResource(int id) {
    // The background goes to the inner main layout, not to this outer LinearLayout.
    mainLy.setBackgroundResource(id);
  }

  public EditText getEditText() {
    return editText;
  }

  /**
   * activity may be null; keyboard hiding is then skipped for clicks and editor actions.
   */
  public void setOnSearchTitleListener(Activity activity, OnSearchTitleListener onSearchTitleListener) {
    this.activity = activity;
    this.onSearchTitleListener = onSearchTitleListener;
  }

  public static void hideKeyBoard(Activity activity) {
    // peekDecorView does not create a decor view; when none exists yet the method does nothing.
    View v = activity.getWindow().peekDecorView();
    if (null != v) {
      //如果要求隐藏的话，调用这段
      InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
  }

  public interface OnSearchTitleListener {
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

  public void setCallBack(callBack back) {
    this.back = back;
  }

  public interface callBack {
    void action();
  }

}
