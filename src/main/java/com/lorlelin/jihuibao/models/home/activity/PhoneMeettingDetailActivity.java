/*
 * Shows one phone meeting: it reads the meeting id from the launching intent, posts a detail
 * request, and fills the screen from the parsed reply. Rows with an empty field are hidden, and
 * the dial-in phone, password and room stay masked until the user has joined. The enter button
 * leads to login if no user is set, books the meeting with a second request if not yet joined, or
 * dials in. The title bar's right icon opens a dialog that shares the meeting's WeChat link.
 * mDatas is the state shared by all these paths: it is set by the detail reply, and the share and
 * click handlers return early while it is still null.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseRelativeRecommandActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.home.bean.PhoneMeettingDetailBean;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PhoneMeettingDetailActivity extends BaseRelativeRecommandActivity {
    /**
     * Request code for the login screen; onActivityResult reloads only when this code comes back
     * with result code 2.
     */
    private int mRequestCode = 1;
    /**
     * Taken from the "TelMeetingId" intent extra, or 0 when the extra is missing; sent as the only
     * parameter of both requests.
     */
    protected int mTelMeetingId;
    /**
     * Null until the detail reply is parsed. After a successful appointment its joined flag is
     * flipped locally, so the next tap on enter dials instead of booking again.
     */
    protected PhoneMeettingDetailBean.DataEntity mDatas;
    protected TextView mTitle;
    protected TextView mTv_organiser;
    protected TextView mTv_time;
    protected TextView mTv_com;
    protected TextView mTv_industry;
    protected TextView mTv_phone;
    protected TextView mTv_password;
    protected TextView mTv_content;
    protected TextView mTv_enter;
    protected TextView mTv_room;
    protected LinearLayout mLl_com;
    protected LinearLayout mLl_industry;
    protected LinearLayout mLl_organiser;
    protected LinearLayout mLl_room;
    protected LinearLayout mLl_time;
    /**
     * A new instance is built on every share() call, and the dialog's listeners dismiss whichever
     * instance was built last.
     */
    private MyAlertDialog mMDialog;//分享dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up in initView before initData sends the request, so the reply
        // callbacks find every view field already assigned.
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        addContentView(R.layout.activity_phonemeettingdetal);
        mTelMeetingId = getIntent().getIntExtra("TelMeetingId", 0);
        initView();
        initData();
        initEvents();
    }

    private void initEvents() {
        // The activity itself is the listener, so taps reach onClick below, which switches on the
        // view id and handles only tv_enter.
        mTv_enter.setOnClickListener(this);

    }

    private void initData() {
        // Also called from onActivityResult after a login, so the joined state is fetched again
        // for the newly logged-in user.
        loadDatas();
    }

    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("TelMeetingId", mTelMeetingId);
        // requestBean belongs to the base class and is reused by both requests; each request
        // overwrites its parameters before posting. This one sends no token, and its user id is 0
        // while nobody is logged in.
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // The reply's data field is a JSON string that gson turns into a DataEntity. Each
                // load replaces mDatas with this new instance.
                mDatas = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<PhoneMeettingDetailBean.DataEntity>() {
                }.getType());
                mTitle.setText(mDatas.getTitle());
                // Same rule for manager, units, lines and room: a null or empty value hides the
                // whole row, otherwise the row shows a label string followed by the value.
                if (mDatas.getManager() == null || mDatas.getManager().equals("")) {
                    mLl_organiser.setVisibility(View.GONE);
                } else {
                    mTv_organiser.setText(getString(R.string.meeting_organiser) + mDatas.getManager());
                }

                // The start time must match the 'T'-separated pattern; a parsed value is shown as
                // year/month/day hour:minute, and a null result from DateUtil hides the time row.
                Date date = DateUtil.convert(mDatas.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss");
                if (date != null) {
                    mTv_time.setText(getString(R.string.meeting_time) + DateUtil.format(date, "yyyy/MM/dd HH:mm"));
                } else {
                    mLl_time.setVisibility(View.GONE);
                }


                if (mDatas.getUnits() == null || mDatas.getUnits().equals("")) {
                    mLl_com.setVisibility(View.GONE);
                } else {
                    mTv_com.setText(getString(R.string.related_com) + mDatas.getUnits());
                }

                if (mDatas.getLines() == null || mDatas.getLines().equals("")) {
                    mLl_industry.setVisibility(View.GONE);
                } else {
                    mTv_industry.setText(getString(R.string.related_industr) + mDatas.getLines());
                }


                // A joined user sees the real phone, password and room, and the button is labelled
                // call. Otherwise each of these fields shows the visible_enter text and the button
                // is labelled enter; the room row is still hidden when no room is set.
                if (mDatas.isIsEverJoined()) {
                    mTv_phone.setText(mDatas.getPhone());
                    mTv_password.setText(mDatas.getPassword());
                    if (mDatas.getRoom() == null || mDatas.getRoom().equals("")) {
                        mLl_room.setVisibility(View.GONE);
                    } else {
                        mTv_room.setText(getString(R.string.meeting_room) + mDatas.getRoom());
                    }


                    mTv_enter.setText(getString(R.string.call));
                } else {
                    mTv_phone.setText(getString(R.string.visible_enter));
                    mTv_password.setText(getString(R.string.visible_enter));

                    if (mDatas.getRoom() == null || mDatas.getRoom().equals("")) {
                        mLl_room.setVisibility(View.GONE);
                    } else {
                        mTv_room.setText(getString(R.string.meeting_room) + getString(R.string.visible_enter));
                    }
                    mTv_enter.setText(getString(R.string.enter));
                }
                // The summary is set without an emptiness check, unlike the rows above.
                mTv_content.setText(mDatas.getSummary());


            }

            @Override
            public void onError(OkResponse returnObject) {
                // State -1 shows the server message as a toast; any other state is handed to
                // del401State in the base class.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.TelMeeting_GetTelMeetingDetail);
    }

    private void initView() {
        // The title bar is set up first; the view lookups below do not depend on it.
        initTitle();
        mTitle = (TextView) findViewById(R.id.title);
        mTv_organiser = (TextView) findViewById(R.id.tv_organiser);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_com = (TextView) findViewById(R.id.tv_com);
        mTv_industry = (TextView) findViewById(R.id.tv_industry);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mTv_password = (TextView) findViewById(R.id.tv_password);
        mTv_content = (TextView) findViewById(R.id.tv_content);
        mTv_enter = (TextView) findViewById(R.id.tv_enter);
        mTv_room = (TextView) findViewById(R.id.tv_room);

        mLl_com = (LinearLayout) findViewById(R.id.ll_com);
        mLl_industry = (LinearLayout) findViewById(R.id.ll_industry);
        mLl_organiser = (LinearLayout) findViewById(R.id.ll_organiser);
        mLl_room = (LinearLayout) findViewById(R.id.ll_room);
        mLl_time = (LinearLayout) findViewById(R.id.ll_time);
    }

    private void initTitle() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackColor(ContextCompat.getColor(this, R.color.white));//设置标题栏的背景颜色
        titleView.setTitleMiddleColor(ContextCompat.getColor(this, R.color.title));//设置标题的颜色
        titleView.setTitleMiddleText(getString(R.string.phone_meeting));//设置标题栏中间的TextView
        titleView.setTitleLeftBackground(R.drawable.back_arrow_black, ContextCompat.getColor(this, R.color.ff353535));//设置标题栏左侧箭头的图片
        titleView.setTitleRightBackground(R.drawable.share_image);//设置标题栏右侧的背景图片
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {//设置标题栏右侧的点击事件
            @Override
            public void onClick(View v) {
                // Does nothing until the meeting details have loaded, because share() returns
                // while mDatas is null.
                share();

            }
        });
        titleView.setTitleLeftOnClickListener(new View.OnClickListener() {//设置标题栏左侧的点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void share() {
        // Nothing can be shared until the detail reply has supplied the title and WeChat URL.
        if (mDatas == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        mMDialog = new MyAlertDialog(this, view, true);
        // The sheet's slide-in animation is started just before the dialog is shown.
        layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        mMDialog.show();
        // One map serves both share buttons; each tap overwrites its "channel" entry before it is
        // sent with the "click_share_but" analytics event.
        final HashMap<String, String> map = new HashMap<>();
        //点击空白的地方取消弹框
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMDialog.dismiss();
            }
        });

        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        // The friend and message options are hidden, leaving moments and WeChat chat as the only
        // share targets.
        layoutFriend.setVisibility(View.GONE);
        //设置消息
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setVisibility(View.GONE);
        //设置朋友圈
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel is set before the share call so the analytics event sent afterwards
                // records this target.
                map.put("channel", "TimeLine");
                // 1: WeChat moments scene
                wxShareWeb(mDatas.getWxUrl(), mDatas.getTitle(), getResources().getString(R.string.share_text), 1);
                mMDialog.dismiss();
                MobclickAgent.onEvent(MyApplication.getContext(), "click_share_but", map);

            }
        });
        //设置微信好友
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                // 0: WeChat chat scene
                wxShareWeb(mDatas.getWxUrl(), mDatas.getTitle(), getResources().getString(R.string.share_text), 0);
                // Only the chat option calls closeDialog() in addition to dismissing the share
                // dialog.
                closeDialog();
                mMDialog.dismiss();
                MobclickAgent.onEvent(MyApplication.getContext(), "click_share_but", map);

            }
        });
        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter:
                // A USER_ID of 0 means no user is set, so the login screen opens for a result
                // under mRequestCode instead of booking or dialing.
                if (Constants.USER_ID == 0) {
                    //登录注册
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, mRequestCode);
                } else {
                    if (mDatas == null) {
                        return;
                    }
                    // Not yet joined: book the meeting first. On success the phone, password and
                    // room already held in mDatas from the detail reply are revealed; no new data
                    // is parsed from the booking reply.
                    if (!mDatas.isIsEverJoined()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("TelMeetingId", mTelMeetingId);
                        requestBean.setParameters(map);
                        requestBean.setDeviceId(Constants.deviceId);
                        requestBean.setIsEncrypt(EncryptType);
                        requestBean.setUserId(Constants.USER_ID);
                        // Unlike the detail request, the booking request also carries the login
                        // token.
                        requestBean.setToken(Constants.TOEKN);
                        requestBean.setType(0);
                        doPost(requestBean, new OkPostListener() {

                            @Override
                            public void onSuccess(OkResponse returnObject) {
                                mTv_phone.setText(mDatas.getPhone());
                                mTv_password.setText(mDatas.getPassword());


                                if (mDatas.getRoom() == null || mDatas.getRoom().equals("")) {
                                    mLl_room.setVisibility(View.GONE);
                                } else {
                                    mTv_room.setText(getString(R.string.meeting_room) + mDatas.getRoom());
                                }

                                mTv_enter.setText(getString(R.string.call));
                                // The flag is set locally so that the next tap on enter goes
                                // straight to showCall without booking again.
                                mDatas.setIsEverJoined(true);

                                final AlertDialog.Builder normalDialog = new AlertDialog.Builder(PhoneMeettingDetailActivity.this);
                                normalDialog.setTitle(getString(R.string.enter_success));
                                Date date = DateUtil.convert(mDatas.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss");
                                // When the minute count is over 30 the message warns that the
                                // start is still far off; otherwise it shows the one-key-call
                                // number. In both cases, pressing call dials getOneKeyCall(), not
                                // the phone-and-password string that showCall builds.
                                int min = DateUtil.getTimeFromInsertToNowAndreturnMin(date);
                                if (min > 30) {
                                    normalDialog.setMessage(
                                            getString(R.string.toolong_to_meete_start_is_continue));
                                } else {
                                    normalDialog.setMessage(
                                            mDatas.getOneKeyCall());
                                }
                                normalDialog.setPositiveButton(getString(R.string.call),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // ACTION_CALL starts the call without the dialer's
                                                // confirmation step, and NEW_TASK launches the call
                                                // in a task of its own.
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDatas.getOneKeyCall()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        });
                                normalDialog.setNegativeButton(getString(R.string.cancle),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                // 显示
                                normalDialog.show();
                            }

                            @Override
                            public void onError(OkResponse returnObject) {
                                if (returnObject.getState() != -1) {
                                    del401State(returnObject.getState());
                                } else {
                                    showToast(returnObject.getMsg());
                                }
                            }
                        }, MethodName.TelMeeting_TelMeetingAppointment);
                    } else {
                        // Already joined, so no request is sent: the minute count for the stored
                        // start time decides in showCall whether to confirm first or dial at once.
                        Date date = DateUtil.convert(mDatas.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss");
                        int min = DateUtil.getTimeFromInsertToNowAndreturnMin(date);
                        showCall(min);
                    }


                }

                break;
        }
    }

    private void showCall(int min) {
        // The test is strict: a count of 31 shows the confirm dialog, while 30, 0 or any negative
        // count dials immediately.
        if (min > 30) {
            final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setTitle(getString(R.string.meete_isnot_start));
            normalDialog.setMessage(
                    getString(R.string.toolong_to_meete_start_is_continue));
            normalDialog.setPositiveButton(getString(R.string.call),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm path dials the one-key-call number, whereas the
                            // immediate branch below dials the phone number followed by pauses and
                            // the password.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDatas.getOneKeyCall()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
            normalDialog.setNegativeButton(getString(R.string.cancle),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // 显示
            normalDialog.show();
        } else {
            // Dials the conference number, waits on three commas (each is a dialer pause), then
            // keys in the password and an encoded "#". For example, phone 4001234567 with password
            // 8888 gives "tel:4001234567,,,8888%23". ACTION_CALL dials without confirmation, so the
            // app needs the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDatas.getPhone() + ",,," + mDatas.getPassword() + Uri.encode("#")));
            // NEW_TASK is set on this intent in the same way as in the other call paths.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: any other result code from login leaves the screen as it is,
        // and any other request code is ignored.
        if (resultCode == 2 && requestCode == mRequestCode) {
            initData();
        }
    }
}
