/*
 * Shows a combined search result page: one server search for the keyword passed in from the
 * previous screen fills up to nine sections (several activity lists, phone meetings, essences,
 * users and companies), each with a few rows and an optional More row. onCreate binds the views
 * and reads the keyword and content extras, then getAllData posts one request. Its success
 * callback either shows the empty state or calls one add* builder per non-empty section and hides
 * the empty ones. Most activity sections share addActivityItem, while essences, phone meetings,
 * users and companies inflate their own rows. More rows open NewSearchResultSingleListActivity
 * with a type label, and touching the search box, the cancel and back callbacks and the back key
 * all call back2Search, which reopens SearchActivity and, through isOnce and onStop, finishes the
 * earlier SearchActivity instance.
 */
package com.lorlelin.jihuibao.models.home.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.models.home.bean.NewSearchAllBean;
import com.lorlelin.jihuibao.models.home.bean.PhoneMeettingActivityBean;
import com.lorlelin.jihuibao.models.home.bean.SerachAllBean;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.SimpleSearchView;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.lorlelin.jihuibao.widget.switchbutton.SearchResultTitleView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class NewSearchListActivity extends BaseSlideFinishActivity {
    /**
     * keyword is sent to the server and shown in the title view; content is only carried back to
     * SearchActivity in back2Search. Both are overwritten from intent extras in onCreate, so a
     * missing extra replaces the empty default with null.
     */
    private String keyword = "";
    private String content = "";
    /**
     * Row containers, one per section; each add* builder calls removeAllViews on its container
     * before adding rows, so a refill replaces rows instead of stacking them.
     */
    private LinearLayout layoutJigouJiaoLiuItem;
    private LinearLayout layoutDujiaDiaoyanItem;
    private LinearLayout layoutjigoudiaoyanItem;
    private LinearLayout layoutTouziCelueItem;
    private LinearLayout layoutSuLanItem;
    private LinearLayout layoutSixiangHuiItem;
    private LinearLayout layoutYongHuItem;
    private LinearLayout layoutGongsiItem;
    /**
     * More rows start hidden and are shown in getAllData only for sections with three or more
     * results; onClick maps each one to a type label for the single-list screen.
     */
    private RelativeLayout layoutMore1;
    private RelativeLayout layoutMore2;
    private RelativeLayout layoutMore3;
    private RelativeLayout layoutMore4;
    private RelativeLayout layoutMore5;
    private RelativeLayout layoutMore6;
    private RelativeLayout layoutMore7;
    private RelativeLayout layoutMore8;
    private LinearLayout layoutTitle1;
    private LinearLayout layoutTitle2;
    private LinearLayout layoutTitle3;
    private LinearLayout layoutTitle4;
    private LinearLayout layoutTitle5;
    private LinearLayout layoutTitle6;
    private LinearLayout layoutTitle7;
    private LinearLayout layoutTitle8;

    private SearchResultTitleView search_result_title_view;
    private List<SerachAllBean> serachAllBean;
    private LinearLayout layoutAll;
    private LinearLayout noActivity;
    private ScrollView sv;
    private SimpleSearchView simpleSearchView;
    /**
     * Reused for every screen this activity starts: onCreate first reads extras from it, then
     * back2Search and onClick overwrite it with their own intents.
     */
    private Intent intent;
    private LinearLayout layoutRYItem;
    private LinearLayout layoutLYItem;
    private LinearLayout layoutDYItem;
    private LinearLayout layoutYBItem;
    private LinearLayout layoutSXHItem;
    private LinearLayout layoutSixiangHui;
    private LinearLayout layoutLuYan;
    private LinearLayout layoutDiaoyan;
    private LinearLayout layoutYanBao;
    private LinearLayout layoutUser;
    private LinearLayout layoutCompany;

    /**
     * Whole-section wrappers that getAllData hides with GONE when the section's list comes back
     * empty.
     */
    private LinearLayout layout_jigoujiaoliu;
    private LinearLayout layout_dujiadiaoyan;
    private LinearLayout layout_jigoudiaoyan;
    private LinearLayout layout_touzicelue;
    private LinearLayout layout_sulan;
    private LinearLayout layout_sixianghui;
    private LinearLayout layout_yonghu;
    private LinearLayout layout_gongsi;
    private LinearLayout layoutComItem;
    /**
     * Guards back2Search so SearchActivity is started and this screen finished only once, even if
     * several back paths fire; once false it also tells onStop to finish mSearchActivity.
     */
    private boolean isOnce = true;
    /**
     * Set in back2Search to the SearchActivity instance found before the new one is started, and
     * finished in onStop.
     */
    protected SearchActivity mSearchActivity;
    protected LinearLayout mLayout_phonemeeting;
    protected RelativeLayout mLayoutMore_phone_meetting;
    protected LinearLayout mLayoutTitle_phone;
    protected LinearLayout mLayoutPhoneMeettingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        setContentView(R.layout.new_activity_search_list);
        // initViews runs before initDatas because the search callback writes into the section,
        // More and item layouts it binds.
        initViews();
        intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        content = intent.getStringExtra("content");
        search_result_title_view = ((SearchResultTitleView) findViewById(R.id.search_result_title_view));
        search_result_title_view.setText(keyword);
        noActivity = (LinearLayout) findViewById(R.id.noactivity);
        sv = (ScrollView) findViewById(R.id.sv);
        search_result_title_view.setCallBack(new SearchResultTitleView.callBack() {
            @Override
            public void action() {
                back2Search();
            }
        });
        search_result_title_view.setSearchCategoryImage("全部");

        // The search request is posted here, before the title listeners below are attached.
        initDatas();
        // Touching the search box never edits it on this screen: the listener returns true,
        // consuming the event, and goes back to SearchActivity instead.
        search_result_title_view.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                back2Search();
                return true;
            }
        });
        // Only cancel and back act; selectCategory, search and onTextChanged are empty, so nothing
        // typed in the title triggers a new search here.
        search_result_title_view.setOnSearchResultTitleListener(this, new SearchResultTitleView.OnSearchResultTitleListener() {

            @Override
            public void selectCategory() {

            }

            @Override
            public void search(String keyword) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void cancle() {
                back2Search();

            }

            @Override
            public void back() {
                back2Search();

            }
        });

    }

    /**
     * Starts a fresh SearchActivity carrying content, finishes this screen and plays the exit
     * animation, all at most once per instance because of isOnce.
     */
    private void back2Search() {
        if (isOnce) {
            // The lookup comes before startActivity, so it returns the SearchActivity that existed
            // before this call, not the one about to be started.
            mSearchActivity = (SearchActivity) ActivityManager.getInstance().findActivity(SearchActivity.class);
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("content", content);
            startActivity(intent);
            this.finish();
            activityAnim(5);
            isOnce = false;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back2Search runs first and super still handles the key afterwards; on later presses
        // isOnce is false, so only super acts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Search();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only after back2Search has run is the old SearchActivity from that call finished,
        // leaving the newly started instance as the search screen.
        if (!isOnce) {
            mSearchActivity.finish();
        }
    }

    @Override
    protected void initViews() {
        // Binds item containers, section wrappers, More rows and title rows by id; only the More
        // rows get this activity as click listener, handled in onClick.
        layoutJigouJiaoLiuItem = (LinearLayout) findViewById(R.id.layoutJigouJiaoLiuItem);
        layoutDujiaDiaoyanItem = (LinearLayout) findViewById(R.id.layoutDujiaDiaoyanItem);
        layoutjigoudiaoyanItem = (LinearLayout) findViewById(R.id.layoutjigoudiaoyanItem);
        layoutTouziCelueItem = (LinearLayout) findViewById(R.id.layoutTouziCelueItem);
        layoutSuLanItem = (LinearLayout) findViewById(R.id.layoutSuLanItem);
        layoutSixiangHuiItem = (LinearLayout) findViewById(R.id.layoutSixiangHuiItem);
        layoutYongHuItem = (LinearLayout) findViewById(R.id.layoutYongHuItem);
        layoutGongsiItem = (LinearLayout) findViewById(R.id.layoutGongsiItem);
        mLayoutPhoneMeettingItem = (LinearLayout) findViewById(R.id.layoutPhoneMeettingItem);


        layout_jigoujiaoliu = (LinearLayout) findViewById(R.id.layout_jigoujiaoliu);
        layout_dujiadiaoyan = (LinearLayout) findViewById(R.id.layout_dujiadiaoyan);
        layout_jigoudiaoyan = (LinearLayout) findViewById(R.id.layout_jigoudiaoyan);
        layout_touzicelue = (LinearLayout) findViewById(R.id.layout_touzicelue);
        layout_sulan = (LinearLayout) findViewById(R.id.layout_sulan);
        layout_sixianghui = (LinearLayout) findViewById(R.id.layout_sixianghui);
        layout_yonghu = (LinearLayout) findViewById(R.id.layout_yonghu);
        layout_gongsi = (LinearLayout) findViewById(R.id.layout_gongsi);
        mLayout_phonemeeting = (LinearLayout) findViewById(R.id.layout_phonemeeting);


        layoutMore1 = (RelativeLayout) findViewById(R.id.layoutMore1);
        layoutMore2 = (RelativeLayout) findViewById(R.id.layoutMore2);
        layoutMore3 = (RelativeLayout) findViewById(R.id.layoutMore3);
        layoutMore4 = (RelativeLayout) findViewById(R.id.layoutMore4);
        layoutMore5 = (RelativeLayout) findViewById(R.id.layoutMore5);
        layoutMore6 = (RelativeLayout) findViewById(R.id.layoutMore6);
        layoutMore7 = (RelativeLayout) findViewById(R.id.layoutMore7);
        layoutMore8 = (RelativeLayout) findViewById(R.id.layoutMore8);
        mLayoutMore_phone_meetting = (RelativeLayout) findViewById(R.id.layoutMore_phone_meetting);

        layoutMore1.setOnClickListener(this);
        layoutMore2.setOnClickListener(this);
        layoutMore3.setOnClickListener(this);
        layoutMore4.setOnClickListener(this);
        layoutMore5.setOnClickListener(this);
        layoutMore6.setOnClickListener(this);
        layoutMore7.setOnClickListener(this);
        layoutMore8.setOnClickListener(this);
        mLayoutMore_phone_meetting.setOnClickListener(this);

        layoutTitle1 = (LinearLayout) findViewById(R.id.layoutTitle1);
        layoutTitle2 = (LinearLayout) findViewById(R.id.layoutTitle2);
        layoutTitle3 = (LinearLayout) findViewById(R.id.layoutTitle3);
        layoutTitle4 = (LinearLayout) findViewById(R.id.layoutTitle4);
        layoutTitle5 = (LinearLayout) findViewById(R.id.layoutTitle5);
        layoutTitle6 = (LinearLayout) findViewById(R.id.layoutTitle6);
        layoutTitle7 = (LinearLayout) findViewById(R.id.layoutTitle7);
        layoutTitle8 = (LinearLayout) findViewById(R.id.layoutTitle8);
        mLayoutTitle_phone = (LinearLayout) findViewById(R.id.layoutTitle_phone);

        layoutAll = (LinearLayout) findViewById(R.id.layoutAll);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click first; the switch then handles only the More rows and
        // ignores other ids.
        super.onClick(v);
        switch (v.getId()) {


            case R.id.layoutMore1:
                // Each case sends the title view's current text rather than the keyword field,
                // plus a type label; layoutMore2, shown for exclusive surveys, maps to 视频调研 and
                // layoutMore3, shown for surveys, to 实地调研.
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "机构交流");
                startActivity(intent);
                break;
            case R.id.layoutMore3:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "实地调研");
                startActivity(intent);
                break;
            case R.id.layoutMore_phone_meetting:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "电话会议");
                startActivity(intent);
                break;
            case R.id.layoutMore2:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "视频调研");
                startActivity(intent);
                break;
            case R.id.layoutMore4:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "策略会");
                startActivity(intent);
                break;
            case R.id.layoutMore5:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "速览");
                startActivity(intent);
                break;
            case R.id.layoutMore6:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "私享汇");
                startActivity(intent);
                break;
            case R.id.layoutMore7:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "用户");
                startActivity(intent);
                break;
            case R.id.layoutMore8:
                intent = new Intent(this, NewSearchResultSingleListActivity.class);
                intent.putExtra("keyword", search_result_title_view.getEditString());
                intent.putExtra("type", "公司");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDatas() {
        getAllData();
    }

    private void getAllData() {
        // Loading dialog sized 45dp converted to pixels; both the success and the error callback
        // close it before anything else.
        showGifDialog(ScreenUtils.dp2px(THIS, 45));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", keyword);
        // Only page 1 is requested; the builders then show at most three rows per section, five
        // for users.
        hashMap.put("PageIndex", 1);
        hashMap.put("UserId", Constants.USER_ID);
        // requestBean is inherited state; each search overwrites its device id, encryption type,
        // parameters, user id and token before posting to Search_Search.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeGifDialog();
                // The response data is cast to String and parsed with the shared Gson into
                // NewSearchAllBean; the checks below call size() on each of the nine lists.
                NewSearchAllBean searchAllBean = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<NewSearchAllBean>() {
                }.getType());
                // Empty state only when all nine lists are empty: the results wrapper is hidden,
                // the no-result view shown and the scroll view painted white.
                if (searchAllBean.getInstitutionExchanges().size() == 0 && searchAllBean.getExclusiveSurveys().size() == 0 && searchAllBean.getSurveys().size() == 0 &&
                        searchAllBean.getInvestmentPolicy().size() == 0 && searchAllBean.getEssences().size() == 0 && searchAllBean.getPrivateMettings().size() == 0 &&
                        searchAllBean.getUsers().size() == 0 && searchAllBean.getUnits().size() == 0&&searchAllBean.getTelMeetings().size() == 0) {
                    layoutAll.setVisibility(View.GONE);
                    noActivity.setVisibility(View.VISIBLE);
                    sv.setBackgroundColor(Color.WHITE);
                } else {
                    // Each section below follows one pattern: a non-empty list is filled by its
                    // builder and gets its More row when it has three or more entries, and an
                    // empty list hides the whole section. For example 2 surveys give two rows and
                    // no More; 7 give three rows plus More.
                    layoutAll.setVisibility(View.VISIBLE);
                    noActivity.setVisibility(View.GONE);
                    if (searchAllBean.getInstitutionExchanges().size() > 0) {
                        addInstitutionExchanges(searchAllBean.getInstitutionExchanges());
                        if (searchAllBean.getInstitutionExchanges().size() >= 3) {
                            layoutMore1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_jigoujiaoliu.setVisibility(View.GONE);
                    }
                    if (searchAllBean.getExclusiveSurveys().size() > 0) {
                        addExclusiveSurveys(searchAllBean.getExclusiveSurveys());
                        if (searchAllBean.getExclusiveSurveys().size() >= 3) {
                            layoutMore2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_dujiadiaoyan.setVisibility(View.GONE);
                    }

                    if (searchAllBean.getSurveys().size() > 0) {
                        addSurveys(searchAllBean.getSurveys());
                        if (searchAllBean.getSurveys().size() >= 3) {
                            layoutMore3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_jigoudiaoyan.setVisibility(View.GONE);
                    }

                    // Phone meetings are capped at three rows in addPhoneMeetting, like the other
                    // activity sections, and More appears from three.
                    if (searchAllBean.getTelMeetings().size() > 0) {
                        addPhoneMeetting(searchAllBean.getTelMeetings());
                        if (searchAllBean.getTelMeetings().size() >= 3) {
                            mLayoutMore_phone_meetting.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLayout_phonemeeting.setVisibility(View.GONE);
                    }

                    if (searchAllBean.getInvestmentPolicy().size() > 0) {
                        addInvestmentPolicy(searchAllBean.getInvestmentPolicy());
                        if (searchAllBean.getInvestmentPolicy().size() >= 3) {
                            layoutMore4.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_touzicelue.setVisibility(View.GONE);
                    }

                    if (searchAllBean.getEssences().size() > 0) {
                        addEssences(searchAllBean.getEssences());
                        if (searchAllBean.getEssences().size() >= 3) {
                            layoutMore5.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_sulan.setVisibility(View.GONE);
                    }

                    if (searchAllBean.getPrivateMettings().size() > 0) {
                        addPrivateMettings(searchAllBean.getPrivateMettings());
                        if (searchAllBean.getPrivateMettings().size() >= 3) {
                            layoutMore6.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_sixianghui.setVisibility(View.GONE);
                    }

                    // Users get up to five rows in addUserSearchList, but More still appears from
                    // three, so 4 users give four rows and a More row.
                    if (searchAllBean.getUsers().size() > 0) {
                        addUserSearchList(searchAllBean.getUsers());
                        if (searchAllBean.getUsers().size() >= 3) {
                            layoutMore7.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_yonghu.setVisibility(View.GONE);
                    }
                    if (searchAllBean.getUnits().size() > 0) {
                        addUnitSearchList(searchAllBean.getUnits());
                        if (searchAllBean.getUnits().size() >= 3) {
                            layoutMore8.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_gongsi.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeGifDialog();
                // State -1 takes the plain toast branch; any other state shows the toast and is
                // then handed to del401State.
                if (returnObject.getState() != -1) {
                    showToast(returnObject.getMsg());
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }


        }, MethodName.Search_Search);

    }

    /**
     * Adds at most three meetings. Rows are inflated from the application context rather
     * than this activity, with a null root, so the item root's layout params are not applied.
     */
    private void addPhoneMeetting(final List<PhoneMeettingActivityBean.DataEntity> telMeetingsList) {
        // Clearing first keeps a repeated call from stacking meeting rows.
        mLayoutPhoneMeettingItem.removeAllViews();
        for (int i = 0; i < telMeetingsList.size(); i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_add_phonemeetting, null, false);
            TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
            tv_title.setText(telMeetingsList.get(i).getTitle());
            // The time text is the meeting_time string followed directly by the bean's activity
            // time.
            tv_time.setText(getString(R.string.meeting_time) + telMeetingsList.get(i).getActivityTime());
            // The index is copied to a final local so each row's listener reads its own meeting
            // when clicked.
            final int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpToPhonemeettingDtail(telMeetingsList.get(finalI).getID());
                }
            });
            mLayoutPhoneMeettingItem.addView(item);
            if (i == 2)
                break;
        }
    }


    /**
     * Builds up to three company rows: a click opens ComHomePageActivity with the unitId, and each
     * row also shows a watch label and a survey button whose visibility and action depend on the
     * saved user's unit type.
     */
    private void addUnitSearchList(List<newComInfo> unitSearchList) {
        layoutGongsiItem.removeAllViews();
        for (int i = 0; i < unitSearchList.size(); i++) {
            final newComInfo bean = unitSearchList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_search_company, null);
            view.setOnClickListener(new OnDelayClickListener() {
                @Override
                protected void onDelayClick(View v) {
                    Intent intent = new Intent(NewSearchListActivity.this,
                            ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getUnitId());
                    startActivity(intent);
                }
            });
            View comDivider = view.findViewById(R.id.company_divider);
            // The divider is hidden only on the last entry of the whole list, not the last row
            // shown: with 5 companies rows 0 to 2 all keep it; with 2, row 1 hides it.
            if (i == unitSearchList.size() - 1) {
                comDivider.setVisibility(View.GONE);
            }
            CircleImageView ivComLogo = (CircleImageView) view
                    .findViewById(R.id.ivComLogo);
            ImageLoderUtil.displayWhiteImage(bean.getLogo(), ivComLogo);
            final TextView tvIsWatched = (TextView) view.findViewById(R.id.tvIsWatched);
            // A watched company shows self_selectting with no click action; an unwatched one shows
            // add_selecte and passes this TextView to AddAtention on click.
            if (bean.IsWatched) {
                tvIsWatched.setText(getString(R.string.self_selectting));
                tvIsWatched.setVisibility(View.VISIBLE);
            } else {
                tvIsWatched.setText(getString(R.string.add_selecte));
                tvIsWatched.setVisibility(View.VISIBLE);
                tvIsWatched.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddAtention(bean.getUnitId(), tvIsWatched);
                    }
                });

            }
            TextView tvDY = (TextView) view.findViewById(R.id.tvDY);
            // The survey button is hidden for a logged-in user with saved info whose unit type is
            // neither 2 nor 0. Otherwise (logged out, no saved info, or type 0 or 2) it shows
            // diaoyanta only when the company can be surveyed; for example USER_ID 0 with
            // canBeSurveyed true shows it.
            if (ShareprefessUtill.getLastUserInfo(THIS) != null && ShareprefessUtill.getLastUserInfo(THIS).getBelongUnitType() != 2 && Constants.USER_ID != 0 && ShareprefessUtill.getLastUserInfo(THIS).getBelongUnitType() != 0) {
                tvDY.setVisibility(View.GONE);
            } else {
                if (bean.isCanBeSurveyed()) {
                    tvDY.setText(getString(R.string.diaoyanta));
                    tvDY.setVisibility(View.VISIBLE);
                } else {
                    tvDY.setVisibility(View.GONE);
                }

            }
            tvDY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // role stays -1 without saved user info; with a nonzero USER_ID that value
                    // matches no branch below, so the click does nothing.
                    int role = -1;
                    if (ShareprefessUtill.getLastUserInfo(THIS) != null)
                        role = ShareprefessUtill.getLastUserInfo(THIS).getBelongUnitType();

                    if (Constants.USER_ID == 0) {
                        startActivity(LoginActivity.class);
                    } else if (role == 0) {
                        showNoRenZhengDialog();
                    } else if (role == 2) {
                        // A type 2 user may publish a survey only when the unit is recorded and
                        // the user category is one of the two listed; FaBuDiaoYanActivity then
                        // receives the company's short name and UnitId, and any other type 2 user
                        // gets the permission ComfirmDialog.
                        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord() && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构管理员") || ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员"))) {
                            Intent intent = new Intent(THIS, FaBuDiaoYanActivity.class);
                            intent.putExtra("ChiNameAbbr", bean.getChiNameAbbr());
                            intent.putExtra("UnitId", bean.getUnitId());
                            startActivity(intent);
                        } else {
                            ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
                            noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                            noPermissionDialog.show();
                        }
                    } else if (role == 1) {
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                    }
                }
            });

            TextView tvChiNameAbbr = (TextView) view
                    .findViewById(R.id.tvChiNameAbbr);
            tvChiNameAbbr.setText(bean.getChiNameAbbr());
            TextView tvIndustry = (TextView) view.findViewById(R.id.tvIndustry);
            tvIndustry.setText(bean.getIndustry());
            layoutGongsiItem.addView(view);
            // Stops after the third row or the last entry, whichever comes first; View.inflate
            // with layoutGongsiItem as root appends one R.layout.line view below the rows.
            if (i == 2 || i == unitSearchList.size() - 1) {
                View.inflate(THIS, R.layout.line, layoutGongsiItem);
                break;
            }
        }
    }


    /**
     * Same row, divider and trailing-line logic as the company list, but allows up to five rows; a
     * row click calls JumptoFriend with the user id.
     */
    private void addUserSearchList(List<User> userSearchList) {
        layoutYongHuItem.removeAllViews();
        for (int i = 0; i < userSearchList.size(); i++) {
            final User user = userSearchList.get(i);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_search_user, null);
            view.setOnClickListener(new OnDelayClickListener() {
                @Override
                protected void onDelayClick(View v) {
                    JumptoFriend(user.getUserId());
                }
            });
            View userDivider = view.findViewById(R.id.user_divider);
            if (i == userSearchList.size() - 1) {
                userDivider.setVisibility(View.GONE);
            }
            CircleImageView ivHeaderImage = (CircleImageView) view
                    .findViewById(R.id.ivHeaderImage);
            ImageLoderUtil.displayWhiteImage(user.getHeaderImage(), ivHeaderImage);
            TextView tvTrueName = (TextView) view.findViewById(R.id.tvTrueName);
            tvTrueName.setText(user.getTrueName());
            TextView tvBelongUnitChiNameAbbr = (TextView) view
                    .findViewById(R.id.tvBelongUnitChiNameAbbr);
            tvBelongUnitChiNameAbbr.setText(user.getBelongUnitChiNameAbbr());
            layoutYongHuItem.addView(view);
            // i == 4 caps the list at five rows, and the line view is added once, after the last
            // row shown.
            if (i == 4 || i == userSearchList.size() - 1) {
                View.inflate(THIS, R.layout.line, layoutYongHuItem);
                break;
            }

        }
    }


    private void addPrivateMettings(List<RoadShowBean> privateMettings) {
        layoutSixiangHuiItem.removeAllViews();
        for (int i = 0; i < privateMettings.size(); i++) {
            final RoadShowBean bean = privateMettings.get(i);
            // Private meetings, investment policy, exclusive surveys and institution exchanges
            // pass isRoadShow true; only addSurveys passes false, which switches the row click to
            // SurveyJumpSeclete.
            addActivityItem(bean, layoutSixiangHuiItem, true);
            // Breaking at index 2 limits the section to three rows, matching the More threshold in
            // getAllData.
            if (i == 2)
                break;
        }
    }

    /**
     * Essences reuse the activity row layout with their own fields: picture, show time and view
     * count, and a click that calls EssenseJumpSelect with the id.
     */
    private void addEssences(List<EssencesBean> essences) {
        layoutSuLanItem.removeAllViews();
        for (int i = 0; i < essences.size(); i++) {
            final EssencesBean bean = essences.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_search_result, null);
            view.setOnClickListener(new OnDelayClickListener() {
                @Override
                protected void onDelayClick(View v) {
                    EssenseJumpSelect(bean.getId());
                }
            });
            ImageView ivCover = (ImageView) view.findViewById(R.id.item_search_result);
            TextView tvSummary = (TextView) view.findViewById(R.id.item_search_result_summary);
            TextView tvTime = (TextView) view.findViewById(R.id.item_search_result_tvTime);
            TextView tvAttendUserCount = (TextView) view.findViewById(R.id.item_search_result_attendUserCount);
            ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);
            ImageLoderUtil.displayWhiteImage(bean.getPicture(), ivCover);
            tvSummary.setText(bean.getTitle());
            tvTime.setText(bean.getShowTime());
            tvAttendUserCount.setText(String.valueOf(bean.getViewTimes()));
            ImageView ivState = (ImageView) view.findViewById(R.id.item_search_result_ivState);
            TextView tvState = (TextView) view.findViewById(R.id.item_search_result_tvState);
            ImageView ivType = (ImageView) view.findViewById(R.id.item_search_result_ivType);
            setTextAndColor(tvState, ivState, bean.getState(), ivType);
            // A way of null or 1 leaves the offline icon as the layout defines it; any other value
            // sets off_line_icon. addActivityItem applies the same rule.
            Integer way = bean.getWay();
            if (way == null || way == 1) {

            } else {
                offlineiv.setImageResource(R.drawable.off_line_icon);
            }

            layoutSuLanItem.addView(view);
            // Three rows at most, like the activity sections.
            if (i == 2)
                break;

        }
    }

    private void addInvestmentPolicy(List<RoadShowBean> investmentPolicy) {
        layoutTouziCelueItem.removeAllViews();
        for (int i = 0; i < investmentPolicy.size(); i++) {
            final RoadShowBean bean = investmentPolicy.get(i);
            addActivityItem(bean, layoutTouziCelueItem, true);
            if (i == 2)
                break;
        }
    }

    private void addSurveys(List<RoadShowBean> surveys) {
        layoutjigoudiaoyanItem.removeAllViews();
        for (int i = 0; i < surveys.size(); i++) {
            final RoadShowBean bean = surveys.get(i);
            // Surveys are the one activity list built with isRoadShow false.
            addActivityItem(bean, layoutjigoudiaoyanItem, false);
            if (i == 2)
                break;
        }
    }

    private void addExclusiveSurveys(List<RoadShowBean> exclusiveSurveys) {
        layoutDujiaDiaoyanItem.removeAllViews();
        for (int i = 0; i < exclusiveSurveys.size(); i++) {
            final RoadShowBean bean = exclusiveSurveys.get(i);
            addActivityItem(bean, layoutDujiaDiaoyanItem, true);
            if (i == 2)
                break;
        }
    }

    private void addInstitutionExchanges(List<RoadShowBean> institutionExchanges) {
        layoutJigouJiaoLiuItem.removeAllViews();
        for (int i = 0; i < institutionExchanges.size(); i++) {
            final RoadShowBean bean = institutionExchanges.get(i);
            addActivityItem(bean, layoutJigouJiaoLiuItem, true);
            if (i == 2)
                break;
        }
    }

    /**
     * Inflates one item_search_result row for a RoadShowBean and appends it to the given section;
     * isRoadShow decides which jump method the click calls, and both receive the bean's ID and
     * state.
     */
    private void addActivityItem(final RoadShowBean bean, LinearLayout layout, final boolean isRoadShow) {
        RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.item_search_result, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRoadShow)
                    RoadShowJumpSeclete(bean.getID(), bean.getState());
                else
                    SurveyJumpSeclete(bean.getID(), bean.getState());
            }
        });
        ImageView ivCover = (ImageView) view.findViewById(R.id.item_search_result);
        TextView tvSummary = (TextView) view.findViewById(R.id.item_search_result_summary);
        TextView tvTime = (TextView) view.findViewById(R.id.item_search_result_tvTime);
        TextView tvAttendUserCount = (TextView) view.findViewById(R.id.item_search_result_attendUserCount);
        ImageLoderUtil.displayWhiteImage(bean.getCover(), ivCover);
        tvSummary.setText(bean.getTitle());
        tvTime.setText(bean.getBookShowTime());
        // A null attendee count leaves the count text empty instead of showing the word null.
        tvAttendUserCount.setText(bean.getAttendUserCount() == null ? "" : String.valueOf(bean.getAttendUserCount()));
        ImageView ivState = (ImageView) view.findViewById(R.id.item_search_result_ivState);
        TextView tvState = (TextView) view.findViewById(R.id.item_search_result_tvState);
        ImageView ivType = (ImageView) view.findViewById(R.id.item_search_result_ivType);
        ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);
        Integer way = bean.getWay();
        if (way == null || way == 1) {

        } else {
            offlineiv.setImageResource(R.drawable.off_line_icon);
        }
        // Fills the state text, state icon and type icon from the bean's state with the same call
        // addEssences uses.
        setTextAndColor(tvState, ivState, bean.getState(), ivType);
        layout.addView(view);

    }

}
