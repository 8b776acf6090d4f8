/*
 * Filters the cached groups by a name key on every keystroke, then opens the chosen group or
 * shares text into it. The base class runs initDatas before adapter(), so the share flags are read
 * before the list exists. doSearch swaps in a fresh result list and hands that same reference to
 * the adapter, so the positions onItemClick gets match the rows shown. In share mode the chat
 * opens only after the message is accepted; a failure leaves the screen open.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.GroupAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Group;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群组
 * Filters the groups GroupListActivity loaded (TempDates.groups) by name as the user types. A
 * group opens its chat; in share mode ("needShare", "shareContent") the text is sent into the
 * group first, as GroupListActivity does.
 */
public class GroupSearchActivity extends SimpleSearchListActivity {

    private GroupAdapter adapter;
    private List<Group> list = new ArrayList<>();
    private boolean needShare = false;
    private String shareContent;

    @Override
    protected void initDatas() {
        needShare = getIntent().getBooleanExtra("needShare", false);
        shareContent = getIntent().getStringExtra("shareContent");
    }

    @Override
    protected GroupAdapter adapter() {
        adapter = new GroupAdapter(list, THIS);
        return adapter;
    }

    @Override
    protected void doSearch(String key) {
        // A blank or all-space key shows no rows and hides the empty hint. The hint appears only
        // for a real key that matched nothing.
        if (TextUtils.isEmpty(key.trim())) {
            list = new ArrayList<>();
            emptyTv.setVisibility(View.GONE);
        } else {
            list = TempDates.getGroupsByName(key.trim());
            emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
        adapter.refresh(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on positions the current result list does not hold.
        if (position >= list.size()) {
            return;
        }
        final Group group = list.get(position);
        hideKeyBoard(this);
        if (needShare) {
            // The group id becomes the string target id. Navigation waits for onSuccess, so
            // nothing opens if the send fails.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, "" + group.getGroupId(),
                    TextMessage.obtain(shareContent), null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {
                            RongIM.getInstance().startConversation(THIS, Conversation.ConversationType.GROUP,
                                    "" + group.getGroupId(), group.getGroupName());
                            // Only the share path asks for the conversation list to refresh, since
                            // it has just added a message.
                            ActivityManager.getInstance().refreshConversationList(true);
                            finish();
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            showToast(getString(R.string.share_failed) + errorCode.getMessage());
                        }
                    }, null);
        } else {
            RongIM.getInstance().startConversation(THIS, Conversation.ConversationType.GROUP,
                    "" + group.getGroupId(), group.getGroupName());
            finish();
        }
    }
}
