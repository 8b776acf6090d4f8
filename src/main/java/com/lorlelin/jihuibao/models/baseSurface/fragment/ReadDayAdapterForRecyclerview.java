/*
 * Turns a list of dated groups, each holding a list of articles, into one flat RecyclerView list
 * with one row per article. getItemCount adds up the article counts of all groups.
 * onBindViewHolder walks the groups with a running offset to map a flat position back to a group
 * and an index inside it. Each bound row shows a title, a summary, a source label and a date.
 * Clicks on the row's read view go, with the flat position, to the listener given to
 * setOnItemClickListener.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.bean.ReadDayBean;
import com.lorlelin.jihuibao.models.home.holder.ReadDayContentHolder;
import com.lorlelin.jihuibao.models.home.holder.ReadDayTimeHolder;

import java.util.ArrayList;
import java.util.List;

public class ReadDayAdapterForRecyclerview extends RecyclerView.Adapter{
    /**
     * Groups in display order. The constructor and setData replace this reference with the
     * caller's list, so later edits to that list show up after the next notify.
     */
    List<ReadDayBean.ReadInfo> datas = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private  final int TYPE_1 = 0;
    private  final int TYPE_2 = 1;
    private  final int VIEW_TYPE = 2;
    private Context context;

    public ReadDayAdapterForRecyclerview(Context context, List<ReadDayBean.ReadInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Replaces the group list and redraws everything, because the row count and every position are
     * derived from the groups.
     */
    public void setData(List<ReadDayBean.ReadInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Every position reports TYPE_2, so each row is created with the content layout and bound
     * through the article branch.
     */
    @Override
    public int getItemViewType(int position) {
       return  TYPE_2;

    }

    /**
     * Example: groups holding 3 and 2 articles give 5 rows, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                count +=datas.get(i).getArticles().size();
            }
        }
        return count;
    }

    /**
     * Ids equal positions, so an item's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * TYPE_1 inflates the date layout and TYPE_2 the article layout, both attached to parent only
     * for layout parameters.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_1:
                holder = new ReadDayTimeHolder( LayoutInflater.from(context).inflate(R.layout.item_readday_time,parent,false));
                break;
            case TYPE_2:
                holder = new ReadDayContentHolder( LayoutInflater.from(context).inflate(R.layout.item_readday_content,parent,false));
                break;
        }
        return holder;
    }

    /**
     * position is a flat row index across all groups, and the branch taken follows
     * getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_1:
                ReadDayTimeHolder  viewHolder1 = (ReadDayTimeHolder) holder;
                int count = 0;

                for (int j = 0; j < datas.size(); j ++) {//是不是第一条
                    if (position == 0) {
                        String[] times = datas.get(0).getPublishDate().substring(0,10).split("-");
                        String time = times[0]+"."+times[1]+"."+times[2];
                        viewHolder1.readTime.setText(time);

                        break;
                    } else if ((position == count)) {
                        String[] times = datas.get(j).getPublishDate().substring(0,10).split("-");

                        String time = times[0]+"."+times[1]+"."+times[2];
                        viewHolder1.readTime.setText(time);
                        break;
                    } else {
                        count += 1;//日期标题占一行
                        count += datas.get(j).getArticles().size();

                    }
                }

                break;
            case TYPE_2:
                final ReadDayContentHolder viewHolder2 = (ReadDayContentHolder) holder;
                // Number of rows taken by the groups already passed.
                int countCC = 0;
                ReadDayBean.ReadInfo.ArticlesEntity bean = null;
                for (int j = 0; j < datas.size(); j ++) {
                    // Finds the group whose row range holds position. With group sizes 3 and 2,
                    // position 4 skips group 0 (rows 0 to 2), sets countCC to 3, then picks
                    // article 4 - 3 = 1 of group 1.
                    if (countCC <= position && position < countCC+datas.get(j).getArticles().size()) {
                        bean = datas.get(j).getArticles().get(position-countCC);
                        break;
                    } else {
                        countCC += datas.get(j).getArticles().size();
                    }
                }
                // A position outside every group's range leaves bean null, and the row's texts are
                // not set.
                if (bean != null) {
                    viewHolder2.tvTitle.setText(bean.getTitle() + "");
                    viewHolder2.tvcontent.setText(bean.getSummary());
                    // fromType 2 selects the reprint icon and label, and 1 the original ones. Any
                    // other value leaves both as they were.
                    if (bean.getFromType() == 2) {//转载
                        viewHolder2.iv.setImageResource(R.drawable.zhuanzai);
                        viewHolder2.tv_type.setText(context.getString(R.string.reprint));
                    } else if (bean.getFromType() == 1) {//原创
                        viewHolder2.iv.setImageResource(R.drawable.yuanchuang);
                        viewHolder2.tv_type.setText(context.getString(R.string.Original));
                    }

                    // publishDate must start with a YYYY-MM-DD date of at least 10 characters. Its
                    // three parts are joined with dots, giving YYYY.MM.DD.
                    String[] times = bean.getPublishDate().substring(0, 10).split("-");
                    String time = times[0] + "." + times[1] + "." + times[2];
                    viewHolder2.tv_time.setText(time);
                }

                // mListener is read when the click happens, so a listener set after binding still
                // receives clicks. It gets the position captured when this row was bound.
                viewHolder2.read.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    protected void onDelayClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(position);
                        }
                    }
                });


                break;
        }
    }

    /**
     * Optional receiver of row clicks. While it is null, clicks are ignored.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
