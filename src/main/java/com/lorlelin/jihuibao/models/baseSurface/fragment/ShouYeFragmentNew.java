/*
 * Builds a home screen whose list header holds a slide banner and several short sections
 * (appointments, activities, phone meetings, a count badge) and whose body is a paged history
 * list. getAllData drives loading: unless a refresh is under way it first paints any unexpired
 * cached data, then sends one request per section through the shared requestBean and doPost. Each
 * callback redraws its section and saves the new result to mCachManager. Five callbacks report
 * their first completion through message 5 on mHandler, which acts only once all five have
 * reported. initView must run before getAllData because the cache and response handlers write into
 * the views it looks up.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.DiaoYanListActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.HomePageBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.activity.DiaoyanLuYanActivity;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingActivity;
import com.lorlelin.jihuibao.models.home.activity.ShiPinDiaoYanActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.adapter.ShouyeHistoryNewAdapter;
import com.lorlelin.jihuibao.models.home.bean.DiaoYanLuYanBean;
import com.lorlelin.jihuibao.models.home.bean.IndexAppointmentsBean;
import com.lorlelin.jihuibao.models.home.bean.JiGouJiaoLiuFragmentBean;
import com.lorlelin.jihuibao.models.home.bean.ShouYeHistoryNewBean;
import com.lorlelin.jihuibao.models.home.bean.ShouYePhoneMeettingBean;
import com.lorlelin.jihuibao.models.me.activity.MeYuYueActivity;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.GlideImageLoader;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyTimeClock;
import com.lorlelin.jihuibao.widget.banner.Banner;
import com.lorlelin.jihuibao.widget.banner.listener.OnBannerClickListener;
import com.lorlelin.jihuibao.widget.myRecyclerView.XRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class ShouYeFragmentNew extends BaseFragment implements View.OnClickListener {
    private List<MyTimeClock> myTimeClocks = new ArrayList<>();
    /**
     * Slides from the server or the cache. Entries with no image are left out of the banner, so a
     * banner position and a slide index can differ; getSlideIndex maps one to the other.
     */
    private List<HomePageBean> slides = new ArrayList<>();
    /**
     * True during a pull-to-refresh or an explicit refresh. getAllData then skips the cache pass,
     * and the history response clears the list before adding to it. Load-more sets it back to
     * false.
     */
    private boolean isrefreash = false;
    private XRecyclerView mRecyclerView;
    /**
     * Shared by getSlidesCache and dealwithgetSlidesResult, so whichever paints the banner first
     * sets its loader, images and start. Every later paint only calls update.
     */
    private boolean isFirstGetViewPageData = true;
    /**
     * Set by refresh() and cleared by message 4 two seconds later, so any refresh() call inside
     * that window is ignored.
     */
    private boolean isAutoRefreshing = false;
    private View headView;
    private Banner banner;
    private static final int REFRESH = 0x0001;
    /**
     * Debounce in milliseconds for message 5. Each first completion cancels the pending message
     * and posts a new one, so the handler runs 500 ms after the last of them. If slides finish at
     * 0 ms and history at 300 ms, only one message runs, at 800 ms.
     */
    private int delayTime = 500;
    /**
     * Created with no Looper argument, so it runs messages on the thread that constructs the
     * fragment. Every message here touches views, and onDestroyView drops any that are still
     * pending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reloads like a pull-to-refresh (page 1, cache pass skipped) but does not
                // re-enable load-more.
                case REFRESH:
                    isrefreash = true;
                    page = 1;
                    getAllData();
                    break;
                // Ends the two-second guard window started by refresh().
                case 4:
                    isAutoRefreshing = false;
                    break;
                case 5:
                    // Each flag is set only once, so this test can pass only after the fifth first
                    // completion, and only that one message follows it. Earlier messages that run
                    // in between do nothing.
                    if (isFirstGetIndexHistoryActivitys && isFirstGetIndexSlides && isFirstGetAppointment &&  isFirstGetIndexActivitys && isFirstGetIndexTelMeetingList ) {
                        // Sends a broadcast with the action string shown, then stops the list's
                        // refresh indicator for the first full load.
                        getActivity().sendBroadcast(new Intent("333"));
                        mRecyclerView.refreshComplete();
                    }
                    break;
            }
        }
    };
    private LinearLayout content_layout_ll;
    private LinearLayout nointernet_lyout;
    private Button reTry_btn;
    private RelativeLayout mTorenzhen;
    /**
     * Appointment items drawn by addYuYue. The field shares its name with its element type; in
     * type positions, such as the TypeToken arguments, the name still means the class.
     */
    private List<IndexAppointmentsBean> IndexAppointmentsBean = new ArrayList<IndexAppointmentsBean>();
    /**
     * Each of these five flags is set true the first time its request completes, on success or
     * error, and nothing in this class resets them. Message 5 waits for all five.
     */
    private boolean isFirstGetIndexSlides = false;
    private boolean isFirstGetAppointment = false;
    private boolean isFirstGetIndexActivitys = false;
    private boolean isFirstGetIndexTelMeetingList = false;
    private boolean isFirstGetIndexHistoryActivitys = false;
    private boolean isFirstGetAppointmentData = false;
    /**
     * Keys under which mCachManager stores each section's last result. A cache reader and its
     * matching response handler must use the same key.
     */
    private String SLIDES_CACHE_KEY = "slides_cache_key";
    private String USER_GETINDEXAPPOINTMENTS = "User_GetIndexAppointments";
    private String INDEX_GETINDEXACTIVITYS = "Index/GetIndexActivitys";
    private String INDEX_GETINDEXTELMEETINGLIST = "Index/GetIndexTelMeetingList";
    private String INDEX_GETINDEXHISTORYACTIVITYS = "index_getindexhistoryactivitys";
    /**
     * Last activities response. Its getMore total picks the count text in addDyLy.
     */
    private DiaoYanLuYanBean.DataEntity diaoYanLuYanBean;
    private List<DiaoYanLuYanBean.DataEntity.ListEntity> investigates = new ArrayList<>();
    /**
     * Last phone-meeting response. Its getMore total decides whether the watch-all row shows.
     */
    private ShouYePhoneMeettingBean mShouYePhoneMeettingBean;
    private List<ShouYePhoneMeettingBean.ListEntity> mPhoneMeettingList = new ArrayList<>();

    //历史列表
    protected ShouyeHistoryNewAdapter mShouyeHistoryAdapter;
    /**
     * 1-based page index for the history list, sent as PageIndex. It is reset to 1 on refresh and
     * incremented on load-more.
     */
    private int page = 1;
    List<ShouYeHistoryNewBean.DataEntity> mShouYeHistoryList = new ArrayList<>();
    protected TextView mTv_spdy_counts;
    /**
     * Set by the appointment section's close button. Nothing in this class sets it back to false,
     * so later loads skip the appointment request for the life of this fragment instance.
     */
    private boolean isCloseYuYue = false;
    protected TextView mTv_dyly_counts;
    protected TextView mTv_phone_counts;

    protected LinearLayout mLl_add_phone_meetting;
    protected LinearLayout mLl_add_yuyue;
    protected LinearLayout mLl_watch_all_yuyue;
    protected LinearLayout mLl_watch_all_phone_meetting;
    protected LinearLayout mLl_add_dyly;
    protected LinearLayout mLl_dyly;
    protected TextView mTv_yuyue_counts;
    protected LinearLayout mLl_yuyue;
    protected LinearLayout mLl_watch_all_dyly;
    protected LinearLayout mLl_phone_meetting;
    protected LinearLayout mLl_history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept when the view is recreated, so it is inflated only once.
        // initView and initData still run on every call, to find the views again and reload the
        // data.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_current, null);
        }
        // initView must come before initData: the cache pass writes straight into the banner and
        // section views that initView looks up.
        initView();
        initData();
        return contentView;
    }

    private void initData() {
        getAllData();
    }

    private void getAllData() {
        // Cached content is painted only on a normal load. During a refresh the screen already
        // shows data, so only the requests below run.
        if (!isrefreash) {
            getSlidesCache();
            getAppointMentCache();
            getInvestigateConveveCache();
            getTelMeetingCache();
            GetIndexHistoryActivitysCache();
        }
        // All requests are sent whether or not the cache pass drew anything; each callback
        // overwrites what the cache pass showed.
        getIndexSlides();
        // After the close button is used, the appointment request is no longer sent, so its
        // section stays hidden.
        if (!isCloseYuYue) {
            GetIndexAppointments();
        }
        getSpdy();
        getDiaoYanLuYanDates();
        getIndexTelMeetingList();
        GetIndexHistoryActivitys();
    }

    /**
     * Asks the server for a count that only shows or hides the badge on the video entry. The
     * parameter is the ID of the first entry cached under ShiPinDiaoYanActivity when that cache
     * has entries and is not due; otherwise it is 0.
     */
    private void getSpdy() {
        List<JiGouJiaoLiuFragmentBean.DataAdInfo> list = new ArrayList<>();
        list = mCachManager.getCache("ShiPinDiaoYanActivity", list, new TypeToken<List<JiGouJiaoLiuFragmentBean.DataAdInfo>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue("ShiPinDiaoYanActivity");
        int parameters = 0;
        if (list != null && list.size() > 0 && !isDue) {
           parameters = list.get(0).getID();
        }

        // requestBean is one object shared by every request in this class. Each method sets its
        // fields just before its own doPost.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(parameters);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                String date = (String) returnObject.getData();
                // The reply data must be an integer string. Whitespace is trimmed first; a
                // non-numeric reply makes Integer.valueOf throw.
                int counts = Integer.valueOf(date.trim());
                if (counts > 0) {
                    mTv_spdy_counts.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the row does not
                    // shift when the count drops to zero.
                    mTv_spdy_counts.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // State -1 shows the server message as a toast; any other state is passed to
                // del401State. The other requests route their errors the same way.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetIndexNewVedioSurveyCount);
    }

    /**
     * Loads the first five phone meetings (PageIndex 1, PageSize 5) for the header section.
     */
    private void getIndexTelMeetingList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PageIndex", 1);
        hashMap.put("PageSize", 5);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(hashMap);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                mShouYePhoneMeettingBean = gson.fromJson(((String) returnObject.getData()), new TypeToken<ShouYePhoneMeettingBean>() {
                }.getType());
                List<ShouYePhoneMeettingBean.ListEntity> dates = mShouYePhoneMeettingBean.getList();
                // Saved as a one-element list because getTelMeetingCache reads a List type and
                // takes element 0 as the whole response.
                List<ShouYePhoneMeettingBean> phonemeettingCachBean = new ArrayList<>();
                if (dates.size() > 0) {
                    mPhoneMeettingList.clear();
                    mPhoneMeettingList.addAll(dates);
                    mLl_phone_meetting.setVisibility(View.VISIBLE);
                    addPhoneMeetting();
                    phonemeettingCachBean.add(mShouYePhoneMeettingBean);
                    mCachManager.save(INDEX_GETINDEXTELMEETINGLIST, phonemeettingCachBean);
                } else {
                    // An empty result still overwrites the cache with an empty list. The next
                    // cache pass then finds nothing and does not repaint old meetings.
                    mCachManager.save(INDEX_GETINDEXTELMEETINGLIST, phonemeettingCachBean);
                    mLl_phone_meetting.setVisibility(View.GONE);
                }

                // Only the first completion of this request reports to message 5; later refreshes
                // skip this block.
                if (!isFirstGetIndexTelMeetingList) {
                    isFirstGetIndexTelMeetingList = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // On error the section falls back to the list already held, which may have come
                // from the cache pass.
                if (mPhoneMeettingList.size() > 0) {
                    mLl_phone_meetting.setVisibility(View.VISIBLE);
                    addPhoneMeetting();
                } else {
                    mLl_phone_meetting.setVisibility(View.GONE);
                }
                if (!isFirstGetIndexTelMeetingList) {
                    isFirstGetIndexTelMeetingList = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Index_GetIndexTelMeetingList);
    }

    /**
     * Restores the activities section from the cache. Element 0 of the cached list is the whole
     * last response; its inner list replaces the investigates reference, so later clear and addAll
     * calls act on that object.
     */
    private void getInvestigateConveveCache() {
        List<DiaoYanLuYanBean.DataEntity> diaoYanLuYanCachBean = new ArrayList<>();
        diaoYanLuYanCachBean = mCachManager.getCache(INDEX_GETINDEXACTIVITYS, diaoYanLuYanCachBean, new TypeToken<List<DiaoYanLuYanBean.DataEntity>>() {
        }.getType());
        if (diaoYanLuYanCachBean.size() > 0) {
            diaoYanLuYanBean = diaoYanLuYanCachBean.get(0);
            investigates = diaoYanLuYanCachBean.get(0).getList();
        }
        // The section is drawn only when the cache is not due. Even when it is due, the restored
        // items stay in investigates, where the error path of getDiaoYanLuYanDates can still show
        // them.
        boolean isDue = mCachManager.getIsDue(INDEX_GETINDEXACTIVITYS);

        if (investigates != null && investigates.size() > 0 && !isDue) {
            mLl_dyly.setVisibility(View.VISIBLE);
            addDyLy();
            nointernet_lyout.setVisibility(View.GONE);
            content_layout_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the phone-meeting section from the cache, using the same one-element-list layout
     * that getIndexTelMeetingList saves.
     */
    private void getTelMeetingCache() {
        List<ShouYePhoneMeettingBean> phonemeettingCachBean = new ArrayList<>();
        phonemeettingCachBean = mCachManager.getCache(INDEX_GETINDEXTELMEETINGLIST, phonemeettingCachBean, new TypeToken<List<ShouYePhoneMeettingBean>>() {
        }.getType());
        if (phonemeettingCachBean.size() > 0) {
            mShouYePhoneMeettingBean = phonemeettingCachBean.get(0);
            mPhoneMeettingList = phonemeettingCachBean.get(0).getList();
        }
        boolean isDue = mCachManager.getIsDue(INDEX_GETINDEXTELMEETINGLIST);

        if (investigates != null && mPhoneMeettingList.size() > 0 && !isDue) {
            mLl_phone_meetting.setVisibility(View.VISIBLE);
            addPhoneMeetting();
            nointernet_lyout.setVisibility(View.GONE);
            content_layout_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the history list from the cache. When the data is not due and not empty, it shows
     * the history header, makes the list visible and refreshes the adapter.
     */
    private void GetIndexHistoryActivitysCache() {
        mShouYeHistoryList = mCachManager.getCache(INDEX_GETINDEXHISTORYACTIVITYS, mShouYeHistoryList, new TypeToken<List<ShouYeHistoryNewBean.DataEntity>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue(INDEX_GETINDEXHISTORYACTIVITYS);
        if (mShouYeHistoryList != null && mShouYeHistoryList.size() > 0 && !isDue) {
            if (mShouYeHistoryList.size() <= 0) {
                mLl_history.setVisibility(View.GONE);
            } else {
                mLl_history.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mShouyeHistoryAdapter.notifyDataSetChanged();
            }
            nointernet_lyout.setVisibility(View.GONE);
            content_layout_ll.setVisibility(View.VISIBLE);
        }
    }

    private void getAppointMentCache() {
        // Appointments are read from the cache only when USER_ID is non-zero.
        if (Constants.USER_ID != 0) {
            IndexAppointmentsBean = mCachManager.getCache(USER_GETINDEXAPPOINTMENTS, IndexAppointmentsBean, new TypeToken<List<IndexAppointmentsBean>>() {
            }.getType());
            boolean isDue = mCachManager.getIsDue(USER_GETINDEXAPPOINTMENTS);
            if (IndexAppointmentsBean != null && IndexAppointmentsBean.size() > 0 && !isDue) {
                mLl_yuyue.setVisibility(View.VISIBLE);
                if (isFirstGetAppointmentData) {
                    isFirstGetAppointmentData = false;
                }
                addYuYue();
                nointernet_lyout.setVisibility(View.GONE);
                content_layout_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Paints the banner from cached slides. Only slides with a non-empty image URL become banner
     * images, the same filter used by dealwithgetSlidesResult and getSlideIndex.
     */
    private void getSlidesCache() {
        slides = mCachManager.getCache(SLIDES_CACHE_KEY, slides, new TypeToken<List<HomePageBean>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue(SLIDES_CACHE_KEY);
        if (slides != null && slides.size() > 0 && !isDue) {
            ArrayList<String> bannerImages = new ArrayList<>();
            for (int i = 0; i < slides.size(); i++) {
                String mobileShowImage = slides.get(i).getMobileShowImage();
                if (mobileShowImage != null && !"".equals(mobileShowImage)) {
                    bannerImages.add(mobileShowImage);
                }
            }
            // A cached paint can be the banner's first paint, so it takes the same start-or-update
            // branch as the network path.
            if (isFirstGetViewPageData) {
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(bannerImages);
                banner.start();
                isFirstGetViewPageData = false;
            } else {
                banner.update(bannerImages);
            }
            nointernet_lyout.setVisibility(View.GONE);
            content_layout_ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the activities section with no parameters. Success replaces investigates and caches
     * the response as a one-element list; an empty list hides the section and caches an empty
     * list.
     */
    private void getDiaoYanLuYanDates() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                diaoYanLuYanBean = gson.fromJson((String) returnObject.getData(), new TypeToken<DiaoYanLuYanBean.DataEntity>() {
                }.getType());
                List<DiaoYanLuYanBean.DataEntity.ListEntity> dates = diaoYanLuYanBean.getList();
                List<DiaoYanLuYanBean.DataEntity> diaoYanLuYanCachBean = new ArrayList<>();
                if (dates.size() > 0) {
                    investigates.clear();
                    investigates.addAll(dates);
                    mLl_dyly.setVisibility(View.VISIBLE);
                    addDyLy();
                    diaoYanLuYanCachBean.add(diaoYanLuYanBean);
                    mCachManager.save(INDEX_GETINDEXACTIVITYS, diaoYanLuYanCachBean);
                } else {
                    mLl_dyly.setVisibility(View.GONE);
                    mCachManager.save(INDEX_GETINDEXACTIVITYS, diaoYanLuYanCachBean);
                }
                if (!isFirstGetIndexActivitys) {
                    isFirstGetIndexActivitys = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (investigates.size() > 0) {
                    mLl_dyly.setVisibility(View.VISIBLE);
                    addDyLy();
                } else {
                    mLl_dyly.setVisibility(View.GONE);
                }
                if (!isFirstGetIndexActivitys) {
                    isFirstGetIndexActivitys = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Index_GetIndexActivitys);
    }

    /**
     * Loads the user's upcoming appointments. A non-empty result replaces IndexAppointmentsBean in
     * place and is cached as is; an empty result hides the section and saves the empty list.
     */
    private void GetIndexAppointments() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                List<IndexAppointmentsBean> data = gson.fromJson((String) returnObject.getData(), new TypeToken<List<IndexAppointmentsBean>>() {
                }.getType());
                if (data.size() > 0) {
                    mLl_yuyue.setVisibility(View.VISIBLE);
                    if (isFirstGetAppointmentData) {
                        IndexAppointmentsBean.clear();
                        IndexAppointmentsBean.addAll(data);
                        isFirstGetAppointmentData = false;
                    } else {
                        IndexAppointmentsBean.clear();
                        IndexAppointmentsBean.addAll(data);
                    }
                    addYuYue();
                    mCachManager.save(USER_GETINDEXAPPOINTMENTS, data);
                } else {
                    mLl_yuyue.setVisibility(View.GONE);
                    mCachManager.save(USER_GETINDEXAPPOINTMENTS, data);
                }

                if (!isFirstGetAppointment) {
                    isFirstGetAppointment = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (IndexAppointmentsBean.size() > 0) {
                    mLl_yuyue.setVisibility(View.VISIBLE);
                    if (isFirstGetAppointmentData) {
                        addYuYue();
                        isFirstGetAppointmentData = false;
                    } else {
                        addYuYue();
                    }
                } else {
                    mLl_yuyue.setVisibility(View.GONE);
                }

                if (!isFirstGetAppointment) {
                    isFirstGetAppointment = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.User_GetIndexAppointments);
    }

    /**
     * Sends the user id both in the parameter map and on the bean. An empty success keeps the
     * slides already held, so the banner is not emptied.
     */
    private void getIndexSlides() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                List<HomePageBean> datas = gson.fromJson((String) returnObject.getData(), new TypeToken<List<HomePageBean>>() {
                }.getType());
                if (datas.size() > 0) {
                    slides.clear();
                    slides.addAll(datas);
                }
                // Success and error both finish here. On error the slides already held are painted
                // again, and message 5 is still reported.
                dealwithgetSlidesResult();
            }

            @Override
            public void onError(OkResponse returnObject) {
                dealwithgetSlidesResult();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }

            }
        }, MethodName.Index_GetSlides);

    }

    /**
     * Builds the image list, starts or updates the banner, and saves slides only when at least one
     * image exists. For three slides where one has an empty image, the banner gets two images and
     * all three slides are saved.
     */
    private void dealwithgetSlidesResult() {
        if (slides.size() > 0) {
            ArrayList<String> bannerImages = new ArrayList<>();
            for (int i = 0; i < slides.size(); i++) {
                String mobileShowImage = slides.get(i).getMobileShowImage();
                if (mobileShowImage != null && !"".equals(mobileShowImage)) {
                    bannerImages.add(mobileShowImage);
                }
            }
            if (bannerImages.size() > 0) {
                if (isFirstGetViewPageData) {
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(bannerImages);
                    banner.start();
                    isFirstGetViewPageData = false;
                } else {
                    banner.update(bannerImages);
                }
                mCachManager.save(SLIDES_CACHE_KEY, slides);
            }
        }
        if (!isFirstGetIndexSlides) {
            isFirstGetIndexSlides = true;
            mHandler.removeMessages(5);
            Message msg = Message.obtain();
            msg.what = 5;
            mHandler.sendMessageDelayed(msg, delayTime);
        }
    }

    /**
     * Requests one page of 20 history items for the current page value.
     */
    private void GetIndexHistoryActivitys() {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Every reply stops the refresh indicator, not just the first. After the first
                // load message 5 is no longer posted, so this is what ends later
                // pull-to-refreshes.
                mRecyclerView.refreshComplete();
                List<ShouYeHistoryNewBean.DataEntity> mDatas = gson.fromJson((String) returnObject.getData(), new TypeToken<List<ShouYeHistoryNewBean.DataEntity>>() {
                }.getType());
                // A refresh or page 1 starts the list over; a load-more page appends. Page 2 with
                // 20 items on top of the 20 from page 1 gives 40.
                if (isrefreash || page == 1) {
                    mShouYeHistoryList.clear();
                }
                mShouYeHistoryList.addAll(mDatas);

                if (mShouYeHistoryList.size() <= 0) {
                    mLl_history.setVisibility(View.GONE);
                } else {
                    mLl_history.setVisibility(View.VISIBLE);
                }

                mRecyclerView.setVisibility(View.VISIBLE);
                mShouyeHistoryAdapter.notifyDataSetChanged();
                // The whole accumulated list is cached, so a later cache pass restores every page
                // loaded so far.
                mCachManager.save(INDEX_GETINDEXHISTORYACTIVITYS, mShouYeHistoryList);

                // Paging stops once a page brings fewer than 20 items. A reply of 12 ends it; a
                // full page of 20 keeps it going.
                if (mDatas.size() < 20) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                if (!isFirstGetIndexHistoryActivitys) {
                    isFirstGetIndexHistoryActivitys = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // On error the list keeps what it had, and the history header shows only if that
                // is non-empty.
                mRecyclerView.refreshComplete();
                if ( mShouYeHistoryList.size() > 0) {
                    mLl_history.setVisibility(View.VISIBLE);
                } else {
                    mLl_history.setVisibility(View.GONE);
                }

                if (!isFirstGetIndexHistoryActivitys) {
                    isFirstGetIndexHistoryActivitys = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Index_GetIndexHistoryActivitys);
    }

    /**
     * Looks up the header and list views, wires the click listeners and sizes the banner. It runs
     * on every onCreateView, and the adapter is rebuilt each time over mShouYeHistoryList.
     */
    private void initView() {
        mShouyeHistoryAdapter = new ShouyeHistoryNewAdapter(getContext(), mShouYeHistoryList);
        mShouyeHistoryAdapter.setShouyeHistoryItemClickListener(new ShouyeHistoryNewAdapter.ShouyeHistoryItemClickListener() {
            @Override
            public void onShouyeHistoryItemClick(View v, int i) {
                // ActivityType 1 and 2 choose between the two detail jumps; any other type does
                // nothing.
                if (mShouYeHistoryList.get(i).getActivityType() == 1){
                    RoadShowJumpSeclete(mShouYeHistoryList.get(i).getActivityId());
                }else if (mShouYeHistoryList.get(i).getActivityType() == 2){
                    SurveyJumpSeclete(mShouYeHistoryList.get(i).getActivityId());
                }
            }
        });

        // Whether headView was just inflated must be recorded before the null check below assigns
        // it.
        boolean isNewHeadView = headView == null;
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.current_fragment_headview_new, null);
        }

        mRecyclerView = (XRecyclerView) contentView.findViewById(R.id.lvpt);
        mRecyclerView.refreshComplete();
        // The header is added only when headView has just been inflated.
        if (isNewHeadView) {
            mRecyclerView.addHeaderView(headView);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mShouyeHistoryAdapter);
        nointernet_lyout = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        reTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
        reTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads only when a network is connected; otherwise it just
                // shows a toast.
                if (isNetworkConnected()) {
                    refreshHome();
                } else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }

            }
        });
        mTorenzhen = (RelativeLayout) contentView.findViewById(R.id.torenzhen);
        isShow();
        FrameLayout flclose = (FrameLayout) contentView.findViewById(R.id.renzhenclose);
        ImageView ivrenzhen = (ImageView) contentView.findViewById(R.id.renzhen);
        flclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTorenzhen.setVisibility(View.GONE);
                // Stores the dismissal time under the user id as the key. isShow then keeps the
                // prompt hidden for 30 days after this time.
                long currentTime = System.currentTimeMillis();
                SharedPreferenceUtils.putlong(getContext(), "" + ShareprefessUtill.getUserInfo(getContext()).getUserId(), currentTime);  // 不用告警

            }
        });
        ivrenzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Writes false to the ischecked preference and records the same dismissal time as
                // the close button before opening the upload screen.
                SharedPreferenceUtils.putBoolean(getContext(), "ischecked", false);
                SharedPreferenceUtils.putlong(getContext(), "" + ShareprefessUtill.getUserInfo(getContext()).getUserId(), currentTime);  // 不用告警
                startActivity(UpLoadCardActivity.class);
                mTorenzhen.setVisibility(View.GONE);
            }
        });
        banner = (Banner) headView.findViewById(R.id.banner);
        banner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.newcolor));
        banner.setIndicatorGravity(6);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position from the banner is reduced by one to give an index into the shown
                // images, then mapped back to an index into slides.
                setOnClickListener(getSlideIndex(position - 1));
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The banner height keeps a 370:750 ratio to the screen width, using integer division. On
        // a display 1080 px wide the height is 1080 * 370 / 750 = 532 px.
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.width = w;
        params.height = w * 370 / 750;
        banner.setLayoutParams(params);

        content_layout_ll = (LinearLayout) contentView.findViewById(R.id.content_layout_ll);
        // With no network at build time, the content is hidden and the retry layout shown. Any
        // cache pass that finds data switches them back.
        if (!isNetworkConnected()) {
            content_layout_ll.setVisibility(View.GONE);
            nointernet_lyout.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh starts paging over at page 1 and reloads every section without
                // the cache pass.
                isrefreash = true;
                page = 1;
                // Re-enables load-more, which the history handler turns off after a short page.
                mRecyclerView.setLoadingMoreEnabled(true);
                getAllData();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches only the next history page; the header sections are not
                // reloaded.
                page++;
                isrefreash = false;
                GetIndexHistoryActivitys();
            }
        });
        // When the cache under ShiPinDiaoYanActivity has entries, the badge starts INVISIBLE until
        // getSpdy reports a positive count.
        List<JiGouJiaoLiuFragmentBean.DataAdInfo> list = new ArrayList<>();
        list = mCachManager.getCache("ShiPinDiaoYanActivity", list, new TypeToken<List<JiGouJiaoLiuFragmentBean.DataAdInfo>>() {
        }.getType());
        mCachManager.getIsDue("ShiPinDiaoYanActivity");
        LinearLayout ll_lydy = (LinearLayout) headView.findViewById(R.id.ll_lydy);
        ll_lydy.setOnClickListener(this);
        LinearLayout ll_phone_mt = (LinearLayout) headView.findViewById(R.id.ll_phone_mt);
        ll_phone_mt.setOnClickListener(this);
        RelativeLayout rl_spdy = (RelativeLayout) headView.findViewById(R.id.rl_spdy);
        rl_spdy.setOnClickListener(this);
        mTv_spdy_counts = (TextView) headView.findViewById(R.id.tv_spdy_counts);
        if (list != null && list.size() > 0) {
                   mTv_spdy_counts.setVisibility(View.INVISIBLE);
        }
        LinearLayout ll_dy_com = (LinearLayout) headView.findViewById(R.id.ll_dy_com);
        ll_dy_com.setOnClickListener(this);
        mLl_yuyue = (LinearLayout) headView.findViewById(R.id.ll_yuyue);
        RelativeLayout rl_close = (RelativeLayout) headView.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        mTv_yuyue_counts = (TextView) headView.findViewById(R.id.tv_yuyue_counts);
        mLl_add_yuyue = (LinearLayout) headView.findViewById(R.id.ll_add_yuyue);
        mLl_watch_all_yuyue = (LinearLayout) headView.findViewById(R.id.ll_watch_all_yuyue);
        mLl_watch_all_yuyue.setOnClickListener(this);
        mLl_dyly = (LinearLayout) headView.findViewById(R.id.ll_dyly);
        mLl_add_dyly = (LinearLayout) headView.findViewById(R.id.ll_add_dyly);
        mLl_watch_all_dyly = (LinearLayout) headView.findViewById(R.id.ll_watch_all_dyly);
        mLl_watch_all_dyly.setOnClickListener(this);
        mTv_dyly_counts = (TextView) headView.findViewById(R.id.tv_dyly_counts);
        mLl_phone_meetting = (LinearLayout) headView.findViewById(R.id.ll_phone_meetting);
        mLl_add_phone_meetting = (LinearLayout) headView.findViewById(R.id.ll_add_phone_meetting);
        mLl_watch_all_phone_meetting = (LinearLayout) headView.findViewById(R.id.ll_watch_all_phone_meetting);
        mLl_watch_all_phone_meetting.setOnClickListener(this);
        mTv_phone_counts = (TextView) headView.findViewById(R.id.tv_phone_counts);
        mLl_history = (LinearLayout) headView.findViewById(R.id.ll_history);
    }

    private void clearYuyue() {
        isCloseYuYue = true;
        mLl_add_yuyue.removeAllViews();
        mLl_yuyue.setVisibility(View.GONE);
    }

    /**
     * 咨询栏目添加预约
     */
    private void addYuYue() {
        // Rebuilds the rows from scratch. At most three rows are drawn, but the count text uses
        // the full list size.
        mLl_add_yuyue.removeAllViews();
        int length = IndexAppointmentsBean.size() < 3 ? IndexAppointmentsBean.size() : 3;
        mTv_yuyue_counts.setText(getString(R.string.youhave) + IndexAppointmentsBean.size() + getString(R.string.activity_start_counts));
        for (int i = 0; i < length; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_add_yuyue, null, false);
            TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
            TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
            tv_title.setText(IndexAppointmentsBean.get(i).getTitle());
            // StartTimeStr is fitted to the pattern by turning the space into T, trimming, and
            // keeping the first 19 characters. The string must have at least 19 characters or
            // substring throws.
            Date date = DateUtil.convert(IndexAppointmentsBean.get(i).getStartTimeStr().replace(" ", "T").trim().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss");
            // The result is split as minutes into hours and minutes. 135 gives 2 hours 15 minutes,
            // 120 gives hours only, and 45 gives minutes only; 0 or less leaves the time text
            // empty.
            int time = DateUtil.getTimeFromInsertToNowAndreturnMin(date);
            String s = "";
            if (time > 0) {
                int hour = time / 60;
                int min = time - hour * 60;
                if (hour > 0 && min > 0) {
                    s = hour + getString(R.string.hour) + min + getString(R.string.min_later);
                }
                if (hour > 0 && min <= 0) {
                    s = hour + getString(R.string.hour_later);
                }
                if (hour <= 0 && min > 0) {
                    s = min + getString(R.string.min_later);
                }
            }
            tv_time.setText(s);
            // The index is copied to an effectively final local so the click listener can capture
            // it.
            int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 2 use the same jumps as the history list, and type 4 opens the
                    // phone-meeting detail. Any other type does nothing.
                    if (IndexAppointmentsBean.get(finalI).getType() == 1) {//调研路演 跳转
                        RoadShowJumpSeclete(IndexAppointmentsBean.get(finalI).getId());
                    } else if (IndexAppointmentsBean.get(finalI).getType() == 2) {
                        SurveyJumpSeclete(IndexAppointmentsBean.get(finalI).getId());
                    } else if (IndexAppointmentsBean.get(finalI).getType() == 4) {
                        JumpToPhonemeettingDtail(IndexAppointmentsBean.get(finalI).getId());
                    }

                }
            });
            mLl_add_yuyue.addView(item);
        }
        // Watch-all appears only when some appointments were left out, that is with more than
        // three.
        if (IndexAppointmentsBean.size() > 3) {
            mLl_watch_all_yuyue.setVisibility(View.VISIBLE);
        } else {
            mLl_watch_all_yuyue.setVisibility(View.GONE);
        }
    }

    /**
     * 调研路演栏目添加
     */
    private void addDyLy() {
        mLl_add_dyly.removeAllViews();
        // Up to five rows. The count text includes the server total only for exactly five items
        // and a getMore above five: five items with getMore 12 shows the total 12. Any other case
        // shows the generic text.
        int length = investigates.size() < 5 ? investigates.size() : 5;
        if (investigates.size() < 5) {
            mTv_dyly_counts.setText(getString(R.string.look_all_activity));
        } else if (investigates.size() == 5 && diaoYanLuYanBean.getMore() > 5) {
            mTv_dyly_counts.setText(getString(R.string.look_all)+diaoYanLuYanBean.getMore()+getString(R.string.activity_yuyue_counts));
        } else {
            mTv_dyly_counts.setText(getString(R.string.look_all_activity));
        }
        for (int i = 0; i < length; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_add_dyly, null, false);
            TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
            TextView tv_state = (TextView) item.findViewById(R.id.tv_state);
            TextView tv_content = (TextView) item.findViewById(R.id.tv_content);
            TextView tv_spaaker = (TextView) item.findViewById(R.id.tv_spaaker);
            setDYLYTextAndColor(tv_state, investigates.get(i).getState());
            TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
            tv_title.setText(investigates.get(i).getUnitName() + " " + "•" + " " + investigates.get(i).getClassify());
            tv_content.setText(investigates.get(i).getTitle());
            // An empty speaker string shows the undetermined label after the speaker prefix.
            if (investigates.get(i).getSpeaker().equals("")) {
                tv_spaaker.setText(getString(R.string.main_speaker) + getString(R.string.undetermined));
            } else {
                tv_spaaker.setText(getString(R.string.main_speaker) + investigates.get(i).getSpeaker());
            }
            tv_time.setText(investigates.get(i).getTimeOrAddress());
            int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (investigates.get(finalI).getActivityType() == 1) {//调研路演 跳转
                        RoadShowJumpSeclete(investigates.get(finalI).getActivityId());
                    } else if (investigates.get(finalI).getActivityType() == 2) {
                        SurveyJumpSeclete(investigates.get(finalI).getActivityId());
                    }

                }
            });
            mLl_add_dyly.addView(item);
        }
    }

    private void addPhoneMeetting() {
        mLl_add_phone_meetting.removeAllViews();
        // Up to five rows. Watch-all shows only for exactly five items with getMore above five:
        // five items with getMore 8 shows it, four items hide it.
        int length = mPhoneMeettingList.size() < 5 ? mPhoneMeettingList.size() : 5;
        if (mPhoneMeettingList.size() < 5) {
            mLl_watch_all_phone_meetting.setVisibility(View.GONE);
        } else if (mPhoneMeettingList.size() == 5 && mShouYePhoneMeettingBean.getMore() > 5) {
            mLl_watch_all_phone_meetting.setVisibility(View.VISIBLE);;
            mTv_phone_counts.setText(getString(R.string.look_all_activity));
        } else {
            mLl_watch_all_phone_meetting.setVisibility(View.GONE);
        }
        for (int i = 0; i < length; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_add_phonemeetting, null, false);
            TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
            tv_title.setText(mPhoneMeettingList.get(i).getTitle());
            tv_time.setText(getString(R.string.meeting_time)+mPhoneMeettingList.get(i).getActivityTime());
            int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            JumpToPhonemeettingDtail(mPhoneMeettingList.get(finalI).getID());
                }
            });
            mLl_add_phone_meetting.addView(item);
        }
    }

    /**
     * 是否显示认证view
     */
    public void isShow() {
        // Shows the certification prompt only when stored user info has a non-zero user id, is not
        // qualified, and has UserShowQualifyState equal to 0, and then only when no dismissal time
        // is stored or more than 30 days have passed since it.
        long time = 0;
        if (getContext() != null) {
            if (ShareprefessUtill.getUserInfo(getContext()) != null) {
                if (ShareprefessUtill.getUserInfo(getContext()).getUserId() != 0) {
                    time = SharedPreferenceUtils.getlong(getContext(), "" + ShareprefessUtill.getUserInfo(getContext()).getUserId());
                }
            } else {
                time = 0;
            }

            long corrent = System.currentTimeMillis();
            // 2592000 seconds times 1000 is 2,592,000,000 milliseconds, which is 30 days.
            long mils = 2592000L * 1000L;
            // If none of these branches matches, for example a user id of 0, the prompt keeps its
            // current visibility.
            if (ShareprefessUtill.getUserInfo(getContext()) != null && ShareprefessUtill.getUserInfo(getContext()).getUserId() != 0 && !ShareprefessUtill.getUserInfo(getContext()).isHasQualified() && ShareprefessUtill.getUserInfo(getContext()).getUserShowQualifyState() != null && ShareprefessUtill.getUserInfo(getContext()).getUserShowQualifyState() == 0) {
                if (time == 0) {
                    mTorenzhen.setVisibility(View.VISIBLE);
                } else {
                    if (corrent - time > mils) {
                        mTorenzhen.setVisibility(View.VISIBLE);
                    } else {
                        mTorenzhen.setVisibility(View.GONE);
                    }
                }
            } else if (ShareprefessUtill.getUserInfo(getContext()) != null && ShareprefessUtill.getUserInfo(getContext()).getUserId() != 0 && ShareprefessUtill.getUserInfo(getContext()).isHasQualified()) {
                mTorenzhen.setVisibility(View.GONE);
            } else if (ShareprefessUtill.getUserInfo(getContext()) == null) {
                mTorenzhen.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks slides counting only those with an image until the count equals bannerIndex. With
     * slides [image, no image, image], bannerIndex 1 skips the middle one and returns 2.
     */
    private int getSlideIndex(int bannerIndex) {
        int count = 0;
        for (int i = 0; i < slides.size(); i++) {
            String mobileShowImage = slides.get(i).getMobileShowImage();
            if (mobileShowImage != null && !"".equals(mobileShowImage)) {
                if (count == bannerIndex) {
                    return i;
                }
                count++;
            }
        }
        // If bannerIndex is beyond the slides with images, it is returned unchanged.
        return bannerIndex;
    }
    /**
     * Opens the target for the slide at position in slides. Nothing happens unless FunctionType
     * and a non-empty FunctionValue are both present, and types outside 1 to 4 do nothing.
     */
    public void setOnClickListener(int position) {
        MobclickAgent.onEvent(getActivity(), "click_banner");
        HomePageBean homePageBean = slides.get(position);
        String functionValue = homePageBean.getFunctionValue();
        Integer functionType = homePageBean.getFunctionType();
        if (functionType != null && functionValue != null && !"".equals(functionValue)) {

            if (functionType == 1) {
                Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
                // For types 1 to 3 FunctionValue must be a decimal integer, or Integer.parseInt
                // throws.
                intent.putExtra("unitId", Integer.parseInt(functionValue));
                startActivity(intent);
            } else if (functionType == 2) {
                RoadShowJumpSeclete(Integer.parseInt(functionValue));
            } else if (functionType == 3) {
                SurveyJumpSeclete(Integer.parseInt(functionValue));
            } else if (functionType == 4) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", homePageBean.getShowName());
                intent.putExtra("url", functionValue);
                startActivity(intent);
            }
        }
    }

    /**
     * Scrolls to the top, re-checks the certification prompt and reloads every section without the
     * cache pass. Unlike a pull-to-refresh, load-more is not re-enabled here.
     */
    public void refreshCom() {
        isrefreash = true;
        page = 1;
        mRecyclerView.scrollToPosition(0);
        isShow();
        getAllData();
    }

    /**
     * Used by the retry button: it switches back to the content layout and reloads through
     * initData with the cache pass skipped.
     */
    public void refreshHome() {
        isrefreash = true;
        content_layout_ll.setVisibility(View.VISIBLE);
        nointernet_lyout.setVisibility(View.GONE);
        mRecyclerView.scrollToPosition(0);
        initData();
    }

    /**
     * Returns early with no context. Otherwise it starts a two-second guard, scrolls to the top
     * and asks the list to run its own refresh.
     */
    public void refresh() {
        if (!isAutoRefreshing) {
            if (getContext() == null) {
                return;
        }
            isrefreash = true;
            isAutoRefreshing = true;
            // Message 4 clears isAutoRefreshing after two seconds; until then further calls do
            // nothing.
            mHandler.sendEmptyMessageDelayed(4, 2000);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.autoRefresh();
        }
    }

    public void deletrenzheng() {
        if (mTorenzhen != null) {
            mTorenzhen.setVisibility(View.GONE);
        }

    }

    public void showrenzheng() {
        mTorenzhen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lydy://路演调研
                startActivity(DiaoyanLuYanActivity.class);
                break;
            case R.id.ll_phone_mt://会议直播
                startActivity(PhoneMeettingActivity.class);
                break;
            case R.id.rl_spdy://视频调研
                startActivity(ShiPinDiaoYanActivity.class);
                // The badge is hidden as soon as the video screen opens and stays hidden until the
                // next getSpdy reply says otherwise.
                mTv_spdy_counts.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_dy_com://调研企业
                startActivity(DiaoYanListActivity.class);
                break;
            case R.id.rl_close://关闭预约栏目
                // Hides the appointment section and stops further appointment requests from this
                // instance.
                clearYuyue();
                break;
            case R.id.ll_watch_all_yuyue://查看所有预约
                startActivity(MeYuYueActivity.class);
                break;
            case R.id.ll_watch_all_dyly://查看更多调研路演
                startActivity(DiaoyanLuYanActivity.class);
                break;
            case R.id.ll_watch_all_phone_meetting:
                startActivity(PhoneMeettingActivity.class);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending message, including delayed 4 and 5, so none runs against views
        // after they are gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
