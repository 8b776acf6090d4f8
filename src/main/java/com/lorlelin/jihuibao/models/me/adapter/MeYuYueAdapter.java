/*
 * Lists the user's bookings as rows with a title, a status label and a time. getView hides the
 * label for type 4. For any other type it makes the label visible and passes the state code to
 * setState, which shows a coloured label for some codes and hides it for others.
 */
package com.lorlelin.jihuibao.models.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.me.bean.MeYuYueBean;

import java.util.List;

public class MeYuYueAdapter extends BaseAdapter {
    private List<MeYuYueBean> list;
    private Context context;

    public MeYuYueAdapter(List<MeYuYueBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Caches the three text views in the row's tag, so recycled rows skip findViewById.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_me_yuyue, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_title.setText(list.get(i).getTitle());
        // A type 4 item never shows a label, whatever its state.
        if (list.get(i).getType() == 4) {
            holder.tv_state.setVisibility(View.GONE);
        } else {
            // The label is made visible first, so setState only has to hide it for codes that get
            // no label.
            holder.tv_state.setVisibility(View.VISIBLE);
            setState(holder.tv_state, list.get(i).getState());

        }
        holder.tv_time.setText(list.get(i).getActivityTime());

        return view;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_state;
        TextView tv_time;
    }

    /**
     * Maps a state code to the label. Codes 0, 1 and 7 hide it. Codes 2, 3, 4, 5, 6 and 8 show it
     * with their own rounded background and string; for example, 4 uses the df3031 shape with the
     * live text. A code with no case leaves the view unchanged.
     */
    public void setState(TextView tv, int state) {
        switch (state) {
            case 0:
                tv.setVisibility(View.GONE);
                break;
            case 1:

                tv.setVisibility(View.GONE);
                break;
            case 2://预约中

                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.shape_conner_4990e2_2);
                tv.setText(context.getString(R.string.yuyuezhong));
                break;
            // Shown with the 1253a0 background and the fabudetails_audit_realy text.
            case 3:
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.shape_conner_1253a0_2);
                tv.setText(context.getString(R.string.fabudetails_audit_realy));
                break;
            case 4://直播
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.shape_conner_df3031_2);
                tv.setText(context.getString(R.string.fabudetails_audit_live));
                break;
            case 5://可回顾
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.shape_conner_ff5700_2);
                tv.setText(context.getString(R.string.can_look_back));
                break;
            case 6://召开中
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.shape_conner_417505_2);
                tv.setText(context.getString(R.string.fabudetails_audit_convening));
                break;
            case 7:
                tv.setVisibility(View.GONE);
                break;
            // Shown with the grey 999999 background and the end text.
            case 8:
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.shape_conner_999999_2);
                tv.setText(context.getString(R.string.fabudetails_audit_end));
                break;
        }

    }
}
