/*
 * Filters the members cached by the member picker by a name substring. Depending on the mode
 * passed in the intent, a tap toggles a member's selection in place or opens their profile. Each
 * search builds a new results list and passes it to the adapter, so item positions map to results.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.UserListSeclectSearchAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群成员
 * Searches the rows UserListSelectActivity put in TempDates.tempSelects by name. In ADD and
 * REMOVE mode a tap toggles the row's selection (the beans are the caller's own); in NOMAL mode a
 * tap opens the member's profile.
 */
public class UserListSelectSearchActivity extends SimpleSearchListActivity {

    private UserListSeclectSearchAdapter adapter;
    private List<GroupBean> results = new ArrayList<>();
    private int type = UserListSelectActivity.NOMAL;

    @Override
    protected void initDatas() {
        type = getIntent().getIntExtra(UserListSelectActivity.INTENT_USETLIST_TYPE, UserListSelectActivity.NOMAL);
        // Closing reports RESULT_OK whether or not any row was toggled.
        closeResult = RESULT_OK;
    }

    @Override
    protected UserListSeclectSearchAdapter adapter() {
        adapter = new UserListSeclectSearchAdapter(THIS, results);
        return adapter;
    }

    @Override
    protected void doSearch(String key) {
        results = new ArrayList<>();
        String text = key.trim();
        if (!TextUtils.isEmpty(text) && TempDates.tempSelects != null) {
            for (GroupBean bean : TempDates.tempSelects) {
                // Case-sensitive substring match: the key "ab" matches "abc" and "cab" but not
                // "AB". Members with no name never match.
                if (bean.getUserName() != null && bean.getUserName().contains(text)) {
                    results.add(bean);
                }
            }
        }
        // A blank key shows no rows and no hint. A non-blank key with no match, or with no cached
        // members, shows the empty text.
        emptyTv.setVisibility(!TextUtils.isEmpty(text) && results.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refresh(results);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= results.size()) {
            return;
        }
        GroupBean bean = results.get(position);
        if (type == UserListSelectActivity.ADD || type == UserListSelectActivity.REMOVE) {
            // Flips the selection and redraws. The result list is not rebuilt, so the row stays
            // where it is.
            bean.setSelect(!bean.isSelect());
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(THIS, UserActivity.class);
            intent.putExtra("userId", bean.getUserId());
            startActivity(intent);
        }
    }
}
