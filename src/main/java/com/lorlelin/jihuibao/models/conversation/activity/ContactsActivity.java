/*
 * Loads the friends with one Sns_Friends post, sorts them, and feeds them to FriendAdapter beneath
 * a header holding the new-friend and group entries. Typing in the search field swaps the ListView
 * over to FriendSearchAdapter and back again. Both adapters send taps to onItemClick, which opens
 * a profile or, in share mode, sends the text and opens the chat. friends, searching and
 * searchText are shared state: each reload replaces friends, publishes it through TempDates and
 * reruns an active search, so the filtered rows match the new data. Reloads happen on creation, in
 * onRestart and through refreshContacts.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.FriendAdapter;
import com.lorlelin.jihuibao.models.conversation.adapter.FriendSearchAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.widget.SimpleSearchEditText;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 * Friends (Sns_Friends, sorted by pinyin letter and kept in TempDates.friends for the group
 * screens), the new-friend entry and the group list entry. A friend opens the profile.
 * Share mode ("needShare", "shareContent", from the share sheet): tapping a friend sends the text
 * into the private chat and opens it; the group entry opens the group list in share mode.
 */
public class ContactsActivity extends BaseSlideFinishActivity implements FriendAdapter.FriendItemClickListener {

    private ListView listView;
    private TextView emptyTv;
    private SimpleSearchEditText searchEt;
    private LinearLayout headerLy;
    private LinearLayout newFriendLy;
    private LinearLayout groupLy;
    private FriendAdapter friendAdapter;
    private FriendSearchAdapter searchAdapter;
    /**
     * Replaced rather than changed in place on each load; doSearch and showEmpty read whichever
     * list is current.
     */
    private List<Friend> friends = new ArrayList<>();
    private boolean needShare = false;
    private String shareContent;
    /**
     * True while a non-empty query is applied; it decides which adapter is shown and which count
     * showEmpty checks.
     */
    private boolean searching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
        getData();
    }

    @Override
    protected void initDatas() {
        needShare = getIntent().getBooleanExtra("needShare", false);
        shareContent = getIntent().getStringExtra("shareContent");
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_contacts);
        setSimpleFinish();
        setTitleText(needShare ? getString(R.string.select_contacts) : getString(R.string.contacts_title));
        searchEt = (SimpleSearchEditText) findViewById(R.id.contacts_searchEt);
        listView = (ListView) findViewById(R.id.contacts_listview);
        emptyTv = (TextView) findViewById(R.id.contacts_emptyTv);

        View header = getLayoutInflater().inflate(R.layout.header_contacts, null);
        headerLy = (LinearLayout) header.findViewById(R.id.contacts_headerLy);
        newFriendLy = (LinearLayout) header.findViewById(R.id.contacts_newFriendLy);
        groupLy = (LinearLayout) header.findViewById(R.id.contacts_groupLy);
        // Friend requests have nothing to do with sharing.
        newFriendLy.setVisibility(needShare ? View.GONE : View.VISIBLE);
        newFriendLy.setOnClickListener(this);
        groupLy.setOnClickListener(this);
        // isSelectable false keeps the header row from acting as a list item, so its entries
        // respond only to their own click listeners; on older Android versions the header must be
        // added before setAdapter, as it is here.
        listView.addHeaderView(header, null, false);

        // friendAdapter starts on the empty list and gets the loaded friends through refresh;
        // searchAdapter starts empty and is filled only by doSearch.
        friendAdapter = new FriendAdapter(friends, THIS);
        friendAdapter.setFriendItemClickListener(this);
        searchAdapter = new FriendSearchAdapter(new ArrayList<Friend>(), THIS);
        searchAdapter.setFriendItemClickListener(this);
        listView.setAdapter(friendAdapter);

        // Only the search callback acts; click and delete do nothing on this screen.
        searchEt.setSearchEditTextI(new SimpleSearchEditText.SearchEditTextI() {
            @Override
            public void search(String text) {
                doSearch(text);
            }

            @Override
            public void click() {
            }

            @Override
            public void delete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.contacts_newFriendLy:
                startActivity(NewFriedActivity.class);
                break;
            case R.id.contacts_groupLy:
                Intent intent = new Intent(THIS, GroupListActivity.class);
                if (needShare) {
                    intent.putExtra("needShare", true);
                    intent.putExtra("shareContent", shareContent);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取好友列表
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // requestBean is inherited and shared, so every call overwrites its parameters and
        // credentials before posting.
        map.put("UserId", Constants.USER_ID);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The data field is a JSON string parsed into a list of Friend; when Gson returns
                // null, an empty list is kept instead of failing.
                List<Friend> list = gson.fromJson((String) returnObject.getData(), new TypeToken<List<Friend>>() {
                }.getType());
                friends = new ArrayList<>();
                if (list != null) {
                    friends.addAll(list);
                }
                // Sorted before being published, so TempDates.friends and the adapter see the same
                // order.
                sort(friends);
                // GroupDetailActivity offers these friends when members are added.
                TempDates.friends = friends;
                friendAdapter.refresh(friends);
                // An active query is rerun on the fresh list; otherwise the search adapter would
                // keep rows from the previous load.
                if (searching) {
                    doSearch(searchText);
                }
                showEmpty();
            }

            @Override
            public void onError(OkResponse returnObject) {
                // State -1 carries a message for the user; any other state goes to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Sns_Friends);
    }

    /**
     * A to Z by the first pinyin letter of the name, "#" last.
     */
    private void sort(List<Friend> list) {
        // Each friend's letter is worked out once, not on every comparison; the map is keyed by
        // the Friend objects themselves.
        final Map<Friend, String> letters = new HashMap<>();
        for (Friend f : list) {
            letters.put(f, FriendAdapter.getLetter(f));
        }
        Collections.sort(list, new Comparator<Friend>() {
            @Override
            public int compare(Friend a, Friend b) {
                String la = letters.get(a);
                String lb = letters.get(b);
                // Friends with the same letter compare equal, and Collections.sort is stable, so
                // they keep the server's order within a letter; letters B, #, A come out as A, B,
                // #.
                if (la.equals(lb)) {
                    return 0;
                }
                // '#' is pushed after every letter on purpose, because as a character it would
                // otherwise sort before 'A'.
                if ("#".equals(la)) {
                    return 1;
                }
                if ("#".equals(lb)) {
                    return -1;
                }
                return la.compareTo(lb);
            }
        });
    }

    /**
     * Kept so getData can apply the last query again after a reload.
     */
    private String searchText = "";

    /**
     * An empty text shows all friends with the entries; otherwise the friends whose name contains
     * the text.
     */
    private void doSearch(String text) {
        // Null becomes empty and spaces are trimmed, so a query of only spaces brings back the
        // full list and the header.
        searchText = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(searchText)) {
            searching = false;
            headerLy.setVisibility(View.VISIBLE);
            listView.setAdapter(friendAdapter);
        } else {
            searching = true;
            // The header entries are hidden while filtering, so only matching friends remain.
            headerLy.setVisibility(View.GONE);
            List<Friend> result = new ArrayList<>();
            for (Friend f : friends) {
                // A case-sensitive substring match on the name, and friends with no name never
                // match; "an" matches a name containing "an" but not one containing only "An".
                if (f.getFriendName() != null && f.getFriendName().contains(searchText)) {
                    result.add(f);
                }
            }
            searchAdapter.refresh(result);
            listView.setAdapter(searchAdapter);
        }
        showEmpty();
    }

    private void showEmpty() {
        // While searching, the empty text follows the filtered count, so it appears for a search
        // with no hits even when friends exist.
        boolean empty = searching ? searchAdapter.getCount() == 0 : friends.isEmpty();
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, final Friend friend) {
        if (needShare) {
            share(friend);
        } else {
            JumptoFriend(friend.getFriendId());
        }
    }

    @Override
    public void onItemLongClick(int position, Friend friend) {
    }

    /**
     * 分享给好友: the private chat opens after the text has been sent; on failure the user stays.
     */
    private void share(final Friend friend) {
        // The numeric friend id is turned into the string target id the IM client takes.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + friend.getFriendId(),
                TextMessage.obtain(shareContent), null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The chat opens and this screen closes only inside onSuccess, so after a
                        // failed send the user stays here and can pick again.
                        RongIM.getInstance().startConversation(THIS, Conversation.ConversationType.PRIVATE,
                                "" + friend.getFriendId(), friend.getFriendName());
                        // The conversation list is asked to refresh before this screen closes.
                        ActivityManager.getInstance().refreshConversationList(true);
                        finish();
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // The message of the error code is appended to the failure text.
                        showToast(getString(R.string.share_failed) + errorCode.getMessage());
                    }
                }, null);
    }

    /**
     * 好友关系变化后刷新 (a friend was removed or added)
     */
    public void refreshContacts() {
        // Reloads from the server without clearing anything first, so the old rows stay until the
        // reply arrives.
        getData();
    }

    @Override
    protected void onRestart() {
        // onRestart does not run on first creation, so this does not repeat the load started in
        // onCreate.
        super.onRestart();
        // Coming back from the new-friend screen may have added friends.
        getData();
    }
}
