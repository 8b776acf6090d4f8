/*
 * Feeds a list of survey entries to a list view as data rows followed by one footer row. getCount
 * adds the footer only when the list is non-empty, getItemViewType marks that last position as the
 * second type, and getView inflates a layout per type, caching a ViewHolder1 in each data row's
 * tag. Each data row shows title, time, region, a participant total summed from three lists and an
 * unread badge. Its invite, share and review buttons forward the row index to the CallBack given
 * at construction.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.adapter.MyBaseAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.ComSurveyBean;

import java.util.List;

/**
 * 企业后台 发布的调研 adapter
 */

public class ComControlFaBuDiaoYanAdapter extends MyBaseAdapter {
    /**
     * View type codes for data rows and the footer; VIEW_TYPE is how many codes getItemViewType
     * can return, so it must stay equal to that count.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int VIEW_TYPE = 2;//2表示有两个type
    /**
     * Holds the list reference passed to the constructor, so every position below indexes directly
     * into the caller's list.
     */
    List<ComSurveyBean.DataEntity> mList = null;
    /**
     * Receives row-button clicks; it is set once at construction and used by each listener created
     * in getView.
     */
    private CallBack mCallBack;
    private Context context;

    public ComControlFaBuDiaoYanAdapter(Context context,List<ComSurveyBean.DataEntity> surveyBean,
                                        CallBack callBack) {
        mCallBack = callBack;
        mList = surveyBean;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // True only for position == mList.size(), the extra row added by getCount; with 3 entries,
        // positions 0-2 are TYPE_1 and position 3 is TYPE_2.
        if (position + 1 == mList.size() + 1)
            return TYPE_2;
        else
            return TYPE_1;
    }

    @Override
    public int getCount() {
        // Adds one footer row after the data; a null or empty list yields 0 rows, so the footer
        // never appears alone.
        return mList != null && mList.size() > 0 ? mList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        // Rows expose no item or id here; the click callbacks receive the position and the caller
        // looks up its own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder1 holder1 = null;
        int type = getItemViewType(i);
        // A new view is inflated only when the list has none to recycle; the data-row holder goes
        // into the tag so later binds skip findViewById.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comcontrol_fabudiaoyan, null);
                    holder1.iv_end = (ImageView) view.findViewById(R.id.iv_end);
                    holder1.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder1.tv_zone = (TextView) view.findViewById(R.id.tv_zone);
                    holder1.tv_counts = (TextView) view.findViewById(R.id.tv_counts);
                    holder1.tv_yaoqing = (TextView) view.findViewById(R.id.tv_yaoqing);
                    holder1.tv_fenxiang = (TextView) view.findViewById(R.id.tv_fenxiang);
                    holder1.tv_shenghe = (TextView) view.findViewById(R.id.tv_shenghe);
                    holder1.tv_shenghe_counts = (TextView) view.findViewById(R.id.tv_shenghe_counts);
                    holder1.tv_line_top = (TextView) view.findViewById(R.id.tv_line_top);
                    view.setTag(holder1);
                    break;

                case TYPE_2:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comcontrol_fabudiaoyan2, null);
                    break;
            }

        } else {
            // Recycling is per view type, so a reused TYPE_1 view carries the ViewHolder1 set in
            // the branch above; the footer keeps no holder.
            if (type == TYPE_1) {
                holder1 = (ViewHolder1) view.getTag();
            }
        }
        switch (type) {

            case TYPE_1:
                // The top divider is hidden on the first row only, so dividers appear between
                // rows.
                if (i == 0) {
                    holder1.tv_line_top.setVisibility(View.GONE);
                } else {
                    holder1.tv_line_top.setVisibility(View.VISIBLE);
                }
                holder1.tv_title.setText(mList.get(i).getTitle());
                holder1.tv_time.setText(mList.get(i).getDetailShowTime());
                // Province, city and area are joined with no separator between them.
                holder1.tv_zone.setText(mList.get(i).getProvince()+""+mList.get(i).getCity()+""+mList.get(i).getArea());
                // Each of the three lists counts as 0 when null or empty; for example, 2 joined, 3
                // approved and 1 pending give joinCounts 6.
                int JoinedUser =0;
                if (mList.get(i).getJoinedUser()!=null&&mList.get(i).getJoinedUser().size()>0){
                    JoinedUser = mList.get(i).getJoinedUser().size();
                }
                int JoinPerson = 0;
                if (mList.get(i).getJoinPerson()!=null&&mList.get(i).getJoinPerson().size()>0){
                    JoinPerson = mList.get(i).getJoinPerson().size();
                }
                int JoinRequestUser = 0;
                if (mList.get(i).getJoinRequestUser()!=null&&mList.get(i).getJoinRequestUser().size()>0){
                    JoinRequestUser = mList.get(i).getJoinRequestUser().size();
                }
                //参与人数 =[participation已加入里面的人数] + [joinPerson已通过审核的人] + [joinRequestUser待审核的人]
                int joinCounts =  JoinedUser+JoinPerson+JoinRequestUser;
                if (mList.get(i).getMaxUsers()>0){
                    holder1.tv_counts.setText(joinCounts+"");
                }else {
                    holder1.tv_counts.setText(joinCounts+"");
                }
                //审核数量 采用后台传过来的 角标
                if (mList.get(i).getTotalUnRead()>=100){
                    holder1.tv_shenghe_counts.setVisibility(View.VISIBLE);
                    holder1.tv_shenghe_counts.setText("···");
                }else if (mList.get(i).getTotalUnRead()>0){
                    holder1.tv_shenghe_counts.setVisibility(View.VISIBLE);
                    holder1.tv_shenghe_counts.setText(mList.get(i).getTotalUnRead()+"");
                }else {
                    holder1.tv_shenghe_counts.setVisibility(View.GONE);
                }


                //报名中 才有邀请一说
                if (mList.get(i).getRealState()== 2||
                        mList.get(i).getRealState()== 9){
                    if (mList.get(i).isHadInviteSomeone()){//已邀请过别人
                        holder1.tv_yaoqing.setVisibility(View.VISIBLE);
                        holder1.tv_yaoqing.setText(context.getString(R.string.invate_continue));
                    } else {
                        holder1.tv_yaoqing.setVisibility(View.VISIBLE);
                        holder1.tv_yaoqing.setText(context.getString(R.string.invate));
                    }
                }else {
                    holder1.tv_yaoqing.setVisibility(View.GONE);
                }
                // Listeners are reattached on every bind so that a recycled row reports its
                // current index i, not the index it was created for.
                holder1.tv_yaoqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBack.OnYQClick(i);
                    }
                });
                //如果是已结束的直播 则显示已结束的icon
                if (mList.get(i).getRealState()== 8) {
                    holder1.iv_end.setVisibility(View.VISIBLE);
                }else {
                    holder1.iv_end.setVisibility(View.GONE);
                }


                holder1.tv_fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBack.OnFXClick(i);
                    }
                });
                // A final copy is needed for the anonymous listener; the callback gets this row's
                // count view along with the index.
                final ViewHolder1 finalHolder = holder1;
                holder1.tv_shenghe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            mCallBack.OnSHClick(i,finalHolder.tv_counts);
                    }
                });

                break;

            // The footer row shows its inflated layout with no data bound.
            case TYPE_2:


                break;
        }

        return view;
    }

    /**
     * Caches a data row's child views; it is stored as the view tag on first inflation.
     */
    class ViewHolder1 {
        ImageView iv_end;
        TextView tv_title;
        TextView tv_time;
        TextView tv_zone;
        TextView tv_counts;
        TextView tv_yaoqing;
        TextView tv_fenxiang;
        TextView tv_shenghe;//审核
        TextView tv_shenghe_counts;
        TextView tv_line_top;
    }
    class ViewHolder2 {


    }

    /**
     * Click hooks for the invite, share and review buttons; each receives the row index into the
     * caller's list.
     */
    public interface CallBack {

        void OnYQClick(int i);

        void OnFXClick(int i);

        void OnSHClick(int i,TextView tv_counts);

    }
}
