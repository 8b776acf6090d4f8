/*
 * Binds a list of history entries into RecyclerView rows, filling each row's cover image, title,
 * unit-and-category line, host line, time text and a coloured state badge. Each bound row's root
 * view carries its adapter position as a tag. The adapter is the click listener for every row: it
 * reads that tag back and forwards the view and position to the listener set through
 * setShouyeHistoryItemClickListener, if there is one. The list is kept by reference, so later
 * changes to it appear only after the adapter is notified.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.ShouYeHistoryNewBean;
import com.lorlelin.jihuibao.models.home.holder.ShouyeHistoryNewHoler;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

public class ShouyeHistoryNewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<ShouYeHistoryNewBean.DataEntity> datas;
    private Context context;
    private ShouyeHistoryItemClickListener mListener;

    public ShouyeHistoryNewAdapter(Context context, List<ShouYeHistoryNewBean.DataEntity> data) {
        this.datas = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout_* attributes are not
        // resolved against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouyehistory_new, null);
        ShouyeHistoryNewHoler myHolder = new ShouyeHistoryNewHoler(v, parent.getContext());
        // One shared listener, the adapter itself, serves every row; it tells rows apart only by
        // the tag set in onBindViewHolder.
        v.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShouyeHistoryNewHoler shouyeHistoryHoler = (ShouyeHistoryNewHoler) holder;
        datas.get(position);
        ImageLoderUtil.displayImage(datas.get(position).getCover(), shouyeHistoryHoler.historyFragmentItemIv);
        shouyeHistoryHoler.historyFragmentItemDes.setText(datas.get(position).getTitle());
        shouyeHistoryHoler.historyFragmentItemTitleTv.setText(datas.get(position).getUnitName() + " • " + datas.get(position).getClassify());
        String t = "";
        // The speaker must be non-null for this equals call. An empty speaker gives the host label
        // followed by the undetermined text; otherwise the host label is followed by the speaker's
        // name.
        if (datas.get(position).getSpeaker().equals("")) {
            t = context.getResources().getString(R.string.host) + context.getString(R.string.undetermined);
        } else {
            t = context.getResources().getString(R.string.host) + datas.get(position).getSpeaker();
        }
        shouyeHistoryHoler.historyFragmentItemHost.setText(t);
        shouyeHistoryHoler.historyFragmentItemTime.setText(datas.get(position).getTimeOrAddress());
        setState(shouyeHistoryHoler.historyFragmentItemIdustryTv, datas.get(position).getState());
        // The position is re-tagged on every bind, so a recycled row reports its current position.
        // onClick unboxes this Integer tag.
        shouyeHistoryHoler.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setShouyeHistoryItemClickListener(ShouyeHistoryItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onShouyeHistoryItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Maps a state code to the badge's visibility, background and text. Codes 0, 1 and 7 hide the
     * badge, and codes 2 to 6 and 8 show it with their own drawable and string. Any other code
     * changes nothing, so a recycled row keeps the badge from its previous bind.
     */
    public void setState(TextView textView, int state) {
        switch (state) {
            case 0:
                textView.setVisibility(View.GONE);
                break;
            case 1:
                textView.setVisibility(View.GONE);
                break;
            case 2://预约中
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_4990e2_2);
                textView.setText(context.getString(R.string.yuyuezhong));
                break;
            case 3://实地路演
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_1253a0_2);
                textView.setText(context.getString(R.string.fabudetails_audit_realy));
                break;
            case 4://远程直播
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_df3031_2);
                textView.setText(context.getString(R.string.fabudetails_audit_live));
                break;
            case 5://可回看
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_ff5700_2);
                textView.setText(context.getString(R.string.can_look_back));
                break;
            case 6:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_417505_2);
                textView.setText(context.getString(R.string.fabudetails_audit_convening));
                break;
            case 7:
                textView.setVisibility(View.VISIBLE);
                // The second visibility call wins, so state 7 ends up hidden just like states 0
                // and 1.
                textView.setVisibility(View.GONE);
                break;
            case 8://已结束
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_conner_999999_2);
                textView.setText(context.getString(R.string.fabudetails_audit_end));
                break;

        }
    }

    /**
     * The position passed in is the adapter position stored in the row's tag.
     */
    public interface ShouyeHistoryItemClickListener {
        void onShouyeHistoryItemClick(View view, int position);
    }
}
