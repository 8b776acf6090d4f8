/*
 * Shows a paged list of survey companies, filtered either by a keyword from the search header or
 * by an industry picked in a drop-down grid. onCreate reads the user's role, then initDatas binds
 * the adapter and starts two requests: loadSelectInfo builds the industry grid and its popup, and
 * loadComInfo fetches a page into mComInfos. The fields page, temp (the selected grid index) and
 * searchText are shared by every trigger: pull-to-refresh, load-more, search, grid pick and role
 * change. Each trigger sets them before calling loadComInfo, which reads them to build the
 * request. Row taps and adapter button taps pass the same login, qualification and role checks
 * before a survey is opened.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.jihui.adapter.FindComAdapter;
import com.lorlelin.jihuibao.models.jihui.adapter.IndustryAdapter;
import com.lorlelin.jihuibao.models.jihui.bean.GetUnitFilterModelBean;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.switchbutton.SearchDiaoYanListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoYanListActivity extends BaseSlideFinishActivity implements FindComAdapter.Callback, AdapterView.OnItemClickListener {
    protected ImageView mIvBack;
    protected SearchDiaoYanListView mSearchview;
    protected RelativeLayout mRlCategory;//分类
    protected TextView mTvCategory;//分类 
    protected MyPtrListView mMptLv;
    protected LinearLayout mNoCompany;
    protected RelativeLayout mRlIndustry;
    private FrameLayout fl_back;
    private FindComAdapter findComAdapter;
    private PopupWindow mPopupWindow;
    private View mMackGround;
    /**
     * Index into mIndustryInfos of the chosen industry. -1 means nothing is chosen, and 0 is the
     * added "全部" entry, which loadComInfo treats the same as no filter.
     */
    private int temp = -1;
    /**
     * 1-based page sent as PageIndex. It is reset to 1 for any new query, incremented by load-more
     * and rolled back after a failed load.
     */
    private int page = 1;
    /**
     * Backing list that findComAdapter reads directly. It is cleared only when a page-1 response
     * arrives; later pages are appended.
     */
    private List<newComInfo> mComInfos = new ArrayList<>();
    /**
     * Keyword sent as Keywords; an empty string means no keyword. It must stay non-null because
     * loadComInfo calls equals on it.
     */
    private String searchText = "";

    /**
     * Server industries with "全部" inserted at index 0, so grid positions equal list indices. It
     * stays null until loadSelectInfo succeeds with a non-empty list.
     */
    private List<GetUnitFilterModelBean.GetUnitFilterMode.Industrys> mIndustryInfos;
    private GetUnitFilterModelBean.GetUnitFilterMode mGetUnitFilterModeInfos;
    protected GridView mGv;
    protected IndustryAdapter mIndustryAdapter;
    protected View mPopIndustry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.transparent, Color.parseColor("#ffffff"));
        // USER_ID 0 means not logged in. In that case role keeps its initial -1, which matches
        // none of the role branches in the tap handlers.
        if (Constants.USER_ID != 0) {
            role = ShareprefessUtill.getLastUserInfo(getApplicationContext()).getBelongUnitType();
        }
        initViews();
        initDatas();
        initEvent();
    }

    /**
     * Declared after onCreate, but its initializer runs during construction, so it is already -1
     * before onCreate may overwrite it. Values 0, 1 and 2 are branched on in click and
     * onItemClick.
     */
    private int role = -1;

    private void initEvent() {
        fl_back.setOnClickListener(this);
        mMptLv.setOnItemClickListener(this);
        mMackGround.setOnClickListener(this);
        mSearchview.setOnClosePopListener(new SearchDiaoYanListView.OnClosePopListener() {
            @Override
            public void onClosePop() {
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mSearchview.setOnSearchTitleListener(this, new SearchDiaoYanListView.OnSearchTitleListener() {
            @Override
            public void search(String s) {
                // A keyword search replaces any industry filter: temp goes back to -1, the
                // category label shows the keyword and the list restarts at page 1.
                mTvCategory.setText(s);
                searchText = s;
                page = 1;
                temp = -1;
                loadComInfo();
            }

            @Override
            public void cancle() {
            }

            @Override
            public void back() {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void showPopCoiceIndustry(boolean isCng) {
                synchronized (this) {
                    if (isCng) {
                        // mIndustryInfos is non-null only after loadSelectInfo has also built the
                        // popup, and it then holds "全部" plus at least one real industry.
                        if (null != mIndustryInfos && mIndustryInfos.size() > 1) {
                            if (null == mPopupWindow) {
                            }
                            showPop();
                        }
                    } else {
                        // isCng false closes an open popup and leaves the current filter
                        // unchanged.
                        if (null != mPopupWindow && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }
            }
        });

        mMptLv.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current keyword or industry filter and reloads from
                // page 1, so the success handler replaces the list.
                page = 1;
                loadComInfo();
            }

            @Override
            public void onLoading() {
                // Load-more asks for the next page. If that request fails, onError decrements page
                // again, so the next attempt retries the same page.
                page++;
                loadComInfo();
            }
        });


    }

    protected void initViews() {

        setContentView(R.layout.activity_diaoyan_list);
        titleView.setVisibility(View.GONE);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSearchview = (SearchDiaoYanListView) findViewById(R.id.search_result_title_view);
        mRlCategory = (RelativeLayout) findViewById(R.id.rl_category);
        mMackGround = findViewById(R.id.back_ground);
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mMptLv = (MyPtrListView) findViewById(R.id.lv_industry);
        mNoCompany = (LinearLayout) findViewById(R.id.nocompany);
        mRlIndustry = (RelativeLayout) findViewById(R.id.industry);
        fl_back = (FrameLayout) findViewById(R.id.fl_back);
    }

    @Override
    protected void initDatas() {
        // The adapter shares mComInfos, so the list is updated by changing that list and calling
        // notifyDataSetChanged. This activity receives the adapter's button callbacks through
        // click.
        findComAdapter = new FindComAdapter(mComInfos, THIS, this);
        mMptLv.setAdapter(findComAdapter);
        // The footer stays hidden until a response with a full page of 20 rows arrives.
        mMptLv.hideFootView();
        // Both requests start together; the industry filter is optional, so the company list does
        // not wait for it.
        loadSelectInfo();
        loadComInfo();
    }

    /*加载公司列表信息*/
    private void loadComInfo() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> para = new HashMap<>();
        // Index 0 is "全部" and -1 is no selection, so only temp of 1 or more adds IndustryPlateId.
        // For example, picking the third grid cell sets temp to 2 and sends
        // mIndustryInfos.get(2).PlateId.
        if (temp > 0) {
            map.put("IndustryPlateId", mIndustryInfos.get(temp).PlateId);
        }
        if (!searchText.equals("")) {
            map.put("Keywords", searchText);
        }
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        // requestBean is the single instance inherited from HttpBaseActivity. Its parameters are
        // replaced on each call here, and loadSelectInfo posts the same object.
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Both the load-more and the pull-to-refresh indicators are finished, whichever
                // one started the request.
                mMptLv.compeleteLoading(true);
                mMptLv.refreshComplete();
                closeDialog();
                // The data arrives as a JSON string and is parsed into newComInfo rows. A null
                // result leaves mComInfos unchanged, apart from the page-1 clear.
                List<newComInfo> list = gson.fromJson((String) returnObject.getData(), new TypeToken<List<newComInfo>>() {
                }.getType());
                // Page 1 replaces the list instead of appending to it; this covers refresh, a new
                // search, a new industry and a role change.
                if (page == 1) {
                    mComInfos.clear();
                }
                if (list != null) {
                    mComInfos.addAll(list);
                    findComAdapter.notifyDataSetChanged();
                }
                // For example, a keyword matching nothing on page 1 clears the list and shows the
                // nocompany panel. An empty later page leaves the earlier rows and the list
                // visible.
                if (mComInfos.size() <= 0) {
                    mRlIndustry.setVisibility(View.INVISIBLE);
                    mNoCompany.setVisibility(View.VISIBLE);
                } else {
                    mNoCompany.setVisibility(View.INVISIBLE);
                    mRlIndustry.setVisibility(View.VISIBLE);
                }
                if (list != null) {
                    // A response with fewer than 20 rows (the page size is 20) counts as the last
                    // page and hides the load-more footer.
                    if (list.size() < 20) {
                        mMptLv.hideFootView();
                    } else if (list.size() == 0) {
                        page--;
                    } else {
                        // A full page of exactly 20 rows shows the footer so the next page can be
                        // requested. If that next page returns fewer rows, the footer is hidden.
                        mMptLv.showFootView();
                    }
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                mMptLv.compeleteLoading(true);
                mMptLv.refreshComplete();
                // Undoes the increment made by onLoading: a failed load of page 3 sets page back
                // to 2, while page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                if (returnObject.getState() != -1) {//！=-1说明是http请求成功，后台返回的是错误
                    del401State(returnObject.getState());
                } else {//==-1说明是http请求失败
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.survey_GetSurveyCompanyList);
    }

    /*下拉选择信息*/
    private void loadSelectInfo() {
        // Only the device id and encryption flag are set here. Every other field of the shared
        // requestBean, including its parameters, keeps whatever value an earlier call left there.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                mGetUnitFilterModeInfos = gson.fromJson((String) returnObject.getData(), new TypeToken<GetUnitFilterModelBean.GetUnitFilterMode>() {
                }.getType());
                if (null != mGetUnitFilterModeInfos.Industrys && mGetUnitFilterModeInfos.Industrys.size() > 0) {
                    mIndustryInfos = new ArrayList<>();
                    // A blank Industrys entry named "全部" goes first. This code sets no PlateId on
                    // it, and loadComInfo never reads it because it skips index 0.
                    GetUnitFilterModelBean.GetUnitFilterMode.Industrys industrys = new GetUnitFilterModelBean.GetUnitFilterMode.Industrys();
                    industrys.PlateName = "全部";
                    mIndustryInfos.add(industrys);
                    mIndustryInfos.addAll(mGetUnitFilterModeInfos.Industrys);
                    // The popup content is inflated once, here. initPop runs after mGv is set up
                    // because it attaches the grid's click listener, so the popup exists only
                    // after this response.
                    mPopIndustry = getLayoutInflater().inflate(R.layout.pop_diaoyanlist_industery, null);
                    LinearLayout top = (LinearLayout) mPopIndustry.findViewById(R.id.ll_top);

                    mGv = (GridView) mPopIndustry.findViewById(R.id.gv_find_com_bankuai);
                    mGv.setNumColumns(2);
                    mGv.setBackgroundColor(ContextCompat.getColor(DiaoYanListActivity.this, R.color.white));
                    mIndustryAdapter = new IndustryAdapter(mIndustryInfos, THIS, false);
                    mGv.setAdapter(mIndustryAdapter);
                    initPop();
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {//！=-1说明是http请求成功，后台返回的是错误
                    del401State(returnObject.getState());
                } else {//==-1说明是http请求失败
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Unit_GetUnitFilterModel);

    }

    private void showPop() {
        // Pushes the current selection to the adapter for highlighting before the popup is shown.
        // With temp at -1, no position is passed.
        if (temp != -1) {
            mIndustryAdapter.setposition(temp);
            mIndustryAdapter.notifyDataSetChanged();
        }
        // The popup drops below the search header, 2px lower. The mask view is shown with it, and
        // the dismiss listener from initPop hides the mask again.
        mPopupWindow.showAsDropDown(mSearchview, 0, 2);
        mMackGround.setVisibility(View.VISIBLE);
    }

    private void initPop() {
        mPopupWindow = new PopupWindow(this);
        // Height is 405 dp, converted to pixels for the device density; width spans the whole
        // screen.
        mPopupWindow.setHeight(ScreenUtils.dp2px(DiaoYanListActivity.this, 390 + 15));
        mPopupWindow.setWidth(ScreenUtils.getScreenWidth(DiaoYanListActivity.this));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.popup_style);
        // The popup is neither focusable nor dismissed by outside touches. It closes through the
        // explicit dismiss() calls in this class: a grid pick or the search header's callbacks.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setContentView(mPopIndustry);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMackGround.setVisibility(View.GONE);
            }
        });
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked index in the field temp (the local String temp below hides
                // it). It clears the keyword, so the two filters are never combined, and restarts
                // at page 1.
                temp = position;
                String temp = mIndustryInfos.get(position).PlateName;
                mSearchview.setCheckBox(false);
                mTvCategory.setText(temp);
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                page = 1;
                searchText = "";
                loadComInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only fl_back is handled here; other ids, including the mask view, are left to
        // super.onClick.
        switch (v.getId()) {//返回按钮
            case R.id.fl_back:
                hideKeyBoard(this);
                finish();
                break;
        }
    }

    /**
     * Ada中点击事件的接口回调
     */
    @Override
    public void click(View v, int position) {
        // Adapter button taps send logged-out users to LoginActivity; of the button ids, only
        // tv_diaoyan_friend is acted on.
        if (Constants.USER_ID == 0) {
            startActivity(LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.tv_diaoyan_friend:

                    if (Constants.USER_ID == 0) {
                        startActivity(LoginActivity.class);
                    } else {
                        if (ShareprefessUtill.getUserInfo(MyApplication.getContext()).isHasQualified()) {
                            // Role 2 opens the survey with the company's abbreviated name and unit
                            // id. Role 0 gets the certification dialog, and role 1 gets a toast
                            // limiting surveys to institutional investors. Any other role, such as
                            // -1, does nothing.
                            if (role == 2) {
                                if (mComInfos != null) {
                                    JumptoDY(mComInfos.get(position).getChiNameAbbr().toString(), mComInfos.get(position).getUnitId());
                                }
                            } else if (role == 0) {
                                showNoRenZhengDialog();
                            } else if (role == 1) {
                                showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                            }
                        } else {
                            showNoRenZhengDialog();
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps go through the same gate as the tv_diaoyan_friend button in click, so a rule
        // change has to be made in both places.
        if (Constants.USER_ID == 0) {
            startActivity(LoginActivity.class);
        } else {
            if (ShareprefessUtill.getUserInfo(MyApplication.getContext()).isHasQualified()) {
                if (role == 2) {
                    if (mComInfos != null) {
                        JumptoDY(mComInfos.get(position).getChiNameAbbr().toString(), mComInfos.get(position).getUnitId());
                    }
                } else if (role == 0) {
                    showNoRenZhengDialog();
                } else if (role == 1) {
                    showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                }
            } else {
                showNoRenZhengDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.USER_ID != 0) {
            //身份信息改变重新刷新列表
            int roleNew = ShareprefessUtill.getLastUserInfo(getApplicationContext()).getBelongUnitType();
            // The list reloads only when the role changes.
            if (role != roleNew) {
                // Page 1 makes the reload replace the list. Storing roleNew stops the next resume
                // from reloading again for the same role.
                page = 1;
                role = roleNew;
                loadComInfo();
            }
        }
    }
}
