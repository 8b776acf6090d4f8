/*
 * Holds the views of one list row: a root layout, a company icon, a name-and-code text, a host
 * text and a layout used as a coloured background. Each is found once by id in the constructor and
 * exposed as a public field for the binding code to fill.
 */
package com.lorlelin.jihuibao.models.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class InvestigateConveveHolder extends RecyclerView.ViewHolder {
    public ImageView investigateConveveItemComIcon;
    public TextView investigateConveveItemComNameAndCode;
    public TextView investigateConveveItemHost;
    public LinearLayout investigateConveveItemComBgcolorLl;
    public LinearLayout rootview;

    public InvestigateConveveHolder(View view) {
        super(view);
        // rootview is looked up by id inside the passed view rather than being that view itself.
        rootview = (LinearLayout) view.findViewById(R.id.investigate_conveve_item_rootview);
        investigateConveveItemComIcon = (ImageView) view.findViewById(R.id.investigate_conveve_item_com_icon);
        investigateConveveItemComNameAndCode = (TextView) view.findViewById(R.id.investigate_conveve_item_com_name_and_code);
        investigateConveveItemHost = (TextView) view.findViewById(R.id.investigate_conveve_item_host);
        investigateConveveItemComBgcolorLl = (LinearLayout) view.findViewById(R.id.investigate_conveve_item_com_bgcolor_ll);
    }
}
