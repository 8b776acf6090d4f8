/*
 * Binds JiGouJiaoLiuBean.Datas entries to item_shouye_luyan rows: the owning unit's logo, name and
 * industry, the cover image, booking time, title, attendee count, a watch button and a status
 * badge. Tapping the top area starts ComHomePageActivity with the unit's UnitId in the "unitId"
 * extra. Tapping the watch button on an unwatched entry passes the UnitId and the button itself to
 * the Callback. The badge icon, text and colour come from the entry's State code through a switch
 * over 0 to 8.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.jihui.bean.JiGouJiaoLiuBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

/**
 * 机构交流
 */
public class JiGouJiaoLiuAdapter extends BaseAdapter {

    /**
     * Null makes getCount return zero. Every entry used by getView must have a non-null
     * BelongUnit.
     */
    private List<JiGouJiaoLiuBean.Datas> list = null;
    private Context context = null;
    private Callback mCallback;

    class ViewHolder {
        CircleImageView ivComLogo;
        TextView tvNotice;
        ImageView ivLYDetail;
        TextView tvTime;
        ImageView ivState;
        TextView tvState;
        TextView tvUnitName;
        TextView tvIndustry;
        TextView attendUserCount;
        TextView title;
        RelativeLayout top;
    }

    public JiGouJiaoLiuAdapter(List<JiGouJiaoLiuBean.Datas> mDatas, Context context, Callback callback) {
        this.list = mDatas;
        this.context = context;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is inflated once per row view and cached in its tag. Every field below is
        // rewritten on each bind because ListView recycles rows.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouye_luyan, null);
            holder.ivComLogo = (CircleImageView) convertView.findViewById(R.id.ivComLogo);
            holder.tvNotice = (TextView) convertView.findViewById(R.id.tvNotice);
            holder.ivLYDetail = (ImageView) convertView.findViewById(R.id.ivLYDetail);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivState = (ImageView) convertView.findViewById(R.id.ivState);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            holder.tvUnitName = (TextView) convertView.findViewById(R.id.tvUnitName);
            holder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
            holder.attendUserCount = (TextView) convertView.findViewById(R.id.attendUserCount);
            holder.title = (TextView) convertView.findViewById(R.id.summary);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.layoutTop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoderUtil.displayImage(list.get(position).BelongUnit.Logo, holder.ivComLogo);
        ImageLoderUtil.displayImage(list.get(position).Cover, holder.ivLYDetail);
        holder.tvTime.setText(list.get(position).BookShowTime);
        holder.tvUnitName.setText(list.get(position).BelongUnit.UnitName);
        holder.tvIndustry.setText(list.get(position).BelongUnit.Industry);
        holder.title.setText(list.get(position).Title);
        // Appending "" turns the count into text, so setText gets a CharSequence instead of the
        // int overload, which would treat the number as a string resource ID.
        holder.attendUserCount.setText(list.get(position).AttendUserCount + "");
        // A new listener is set on each bind so a recycled row opens the unit of the entry it now
        // shows; position is final and captured for the click.
        holder.top.setOnClickListener(new OnDelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                Intent intent = new Intent(context, ComHomePageActivity.class);
                // The UnitId is read from the list when the click happens, not when the row is
                // bound.
                intent.putExtra("unitId", list.get(position).BelongUnit.UnitId);
                context.startActivity(intent);
            }
        });
        // For a watched entry the listener is cleared, so a recycled row cannot keep the add
        // listener set when it showed an unwatched entry.
        if (list.get(position).IsWatch == true) {
            holder.tvNotice.setText(context.getString(R.string.self_selectting));
            holder.tvNotice.setFocusable(false);
            holder.tvNotice.setOnClickListener(null);
        } else {
            holder.tvNotice.setText(context.getString(R.string.add_selecte));
            // The callee receives the button as a TextView, so it can change that button after
            // handling the add.
            holder.tvNotice.setOnClickListener(new OnDelayClickListener() {
                @Override
                public void onDelayClick(View v) {
                    mCallback.click(list.get(position).BelongUnit.UnitId, (TextView) v);
                }
            });
        }

        // A State outside 0 to 8 matches no case, so the badge keeps whatever icon, text and
        // colour the recycled row last had.
        switch (list.get(position).State) {
            case 0:
                holder.ivState.setImageResource(R.drawable.refuse);
                holder.tvState.setText(context.getString(R.string.shenheweitongguo));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.df3031));
                break;
            case 1:
                holder.ivState.setImageResource(R.drawable.approve);
                holder.tvState.setText(context.getString(R.string.shenhezhong));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            // States 2 and 3 are drawn the same way, with the yuyue icon, the yuyuezhong text and
            // the textreserve colour.
            case 2:
                holder.ivState.setImageResource(R.drawable.yuyue);
                holder.tvState.setText(context.getString(R.string.yuyuezhong));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            case 3:
                holder.ivState.setImageResource(R.drawable.yuyue);
                holder.tvState.setText(context.getString(R.string.yuyuezhong));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            case 4:
                holder.ivState.setImageResource(R.drawable.zhibo);
                holder.tvState.setText(context.getString(R.string.fabudetails_audit_live));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.df3031));
                break;
            case 5:
                holder.ivState.setImageResource(R.drawable.huikan);
                holder.tvState.setText(context.getString(R.string.fabudetails_audit_replay));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.nine));
                break;
            // State 6 reuses the yuyue icon but shows the convening text.
            case 6:
                holder.ivState.setImageResource(R.drawable.yuyue);
                holder.tvState.setText(context.getString(R.string.fabudetails_audit_convening));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            case 7:
                holder.ivState.setImageResource(R.drawable.refuse);
                holder.tvState.setText(context.getString(R.string.fabudetails_audit_failed));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.df3031));
                break;
            // State 8 uses the end icon with num_grey text.
            case 8:
                holder.ivState.setImageResource(R.drawable.end);
                holder.tvState.setText(context.getString(R.string.fabudetails_audit_end));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.num_grey));
                break;
        }
        return convertView;
    }

    /**
     * When clicked, this listener hides the view it is attached to by setting it to GONE.
     */
    private OnDelayClickListener onDelayClickListener = new OnDelayClickListener() {

        @Override
        protected void onDelayClick(View v) {
            v.setVisibility(View.GONE);
        }
    };

    /**
     * Implemented by the host; gets the unit's id and the tapped watch button.
     */
    public interface Callback {

        void click(int unitId, TextView textView);

    }
}
