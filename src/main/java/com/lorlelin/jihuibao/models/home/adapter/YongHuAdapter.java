/*
 * Shows User entries as rows with a round header image, the real name and an abbreviated unit
 * name; refresh replaces the data and redraws.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class YongHuAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Starts empty so no rows show until refresh is called.
     */
    private List<User> beans = new ArrayList<>();
    public YongHuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A shared field reassigned on each getView call; it holds the holder of the row being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_user, null);
            holder.ivHeaderImage = (CircleImageView) convertView.findViewById(R.id.ivHeaderImage);
            holder.tvTrueName = (TextView) convertView.findViewById(R.id.tvTrueName);
            holder.tvBelongUnitChiNameAbbr = (TextView) convertView.findViewById(R.id.tvBelongUnitChiNameAbbr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image and both texts are rebound on every call because a recycled row still holds the
        // previous user's content.
        ImageLoderUtil.displayWhiteImage(beans.get(position).getHeaderImage(), holder.ivHeaderImage);
        holder.tvTrueName.setText(beans.get(position).getTrueName());
        holder.tvBelongUnitChiNameAbbr.setText(beans.get(position).getBelongUnitChiNameAbbr());
        return convertView;
    }

    /**
     * Stores the caller's list by reference and tells the ListView to ask again for the count and
     * rows.
     */
    public void refresh(List<User> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        CircleImageView ivHeaderImage;
        TextView tvTrueName;
        TextView tvBelongUnitChiNameAbbr;
    }
}
