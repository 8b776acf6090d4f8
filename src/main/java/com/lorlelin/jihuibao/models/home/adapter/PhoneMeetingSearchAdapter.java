/*
 * Feeds a ListView with phone meeting search results. refresh swaps in a new list and asks the
 * list to redraw, and getView fills a reused row with the entry's title and time. Until refresh is
 * called the list is empty, so nothing shows.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.PhoneMeettingActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone meeting search results for a ListView, drawn with the item_phonemeetting row of
 * PhoneMeettingActivityAdapter: title, then "meeting time" followed by the activity time. Taps
 * are handled by the list's owner.
 */
public class PhoneMeetingSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty rather than null so getCount works before the first refresh.
     */
    private List<PhoneMeettingActivityBean.DataEntity> datas = new ArrayList<>();

    public PhoneMeetingSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference; it must not be null.
     */
    public void refresh(List<PhoneMeettingActivityBean.DataEntity> datas) {
        this.datas = datas;
        // This makes the ListView call getCount and getView again with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public PhoneMeettingActivityBean.DataEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are found once per inflated row and kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phonemeetting, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhoneMeettingActivityBean.DataEntity bean = datas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // No separator is added: the meeting_time string is followed directly by getActivityTime's
        // text, so any spacing has to be in the string resource.
        holder.tvTime.setText(context.getString(R.string.meeting_time) + bean.getActivityTime());
        return convertView;
    }

    /**
     * Views of one row, stored in the row's tag.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
    }
}
