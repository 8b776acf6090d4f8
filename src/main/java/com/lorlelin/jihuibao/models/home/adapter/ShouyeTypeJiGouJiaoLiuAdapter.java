/*
 * Feeds a ListView with DataAdInfo items in two row layouts, type1 for most positions and type3 at
 * the positions getItemViewType picks. getView first resolves the type. It then either inflates
 * the matching layout and caches its child views in a ViewHolder stored as the row's tag, or takes
 * that holder back from a recycled row. It then binds cover, title, unit name, show time, attendee
 * count, an offline badge and state views from the item at that position, and opens
 * ComHomePageActivity when the unit name is tapped.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.bean.JiGouJiaoLiuFragmentBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

/**
 * Description: 首页机构、交流适配器
 *
 */

public class ShouyeTypeJiGouJiaoLiuAdapter extends MyBaseAdapter {
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int VIEW_TYPE = 2;
    /**
     * Held by reference as passed in, so changes the owner makes to the list are read on the next
     * getCount or getView call.
     */
    List<JiGouJiaoLiuFragmentBean.DataAdInfo> list = null;
    private Context context;

    public ShouyeTypeJiGouJiaoLiuAdapter(Context context, List<JiGouJiaoLiuFragmentBean.DataAdInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getViewTypeCount() {
        // ListView uses type ids 0 up to this count minus one to keep separate recycle pools, so
        // with TYPE_1 = 0 and TYPE_2 = 1 getView is only handed a convertView built for the same
        // type.
        return VIEW_TYPE;
    }

    /**
     * The | operator binds tighter than ?:, so the test is ((position + 1) % 6 != 0) | (position
     * == 0); positions 5, 11 and 17 give 6, 12 and 18, which divide by 6 and return TYPE_2, while
     * positions 0 to 4 and 6 to 10 return TYPE_1.
     */
    @Override
    public int getItemViewType(int position) {
        // every sixth item (except the first) uses the large layout
        return (position + 1) % 6 != 0 | position == 0 ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getCount() {
        // A null or an empty list both report zero rows, so getView is not asked for any position
        // then.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;
        ViewHolder3 viewHolder3 = null;
        // The type is worked out before reuse so the recycled row's tag is cast to the holder
        // class that matches its layout, relying on ListView recycling rows only within a type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = new ViewHolder1();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouye_fragment_tuijian_type1, null);
                    viewHolder1.tvTitle1 = (TextView) convertView.findViewById(R.id.tv_type1_title);
                    viewHolder1.tvState1 = (TextView) convertView.findViewById(R.id.tvState);
                    viewHolder1.attendUserCount1 = (TextView) convertView.findViewById(R.id.attendUserCount);
                    viewHolder1.tvCom1 = (TextView) convertView.findViewById(R.id.tvCom);
                    viewHolder1.tvTime1 = (TextView) convertView.findViewById(R.id.tvTime);
                    viewHolder1.ivCover1 = (ImageView) convertView.findViewById(R.id.iv_cover);
                    viewHolder1.ivType1 = (ImageView) convertView.findViewById(R.id.ivType);
                    viewHolder1.ivState1 = (ImageView) convertView.findViewById(R.id.ivState);
                    viewHolder1.ivoffline = (ImageView) convertView.findViewById(R.id.off_line_iv);
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    viewHolder3 = new ViewHolder3();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouye_fragment_tuijian_type3, null);
                    viewHolder3.tvTitle3 = (TextView) convertView.findViewById(R.id.tv_type3_title);
                    viewHolder3.tvState3 = (TextView) convertView.findViewById(R.id.tvState);
                    viewHolder3.attendUserCount3 = (TextView) convertView.findViewById(R.id.attendUserCount);
                    viewHolder3.tvCom3 = (TextView) convertView.findViewById(R.id.tvCom);
                    viewHolder3.tvTime3 = (TextView) convertView.findViewById(R.id.tvTime);
                    viewHolder3.ivCover3 = (ImageView) convertView.findViewById(R.id.iv_cover3);
                    viewHolder3.ivType3 = (ImageView) convertView.findViewById(R.id.ivType3);
                    viewHolder3.ivState3 = (ImageView) convertView.findViewById(R.id.ivState3);
                    viewHolder3.ivoffline = (ImageView) convertView.findViewById(R.id.off_line_iv);
                    convertView.setTag(viewHolder3);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // The listener is set on every bind, not only on inflate, because a recycled row
                // would otherwise keep a listener tied to the position it last showed; it reads
                // the item again at click time and does nothing when there is no belonging unit.
                viewHolder1.tvCom1.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    public void onDelayClick(View v) {
                        if (list.get(position).getBelongUnit() != null) {
                            Intent intent = new Intent(context, ComHomePageActivity.class);
                            intent.putExtra("unitId", list.get(position).getBelongUnit().getUnitId());
                            context.startActivity(intent);
                        }
                    }
                });
                ImageLoderUtil.displayImage(list.get(position).getCover(), viewHolder1.ivCover1);
                viewHolder1.tvTitle1.setText(list.get(position).getTitle());
                // The empty-text branch matters because a recycled row may still show the unit
                // name of its previous item.
                if (list.get(position).getBelongUnit() != null) {
                viewHolder1.tvCom1.setText(list.get(position).getBelongUnit().getUnitName());
                } else {
                viewHolder1.tvCom1.setText("");
                }
                viewHolder1.tvTime1.setText(list.get(position).getBookShowTime());
                // Appending an empty string turns the count into text, so setText gets a String
                // rather than an int it would treat as a resource id.
                viewHolder1.attendUserCount1.setText(list.get(position).getAttendUserCount() + "");

                Integer way = list.get(position).getWay();
                // A null way or a way of 1 hides the badge, and any other value, such as 0 or 2,
                // shows the small offline icon; GONE is set explicitly so a recycled row drops a
                // badge left from its previous item.
                if (way != null && way != 1){
                    viewHolder1.ivoffline.setVisibility(View.VISIBLE);
                    viewHolder1.ivoffline.setImageResource(R.drawable.off_line_icon);
                }else {
                    viewHolder1.ivoffline.setVisibility(View.GONE);
                }

                // The item's state and the state text, state icon and type icon views are passed
                // to setTextAndColor from MyBaseAdapter.
                setTextAndColor(context, viewHolder1.tvState1, viewHolder1.ivState1, list.get(position).getState(), viewHolder1.ivType1);
                break;
            case TYPE_2:
                // Same per-bind listener as the type1 branch, set again for the same reuse reason.
                viewHolder3.tvCom3.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    public void onDelayClick(View v) {
                        if (list.get(position).getBelongUnit() != null) {
                            Intent intent = new Intent(context, ComHomePageActivity.class);
                            intent.putExtra("unitId", list.get(position).getBelongUnit().getUnitId());
                            context.startActivity(intent);
                        }
                    }
                });
                ImageLoderUtil.displayImage(list.get(position).getCover(), viewHolder3.ivCover3);
                viewHolder3.tvTitle3.setText(list.get(position).getTitle());
                if (list.get(position).getBelongUnit() != null) {
                viewHolder3.tvCom3.setText(list.get(position).getBelongUnit().getUnitName());
                } else {
                viewHolder3.tvCom3.setText("");
                }
                viewHolder3.tvTime3.setText(list.get(position).getBookShowTime());
                viewHolder3.attendUserCount3.setText(list.get(position).getAttendUserCount() + "");

                Integer way1 = list.get(position).getWay();
                // Same badge rule as type1, but type3 rows show the big offline icon.
                if (way1 != null && way1 != 1){
                    viewHolder3.ivoffline.setVisibility(View.VISIBLE);
                    viewHolder3.ivoffline.setImageResource(R.drawable.big_off_line_icon);
                }else {
                    viewHolder3.ivoffline.setVisibility(View.GONE);
                }

                setTextAndColor(context, viewHolder3.tvState3, viewHolder3.ivState3, list.get(position).getState(), viewHolder3.ivType3);
                break;
        }
        return convertView;
    }

    /**
     * Caches a type3 row's child views; the state text, count, unit, time and offline views share
     * their ids with the type1 layout.
     */
    class ViewHolder3 {
        TextView tvTitle3;
        TextView tvState3;
        TextView attendUserCount3;
        TextView tvCom3;
        TextView tvTime3;
        ImageView ivCover3;
        ImageView ivType3;
        ImageView ivState3;
        ImageView ivoffline;
    }

    class ViewHolder1 {
        TextView tvTitle1;
        TextView tvState1;
        TextView attendUserCount1;
        TextView tvCom1;
        TextView tvTime1;
        ImageView ivCover1;
        ImageView ivType1;
        ImageView ivState1;
        ImageView ivoffline;
    }
}
