/*
 * Backs a list view of dictionary members shown as text cells, shading the ones that count as
 * selected. A caller hands in the member list, and optionally a list of preselected member ids,
 * through setMembersBeens. getView then binds each member's name and picks the background from its
 * isSelected flag, after first raising that flag for any member whose id is in the preselected
 * list.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.cloudinvite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

import java.util.ArrayList;
import java.util.List;

public class CloudInviteAdapter extends BaseAdapter {
    private List<CloudInviteBean.DictMembersBean> membersBeens = new ArrayList<>();
    /**
     * Member ids to show as selected. The list is empty by default, so nothing is preselected
     * until the two-argument setter supplies ids.
     */
    private List<Long> selectMembersIds = new ArrayList<>();

    private Context mContext;

    public CloudInviteAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference without refreshing anything, so the caller must notify the
     * adapter for the view to redraw.
     */
    public void setMembersBeens(List<CloudInviteBean.DictMembersBean> membersBeens) {
        this.membersBeens = membersBeens;
    }

    public void setMembersBeens(List<CloudInviteBean.DictMembersBean> membersBeens, List<Long> selectMembers) {
        this.membersBeens = membersBeens;
        this.selectMembersIds = selectMembers;
    }

    @Override
    public int getCount() {
        return membersBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CloudInviteHolder holder;
        CloudInviteBean.DictMembersBean info = membersBeens.get(i);
        if (convertView == null) {
            convertView = LayoutInflater.from((viewGroup.getContext()))
                    .inflate(R.layout.layout_cloud_invite_item, null);
            holder = new CloudInviteHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CloudInviteHolder) convertView.getTag();
        }
        holder.DictMemberNameTv.setText(info.DictMemberName);

        // contains boxes the long id into a Long and matches by value. This method only raises the
        // flag and never clears it, so a member matched once stays shaded on later binds.
        if (selectMembersIds.contains(info.DictMemberID)){
            info.isSelected = true;
        }
        boolean isSelected = info.isSelected;
        if (isSelected){
            holder.DictMemberNameTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rec_bg_ededed));
        }else {
            holder.DictMemberNameTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rec_bg));

        }

        return convertView;
    }

    static class CloudInviteHolder{
        public TextView DictMemberNameTv;

        public CloudInviteHolder(View convertView) {
            DictMemberNameTv = (TextView) convertView.findViewById(R.id.layout_cloud_invite_item_tv);
        }
    }
}
