/*
 * Shows the current user's published items in two tabs: surveys at position 0 and roadshows at
 * position 1. Each tab loads from the server in pages of 18 rows, with pull-to-refresh and
 * load-more. onCreate binds the views and adapters, requests both lists, then wires the click,
 * swipe-menu and pull listeners. Each response updates only its own backing list, and calls
 * setShow when that tab is visible. Row taps, swipe-menu actions and survey-row buttons open
 * detail, edit, statistics, invite, share or call screens, and onActivityResult reloads a list
 * when a child screen returns a matching code. Both tabs share currentPosition, the inherited
 * requestBean, and the fields temp and diaoyanTempPosition, which hold the last touched row.
 */
package com.lorlelin.jihuibao.models.secretaryFabu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuAudioVedioMeetingActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDetailsAuditPassActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanAuditPassActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuLuYanActivity;
import com.lorlelin.jihuibao.models.add.activity.StatisticsActivity;
import com.lorlelin.jihuibao.models.add.activity.XiuGaiDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.DailogActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.dialog.ConfirmDialogFragment;
import com.lorlelin.jihuibao.models.me.adapter.MeFabuAdapter;
import com.lorlelin.jihuibao.models.me.bean.FabuBean;
import com.lorlelin.jihuibao.models.secretaryFabu.adapter.ComControlFaBuDiaoYanAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.ComSurveyBean;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.InviteMyJigouActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyModel;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.TitleView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrDeleteListView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenu;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuListView;
import com.lorlelin.jihuibao.widget.switchbutton.CancelDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the survey adapter's CallBack, so the invite, share and count buttons inside survey
 * rows arrive in OnYQClick, OnFXClick and OnSHClick with the row position.
 */
public class ComFaBuActivity extends BaseSlideFinishActivity implements ComControlFaBuDiaoYanAdapter.CallBack {

    /**
     * Created only when the row past the last survey item is tapped; the tv_confirm branch of
     * onClick dismisses it, so that branch depends on this dialog having been created first.
     */
    private ConfirmDialogFragment mConfirmDlg;

    protected TextView mDiaoyan;

    protected TextView mLuyan;

    //横线描述;
    protected TextView mLineLeft;
    protected TextView mLineRight;
    /**
     * Assigned from the tapped survey row's count view, either by the item click listener or by
     * OnSHClick.
     */
    private TextView mTv_counts;

    protected TitleView mTitleView;

    //无内容存在的界面;
    protected TextView mTv_no_info;
    protected LinearLayout mNoInfo;
    protected LinearLayout mAdd1;
    protected TextView mAdd2;

    protected ImageView mIv_com_fabu;


    protected MyPtrListView mLv;

    protected MeFabuAdapter mAdapterLuyan;

    /**
     * Backing list for the survey adapter: cleared when page 1 arrives, appended to for later
     * pages, and indexed by row position in the share dialog, the item click and every adapter
     * callback.
     */
    protected List<ComSurveyBean.DataEntity> mSurveyBean = new ArrayList<>();
    protected ComControlFaBuDiaoYanAdapter mAdapterDiaoYan;

    /**
     * 当前标签位置
     */
    private int currentPosition = 0;
    /**
     * 路演分页页数
     */
    private int luYanPage = 1;
    /**
     * 调研分页页数
     */
    private int diaoYanpage = 1;

    /**
     * Reads the starting tab and the CLOSE flag from the intent before binding views, because
     * intView styles the tabs from currentPosition. Requests are fired only after the adapters
     * exist, since the response handlers notify them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_fabu);
        //当前页面标示 0 调研  1 路演
        currentPosition = this.getIntent().getIntExtra("position", 0);
        // Kept in a field so onStart can check it on every start, not only on the first one.
        close = this.getIntent().getBooleanExtra("CLOSE", false);
        intView();
        intDatas();
        intEvents();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity starts while the CLOSE extra was true, not only after
        // onCreate.
        if (close) {
            ActivityManager.getInstance().goComFaBuActivity();
        }
    }


    /**
     * The tab labels and both publish buttons route to this activity's onClick. The roadshow list
     * gets its row-tap and swipe-menu handlers from setClick and setMenu.
     */
    private void intEvents() {
        mDiaoyan.setOnClickListener(this);
        mLuyan.setOnClickListener(this);
        mAdd1.setOnClickListener(this);
        mAdd2.setOnClickListener(this);


        setClick();
        setMenu();

        /***
         * 路演下拉刷新上拉加载
         */
        mPtrDeleteListView.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the success handler clears the roadshow list
                // before appending.
                luYanPage = 1;
                getLuyanData();

            }

            @Override
            public void onLoading() {
                // Load-more asks for the next page, and the handler undoes this increment when the
                // page comes back short or the request fails. For example, if page 3 returns 7
                // rows, luYanPage drops back to 2, so the next load-more requests page 3 again.
                luYanPage += 1;
                getLuyanData();
            }
        });
        /***
         * 调研下拉刷新上拉加载
         */
        mLv.setOnItemClickListener(onDelayItemClickListener);
        // The survey list's item clicks go to onDelayItemClickListener. Its pull gestures drive
        // diaoYanpage the same way luYanPage is driven for roadshows.
        mLv.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                mLv.setEnabled(false);
                diaoYanpage = 1;
                getDiaoYanData();

            }

            @Override
            public void onLoading() {
                diaoYanpage += 1;
                getDiaoYanData();
            }
        });


    }


    /**
     * Posts UserId, PageIndex and a fixed PageSize of 18 to Survey_PubUnitSurveyList. The
     * inherited requestBean is refilled on every call, so each request carries only the parameters
     * set here. Public because onActivityResult also calls it after a survey detail or invite
     * screen returns.
     */
    public void getDiaoYanData() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        map.put("PageIndex", diaoYanpage);
        // The success handler's short-page check compares against 18, so this size and that
        // constant must change together.
        map.put("PageSize", 18);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Ends both the refresh header and the loading footer, whichever gesture started
                // the request.
                closeDialog();
                mLv.refreshComplete();
                mLv.compeleteLoading(true);

                // A null parse result is replaced by an empty list, so the size check and addAll
                // below never receive null.
                List<ComSurveyBean.DataEntity> datas = gson.fromJson((String) returnObject.getData(), new TypeToken<List<ComSurveyBean.DataEntity>>() {
                }.getType());
                if (datas == null) {
                    datas = new ArrayList<>();
                }

                // Page 1 replaces the list, and later pages are appended. The short-page check
                // runs only for pages above 1, so after a short first page the footer keeps
                // whatever state it had; intView hides it at startup.
                if (diaoYanpage == 1) {
                    mSurveyBean.clear();
                } else {
                    // Fewer than 18 rows means there is no further page. The footer is hidden and
                    // the counter is stepped back, as in the roadshow handler.
                    if (datas.size() < 18) {
                        mLv.hideFootView();
                        diaoYanpage--;
                    } else {
                        mLv.showFootView();
                    }
                }
                mSurveyBean.addAll(datas);
                mAdapterDiaoYan.notifyDataSetChanged();
                // Visibility is only recomputed when the survey tab is on screen; otherwise the
                // tab click calls setShow later.
                if (currentPosition == 0) {
                    setShow();
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                mLv.refreshComplete();
                mLv.compeleteLoading(false);
                // Rolls back a load-more increment so a retry requests the same page; page 1 stays
                // at 1.
                if (diaoYanpage > 1) {
                    diaoYanpage--;
                }
                // A state of -1 shows the server message as a toast, and any other state is passed
                // to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Survey_PubUnitSurveyList);
    }

    /**
     * Backing list of the roadshow adapter. The row tap, the swipe menu, the share dialog and the
     * cancel handler all index it by row position.
     */
    private List<FabuBean> list = new ArrayList<>();
    private boolean hasLuYanFabu = true;

    /**
     * Same paging rules as getDiaoYanData, but it uses luYanPage, posts to
     * RoadShow_GetUserPublishList and parses FabuBean rows. The pull UI is completed only after
     * the list and adapter are updated.
     */
    private void getLuyanData() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        map.put("PageIndex", luYanPage);
        map.put("PageSize", 18);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();

                List<FabuBean> mList = gson.fromJson((String) returnObject.getData(), new TypeToken<List<FabuBean>>() {
                }.getType());
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // Page 1 clears the list, and later pages append. A short later page hides the
                // footer and steps luYanPage back by one.
                if (luYanPage == 1) {
                    list.clear();
                } else {
                    if (mList.size() < 18) {
                        mPtrDeleteListView.hideFootView();
                        luYanPage--;
                    } else {
                        mPtrDeleteListView.showFootView();
                    }
                }
                list.addAll(mList);

                mPtrDeleteListView.refreshComplete();
                mPtrDeleteListView.compeleteLoading(true);
                mAdapterLuyan.notifyDataSetChanged();

                // Only redraws the visibility when the roadshow tab is showing.
                if (currentPosition == 1) {
                    setShow();
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                mPtrDeleteListView.refreshComplete();
                mPtrDeleteListView.compeleteLoading(false);
                // Keeps page 1 from dropping to 0 while undoing a failed load-more.
                if (luYanPage > 1) {
                    luYanPage--;
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetUserPublishList);

    }

    private void setClick() {
        // Opens the read-only detail screen chosen by the row's activity type: 2 opens
        // FaBuDiaoYanAuditPassActivity and 1 opens FaBuDetailsAuditPassActivity; any other type
        // does nothing. Request code 222 pairs with result 111 in onActivityResult, which reloads
        // the roadshow list.
        mPtrDeleteListView.setOnItemClickListener(new OnDelayItemClickListener() {
            @Override
            protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                // temp keeps the tapped row; the SMS share entry later reads the title from list
                // at this index.
                temp = position;
                FabuBean bean = list.get(temp);
                int type = bean.getActivityType();
                if (type == 2) {
                    Intent intent = new Intent(THIS, FaBuDiaoYanAuditPassActivity.class);
                    intent.putExtra("ID", bean.getID());
                    intent.putExtra("IsView", false);
                    startActivityForResult(intent, 222);
                } else if (type == 1) {
                    Intent intent = new Intent(THIS, FaBuDetailsAuditPassActivity.class);
                    intent.putExtra("ID", bean.getID());
                    intent.putExtra("IsView", false);
                    startActivityForResult(intent, 222);
                }
            }
        });
    }

    private void setMenu() {
        // Swipe-menu index 0 edits, 1 shows statistics, 2 invites and 3 deletes, as the case
        // comments say. Each action reads the FabuBean at the swiped position.
        mPtrDeleteListView.getListView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                temp = position;
                final FabuBean bean = list.get(temp);
                final int type = bean.getActivityType();
                switch (index) {
                    case 0://修改
                        // Editing opens only for approval state 2. For example, state 0 shows the
                        // under-review toast and state 1 falls to the already-approved toast.
                        // Request 123 pairs with result 2341, which reloads page 1.
                        if (bean.getApprovalState() == 2) {//不通过的情况下可以修改。
                            if (type == 2) {
                                Intent intent = new Intent(THIS, XiuGaiDiaoYanActivity.class);
                                intent.putExtra("ID", bean.getID());
                                intent.putExtra("IsView", true);
                                startActivityForResult(intent, 123);
                            } else if (type == 1) {
                                Intent intent = new Intent(THIS, FaBuAudioVedioMeetingActivity.class);
                                intent.putExtra("ID", bean.getID());
                                intent.putExtra("IsView", true);
                                startActivityForResult(intent, 123);
                            }
                        } else if (bean.getApprovalState() == 0) {
                            showToast("该会议审核中，如需修改请联系云帆");
                        } else {
                            showToast("该会议已经审核通过，如需修改请联系云帆");
                        }
                        break;
                    case 1://统计
                        // Both branches open StatisticsActivity with the row ID and differ only in
                        // the tag extra, "001" for type 2 and "002" for type 1.
                        if (type == 2) {
                            Intent intent = new Intent(THIS, StatisticsActivity.class);
                            intent.putExtra("tag", "001");
                            intent.putExtra("ID", bean.getID());
                            startActivity(intent);
                        } else if (type == 1) {
                            Intent intent = new Intent(THIS, StatisticsActivity.class);
                            intent.putExtra("ID", bean.getID());
                            intent.putExtra("tag", "002");
                            startActivity(intent);
                        }

                        break;
                    case 2://邀请
                        // Inviting needs approval state 1. The share dialog is opened with isDY
                        // false, so it reads its data from the roadshow list.
                        if (bean.getApprovalState() == 1)
                            showPopWindow(position, false);
                        else
                            showToast("该会议未通过审核，不可以邀请");
                        break;
                    case 3://删除
                        // States 0 and 2 get a cancel confirmation that posts a cancel request.
                        // Any other state gets showHadReview, which offers only a call.
                        if (bean.getApprovalState() == 0 || bean.getApprovalState() == 2) {
                            showUnderReview(bean, position);
                        } else {
                            showHadReview(bean, position);
                        }
                        break;
                }
            }

        });
    }


    /**
     * 初始化头部
     */
    private void initTitle() {
        // The inherited titleView is hidden and the layout's own mTitleView is styled instead; its
        // back arrow hides the keyboard before finishing.
        NavigationbarUtil.setBarColor(this, R.color.df3031);
        titleView.setVisibility(View.GONE);
        mTitleView.setBackColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.df3031));
        mTitleView.setTitleMiddleColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.white));
        mTitleView.setTitleMiddleText(R.string.my_fabu);
        mTitleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(ComFaBuActivity.this, R.color.white));
        mTitleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(ComFaBuActivity.this);
                finish();
            }
        });
    }

    /**
     * Binds the views, attaches each adapter with its loading footer hidden, and colours the tabs
     * for the starting currentPosition. The roadshow container is hidden here only for the survey
     * tab; for tab 1 it stays as the layout defines it until setShow runs.
     */
    private void intView() {
        //Tab
        mDiaoyan = (TextView) findViewById(R.id.diaoyan);
        mLuyan = (TextView) findViewById(R.id.luyan);
        //横线描述;
        mLineLeft = (TextView) findViewById(R.id.line_left);
        mLineRight = (TextView) findViewById(R.id.line_right);

        //无内容界面描述文字
        mTv_no_info = (TextView) findViewById(R.id.tv_no_info);
        //无内容View
        mNoInfo = (LinearLayout) findViewById(R.id.no_info);
        //无路演内容去发布的按钮
        mAdd1 = (LinearLayout) findViewById(R.id.add1);
        //无内容时去发布的按钮
        mAdd2 = (TextView) findViewById(R.id.add2);
        //无路演无调研,中间部分的图片
        mIv_com_fabu = (ImageView) findViewById(R.id.iv_com_fabu);

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mLv = (MyPtrListView) findViewById(R.id.lvptr);
        mPtrDeleteListView = (MyPtrDeleteListView) findViewById(R.id.mylistview);
        mFabu_yesLy = (LinearLayout) findViewById(R.id.fabu_yes);

        // The activity is passed as the adapter's CallBack, so the buttons inside survey rows call
        // back into OnYQClick, OnFXClick and OnSHClick.
        mAdapterDiaoYan = new ComControlFaBuDiaoYanAdapter(this, mSurveyBean, this);
        mLv.setAdapter(mAdapterDiaoYan);
        mLv.refreshComplete();
        mLv.hideFootView();

        // The adapter also receives the list view itself, which the swipe menu of each row uses.
        mAdapterLuyan = new MeFabuAdapter(list, mPtrDeleteListView, THIS);
        mPtrDeleteListView.setAdapter(mAdapterLuyan);
        mPtrDeleteListView.refreshComplete();
        mPtrDeleteListView.hideFootView();

        if (currentPosition == 0) {
            //调研
            mDiaoyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.df3031));
            mLuyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.six));
            mLineRight.setVisibility(View.INVISIBLE);
            mLineLeft.setVisibility(View.VISIBLE);
            mFabu_yesLy.setVisibility(View.GONE);
        } else {
            //路演
            mDiaoyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.six));
            mLuyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.df3031));
            mLineRight.setVisibility(View.VISIBLE);
            mLineLeft.setVisibility(View.INVISIBLE);
        }


        initTitle();
    }

    /**
     * Both lists are requested at startup, so switching tabs later needs no request. The two
     * responses may arrive in either order, because each one touches only its own list and checks
     * currentPosition before calling setShow.
     */
    private void intDatas() {
        getLuyanData();
        getDiaoYanData();
    }

    @Override
    public void onClick(View v) {
        // User info is read on every click, but only the add1 and add2 branches use it.
        User user = ShareprefessUtill.getUserInfo(THIS);

        switch (v.getId()) {
            case R.id.add1:
                // When the stored mobile number is non-empty and starts with "999", DailogActivity
                // is opened with extra 999 in place of the publish screen. add2 applies the same
                // rule.
                if (user != null && !user.getTrueMobile().equals("") && user.getTrueMobile().substring(0,3).equals("999")) {
                    Intent intent=new Intent(THIS, DailogActivity.class);
                    intent.putExtra("999",999);
                    startActivity(intent);
                } else
                    startActivity(FaBuLuYanActivity.class);
                break;
            case R.id.diaoyan://调研
                // Switching tabs only restyles the labels and calls setShow over data already
                // loaded; no request is made.
                currentPosition = 0;
                mDiaoyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.df3031));
                mLuyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.six));
                mLineRight.setVisibility(View.INVISIBLE);
                mLineLeft.setVisibility(View.VISIBLE);
                setShow();
                break;
            case R.id.luyan://路演
                currentPosition = 1;
                mDiaoyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.six));
                mLuyan.setTextColor(ContextCompat.getColor(ComFaBuActivity.this, R.color.df3031));
                mLineRight.setVisibility(View.VISIBLE);
                mLineLeft.setVisibility(View.INVISIBLE);
                setShow();
                break;
            case R.id.add2://进入发布界面
                if (user != null && !user.getTrueMobile().equals("") && user.getTrueMobile().substring(0,3).equals("999")) {
                    Intent intent=new Intent(THIS, DailogActivity.class);
                    intent.putExtra("999",999);
                    startActivity(intent);
                } else {
                    // The empty-state button publishes for whichever tab is showing. Tab 0 opens
                    // PublishSurveyActivity with the new-request marker, and tab 1 opens
                    // FaBuAudioVedioMeetingActivity.
                    if (currentPosition == 0) {
                        Intent toPublishSurveyIntent = new Intent(THIS, PublishSurveyActivity.class);
                        toPublishSurveyIntent.putExtra("PubLishBasiInfoRequest", "PubLishBasiInfoRequest_request_new");
                        startActivity(toPublishSurveyIntent);
                    } else {
                        Intent toFabuAudioVedioMeettingIntent = new Intent(THIS, FaBuAudioVedioMeetingActivity.class);
                        startActivity(toFabuAudioVedioMeettingIntent);
                    }
                }
                break;
            // Reached through the confirm button of mConfirmDlg, whose listener is this activity.
            // It opens the dialer on a fixed number in a new task, then closes the dialog.
            case R.id.tv_confirm://拨打客服电话
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                mConfirmDlg.dismiss();
                break;
        }
    }

    private void showHadReview(final FabuBean fabuBean, final int pos) {
        fabuBean.getActivityType();
        fabuBean.getApprovalState();
        // Approved items cannot be cancelled from here. Confirming only opens the dialer on the
        // same fixed number, and cancelling does nothing.
        CancelDialog comfirmDialog = CancelDialog.show(THIS, getString(R.string.change_which_meete_have_pass));
        comfirmDialog.setOnComfirmAndCancelListener(new CancelDialog.ComfirmAndCancelListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComfirm() {
                //客服电话
                Uri uri = Uri.parse("tel:4001234567");
                //调用系统播打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
    }

    private void showUnderReview(final FabuBean fabuBean, final int pos) {
        // The activity type chooses which cancel request is sent: 1 sends the roadshow cancel and
        // 2 sends the survey cancel. Any other type makes confirm a no-op.
        final int type = fabuBean.getActivityType();//1-路演，2-调研
        fabuBean.getApprovalState();
        ComfirmDialog comfirmDialog = ComfirmDialog.show(THIS, getString(R.string.sure_cacel));
        comfirmDialog.setOnComfirmAndCancelListener(new ComfirmDialog.ComfirmAndCancelListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComfirm() {
                if (type == 1) {
                    //删除 路演
                    cancelPublishRoadShow(fabuBean.getID(), 1, pos);
                } else if (type == 2) {
                    //删除 调研
                    cancelPublishRoadShow(fabuBean.getID(), 2, pos);
                }
            }
        });
    }


    /**
     * The id argument picks the parameter key and method name: 1 uses RoadShowId with
     * RoadShow_CancelPublishRoadShow, and 2 uses SurveyId with Survey_CancelPublishSurvey. Its
     * only caller passes 1 or 2.
     */
    private void cancelPublishRoadShow(Integer beanID, Integer id, final int position) {
        String methodName = "";
        Map<String, Object> map = new HashMap<>();
        if (id == 1) {
            map.put("RoadShowId", beanID);
            methodName = MethodName.RoadShow_CancelPublishRoadShow;
        } else if (id == 2) {
            map.put("SurveyId", beanID);
            methodName = MethodName.Survey_CancelPublishSurvey;
        }
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                // On success, removes the row at the position captured when the swipe menu was
                // used, instead of reloading the page, then recomputes the tab's empty state.
                list.remove(position);
                mAdapterLuyan.notifyDataSetChanged();
                setShow();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // Errors are reported the same way as the list loads, and the row stays in place.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, methodName);
    }

    /**
     * 判断是否显示有数据的界面
     */
    private void setShow() {
        // Tab 0 hides the roadshow container and shows either the survey list or the empty panel.
        // Tab 1 hides the survey list and shows either the roadshow container or the empty panel.
        // The empty panel's button text and image are set per tab, so the shared empty panel
        // always matches the visible tab.
        if (currentPosition == 0) {
            mFabu_yesLy.setVisibility(View.GONE);
            if (mSurveyBean.size() > 0) {
                mLv.setVisibility(View.VISIBLE);
                mNoInfo.setVisibility(View.GONE);
            } else {
                mNoInfo.setVisibility(View.VISIBLE);
                mAdd2.setText(getString(R.string.goto_release_offline_survey));
                mIv_com_fabu.setImageResource(R.drawable.com_fabu_0);
                mLv.setVisibility(View.GONE);
            }
        }
        if (currentPosition == 1) {
            mLv.setVisibility(View.GONE);
            if (list.size() > 0) {
                mNoInfo.setVisibility(View.GONE);
                mFabu_yesLy.setVisibility(View.VISIBLE);
            } else {
                mNoInfo.setVisibility(View.VISIBLE);
                mAdd2.setText(getString(R.string.goto_release_audio_video_meete));
                mIv_com_fabu.setImageResource(R.drawable.com_fabu_1);
                mFabu_yesLy.setVisibility(View.GONE);
            }
        }
    }

    ///////////////////分享
    protected MyAlertDialog mDialog;

    /**
     * isDY true takes the survey data from mSurveyBean and hides the contacts and SMS entries.
     * isDY false takes the data from the roadshow list. Each share address is built from the item
     * ID followed by "/1" for roadshow type 1, or "/2" otherwise and for every survey.
     */
    protected void showPopWindow(final int position, final boolean isDY) {
        View view = getLayoutInflater().inflate(R.layout.pop_window_share, null);

        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        // The inflated root also closes the dialog when tapped; the dialog is kept in mDialog so
        // every entry's handler can dismiss it.
        mDialog = new MyAlertDialog(this, view, true);
        mDialog.show();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        if (isDY) {
            layoutFriend.setVisibility(View.GONE);
        }
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToContacts(list.get(position).getID());
                mDialog.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        if (isDY) {
            layoutMsg.setVisibility(View.GONE);
        }
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the title at temp rather than position; setMenu sets temp to the same row
                // before opening this dialog with isDY false, the only case where this entry is
                // visible.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + list.get(temp).getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry and layoutWeiXin build the same arguments and differ only in the last
                // wxShareMeeting argument, 1 here and 0 there. Survey shares use the share_text
                // string instead of the row summary.
                if (!isDY) {
                    if (list.get(position).getActivityType() == 1) {
                        wxShareMeeting("http://www.share-portal.example/app/Waiting/" + list.get(position)
                                        .getID() + "/1", list.get(position).getTitle(),
                                Html.fromHtml(list.get(position).getSummary()).toString(), 1);
                    } else {
                        wxShareMeeting("http://www.share-portal.example/app/Waiting/" + list.get(position)
                                        .getID() + "/2", list.get(position).getTitle(),
                                Html.fromHtml(list.get(position).getSummary()).toString(), 1);
                    }
                } else {
                    wxShareMeeting("http://www.share-portal.example/app/Waiting/" + mSurveyBean.get
                                    (position).getSurveyID() + "/2", mSurveyBean.get(position).getTitle(),
                            Html.fromHtml(getString(R.string.share_text)).toString(), 1);
                }
                //分享到微信朋友圈
                mDialog.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到微信朋友

                if (!isDY) {
                    if (list.get(position).getActivityType() == 1) {
                        wxShareMeeting("http://www.share-portal.example/app/Waiting/" + list.get(position)
                                        .getID() + "/1", list.get(position).getTitle(),
                                Html.fromHtml(list.get(position).getSummary()).toString(), 0);

                    } else {
                        wxShareMeeting("http://www.share-portal.example/app/Waiting/" + list.get(position)
                                        .getID() + "/2", list.get(position).getTitle(),
                                Html.fromHtml(list.get(position).getSummary()).toString(), 0);
                    }
                } else {
                    wxShareMeeting("http://www.share-portal.example/app/Waiting/" + mSurveyBean.get
                                    (position).getSurveyID() + "/2", mSurveyBean.get(position).getTitle(),
                            Html.fromHtml(getString(R.string.share_text)).toString(), 0);
                }
                mDialog.dismiss();
            }
        });
        // Cancel only closes the dialog, so nothing is shared.
        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Row index of the last roadshow row tapped or swiped, set before any detail, menu or share
     * action uses it.
     */
    private int temp;
    /**
     * Stays -1 until a survey row or survey-row button is touched. onActivityResult indexes
     * mSurveyBean with it when request 999 returns result 888.
     */
    private int diaoyanTempPosition = -1;
    /**
     * Rebuilt from the chosen survey row on each invite tap and sent to InviteMyJigouActivity as
     * an extra.
     */
    protected PublishSurveyModel mModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the edit screens (123 with 2341) and the detail screens (222 with 111) both
        // reload the roadshow list from page 1.
        if (requestCode == 123 && resultCode == 2341) {
            luYanPage = 1;
            getLuyanData();
        }
        if (requestCode == 222 && resultCode == 111) {
            luYanPage = 1;
            getLuyanData();
        }
        // Request 999 comes from the survey item click, OnYQClick and OnSHClick, and each of them
        // sets diaoyanTempPosition first. On result 888 the row's unread count is zeroed locally,
        // then the list scrolls to the top and reloads.
        if (requestCode == 999 && resultCode == 888) {
            mSurveyBean.get(diaoyanTempPosition).setTotalUnRead(0);
            mAdapterDiaoYan.notifyDataSetChanged();
            mLv.setSelection(0);
            mLv.autoRefresh();
            getDiaoYanData();
        }
    }

    /**
     * The delayed click listener handles survey rows. It stores the row index and the row's count
     * view before choosing between the detail screen and the call dialog.
     */
    private OnDelayItemClickListener onDelayItemClickListener = new OnDelayItemClickListener() {
        @Override
        protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
            diaoyanTempPosition = position;
            mTv_counts = (TextView) view.findViewById(R.id.tv_counts);
            // A position equal to mSurveyBean.size() is one past the last data row, so it opens
            // the call dialog instead of a detail screen. For example, with 5 surveys, position 5
            // shows the dialog.
            if (position != mSurveyBean.size()) {
                Intent intent = new Intent(ComFaBuActivity.this, SecretaryFabuDetail.class);
                intent.putExtra("title", mSurveyBean.get(position).getTitle());
                intent.putExtra("SurveyID", mSurveyBean.get(position).getSurveyID());
                startActivityForResult(intent, 999);
            } else {
                //电话联系我们。
                mConfirmDlg = new ConfirmDialogFragment();
                mConfirmDlg.setTitle(getString(R.string.call_phone));
                mConfirmDlg.setContent(getString(R.string.phone_number));
                mConfirmDlg.setCancel(getString(R.string.cancle));
                mConfirmDlg.setConfirm(getString(R.string.confirm));
                // Passing this activity as the confirm listener sends the confirm tap to onClick,
                // in the tv_confirm branch.
                mConfirmDlg.setConfirmListener(ComFaBuActivity.this);
                mConfirmDlg.show(getSupportFragmentManager(), "confirm");
            }
        }
    };


    @Override
    public void OnYQClick(int position) {
        diaoyanTempPosition = position;
        mModel = new PublishSurveyModel();
        mModel.SurveyID = mSurveyBean.get(position).getSurveyID();
        mModel.Summary = mSurveyBean.get(position).getSummary();
        mModel.Title = mSurveyBean.get(position).getTitle();
        mModel.StartTime = mSurveyBean.get(position).getStartTime();
        mModel.EndTime = mSurveyBean.get(position).getEndTime();
        mModel.MainSpeaker = mSurveyBean.get(position).getMainSpeaker();
        mModel.Area = mSurveyBean.get(position).getArea();
        mModel.City = mSurveyBean.get(position).getCity();
        mModel.Province = mSurveyBean.get(position).getProvince();
        mModel.OfflineAddress = mSurveyBean.get(position).getOfflineAddress();
        mModel.MaxUsers = mSurveyBean.get(position).getMaxUsers();
        mModel.IsNeedCheck = mSurveyBean.get(position).isIsNeedCheck();
        mModel.RelatePeoples = mSurveyBean.get(position).getRelatePeoples();
        mModel.RelateClasses = mSurveyBean.get(position).getRelateClasses();
        Intent intent = new Intent(this, InviteMyJigouActivity.class);
        intent.putExtra("request_extra", mModel);
        intent.putExtra("RealState", mSurveyBean.get(position).getRealState());
        intent.putExtra("request", "requestmodifycommit");
        startActivityForResult(intent, 999);
    }

    @Override
    public void OnFXClick(int position) {
        diaoyanTempPosition = position;
        showPopWindow(position, true);
    }

    @Override
    public void OnSHClick(int position, TextView mTv_counts) {
        diaoyanTempPosition = position;
        this.mTv_counts = mTv_counts;
        Intent intent = new Intent(ComFaBuActivity.this, SecretaryFabuDetail.class);
        intent.putExtra("title", mSurveyBean.get(position).getTitle());
        intent.putExtra("position", 1);
        intent.putExtra("SurveyID", mSurveyBean.get(position).getSurveyID());
        startActivityForResult(intent, 999);
    }

    //路演
    protected MyPtrDeleteListView mPtrDeleteListView;//侧滑删除的listview

    /**
     * Hidden by setShow whenever the survey tab is active or the roadshow list is empty.
     */
    protected LinearLayout mFabu_yesLy;//路演有数据的布局;

    /**
     * Set from the CLOSE intent extra in onCreate and checked in onStart.
     */
    private boolean close;

}
