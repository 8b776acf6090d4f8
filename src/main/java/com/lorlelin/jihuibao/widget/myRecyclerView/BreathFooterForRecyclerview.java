/*
 * Footer row for a list that inflates the footview layout and shows one child per state. The
 * children are a pull-for-more text, a loading group with progress bar, and an error text.
 * setState switches which child is visible and whether the footer shows at all; reSet only hides
 * the footer.
 */
package com.lorlelin.jihuibao.widget.myRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.widget.ptr.FootViewProgress;

public class BreathFooterForRecyclerview extends LinearLayout {
    private TextView loadingTv;
    private TextView pulltomoreTv;
    private TextView errorTv;
    private RelativeLayout mLoadingLy;
    private FootViewProgress progressbar;

    public BreathFooterForRecyclerview(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        // Inflated with a null parent, so the layout root's own params are dropped and addView
        // gives it default LinearLayout params.
        View foorView= LayoutInflater.from(getContext()).inflate(R.layout.footview,null);
        addView(foorView);
        mLoadingLy=(RelativeLayout)foorView.findViewById(R.id.footview_loadingLy);
        pulltomoreTv=(TextView)foorView.findViewById(R.id.footview_pulltomoreTv);
        loadingTv=(TextView)foorView. findViewById(R.id.footview_loadingTv);
        errorTv=(TextView)foorView.findViewById(R.id.footview_errorTv);
        progressbar=(FootViewProgress)foorView.findViewById(R.id.footview_progressbar);
        // The initial look shows only the pull-for-more text.
        mLoadingLy.setVisibility(GONE);
        errorTv.setVisibility(GONE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static final int STATE_LOADING = 0;   //正在加载
    public static final int STATE_COMPLETE = 1;   //完成。
    /**
     * Shows the error text and keeps the footer visible, whatever the constant's name suggests.
     */
    public static final int STATE_NOMORE = 2;    //失败
    public void setState(int state) {
        switch (state) {

            case STATE_LOADING:
                pulltomoreTv.setVisibility(GONE);
                mLoadingLy.setVisibility(VISIBLE);
                errorTv.setVisibility(GONE);
                setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                errorTv.setVisibility(GONE);
                pulltomoreTv.setVisibility(VISIBLE);
                mLoadingLy.setVisibility(GONE);
                // The children are set to the pull-for-more look, but the whole footer is hidden,
                // so nothing shows until a later visible state.
                setVisibility(View.GONE);
                break;

            case STATE_NOMORE:
                errorTv.setVisibility(VISIBLE);
                pulltomoreTv.setVisibility(GONE);
                mLoadingLy.setVisibility(GONE);
                setVisibility(View.VISIBLE);
                break;
            default:
                // Unknown codes leave every view as it was.
                return;
        }
    }
    /**
     * Hides the footer but leaves the children's visibility untouched; the next setState call
     * decides what shows again.
     */
    public void reSet(){
        setVisibility(View.GONE);
    }
}
