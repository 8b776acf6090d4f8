/*
 * Fetches the user's friends and derives everything else from that one list. group() counts
 * friends per company and per preference, showGroups() renders both group lists into the list
 * header, and showFriends() switches which friends the list shows. The full list stays in friends,
 * while shown holds the current selection that the item click listener indexes into. Group taps
 * filter from the full list rather than from the current selection, so the user can move straight
 * from one group to another. The "more" labels flip a flag passed to the group adapters and
 * rebuild the group rows.
 */
package com.lorlelin.jihuibao.models.jihui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.jihui.adapter.MyFriendAdapter1;
import com.lorlelin.jihuibao.models.jihui.adapter.MyFriendAdapter2;
import com.lorlelin.jihuibao.models.jihui.adapter.MyFriendAdapter3;
import com.lorlelin.jihuibao.models.jihui.bean.MyFriendBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的好友
 * The user's friends (Sns_Friends), grouped by company and by investment-research preference,
 * then listed one by one. The two group lists show five rows until "more" is tapped. Tapping a
 * group narrows the friend list to that group; tapping the friends heading shows everyone again.
 * A friend opens the profile. refreshMyFriend, called after a friend is removed, reloads.
 */
public class MyFriendsActivity extends BaseSlideFinishActivity {

    private ListView listView;
    private TextView emptyTv;
    private LinearLayout unitLy, iprLy;
    private TextView unitTitleTv, iprTitleTv, unitMoreTv, iprMoreTv, allTitleTv;

    /**
     * Full friend list from the last successful reply; every filter starts from it.
     */
    private List<MyFriendBean.DataFriends.FriendsInfos> friends = new ArrayList<>();
    /**
     * Company groups built by group(); their positions match the rows the unit adapter reports in
     * its click callback.
     */
    private List<MyFriendBean.DataFriends.UnitsInfos> units = new ArrayList<>();
    /**
     * Preference groups built by group(); positions match the rows of the preference adapter.
     */
    private List<MyFriendBean.DataFriends.IprsInfos> iprs = new ArrayList<>();
    /** Rows currently listed: all friends or one group of them. */
    private List<MyFriendBean.DataFriends.FriendsInfos> shown = new ArrayList<>();

    private MyFriendAdapter3 friendAdapter;
    /**
     * Passed to MyFriendAdapter1 and toggled by the unit "more" label; iprMore does the same for
     * the preference list.
     */
    private boolean unitMore = false;
    private boolean iprMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        addContentView(R.layout.activity_my_friends);
        setTitleText(getString(R.string.my_friends_title));
        setSimpleFinish();
        listView = (ListView) findViewById(R.id.my_friends_lv);
        emptyTv = (TextView) findViewById(R.id.my_friends_empty);
        // Inflated without a parent because addHeaderView attaches it to the list.
        View header = getLayoutInflater().inflate(R.layout.header_my_friends, null);
        unitLy = (LinearLayout) header.findViewById(R.id.my_friends_unit_ly);
        iprLy = (LinearLayout) header.findViewById(R.id.my_friends_ipr_ly);
        unitTitleTv = (TextView) header.findViewById(R.id.my_friends_unit_title);
        iprTitleTv = (TextView) header.findViewById(R.id.my_friends_ipr_title);
        unitMoreTv = (TextView) header.findViewById(R.id.my_friends_unit_more);
        iprMoreTv = (TextView) header.findViewById(R.id.my_friends_ipr_more);
        allTitleTv = (TextView) header.findViewById(R.id.my_friends_all_title);
        // Added as a non-selectable header before setAdapter; it shifts item positions, which the
        // click listener corrects for.
        listView.addHeaderView(header, null, false);
        friendAdapter = new MyFriendAdapter3(shown, THIS, true);
        listView.setAdapter(friendAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, a tap at position 3 opens shown.get(2).
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < shown.size()) {
                    JumptoFriend(shown.get(index).FriendId);
                }
            }
        });
        unitMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitMore = !unitMore;
                showGroups();
            }
        });
        iprMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iprMore = !iprMore;
                showGroups();
            }
        });
        allTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null group name resets the heading to the all-friends count.
                showFriends(null, friends);
            }
        });
    }

    @Override
    protected void initDatas() {
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setToken(Constants.TOEKN);
        // The loading dialog is closed in both callbacks.
        showDialog(getString(R.string.loading));
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                List<MyFriendBean.DataFriends.FriendsInfos> list = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<List<MyFriendBean.DataFriends.FriendsInfos>>() {
                        }.getType());
                // Cleared before refilling, so a reload after refreshMyFriend drops friends that
                // are gone; a null reply leaves the list empty.
                friends.clear();
                if (list != null) {
                    friends.addAll(list);
                }
                // group() must fill units and iprs before showGroups builds adapters on them.
                group();
                showGroups();
                showFriends(null, friends);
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
        }, MethodName.Sns_Friends);
    }

    /**
     * Counts the friends per company and per preference, in order of first appearance.
     */
    private void group() {
        // LinkedHashMap keeps the order of first appearance, and keying by id merges friends of
        // the same company or preference into one entry.
        Map<Integer, MyFriendBean.DataFriends.UnitsInfos> unitMap = new LinkedHashMap<>();
        Map<Integer, MyFriendBean.DataFriends.IprsInfos> iprMap = new LinkedHashMap<>();
        for (MyFriendBean.DataFriends.FriendsInfos f : friends) {
            // Friends without a company name are left out of the company groups but stay in the
            // friend list.
            if (f.UnitName != null && f.UnitName.length() > 0) {
                MyFriendBean.DataFriends.UnitsInfos u = unitMap.get(f.UnitId);
                if (u == null) {
                    u = new MyFriendBean.DataFriends.UnitsInfos();
                    u.UnitId = f.UnitId;
                    u.UnitName = f.UnitName;
                    u.UnitLogo = f.UnitLogo;
                    unitMap.put(f.UnitId, u);
                }
                // Each friend adds one; three friends with UnitId 7 give one entry for 7 with
                // UserCount 3.
                u.UserCount++;
            }
            if (f.Iprs != null) {
                // A friend with two preferences is counted once under each of them; entries
                // without a name are skipped.
                for (MyFriendBean.DataFriends.FriendsInfos.IprsInfo ipr : f.Iprs) {
                    if (ipr.Name == null || ipr.Name.length() == 0) {
                        continue;
                    }
                    MyFriendBean.DataFriends.IprsInfos i = iprMap.get(ipr.Id);
                    if (i == null) {
                        i = new MyFriendBean.DataFriends.IprsInfos();
                        i.Id = ipr.Id;
                        i.Name = ipr.Name;
                        iprMap.put(ipr.Id, i);
                    }
                    i.UserCount++;
                }
            }
        }
        // Both lists are refilled in place because the adapters built in showGroups hold them.
        units.clear();
        units.addAll(unitMap.values());
        iprs.clear();
        iprs.addAll(iprMap.values());
    }

    private void showGroups() {
        // New adapters are built on every call, so toggles and reloads render from the current
        // units and iprs.
        MyFriendAdapter1 unitAdapter = new MyFriendAdapter1(units, THIS, unitMore);
        unitAdapter.setMyFriendItemClickListener(new MyFriendAdapter1.MyFriendItemClickListener1() {
            @Override
            public void onItemClick(int postion, String name) {
                List<MyFriendBean.DataFriends.FriendsInfos> list = new ArrayList<>();
                // A friend matches on both the group's id and the name the tapped row reported.
                int unitId = units.get(postion).UnitId;
                for (MyFriendBean.DataFriends.FriendsInfos f : friends) {
                    if (f.UnitId == unitId && name.equals(f.UnitName)) {
                        list.add(f);
                    }
                }
                showFriends(name, list);
            }
        });
        MyFriendAdapter2 iprAdapter = new MyFriendAdapter2(iprs, THIS, iprMore);
        iprAdapter.setMyFriendItemClickListener(new MyFriendAdapter2.MyFriendItemClickListener() {
            @Override
            public void onItemClick(int postion, String name) {
                List<MyFriendBean.DataFriends.FriendsInfos> list = new ArrayList<>();
                // The break adds a friend only once even when several of their preferences carry
                // the same id.
                int iprId = iprs.get(postion).Id;
                for (MyFriendBean.DataFriends.FriendsInfos f : friends) {
                    if (f.Iprs != null) {
                        for (MyFriendBean.DataFriends.FriendsInfos.IprsInfo ipr : f.Iprs) {
                            if (ipr.Id == iprId) {
                                list.add(f);
                                break;
                            }
                        }
                    }
                }
                showFriends(name, list);
            }
        });
        // fill adds one view for every row the adapter reports.
        fill(unitLy, unitAdapter);
        fill(iprLy, iprAdapter);
        unitTitleTv.setVisibility(units.isEmpty() ? View.GONE : View.VISIBLE);
        iprTitleTv.setVisibility(iprs.isEmpty() ? View.GONE : View.VISIBLE);
        // With 6 companies the label appears; with exactly 5 it stays hidden.
        unitMoreTv.setVisibility(units.size() > 5 ? View.VISIBLE : View.GONE);
        iprMoreTv.setVisibility(iprs.size() > 5 ? View.VISIBLE : View.GONE);
        // The label reads as collapse while expanded and as show all otherwise.
        unitMoreTv.setText(unitMore ? R.string.shouqi : R.string.look_all);
        iprMoreTv.setText(iprMore ? R.string.shouqi : R.string.look_all);
    }

    /**
     * The group lists sit in the header of the friend list, so their rows are added as plain views.
     */
    private void fill(LinearLayout layout, BaseAdapter adapter) {
        // Old rows are removed first, so repeated calls do not stack duplicate rows.
        layout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, since each row becomes its own child of the layout.
            layout.addView(adapter.getView(i, null, layout));
        }
    }

    /**
     * Lists the given friends under the heading; a null group name means all friends.
     */
    private void showFriends(String groupName, List<MyFriendBean.DataFriends.FriendsInfos> list) {
        // shown is replaced rather than refilled, so the click listener always reads the list the
        // adapter was given.
        shown = list;
        friendAdapter.refresh(shown, true);
        if (groupName == null) {
            // With 12 friends, the heading shows the all-friends text followed by "(12)".
            allTitleTv.setText(getString(R.string.my_friends_all) + "(" + friends.size() + ")");
        } else {
            // A company with 3 friends reads "Name(3)" plus the show-all hint, which tapping the
            // heading carries out.
            allTitleTv.setText(groupName + "(" + list.size() + ")  " + getString(R.string.my_friends_show_all));
        }
        // Depends on the full list, so a filter that leaves no rows does not show the empty
        // notice.
        emptyTv.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 好友关系变化后刷新
     */
    public void refreshMyFriend() {
        // Reloads everything, which also resets the list to all friends.
        getData();
    }
}
