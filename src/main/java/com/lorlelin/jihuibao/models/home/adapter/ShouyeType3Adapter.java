/*
 * Feeds a ListView that mixes data rows with fixed image rows placed at set positions. Positions
 * 5, 11 and 23 use the TYPE_2 image layout and 17 uses TYPE_4. Positions 29, 35 and so on, where
 * (position - 23) % 6 == 0, use the TYPE_3 data layout, and all others use TYPE_1. getCount adds
 * one slot for each image row that the list size can reach, and getView turns a list position back
 * into a data index by subtracting the image rows before it. Clicks go to
 * OnSelectteItemClickListener with the data index for data rows and the raw list position for
 * image rows.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.bean.HomeFragmentBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

public class ShouyeType3Adapter extends MyBaseAdapter {

    private List<HomeFragmentBean.DataAdInfo> list = null;
    private Context context;
    private Callback mCallback;
    /**
     * The view type values 0 to 3 must stay below VIEW_TYPE, because ListView requires every
     * getItemViewType result to be less than getViewTypeCount.
     */
    private final int TYPE_1 = 0x00, TYPE_2 = 0x01, TYPE_3 = 0x02, TYPE_4 = 0x03;
    private final int VIEW_TYPE = 0x04;
    private OnSelectteItemClickListener listener;

    public ShouyeType3Adapter(Context context, List<HomeFragmentBean.DataAdInfo> list) {
        this.context = context;
        this.list = list;
    }

    public ShouyeType3Adapter(Context context, List<HomeFragmentBean.DataAdInfo> list, Callback mCallback) {
        this.context = context;
        this.list = list;
        this.mCallback = mCallback;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // The image positions here must match both the -1 slots in getView and the slots counted
        // in getCount. A data position may never return TYPE_2 or TYPE_4, or getView would show an
        // image where a data row belongs.
        if (position == 5 || position == 11 || position == 23) {
            return TYPE_2;
        } else if (position == 17) {
            return TYPE_4;
        } else {
            if (position >= 24) {
                // Only data rows past the last image row can get TYPE_3. For example, position 29
                // gives (29 - 23) % 6 = 0, so it is TYPE_3 with data index 25, while position 24
                // gives 1 and stays TYPE_1.
                if ((position - 23) % 6 == 0) {
                    return TYPE_3;
                }
            }
            return TYPE_1;
        }
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows. Otherwise one extra row is added for each image slot
        // the list can reach: +1 from 5 items, +2 from 10, +3 from 15 and +4 from 20. For example,
        // 12 items give 14 rows: 0–4 show data 0–4, 5 is an image, 6–10 show data 5–9, 11 is an
        // image, and 12–13 show data 10–11.
        return list != null &&
                list.size() != 0 &&
                list.size() >= 20 ? list.size() + 4 :
                list != null && list.size() != 0 &&
                        list.size() >= 15 ? list.size() + 3 :
                        list != null && list.size() != 0 &&
                                list.size() >= 10 ? list.size() + 2 :
                                list != null && list.size() != 0 &&
                                        list.size() >= 5 ? list.size() + 1 :
                                        list != null && list.size() != 0 &&
                                                list.size() >= 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the list position, not a data index.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Map the list position to the data index; banner positions map to -1
        int temp = -1;
        // Each band subtracts the number of image rows above it. For example, position 14 falls in
        // 12–16, so its data index is 14 - 2 = 12. From 24 on the offset stays at 4, because no
        // image rows follow 23.
        if (i <= 4) {
            temp = i;
        } else if (i >= 6 && i <= 10) {
            temp = i - 1;
        } else if (i >= 12 && i <= 16) {
            temp = i - 2;
        } else if (i >= 18 && i <= 22) {
            temp = i - 3;
        } else if (i == 5 || i == 11 || i == 17 || i == 23) {
            temp = -1;
        } else if (i >= 24) {
            temp = i - 4;
        }
        final int finalTemp = temp;
        // Only the holder that matches this row's type is filled in. ListView recycles a
        // convertView only into a row of the same view type, so the holder class stored in its tag
        // matches the type read here.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;
        int type = getItemViewType(i);
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    view = LayoutInflater.from(context).inflate(R.layout.item_shouye_fragment_tuijian_type1, null);
                    viewHolder1 = new ViewHolder1(view);
                    view.setTag(viewHolder1);
                    break;
                case TYPE_3:
                    view = LayoutInflater.from(context).inflate(R.layout.item_shouye_fragment_tuijian_type3, null);
                    viewHolder3 = new ViewHolder3(view);
                    view.setTag(viewHolder3);
                    break;
                case TYPE_2:
                    viewHolder2 = new ViewHolder2();
                    view = LayoutInflater.from(context).inflate(R.layout.item_shouye_fragment_tuijian_type2, null);
                    viewHolder2.ivCover2 = (ImageView) view.findViewById(R.id.ivcover2);
                    view.setTag(viewHolder2);
                    break;
                case TYPE_4:
                    viewHolder4 = new ViewHolder4();
                    view = LayoutInflater.from(context).inflate(R.layout.item_shouye_fragment_tuijian_type4, null);
                    viewHolder4.ivCover_2 = (ImageView) view.findViewById(R.id.iv_cover_2);
                    view.setTag(viewHolder4);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_3:
                    viewHolder3 = (ViewHolder3) view.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_4:
                    viewHolder4 = (ViewHolder4) view.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1://1
                // Listeners are attached again on every bind, so a recycled view captures the
                // current finalTemp rather than the index of the row it showed before.
                viewHolder1.tvCom1.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    public void onDelayClick(View view) {
                        if (listener != null) {
                            listener.onClickCompanyTv(finalTemp, view);
                        }
                    }
                });
                viewHolder1.top1.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    protected void onDelayClick(View v) {
                        if (listener != null) {
                            // 别乱改
                            listener.onClickLayout(finalTemp, v, false);
                        }
                    }
                });
                // finalTemp is never -1 here, because the -1 positions are typed TYPE_2 or TYPE_4
                // and never reach this branch. getBelongUnit() must be non-null for the
                // company-name lookups below.
                ImageLoderUtil.displayImage(list.get(finalTemp).getCover(), viewHolder1.ivCover1);
                viewHolder1.tvTitle1.setText(list.get(finalTemp).getTitle());
                // When the Chinese name is null the company text is not set, so it keeps whatever
                // an earlier bind put there.
                if (list.get(finalTemp).getBelongUnit().getChiName() != null) {
                    viewHolder1.tvCom1.setText(list.get(finalTemp).getBelongUnit().getChiName() + "");
                }
                viewHolder1.tvTime1.setText(list.get(finalTemp).getBookShowTime());
                viewHolder1.attendUserCount1.setText(list.get(finalTemp).getAttendUserCount() + "");
                // The row's state code, state text, state icon and type icon are passed together
                // to setTextAndColor, which is inherited from MyBaseAdapter.
                setTextAndColor(context, viewHolder1.tvState1, viewHolder1.ivState1, list.get(finalTemp).getState(), viewHolder1.ivType1);
                break;
            case TYPE_3://3
                // TYPE_3 rows bind in the same way as TYPE_1 rows; only the layout and the view
                // ids in ViewHolder3 differ.
                viewHolder3.tvCom3.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    public void onDelayClick(View view) {
                        if (listener != null) {
                            listener.onClickCompanyTv(finalTemp, view);
                        }
                    }
                });
                viewHolder3.top3.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    protected void onDelayClick(View v) {
                        if (listener != null) {
                            // 别乱改
                            listener.onClickLayout(finalTemp, v, false);
                        }
                    }
                });
                ImageLoderUtil.displayImage(list.get(finalTemp).getCover(), viewHolder3.ivCover3);
                viewHolder3.tvTitle3.setText(list.get(finalTemp).getTitle());
                if (list.get(finalTemp).getBelongUnit().getChiName() != null) {
                    viewHolder3.tvCom3.setText(list.get(finalTemp).getBelongUnit().getChiName() + "");
                }
                viewHolder3.tvTime3.setText(list.get(finalTemp).getBookShowTime());
                viewHolder3.attendUserCount3.setText(list.get(finalTemp).getAttendUserCount() + "");
                setTextAndColor(context, viewHolder3.tvState3, viewHolder3.ivState3, list.get(finalTemp).getState(), viewHolder3.ivType3);
                break;
            case TYPE_2://2
                // Image rows pass the raw list position i with isBanner set to true, so the
                // listener tells the images apart by 5, 11, 17 or 23 rather than by a data index.
                viewHolder2.ivCover2.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    protected void onDelayClick(View view) {
                        if (listener != null) {
                            // 别乱改
                            listener.onClickLayout(i, view, true);
                        }
                    }
                });
                // Each TYPE_2 position picks its own drawable. Position 17 is not covered here
                // because it is typed TYPE_4 and gets its image below.
                if (i == 5) {
                    viewHolder2.ivCover2.setImageResource(R.drawable.shouye_fragment_1);
                }
                if (i == 11) {
                    viewHolder2.ivCover2.setImageResource(R.drawable.shouye_fragment_2);
                }
                if (i == 23) {
                    viewHolder2.ivCover2.setImageResource(R.drawable.shouye_fragment_4);
                }
                break;
            case TYPE_4://4
                viewHolder4.ivCover_2.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    protected void onDelayClick(View view) {
                        if (listener != null) {
                            // 别乱改
                            listener.onClickLayout(i, view, true);
                        }
                    }
                });
                if (i == 17) {  //当item位置为17时
                    viewHolder4.ivCover_2.setImageResource(R.drawable.shouye_fragment_3);
                }
                break;
        }
        return view;
    }

    /**
     * Holds the TYPE_1 row's views, which are looked up once when the row is inflated and then
     * reused through the view's tag.
     */
    static class ViewHolder1 {
        TextView tvTitle1;
        TextView tvState1;
        TextView attendUserCount1;
        TextView tvCom1;
        TextView tvTime1;
        ImageView ivCover1;
        ImageView ivType1;
        ImageView ivState1;
        LinearLayout top1;

        public ViewHolder1(View view) {
            tvTitle1 = (TextView) view.findViewById(R.id.tv_type1_title);
            tvState1 = (TextView) view.findViewById(R.id.tvState);
            attendUserCount1 = (TextView) view.findViewById(R.id.attendUserCount);
            tvCom1 = (TextView) view.findViewById(R.id.tvCom);
            tvTime1 = (TextView) view.findViewById(R.id.tvTime);
            ivCover1 = (ImageView) view.findViewById(R.id.iv_cover);
            ivType1 = (ImageView) view.findViewById(R.id.ivType);
            ivState1 = (ImageView) view.findViewById(R.id.ivState);
            top1 = (LinearLayout) view.findViewById(R.id.top1);
        }
    }

    static class ViewHolder2 {
        ImageView ivCover2;
    }

    /**
     * Shares the state, count, company and time ids with ViewHolder1, but reads its title, cover,
     * icons and root layout from ids of its own in the TYPE_3 layout.
     */
    static class ViewHolder3 {
        TextView tvTitle3;
        TextView tvState3;
        TextView attendUserCount3;
        TextView tvCom3;
        TextView tvTime3;
        ImageView ivCover3;
        ImageView ivType3;
        ImageView ivState3;
        LinearLayout top3;

        public ViewHolder3(View view) {
            tvTitle3 = (TextView) view.findViewById(R.id.tv_type3_title);
            tvState3 = (TextView) view.findViewById(R.id.tvState);
            attendUserCount3 = (TextView) view.findViewById(R.id.attendUserCount);
            tvCom3 = (TextView) view.findViewById(R.id.tvCom);
            tvTime3 = (TextView) view.findViewById(R.id.tvTime);
            ivCover3 = (ImageView) view.findViewById(R.id.iv_cover3);
            ivType3 = (ImageView) view.findViewById(R.id.ivType3);
            ivState3 = (ImageView) view.findViewById(R.id.ivState3);
            top3 = (LinearLayout) view.findViewById(R.id.top3);
        }
    }

    static class ViewHolder4 {
        ImageView ivCover_2;
    }

    /**
     * Passed in through the three-argument constructor and stored in mCallback.
     */
    public interface Callback {
        void onType1Click(int position);

        void onType2Click(int position);

        void onType3Click(int position);
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and passing null stops
     * all click forwarding.
     */
    public void setOnSelectteItemClick(OnSelectteItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClickLayout receives a data index when isBanner is false and a raw list position when it
     * is true. onClickCompanyTv always receives a data index.
     */
    public interface OnSelectteItemClickListener {
        void onClickLayout(int position, View view, boolean isBanner);

        void onClickCompanyTv(int position, View view);
    }

}
