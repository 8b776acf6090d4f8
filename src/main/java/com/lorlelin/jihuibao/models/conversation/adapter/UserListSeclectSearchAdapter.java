/*
 * Shows GroupBean search results with name, avatar, unit plus position text, and a check mark when
 * the bean is marked selected. The adapter binds no click listeners, and refresh swaps in a new
 * result list and redraws it.
 */
package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.SelectableRoundedImageView;

import java.util.List;

/**
 * 搜索选择联系人
 */
public class UserListSeclectSearchAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, so a change to a bean's selected flag shows only after the next redraw.
     */
    private List<GroupBean> list;

    public UserListSeclectSearchAdapter(Context context, List<GroupBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent; the views are found once and cached in the Holder tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_userselect_seatch, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.user_select_name);
            holder.mImageView = (SelectableRoundedImageView) convertView.findViewById(R.id.user_select_uri);
            holder.companyJobTv = (TextView) convertView.findViewById(R.id.user_select__companyJobTv);
            holder.selectIv = (ImageView) convertView.findViewById(R.id.user_select_checkedIv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // Hidden first on recycled rows, then the isSelect check sets the final state;
            // INVISIBLE keeps the mark's space so row layout stays the same.
            holder.selectIv.setVisibility(View.INVISIBLE);
        }

        GroupBean bean = list.get(position);

        if (bean.isSelect()) {
            holder.selectIv.setVisibility(View.VISIBLE);
        } else {
            holder.selectIv.setVisibility(View.INVISIBLE);
        }

        holder.tvTitle.setText(bean.getUserName());

        ImageLoderUtil.displayWhiteImage(bean.getUserHead(), holder.mImageView);

        // Joined with no separator, so unit "A" and position "B" read as "AB".
        holder.companyJobTv.setText(bean.getUnitName() + bean.getPosition());

        return convertView;
    }

    class Holder {
        TextView tvTitle, companyJobTv;

        SelectableRoundedImageView mImageView;

        ImageView selectIv;
    }

    /**
     * Replaces the list reference; an empty list gives zero rows after the redraw.
     */
    public void refresh(List<GroupBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
