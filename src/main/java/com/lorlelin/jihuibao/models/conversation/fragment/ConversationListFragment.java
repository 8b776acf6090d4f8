/*
 * Keeps three lists in step. conversations holds a copy of the IM kit's list, makeChats turns it
 * into chats, and buildRows puts the three system rows built from systemMessage in front of chats
 * to form rows, which is the only list the adapter reads. Once the view exists, getData's reply,
 * refresh, setSystemMessage and delete each end in buildRows, and the kit's reply and delete also
 * save chats to the cache. The view is built once: readCache fills chats before the first
 * buildRows, and onResume then calls getData.
 */
package com.lorlelin.jihuibao.models.conversation.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.activity.HuoDongHelperListActivity;
import com.lorlelin.jihuibao.models.conversation.activity.JiHuiBaoHelperListActivity;
import com.lorlelin.jihuibao.models.conversation.activity.NewFriedActivity;
import com.lorlelin.jihuibao.models.conversation.bean.ConverSationHelperBean;
import com.lorlelin.jihuibao.models.conversation.bean.SystemMessageBean;
import com.lorlelin.jihuibao.models.user.bean.MyRongUser;
import com.lorlelin.jihuibao.rongyun.MyRongContext;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息
 * The Messages tab: the three system entries (集汇宝助手, 活动助手, 新的朋友) with the counts and
 * latest titles MainActivity passes in through setSystemMessage, then the chats kept by the IM
 * kit, latest first, each with its unread count, reloaded whenever the kit receives a message
 * while the tab is shown. Chat rows are cached per user (as ConverSationHelperBean) and shown
 * until the kit's list arrives. A tap goes first to MyRongContext, the app's
 * ConversationListBehaviorListener, which opens the helper screens; otherwise the chat opens. A
 * long press offers to delete the chat.
 */
public class ConversationListFragment extends BaseFragment {

    /**
     * Target ids given to the three system rows. isSystemRow and open tell those rows apart from
     * chats by these ids, not by the conversation type.
     */
    public static final String JIHUIBAO_HELPER_ID = "jihuibaohelperid";
    public static final String HUODONG_HELPER_ID = "huodonghelperid";
    public static final String NEW_FRIEND_ID = "newfriendid";

    private ListView listView;
    private TextView emptyTv;
    private ConversationAdapter adapter;
    /** System entries first, then the chats. */
    private List<UIConversation> rows = new ArrayList<>();
    /**
     * Chat rows. makeChats rebuilds them from conversations, readCache fills them from the cache
     * before the kit answers, and delete trims them directly.
     */
    private List<UIConversation> chats = new ArrayList<>();
    /**
     * Copy of the kit's last conversation list. delete removes entries from it, and refresh(false)
     * rebuilds chats from it.
     */
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Latest counts and titles for the system rows. It stays null until setSystemMessage, and
     * while null those rows show 0 and no text.
     */
    private SystemMessageBean systemMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once. Later calls return the same view, so the
        // adapter, listeners and cache read are not set up again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_conversation_list, null);
            listView = (ListView) contentView.findViewById(R.id.conversation_list_lv);
            emptyTv = (TextView) contentView.findViewById(R.id.conversation_list_emptyTv);
            adapter = new ConversationAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position outside rows is ignored instead of indexing past the list.
                    if (position < rows.size()) {
                        open(view, rows.get(position));
                    }
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < rows.size()) {
                        return longClick(view, rows.get(position));
                    }
                    return false;
                }
            });
            // Cached chats are read before the first buildRows so they show at once. getData in
            // onResume later replaces them with the kit's list.
            readCache();
            buildRows();
        }
        return contentView;
    }

    /** Reloads the list when a message arrives while the tab is shown. */
    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            // A message received while the tab is hidden does not reload the list; the next
            // getData call picks it up.
            if (!isHidden()) {
                getData();
            }
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on every resume, and onPause sets it back to null, so new
        // messages reload the list only while the fragment is resumed.
        RongIM.setOnReceiveMessageListener(receiveListener);
        if (!isHidden() && contentView != null) {
            getData();
        }
    }

    @Override
    public void onPause() {
        RongIM.setOnReceiveMessageListener(null);
        super.onPause();
    }

    /**
     * Loads the kit's conversations again.
     */
    public void getData() {
        if (contentView == null) {
            return;
        }
        // With USER_ID 0, both lists are emptied without asking the kit. buildRows then adds no
        // rows, so the empty text shows.
        if (Constants.USER_ID == 0) {
            conversations = new ArrayList<>();
            chats = new ArrayList<>();
            buildRows();
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // The reply can arrive after the fragment is detached. buildRows calls getString,
                // which needs an attached fragment, so the reply is dropped in that case.
                if (getActivity() == null) {
                    return;
                }
                // The list is copied so that delete's removals change only this fragment's copy. A
                // null reply counts as no chats.
                conversations = list == null ? new ArrayList<Conversation>() : new ArrayList<>(list);
                // Order matters: chats are rebuilt before they are cached and before rows are
                // built from them.
                makeChats();
                saveCache();
                buildRows();
            }

            // On error, the earlier lists and rows stay as they are.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * true reloads the conversations; false only redraws the rows (names and avatars may have
     * arrived since).
     */
    public void refresh(boolean reGetConversationList) {
        if (contentView == null) {
            return;
        }
        // With no conversations loaded yet, makeChats would replace any cached chats with none, so
        // an empty list always reloads instead.
        if (reGetConversationList || conversations.isEmpty()) {
            getData();
        } else {
            makeChats();
            buildRows();
        }
    }

    /**
     * Counts and latest titles of the three system entries.
     */
    public void setSystemMessage(SystemMessageBean bean) {
        // The bean is stored even before the view exists; the first buildRows in onCreateView then
        // uses it.
        systemMessage = bean;
        if (contentView != null) {
            buildRows();
        }
    }

    /**
     * Removes the chat from the kit and from the list.
     */
    public void delete(Conversation.ConversationType type, String id) {
        // The kit's removal is started without a callback, and the local lists are trimmed at once
        // without waiting for it.
        RongIM.getInstance().removeConversation(type, id, null);
        // Both loops run backwards so a removal does not shift the next index to be checked. Every
        // entry matching both type and id is removed, and a null id matches none.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            Conversation c = conversations.get(i);
            if (c.getConversationType() == type && id != null && id.equals(c.getTargetId())) {
                conversations.remove(i);
            }
        }
        // chats is trimmed on its own because it may have come from the cache with no matching
        // entry in conversations.
        for (int i = chats.size() - 1; i >= 0; i--) {
            UIConversation c = chats.get(i);
            if (c.getConversationType() == type && id != null && id.equals(c.getConversationTargetId())) {
                chats.remove(i);
            }
        }
        // The cache is rewritten even when there is no view, so the deleted chat does not come
        // back from the cache later.
        saveCache();
        if (contentView != null) {
            buildRows();
        }
    }

    private void makeChats() {
        // A fresh list in the order of conversations; the old chats, including any read from the
        // cache, are dropped.
        chats = new ArrayList<>();
        for (Conversation c : conversations) {
            chats.add(UIConversation.obtain(c));
        }
    }

    private void buildRows() {
        // A new list is made rather than the old one cleared. The adapter reads the field on every
        // call, so it sees the new rows after notifyDataSetChanged.
        rows = new ArrayList<>();
        // With USER_ID 0, rows stays empty, so neither system rows nor chats show and the empty
        // text appears.
        if (Constants.USER_ID != 0) {
            // A null systemMessage gives each system row a count of 0 and no preview, and
            // therefore no text and no time.
            SystemMessageBean b = systemMessage;
            rows.add(systemRow(JIHUIBAO_HELPER_ID, getString(R.string.conversation_jihuibao_helper),
                    b == null ? 0 : b.getJhbNotificationCount(), b == null ? null : b.getJhbNotificationPreview()));
            rows.add(systemRow(HUODONG_HELPER_ID, getString(R.string.conversation_huodong_helper),
                    b == null ? 0 : b.getActivityNotificationCount(), b == null ? null : b.getActivityNotificationPreview()));
            rows.add(systemRow(NEW_FRIEND_ID, getString(R.string.new_friend),
                    b == null ? 0 : b.getFriendNotificationCount(), b == null ? null : b.getFriendNotificationPreview()));
            rows.addAll(chats);
        }
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a SYSTEM-typed row for a helper entry. The preview's title becomes the content, or
     * empty text when missing. The preview's created time, passed through
     * TimeUtils.getUTCMinllions, becomes the row time. With no preview the time is 0, which
     * formatTime shows as empty.
     */
    private UIConversation systemRow(String id, String title, int count, SystemMessageBean.Content preview) {
        UIConversation ui = new UIConversation();
        ui.setConversationType(Conversation.ConversationType.SYSTEM);
        ui.setConversationTargetId(id);
        ui.setUIConversationTitle(title);
        ui.setUnReadMessageCount(count);
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (preview != null && preview.getTitle() != null) {
            content.append(preview.getTitle());
        }
        ui.setConversationContent(content);
        ui.setUIConversationTime(preview == null ? 0 : TimeUtils.getUTCMinllions(preview.getCreatedTime()));
        return ui;
    }

    /**
     * Decided by target id alone; longClick uses it to keep system rows out of the delete dialog.
     */
    private static boolean isSystemRow(UIConversation ui) {
        String id = ui.getConversationTargetId();
        return JIHUIBAO_HELPER_ID.equals(id) || HUODONG_HELPER_ID.equals(id) || NEW_FRIEND_ID.equals(id);
    }

    private void open(View view, UIConversation ui) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // The app's listener sees the tap first. When it returns true the tap counts as handled
        // and nothing else runs here.
        RongIM.ConversationListBehaviorListener l = MyRongContext.getInstance();
        if (l != null && l.onConversationClick(context, view, ui)) {
            return;
        }
        String id = ui.getConversationTargetId();
        // System rows are matched by id before the type check, because their SYSTEM type would
        // otherwise reach startConversation.
        if (JIHUIBAO_HELPER_ID.equals(id)) {
            startActivity(new Intent(context, JiHuiBaoHelperListActivity.class));
        } else if (HUODONG_HELPER_ID.equals(id)) {
            startActivity(new Intent(context, HuoDongHelperListActivity.class));
        } else if (NEW_FRIEND_ID.equals(id)) {
            startActivity(new Intent(context, NewFriedActivity.class));
        } else if (ui.getConversationType() != null && ui.getConversationType() != Conversation.ConversationType.NONE) {
            RongIM.getInstance().startConversation(context, ui.getConversationType(), id, ui.getUIConversationTitle());
        }
    }

    private boolean longClick(View view, final UIConversation ui) {
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        RongIM.ConversationListBehaviorListener l = MyRongContext.getInstance();
        if (l != null && l.onConversationLongClick(context, view, ui)) {
            return true;
        }
        // System rows and rows without a type get no delete dialog, and returning false leaves the
        // long press unhandled.
        if (isSystemRow(ui) || ui.getConversationType() == null) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{getString(R.string.conversation_delete)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(ui.getConversationType(), ui.getConversationTargetId());
                    }
                }).show();
        return true;
    }

    /**
     * The key is per user, so one user's cached chats are not shown to another; for USER_ID 42 the
     * key is ConversationList42.
     */
    private String cacheKey() {
        return "ConversationList" + Constants.USER_ID;
    }

    private void saveCache() {
        // Only chats are stored, not the system rows, which are rebuilt from systemMessage. With
        // no cache manager or USER_ID 0, nothing is saved.
        if (mCachManager == null || Constants.USER_ID == 0) {
            return;
        }
        List<ConverSationHelperBean> beans = new ArrayList<>();
        for (UIConversation ui : chats) {
            beans.add(ConverSationHelperBean.toBean(ui));
        }
        mCachManager.save(cacheKey(), beans);
    }

    private void readCache() {
        if (mCachManager == null || Constants.USER_ID == 0) {
            return;
        }
        // An empty list is the default when nothing is cached. Each bean is turned back into a row
        // by toUI, and the result replaces chats.
        List<ConverSationHelperBean> beans = mCachManager.getCache(cacheKey(), new ArrayList<ConverSationHelperBean>(),
                new TypeToken<List<ConverSationHelperBean>>() {
                }.getType());
        chats = new ArrayList<>();
        if (beans != null) {
            for (ConverSationHelperBean bean : beans) {
                chats.add(ConverSationHelperBean.toUI(bean));
            }
        }
    }

    /**
     * Picks the pattern by comparing year and day of year with now. The same day gives HH:mm,
     * another day of this year gives MM-dd, and another year gives yyyy-MM-dd. A time of 0 or
     * less, as system rows without a preview have, gives empty text.
     */
    private static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows carry no stable id, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are looked up once per inflated row and reused through the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_list, parent, false);
                holder = new Holder();
                holder.portraitIv = (ImageView) convertView.findViewById(R.id.conversation_item_portraitIv);
                holder.titleTv = (TextView) convertView.findViewById(R.id.conversation_item_titleTv);
                holder.contentTv = (TextView) convertView.findViewById(R.id.conversation_item_contentTv);
                holder.timeTv = (TextView) convertView.findViewById(R.id.conversation_item_timeTv);
                holder.unreadTv = (TextView) convertView.findViewById(R.id.conversation_item_unreadTv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            UIConversation ui = rows.get(position);
            holder.titleTv.setText(ui.getUIConversationTitle());
            holder.contentTv.setText(ui.getConversationContent());
            holder.timeTv.setText(formatTime(ui.getUIConversationTime()));
            int unread = ui.getUnReadMessageCount();
            // Counts above 99 are capped: 150 shows 99+, 7 shows 7, and 0 hides the badge.
            if (unread > 0) {
                holder.unreadTv.setVisibility(View.VISIBLE);
                holder.unreadTv.setText(unread > 99 ? "99+" : "" + unread);
            } else {
                holder.unreadTv.setVisibility(View.GONE);
            }
            // Private chats show the cached avatar of the other user; other rows the placeholder.
            String portrait = null;
            if (ui.getConversationType() == Conversation.ConversationType.PRIVATE) {
                // TempDates may not know the user yet; a null user or a null URI leaves portrait
                // null.
                MyRongUser user = TempDates.getUserInfo(ui.getConversationTargetId());
                Uri uri = user == null ? null : user.getPortraitUri();
                portrait = uri == null ? null : uri.toString();
            }
            if (portrait == null || portrait.length() == 0) {
                holder.portraitIv.setImageResource(R.drawable.aaaaaa);
            } else {
                ImageLoderUtil.displayWhiteImage(portrait, holder.portraitIv);
            }
            return convertView;
        }
    }

    /**
     * Views of one row, kept in the row view's tag.
     */
    private static class Holder {
        ImageView portraitIv;
        TextView titleTv, contentTv, timeTv, unreadTv;
    }
}
