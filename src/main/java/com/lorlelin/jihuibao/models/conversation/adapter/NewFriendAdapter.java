/*
 * Binds Friend records to new-friend rows showing name, avatar and unit plus position text, and
 * either an add button or an added label depending on the friend's status. Taps on the add button
 * and on the avatar pass the row's Friend to an INewFriend callback set through setiFriend. The
 * divider line under a row is hidden only for the last item.
 */
package com.lorlelin.jihuibao.models.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.SelectableRoundedImageView;

import java.util.List;

/**
 * 新朋友列表
 */
public class NewFriendAdapter extends BaseAdapter {

    private List<Friend> list;

    private Context context;

    /**
     * Optional callback; both handlers check it for null and do nothing without it.
     */
    private INewFriend iFriend;

    public NewFriendAdapter(List<Friend> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent; the views are found once here and kept in the Holder
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friend, null);
            holder.friendnameTv = (TextView) convertView.findViewById(R.id.friendnameTv);
            holder.frienduri = (SelectableRoundedImageView) convertView.findViewById(R.id.frienduri);
            holder.jobTv = (TextView) convertView.findViewById(R.id.new_friend_jobTv);
            holder.addedTv = (TextView) convertView.findViewById(R.id.new_friend_addedTv);
            holder.addTv = (Button) convertView.findViewById(R.id.new_friend_addTv);
            holder.friendContentLy = (LinearLayout) convertView.findViewById(R.id.new_friendContentLy);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // Clears any click listener left on the added label of a recycled row; addTv and
            // frienduri need no clearing because their listeners are replaced below on every bind.
            holder.addedTv.setOnClickListener(null);
        }

        final Friend friend = list.get(position);

        holder.friendnameTv.setText(friend.getFriendName());

        // Joined with no separator, so unit "A" and position "B" read as "AB".
        holder.jobTv.setText(friend.getUnitName() + friend.getPosition());

        ImageLoderUtil.displayWhiteImage(friend.getHead(), holder.frienduri);

        // Status 3 shows the add button and hides the added label, and status 1 does the reverse;
        // with any other status neither visibility is set here, so the row keeps whatever state it
        // already had.
        if (friend.getStatus() == 3) {
            holder.addTv.setVisibility(View.VISIBLE);
            holder.addedTv.setVisibility(View.GONE);
        } else if (friend.getStatus() == 1) {
            holder.addTv.setVisibility(View.GONE);
            holder.addedTv.setVisibility(View.VISIBLE);
        }
        // A new listener is bound on each call so the captured friend matches the row's current
        // position.
        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (iFriend != null) {
                    iFriend.addFriend(friend);
                }
            }
        });

        holder.frienduri.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (iFriend != null) {
                    iFriend.intoUser(friend);
                }
            }
        });
        // 最后一个item
        if (position == list.size() - 1) {
            // For a list of four, only position 3 hides the line; the else branch restores it on a
            // row recycled from the last position.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setiFriend(INewFriend iFriend) {
        this.iFriend = iFriend;
    }

    class Holder {
        TextView friendnameTv, jobTv, addedTv;

        Button addTv;

        SelectableRoundedImageView frienduri;

        LinearLayout friendContentLy;

        View line;
    }

    /**
     * Receives the row's Friend: addFriend from the add button, intoUser from a tap on the avatar.
     */
    public interface INewFriend {

        void addFriend(Friend friend);

        void intoUser(Friend friend);
    }
}
