// Stand-in for RongCloud CallKit's class io.rong.imkit.AudioCallInputProvider, not the vendor's code: only the members this app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;

/**
 * "Voice call" button of the conversation input. In a group it asks the group member provider and
 * opens the app's member picker; the call itself needs RongCloud's call service, which this
 * stand-in does not have, so it ends with a toast saying calls are unavailable.
 */
public class AudioCallInputProvider extends InputProvider.ExtendProvider {
    static final String SELECT_MEMBER_ACTIVITY = "com.lorlelin.jihuibao.rongyun.MyCallSelectMemberActivity";
    private static final int REQUEST_SELECT_MEMBER = 0x5201;

    public AudioCallInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "语音通话";
    }

    @Override
    public void onPluginClick(View view) {
        final Context context = view.getContext();
        final ConversationFragment fragment = getCurrentFragment();
        RongCallKit.GroupMembersProvider members = RongCallKit.getGroupMemberProvider();
        if (fragment == null || fragment.getConversationType() != Conversation.ConversationType.GROUP || members == null) {
            callUnavailable(context);
            return;
        }
        final String groupId = fragment.getTargetId();
        RongCallKit.OnGroupMembersResult result = new RongCallKit.OnGroupMembersResult() {
            @Override
            public void onGotMemberList(ArrayList<String> memberIds) {
                MessageStore.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragment.isAdded()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(context.getPackageName(), SELECT_MEMBER_ACTIVITY));
                        intent.putExtra("groupId", groupId);
                        startActivityForResult(intent, REQUEST_SELECT_MEMBER);
                    }
                });
            }
        };
        ArrayList<String> ids = members.getMemberList(groupId, result);
        if (ids != null) {
            result.onGotMemberList(ids);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConversationFragment fragment = getCurrentFragment();
        if (requestCode == REQUEST_SELECT_MEMBER && resultCode == Activity.RESULT_OK
                && fragment != null && fragment.getActivity() != null) {
            callUnavailable(fragment.getActivity());
        }
    }

    private static void callUnavailable(Context context) {
        Toast.makeText(context, "通话服务不可用", Toast.LENGTH_SHORT).show();
    }
}
