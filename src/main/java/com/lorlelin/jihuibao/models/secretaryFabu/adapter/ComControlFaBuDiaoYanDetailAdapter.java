/*
 * Shows a sectioned sign-up list in which each TempBean's getType() picks one of eight row types.
 * Types 0, 2, 4 and 6 are headers printing a label plus a count from size1 to size4, passed in
 * apart from the list. Types 1, 3, 5 and 7 are person rows with name, position or mobile, unit and
 * a status label. getView inflates the header or person layout per type, stores a type-specific
 * holder in the tag and casts it back on reuse. Only type 1 rows have an unread dot and a button,
 * whose click hands the index and both status views to the CallBack.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.home.adapter.MyBaseAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.bean.TempBean;

import java.util.List;

public class ComControlFaBuDiaoYanDetailAdapter extends MyBaseAdapter {
    /**
     * Row type codes 0-7 are compared with the values TempBean.getType() returns; VIEW_TYPE is
     * their count, and the list view requires every returned type to lie in 0..VIEW_TYPE-1.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    private final int TYPE_6 = 5;
    private final int TYPE_7 = 6;
    private final int TYPE_8 = 7;
    private final int VIEW_TYPE = 8;
    /**
     * Header counts are shown as given; nothing here recomputes them from mList, so they match the
     * rows only if the caller derives them from the same data.
     */
    private int size1 = 0;
    private int size2 = 0;
    private int size3 = 0;
    private int size4 = 0;
    /**
     * The caller's list, held by reference; its order decides where headers and person rows
     * appear.
     */
    List<TempBean> mList = null;
    private CallBack mCallBack;
    private Context context;

    public ComControlFaBuDiaoYanDetailAdapter(Context context, List<TempBean> surveyBean,
                                              CallBack callBack, int size1, int size2, int size3, int size4) {
        mCallBack = callBack;
        mList = surveyBean;
        this.size1 = size1;//等待审核
        this.size2 = size2;//成功参与
        this.size3 = size3;//接受邀请
        this.size4 = size4;//已取消
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {

        // The bean's own type is returned unchanged, so the data rather than the position decides
        // the layout; a bean of type 2 always renders as a header.
        int type = mList.get(position).getType();
        return type;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise there is one row per bean, headers
        // included.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        ViewHolder5 holder5 = null;
        ViewHolder6 holder6 = null;
        ViewHolder7 holder7 = null;
        ViewHolder8 holder8 = null;
         final int type = getItemViewType(i);
        // On first use of a row, the layout for its type is inflated and a matching holder is
        // stored in the tag. Even types use the header layout, and odd types use the person
        // layout.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list_type2, null);
                    holder1 = new ViewHolder1(view);
                    view.setTag(holder1);
                    break;

                case TYPE_2:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list, null);
                    holder2 = new ViewHolder2(view);
                    view.setTag(holder2);
                    break;

                case TYPE_3:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list_type2, null);
                    holder3 = new ViewHolder3(view);
                    view.setTag(holder3);
                    break;

                case TYPE_4:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list, null);
                    holder4 = new ViewHolder4(view);
                    view.setTag(holder4);
                    break;

                case TYPE_5:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list_type2, null);
                    holder5 = new ViewHolder5(view);
                    view.setTag(holder5);
                    break;

                case TYPE_6:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list, null);
                    holder6 = new ViewHolder6(view);
                    view.setTag(holder6);
                    break;

                case TYPE_7:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list_type2, null);
                    holder7 = new ViewHolder7(view);
                    view.setTag(holder7);
                    break;

                case TYPE_8:
                    view = LayoutInflater.from(context).inflate(R.layout.item_baoming_list, null);
                    holder8 = new ViewHolder8(view);
                    view.setTag(holder8);
                    break;
            }

        } else {
            // For reused rows, the list view only hands back a view of the same type, so the tag
            // holds the holder class created for that type and the cast matches.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;

                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;

                case TYPE_3:
                    holder3 = (ViewHolder3) view.getTag();
                    break;

                case TYPE_4:
                    holder4 = (ViewHolder4) view.getTag();
                    break;

                case TYPE_5:
                    holder5 = (ViewHolder5) view.getTag();
                    break;

                case TYPE_6:
                    holder6 = (ViewHolder6) view.getTag();
                    break;

                case TYPE_7:
                    holder7 = (ViewHolder7) view.getTag();
                    break;

                case TYPE_8:
                    holder8 = (ViewHolder8) view.getTag();
                    break;

            }
        }
        switch (type) {
            case TYPE_1:

                // Header text is label + count + people suffix; with size1 = 5 the count part
                // reads 5. The subtitle line is hidden for this section.
                holder1.tv_title.setText(context.getString(R.string.wait_for_audit) + size1 + context.getString(R.string.people));
                holder1.tv_title2.setVisibility(View.GONE);
                break;

            case TYPE_2:

                // Pending rows hide the status label and show the button. Both are set on every
                // bind because a recycled view may still carry another row's state.
                holder2.tv_pass.setVisibility(View.GONE);
                holder2.tv_nopass.setVisibility(View.VISIBLE);
                // The red dot shows while the entry is unread and hides once isIsRead() is true.
                if (mList.get(i).isIsRead()){
                    holder2.tv_redcircle.setVisibility(View.GONE);
                }else{
                    holder2.tv_redcircle.setVisibility(View.VISIBLE);
                }

                holder2.tv_name.setText(mList.get(i).getName());
                holder2.tv_posion.setText(mList.get(i).getPosition());
                holder2.tv_category.setText(mList.get(i).getBelongUnitName());
                // A final copy lets the anonymous listener reach this row's views. The listener is
                // reattached on each bind, so a recycled row passes its own index with its label
                // and button.
                final ViewHolder2 finalHolder2 = holder2;
                holder2.tv_nopass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            mCallBack.OnPass(i, finalHolder2.tv_pass, finalHolder2.tv_nopass);
                    }
                });
                break;

            case TYPE_3:

                // This header's count comes from size2; unlike the type 0 header, it shows a
                // subtitle line.
                holder3.tv_title.setText(context.getString(R.string.success_enter) + size2+ context.getString(R.string.people));
                holder3.tv_title2.setVisibility(View.VISIBLE);
                holder3.tv_title2.setText(context.getString(R.string.if_need_help_please_call_phone));
                break;

            case TYPE_4:

                // Person rows of types 3, 5 and 7 follow one pattern: no dot, no button and a
                // fixed status label. No click listener is attached to them.
                holder4.tv_redcircle.setVisibility(View.GONE);
                holder4.tv_nopass.setVisibility(View.GONE);
                holder4.tv_pass.setVisibility(View.VISIBLE);
                holder4.tv_pass.setText(context.getString(R.string.have_pass));
                holder4.tv_name.setText(mList.get(i).getName());
                holder4.tv_posion.setText(mList.get(i).getPosition());
                holder4.tv_category.setText(mList.get(i).getBelongUnitName());
                break;

            case TYPE_5:

                // The count comes from size3, and a subtitle line is shown.
                holder5.tv_title.setText(context.getString(R.string.aaccet_invate) + size3 + context.getString(R.string.people));
                holder5.tv_title2.setVisibility(View.VISIBLE);
                holder5.tv_title2.setText(context.getString(R.string.have_pass_invate_person));
                break;

            case TYPE_6:

                // Invited rows put the mobile number in the unit slot and clear the position text.
                holder6.tv_redcircle.setVisibility(View.GONE);
                holder6.tv_nopass.setVisibility(View.GONE);
                holder6.tv_pass.setVisibility(View.VISIBLE);
                holder6.tv_pass.setText(context.getString(R.string.aaccet_invate));
                holder6.tv_name.setText(mList.get(i).getName());
                holder6.tv_posion.setText("");
                holder6.tv_category.setText(mList.get(i).getMobile());
                break;

            case TYPE_7:

                // The count comes from size4, and the subtitle is hidden as in the type 0 header.
                holder7.tv_title.setText(context.getString(R.string.cancel_baoming) + size4 + context.getString(R.string.people));
                holder7.tv_title2.setVisibility(View.GONE);
                break;

            case TYPE_8:

                // These rows are bound like type 3 rows but with the have_cancel label.
                holder8.tv_redcircle.setVisibility(View.GONE);
                holder8.tv_nopass.setVisibility(View.GONE);
                holder8.tv_pass.setVisibility(View.VISIBLE);
                holder8.tv_pass.setText(context.getString(R.string.have_cancel));
                holder8.tv_name.setText(mList.get(i).getName());
                holder8.tv_posion.setText(mList.get(i).getPosition());
                holder8.tv_category.setText(mList.get(i).getBelongUnitName());
                break;

        }

        return view;
    }


    /**
     * Holders 1, 3, 5 and 7 are identical and bind the header layout's title and subtitle; one
     * class per type keeps each cast in getView tied to its own type.
     */
    class ViewHolder1 {
        TextView tv_title;
        TextView tv_title2;

        public ViewHolder1(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        }
    }

    /**
     * Holders 2, 4, 6 and 8 are identical and bind the person layout's six views.
     */
    class ViewHolder2 {


        TextView tv_pass;
        TextView tv_nopass;
        TextView tv_redcircle;
        TextView tv_name;
        TextView tv_posion;
        TextView tv_category;


        public ViewHolder2(View view) {
            tv_pass = (TextView) view.findViewById(R.id.tv_pass);
            tv_nopass = (TextView) view.findViewById(R.id.tv_nopass);
            tv_redcircle = (TextView) view.findViewById(R.id.tv_redcircle);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_posion = (TextView) view.findViewById(R.id.tv_posion);
            tv_category = (TextView) view.findViewById(R.id.tv_category);
        }
    }
    class ViewHolder3 {
        TextView tv_title;
        TextView tv_title2;

        public ViewHolder3(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        }
    }
    class ViewHolder4 {

        TextView tv_pass;
        TextView tv_nopass;
        TextView tv_redcircle;
        TextView tv_name;
        TextView tv_posion;
        TextView tv_category;

        public ViewHolder4(View view) {
            tv_pass = (TextView) view.findViewById(R.id.tv_pass);
            tv_nopass = (TextView) view.findViewById(R.id.tv_nopass);
            tv_redcircle = (TextView) view.findViewById(R.id.tv_redcircle);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_posion = (TextView) view.findViewById(R.id.tv_posion);
            tv_category = (TextView) view.findViewById(R.id.tv_category);
        }
    }
    class ViewHolder5 {
        TextView tv_title;
        TextView tv_title2;

        public ViewHolder5(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        }
    }
    class ViewHolder6 {

        TextView tv_pass;
        TextView tv_nopass;
        TextView tv_redcircle;
        TextView tv_name;
        TextView tv_posion;
        TextView tv_category;

        public ViewHolder6(View view) {
            tv_pass = (TextView) view.findViewById(R.id.tv_pass);
            tv_nopass = (TextView) view.findViewById(R.id.tv_nopass);
            tv_redcircle = (TextView) view.findViewById(R.id.tv_redcircle);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_posion = (TextView) view.findViewById(R.id.tv_posion);
            tv_category = (TextView) view.findViewById(R.id.tv_category);
        }
    }
    class ViewHolder7 {
        TextView tv_title;
        TextView tv_title2;

        public ViewHolder7(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        }
    }

    class ViewHolder8 {

        TextView tv_pass;
        TextView tv_nopass;
        TextView tv_redcircle;
        TextView tv_name;
        TextView tv_posion;
        TextView tv_category;

        public ViewHolder8(View view) {
            tv_pass = (TextView) view.findViewById(R.id.tv_pass);
            tv_nopass = (TextView) view.findViewById(R.id.tv_nopass);
            tv_redcircle = (TextView) view.findViewById(R.id.tv_redcircle);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_posion = (TextView) view.findViewById(R.id.tv_posion);
            tv_category = (TextView) view.findViewById(R.id.tv_category);
        }
    }

    /**
     * Only type 1 rows call this. The int is the row's position in mList, and the two views are
     * that row's status label and button.
     */
    public interface CallBack {

        void OnPass(int position, TextView tv_pass, TextView tv_nopass);

    }

    public void changeButton(int i) {
    }
}
