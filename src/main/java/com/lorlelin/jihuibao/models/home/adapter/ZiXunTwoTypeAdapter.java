/*
 * Binds DataAdInfo items into rows showing a cover, a video or audio overlay, an optional industry
 * tag, the title, the first main speaker and a time text derived from the start time.
 * getViewTypeCount and getItemViewType report a single type, and getView fixes its type to TYPE_1,
 * so rows come from the type1 layout with views cached in ViewHolder1 as the row tag. setIndustry
 * switches the industry tag off for rows bound afterwards.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.bean.JiGouJiaoLiuFragmentBean;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.textview.NoPandingTexView;

import java.util.Date;
import java.util.List;

/**
 * Description: 咨询二级适配器
 *
 */

public class ZiXunTwoTypeAdapter extends MyBaseAdapter{
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    /**
     * One view type is reported, matching getItemViewType always returning TYPE_1, which is 0.
     */
    private final int VIEW_TYPE = 1;
    List<JiGouJiaoLiuFragmentBean.DataAdInfo> list=null;
    private Context context;
    /**
     * True by default; setIndustry turns it off and nothing in this class turns it back on.
     */
    private boolean isHaveIndustry = true;

    public ZiXunTwoTypeAdapter(Context context,List<JiGouJiaoLiuFragmentBean.DataAdInfo> list){
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_1;
    }

    @Override
    public int getCount() {
        // A null or an empty list both give zero rows.
        return (list!=null&&list.size()>0)?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        // The type is fixed here instead of being read from getItemViewType; both give TYPE_1.
        int type = TYPE_1;
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = new ViewHolder1();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zixun_fragment_shipindiaoyan_type1, null);
                    viewHolder1.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
                    viewHolder1.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                    viewHolder1.iv_play_type = (ImageView) convertView.findViewById(R.id.iv_play_type);
                    viewHolder1.tv_descript = (NoPandingTexView) convertView.findViewById(R.id.tv_descript);
                    viewHolder1.tv_speaker = (NoPandingTexView) convertView.findViewById(R.id.tv_speaker);
                    viewHolder1.tv_time=(NoPandingTexView) convertView.findViewById(R.id.tv_time);
                    viewHolder1.rl_top_bgand_button = (RelativeLayout) convertView.findViewById(R.id.rl_top_bgand_button);
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    viewHolder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zixun_fragment_shipindiaoyan_type2, null);
                    viewHolder2.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
                    viewHolder2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolder2.iv_cover1 = (ImageView) convertView .findViewById(R.id.iv_cover1);
                    viewHolder2.iv_cover2 = (ImageView) convertView .findViewById(R.id.iv_cover2);
                    viewHolder2.iv_cover3 = (ImageView) convertView .findViewById(R.id.iv_cover3);
                    convertView.setTag(viewHolder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                viewHolder1.tv_speaker = (NoPandingTexView) convertView.findViewById(R.id.tv_speaker);
                ImageLoderUtil.displayImage(list.get(position).getCover(), viewHolder1.iv_cover);
                // MediaType 0 shows the overlay with the video icon, 1 shows it with the audio
                // icon, and null or any other value such as 2 hides it; hiding is explicit so a
                // reused row drops its previous overlay.
                if(list.get(position).getMediaType()!=null) {
                    if (list.get(position).getMediaType() == 0) {
                        viewHolder1.rl_top_bgand_button.setVisibility(View.VISIBLE);
                        viewHolder1.iv_play_type.setImageResource(R.drawable.product_video);
                    } else if (list.get(position).getMediaType() == 1) {
                        viewHolder1.rl_top_bgand_button.setVisibility(View.VISIBLE);
                        viewHolder1.iv_play_type.setImageResource(R.drawable.product_audio);
                    } else {
                        viewHolder1.rl_top_bgand_button.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder1.rl_top_bgand_button.setVisibility(View.GONE);
                }
                // The tag shows only while isHaveIndustry is true and the item has a belonging
                // unit with a non-null industry; every other case sets GONE so a reused row does
                // not keep an old tag.
                if(isHaveIndustry) {
                    if (list.size() > 0 && list.get(position).getBelongUnit() != null
                            && list.get(position).getBelongUnit().getIndustry() != null) {
                        viewHolder1.tv_industry.setVisibility(View.VISIBLE);
                        viewHolder1.tv_industry.setText(list.get(position).getBelongUnit().getIndustry() + "");
                    } else {
                        viewHolder1.tv_industry.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder1.tv_industry.setVisibility(View.GONE);
                }
                viewHolder1.tv_descript.setText(list.get(position).getTitle());
                // A null first speaker clears the text so a reused row does not show the previous
                // speaker.
                if(list.get(position).getMainSpeakerFirst()!=null) {
                    viewHolder1.tv_speaker.setText(list.get(position).getMainSpeakerFirst());
                } else {
                    viewHolder1.tv_speaker.setText("");
                }

                // The first 19 characters fit the yyyy-MM-dd'T'HH:mm:ss pattern, so any fractional
                // seconds or zone suffix is cut before parsing; a start time shorter than 19
                // characters makes substring throw StringIndexOutOfBoundsException, and a null one
                // throws NullPointerException.
                Date data = DateUtil.convert(list.get(position).getStartTime().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss");
                // The parsed Date goes to DateUtil.getTimeFromInsertToNow, and the text it returns
                // is what the row shows.
                viewHolder1.tv_time.setText(DateUtil.getTimeFromInsertToNow(data));
                break;
            case TYPE_2:
                viewHolder2.iv_cover1 = (ImageView) convertView .findViewById(R.id.iv_cover1);
                viewHolder2.iv_cover2 = (ImageView) convertView .findViewById(R.id.iv_cover2);
                viewHolder2.iv_cover3 = (ImageView) convertView .findViewById(R.id.iv_cover3);
                break;
        }
        return convertView;
    }

    /**
     * Rows already on screen keep their industry tag until they are bound again, so the list needs
     * a redraw after this call for the change to show.
     */
    public void setIndustry(){
        isHaveIndustry = false;
    }
    class ViewHolder1 {
        TextView tv_industry;
        ImageView iv_cover;
        ImageView iv_play_type;
        NoPandingTexView tv_descript,tv_time,tv_speaker;
        RelativeLayout rl_top_bgand_button;
    }
    class ViewHolder2{
        TextView tv_industry;
        TextView tv_title;
        ImageView iv_cover1,iv_cover2,iv_cover3;
    }
}
