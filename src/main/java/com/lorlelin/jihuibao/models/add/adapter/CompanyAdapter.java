/*
 * Feeds a list widget with one row per ComInfo, showing the company short name, an optional
 * security code, a logo and an industry. getCount and getItem read straight from the held list.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag, so the id lookups run
 * once per inflated row. update swaps in a new list and clear empties the current one, and both
 * then call notifyDataSetChanged so the widget asks for its rows again.
 */
package com.lorlelin.jihuibao.models.add.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.jihui.bean.ComInfo;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so later edits the caller makes to this list show on the next
     * redraw, and clear empties the caller's list too.
     */
    private List<ComInfo> mCompanies;

    public CompanyAdapter(List<ComInfo> companies) {
        this.mCompanies = companies;
    }

    public void update(List<ComInfo> companies) {
        this.mCompanies = companies;
        notifyDataSetChanged();
    }

    public void clear() {
        mCompanies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because size is called on it directly.
        return mCompanies.size();
    }

    @Override
    public ComInfo getItem(int position) {
        return mCompanies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComInfo company = getItem(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fabudiaoyan_com, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //公司
        if (company.getSecuCode() != null && company.getSecuCode().toString().length() > 0) {
            vh.sCompanyName.setText(company.getChiNameAbbr() + "(" + company.getSecuCode() + ")");
        } else {
            vh.sCompanyName.setText(company.getChiNameAbbr());
        }
        // 公司logo
        ImageLoderUtil.displayImage(company.getLogo(), vh.ivComLogo);
        //所属行业
        vh.Industry.setText(company.getIndustry());

        return convertView;
    }

    /**
     * Built once per inflated row and stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView sCompanyName;
        TextView Industry;
        CircleImageView ivComLogo;

        public ViewHolder(View v) {
            this.sCompanyName = (TextView) v.findViewById(R.id.com_name);
            this.Industry = (TextView) v.findViewById(R.id.tv_diaoyan);
            this.ivComLogo = (CircleImageView) v.findViewById(R.id.ivComLogo);
        }
    }

}
