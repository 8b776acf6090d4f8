/*
 * Gives the home-screen list adapters two shared helpers. One turns a numeric roadshow state into
 * an icon, a label and a text colour on the given views. The other opens the company home page for
 * a unit id. Subclasses such as LuYanAdapter call both from getView, so rows that use them map
 * states and company taps the same way.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;

public abstract class MyBaseAdapter extends BaseAdapter {

    /**
     * Sets the state icon, label text and text colour. States 2, 3 and 6 share the reserve icon
     * and colour. States 0 and 7 share the refuse icon. Only state 5 shows an ivType icon; every
     * other state clears it, so a recycled row does not keep it. Unlisted states leave the other
     * views unchanged.
     */
    public void setTextAndColor(Context context, TextView tv, ImageView iv, int state, ImageView ivType) {
        ivType.setImageDrawable(null);
        switch (state) {
            case 2:
                iv.setImageResource(R.drawable.yuyue);
                tv.setText(context.getString(R.string.yuyuezhong));
                tv.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            // State 4 shares the df3031 colour resource with states 0 and 7, though each of them
            // has its own label.
            case 4:
                iv.setImageResource(R.drawable.zhibo);
                tv.setText(context.getString(R.string.fabudetails_audit_live));
                tv.setTextColor(ContextCompat.getColor(context, R.color.df3031));
                break;
            case 5:
                iv.setImageResource(R.drawable.huikan);
                tv.setText(context.getString(R.string.fabudetails_audit_replay));
                ivType.setImageResource(R.drawable.yulan);
                tv.setTextColor(ContextCompat.getColor(context, R.color.nine));
                break;
            case 8:
                iv.setImageResource(R.drawable.end);
                tv.setText(context.getString(R.string.fabudetails_audit_end));
                tv.setTextColor(ContextCompat.getColor(context, R.color.num_grey));
                break;
            case 3:
                iv.setImageResource(R.drawable.yuyue);
                tv.setText(context.getString(R.string.fabudetails_audit_realy));
                tv.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            case 6:
                iv.setImageResource(R.drawable.yuyue);
                tv.setText(context.getString(R.string.fabudetails_audit_convening));
                tv.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            // State 1 has its own approve icon but uses the same reserve colour as states 2, 3 and
            // 6.
            case 1:
                iv.setImageResource(R.drawable.approve);
                tv.setText(context.getString(R.string.shenhezhong));
                tv.setTextColor(ContextCompat.getColor(context, R.color.textreserve));
                break;
            case 0:
                iv.setImageResource(R.drawable.refuse);
                tv.setText(context.getString(R.string.shenheweitongguo));
                tv.setTextColor(ContextCompat.getColor(context, R.color.df3031));
                break;
            case 7:
                iv.setImageResource(R.drawable.refuse);
                tv.setText(context.getString(R.string.fabudetails_audit_failed));
                tv.setTextColor(ContextCompat.getColor(context, R.color.df3031));
                break;

            default:
                break;
        }
    }

    /**
     * The receiving activity has to read the id as an int under the same "unitId" key for the
     * company to be found.
     */
    public void JumpToCom(Context context, int unitId) {
        Intent intent = new Intent(context, ComHomePageActivity.class);
        intent.putExtra("unitId", unitId);
        context.startActivity(intent);
    }
}
