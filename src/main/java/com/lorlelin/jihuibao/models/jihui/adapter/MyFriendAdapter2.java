/*
 * Shows the IprsInfos entries of a friend list in item_myfriends_touyan rows. Each row has a text
 * avatar made from the first character of the name, the name itself and a user count. The five-row
 * cap when isMore is false and the divider rules match the unit adapter beside it. getItem returns
 * null and getItemId returns 0 for every row, so the host gets a row's position and name only
 * through MyFriendItemClickListener.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.jihui.bean.MyFriendBean;

import java.util.List;

public class MyFriendAdapter2 extends BaseAdapter {

    /**
     * The Boolean argument is unboxed into the boolean field, so a null isMore throws a
     * NullPointerException here.
     */
    public MyFriendAdapter2(List<MyFriendBean.DataFriends.IprsInfos> iprsInfos, Context context, Boolean isMore) {
        this.context = context;
        this.iprsInfos = iprsInfos;
        this.isMore = isMore;
    }

    private List<MyFriendBean.DataFriends.IprsInfos> iprsInfos = null;
    private Context context;
    private boolean isMore;

    class ViewHolder {
        TextView tvIcon;
        TextView tvName;
        TextView tvCount;
        LinearLayout item;
        View line;
    }

    public void setMyFriendItemClickListener(MyFriendItemClickListener myFriendItemClickListener) {
        this.myFriendItemClickListener = myFriendItemClickListener;
    }

    @Override
    public int getCount() {
        if (iprsInfos == null) {
            return 0;
        } else {
            // 7 entries give 5 rows when collapsed and 7 when expanded; 4 entries give 4 rows
            // either way.
            if (isMore)
                return iprsInfos.size();
            else
                return iprsInfos.size() < 6 ? iprsInfos.size() : 5;
        }
    }


    @Override
    public Object getItem(int position) {
        // No data object is exposed through this method, whatever the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myfriends_touyan, null);
            holder.tvIcon = (TextView) convertView.findViewById(R.id.tv_myfriends_touyan_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_myfriends_touyan_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_myfriends_touyan_count);
            holder.item = (LinearLayout) convertView.findViewById(R.id.item_myfriends_touyan);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is reset on every bind because recycled views may still have it hidden.
        holder.line.setVisibility(View.VISIBLE);
        // Collapsed with more than five entries, the fifth row (position 4) is the last one shown,
        // so its divider goes.
        if (iprsInfos.size() > 5 && position == 4 && !isMore) {
            holder.line.setVisibility(View.GONE);
        }
        // Five or fewer entries are all shown, so the final index drops its divider.
        if (iprsInfos.size() <= 5) {
            if (position == iprsInfos.size() - 1)
                holder.line.setVisibility(View.GONE);
        }
        // The avatar text is the name's first character, e.g. "Zhang" gives "Z". An empty Name
        // makes substring throw, and a null Name throws on toString.
        holder.tvIcon.setText(iprsInfos.get(position).Name.toString().substring(0, 1));
        holder.tvName.setText(iprsInfos.get(position).Name.toString());
        holder.tvCount.setText(iprsInfos.get(position).UserCount + context.getString(R.string.people));
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name passed on is read when the click happens, and clicks do nothing until a
                // listener is set.
                if (myFriendItemClickListener != null)
                    myFriendItemClickListener.onItemClick(position, iprsInfos.get(position).Name.toString());
            }
        });
        return convertView;
    }

    private MyFriendItemClickListener myFriendItemClickListener;

    /**
     * Implemented by the host; receives the row position and the name.
     */
    public interface MyFriendItemClickListener {
        public void onItemClick(int postion, String name);
    }
}
