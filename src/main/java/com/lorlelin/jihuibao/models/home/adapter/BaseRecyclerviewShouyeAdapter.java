/*
 * Provides shared status-display and navigation helpers for home-screen list adapters, inside a
 * RecyclerView adapter that creates no holders and reports zero rows. setTextAndColor turns a
 * numeric status code into an icon, a label and a text colour on views the caller passes in.
 * JumpToCom opens the company home page for a unit id. Neither helper reads adapter state, so a
 * caller can use either one from any bind step.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;

public class BaseRecyclerviewShouyeAdapter extends RecyclerView.Adapter {

    /**
     * Returns null for every view type. Because getItemCount reports 0, a RecyclerView has no rows
     * to create holders for, so a subclass that shows rows must override both methods.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Binds nothing; a subclass fills its own rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * 根据状态设置状态图标、文字和颜色
     */
    public void setTextAndColor(Context context, TextView tvState, ImageView ivState, int State, ImageView ivType) {
        // Maps states 0 to 8 to an icon, text and colour. Any other value leaves all three views
        // as they were, so a recycled row keeps its previous status. Only state 5 shows an ivType
        // icon; it is cleared first so a recycled row does not keep it.
        ivType.setImageDrawable(null);
        // Each known case sets the icon, the label and the colour, so a row that moves between
        // known states is fully redrawn. States 2, 3 and 6 share the same icon and colour and
        // differ only in their label, and states 0 and 7 do the same.
        switch (State) {
            case 0:
                ivState.setImageResource(R.drawable.refuse);
                tvState.setText(context.getString(R.string.shenheweitongguo));
                // ContextCompat.getColor resolves the colour resource on every API level, in place
                // of the Resources.getColor overload that is deprecated on newer ones.
                tvState.setTextColor(ContextCompat.getColor(context,R.color.df3031));
                break;
            case 1:
                ivState.setImageResource(R.drawable.approve);
                tvState.setText(context.getString(R.string.shenhezhong));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.textreserve));
                break;
            case 2:
                ivState.setImageResource(R.drawable.yuyue);
                tvState.setText(context.getString(R.string.yuyuezhong));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.textreserve));
                break;
            case 3:
                ivState.setImageResource(R.drawable.yuyue);
                tvState.setText(context.getString(R.string.fabudetails_audit_realy));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.textreserve));
                break;
            case 4:
                ivState.setImageResource(R.drawable.zhibo);
                tvState.setText(context.getString(R.string.fabudetails_audit_live));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.df3031));
                break;
            case 5:
                ivState.setImageResource(R.drawable.huikan);
                tvState.setText(context.getString(R.string.fabudetails_audit_replay));
                ivType.setImageResource(R.drawable.yulan);
                tvState.setTextColor(ContextCompat.getColor(context,R.color.nine));
                break;
            case 6:
                ivState.setImageResource(R.drawable.yuyue);
                tvState.setText(context.getString(R.string.fabudetails_audit_convening));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.textreserve));
                break;
            case 7:
                ivState.setImageResource(R.drawable.refuse);
                tvState.setText(context.getString(R.string.fabudetails_audit_failed));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.df3031));
                break;
            case 8:
                ivState.setImageResource(R.drawable.end);
                tvState.setText(context.getString(R.string.fabudetails_audit_end));
                tvState.setTextColor(ContextCompat.getColor(context,R.color.num_grey));
                break;
        }

    }

    /**
     * Starts ComHomePageActivity with the int extra "unitId", so the receiving screen must read
     * that extra as an int. No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an
     * Activity.
     */
    public void JumpToCom(Context  context, int unitId) {
        Intent intent = new Intent(context, ComHomePageActivity.class);
        intent.putExtra("unitId", unitId);
        context.startActivity(intent);
    }
}
