package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;

import com.lorlelin.jihuibao.models.home.bean.EssencesBean;

import java.util.List;

/**
 * Rows of essence (replay clip) items, bound as SearchResultSulanAdapter binds them, without a keyword.
 */
public class EssenceAdapter extends SearchResultSulanAdapter {

    public EssenceAdapter(Context context) {
        super(context, null);
    }

    public void refresh(List<EssencesBean> beans) {
        refresh(beans, null);
    }
}
