/*
 * Shows one category of search results in a pull-to-refresh list. The category and search text
 * come from the "type" and "keyword" extras of the starting intent. onCreate reads those extras,
 * initViews wires the title bar and list listeners, and judge installs that category's adapter and
 * sends the first page request. Each category has its own search method: it posts a paged request,
 * merges the parsed page into that category's list and hands the list to the adapter, while
 * refreshSearch restarts at page 1 and the load-more callback advances the page. The shared page
 * counter and first-entry flag serve every category, and item clicks read the same per-category
 * list to open a detail screen.
 */
package com.lorlelin.jihuibao.models.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.adapter.CompanyAdapter;
import com.lorlelin.jihuibao.models.home.adapter.DiaoYanAdater;
import com.lorlelin.jihuibao.models.home.adapter.EssenceAdapter;
import com.lorlelin.jihuibao.models.home.adapter.LuYanAdapter;
import com.lorlelin.jihuibao.models.home.adapter.PhoneMeetingSearchAdapter;
import com.lorlelin.jihuibao.models.home.adapter.SearchResultJigoujiaoliuAdapter;
import com.lorlelin.jihuibao.models.home.adapter.SearchResultSulanAdapter;
import com.lorlelin.jihuibao.models.home.adapter.SiXiangHuiAdapter;
import com.lorlelin.jihuibao.models.home.adapter.YongHuAdapter;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.models.home.bean.PhoneMeettingActivityBean;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.MyCallBack;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.lorlelin.jihuibao.widget.switchbutton.SearchResultTitleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果单列表类型界面
 */
public class NewSearchResultSingleListActivity extends BaseSlideFinishActivity {

    /**
     * Holds the launching intent until the company click handler overwrites it with the intent
     * that handler starts.
     */
    private Intent intent ;
    /**
     * One-based page index shared by all categories. It is set to 1 on refresh, raised before each
     * load-more request and lowered again when that request fails, so after a failed load the next
     * pull asks for the same page again.
     */
    private int page = 1; // 当前页面

    /**
     * Sent as the search term in every request. It starts from the intent extra and is replaced by
     * the title bar's current text on pull-to-refresh.
     */
    private String keyword = ""; // 搜索关键字
    private SearchResultTitleView search_result_title_view; // 自定义搜索标题控件
    /**
     * Compared with fixed Chinese labels to pick the adapter, the request method, the list that is
     * cleared or appended, and the click target. A value matching no label leaves the screen with
     * no adapter and no request.
     */
    private String searchType = ""; // 搜索的类型(机构交流、视频调研)...
    /**
     * True until the first request of any category starts. Only that request shows the full-screen
     * loading animation; later refresh and load-more rely on the list's own indicators.
     */
    private boolean ifFirstIn = true; // 是不是第一次进入

    private SearchResultJigoujiaoliuAdapter searchResultJiGouJiaoLiuAdapter; // 机构交流搜索的Adapter

    private SearchResultJigoujiaoliuAdapter dujiaDiaoyanAdapter;// 视频调研的adapter

    private SiXiangHuiAdapter siXiangHuiAdapter;

    private SearchResultJigoujiaoliuAdapter jigouDiaoyanAdapter; // 实地调研的adapter

    private SearchResultJigoujiaoliuAdapter touzicelueAdapter; // 策略会的adapter
    private EssenceAdapter essenceAdapter;
    private SearchResultJigoujiaoliuAdapter sixianghuiAdapter; // 私享汇的adapter

    private List<RoadShowBean> roadShowBeans = new ArrayList<>();
    private List<EssencesBean> essencesBeans = new ArrayList<>();
    private String tag = "";
    /**
     * Each per-category list is cleared on a page-1 response and appended on later pages. The
     * click handler reads positions from the same list, so its order must match what the adapter
     * shows.
     */
    private List<RoadShowBean> jigouJiaoLiuBean = new ArrayList<>(); // 机构交流的bean
    private List<RoadShowBean> dujiaDiaoyanBean = new ArrayList<>(); // 视频调研的bean
    private List<RoadShowBean> jigouDiaoyanBean = new ArrayList<>(); // 实地调研的bean
    private List<RoadShowBean> touzicelueBean = new ArrayList<>(); // 策略会的bean
    private List<EssencesBean> sulanBeans = new ArrayList<>();// 速览的bean
    private List<RoadShowBean>sixianghuiBeans=new ArrayList<>();//私享汇的bean
    private List<User> users = new ArrayList<>();//用户的bean
    private List<newComInfo> comBeans = new ArrayList<>();//公司的bean（新）
    private List<PhoneMeettingActivityBean.DataEntity> PhoneMeettingBean = new ArrayList<>();//电话会议bean


    /**
     * Pull-to-refresh list that hosts whichever adapter judge installs. Its footer view is shown
     * only when another page may be loaded.
     */
    private MyPtrListView swipeRefreshListView;// 下拉加载容器
    private SearchResultSulanAdapter sulanAdapter;
    private CompanyAdapter companyAdapter;
    private YongHuAdapter yongHuAdapter;
    private LuYanAdapter luYanAdapter;
    /**
     * Empty-state layout shown in place of the list when a category's accumulated list has no
     * items.
     */
    private LinearLayout noActivity;
    private DiaoYanAdater diaoYanAdater;
    private MyCallBack callBack;
    protected PhoneMeetingSearchAdapter mPhoneMeettingSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        setContentView(R.layout.new_activity_search_single);
        // Keeps the soft keyboard hidden when the screen opens, even though the title bar holds an
        // edit box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The type and keyword extras must be read before initViews, because the title bar is
        // configured from them there.
        intent = getIntent();
        searchType = intent.getStringExtra("type");
        keyword = intent.getStringExtra("keyword");
        // initViews must run before judge, since judge sets adapters on the list view that
        // initViews looks up.
        initViews();
        judge(searchType);
    }

    @Override
    protected void initViews() {
        search_result_title_view = (SearchResultTitleView) findViewById(R.id.search_result_title_view);
        search_result_title_view.setSearchCategoryImage(searchType);
        search_result_title_view.setText(keyword);
        noActivity = (LinearLayout) findViewById(R.id.noactivity);
        //editText的点击事件
        search_result_title_view.getEditText().setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the edit box closes this screen instead of editing here. Returning true
            // consumes the touch.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
        // 编辑框监听事件
        search_result_title_view.setOnSearchResultTitleListener(this,
                new SearchResultTitleView.OnSearchResultTitleListener() {
                    // The category, back and search callbacks do nothing here; only cancel and
                    // text changes act.
                    @Override
                    public void selectCategory() {
                    }

                    @Override
                    public void cancle() {
                        finish();
                    }

                    @Override
                    public void back() {

                    }

                    @Override
                    public void search(String keyword) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                       // Clearing the box completely closes the screen. Non-empty text is left
                       // alone until the next pull-to-refresh reads it.
                       if ("".equals(s.toString())){
                           finish();
                       }
                    }

                });
        // 下拉刷新控件监听事件
        swipeRefreshListView = (MyPtrListView) findViewById(R.id.mylistview);
        swipeRefreshListView.setPullListener(new PtrPullListener() {

            // Re-reads the edit box first, so a pull-to-refresh searches with whatever text is
            // there now, not the keyword the screen opened with.
            @Override
            public void onRefresh() {
                // 刷新
                keyword = search_result_title_view.getEditString();
                refreshSearch();
            }

            // For the active category the page is raised first and the search method sends that
            // new page. For example, page 2 becomes 3, and if that request fails its error handler
            // brings it back to 2. The branches are independent ifs, but only the one matching
            // searchType runs.
            @Override
            public void onLoading() {
                // 加载
                if (searchType.equals("机构交流")) { // 机构交流
                    page++;
                    searchInstitutionexchanges();
                }
                if (searchType.equals("视频调研")) { // 视频调研
                    page++;
                    searchExclusivesurveys();
                }

                if (searchType.equals("实地调研")) { // 实地调研
                    page++;
                    searchSurveys();
                }

                if (searchType.equals("策略会")) { // 策略会
                    page++;
                    searchInvestmentpolicy();
                }
                if (searchType.equals("速览")) { // 速览
                    page++;
                    searchEssences();
                }
                if (searchType.equals(("私享汇"))) { //私享汇
                    page++;
                    searchPrivatemettings();

                }
                if (searchType.equals(("用户"))) { //用户
                    page++;
                    searchUsersearchlist();
                }
                if (searchType.equals(("公司"))) { //公司
                    page++;
                    searchUnitsearchlist();
                }
                if (searchType.equals(("电话会议"))) { //电话会议
                    page++;
                    searchPhoneMeetting();
                }

            }
        });
        // 点击事件
        swipeRefreshListView.setOnItemClickListener(new OnDelayItemClickListener() {
            // The position is used directly as an index into the active category's list, so that
            // list must hold the same items in the same order as the adapter.
            @Override
            protected void onDelayItemClick(AdapterView<?> parent,View view, final int position, long id) {

                if (searchType.equals("机构交流")) { // 机构交流
                    // Exchange, video survey, strategy and private meeting items all go through
                    // RoadShowJumpSeclete with the item's id and state. Field surveys use
                    // SurveyJumpSeclete and essences use EssenseJumpSelect with the id alone.
                    RoadShowJumpSeclete(jigouJiaoLiuBean.get(position).getID(), jigouJiaoLiuBean.get(position).getState());
                }

                if (searchType.equals("视频调研")) { // 视频调研
                    RoadShowJumpSeclete(dujiaDiaoyanBean.get(position).getID(), dujiaDiaoyanBean.get(position).getState());
                }

                if (searchType.equals("实地调研")) { // 实地调研
                    SurveyJumpSeclete(jigouDiaoyanBean.get(position).getID(), jigouDiaoyanBean.get(position).getState());
                }

                if (searchType.equals("策略会")) { // 策略会
                    RoadShowJumpSeclete(touzicelueBean.get(position).getID(), touzicelueBean.get(position).getState());
                }

                if (searchType.equals("速览")) { // 速览
                    EssenseJumpSelect(sulanBeans.get(position).getId());
                }
                //私享汇
                if (searchType.equals(("私享汇"))) {
                    RoadShowJumpSeclete(sixianghuiBeans.get(position).getID(), sixianghuiBeans.get(position).getState());

                }
                // 用户
                if (searchType.equals(("用户"))) {
                    // Opens the user's page, keyed by that user's id from the users list.
                    Intent intent = new Intent(getApplicationContext(), UserActivity.class);
                    intent.putExtra("userId", users.get(position).getUserId());
                    startActivity(intent);
                }
                //公司
                if (searchType.equals(("公司"))) {

                    // Assigns the field rather than a local, replacing the launching intent kept
                    // in it.
                    intent = new Intent(NewSearchResultSingleListActivity.this, ComHomePageActivity.class);
                    intent.putExtra("unitId", comBeans.get(position).UnitId);
                    startActivity(intent);
                }
                //电话会议
                if (searchType.equals(("电话会议"))) {
                    // Phone meetings open their detail screen from the meeting id alone.
                    JumpToPhonemeettingDtail(PhoneMeettingBean.get(position).getID());
                }
            }
        });
    }


    /**
     * 下拉刷新时候的请求
     */
    private void refreshSearch() {
        // Each branch resets paging to 1 and empties the category's list before sending page 1.
        // The success handler also clears on page 1, so the list ends up holding only the fresh
        // results. ifFirstIn is already false by now, so no loading animation appears.
        if (searchType.equals("机构交流")) {
            page = 1;
            jigouJiaoLiuBean.clear();
            searchInstitutionexchanges();
        }
        if (searchType.equals("视频调研")) {//搜索视频调研
            page = 1;
            dujiaDiaoyanBean.clear();
            searchExclusivesurveys();
        }
        if (searchType.equals("实地调研")) {
            page = 1;
            jigouDiaoyanBean.clear();
            searchSurveys();
        }
        if (searchType.equals("策略会")) {
            page = 1;
            touzicelueBean.clear();
            searchInvestmentpolicy();
        }
        if (searchType.equals("速览")) {
            page = 1;
            sulanBeans.clear();
            searchEssences();
        }
        if (searchType.equals("私享汇")) {
            page = 1;
            sixianghuiBeans.clear();
            searchPrivatemettings();
        }
        if (searchType.equals("用户")) {
            page = 1;
            users.clear();
            searchUsersearchlist();
        }
        if (searchType.equals("公司")) {
            page = 1;
            comBeans.clear();
            searchUnitsearchlist();
        }
        if (searchType.equals("电话会议")) {
            page = 1;
            PhoneMeettingBean.clear();
            searchPhoneMeetting();

        }
    }

    /**
     * Overrides a base-class hook with an empty body; loading starts from judge instead.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * 初始化不同类型的数据
     */
    private void judge(String type) {

        // Each case creates the category's adapter before its first request, so the response
        // handler finds that field set. An unrecognised type creates nothing and sends nothing.
        switch (type) {
            case "机构交流": // 机构交流
                setInstitutionexchangesAdapter();
                searchInstitutionexchanges();
                break;
            case "视频调研": // 视频调研
                setExclusivesurveysAdapter();
                searchExclusivesurveys();
                break;
            case "实地调研": // 实地调研
                setSurveysAdapter();
                searchSurveys();
                break;
            case "策略会": // 策略会
                setInvestmentpolicyAdapter();
                searchInvestmentpolicy();
                break;
            case "速览"://速览
                setEssencesAdapter();
                searchEssences();
                break;
            case "私享汇"://私享汇
                setSiXiangHuiAdapter();
                searchPrivatemettings();
                break;
            case "用户": //用户
                setUserAdapter();
                searchUsersearchlist();
                break;
            case "公司": //公司
                setCompanyAdapter();
                searchUnitsearchlist();
                break;
            case "电话会议": //电话会议
                setPhoneMeettingAdapter();
                searchPhoneMeetting();
                break;
            default:
                break;
        }
        // Runs right after the request is sent, before any response arrives. The footer stays
        // hidden until a success handler sees a full page of 18 items.
        swipeRefreshListView.hideFootView();
    }


    private void searchPhoneMeetting() {
        // Only the first request of the screen shows the loading animation, sized from 45dp
        // converted to pixels. The flag is cleared right after, so refresh and load-more never
        // show it.
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Parameters are keyword, current page and user id. The device id, encryption flag, user
        // id and token are also set on requestBean before posting.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        // The listener runs when the call completes, and MethodName.Search_SearchTelMeeting
        // selects the server method.
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The dialog and both list indicators are stopped first, so the list is usable
                // again whatever the response holds.
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                // The response data is a JSON string parsed by Gson into meeting entries; the
                // TypeToken keeps the generic list type at runtime.
                List<PhoneMeettingActivityBean.DataEntity> beans = gson.fromJson((String)returnObject.getData(), new TypeToken<List<PhoneMeettingActivityBean.DataEntity>>() {}.getType());
                // Page 1 replaces the list and later pages append, so after two pages of 18 the
                // adapter shows 36 rows.
                if (page == 1) {
                    PhoneMeettingBean.clear();
                }
                PhoneMeettingBean.addAll(beans);
                // The emptiness test uses the accumulated list, so a later page that returns
                // nothing keeps earlier rows visible and only hides the footer.
                if (PhoneMeettingBean.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    mPhoneMeettingSearchAdapter.refresh(PhoneMeettingBean);
                    // The test looks at the page just received. With 18 items the load-more footer
                    // is shown; with 17 or fewer it is hidden, ending load-more.
                    if (beans.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                // Undoes the increment made by onLoading so the same page is retried; a failed
                // page 1 leaves page at 1. Rows already loaded stay on screen.
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                // Every state other than -1 is passed on to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.Search_SearchTelMeeting);
    }




    private void setPhoneMeettingAdapter() {
        mPhoneMeettingSearchAdapter = new PhoneMeetingSearchAdapter(this);
        swipeRefreshListView.setAdapter(mPhoneMeettingSearchAdapter);
    }

    private void setCompanyAdapter() {
        // The company adapter gets two callbacks. MyCallBack marks a company as watched through
        // Unit_Watch; CompanyCallBack handles a row's survey action.
        companyAdapter = new CompanyAdapter(this, new MyCallBack() {
            @Override
            public void getData(View v, Integer id, int position) {

                // A user id of 0 is treated as not logged in: onNoLogin is called and no request
                // is sent.
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                    return;
                }
                // The tapped view is disabled while the request runs, so repeated taps do not send
                // duplicate requests. It is enabled again on error or a non-1 code but stays
                // disabled after success.
                v.setClickable(false);
                showDialog(getString(R.string.add_selectting));
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("UnitId", id);
                requestBean.setDeviceId(Constants.deviceId);
                requestBean.setIsEncrypt(EncryptType);
                requestBean.setParameters(hashMap);
                requestBean.setUserId(Constants.USER_ID);
                requestBean.setToken(Constants.TOEKN);
                doPost(requestBean, new OkPostListener() {
                    @Override
                    public void onSuccess(OkResponse returnObject) {
                        closeDialog();
                        // Only code 1 counts as success. The row at that position is then flagged
                        // watched and the adapter is redrawn from comBeans, so its state changes
                        // without reloading.
                        if (returnObject.getCode() == 1) {
                            showDialogSuccess(getString(R.string.self_selectting_success));
                            comBeans.get(position).setIsWatched(true);
                            companyAdapter.refresh(comBeans);

                        } else {
                            // A non-1 code only re-enables the view so the user can try again; no
                            // message is shown.
                            v.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(OkResponse returnObject) {
                        closeDialog();
                        v.setClickable(true);
                        if (returnObject.getState() != -1) {
                            del401State(returnObject.getState());
                        }
                    }

                }, MethodName.Unit_Watch);
            }
        },


                new CompanyAdapter.CompanyCallBack(){
                    @Override
                    public void diaoyan(int position) {
                        // role defaults to -1 when no stored user info exists; otherwise it is the
                        // stored user's belonging unit type.
                        int role =-1;
                        if (ShareprefessUtill.getLastUserInfo(THIS) !=null)
                       role  = ShareprefessUtill.getLastUserInfo(THIS)
                            .getBelongUnitType();
                        // Login is checked first, then role: 0 shows the not-certified dialog, 2
                        // may go on to publish, and 1 gets a toast. Any other role, including -1,
                        // does nothing.
                        if (Constants.USER_ID == 0) {
                            startActivity(LoginActivity.class);
                        } else if (role == 0) {
                            showNoRenZhengDialog();
                        } else if (role == 2) {

                            // The row is taken from the adapter by position rather than from
                            // comBeans.
                            newComInfo bean= companyAdapter.getItem(position);
                            // Publishing needs the user's unit to be marked as recorded and the
                            // user category to be one of the two listed labels. The extras carry
                            // the company's short name and unit id to the publish screen.
                            if ( ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord()
                                    && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).
                                    getUserCategory().equals("机构管理员") || ShareprefessUtill.getLastUserInfo
                                    (MyApplication.getContext()).
                                    getUserCategory().equals("机构投研人员"))){//一定是有备案的才有权限
                                Intent intent=new Intent(THIS,FaBuDiaoYanActivity.class);
                                intent.putExtra("ChiNameAbbr",bean.getChiNameAbbr());
                                intent.putExtra("UnitId",bean.getUnitId());
                                startActivity(intent);
                            }
                            else {

                                // Role-2 users who fail that check get a confirm dialog titled
                                // with the permission message.
                                ComfirmDialog comfirmDialog=new ComfirmDialog(THIS,true);
                                comfirmDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                                comfirmDialog.show();

                            }


                        } else if (role == 1) {

                            showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                        }
                    }
                }
        );
        swipeRefreshListView.setAdapter(companyAdapter);
    }

    private void setUserAdapter() {
        yongHuAdapter = new YongHuAdapter(this);
        swipeRefreshListView.setAdapter(yongHuAdapter);
    }

    /**
     * Exchange, video survey, field survey, strategy and private meeting results each get their
     * own SearchResultJigoujiaoliuAdapter instance, given the opening keyword at creation.
     * Essences use SearchResultSulanAdapter the same way.
     */
    private void setSiXiangHuiAdapter() {
        sixianghuiAdapter = new SearchResultJigoujiaoliuAdapter(this, keyword);
        swipeRefreshListView.setAdapter(sixianghuiAdapter);
    }

    private void setEssencesAdapter() {
        sulanAdapter = new SearchResultSulanAdapter(this, keyword);
        swipeRefreshListView.setAdapter(sulanAdapter);
    }


    private void setInvestmentpolicyAdapter() {
        touzicelueAdapter = new SearchResultJigoujiaoliuAdapter(this, keyword);
        swipeRefreshListView.setAdapter(touzicelueAdapter);
    }

    private void setSurveysAdapter() {
        jigouDiaoyanAdapter = new SearchResultJigoujiaoliuAdapter(this, keyword);
        swipeRefreshListView.setAdapter(jigouDiaoyanAdapter);
    }

    /**
     * 视频调研的Adapter
     */
    private void setExclusivesurveysAdapter() {
        dujiaDiaoyanAdapter = new SearchResultJigoujiaoliuAdapter(this, keyword);
        swipeRefreshListView.setAdapter(dujiaDiaoyanAdapter);
    }

    /**
     * 设置机构交流的适配器
     */
    private void setInstitutionexchangesAdapter() {
        searchResultJiGouJiaoLiuAdapter = new SearchResultJigoujiaoliuAdapter(this, keyword);
        swipeRefreshListView.setAdapter(searchResultJiGouJiaoLiuAdapter);
    }


    private void searchUnitsearchlist() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Company search posts Search_SearchUnit with keyword, page and user id, and fills
        // comBeans for companyAdapter. Otherwise it follows the same paging and visibility steps
        // as the phone-meeting search.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                // Each parsed page of companies is added to comBeans, the same list the watch
                // callback updates by position.
                List<newComInfo> beans = gson.fromJson((String)returnObject.getData(), new TypeToken<List<newComInfo>>() {}.getType());
                if (page == 1) {
                    comBeans.clear();
                }
                comBeans.addAll(beans);
                if (comBeans.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    companyAdapter.refresh(comBeans);
                    if (beans.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                }

            }

            // On failure the list keeps the pages it already holds and only the counter moves
            // back. For example, a failed page 4 leaves three pages on screen and page at 3.
            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.Search_SearchUnit);
    }

    private void searchUsersearchlist() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Unlike the phone-meeting and company searches, the user search sends an explicit
        // PageSize of 18, the same number the footer test uses.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("PageSize", 18);
        hashMap.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                // Parsed into User objects; the click handler later reads getUserId from the
                // accumulated users list.
                List<User> user = gson.fromJson((String)returnObject.getData(), new TypeToken<List<User>>() {}.getType());
                if (page == 1) {
                    users.clear();
                }
                users.addAll(user);
                if (users.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    yongHuAdapter.refresh(users);
                    // user is the page just received, not the accumulated users list, so only this
                    // page's size decides the footer.
                    if (user.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.Search_SearchUser);
    }


    /**
     * 搜索私享汇数据
     */
    private void searchPrivatemettings() {


        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Private meetings come from RoadShow_GetRoadShowsByClassify with Classify 8. As in the
        // other classify requests, the keyword key is spelled KeyWord.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("KeyWord", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("UserId", Constants.USER_ID);
        hashMap.put("Classify", 8);
        requestBean.setDeviceId(Constants.deviceId);
        // This request sets type 0 and does not set the user id or token on requestBean; UserId
        // travels only inside the parameters.
        requestBean.setType(0);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                List<RoadShowBean> user = gson.fromJson((String)returnObject.getData(), new TypeToken<List<RoadShowBean>>() {}.getType());
                if (page == 1) {
                    sixianghuiBeans.clear();
                }
                sixianghuiBeans.addAll(user);
                if (sixianghuiBeans.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    if (user.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                }
                // Runs after the visibility branch, so the adapter receives the list even when it
                // is empty. The current keyword is passed along with it.
                sixianghuiAdapter.refresh(sixianghuiBeans, keyword);

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState()!= -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.RoadShow_GetRoadShowsByClassify);
    }

    /**
     * 速览的界面数据请求
     */
    private void searchEssences() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Posts Search_SearchEssences with an explicit page size of 18 and fills sulanBeans.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("PageSize", 18);
        hashMap.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                List<EssencesBean> beans = gson.fromJson((String)returnObject.getData(), new TypeToken<List<EssencesBean>>() {}.getType());
                if (page == 1) {
                    sulanBeans.clear();
                }
                sulanBeans.addAll(beans);
                if (sulanBeans.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    if (beans.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                    // The adapter receives the current keyword on each refresh, so a search with
                    // new text passes that text on.
                    sulanAdapter.refresh(sulanBeans, keyword);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.Search_SearchEssences);
    }

    /**
     * 策略会的界面数据请求
     */
    private void searchInvestmentpolicy() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Strategy meetings use the same classify method as exchanges, video surveys and private
        // meetings; only Classify 2 tells them apart.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("KeyWord", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("UserId", Constants.USER_ID);
        hashMap.put("Classify", 2);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setType(0);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                List<RoadShowBean> user = gson.fromJson((String)returnObject.getData(), new TypeToken<List<RoadShowBean>>() {}.getType());
                if (page == 1) {
                    touzicelueBean.clear();
                }
                touzicelueBean.addAll(user);
                if (touzicelueBean.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    if (user.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                    touzicelueAdapter.refresh(touzicelueBean, keyword);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.RoadShow_GetRoadShowsByClassify);

    }


    /**
     * 实地调研的界面数据请求
     */
    private void searchSurveys() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Field surveys use Search_SearchSurvey instead of the classify method, sending PageSize
        // 18 plus user id and token. Clicks on them go to SurveyJumpSeclete.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("PageSize", 18);
        hashMap.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                List<RoadShowBean> user = gson.fromJson((String)returnObject.getData(), new TypeToken<List<RoadShowBean>>() {}.getType());
                if (page == 1) {
                    jigouDiaoyanBean.clear();
                }
                jigouDiaoyanBean.addAll(user);
                if (jigouDiaoyanBean.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    jigouDiaoyanAdapter.refresh(jigouDiaoyanBean, keyword);
                    if (user.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }

                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.Search_SearchSurvey);
    }


    /**
     * 视频调研的界面数据请求
     */
    private void searchExclusivesurveys() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Video surveys use the classify method with Classify 1. Their results fill
        // dujiaDiaoyanBean, which the click handler passes to RoadShowJumpSeclete.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("KeyWord", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("UserId", Constants.USER_ID);
        hashMap.put("Classify", 1);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setType(0);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                List<RoadShowBean> user = gson.fromJson((String)returnObject.getData(), new TypeToken<List<RoadShowBean>>() {}.getType());
                if (page == 1) {
                    dujiaDiaoyanBean.clear();
                }
                dujiaDiaoyanBean.addAll(user);
                if (dujiaDiaoyanBean.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    if (user.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                    dujiaDiaoyanAdapter.refresh(dujiaDiaoyanBean, keyword);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.RoadShow_GetRoadShowsByClassify);
    }

    /**
     * 机构交流的搜索数据
     */
    private void searchInstitutionexchanges() {
        if (ifFirstIn) {
            showGifDialog(ScreenUtils.dp2px(THIS, 45.0F));
        }
        ifFirstIn = false;
        // Parameters mirror the other classify searches. Pages parsed into RoadShowBean are
        // appended to jigouJiaoLiuBean, which both the adapter and the click handler read.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("KeyWord", keyword);
        hashMap.put("PageIndex", page); // 页数
        hashMap.put("UserId", Constants.USER_ID);
        hashMap.put("Classify", 0);// 机构交流类型是0
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setType(0);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(true);// 停止加载
                List<RoadShowBean> user = gson.fromJson((String)returnObject.getData(), new TypeToken<List<RoadShowBean>>() {}.getType());
                if (page == 1) {
                    jigouJiaoLiuBean.clear();
                }
                jigouJiaoLiuBean.addAll(user);
                if (jigouJiaoLiuBean.size() == 0) {
                    noActivity.setVisibility(View.VISIBLE);
                    swipeRefreshListView.setVisibility(View.GONE);
                } else {
                    noActivity.setVisibility(View.GONE);
                    swipeRefreshListView.setVisibility(View.VISIBLE);
                    // Example: after two full pages, a third page of 5 items gives 41 rows and
                    // hides the footer, so no further load-more is offered.
                    if (user.size() < 18) {
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }
                    searchResultJiGouJiaoLiuAdapter.refresh(jigouJiaoLiuBean, keyword);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                swipeRefreshListView.refreshComplete();// 停止刷新
                swipeRefreshListView.compeleteLoading(false);// 停止加载
                if (page > 1) {
                    page--;
                }
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

        }, MethodName.RoadShow_GetRoadShowsByClassify);
    }




}
