// Stand-in for RongCloud IMKit's class io.rong.imkit.fragment.ConversationFragment, not the vendor's code: only the members this app calls.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * One conversation: the kept messages, the extension buttons registered for its type and a text
 * input with a send button. Set the conversation with setUri(rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..)
 * before adding the fragment. Taps go to RongIM's ConversationBehaviorListener.
 */
public class ConversationFragment extends Fragment {
    /**
     * Unlike RongCloud IMKit's fragment, which draws each message through a template for its
     * message type with portrait and bubble, this stub builds every row in code as a sender-name
     * line over the plain summary text from MessageStore. Its input row has only a text field, a
     * send button and the extension buttons, with no emoji board or voice input.
     */
    private static final String STATE_URI = "rong_conversation_uri";

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private ListView listView;
    private EditText input;
    private BaseAdapter adapter;
    private InputProvider pendingProvider;

    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        conversationType = null;
        targetId = null;
        if (uri != null) {
            conversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            targetId = uri.getQueryParameter("targetId");
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (uri == null && savedInstanceState != null) {
            setUri((Uri) savedInstanceState.getParcelable(STATE_URI));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_URI, uri);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        InputProvider.ExtendProvider[] providers = conversationType == null
                ? new InputProvider.ExtendProvider[0] : RongIM.getExtendProviders(conversationType);
        if (providers.length > 0) {
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            for (final InputProvider.ExtendProvider p : providers) {
                Button b = new Button(context);
                b.setText(p.obtainPluginTitle(context));
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p.setCurrentFragment(ConversationFragment.this);
                        p.onPluginClick(v);
                    }
                });
                bar.addView(b);
            }
            scroll.addView(bar);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setMaxLines(4);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(send);
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageStore.addObserver(observer);
        refresh();
    }

    @Override
    public void onPause() {
        MessageStore.removeObserver(observer);
        super.onPause();
    }

    /** Reloads the kept messages; the open conversation has nothing unread. */
    private void refresh() {
        if (conversationType == null || targetId == null || adapter == null) {
            return;
        }
        messages.clear();
        // Each store change reloads the whole list from MessageStore, whereas IMKit's fragment
        // pages older history in from RongIMClient as the list is pulled down.
        messages.addAll(MessageStore.getMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
        if (isResumed()) {
            MessageStore.clearUnread(conversationType, targetId);
        }
    }

    private void sendText() {
        final String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || conversationType == null || targetId == null) {
            return;
        }
        input.setText("");
        RongIMClient.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, null);
    }

    /** Used by InputProvider.startActivityForResult: the result goes back to that provider. */
    public void startActivityForResult(InputProvider provider, Intent intent, int requestCode) {
        pendingProvider = provider;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputProvider p = pendingProvider;
        pendingProvider = null;
        if (p != null) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);

            final Message m = messages.get(position);
            boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
            row.setGravity(mine ? Gravity.END : Gravity.START);

            final UserInfo info = RongIM.findUserInfo(m.getSenderUserId());
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.GRAY);
            String who = info != null && info.getName() != null ? info.getName() : m.getSenderUserId();
            name.setText(m.getSentStatus() == Message.SentStatus.FAILED ? who + "  发送失败" : who);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if (l != null && m.getSenderUserId() != null) {
                        UserInfo u = info != null ? info : new UserInfo(m.getSenderUserId(), m.getSenderUserId(), null);
                        l.onUserPortraitClick(v.getContext(), conversationType, u);
                    }
                }
            });
            row.addView(name);

            TextView content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setTextColor(Color.BLACK);
            content.setText(MessageStore.summary(m.getContent()));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if (l != null) {
                        l.onMessageClick(v.getContext(), v, m);
                    }
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    return l != null && l.onMessageLongClick(v.getContext(), v, m);
                }
            });
            row.addView(content);
            return row;
        }
    }
}
