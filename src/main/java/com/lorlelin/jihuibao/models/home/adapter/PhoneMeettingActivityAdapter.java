/*
 * Binds a list of phone-meeting entries to RecyclerView rows that show a title, a prefixed meeting
 * time and an optional arrow. The adapter is its own click listener. onCreateViewHolder attaches
 * it to each row view, and onBindViewHolder stores the row's position in that view's tag. onClick
 * reads the tag and forwards the view and position to the listener set through
 * setPhoneMeettingActivityItemClickListener; clicks do nothing until that listener is set.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.PhoneMeettingActivityBean;

import java.util.List;

public class PhoneMeettingActivityAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
    /**
     * Held as given, not copied, and it must be non-null because getItemCount reads its size.
     */
    private List<PhoneMeettingActivityBean.DataEntity> datas;
    private Context context;
    private PhoneMeettingActivityItemClickListener mListener;
    /**
     * When true, every bound row hides its arrow; the two-argument constructor leaves it false.
     */
    private boolean isHideArrow = false;

    public PhoneMeettingActivityAdapter(Context context,
                                        List<PhoneMeettingActivityBean.DataEntity> datas) {
        super();
        this.datas = datas;
        this.context = context;
    }

    public PhoneMeettingActivityAdapter(Context context,
                                        List<PhoneMeettingActivityBean.DataEntity> datas, boolean isHideArrow) {
        super();
        this.datas = datas;
        this.context = context;
        this.isHideArrow = isHideArrow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout parameters are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_phonemeetting, null);
        PhoneMeettingActivityHoler phoneHolder = new PhoneMeettingActivityHoler(view, parent
                .getContext());
        view.setOnClickListener(this);
        return phoneHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhoneMeettingActivityHoler phoneHolder = (PhoneMeettingActivityHoler) holder;
        phoneHolder.tv_title.setText(datas.get(position).getTitle());
        // The meeting-time label string is joined directly to the activity time, with no separator
        // added.
        phoneHolder.tv_time.setText(context.getString(R.string.meeting_time) + datas.get(position).getActivityTime());
        // Both branches set visibility, so a recycled holder never keeps the arrow state of its
        // previous row.
        if (isHideArrow) {
            phoneHolder.tv_arrow.setVisibility(View.GONE);
        } else {
            phoneHolder.tv_arrow.setVisibility(View.VISIBLE);
        }
        // The tag holds the position at the time of binding, and onClick casts it back to Integer.
        phoneHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setPhoneMeettingActivityItemClickListener(PhoneMeettingActivityItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onPhoneMeettingActivityItemClick(v, (Integer) v.getTag());
        }
    }


    public interface PhoneMeettingActivityItemClickListener {
        void onPhoneMeettingActivityItemClick(View view, int postion);
    }

    /**
     * Looks up the three text views once per row and keeps the given context and item view in
     * mContext and rootView.
     */
    public class PhoneMeettingActivityHoler extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_arrow;
        public int position;
        public View rootView;
        public Context mContext;

        public PhoneMeettingActivityHoler(View itemView, Context context) {
            super(itemView);
            this.mContext = context;
            this.rootView = itemView;
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_arrow = (TextView) itemView.findViewById(R.id.tv_arrow);
        }
    }
}
