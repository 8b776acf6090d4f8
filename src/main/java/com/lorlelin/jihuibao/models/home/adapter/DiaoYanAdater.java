/*
 * Backs a ListView of survey roadshows on the home screen. Each row shows the creator's avatar,
 * name, position and industry, plus the roadshow title, booking time, attendee count, cover image
 * and a status badge drawn by setTextAndColor. Tapping the avatar or the layout around it opens
 * UserActivity for the creator. The add button passes the creator's user id and the row position
 * to MyCallBack.getData. refresh swaps in a new list and redraws.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.me.bean.RoadShowBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.MyCallBack;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DiaoYanAdater extends MyBaseAdapter {

    private List<RoadShowBean> beans = new ArrayList<>();
    private Context context;
    private MyCallBack myCallBack;
    /**
     * This field is reassigned on every getView call. The anonymous listeners below read bean and
     * position, never this field.
     */
    ViewHolder holder;


    public DiaoYanAdater(Context context, MyCallBack myCallBack) {
        this.context = context;
        this.myCallBack = myCallBack;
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

    public void refresh(List<RoadShowBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouye_diaoyan, null);
            holder = new ViewHolder();
            holder.diaoyanAvater_layout = (LinearLayout) convertView.findViewById(R.id.diaoyanAvater_layout);
            holder.ivComLogo = (CircleImageView) convertView.findViewById(R.id.ivComLogo);
            holder.tvTrueName = (TextView) convertView.findViewById(R.id.tvTrueName);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
            holder.tvBelongUnitIndustry = (TextView) convertView.findViewById(R.id.tvBelongUnitIndustry);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tvAdd);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvAttendUserCount = (TextView) convertView.findViewById(R.id.tvAttendUserCount);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            holder.ivLYDetail = (ImageView) convertView.findViewById(R.id.ivLYDetail);
            holder.ivState = (ImageView) convertView.findViewById(R.id.ivState);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RoadShowBean bean = beans.get(position);
        // Each bean must carry a creator, because getCreator() is dereferenced for the avatar,
        // name, position, industry, friendship and id.
        ImageLoderUtil.displayWhiteImage(bean.getCreator().getHeaderImage(), holder.ivComLogo);
        ImageLoderUtil.displayWhiteImage(bean.getCover(), holder.ivLYDetail);
        // The status icon, label, colour and ivType all come from bean.getState() in this one
        // call.
        setTextAndColor(context,holder.tvState,holder.ivState,bean.getState(),holder.ivType);
        holder.tvTrueName.setText(bean.getCreator().getTrueName());
        holder.tvPosition.setText(bean.getCreator().getPosition());
        holder.tvBelongUnitIndustry.setText(bean.getCreator().getBelongUnitIndustry());
        // The add button is hidden for existing friends and for the logged-in user's own
        // roadshows. INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not
        // shift.
        if (bean.getCreator().isIsFriend() || bean.getCreator().getUserId() == Constants.USER_ID) {
            holder.tvAdd.setVisibility(View.INVISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.VISIBLE);
        }
        // The listener stays attached while tvAdd is INVISIBLE. Invisible views get no touch
        // events, so it fires only when the button shows.
        holder.tvAdd.setOnClickListener(new OnDelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                myCallBack.getData(v, bean.getCreator().getUserId(), position);
            }
        });
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getBookShowTime());
        // A null attendee count shows as empty text instead of "null". Any other value becomes a
        // string through concatenation.
        holder.tvAttendUserCount.setText(bean.getAttendUserCount() == null ? "" : bean.getAttendUserCount()+"");
        // This layout and the avatar open the same screen, each passing the creator's UserId field
        // directly.
        holder.diaoyanAvater_layout.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("userId", bean.getCreator().UserId);
                context.startActivity(intent);
            }
        });
        holder.ivComLogo.setOnClickListener(new OnDelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("userId", bean.getCreator().UserId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        CircleImageView ivComLogo;
        TextView tvTrueName, tvPosition, tvBelongUnitIndustry, tvAdd;
        TextView tvTitle, tvTime, tvAttendUserCount,tvState;
        ImageView ivLYDetail,ivState,ivType;
        LinearLayout diaoyanAvater_layout;
    }

}
