/*
 * Binds a list of newComInfo records to item_jihui_find_com rows showing a logo, the trimmed
 * abbreviated name with an optional securities code in brackets, and the industry. Clicks on a
 * row's add button and research button go to the Callback given at construction, together with the
 * row position, so the host decides what each click does. Whether the add button appears depends
 * on whether ActivityManager can find a DiaoYanListActivity when the adapter is created. The user
 * info from shared preferences is also read once, at construction.
 */
package com.lorlelin.jihuibao.models.jihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.DiaoYanListActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

/**
 * 发现界面机构adapter
 */
public class FindComAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * May be null, in which case getCount reports zero rows and getView is never asked for a row.
     */
    private List<newComInfo> list = null;
    private Context context = null;
    private Callback mCallback;
    private LastestUserInfoModelBean userInfoBean;

    class ViewHolder {
        CircleImageView ivIcon;
        TextView tvName;
        TextView tvDes;
        TextView tvAddFriend;
        TextView tvDiaoYan;
    }

    public FindComAdapter(List<newComInfo> mComInfos, Context context, Callback callback) {
        this.list = mComInfos;
        this.context = context;
        this.mCallback = callback;
        // Read once from ShareprefessUtill when the adapter is built; later preference changes are
        // not picked up by this instance.
        userInfoBean = ShareprefessUtill.getLastUserInfo(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Precondition: list is non-null and position is below getCount(); otherwise list.get
        // throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Overwritten with each row's position as getView binds it, so it follows the order in which
     * the list requests views, not user selection.
     */
    int position1 = -1;
    /**
     * A field initializer, so it runs during construction; the lookup reflects the activities
     * registered at that moment and is not repeated on later binds.
     */
    DiaoYanListActivity activity = (DiaoYanListActivity) ActivityManager.getInstance().findActivity(DiaoYanListActivity.class);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        position1 = position;
        final ViewHolder holder;
        // A fresh row inflates the layout and caches its child views in a ViewHolder stored as the
        // tag; recycled rows reuse that holder so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jihui_find_com, null);
            holder.ivIcon = (CircleImageView) convertView.findViewById(R.id.ivComLogo);
            holder.tvName = (TextView) convertView.findViewById(R.id.com_name);
            holder.tvDes = (TextView) convertView.findViewById(R.id.com_des);
            holder.tvAddFriend = (TextView) convertView.findViewById(R.id.tv_add_friend);
            holder.tvDiaoYan = (TextView) convertView.findViewById(R.id.tv_diaoyan_friend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoderUtil.displayImage(list.get(position).getLogo(), holder.ivIcon);
        // Recycled rows keep earlier view state, so visibility is set on every bind.
        holder.tvDiaoYan.setVisibility(View.VISIBLE);

        // Without a code only the trimmed abbreviation is shown; with one, e.g. abbreviation "ABC
        // " and code " 600000", the name becomes "ABC(600000)". getChiNameAbbr must be non-null
        // because trim is called on it.
        if (list.get(position).getSecuCode() == null) {
            holder.tvName.setText(list.get(position).getChiNameAbbr().trim());
        } else {
            holder.tvName.setText(list.get(position).getChiNameAbbr().trim() + "(" + list.get(position).getSecuCode().trim() + ")");
        }
        holder.tvDes.setText(list.get(position).getIndustry());
        // The activity field never changes after construction, so every row of this adapter takes
        // the same branch and recycled rows stay consistent.
        if (activity != null) {
            holder.tvAddFriend.setVisibility(View.GONE);
        } else {
            if (list.get(position).getIsWatched()) {
                holder.tvAddFriend.setText(context.getString(R.string.self_selectting));
                holder.tvAddFriend.setClickable(false);
            } else {
                holder.tvAddFriend.setText(context.getString(R.string.self_selectting));
                holder.tvAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final, so each listener reports the row it was
                        // bound for, not the latest bound row.
                        mCallback.click(v, position);
                    }
                });
            }
        }
        // Both buttons report through the same click method, so the Callback tells them apart by
        // the View it receives.
        holder.tvDiaoYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v, position);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Implemented by the host; receives the clicked view and the row position.
     */
    public interface Callback {

        void click(View view, int postion);

    }
}
