/*
 * Turns a list of user beans into list rows, using the reserved, attended and replay user types.
 * Each row is inflated once, its views are cached in a tag-stored holder, and the views are then
 * refilled for whatever position the recycled row shows. The subclasses only fix the bean type.
 */
package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.bean.LiveUserListBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.TimeUtils;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

/**
 * Shared row of the statistics lists (reserved, attended, watched the replay): avatar, name,
 * unit and job, and the time of the action. StatisticsActivity opens the profile on a tap.
 */
public class StatisticsUserAdapter<T extends LiveUserListBean> extends BaseAdapter {

    /**
     * The caller's list itself is kept, not a copy, so later changes to it appear after
     * notifyDataSetChanged.
     */
    private List<T> list;
    private Context context;

    public StatisticsUserAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before the data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New row: inflate with attachToRoot false, since the list view adds the row itself, and
        // keep the four views in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_statistics_user, parent, false);
            holder = new ViewHolder();
            holder.headIv = (CircleImageView) convertView.findViewById(R.id.statistics_user_headIv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.statistics_user_nameTv);
            holder.unitTv = (TextView) convertView.findViewById(R.id.statistics_user_unitTv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.statistics_user_timeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T bean = list.get(position);
        ImageLoderUtil.displayWhiteImage(bean.getHeaderImage(), holder.headIv);
        holder.nameTv.setText(bean.getTrueName());
        String unit = bean.getBelongUnitName();
        String job = bean.getPosition();
        // Unit and job are joined by two spaces only when both are present: unit "A" and job "B"
        // give "A  B", job alone gives "B", and neither gives an empty line.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(unit)) {
            sb.append(unit);
        }
        if (!TextUtils.isEmpty(job)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(job);
        }
        holder.unitTv.setText(sb.toString());
        holder.timeTv.setText(TimeUtils.getNormalOfUtc(bean.getCreateTime()));
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        CircleImageView headIv;
        TextView nameTv, unitTv, timeTv;
    }
}
