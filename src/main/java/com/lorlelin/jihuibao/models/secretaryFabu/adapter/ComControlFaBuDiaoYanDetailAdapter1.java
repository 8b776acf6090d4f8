/*
 * Binds a flat list of TempBean rows to a list view with two row layouts: rows whose type is odd
 * (1, 3, 5, 7, 9) become member rows, and every other row becomes a section header. Header text
 * comes from the five counts given to the constructor, one count per even type. Member rows show
 * the person's name, position or mobile, unit and a status label. getItemViewType picks the
 * layout, getView inflates a view or reuses one through a ViewHolder kept in its tag, and a tap on
 * a type 1 row's button goes to the caller's CallBack.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.adapter.MyBaseAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.TempBean;

import java.util.List;

public class ComControlFaBuDiaoYanDetailAdapter1 extends MyBaseAdapter {
    /**
     * These must stay 0 and 1, because the list view requires getItemViewType to return a number
     * from 0 to getViewTypeCount() minus one.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;

    /**
     * Receives taps on the button of type 1 rows; a null callback is stored as given and only
     * fails when such a button is tapped.
     */
    private CallBack mCallBack;
    List<TempBean> mList = null;
    /**
     * Headcounts printed in the headers: size1 for type 0, size2 for type 2, size3 for type 4,
     * size4 for type 6 and size5 for type 8. They are fixed at construction and never recounted
     * from mList.
     */
    private int size1 = 0;
    private int size2 = 0;
    private int size3 = 0;
    private int size4 = 0;
    private int size5 = 0;
    private Context context;

    //构造函数
    public ComControlFaBuDiaoYanDetailAdapter1(Context context, List<TempBean> surveyBean, CallBack callBack, int size1, int size2, int size3, int size4, int size5) {
        mCallBack = callBack;
        // The caller's list is kept by reference, not copied, so getView always reads the caller's
        // current entries.
        this.mList = surveyBean;
        this.size1 = size1;
        this.size2 = size2;
        this.size3 = size3;
        this.size4 = size4;
        this.size5 = size5;

        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        // Odd types get the member layout; any other value, including TempBean's default of -1,
        // falls to the header layout.
        if (type == 1 || type == 3 || type == 5 || type == 7 || type == 9) {
            return TYPE_2;
        }
        return TYPE_1;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list view never calls getItemViewType or
        // getView against a null mList.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        int type = getItemViewType(i);
        // Views are recycled per view type, so a non-null view here was built for the same type
        // and its tag holds the matching holder class; the casts below depend on that.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list_type2, null);
                    holder1.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder1.tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                    view.setTag(holder1);
                    break;
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list, null);

                    holder2.tv_pass = (TextView) view.findViewById(R.id.tv_pass);
                    holder2.tv_nopass = (TextView) view.findViewById(R.id.tv_nopass);
                    holder2.tv_redcircle = (TextView) view.findViewById(R.id.tv_redcircle);

                    holder2.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder2.tv_posion = (TextView) view.findViewById(R.id.tv_posion);
                    holder2.tv_category = (TextView) view.findViewById(R.id.tv_category);

                    holder2.tv_line = (TextView) view.findViewById(R.id.tv_line);
                    view.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
            }
        }

        // Texts and visibilities are set again on every bind, because a reused view still carries
        // the previous row's values.
        switch (type) {
            case TYPE_1:
                int ty1 = mList.get(i).getType();
                if (ty1 == 0) {
                    // The header is string resource, count, then the people resource; for type 2
                    // with size2 = 3 it reads success_enter + "3" + people. A type outside 0, 2,
                    // 4, 6 and 8 sets nothing here.
                    holder1.tv_title.setText(context.getString(R.string.wait_for_audit) + size1 + context.getString(R.string.people));
                    holder1.tv_title2.setVisibility(View.GONE);
                }
                if (ty1 == 2) {
                    holder1.tv_title.setText(context.getString(R.string.success_enter) + size2 + context.getString(R.string.people));
                    holder1.tv_title2.setVisibility(View.VISIBLE);
                    holder1.tv_title2.setText(context.getString(R.string.if_need_help_please_call_phone));
                }
                if (ty1 == 4) {
                    holder1.tv_title.setText(context.getString(R.string.aaccet_invate) + size3 + context.getString(R.string.people));
                    holder1.tv_title2.setVisibility(View.VISIBLE);
                    holder1.tv_title2.setText(context.getString(R.string.have_pass_invate_person));
                }
                if (ty1 == 6) {
                    holder1.tv_title.setText(context.getString(R.string.refuse_invate) + size4 + context.getString(R.string.people));
                    holder1.tv_title2.setVisibility(View.GONE);
                }
                if (ty1 == 8) {
                    holder1.tv_title.setText(context.getString(R.string.cancel_baoming) + size5 + context.getString(R.string.people));
                    holder1.tv_title2.setVisibility(View.GONE);
                }

                break;
            case TYPE_2:
                int ty = mList.get(i).getType();
                // Type 1 rows show the action button instead of a status label, plus a red dot
                // while the row is unread.
                if (ty == 1) {
                    holder2.tv_pass.setVisibility(View.GONE);
                    holder2.tv_nopass.setVisibility(View.VISIBLE);
                    if (mList.get(i).isIsRead()) {
                        holder2.tv_redcircle.setVisibility(View.GONE);
                    } else {
                        holder2.tv_redcircle.setVisibility(View.VISIBLE);
                    }
                    // The anonymous listener needs an effectively final holder; i is final too, so
                    // each bind captures the current row.
                    final ViewHolder2 finalHolder = holder2;
                    holder2.tv_nopass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button stops taking taps until the next bind; setOnClickListener
                            // makes a view clickable again, so rebinding re-enables it.
                            finalHolder.tv_nopass.setClickable(false);
                            mCallBack.OnPass(i, finalHolder.tv_pass, finalHolder.tv_nopass);
                        }
                    });
                } else {
                    // Types 3, 5, 7 and 9 share one shape: no button, no red dot, and a label
                    // whose text depends on the type.
                    holder2.tv_nopass.setVisibility(View.GONE);
                    holder2.tv_redcircle.setVisibility(View.GONE);
                    holder2.tv_pass.setVisibility(View.VISIBLE);
                    if (ty == 3) {
                        holder2.tv_pass.setText(context.getString(R.string.have_pass));
                    }
                    if (ty == 5) {
                        holder2.tv_pass.setText(context.getString(R.string.aaccet_invate));
                    }
                    if (ty == 7) {
                        holder2.tv_pass.setText(context.getString(R.string.refuse_invate));
                    }
                    if (ty == 9) {
                        holder2.tv_pass.setText(context.getString(R.string.have_cancel));
                    }

                }

                holder2.tv_name.setText(mList.get(i).getName());
                holder2.tv_posion.setText(mList.get(i).getPosition());

                // Types 5 and 7 blank the position and put the mobile number in the category slot;
                // the other member types show position and unit name.
                if (ty == 5 || ty == 7) {
                    holder2.tv_posion.setText("");
                    holder2.tv_category.setText(mList.get(i).getMobile());
                } else {
                    holder2.tv_posion.setText(mList.get(i).getPosition());
                    holder2.tv_category.setText(mList.get(i).getBelongUnitName());
                }

                // The divider appears only under the last row of the whole list, whatever section
                // that row belongs to.
                if (i == mList.size() - 1) {
                    holder2.tv_line.setVisibility(View.VISIBLE);
                } else {
                    holder2.tv_line.setVisibility(View.GONE);
                }

                break;
        }
        return view;
    }

    public void changeButton(int i) {


    }

    //回调
    public interface CallBack {
        /**
         * i is the adapter position of the tapped row, and both views belong to that row's holder.
         */
        void OnPass(int i, TextView tv_pass, TextView tv_nopass);
    }

    class ViewHolder1 {
        TextView tv_title;
        TextView tv_title2;
    }

    class ViewHolder2 {
        TextView tv_pass;
        TextView tv_nopass;
        TextView tv_redcircle;

        TextView tv_name;
        TextView tv_posion;
        TextView tv_category;

        TextView tv_line;
    }


}
