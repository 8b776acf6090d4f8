package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.models.user.bean.MyRongGroup;
import com.lorlelin.jihuibao.models.user.bean.MyRongUser;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * 会话界面
 * The chat screen RongIM.startConversation opens. It hosts the kit's ConversationFragment for the
 * conversation given by the extras "conversationType" (type name, lower case), "targetId" and
 * "title", or by the data Uri rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..
 * The title bar's right button opens the group's details (group chat) or the other user's
 * profile (private chat).
 */
public class ConversationActivity extends BaseSlideFinishActivity {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        String typeName = intent.getStringExtra("conversationType");
        targetId = intent.getStringExtra("targetId");
        title = intent.getStringExtra("title");
        if (data != null) {
            if (typeName == null) {
                typeName = data.getLastPathSegment();
            }
            if (targetId == null) {
                targetId = data.getQueryParameter("targetId");
            }
            if (title == null) {
                title = data.getQueryParameter("title");
            }
        }
        conversationType = typeName == null ? null : Conversation.ConversationType.fromName(typeName);
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_conversation);
        setSimpleFinish();
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            // Opened without a title: the name the kit knows for the user or group, else the id.
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                MyRongUser user = TempDates.getUserInfo(targetId);
                title = user == null ? null : user.getName();
            } else if (conversationType == Conversation.ConversationType.GROUP) {
                MyRongGroup group = TempDates.getGroupInfo(targetId);
                title = group == null ? null : group.getName();
            }
        }
        setTitleText(TextUtils.isEmpty(title) ? targetId : title);
        if (conversationType == Conversation.ConversationType.GROUP
                || conversationType == Conversation.ConversationType.PRIVATE) {
            setTitleRightText(getString(conversationType == Conversation.ConversationType.GROUP
                    ? R.string.conversation_group_detail : R.string.conversation_user_detail));
            setTitleRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });
        }

        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.conversation_container);
        if (existing == null) {
            ConversationFragment fragment = new ConversationFragment();
            Uri.Builder builder = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId);
            if (title != null) {
                builder.appendQueryParameter("title", title);
            }
            fragment.setUri(builder.build());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.conversation_container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Group details need a numeric group id; the profile needs a numeric user id.
     */
    private void openDetail() {
        int id;
        try {
            id = Integer.parseInt(targetId);
        } catch (NumberFormatException e) {
            return;
        }
        if (conversationType == Conversation.ConversationType.GROUP) {
            Intent intent = new Intent(THIS, GroupDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(THIS, UserActivity.class);
            intent.putExtra("userId", id);
            startActivity(intent);
        }
    }

    /**
     * Closes this screen when it shows a conversation of the given type (the user was removed
     * from the group, or the friend was deleted).
     */
    public void finish(Conversation.ConversationType type) {
        if (type == conversationType) {
            finish();
        }
    }

    /**
     * True when this is the private chat with the given user.
     */
    public boolean hasPrivateConversation(String id) {
        return conversationType == Conversation.ConversationType.PRIVATE && targetId != null && targetId.equals(id);
    }

    public void showLoadingDialog(String msg, boolean isCancel) {
        showDialog(msg, isCancel);
    }

    public void closeLoadingDialog() {
        closeDialog();
    }

    @Override
    protected void onDestroy() {
        // The messages list shows what was sent here and that nothing is unread any more.
        ActivityManager.getInstance().refreshConversationList(false);
        super.onDestroy();
    }
}
