/*
 * Shows the UnitsInfos entries of a friend list in item_myfriends_com rows, each with the unit
 * logo, unit name and user count followed by the people string. When isMore is false the list is
 * capped at five rows. The divider under the last visible row is hidden, and tapping a row reports
 * its position and unit name to an optional MyFriendItemClickListener1 set after construction.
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
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

public class MyFriendAdapter1 extends BaseAdapter {

    private List<MyFriendBean.DataFriends.UnitsInfos> list = null;
    private Context context;

    class ViewHolder {
        CircleImageView ivIcon;
        TextView tvName;
        TextView tvCount;
        LinearLayout item;
        View line;
    }

    /**
     * Fixed at construction. True shows every entry, false caps the list at five rows.
     */
    private boolean isMore;

    public MyFriendAdapter1(List<MyFriendBean.DataFriends.UnitsInfos> unitsInfos, Context context, boolean isMore) {
        this.list = unitsInfos;
        this.context = context;
        this.isMore = isMore;
    }

    /**
     * Can be called at any time. Row clicks read the field when they happen, so a listener set
     * later also covers rows already drawn.
     */
    public void setMyFriendItemClickListener(MyFriendItemClickListener1 myFriendItemClickListener) {
        this.myFriendItemClickListener = myFriendItemClickListener;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            // For example, 8 entries give 8 rows when expanded and 5 when collapsed; 3 entries
            // give 3 rows either way.
            if (isMore)
                return list.size();
            else
                return list.size() < 6 ? list.size() : 5;
        }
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myfriends_com, null);
            holder.ivIcon = (CircleImageView) convertView.findViewById(R.id.iv_myfriends_com_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_myfriends_com_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_myfriends_com_count);
            holder.item = (LinearLayout) convertView.findViewById(R.id.item_myfriends_com);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is reset to visible first, because a recycled view may have had it hidden.
        holder.line.setVisibility(View.VISIBLE);
        // When collapsed with more than five entries, position 4 is the last row shown, so its
        // divider is hidden. When expanded, rows of a list longer than five all keep their
        // divider.
        if (list.size() > 5 && position == 4 && !isMore) {
            holder.line.setVisibility(View.GONE);
        }
        // With five or fewer entries every one is shown, so the last index (e.g. 2 for 3 entries)
        // hides its divider.
        if (list.size() <= 5) {
            if (position == list.size() - 1)
                holder.line.setVisibility(View.GONE);
        }

        ImageLoderUtil.displayImage(list.get(position).UnitLogo, holder.ivIcon);
        holder.tvName.setText(list.get(position).UnitName);
        // The count is concatenated with the people string, e.g. 12 followed by that string.
        holder.tvCount.setText(list.get(position).UserCount + context.getString(R.string.people));

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set.
                if (myFriendItemClickListener != null)
                    myFriendItemClickListener.onItemClick(position, list.get(position).UnitName.toString());
            }
        });
        return convertView;
    }

    private MyFriendItemClickListener1 myFriendItemClickListener;

    /**
     * Implemented by the host; receives the row position and the unit name.
     */
    public interface MyFriendItemClickListener1 {
        public void onItemClick(int postion, String name);
    }
}
