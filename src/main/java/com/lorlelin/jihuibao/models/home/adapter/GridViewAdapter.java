/*
 * Shows hot search words in a grid, one entry's word per cell. The list given to the constructor
 * is kept by reference, so after changing that list the owner has to call notifyDataSetChanged.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.HotSearchBean;

import java.util.List;

/**
 * Hot search words, one cell per word. The grid's owner handles taps by position.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HotSearchBean> list;

    public GridViewAdapter(Context context, List<HotSearchBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public HotSearchBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_search_word, parent, false);
        }
        // Only the layout is reused; the text view is looked up on every call because no holder is
        // kept in the tag.
        tv = (TextView) convertView.findViewById(R.id.hot_search_word_tv);
        tv.setText(list.get(position).getWord());
        return convertView;
    }
}
