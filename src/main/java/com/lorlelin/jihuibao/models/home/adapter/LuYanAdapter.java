/*
 * Fills home-screen list rows for roadshows: each row shows the company logo, cover image, unit
 * name, industry, title, booked show time, attendee count, and a state icon and label. A caller
 * loads data with refresh and empties it with clear, and both notify the list. getView then reads
 * the current list by position. A tap on the top area opens the company page through the base
 * class's JumpToCom, and a tap on the follow label goes to the MyCallBack passed to the
 * constructor.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.MyCallBack;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LuYanAdapter extends MyBaseAdapter{
    private Context context;
    private MyCallBack myCallBack;
    /**
     * Starts empty, so getCount is 0 before the first refresh; refresh replaces this reference
     * with the caller's list.
     */
    private List<RoadShowBean> beans = new ArrayList<>();
    /**
     * A shared field that every getView call overwrites; it only holds the holder of the row
     * currently being bound.
     */
    ViewHolder holder;

    public LuYanAdapter(Context context, MyCallBack myCallBack) {
        this.context = context;
        this.myCallBack = myCallBack;
    }

    /**
     * Empties whichever list refresh last stored, so the caller's own list object is emptied as
     * well.
     */
    public void clear() {
        beans.clear();
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with no parent ignores the root layout parameters of the item layout, and
            // the cached holder lets recycled rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouye_luyan, null);
            holder.ivComLogo = (CircleImageView) convertView.findViewById(R.id.ivComLogo);
            holder.tvNotice = (TextView) convertView.findViewById(R.id.tvNotice);
            holder.tvUnitName = (TextView) convertView.findViewById(R.id.tvUnitName);
            holder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivLYDetail = (ImageView) convertView.findViewById(R.id.ivLYDetail);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            holder.ivState = (ImageView) convertView.findViewById(R.id.ivState);
            holder.layoutTop = (RelativeLayout) convertView.findViewById(R.id.layoutTop);
            holder.attendUserCount = (TextView) convertView.findViewById(R.id.attendUserCount);
            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RoadShowBean bean = beans.get(position);

        ImageLoderUtil.displayWhiteImage(bean.getBelongUnit().getLogo(), holder.ivComLogo);
        ImageLoderUtil.displayWhiteImage(bean.getCover(), holder.ivLYDetail);

        // Watched rows show the selected label and cannot be tapped. Unwatched rows get a new
        // listener, which makes the view clickable again, so a recycled row that was watched
        // becomes tappable after rebinding.
        if (bean.isIsWatch()) {
            holder.tvNotice.setText(context.getString(R.string.self_selectting));
            holder.tvNotice.setClickable(false);
        } else {
            holder.tvNotice.setText(context.getString(R.string.add_selecte));
            holder.tvNotice.setOnClickListener(new OnDelayClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // Gives the callback the tapped label, the company's unit id and the row
                    // position, so the caller can act on that unit and update the label.
                    myCallBack.getData((TextView) v, bean.getBelongUnit().getUnitId(),
                            position);
                }
            });
        }
        holder.layoutTop.setOnClickListener(new OnDelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                JumpToCom(context, bean.getBelongUnit().getUnitId());
            }
        });
        holder.tvUnitName.setText(bean.getBelongUnit().getUnitName());
        // All spaces are removed from the industry and title text, so "A B" becomes "AB".
        holder.tvIndustry.setText(bean.getBelongUnit().getIndustry().replace(" ", ""));
        holder.summary.setText(bean.getTitle().replace(" ", ""));
        holder.tvTime.setText(bean.getBookShowTime());
        // A missing count sets empty text, so a recycled row does not keep the previous row's
        // number.
        if (bean.getAttendUserCount() != null) {
            holder.attendUserCount.setText("" + bean.getAttendUserCount());
        } else {
            holder.attendUserCount.setText("");
        }
        setTextAndColor(context, holder.tvState, holder.ivState, bean.getState(), holder.ivType);
        return convertView;
    }

    public void refresh(List<RoadShowBean> beans) {
        // Keeps the caller's list itself, not a copy, so later changes to it appear after the next
        // notify.
        this.beans = beans;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvNotice;
        TextView tvUnitName;
        TextView tvIndustry;
        TextView summary;
        TextView tvTime;
        ImageView ivLYDetail;
        TextView tvState;
        ImageView ivState;
        RelativeLayout layoutTop;
        CircleImageView ivComLogo;
        // 参加的人数
        TextView attendUserCount;
        ImageView ivType;
    }
}
