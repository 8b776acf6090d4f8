/*
 * Lists the current user's groups, with a search box and a footer that shows the group count.
 * onCreate reads optional share extras, builds the list, and requests the groups. A successful
 * load fills the shared list, publishes it as TempDates.groups, and starts GroupBitmapService.
 * Tapping a group either opens its RongIM conversation or, in share mode, first sends the share
 * text to it. Search replaces the displayed list with a filtered copy taken from TempDates.groups.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.GroupAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.Group;
import com.lorlelin.jihuibao.service.GroupBitmapService;
import com.lorlelin.jihuibao.widget.SimpleSearchEditText;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组界面
 */
public class GroupListActivity extends BaseSlideFinishActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String INTENT_Group = "intent_group";
    /**
     * Text view inside the footer; shows the number of groups currently listed.
     */
    private TextView numberTv;
    private ListView listView;
    private GroupAdapter adapter;

    private SimpleSearchEditText simpleEditText;
    // 群聊
    private List<Group> list = new ArrayList<Group>();
    // 是否需要分享
    private boolean needShare = false;
    // 分享内容
    private String shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
        getData();
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_group);
        setSimpleFinish();
        setTitleText(R.string.my_group);
        simpleEditText = (SimpleSearchEditText) findViewById(R.id.simpleEditText);
        listView = (ListView) findViewById(R.id.listview);
        // The footer is added before setAdapter, which older ListView versions require.
        addFooter();
        adapter = new GroupAdapter(list, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setSearch();
    }

    @Override
    protected void initDatas() {
        // Defaults to false, and shareContent to null, when the extras are absent.
        needShare = getIntent().getBooleanExtra("needShare", false);
        shareContent = getIntent().getStringExtra("shareContent");
    }

    private void addFooter() {
        View view = getLayoutInflater().inflate(R.layout.footer_group, null);
        numberTv = (TextView) view.findViewById(R.id.footer_group_numTv);
        // The footer occupies the position just after the last group, which onItemClick must skip.
        listView.addFooterView(view);
    }

    /*******
     * 系统点击方法
     *************/
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.simpleSearchLy:
                // Opens group search, passing the share mode on; the title bar is hidden until the
                // result for request 100 comes back.
                Intent intent = new Intent(THIS, GroupSearchActivity.class);
                if (needShare) {
                    intent.putExtra("needShare", true);
                    intent.putExtra("shareContent", shareContent);
                }
                hideTitleView(true);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.animation_1, R.anim.animation_2);
                break;
        }
    }

    /*****************
     * 数据获取
     ****************/
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                String data = (String) returnObject.getData();
                List<Group> mList = gson.fromJson(data, new TypeToken<List<Group>>() {
                }.getType());
                // Cleared even when parsing returns null, so a null result shows 0 groups.
                list.clear();
                if (mList != null) {
                    list.addAll(mList);
                }
                // TempDates.groups refers to this same list object, not a copy, until a
                // search reassigns list.
                TempDates.groups = list;
                adapter.notifyDataSetChanged();
                // Footer text is the count followed by a string resource, e.g. 3 groups give "3"
                // plus that suffix.
                numberTv.setText(list.size() + getString(R.string.grou_chat_size));

                Intent intent = new Intent(THIS, GroupBitmapService.class);
                // Started after every successful load, once the shared group list is available.
                startService(intent);
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Sns_Groups);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restores the title bar hidden when the search screen was opened.
        if (requestCode == 100) {
            hideTitleView(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position list.size() is the footer row, so it is ignored.
        if (i != list.size()) {
            if (needShare) {
                share(list.get(i));
            } else {
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, "" + list.get(i).getGroupId(), list.get(i).getGroupName());
            }
        }

    }

    /**
     * 刷新界面
     */
    public void refreshGroupList() {
        // Only redraws the current data; it does not request the list again.
        adapter.notifyDataSetChanged();
    }

    /**
     * 分享到群
     */
    private void share(final Group group) {
        // Sends shareContent as a plain text message; the conversation opens only after sending
        // succeeds.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, "" + group.getGroupId(), TextMessage.obtain(shareContent), null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                RongIM.getInstance().startConversation(THIS, Conversation.ConversationType.GROUP, "" + group.getGroupId(), group.getGroupName());
                // Asks the conversation list to refresh so the shared message appears there.
                ActivityManager.getInstance().refreshConversationList(true);
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                showToast(getString(R.string.share_failed) + errorCode.getMessage());
            }
        }, null);
    }

    public void refresh() {
        // Reloads the groups from the server and republishes TempDates.groups.
        getData();
    }

    private void setSearch() {
        simpleEditText.setSearchEditTextI(new SimpleSearchEditText.SearchEditTextI() {
            @Override
            public void search(String text) {
                if (TextUtils.isEmpty(text)) {
                    // An empty query restores a copy of the full list. After this, list and
                    // TempDates.groups are separate objects.
                    list = new ArrayList<Group>(TempDates.groups);
                } else {
                    list = TempDates.getGroupsByName(text);
                }
                // The adapter gets the new list object, since list was reassigned rather than
                // refilled.
                adapter.refresh(list);
                numberTv.setText(list.size() + getString(R.string.grou_chat_size));
            }

            @Override
            public void delete() {

            }

            @Override
            public void click() {

            }
        });
    }
}
