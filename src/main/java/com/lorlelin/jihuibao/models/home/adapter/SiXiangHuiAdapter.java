/*
 * Shows RoadShowBean entries as rows with cover, show time, title, attendee count and state views,
 * each row's views cached in a ViewHolder tag; refresh swaps in the data and redraws.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.ArrayList;
import java.util.List;

public class SiXiangHuiAdapter  extends  MyBaseAdapter{
    /**
     * Starts empty so getCount returns zero until refresh supplies data.
     */
    private List<RoadShowBean> beans=new ArrayList<>();
    private Context context;
    public SiXiangHuiAdapter(Context context){
        this.context=context;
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
     * One holder field is reassigned on every getView call and only carries the current row's
     * holder from the reuse step to the bind step.
     */
    ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_search_sixianghui,null);
            holder.tvTime= (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvState= (TextView) convertView.findViewById(R.id.tvState);
            holder.tvTitle= (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivState= (ImageView) convertView.findViewById(R.id.ivState);
            holder.ivCover= (ImageView) convertView.findViewById(R.id.ivCover);
            holder.ivType= (ImageView) convertView.findViewById(R.id.ivType);
            holder.tvAttendUserCount= (TextView) convertView.findViewById(R.id.tvAttendUserCount);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        ImageLoderUtil.displayWhiteImage(beans.get(position).getCover(),holder.ivCover);
        holder.tvTime.setText(beans.get(position).getBookShowTime());
        holder.tvTitle.setText(beans.get(position).getTitle());
        // A null count shows as empty text instead of the word null; otherwise the number is
        // turned into a string.
        holder.tvAttendUserCount.setText(beans.get(position).getAttendUserCount() == null ? "" : beans.get(position).getAttendUserCount()+"");
        // State text, state icon and type icon are handed to setTextAndColor from MyBaseAdapter
        // along with the item's state.
        setTextAndColor(context,holder.tvState,holder.ivState,beans.get(position).getState(),holder.ivType);
        return  convertView;
    }
    /**
     * Keeps the passed list itself, so the caller's later changes are read on the next bind;
     * notifyDataSetChanged makes the ListView ask again for the count and rows.
     */
    public void refresh(List<RoadShowBean> roadShowBeans){
        this.beans= roadShowBeans;
        notifyDataSetChanged();
    }

    private  class  ViewHolder{
        TextView tvTitle;
        ImageView ivCover;
        ImageView ivType;
        ImageView ivState;
        TextView tvTime;
        TextView tvState;
        TextView tvAttendUserCount;
    }
}
