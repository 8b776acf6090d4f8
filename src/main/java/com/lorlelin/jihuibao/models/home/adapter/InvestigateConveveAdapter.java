/*
 * Fills the cards of the survey home page header strip, one card per SuveryIndexModel. Each card
 * shows the company logo, the name with its security code, the organiser, and a background colour
 * taken from the model. The adapter handles clicks itself: every card root uses this adapter as
 * its OnClickListener, and the position stored in the root's tag is passed on to
 * InvestigateConveveListener.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.SuveryIndexModel;
import com.lorlelin.jihuibao.models.home.holder.InvestigateConveveHolder;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

/**
 * 投资者调研首页 滚动头 适配器
 */

public class InvestigateConveveAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<SuveryIndexModel> datas;//列表数据

    private int          itemWidth;

    private InvestigateConveveListener mListener;

    private Context context;

    public InvestigateConveveAdapter(Context context, int itemWidth) {
        this.itemWidth = itemWidth;
        this.context = context;
    }

    public void setData(List<SuveryIndexModel> suveryIndexModels) {
        datas = suveryIndexModels;
        notifyDataSetChanged();
    }

    /**
     * The click listener is attached once per created holder rather than on each bind, because
     * onClick reads the position from the view tag that onBindViewHolder keeps current.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of the inflated layout to be a LinearLayout. Any other root
        // type throws ClassCastException.
        LinearLayout view = (LinearLayout)LayoutInflater.from(parent.getContext())
            .inflate(R.layout.investigate_conveve_item, parent, false);
        InvestigateConveveHolder investigateConveveHolder = new InvestigateConveveHolder(view);
        investigateConveveHolder.rootview.setOnClickListener(this);
        return investigateConveveHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvestigateConveveHolder investigateConveveHolder = (InvestigateConveveHolder)holder;
        SuveryIndexModel suveryIndexModel = datas.get(position);
        ImageLoderUtil.displayImage(suveryIndexModel.Logo, investigateConveveHolder.investigateConveveItemComIcon);
        // Joins the name, a bullet and the code with spaces. For example, name "ABC" with code
        // "600000" shows "ABC • 600000".
        investigateConveveHolder.investigateConveveItemComNameAndCode
            .setText(suveryIndexModel.ChiNameAbbr + " " + "•" + " " + suveryIndexModel.Secucode);
        // The organiser label string is followed directly by the creator unit's short name, with
        // no separator added.
        String host = context.getResources().getString(R.string.fabudetails_audit_organizer)
                + suveryIndexModel.CreatorUnitAbbrName;
        investigateConveveHolder.investigateConveveItemHost.setText(host);
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name. Anything else falls
        // back to df3031. A null value also falls back to df3031, so a recycled row never
        // keeps its old colour.
        if (suveryIndexModel.UnitBgColor!=null){
            try {
                investigateConveveHolder.investigateConveveItemComBgcolorLl.setBackgroundColor(Color.parseColor(suveryIndexModel.UnitBgColor));
            }catch(IllegalArgumentException | IndexOutOfBoundsException e){
                investigateConveveHolder.investigateConveveItemComBgcolorLl.setBackgroundColor(ContextCompat.getColor(context,R.color.df3031));
            }
        } else {
            investigateConveveHolder.investigateConveveItemComBgcolorLl.setBackgroundColor(ContextCompat.getColor(context,R.color.df3031));
        }
        // The tag is refreshed on every bind, so a recycled card reports its current position.
        investigateConveveHolder.rootview.setTag(position);
    }

    @Override
    public int getItemCount() {
        // datas is null until setData is called, and the strip shows no cards in that case.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            // Unboxes the Integer tag set in onBindViewHolder. If no listener is registered, taps
            // are ignored.
            mListener.onInvestigateCoveveItemClick((int)v.getTag());
        }
    }

    public void setInvestigateConveveListener(InvestigateConveveListener listener) {
        mListener = listener;
    }

    public interface InvestigateConveveListener {
        void onInvestigateCoveveItemClick(int postion);
    }
}
