/*
 * Backs a ListView of companies and shows a logo, short Chinese name, industry, follow button and
 * survey button for each one. The caller pushes data with refresh and gets taps back through two
 * callbacks. MyCallBack.getData receives the unit id and row position when the follow button of an
 * unfollowed company is pressed. CompanyCallBack.diaoyan receives the row position when the survey
 * button is pressed. The user role is read once in the constructor, so a role change made later
 * has no effect until a new adapter is built.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.jihui.bean.newComInfo;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.MyCallBack;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends MyBaseAdapter {

    private List<newComInfo> beans = new ArrayList<>();
    private Context context;
    private MyCallBack callBack;
    private CompanyCallBack companyCallBack;
    /**
     * A value of -1 means no saved user was found. In that case only Constants.USER_ID == 0 can
     * make the survey button show.
     */
    private int role=-1;

    public CompanyAdapter(Context context, MyCallBack callBack, CompanyCallBack companyCallBack) {
        this.context = context;
        this.callBack = callBack;
        this.companyCallBack = companyCallBack;

        // getLastUserInfo is called twice here, and the null check protects the second call.
        if (ShareprefessUtill.getLastUserInfo(context)!=null) {
            role=   ShareprefessUtill.getLastUserInfo(context).getBelongUnitType();
        }
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public newComInfo getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout params on the root of the row
            // XML are not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_company, null);
            holder = new ViewHolder();
            holder.ivComLogo = (CircleImageView) convertView.findViewById(R.id.ivComLogo);
            holder.tvIsWatched = (TextView) convertView.findViewById(R.id.tvIsWatched);
            holder.tvDY = (TextView) convertView.findViewById(R.id.tvDY);
            holder.tvChiNameAbbr = (TextView) convertView.findViewById(R.id.tvChiNameAbbr);
            holder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listeners below capture this bean and the final position. Each rebind of a recycled
        // view therefore replaces them with the values for the current row.
        final newComInfo bean = beans.get(position);
        ImageLoderUtil.displayWhiteImage(bean.getLogo(), holder.ivComLogo);
        if (bean.IsWatched) {//已关注
            holder.tvIsWatched.setText(context.getString(R.string.self_selectting));
            holder.tvIsWatched.setClickable(false);
        } else {
            holder.tvIsWatched.setText(context.getString(R.string.add_selecte));
            holder.tvIsWatched.setOnClickListener(new OnDelayClickListener() {
                @Override
                public void onDelayClick(View v) {
                    callBack.getData(v, bean.getUnitId(), position);
                }
            });
        }
        //未登录或 role 为 0、2 时才可能显示调研按钮
        if (Constants.USER_ID == 0 || role == 2 || role == 0){
            if (bean.CanBeSurveyed) {//可以调研
                holder.tvDY.setVisibility(View.VISIBLE);
                holder.tvDY.setText(context.getString(R.string.diaoyanta));

            } else {//不可以调研
                holder.tvDY.setVisibility(View.GONE);
            }

        }else
            holder.tvDY.setVisibility(View.GONE);
        // This listener is set even when tvDY is GONE. A GONE view gets no taps, so diaoyan only
        // fires while the survey button is shown.
        holder.tvDY.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                companyCallBack.diaoyan(position);
            }
        });
        holder.tvChiNameAbbr.setText(bean.getChiNameAbbr());
        holder.tvIndustry.setText(bean.getIndustry());
        return convertView;
    }

    /**
     * Keeps the caller's list rather than a copy. The list must not be null, because getCount
     * calls size on it.
     */
    public void refresh(List<newComInfo> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        CircleImageView ivComLogo;
        TextView tvChiNameAbbr, tvIndustry, tvIsWatched;
        TextView tvDY;
    }

    public interface CompanyCallBack {
        void diaoyan(int position);
    }
}
