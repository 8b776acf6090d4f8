package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.bean.Group;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

/**
 * 群组列表
 * One row per group: up to three member avatars (GroupHead), the group name and its member count.
 * Taps are handled by the list's owner.
 */
public class GroupAdapter extends BaseAdapter {

    private List<Group> list;
    private Context context;

    public GroupAdapter(List<Group> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the reference, not the contents, and redraws all rows.
     */
    public void refresh(List<Group> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
            holder.heads = new ImageView[]{
                    (ImageView) convertView.findViewById(R.id.group_item_head1),
                    (ImageView) convertView.findViewById(R.id.group_item_head2),
                    (ImageView) convertView.findViewById(R.id.group_item_head3)};
            holder.nameTv = (TextView) convertView.findViewById(R.id.group_item_nameTv);
            holder.numTv = (TextView) convertView.findViewById(R.id.group_item_numTv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Group group = list.get(position);
        holder.nameTv.setText(group.getGroupName());
        holder.numTv.setText("(" + group.getUserTotel() + context.getString(R.string.people) + ")");

        // As many avatars as members, at most three; a member without a head shows the placeholder.
        // The avatars GroupBitmapService has fetched are shown as they arrive (it refreshes the list).
        int shown = Math.min(3, Math.max(1, group.getUserTotel()));
        List<String> heads = group.getGroupHead();
        List<Bitmap> bitmaps = TempDates.getBitmapList("" + group.getGroupId());
        for (int i = 0; i < holder.heads.length; i++) {
            ImageView iv = holder.heads[i];
            if (i < shown) {
                iv.setVisibility(View.VISIBLE);
                String url = heads != null && i < heads.size() ? heads.get(i) : null;
                if (bitmaps != null && i < bitmaps.size()) {
                    // a load this row began before the bitmap came must not paint over it
                    Glide.clear(iv);
                    iv.setImageBitmap(bitmaps.get(i));
                } else if (url == null || url.length() == 0) {
                    Glide.clear(iv);
                    iv.setImageResource(R.drawable.aaaaaa);
                } else {
                    ImageLoderUtil.displayWhiteImage(url, iv);
                }
            } else {
                iv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class Holder {
        ImageView[] heads;
        TextView nameTv, numTv;
    }
}
