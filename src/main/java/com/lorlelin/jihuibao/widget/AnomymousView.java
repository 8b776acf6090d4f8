/*
 * A LinearLayout that inflates its layout into itself and acts as a two-state toggle: each tap on
 * the inner row flips a boolean and swaps the icon and row backgrounds to match. Callers read the
 * current choice through isAnomymous().
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class AnomymousView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_anonymous;
    /**
     * Starts false and is changed only by onClick.
     */
    private boolean isAnomymous = false;
    private TextView tv_anonymous;
    private LinearLayout ll_anonymous;

    public boolean isAnomymous() {
        return isAnomymous;
    }

    public AnomymousView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AnomymousView(Context context) {
        this(context, null);
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // find its children.
        View anomymous_view = View.inflate(mContext, R.layout.anomymous_view, this);
        iv_anonymous = (ImageView) anomymous_view.findViewById(R.id.iv_anonymous);
        tv_anonymous = (TextView) anomymous_view.findViewById(R.id.tv_anonymous);
        ll_anonymous = (LinearLayout) anomymous_view.findViewById(R.id.ll_anonymous);
        ll_anonymous.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_anonymous:
                // The branch uses the state before the flip, so the drawables applied here match
                // the value set below.
                if (isAnomymous) {
                    iv_anonymous.setBackgroundResource(R.drawable.anonymous_false);
                    ll_anonymous.setBackgroundResource(R.drawable.rec_grey);
                } else {
                    iv_anonymous.setBackgroundResource(R.drawable.anonymous_true);
                    ll_anonymous.setBackgroundResource(R.drawable.rec_bg_666666);
                }
                isAnomymous = !isAnomymous;
                break;
            default:
                break;
        }
    }
}
