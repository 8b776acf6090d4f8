/*
 * A bottom tab bar that inflates app_bottom into itself, with four selectable tabs (home, jihui,
 * conversation, me), an add button, and an unread badge attached to unred_layout. setSelected
 * first resets every icon and label to the unselected look, then applies the selected drawable and
 * highlight colour to one tab. Click handling belongs to the caller, who registers one listener
 * per tab. setUnReadMsg stores a total and renders the badge, and setReadMsg subtracts from that
 * stored total and renders again.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class BottomView extends RelativeLayout {
    private Context context;

    private ImageView homeIv;

    private Button conversationIv;

    private ImageView addIv;

    private ImageView jihuiIv;

    private ImageView meIv;

    private TextView mTvHome;

    private TextView unread_msg_number;

    private RelativeLayout unred_layout;

    private TextView mTvXiaoXi;

    private TextView mTvJiHui;

    private TextView mTvMe;
    /**
     * Last count passed to setUnReadMsg. This includes the difference that setReadMsg passes, so
     * it changes after each read.
     */
    private int allcount;

    private RelativeLayout addRl;

    private RelativeLayout jihuiRl;

    private RelativeLayout homeRl;

    private RelativeLayout conversationRl;

    private RelativeLayout meRl;
    private badgeView badgeView;

    public BottomView(Context context) {
        super(context);
        init(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this view lets the findViewById calls below search the inflated children.
        LayoutInflater.from(this.context).inflate(R.layout.app_bottom, this, true);
        homeIv = (ImageView) findViewById(R.id.app_bottom_homeIv);
        conversationIv = (Button) findViewById(R.id.app_bottom_conversationIv);
        addIv = (ImageView) findViewById(R.id.app_bottom_addIv);
        jihuiIv = (ImageView) findViewById(R.id.app_bottom_jihuiIv);
        meIv = (ImageView) findViewById(R.id.app_bottom_meIv);
        homeRl = (RelativeLayout) findViewById(R.id.app_bottom_homeRl);
        conversationRl = (RelativeLayout) findViewById(R.id.app_bottom_conversationRl);
        mTvMe = (TextView) findViewById(R.id.bottom_meTv);
        mTvXiaoXi = (TextView) findViewById(R.id.bottom_xiaoxiTv);
        mTvJiHui = (TextView) findViewById(R.id.bottom_jihuiTv);
        mTvHome = (TextView) findViewById(R.id.bottom_homeTv);
        unred_layout = (RelativeLayout) findViewById(R.id.unred_layout);
        // The badge is built on unred_layout, so that container must be found before this line.
        badgeView = new badgeView(context, unred_layout);
        addRl = (RelativeLayout) findViewById(R.id.app_bottom_addRl);
        jihuiRl = (RelativeLayout) findViewById(R.id.app_bottom_jihuiRl);
        meRl = (RelativeLayout) findViewById(R.id.app_bottom_meRl);
    }

    /**
     * 消息角标
     *
     * @param count
     */
    public void setUnReadMsg(int count) {
        allcount = count;

        // A zero or negative count hides the badge.
        if (count > 0) {
            badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.df3031));
            badgeView.setBadgeMargin(2, 8);
            badgeView.setTextSize(10);
            // Counts above 9 show a fixed placeholder string instead of digits; for example, 12
            // shows the placeholder and 5 shows "5".
            if (count > 9) {
                badgeView.setText("\u00b7\u00b7\u00b7");
            } else {
                badgeView.setText(count + "");
            }

            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    /**
     * 阅读消息
     *
     * @param readcount
     */
    public void setReadMsg(int readcount) {
        // Example: allcount 7 and readcount 3 show 4 and store 4, so a second call with 3 shows 1.
        // A result of 0 or less hides the badge.
        int currentcount = allcount - readcount;
        setUnReadMsg(currentcount);
    }

    /**已读消息，标志消失*/
    public void setBadGone() {
        // Hides the badge without changing allcount, so later setReadMsg calls still subtract from
        // the old total.
        badgeView.hide();
    }

    /**
     * Indexes are 0 home, 1 jihui, 2 conversation and 3 me. Any other value leaves every tab
     * unselected, because the reset runs first.
     */
    public void setSelected(int position) {
        reInitBackground();
        switch (position) {
            case 0:
                setHomeSelected();
                break;
            case 1:
                setJihuiSelected();
                break;
            case 2:
                setConversationSelected();
                break;
            case 3:
                setMeSelected();
                break;
            default:
                break;
        }
    }

    /**
     * The "_p" drawables and grey text form the unselected look; the set*Selected methods switch
     * one tab to "_n" and df3031.
     */
    private void reInitBackground() {
        homeIv.setBackgroundResource(R.drawable.home_p);
        conversationIv.setBackgroundResource(R.drawable.conversation_p);
        jihuiIv.setBackgroundResource(R.drawable.content_p);
        meIv.setBackgroundResource(R.drawable.me_p);
        mTvHome.setTextColor(Color.parseColor("#666666"));
        mTvXiaoXi.setTextColor(Color.parseColor("#666666"));
        mTvJiHui.setTextColor(Color.parseColor("#666666"));
        mTvMe.setTextColor(Color.parseColor("#666666"));
    }

    public void setHomeOnclickListener(OnClickListener l) {
        homeRl.setOnClickListener(l);
    }

    /**
     * The same listener goes on the badge, its container, the row and the button, so a tap on any
     * of them opens conversations.
     */
    public void setConversationOnclickListener(OnClickListener l) {
        this.badgeView.setOnClickListener(l);

        conversationRl.setOnClickListener(l);
        unred_layout.setOnClickListener(l);
        conversationIv.setOnClickListener(l);
    }

    public void setAddOnclickListener(OnClickListener l) {
        addRl.setOnClickListener(l);
    }

    public void setJihuiOnclickListener(OnClickListener l) {
        jihuiRl.setOnClickListener(l);
    }

    public void setMeOnclickListener(OnClickListener l) {
        meRl.setOnClickListener(l);
    }

    private void setHomeSelected() {
        homeIv.setBackgroundResource(R.drawable.home_n);
        mTvHome.setTextColor(ContextCompat.getColor(context, R.color.df3031));
    }

    private void setConversationSelected() {
        conversationIv.setBackgroundResource(R.drawable.conversation_n);
        mTvXiaoXi.setTextColor(ContextCompat.getColor(context, R.color.df3031));
    }

    private void setJihuiSelected() {
        jihuiIv.setBackgroundResource(R.drawable.content_n);
        mTvJiHui.setTextColor(ContextCompat.getColor(context, R.color.df3031));
    }

    private void setMeSelected() {
        meIv.setBackgroundResource(R.drawable.me_n);
        mTvMe.setTextColor(ContextCompat.getColor(context, R.color.df3031));
    }
}
