/*
 * Shows one group's details: members, member count, name, a leave-or-disband button and a
 * do-not-disturb switch. onCreate reads the group id, builds the views, then fetches the group
 * record. Only after that record arrives does it fetch the member list, set the name and button
 * text, and attach the click listeners. The adapter's callbacks open UserListSelectActivity or
 * UserActivity, passing the group and member data as Gson JSON extras. The switch first loads its
 * state from RongIM and only then gets a listener that writes changes back.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.http.okhttp.OkServiceExecute;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.GroupDetailAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.models.conversation.bean.Group;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.widget.MyGridView;
import com.lorlelin.jihuibao.widget.switchbutton.SwitchButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群资料界面
 */
public class GroupDetailActivity extends BaseSlideFinishActivity implements GroupDetailAdapter.OnGroupItemClickListener, View.OnClickListener {

    /**
     * Header showing the member count; set from the group record first, then from the member list
     * size.
     */
    private TextView numTv;
    private MyGridView gridView;
    /**
     * Created in initViews before any data arrives; its create/manage flag is recomputed in
     * getGroupUers once the real group is known.
     */
    private GroupDetailAdapter adapter;
    // 数据
    private List<GroupBean> list = new ArrayList<>();
    /**
     * Id read from the "id" extra; sent as GroupId in the info and member requests and used as the
     * RongIM group target id.
     */
    private int groupId;
    private TextView nameTv;
    // 群信息 组装数据
    private Group group = new Group();
    // 查看全部用户
    private LinearLayout allLy;

    /**
     * Label and action depend on whether the current user is the group admin (disband) or not
     * (leave).
     */
    private Button exit_groupBt;
    // 消息免扰
    private SwitchButton sw_group_notfaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews and the requests, because groupId is read by both.
        initDatas();
        initViews();
        getGroupInfoForNet();
    }


    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_groupdetail);
        setSimpleFinish();
        setTitleText(R.string.group_detail);
        numTv = (TextView) findViewById(R.id.group_detail_numTv);
        gridView = (MyGridView) findViewById(R.id.myGridView);
        allLy = (LinearLayout) findViewById(R.id.groupdetail_allLy);
        nameTv = (TextView) findViewById(R.id.group_detail_nameTv);
        exit_groupBt = (Button) findViewById(R.id.exit_groupBt);
        sw_group_notfaction = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        // The last argument decides whether add/remove actions are offered: true when the current
        // user is admin or manager. At this point group has no server data yet.
        adapter = new GroupDetailAdapter(list, THIS, group.getAdmin() == Constants.USER_ID
                || group.getManager() == Constants.USER_ID);
        adapter.setOnGroupItemClickListener(this);
        gridView.setAdapter(adapter);
        // Runs after the switch is found, since the callback sets the switch's checked state.
        setMessageState();
    }

    @Override
    protected void initDatas() {
        // Falls back to -1 when the extra is missing; -1 is then sent as the GroupId unchanged.
        groupId = getIntent().getIntExtra("id", -1);
    }

    /**
     * 添加
     */
    @Override
    public void onItemClickForAddUser() {
        // Builds the candidate list for adding members from the cached friend list, skipping
        // friends already in the group.
        Intent intent = new Intent(THIS, UserListSelectActivity.class);
        intent.putExtra(UserListSelectActivity.INTENT_USETLIST_TYPE, UserListSelectActivity.ADD);
        intent.putExtra("intent_group", gson.toJson(group));
        List<GroupBean> mList = new ArrayList<>();
        // When no friends are cached, an empty JSON list is passed.
        if (TempDates.friends != null) {
            for (Friend friend : TempDates.friends) {
                // Only friends with status 1 are offered, and contains() drops anyone already in
                // list.
                if (friend.getStatus() == 1 && !contains(friend)) {
                    GroupBean bean = new GroupBean();
                    bean.setUserId(friend.getFriendId());
                    bean.setUserName(friend.getFriendName());
                    bean.setUserHead(friend.getHead());
                    bean.setUnitName(friend.getUnitName());
                    bean.setUnitId(friend.getUnitId());
                    bean.setPosition(friend.getPosition());
                    bean.setSelect(friendIsInGroup(friend.getFriendId()));
                    mList.add(bean);
                }
            }
        }
        intent.putExtra("intent_userLists", gson.toJson(mList));
        startActivity(intent);
    }

    /**
     * 移除
     */
    @Override
    public void onItemClickForRemoveUser() {
        // Passes the whole current member list so the next screen can choose whom to remove.
        Intent intent = new Intent(THIS, UserListSelectActivity.class);
        intent.putExtra(UserListSelectActivity.INTENT_USETLIST_TYPE, UserListSelectActivity.REMOVE);
        intent.putExtra("intent_userLists", gson.toJson(list));
        intent.putExtra("intent_group", gson.toJson(group));
        startActivity(intent);
    }

    /**
     * 查看全部用户
     */
    @Override
    public void onItemClickSeeAllUser() {
        Intent intent = new Intent(THIS, UserListSelectActivity.class);
        intent.putExtra(UserListSelectActivity.INTENT_USETLIST_TYPE, UserListSelectActivity.NOMAL);
        intent.putExtra("intent_userLists", gson.toJson(list));
        intent.putExtra("intent_group", gson.toJson(group));
        startActivity(intent);
    }

    /**
     * 查看单个用户
     */
    @Override
    public void onItemClickSeeOneUser(GroupBean bean) {
        // Opens the profile of the tapped member. The group JSON goes along so that screen knows
        // the group context.
        Intent intent = new Intent(THIS, UserActivity.class);
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("intent_group", gson.toJson(group));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // This listener is only attached after the group record loads, so the row does nothing
            // before that.
            case R.id.groupdetail_allLy:
                /*
                 * 查看全部用户
				 */
                Intent intent = new Intent(THIS, UserListSelectActivity.class);
                intent.putExtra(UserListSelectActivity.INTENT_USETLIST_TYPE, UserListSelectActivity.NOMAL);
                intent.putExtra("intent_userLists", gson.toJson(list));
                intent.putExtra("intent_group", gson.toJson(group));
                startActivity(intent);
                break;
            case R.id.exit_groupBt:
                /* 退群or解散 */
                exitGroup();
                break;
        }
    }

    /**
     * 判断人是不是在群里
     */
    private boolean friendIsInGroup(Integer userId) {
        for (GroupBean bean : list) {
            // Both Integers are unboxed so equal ids compare by value rather than by object
            // identity.
            if (userId.intValue() == bean.getUserId().intValue())
                return true;
        }
        return false;
    }

    /**
     * 免扰
     */
    private void setGroupGetMsg() {
        // Called only after the stored status has been applied to the switch, so setting the
        // initial state does not send a request.
        sw_group_notfaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Conversation.ConversationNotificationStatus cns;
                if (isChecked) {
                    cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                } else {
                    cns = Conversation.ConversationNotificationStatus.NOTIFY;
                }
                // The RongIM target id is the numeric groupId as a string, e.g. 42 becomes "42".
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, "" + groupId, cns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            showToast(getString(R.string.set_free_interruption_success));
                        } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                            showToast(getString(R.string.cancel_free_interruption_success));
                        }
                        // The preference is written only after RongIM confirms; on error the
                        // switch stays toggled but nothing is stored.
                        SharedPreferenceUtils.putBoolean(THIS, "group_get_msg", isChecked);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast(getString(R.string.set_fail));
                    }
                });

            }
        });
    }

    /**
     * 解析请求  得到群成员详细信息
     */
    private void getGroupUers() {
        Map<String, Object> map = new HashMap<>();
        // Uses the requestBean inherited from the base activity, overwriting its fields on each
        // call.
        map.put("GroupId", groupId);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                String data = (String) returnObject.getData();
                // A null parse result leaves the current members and counts untouched.
                List<GroupBean> mlist = gson.fromJson(data, new TypeToken<List<GroupBean>>() {
                }.getType());
                if (mlist != null) {
                    // Cleared and refilled in place rather than reassigned, so contains() and
                    // friendIsInGroup() keep reading the same object.
                    list.clear();
                    list.addAll(mlist);
                    // Overrides the total shown from the group record with the actual number of
                    // parsed members, e.g. 12 entries give "(12)" after the label.
                    numTv.setText(getString(R.string.all_group_members) + "(" + list.size() + ")");
                    // Recomputed here because the adapter was created before the group record
                    // arrived.
                    adapter.setCreate(group.getAdmin() == Constants.USER_ID
                            || group.getManager() ==  Constants.USER_ID);
                    adapter.onRefresh(mlist, false);

                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // A state other than -1 goes to the base class's del401State handling; -1 shows
                // the server message.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Sns_GroupUsers);
    }

    /**
     * 退群
     */
    private void exitGroup() {
        // A non-admin leaves the group; only the admin reaches the disband branch.
        if (group.getAdmin() != Constants.USER_ID) {
            showDialog(getString(R.string.leaving));
            Map<String, Object> map = new HashMap<>();
            map.put("UserId", Constants.USER_ID);
            map.put("GroupId", group.getGroupId());
            map.put("GroupName", group.getGroupName());
            // UserList carries the leaving user's own id as a string.
            map.put("UserList", "" + Constants.USER_ID);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    closeDialog();
                    showToast(getString(R.string.leaving_success));
                    // On success the app returns to the main screen, removes the local group
                    // conversation and closes any open group conversation screen.
                    ActivityManager.getInstance().backToMainActivity();
                    ActivityManager.getInstance().deleteConversation(Conversation.ConversationType.GROUP, groupId + "");
                    ActivityManager.getInstance().finishConversationActivity(Conversation.ConversationType.GROUP);
                }

                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    if (returnObject.getState() != -1) {
                        del401State(returnObject.getState());
                    } else {
                        showToast(returnObject.getMsg());
                    }
                }
            }, MethodName.Sns_GroupQuit);
        } else {
            /**解散**/
            showDialog(getString(R.string.disbanding));
            // Disbanding sends only the user and group ids, without a name or user list.
            Map<String, Object> map = new HashMap<>();
            map.put("UserId", Constants.USER_ID);
            map.put("GroupId", group.getGroupId());
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    closeDialog();
                    showToast(getString(R.string.disbanding_success));
                    ActivityManager.getInstance().backToMainActivity();
                    ActivityManager.getInstance().deleteConversation(Conversation.ConversationType.GROUP, groupId + "");
                    ActivityManager.getInstance().finishConversationActivity(Conversation.ConversationType.GROUP);
                }

                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    if (returnObject.getState() != -1) {
                        del401State(returnObject.getState());
                    } else {
                        showToast(returnObject.getMsg());
                    }
                }
            }, MethodName.Sns_GroupDismis);
        }

    }

    /**
     * Fetches the group record and drives the rest of the screen: on success it starts the member
     * request, sets the texts and attaches the click listeners.
     */
    private void getGroupInfoForNet() {
        /**获取群信息**/
        Map<String, Object> map = new HashMap<>();
        map.put("GroupId", groupId);
        // Builds its own request bean and calls OkServiceExecute directly instead of the inherited
        // requestBean and doPost.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(BaseActivity.EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        OkServiceExecute.getInstance().doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                group = new Gson().fromJson((String) returnObject.getData(), new TypeToken<Group>() {
                }.getType());
                // If parsing yields null, no member request is made and the listener lines below
                // never run, so the all-members row and the exit button stay inert.
                if (group != null) {
                    // Started here because the admin/manager check in its callback needs this
                    // record.
                    getGroupUers();
                    numTv.setText(getString(R.string.all_group_members) + "(" + group.getUserTotel() + ")");
                    nameTv.setText(group.getGroupName());
                    if (group.getAdmin() == Constants.USER_ID) {               //是否为创建者  是  解散   否 退群
                        exit_groupBt.setText(getString(R.string.disbande_and_out));
                    } else {
                        exit_groupBt.setText(getString(R.string.delete_and_out));
                    }
                    allLy.setOnClickListener(GroupDetailActivity.this);
                    exit_groupBt.setOnClickListener(GroupDetailActivity.this);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Sns_Group);
    }

    private boolean contains(Friend friend) {
        for (GroupBean bean : list) {
            // A difference of 0 means the same user id.
            if (bean.getUserId() - friend.getFriendId() == 0)
                return true;
        }
        return false;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Reloads only the member list, not the group record.
        getGroupUers();
    }

    /**
     * 设置是否接受消息
     */
    private void setMessageState(){
        // If this call fails, the switch keeps its default state and setGroupGetMsg is still
        // attached, so toggling the switch sends the chosen status.
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, ""+groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Any status other than DO_NOT_DISTURB, including NOTIFY, leaves the switch
                // unchecked.
                if (conversationNotificationStatus==Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    //免打扰
                    sw_group_notfaction.setChecked(true);
                }else {
                    //接受消息
                    sw_group_notfaction.setChecked(false);
                }
                // The listener is attached after setChecked, so applying the stored status does
                // not trigger a change request.
                setGroupGetMsg();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                setGroupGetMsg();
            }
        });

    }
}
