/*
 * Flattens a list of daily reading groups into one ListView. Each group takes one header row with
 * its publish date, followed by one row per article. getCount adds up the article counts plus one
 * header per group. getItemViewType walks the groups to decide whether a position lands on a
 * header, and getView repeats that walk to find the group date or the article. With groups of 2
 * and 3 articles there are 7 rows: position 0 is a header, 1-2 are articles, 3 is a header, and
 * 4-6 are articles.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.ReadDayBean;

import java.util.ArrayList;
import java.util.List;

public class ReadDayAdapter extends MyBaseAdapter {
    List<ReadDayBean.ReadInfo> datas = new ArrayList<>();
    private Context context;
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    /**
     * There are two row layouts, and for valid positions getItemViewType returns only 0 or 1,
     * which the list requires to be below this count.
     */
    private final int VIEW_TYPE = 2;

    public ReadDayAdapter(Context context, List<ReadDayBean.ReadInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Only swaps the reference; the list redraws after notifyDataSetChanged is called.
     */
    public void setData(List<ReadDayBean.ReadInfo> datas) {
        this.datas = datas;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // count is the position of the next group's header. With groups of 2 and 3 articles it
        // runs 0, 3, 7, so position 3 returns the header type and position 5 falls through as an
        // article.
        int count = 0;
        int type = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (position == count || position == 0) {
                type = TYPE_1;
                return type;
            }
            type = TYPE_2;
            count = count + datas.get(i).getArticles().size() + 1;//+1代表顶部item的个数
        }
        return type;
    }

    @Override
    public int getCount() {
        int count = 0;

        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                count += datas.get(i).getArticles().size();
            }
            // Adds one header row per group on top of the articles.
            count += datas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2 = null;
        ViewHolder1 viewHolder1 = null;
        int count = 0;

        int type = getItemViewType(i);
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = new ViewHolder1();
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_readday_time, null);
                    viewHolder1.readTime = (TextView) view.findViewById(R.id.read_time);
                    view.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    viewHolder2 = new ViewHolder2();
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_readday_content, null);
                    viewHolder2.tvTitle = (TextView) view.findViewById(R.id.title);
                    viewHolder2.tvcontent = (TextView) view.findViewById(R.id.content);
                    viewHolder2.iv = (ImageView) view.findViewById(R.id.iv);
                    viewHolder2.read = (LinearLayout) view.findViewById(R.id.ll_read);
                    view.setTag(viewHolder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (ViewHolder2) view.getTag();

                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                for (int j = 0; j < datas.size(); j++) {
                    if (i == 0) {
                        // The first ten characters are expected as yyyy-MM-dd and are rejoined as
                        // yyyy.MM.dd. A shorter date, or one with fewer than three dash parts,
                        // throws.
                        String[] times = datas.get(0).getPublishDate().substring(0, 10).split("-");
                        String time = times[0] + "." + times[1] + "." + times[2];
                        viewHolder1.readTime.setText(time);
                        break;
                    }

                    // Uses the same walk as getItemViewType, where count holds the header position
                    // of group j.
                    if (i == count) {
                        String[] times = datas.get(j).getPublishDate().substring(0, 10).split("-");
                        String time = times[0] + "." + times[1] + "." + times[2];
                        viewHolder1.readTime.setText(time);
                        break;
                    }
                    count = count + datas.get(j).getArticles().size() + 1;
                }
                break;
            case TYPE_2:
                // i1 sums the articles of earlier groups and j counts their headers, so group j's
                // articles occupy positions i1+j+1 to i1+j+size. For position 5 with sizes 2 and
                // 3, group 0 fails and i1 becomes 2. Group 1 then matches with index 5-2-1-1 = 1,
                // its second article.
                int i1 = 0;
                ReadDayBean.ReadInfo.ArticlesEntity info = null;
                for (int j = 0; j < datas.size(); j++) {
                    if (i1 + j < i && i < datas.get(j).getArticles().size() + i1 + j + 1) {
                        info = datas.get(j).getArticles().get(i - i1 - j - 1);
                        break;
                    }

                    i1 += datas.get(j).getArticles().size();
                }
                if (info != null) {
                    viewHolder2.tvTitle.setText(info.getTitle() + "");
                    viewHolder2.tvcontent.setText(info.getSummary());
                    // fromType 2 and 1 pick different icons, and any other value leaves the icon
                    // the view already had.
                    if (info.getFromType() == 2) {
                        viewHolder2.iv.setImageResource(R.drawable.zhuanzai);
                    } else if (info.getFromType() == 1) {
                        viewHolder2.iv.setImageResource(R.drawable.yuanchuang);
                    }
                }
                break;
        }

        return view;
    }

    class ViewHolder1 {
        TextView readTime;
    }

    class ViewHolder2 {
        TextView tvTitle;
        TextView tvcontent;
        ImageView iv;
        LinearLayout read;
    }
}
