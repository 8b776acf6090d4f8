/*
 * Shows one paged list chosen by the "type" intent extra: "1" road shows, "2" private meetings,
 * "3" surveys, "4" users, "5" or "05" essences, "6" companies. onCreate reads the extras and
 * builds the views, then judge sets the title, binds a fresh adapter for that type and starts the
 * first request. Each get* loader fills the requestBean inherited from BaseActivity, posts it with
 * doPost, parses the JSON list with gson and appends it to the type's backing list before the
 * adapter redraws. Road shows, private meetings and surveys all share roadShowBeans, and every
 * type shares the page counter, which pull-to-refresh resets and pull-up loading advances.
 */
package com.lorlelin.jihuibao.models.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.adapter.CompanyAdapter;
import com.lorlelin.jihuibao.models.home.adapter.DiaoYanAdater;
import com.lorlelin.jihuibao.models.home.adapter.EssenceAdapter;
import com.lorlelin.jihuibao.models.home.adapter.LuYanAdapter;
import com.lorlelin.jihuibao.models.home.adapter.SiXiangHuiAdapter;
import com.lorlelin.jihuibao.models.home.adapter.YongHuAdapter;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.MyCallBack;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSingleListActivity extends BaseActivity {


    /**
     * Single pull-to-refresh list reused for every type; its footer view is shown only while
     * another page may exist.
     */
    private MyPtrListView swipeRefreshListView;
    private List<String> list = new ArrayList<>();
    /**
     * 1-based index sent as PageIndex; refresh sets it to 1, pull-up loading adds one, and a
     * failed request above page 1 steps it back by one.
     */
    private int page = 1;
    /**
     * Backing list for types "1", "2" and "3"; clicks and row callbacks index it by adapter
     * position, so its order must match the adapter's rows.
     */
    private List<RoadShowBean> roadShowBeans = new ArrayList<>();
    protected ArrayList<RoadShowBean> roadShowBeans1;

    /**
     * Only onRefresh clears this list; getUser always appends to it.
     */
    private List<User> users = new ArrayList<>();
    private List<EssencesBean> essencesBeans = new ArrayList<>();
    /**
     * Company rows for type "6", indexed by adapter position in the watch callback, the click
     * listener and refreshCom.
     */
    private List<newComInfo> comBeans = new ArrayList<>();


    /**
     * Copy of the "type" extra; the pull listener, click listener, refreshCom and onRestart all
     * dispatch on it.
     */
    private String tag = "";
    private  LinearLayout nocontent_layout;
    /**
     * Search text; stays empty unless the launching intent carries a non-empty "keyword" extra.
     */
    private String keyword = "";
    private LinearLayout noActivity;

    /**
     * judge creates only the adapter for the current type, so the others stay null; the yuyue
     * methods check for null before notifying.
     */
    private SiXiangHuiAdapter siXiangHuiAdapter;
    private DiaoYanAdater diaoYanAdater;
    private LuYanAdapter luYanAdapter;
    private YongHuAdapter yongHuAdapter;
    private EssenceAdapter essenceAdapter;
    private CompanyAdapter companyAdapter;
    private Intent intent;
    private String type;
    /**
     * Position of the last clicked row, -1 until any row is clicked; refreshCom uses it to mark
     * that row as watched.
     */
    private int temp = -1;
    /**
     * Set to false when no user is logged in (USER_ID 0) at creation; onRestart then reloads once
     * and flips it to true.
     */
    boolean isRegister=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this,R.color.white);
        intent = getIntent();
        tag = intent.getStringExtra("type");
        // The extra is read again rather than stored; null and empty both leave keyword as "".
        if(intent.getStringExtra("keyword")!=null && !"".equals(intent.getStringExtra("keyword"))){
            keyword = intent.getStringExtra("keyword");
        }
        if(Constants.USER_ID==0){
            isRegister = false;
        }
        // initViews must run before judge, because judge binds adapters to swipeRefreshListView,
        // which initViews looks up.
        initDatas();

        initViews();


        type =intent.getStringExtra("type");

        // The first load passes false, so the still empty list is not cleared before page 1 is
        // appended.
        judge(intent.getStringExtra("type"),false);


    }

    /**预约成功后，将参与人数加一*/
    public void yuyueRoadShow(int id){

        // Finds the first road show with the booked id, adds one to its attendee count and redraws
        // whichever of the road-show or private-meeting adapters exists, since both read
        // roadShowBeans. With no match nothing changes.
        for(int i=0;i<roadShowBeans.size();i++){
            RoadShowBean bean = roadShowBeans.get(i);
            if(bean.getID().intValue() != id){
                continue;
            }else{
                bean.setAttendUserCount(bean.getAttendUserCount()+1);
                if(luYanAdapter!=null){
                    luYanAdapter.notifyDataSetChanged();
                }

                if(siXiangHuiAdapter!=null){
                    siXiangHuiAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }


    /**预约成功后，将参与人数加一*/
    public void yuyueDiaoYan(int id){

        // Same lookup as yuyueRoadShow, but only the survey adapter is redrawn; the loop stops at
        // the first row with the id.
        for(int i=0;i<roadShowBeans.size();i++){
            RoadShowBean bean = roadShowBeans.get(i);
            if(bean.getID().intValue() != id){
                continue;
            }else{
                bean.setAttendUserCount(bean.getAttendUserCount()+1);
                if(diaoYanAdater!=null){
                    diaoYanAdater.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Sets the screen up for one type: white back colour, title colour and text, a new adapter
     * bound to the list, then the first request. loadMore is passed to the loader, where true
     * clears old rows before appending. A type matching no case gets only the colours and the
     * hidden footer.
     */
    private void judge(String tag, boolean loadMore) {
        setBackColor(ContextCompat.getColor(this,R.color.white));
        setTitleMiddleColor(ContextCompat.getColor(this,R.color.title));
        switch (tag) {
            case "1":
                setTitleText(getString(R.string.luyan));
                // Row callback for adding a road show's unit to the watch list; the id is the unit
                // id sent as UnitId to Unit_Watch.
                luYanAdapter = new LuYanAdapter(HomeSingleListActivity.this,  new MyCallBack() {
                    @Override
                    public void getData(View v, final Integer id, int position) {//加自选
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("UnitId",id);
                        // requestBean is shared by every request in this activity, so all its
                        // fields are set again before each post.
                        requestBean.setDeviceId(Constants.deviceId);
                        requestBean.setIsEncrypt(EncryptType);
                        requestBean.setParameters(hashMap);
                        requestBean.setUserId(Constants.USER_ID);
                        requestBean.setToken(Constants.TOEKN);
                        doPost(requestBean, new OkPostListener() {
                            @Override
                            public void onSuccess(OkResponse returnObject) {
                                // Only response code 1 counts as success; then every loaded road
                                // show whose owning unit has this id is marked watched, not just
                                // the tapped row, before the adapter redraws and ActivityManager
                                // is notified.
                                if (returnObject.getCode() == 1){
                                    showToast(getString(R.string.self_selectting_success));
                                    for(int i=0;i<roadShowBeans.size();i++){
                                        if(roadShowBeans.get(i).getBelongUnit().getUnitId()==id){
                                            roadShowBeans.get(i).setIsWatch(true);
                                        }
                                    }
                                    luYanAdapter.refresh(roadShowBeans);
                                    ActivityManager.getInstance().refreshCom();
                                }
                            }

                            @Override
                            public void onError(OkResponse returnObject) {
                                // State -1 is ignored here; any other state is handed to
                                // del401State from BaseActivity.
                                if (returnObject.getState()!=-1){
                                    del401State(returnObject.getState());
                                }

                            }

                        }, MethodName.Unit_Watch);
                    }
                });
                swipeRefreshListView.setAdapter(luYanAdapter);
                getRoadShow(this.keyword,loadMore);
                break;
            case "2":
                setTitleText(getString(R.string.sixianghui));
                siXiangHuiAdapter = new SiXiangHuiAdapter(HomeSingleListActivity.this);
                swipeRefreshListView.setAdapter(siXiangHuiAdapter);
                getPrivateMeeting(this.keyword,loadMore);
                break;
            case "3":
                setTitleText(getString(R.string.diaoyan));
                diaoYanAdater = new DiaoYanAdater(HomeSingleListActivity.this,  new MyCallBack() {
                    @Override
                    public void getData(View v,final Integer id, final int position) {
                        // A logged-out user is sent to login, a user whose cached profile is not
                        // qualified sees the certification dialog, and only otherwise is
                        // Sns_FriendAdd posted with the current user and the row's id as FriendId.
                        if (Constants.USER_ID == 0) {
                            startActivity(LoginActivity.class);
                        }else if(!ShareprefessUtill.getLastUserInfo(HomeSingleListActivity.this).isHasQualified()){//建议提示用户认证
                            showNoRenZhengDialog();
                        }else {
                            HashMap<String, Integer> map = new HashMap<>();
                            map.put("UserId", Constants.USER_ID);
                            map.put("FriendId", id);
                            requestBean.setDeviceId(Constants.deviceId);
                            requestBean.setIsEncrypt(EncryptType);
                            requestBean.setParameters(map);
                            requestBean.setUserId(Constants.USER_ID);
                            requestBean.setToken(Constants.TOEKN);
                            doPost(requestBean, new OkPostListener() {
                                @Override
                                public void onSuccess(OkResponse returnObject) {
                                    showToast(getString(R.string.send_request_success));
                                    // The tapped row, looked up by position in roadShowBeans, gets
                                    // its creator flagged as a friend before the adapter redraws.
                                    roadShowBeans.get(position).getCreator().setIsFriend(true);
                                    diaoYanAdater.refresh(roadShowBeans);
                                }

                                @Override
                                public void onError(OkResponse returnObject) {
                                    if (returnObject.getState()!=-1){
                                        del401State(returnObject.getState());
                                    }else {
                                        showToast(returnObject.getMsg());
                                    }
                                }
                            }, MethodName.Sns_FriendAdd);
                        }
                    }
                });
                swipeRefreshListView.setAdapter(diaoYanAdater);
                getSurvey(this.keyword,loadMore);
                break;
            case "4":
                setTitleText(getString(R.string.user));
                yongHuAdapter = new YongHuAdapter(HomeSingleListActivity.this);
                swipeRefreshListView.setAdapter(yongHuAdapter);
                // getUser has no clear flag and always appends; onRefresh empties users before
                // calling it.
                getUser(this.keyword);
                break;
            case "5":
            // "5" and "05" share the adapter and loader; getEssence tells them apart through the
            // intent extra.
            case "05":
                setTitleText(getString(R.string.yanbao));
                essenceAdapter = new EssenceAdapter(HomeSingleListActivity.this);
                swipeRefreshListView.setAdapter(essenceAdapter);
                getEssence(this.keyword,loadMore);
                break;
            case "6":
                setTitleText(getString(R.string.gongsi));
                companyAdapter = new CompanyAdapter(HomeSingleListActivity.this, new MyCallBack() {
                    @Override
                    public void getData(View v, final Integer id, final int position) {//加自选
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("UnitId",id);
                        requestBean.setDeviceId(Constants.deviceId);
                        requestBean.setIsEncrypt(EncryptType);
                        requestBean.setParameters(hashMap);
                        requestBean.setUserId(Constants.USER_ID);
                        requestBean.setToken(Constants.TOEKN);
                        doPost(requestBean, new OkPostListener() {
                            @Override
                            public void onSuccess(OkResponse returnObject) {
                                if (returnObject.getCode() == 1){
                                    showToast(getString(R.string.self_selectting_success));
                                    // Only the tapped company, found by position in comBeans, is
                                    // marked watched.
                                    comBeans.get(position).setIsWatched(true);
                                    companyAdapter.refresh(comBeans);
                                    ActivityManager.getInstance().refreshCom();
                                }
                            }

                            @Override
                            public void onError(OkResponse returnObject) {
                                if (returnObject.getState()!=-1){
                                    del401State(returnObject.getState());
                                }

                            }

                        }, MethodName.Unit_Watch);
                    }
                }, new CompanyAdapter.CompanyCallBack() {
                    @Override
                    public void diaoyan(int position) {
                        // -1 stands for no cached user info; neither the 0 nor the 2 branch then
                        // runs, so a logged-in user without cached info gets no reaction to the
                        // tap.
                        int belongtype = -1;


                        if (ShareprefessUtill.getLastUserInfo(THIS) != null) {
                            belongtype = ShareprefessUtill.getLastUserInfo(THIS).getBelongUnitType();
                        }

                        if (Constants.USER_ID == 0) {
                            startActivity(LoginActivity.class);
                        } else if (belongtype == 0) {//建议提示用户认证
                            showNoRenZhengDialog();
                        } else if (belongtype == 2) {
                            newComInfo bean = companyAdapter.getItem(position);
                            // Publishing a survey needs a recorded unit and one of the two listed
                            // user categories; then the form opens with the company's short name
                            // and unit id, otherwise a confirm dialog shows the permission title.
                            if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isBelongUnitIsRecord() && (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构管理员") || ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).getUserCategory().equals("机构投研人员"))) {
                                Intent intent = new Intent(THIS, FaBuDiaoYanActivity.class);
                                intent.putExtra("ChiNameAbbr", bean.getChiNameAbbr());
                                intent.putExtra("UnitId", bean.getUnitId());
                                startActivity(intent);
                            } else {
                                ComfirmDialog dialog = new ComfirmDialog(THIS, true);
                                dialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                                dialog.show();
                            }
                        }
                    }
                });
                swipeRefreshListView.setAdapter(companyAdapter);
                getCompany(this.keyword,loadMore);
                break;
        }

        // Runs as soon as the request is queued, before any response, so the footer stays hidden
        // until a success handler sees a full page.
        swipeRefreshListView.hideFootView();
    }

    /**
     * Inflates activity_swiper into the base layout, enables the finish action on the title bar,
     * looks up the list and empty-state views, and installs the pull and click listeners.
     */
    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_swiper);
        setSimpleFinish();

        noActivity = (LinearLayout) findViewById(R.id.noactivity);
        swipeRefreshListView = (MyPtrListView) findViewById(R.id.mylistview);
        nocontent_layout = (LinearLayout) findViewById(R.id.nocontent_layout);
        // Refresh resets page to 1 and passes true so the loader replaces the rows; pull-up
        // loading advances page and passes false so the new page is appended.
        swipeRefreshListView.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                if(tag.equals("1")){
                    page = 1;
                    getRoadShow(keyword,true);
                }else if(tag.equals("2")){
                    page = 1;
                    getPrivateMeeting(keyword,true);
                }else if(tag.equals("3")){
                    page = 1;
                    getSurvey(keyword,true);
                }else if(tag.equals("4")){
                    page = 1;
                    // Cleared here because getUser cannot clear; without it a refresh would repeat
                    // the users already shown.
                    users.clear();
                    getUser(keyword);
                }else if(tag.equals("5")||tag.equals("05")){
                    page = 1;
                    getEssence(keyword,true);
                }else if(tag.equals("6")){
                    page = 1;
                    getCompany(keyword,true);
                }
            }

            @Override
            public void onLoading() {
                if(tag.equals("1")){
                    // Example: after the first page and two pull-ups page is 3; if that request
                    // fails, onError steps it back to 2, so the next pull-up asks for 3 again.
                    page++;
                    getRoadShow(keyword,false);
                }else if(tag.equals("2")){
                    page++;
                    getPrivateMeeting(keyword,false);
                }else if(tag.equals("3")){
                    page++;
                    getSurvey(keyword,false);
                }else if(tag.equals("4")){
                    page++;
                    getUser(keyword);
                }else if(tag.equals("5")||tag.equals("05")){
                    page++;
                    getEssence(keyword,false);
                }else if(tag.equals("6")){
                    page++;
                    getCompany(keyword,false);
                }
            }
        });

        // Stores the position in temp first, then uses it directly as an index into the type's
        // backing list to open the detail screen.
        swipeRefreshListView.setOnItemClickListener(new OnDelayItemClickListener() {
            @Override
            public void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                temp = position;
                if(tag.equals("1")){
                    // Types "1" and "2" both open through RoadShowJumpSeclete with the row's id
                    // and state; "3" uses SurveyJumpSeclete.
                    RoadShowJumpSeclete(roadShowBeans.get(position).getID(),roadShowBeans.get(position).getState());
                } else if(tag.equals("2")){
                    RoadShowJumpSeclete(roadShowBeans.get(position).getID(),roadShowBeans.get(position).getState());
                }else if(tag.equals("3")){
                    SurveyJumpSeclete(roadShowBeans.get(position).getID(),roadShowBeans.get(position).getState());
                }else if(tag.equals("4")){
                    Intent intent = new Intent(HomeSingleListActivity.this.getApplicationContext(), UserActivity.class);
                    intent.putExtra("userId",users.get(position).getUserId());
                    startActivity(intent);
                }else if(tag.equals("5")||tag.equals("05")){
                    EssenseJumpSelect(essencesBeans.get(position).getId());
                }else if(tag.equals("6")){
                    // Replaces the intent field filled in onCreate; getEssence, the only later
                    // reader of that field, never runs for type "6".
                    intent = new Intent(HomeSingleListActivity.this, ComHomePageActivity.class);
                    intent.putExtra("unitId",comBeans.get(position).UnitId);
                    // Request code 0; onActivityResult only passes the result to the base class.
                    startActivityForResult(intent,0);
                }
            }
        });
    }


    /**
     * Empty, though onCreate still calls it before initViews.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * 获取路演
     */
    private void getRoadShow(String Keyword,final boolean loadMore){
        // Builds an 18-row page request for the keyword and user, posts it as
        // RoadShow_GetRoadShowList and, on success, replaces or extends roadShowBeans according to
        // loadMore.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", Keyword);
        hashMap.put("PageIndex", page);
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
                        // getData() is cast to the String holding the JSON array and parsed into
                        // RoadShowBean objects.
                        List<RoadShowBean> user = gson.fromJson((String) returnObject.getData(), new TypeToken<List<RoadShowBean>>() {
                        }.getType());
                        // True comes from refresh and onRestart, so the old rows are dropped
                        // before page 1 is added; false appends the next page.
                        if(loadMore) roadShowBeans.clear();
                        roadShowBeans.addAll(user);
                        // Checks the whole list, not this page: an empty first page hides the list
                        // behind nocontent_layout, while an empty later page leaves the existing
                        // rows.
                        if(roadShowBeans.size()==0){
                            swipeRefreshListView.setVisibility(View.GONE);
                            nocontent_layout.setVisibility(View.VISIBLE);
                        }else{
                            // Restores the list after an earlier empty result, so a later
                            // non-empty load undoes the empty-state view.
                            swipeRefreshListView.setVisibility(View.VISIBLE);
                            nocontent_layout.setVisibility(View.GONE);
                            luYanAdapter.refresh(roadShowBeans);
                            // A page shorter than PageSize means there is no more data: 18 rows
                            // show the footer so pull-up can load page+1, while 7 rows hide it.
                            if (user.size() < 18) {//是否还有下一页
                                swipeRefreshListView.hideFootView();
                            } else {
                                swipeRefreshListView.showFootView();
                            }
                            swipeRefreshListView.refreshComplete();
                            swipeRefreshListView.compeleteLoading(true);
                        }



                    }

                    @Override
                    public void onError(OkResponse returnObject) {
						// Shared failure path of every loader: show the server message, pass any
						// state other than -1 to del401State, end both spinners with a failed flag
						// and step page back so the failed page is asked for again.
						showToast(returnObject.getMsg());
						if (returnObject.getState()!=-1){
                        del401State(returnObject.getState());
						}
						swipeRefreshListView.refreshComplete();
						swipeRefreshListView.compeleteLoading(false);
						// page never drops below 1; a failed refresh leaves it at 1.
						if (page > 1) {
							page--;
						}
                    }

                }, MethodName.RoadShow_GetRoadShowList);
    }

    /**
     * 获取私享会
     */
    private void getPrivateMeeting(String Keyword,final boolean loadMore){
        // Same paging rules as getRoadShow, posted as Search_SearchPrivateMeeting and drawn by
        // siXiangHuiAdapter into the shared roadShowBeans.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", Keyword);
        hashMap.put("PageIndex", page);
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
                        List<RoadShowBean> user = gson.fromJson((String) returnObject.getData(), new TypeToken<List<RoadShowBean>>() {
                        }.getType());
                        if(loadMore) roadShowBeans.clear();
                        roadShowBeans.addAll(user);
                        if(roadShowBeans.size()==0){
                            swipeRefreshListView.setVisibility(View.GONE);
                            nocontent_layout.setVisibility(View.VISIBLE);
                        }else{
                            siXiangHuiAdapter.refresh(roadShowBeans);
                            if (user.size() < 18) {//是否还有下一页
                                swipeRefreshListView.hideFootView();
                            } else {
                                swipeRefreshListView.showFootView();
                            }
                            swipeRefreshListView.refreshComplete();
                            swipeRefreshListView.compeleteLoading(true);
                        }
                    }

                    @Override
                    public void onError(OkResponse returnObject) {
						showToast(returnObject.getMsg());
						if (returnObject.getState()!=-1){
                        del401State(returnObject.getState());
						}
						swipeRefreshListView.refreshComplete();
						swipeRefreshListView.compeleteLoading(false);
						if (page > 1) {
							page--;
						}
                    }
                }, MethodName.Search_SearchPrivateMeeting);
    }



    /**
     * 获取调研
     */
    private void getSurvey(String Keyword,final boolean loadMore){
        // Same paging rules, posted as Survey_GetSurveyList; only paging and the user id are sent,
        // and the Keyword argument is not put into the request.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PageIndex", page);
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
						List<RoadShowBean> user = gson.fromJson((String) returnObject.getData(), new TypeToken<List<RoadShowBean>>() {
						}.getType());
						if(loadMore) roadShowBeans.clear();
						roadShowBeans.addAll(user);
						if(roadShowBeans.size()==0){
							swipeRefreshListView.setVisibility(View.GONE);
							nocontent_layout.setVisibility(View.VISIBLE);
						}else{
							// Drawn by diaoYanAdater from roadShowBeans, which the friend-request
							// callback and yuyueDiaoYan later index by position or id.
							diaoYanAdater.refresh(roadShowBeans);
							if (user.size() < 18) {//是否还有下一页
								swipeRefreshListView.hideFootView();
							} else {
								swipeRefreshListView.showFootView();
							}
							swipeRefreshListView.refreshComplete();
							swipeRefreshListView.compeleteLoading(true);
						}

                    }

                    @Override
                    public void onError(OkResponse returnObject) {
						showToast(returnObject.getMsg());
						if (returnObject.getState()!=-1){
						del401State(returnObject.getState());
						}
						swipeRefreshListView.refreshComplete();
						swipeRefreshListView.compeleteLoading(false);
						if (page > 1) {
							page--;
						}
                    }
                }, MethodName.Survey_GetSurveyList);
    }

    /**
     * 获取用户
     */
    private void getUser(String Keyword){
        // Posts Search_SearchUser for the keyword and current page, then redraws yongHuAdapter
        // from the accumulated users.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", Keyword);
        hashMap.put("PageIndex", page);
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
                List<User> user = gson.fromJson((String) returnObject.getData(), new TypeToken<List<User>>() {}.getType());
               // Appends every page; the empty check that follows looks at the whole accumulated
               // list.
               users.addAll(user);
                if(users.size()==0){
                    swipeRefreshListView.setVisibility(View.GONE);
                    nocontent_layout.setVisibility(View.VISIBLE);
                }else{
                    yongHuAdapter.refresh(users);
                    if (user.size() < 18) {//是否还有下一页
                        swipeRefreshListView.hideFootView();
                    } else {
                        swipeRefreshListView.showFootView();
                    }

                    swipeRefreshListView.refreshComplete();
                    swipeRefreshListView.compeleteLoading(true);
                }


            }

            @Override
            public void onError(OkResponse returnObject) {
				showToast(returnObject.getMsg());
				if (returnObject.getState()!=-1){
                del401State(returnObject.getState());
				}
				swipeRefreshListView.refreshComplete();
				swipeRefreshListView.compeleteLoading(false);
				if (page > 1) {
					page--;
				}
            }
        }, MethodName.Search_SearchUser);
    }

    /**
     * 获取研报
     */
    private void getEssence(String Keyword,final boolean loadMore){
        // methodName is chosen along with the parameters: "5" searches by keyword with PageSize 18
        // and the user id, while "05" lists essences with only a nested PageParams.PageIndex and
        // request type 0.
        String methodName = null;
        // Branches on the extra of the intent field rather than tag; both hold the same value
        // because the field is only replaced for type "6".
        if (intent.getStringExtra("type").equals("5")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Keyword", Keyword);
            hashMap.put("PageIndex", page);
            hashMap.put("PageSize", 18);
            hashMap.put("UserId", Constants.USER_ID);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(hashMap);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);
            methodName = MethodName.Search_SearchEssences;
        } else if (intent.getStringExtra("type").equals("05")) {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> PageParams = new HashMap<>();
            PageParams.put("PageIndex", page);
            map.put("PageParams", PageParams);
            requestBean.setParameters(map);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            // setType(0) is set only in this branch.
            requestBean.setType(0);
            methodName = MethodName.Essence_GetEssences;
        }

        // Both branches share one listener; the 18-row test still decides the footer for "05",
        // although that branch sends no PageSize.
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                List<EssencesBean> beans = gson.fromJson((String) returnObject.getData(), new TypeToken<List<EssencesBean>>() {}.getType());
				if(loadMore) essencesBeans.clear();
				essencesBeans.addAll(beans);
				if(essencesBeans.size()==0){
					swipeRefreshListView.setVisibility(View.GONE);
					nocontent_layout.setVisibility(View.VISIBLE);
				}else{
					essenceAdapter.refresh(essencesBeans);
					if (beans.size() < 18) {//是否还有下一页
						swipeRefreshListView.hideFootView();
					} else {
						swipeRefreshListView.showFootView();
					}

					swipeRefreshListView.refreshComplete();
					swipeRefreshListView.compeleteLoading(true);
				}

            }

            @Override
            public void onError(OkResponse returnObject) {
				showToast(returnObject.getMsg());
				if (returnObject.getState()!=-1){
                del401State(returnObject.getState());
				}
				swipeRefreshListView.refreshComplete();
				swipeRefreshListView.compeleteLoading(false);
				if (page > 1) {
					page--;
				}
            }
        }, methodName);

    }

    /**
     * 获取公司
     */
    private void getCompany(String Keyword,final boolean loadMore){
        // Posts Search_SearchUnit for the keyword and page; like getRoadShow it makes the list
        // visible again whenever rows exist.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Keyword", Keyword);
        hashMap.put("PageIndex", page);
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
                        List<newComInfo> beans = gson.fromJson((String) returnObject.getData(), new TypeToken<List<newComInfo>>() {}.getType());
                        if(loadMore) comBeans.clear();
                        comBeans.addAll(beans);
                        if(comBeans.size()==0){
                            swipeRefreshListView.setVisibility(View.GONE);
                            nocontent_layout.setVisibility(View.VISIBLE);
                        }else{
                            swipeRefreshListView.setVisibility(View.VISIBLE);
                            nocontent_layout.setVisibility(View.GONE);
                            companyAdapter.refresh(comBeans);
                            if (beans.size() < 18) {//是否还有下一页
                                swipeRefreshListView.hideFootView();
                            } else {
                                swipeRefreshListView.showFootView();
                            }
                            swipeRefreshListView.refreshComplete();
                            swipeRefreshListView.compeleteLoading(true);
                        }

                    }

                    @Override
                    public void onError(OkResponse returnObject) {
						showToast(returnObject.getMsg());
						if (returnObject.getState()!=-1){
                        del401State(returnObject.getState());
						}
						swipeRefreshListView.refreshComplete();
						swipeRefreshListView.compeleteLoading(false);
						if (page > 1) {
							page--;
						}
                    }
                }, MethodName.Search_SearchUnit);
    }

    /**
     * Marks the last clicked row as watched and redraws, for road shows ("1") or companies ("6");
     * before any click (temp -1) or for other types nothing happens. Being public, it can be
     * called from outside this activity.
     */
    public void refreshCom() {
        if (tag.equals("1")&&temp!=-1) {
            roadShowBeans.get(temp).setIsWatch(true);
            luYanAdapter.refresh(roadShowBeans);
        }
        if (tag.equals("6")&&temp!=-1) {
            comBeans.get(temp).setIsWatched(true);
            companyAdapter.refresh(comBeans);
        }
    }

    /**
     * When the activity started without a logged-in user, the first restart reloads page 1 of road
     * shows or companies, replacing the old rows, and then sets isRegister to true so later
     * restarts do not reload.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(!isRegister){
            if(tag.equals("1")){
                page = 1;
                getRoadShow(keyword,true);
            }
            if(tag.equals("6")){
                page = 1;
                getCompany(keyword,true);
            }
            // Inside this block isRegister is false, so the ternary always yields true.
            isRegister = isRegister ? false : true;
        }
    }

    /**
     * Only passes the result to the base class; nothing here reads data from ComHomePageActivity
     * or its request code 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
