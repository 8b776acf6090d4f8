/*
 * Builds one GroupBean row per friend from an Sns_Friends post, and list taps toggle each row's
 * selection flag. On confirm, send gathers the ticked rows, fires one private text message per
 * friend, and tracks the answers in pending and failed. sendDone closes the progress dialog when
 * the last answer arrives, then either finishes or reports how many sends failed. The list field
 * is replaced on each load and is what both the tap handler and send read, so a reload carries
 * ticks over by user id.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.conversation.adapter.UserListSeclectSearchAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人分享
 * Opened by the share sheet's "friends" option with the published item's "id". The user ticks
 * friends (Sns_Friends) and confirms; the share text naming the item goes to each one's private
 * chat. refresh reloads the friends.
 */
public class ContactsSelectActivity extends BaseSlideFinishActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView emptyTv;
    private UserListSeclectSearchAdapter adapter;
    /**
     * Replaced on each load; onItemClick and send index into whatever list this field holds.
     */
    private List<GroupBean> list = new ArrayList<>();
    /**
     * The shared item's id, 0 when the extra is missing; it is filled into the share text.
     */
    private int id;
    /** Sends still running, and how many of them failed. */
    private int pending;
    /**
     * Reset at the start of each batch and read only once pending has reached 0.
     */
    private int failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
        getData();
    }

    @Override
    protected void initDatas() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_contacts_select);
        setSimpleFinish();
        setTitleText(R.string.select_contacts);
        setTitleRightText(R.string.confirm);
        setTitleRightTextColor(ContextCompat.getColor(this, R.color.df3031));
        setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        listView = (ListView) findViewById(R.id.contacts_select_listview);
        emptyTv = (TextView) findViewById(R.id.contacts_select_emptyTv);
        // The adapter starts on the empty list; rows appear once the reply to getData calls
        // refresh.
        adapter = new UserListSeclectSearchAdapter(THIS, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // A null payload makes Gson return null, which leaves an empty list and shows the
                // empty text.
                List<Friend> friends = gson.fromJson((String) returnObject.getData(), new TypeToken<List<Friend>>() {
                }.getType());
                // Ticks survive a reload for friends still listed.
                Map<String, Boolean> selected = new HashMap<>();
                for (GroupBean b : list) {
                    // Keyed by the user id as a string: a ticked friend 12 is stored under "12"
                    // and its rebuilt row comes back ticked, while a friend no longer returned
                    // simply drops out.
                    selected.put("" + b.getUserId(), b.isSelect());
                }
                list = new ArrayList<>();
                if (friends != null) {
                    for (Friend friend : friends) {
                        GroupBean bean = new GroupBean();
                        bean.setUserId(friend.getFriendId());
                        bean.setUserName(friend.getFriendName());
                        bean.setUserHead(friend.getHead());
                        bean.setUnitName(friend.getUnitName());
                        bean.setPosition(friend.getPosition());
                        Boolean s = selected.get("" + friend.getFriendId());
                        // Null-safe unboxing, so friends not seen before start unticked.
                        bean.setSelect(s != null && s);
                        list.add(bean);
                    }
                }
                adapter.refresh(list);
                emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Sns_Friends);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Positions at or past the list size are ignored, so a stale position cannot index past
        // the end.
        if (position < list.size()) {
            GroupBean bean = list.get(position);
            // The bean is flipped in place and the adapter only redrawn, so the tick lives in the
            // shared list object.
            bean.setSelect(!bean.isSelect());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the share text to every ticked friend; the screen closes when all sends are done.
     */
    private void send() {
        List<GroupBean> targets = new ArrayList<>();
        for (GroupBean bean : list) {
            if (bean.isSelect()) {
                targets.add(bean);
            }
        }
        if (targets.isEmpty()) {
            showToast(getString(R.string.contacts_select_none));
            return;
        }
        // A second confirm while a batch is still running is ignored, so the same friends are not
        // messaged twice.
        if (pending > 0) {
            return;
        }
        // The item id is formatted into the share string; for id 42 the placeholder is filled with
        // 42.
        String text = getString(R.string.contacts_share_text, id);
        // pending is set to the full count before any send starts, so an early callback cannot
        // bring it to 0 while later sends are still being queued.
        pending = targets.size();
        failed = 0;
        showDialog(getString(R.string.submitting));
        for (GroupBean bean : targets) {
            // One message per ticked friend, each to a private chat whose target id is the user id
            // as a string.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + bean.getUserId(),
                    TextMessage.obtain(text), null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {
                            sendDone();
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            // Counted before sendDone, so the final tally includes this send.
                            failed++;
                            sendDone();
                        }
                    }, null);
        }
    }

    private void sendDone() {
        // Every answer, success or error, counts down once, and only the one that brings pending
        // to 0 goes on; with three targets and one error, pending is 0 and failed is 1 after the
        // third answer.
        pending--;
        if (pending > 0) {
            return;
        }
        closeDialog();
        // Refreshed in both outcomes, since some messages may have gone out even when others
        // failed.
        ActivityManager.getInstance().refreshConversationList(true);
        // After any failure the screen stays open with the ticks intact, so the user can retry;
        // the toast appends the failed count.
        if (failed == 0) {
            showToast(getString(R.string.send_success));
            finish();
        } else {
            showToast(getString(R.string.share_failed) + failed);
        }
    }

    /**
     * 刷新好友
     */
    public void refresh() {
        // A reload keeps the current ticks through the carry-over in getData.
        getData();
    }
}
