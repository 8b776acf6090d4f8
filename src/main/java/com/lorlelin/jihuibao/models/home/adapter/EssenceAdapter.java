package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of essence (replay clip) items: picture, title, show time, view count and state. It uses
 * the item_search_result row like SearchResultSulanAdapter. Taps are handled by the list's owner.
 */
public class EssenceAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before the first refresh.
     */
    private List<EssencesBean> beans = new ArrayList<>();

    public EssenceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference; it must not be null.
     */
    public void refresh(List<EssencesBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public EssencesBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EssencesBean bean = beans.get(position);
        ImageLoderUtil.displayWhiteImage(bean.getPicture(), holder.ivCover);
        holder.tvSummary.setText(bean.getTitle());
        holder.tvTime.setText(bean.getShowTime());
        // A recycled row must not keep the previous row's count.
        holder.tvAttendUserCount.setText(bean.getViewTimes() != null ? "" + bean.getViewTimes() : "");
        if (bean.getWay() != null) {
            holder.offlineiv.setVisibility(View.VISIBLE);
            holder.offlineiv.setImageResource(R.drawable.off_line_icon);
        } else {
            holder.offlineiv.setVisibility(View.GONE);
        }
        if (bean.getState() != null) {
            setTextAndColor(context, holder.tvState, holder.ivState, bean.getState(), holder.ivType);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCover;
        TextView tvSummary;
        TextView tvTime;
        TextView tvAttendUserCount;
        ImageView ivState;
        TextView tvState;
        ImageView ivType;
        ImageView offlineiv;

        ViewHolder(View root) {
            ivCover = (ImageView) root.findViewById(R.id.item_search_result);
            tvSummary = (TextView) root.findViewById(R.id.item_search_result_summary);
            tvTime = (TextView) root.findViewById(R.id.item_search_result_tvTime);
            tvAttendUserCount = (TextView) root.findViewById(R.id.item_search_result_attendUserCount);
            ivState = (ImageView) root.findViewById(R.id.item_search_result_ivState);
            tvState = (TextView) root.findViewById(R.id.item_search_result_tvState);
            ivType = (ImageView) root.findViewById(R.id.item_search_result_ivType);
            offlineiv = (ImageView) root.findViewById(R.id.off_line_iv);
        }
    }
}
