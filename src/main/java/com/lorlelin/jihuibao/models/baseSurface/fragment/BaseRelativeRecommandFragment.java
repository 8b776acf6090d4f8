/*
 * Builds a recommendation strip from two lists, related road shows and related surveys, and fills
 * a LinearLayout passed in by the caller with item cards. addRelativeView is the entry point.
 * checkRelativeData decides whether there is anything to show, and then one of three builders is
 * chosen by which lists hold items. Each builder picks a layout by item count: one full-width card
 * for a single item, a two-column card for two items, or a horizontally scrolling row of cards for
 * three or more, with view holders binding the ids in each inflated layout. Every card shows a
 * picture, a title and an offline badge when its way value is set and not 1. On click, a card
 * notifies the optional listener and then calls the jump method for its type.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedSurveyModelBean;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2PlayListener;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.TextViewUtils;

import java.util.List;

/**
 * 为您推荐动态显示控制
 * 在方法参数中二选一，先判断是否所有内容都为空，就隐藏布局，再判断就是否调要有一个个没内容的，就调无内容的布局
 */
public class BaseRelativeRecommandFragment extends BaseFragment {
    /**
     * Optional callback run before every jump from a card. When it is null, clicks go straight to
     * the jump. The click listeners read it when the click happens, so assigning it after the
     * cards are built still takes effect.
     */
    public OnFromPlay2PlayListener mOnFromPlay2PlayListener;

    /**
     * Returns true only when at least one list is non-null and non-empty, and null and empty count
     * the same. For example, (null, empty list) hits the third check and gives false, while (empty
     * list, list of one) passes every check and gives true.
     */
    private boolean checkRelativeData(List<RelateRoadShowBean> relateRoadShows, List<RelatedSurveyModelBean> relateSurveys) {
        if (relateRoadShows == null && relateSurveys == null)
            return false;
        if (relateRoadShows != null && relateSurveys == null && relateRoadShows.size() == 0)
            return false;
        if (relateRoadShows == null && relateSurveys != null && relateSurveys.size() == 0)
            return false;
        if (relateRoadShows != null && relateSurveys != null && relateRoadShows.size() == 0 && relateSurveys.size() == 0)
            return false;
        return true;
    }


    /**
     * 根据传入的两个数据不同情况动态显示View
     */
    protected void addRelativeView(LinearLayout llTuijian, final List<RelateRoadShowBean> relateRoadShows, final List<RelatedSurveyModelBean> relateSurveys, LinearLayout llRelativeLayout) {
        boolean hasData = checkRelativeData(relateRoadShows, relateSurveys);
        if (!hasData) {
            // Only the hidden state is set here; the other branches leave the visibility of
            // llRelativeLayout as the caller had it.
            llRelativeLayout.setVisibility(View.GONE);
        } else if (relateSurveys == null || relateSurveys.size() == 0) { //当只有路演时
            addRelativeRoadShowView(llTuijian, relateRoadShows);
        } else if (relateRoadShows == null || relateRoadShows.size() == 0) { // 当只有调研时
            addRelativeSurveyView(llTuijian, relateSurveys);
        } else {   //当调研和路演都有时
            addRelativeRoadShowAndSurveyView(llTuijian, relateRoadShows, relateSurveys);
        }
    }

    /**
     * 根据传入的两个数据不同情况动态显示View
     */
    protected void addRelativeRoadShowAndSurveyView(LinearLayout llTuijian, final List<RelateRoadShowBean> relateRoadShows, final List<RelatedSurveyModelBean> relateSurveys) {
        // Clears earlier cards so that repeated calls replace the row. The two single-type
        // builders below do not clear, so they append to whatever llTuijian already holds.
        llTuijian.removeAllViews();
        // Both lists are non-empty when this is called from addRelativeView, so size is at least
        // 2, and size 2 means exactly one road show and one survey. If it is called directly with
        // an empty list, size 2 could mean two of one kind, and get(0) on the empty list would
        // throw.
        int size = relateRoadShows.size() + relateSurveys.size();
        if (size == 2) {
            // In the two-column card the road show fills the left slot (iv1, tv1, linear1) and the
            // survey fills the right slot (iv2, tv2, linear2).
            View oneView = getTwoDataView();
            // setPadding takes pixels in the order left, top, right, bottom, so the 24 side insets
            // and the 12 gaps used throughout this class do not scale with screen density.
            oneView.setPadding(24, 0, 24, 0);
            TwoDataViewHolder twoDataViewHolder = new TwoDataViewHolder(oneView);
            //设置数据
            final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(0);
            Integer way = relateRoadShowBean.getWay();
            // Offline badge rule used for every card in this class: the badge is shown when way is
            // present and differs from 1, and hidden when way is null or equals 1. Comparing with
            // the int literal unboxes way, which works only because of the null check before it.
            if (way != null && way != 1) {
                twoDataViewHolder.offlineiv1.setVisibility(View.VISIBLE);
                twoDataViewHolder.offlineiv1.setImageResource(R.drawable.off_line_icon);
            } else {
                twoDataViewHolder.offlineiv1.setVisibility(View.GONE);
            }
            final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(0);
            Integer way1 = relatedSurveyModelBean.getWay();
            if (way1 != null && way1 != 1) {
                twoDataViewHolder.offlineiv2.setVisibility(View.VISIBLE);
                twoDataViewHolder.offlineiv2.setImageResource(R.drawable.off_line_icon);
            } else {
                twoDataViewHolder.offlineiv2.setVisibility(View.GONE);
            }
            // Road shows supply their picture through getCover, and surveys through getImage.
            ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), twoDataViewHolder.iv1);
            ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), twoDataViewHolder.iv2);
            twoDataViewHolder.tv1.setText(relateRoadShowBean.getTitle());
            twoDataViewHolder.tv2.setText(relatedSurveyModelBean.getTitle());
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);
            // Each click listener captures its own final bean, so the data present at build time
            // decides where the click goes. The listener is notified first, and then the jump is
            // made with the bean's id, real state, waiting-reply flag and a fixed true.
            twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState(), relateRoadShowBean.isIsWaitingReply(), true);
                }
            });
            twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState(), relatedSurveyModelBean.isIsWaitingReply(), true);
                }
            });
            llTuijian.addView(oneView);
        } else {
            // With three or more items everything goes into one horizontally scrolling row, road
            // shows first and surveys after, with no scroll bar or fading edge.
            HorizontalScrollView sc = new HorizontalScrollView(getContext());
            sc.setHorizontalScrollBarEnabled(false);
            sc.setHorizontalFadingEdgeEnabled(false);
            // A new LinearLayout is horizontal by default, so the cards line up side by side
            // inside the scroll view.
            LinearLayout llayout = new LinearLayout(getContext());
            //先加入路演
            for (int i = 0; i < relateRoadShows.size(); i++) {
                View inflate = getThreeUpDataView();
                // The first road show gets the 24 outer inset on its left, and later ones get 12
                // on each side, which leaves a 24 gap between neighbouring cards. With two road
                // shows and one survey the paddings come out as (24,0,12,0), (12,0,12,0), then
                // (12,0,0,0) for the survey.
                if (i == 0) {
                    inflate.setPadding(24, 0, 12, 0);
                } else {
                    inflate.setPadding(12, 0, 12, 0);
                }
                // Road-show cards in this loop look up the many-card ids directly instead of
                // through ManyDataViewHolder, and their titles are not passed to
                // makeTextViewAutoSplit.
                ImageView view1 = inflate.findViewById(R.id.item_luyan_tuijian_many_iv);
                TextView view2 = inflate.findViewById(R.id.item_luyan_tuijian_many_tv);
                final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(i);
                ImageView view3 = inflate.findViewById(R.id.off_line_iv);
                Integer way = relateRoadShowBean.getWay();
                if (way != null && way != 1) {
                    view3.setVisibility(View.VISIBLE);
                    view3.setImageResource(R.drawable.off_line_icon);
                } else {
                    view3.setVisibility(View.GONE);
                }
                ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), view1);
                view2.setText(relateRoadShowBean.getTitle());
                view2.setText(relateRoadShowBean.getTitle());
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFromPlay2PlayListener != null) {
                            mOnFromPlay2PlayListener.OnFromPlay2Play();
                        }
                        RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState(), relateRoadShowBean.isIsWaitingReply(), true);
                    }
                });
                llayout.addView(inflate);
            }

            //后加入调研
            for (int i = 0; i < relateSurveys.size(); i++) {
                View inflate = getThreeUpDataView();
                // Only the last survey drops its right padding, since it ends the row. When called
                // from addRelativeView at least one road show comes first, so no survey here gets
                // the 24 left inset.
                if (i == relateSurveys.size() - 1) {
                    inflate.setPadding(12, 0, 0, 0);
                } else {
                    inflate.setPadding(12, 0, 12, 0);
                }
                // A new holder is made for each card and is used only while binding, so nothing
                // keeps it after the loop step.
                ManyDataViewHolder manyHolder = new ManyDataViewHolder(inflate);
                final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(i);
                Integer way = relatedSurveyModelBean.getWay();
                if (way != null && way != 1) {
                    manyHolder.offlineiv.setVisibility(View.VISIBLE);
                    manyHolder.offlineiv.setImageResource(R.drawable.off_line_icon);
                } else {
                    manyHolder.offlineiv.setVisibility(View.GONE);
                }
                ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), manyHolder.iv);
                manyHolder.tv.setText(relatedSurveyModelBean.getTitle());
                TextViewUtils.makeTextViewAutoSplit(manyHolder.tv);
                llayout.addView(inflate);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFromPlay2PlayListener != null) {
                            mOnFromPlay2PlayListener.OnFromPlay2Play();
                        }
                        SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState(), relatedSurveyModelBean.isIsWaitingReply(), true);
                    }
                });
            }
            // The inner row becomes the scroll view's single child, and the scroll view is then
            // appended to llTuijian.
            sc.addView(llayout);
            llTuijian.addView(sc);
        }

    }


    /**
     * 根据不同个数传入不调调研View
     */
    protected void addRelativeSurveyView(LinearLayout llTuijian, final List<RelatedSurveyModelBean> relateSurveys) {
        // Precondition: relateSurveys must be non-null, or size() throws. An empty list reaches
        // the last branch and adds an empty scroll view.
        int size = relateSurveys.size();
        if (size == 1) {
            // A single survey gets the one-item card with 24 pixels of inset on both sides.
            View oneView = getOneDataView();
            oneView.setPadding(24, 0, 24, 0);
            OneDataViewHolder holer = new OneDataViewHolder(oneView);
            //设置数据
            final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(0);
            Integer way = relatedSurveyModelBean.getWay();
            if (way != null && way != 1) {
                holer.offlineiv.setVisibility(View.VISIBLE);
                holer.offlineiv.setImageResource(R.drawable.off_line_icon);
            } else {
                holer.offlineiv.setVisibility(View.GONE);
            }
            ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), holer.iv);
            holer.tv.setText(relatedSurveyModelBean.getTitle());
            TextViewUtils.makeTextViewAutoSplit(holer.tv);
            oneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState(), relatedSurveyModelBean.isIsWaitingReply(), true);
                }
            });
            // This must come after addView. The view was inflated without a parent, so it has no
            // layout params until llTuijian gives it default LinearLayout params, which the cast
            // relies on. Both dimensions are then widened to MATCH_PARENT so the single card fills
            // the row.
            llTuijian.addView(oneView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            oneView.setLayoutParams(layoutParams);
        } else if (size == 2) {
            // Two surveys share the two-column card, the first in the left slot and the second in
            // the right.
            View oneView = getTwoDataView();
            oneView.setPadding(24, 0, 24, 0);
            TwoDataViewHolder twoDataViewHolder = new TwoDataViewHolder(oneView);
            //设置数据
            final RelatedSurveyModelBean relatedSurveyModelBean1 = relateSurveys.get(0);
            Integer way = relatedSurveyModelBean1.getWay();
            if (way != null && way != 1) {
                twoDataViewHolder.offlineiv1.setVisibility(View.VISIBLE);
                twoDataViewHolder.offlineiv1.setImageResource(R.drawable.off_line_icon);
            } else {
                twoDataViewHolder.offlineiv1.setVisibility(View.GONE);
            }
            // get(1) cannot go out of range because this branch runs only when size is exactly 2.
            final RelatedSurveyModelBean relatedSurveyModelBean2 = relateSurveys.get(1);
            Integer way1 = relatedSurveyModelBean2.getWay();
            if (way1 != null && way1 != 1) {
                twoDataViewHolder.offlineiv2.setVisibility(View.VISIBLE);
                twoDataViewHolder.offlineiv2.setImageResource(R.drawable.off_line_icon);
            } else {
                twoDataViewHolder.offlineiv2.setVisibility(View.GONE);
            }
            ImageLoderUtil.displayImage(relatedSurveyModelBean1.getImage(), twoDataViewHolder.iv1);
            ImageLoderUtil.displayImage(relatedSurveyModelBean2.getImage(), twoDataViewHolder.iv2);
            twoDataViewHolder.tv1.setText(relatedSurveyModelBean1.getTitle());
            twoDataViewHolder.tv2.setText(relatedSurveyModelBean2.getTitle());
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);
            twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    SurveyJumpSeclete(relatedSurveyModelBean1.getSurveyID(), relatedSurveyModelBean1.getRealState(), relatedSurveyModelBean1.isIsWaitingReply(), true);
                }
            });
            twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    SurveyJumpSeclete(relatedSurveyModelBean2.getSurveyID(), relatedSurveyModelBean2.getRealState(), relatedSurveyModelBean2.isIsWaitingReply(), true);
                }
            });
            llTuijian.addView(oneView);
        } else {
            HorizontalScrollView sc = new HorizontalScrollView(getContext());
            sc.setHorizontalScrollBarEnabled(false);
            sc.setHorizontalFadingEdgeEnabled(false);
            LinearLayout llayout = new LinearLayout(getContext());
            for (int i = 0; i < relateSurveys.size(); i++) {
                View inflate = getThreeUpDataView();
                // Padding by position: the first card gets 24 left and 12 right, the last gets 12
                // left and no right, and the others get 12 on each side. With 3 surveys that gives
                // (24,0,12,0), (12,0,12,0), (12,0,0,0). The first test wins, but a one-item list
                // never reaches this branch.
                if (i == 0) {
                    inflate.setPadding(24, 0, 12, 0);
                } else if (i == size - 1) {
                    inflate.setPadding(12, 0, 0, 0);
                } else {
                    inflate.setPadding(12, 0, 12, 0);
                }
                ManyDataViewHolder holder = new ManyDataViewHolder(inflate);
                final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(i);
                Integer way = relatedSurveyModelBean.getWay();
                if (way != null && way != 1) {
                    holder.offlineiv.setVisibility(View.VISIBLE);
                    holder.offlineiv.setImageResource(R.drawable.off_line_icon);
                } else {
                    holder.offlineiv.setVisibility(View.GONE);
                }
                ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), holder.iv);
                holder.tv.setText(relatedSurveyModelBean.getTitle());
                TextViewUtils.makeTextViewAutoSplit(holder.tv);
                llayout.addView(inflate);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFromPlay2PlayListener != null) {
                            mOnFromPlay2PlayListener.OnFromPlay2Play();
                        }
                        SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState(), relatedSurveyModelBean.isIsWaitingReply(), true);
                    }
                });
            }
            sc.addView(llayout);
            llTuijian.addView(sc);
        }
    }


    /**
     * 根据不同个数传入不调路演View
     */
    protected void addRelativeRoadShowView(LinearLayout llTuijian, final List<RelateRoadShowBean> relateRoadShows) {
        // Precondition: relateRoadShows must be non-null, or size() throws. An empty list reaches
        // the last branch and adds an empty scroll view.
        int size = relateRoadShows.size();
        if (size == 1) {
            View oneView = getOneDataView();
            oneView.setPadding(24, 0, 24, 0);
            OneDataViewHolder holer = new OneDataViewHolder(oneView);
            //设置数据
            final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(0);
            Integer way = relateRoadShowBean.getWay();
            if (way != null && way != 1) {
                holer.offlineiv.setVisibility(View.VISIBLE);
                // The single road-show card uses the larger badge drawable. The single survey card
                // and every other card use off_line_icon.
                holer.offlineiv.setImageResource(R.drawable.big_off_line_icon);
            } else {
                holer.offlineiv.setVisibility(View.GONE);
            }
            ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), holer.iv);
            holer.tv.setText(relateRoadShowBean.getTitle());
            TextViewUtils.makeTextViewAutoSplit(holer.tv);
            oneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState(), relateRoadShowBean.isIsWaitingReply(), true);
                }
            });
            llTuijian.addView(oneView);

            // As in the survey case, this must come after addView so that the parentless view has
            // LinearLayout params to cast and widen to MATCH_PARENT.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            oneView.setLayoutParams(layoutParams);
        } else if (size == 2) {
            // Two road shows share the two-column card in list order, the first on the left and
            // the second on the right.
            View oneView = getTwoDataView();
            oneView.setPadding(24, 0, 24, 0);
            TwoDataViewHolder twoDataViewHolder = new TwoDataViewHolder(oneView);
            //设置数据
            final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(0);
            Integer way = relateRoadShowBean.getWay();
            if (way != null && way != 1) {
                twoDataViewHolder.offlineiv1.setVisibility(View.VISIBLE);
                twoDataViewHolder.offlineiv1.setImageResource(R.drawable.off_line_icon);
            } else {
                twoDataViewHolder.offlineiv1.setVisibility(View.GONE);
            }
            // get(1) cannot go out of range because this branch runs only when size is exactly 2.
            final RelateRoadShowBean relateRoadShowBean1 = relateRoadShows.get(1);
            Integer way1 = relateRoadShowBean1.getWay();
            if (way1 != null && way1 != 1) {
                twoDataViewHolder.offlineiv2.setVisibility(View.VISIBLE);
                twoDataViewHolder.offlineiv2.setImageResource(R.drawable.off_line_icon);
            } else {
                twoDataViewHolder.offlineiv2.setVisibility(View.GONE);
            }
            ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), twoDataViewHolder.iv1);
            ImageLoderUtil.displayImage(relateRoadShowBean1.getCover(), twoDataViewHolder.iv2);
            twoDataViewHolder.tv1.setText(relateRoadShowBean.getTitle());
            twoDataViewHolder.tv2.setText(relateRoadShowBean1.getTitle());
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);
            twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState(), relateRoadShowBean.isIsWaitingReply(), true);
                }
            });
            twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFromPlay2PlayListener != null) {
                        mOnFromPlay2PlayListener.OnFromPlay2Play();
                    }
                    RoadShowJumpSeclete(relateRoadShowBean1.getRoadShowID(), relateRoadShowBean1.getRealState(), relateRoadShowBean1.isIsWaitingReply(), true);
                }
            });
            llTuijian.addView(oneView);
        } else {
            HorizontalScrollView sc = new HorizontalScrollView(getContext());
            sc.setHorizontalScrollBarEnabled(false);
            sc.setHorizontalFadingEdgeEnabled(false);
            LinearLayout llayout = new LinearLayout(getContext());
            for (int i = 0; i < relateRoadShows.size(); i++) {
                View inflate = getThreeUpDataView();
                // Same position-based padding as the survey row. With 4 road shows this gives
                // (24,0,12,0), (12,0,12,0), (12,0,12,0), (12,0,0,0).
                if (i == 0) {
                    inflate.setPadding(24, 0, 12, 0);
                } else if (i == relateRoadShows.size() - 1) {
                    inflate.setPadding(12, 0, 0, 0);
                } else {
                    inflate.setPadding(12, 0, 12, 0);
                }
                ManyDataViewHolder manyHolder = new ManyDataViewHolder(inflate);
                final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(i);
                Integer way = relateRoadShowBean.getWay();
                if (way != null && way != 1) {
                    manyHolder.offlineiv.setVisibility(View.VISIBLE);
                    manyHolder.offlineiv.setImageResource(R.drawable.off_line_icon);
                } else {
                    manyHolder.offlineiv.setVisibility(View.GONE);
                }
                ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), manyHolder.iv);
                manyHolder.tv.setText(relateRoadShowBean.getTitle());
                TextViewUtils.makeTextViewAutoSplit(manyHolder.tv);
                llayout.addView(inflate);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFromPlay2PlayListener != null) {
                            mOnFromPlay2PlayListener.OnFromPlay2Play();
                        }
                        RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState(), relateRoadShowBean.isIsWaitingReply(), true);
                    }
                });
            }
            sc.addView(llayout);
            llTuijian.addView(sc);
        }
    }

    /**
     * All three factories inflate with a null parent, so the layout params of the XML root are not
     * applied until the view is added to a parent. Subclasses may override them to supply other
     * layouts, but the view holders and the direct lookups expect the same ids in the returned
     * view.
     */
    protected View getTwoDataView() {
        return View.inflate(getContext(), R.layout.item_luyan_tuijian_two, null);
    }

    protected View getOneDataView() {
        return View.inflate(getContext(), R.layout.item_luyan_tuijian_one, null);
    }

    protected View getThreeUpDataView() {
        return View.inflate(getContext(), R.layout.item_luyan_tuijian_many, null);
    }

    /**
     * Holds the views of the two-column card: index 1 is the left slot and index 2 the right. The
     * lookups happen once at construction, and any id missing from the inflated layout leaves its
     * field null, so the builders then fail when they use it.
     */
    public static class TwoDataViewHolder {
        public LinearLayout linear1;
        public LinearLayout linear2;
        public ImageView iv1;
        public ImageView iv2;
        public TextView tv1;
        public TextView tv2;
        public ImageView offlineiv1;
        public ImageView offlineiv2;

        public TwoDataViewHolder(View inflate) {
            iv1 = (ImageView) inflate.findViewById(R.id.item_luyan_tuijian_two_iv1);
            iv2 = (ImageView) inflate.findViewById(R.id.item_luyan_tuijian_two_iv2);
            tv1 = (TextView) inflate.findViewById(R.id.item_luyan_tuijian_two_tv1);
            tv2 = (TextView) inflate.findViewById(R.id.item_luyan_tuijian_two_tv2);
            linear1 = (LinearLayout) inflate.findViewById(R.id.item_luyan_tuijian_two_linear1);
            linear2 = (LinearLayout) inflate.findViewById(R.id.item_luyan_tuijian_two_linear2);
            offlineiv1 = (ImageView) inflate.findViewById(R.id.off_line_iv1);
            offlineiv2 = (ImageView) inflate.findViewById(R.id.off_line_iv2);
        }
    }

    /**
     * Views of the single-item card. It shares the off_line_iv id with the many-item card, but
     * each lookup is made within its own inflated view.
     */
    public static class OneDataViewHolder {
        public ImageView iv;
        public TextView tv;
        public ImageView offlineiv;

        public OneDataViewHolder(View inflate) {
            iv = (ImageView) inflate.findViewById(R.id.item_luyan_tuijian_one_iv);
            tv = (TextView) inflate.findViewById(R.id.item_luyan_tuijian_one_tv);
            offlineiv = (ImageView) inflate.findViewById(R.id.off_line_iv);
        }
    }

    /**
     * Views of one card in the scrolling row; its ids match those the road-show loop in the
     * combined builder looks up by hand.
     */
    public static class ManyDataViewHolder {
        public ImageView iv;
        public TextView tv;
        public ImageView offlineiv;

        public ManyDataViewHolder(View inflate) {
            iv = (ImageView) inflate.findViewById(R.id.item_luyan_tuijian_many_iv);
            tv = (TextView) inflate.findViewById(R.id.item_luyan_tuijian_many_tv);
            offlineiv = (ImageView) inflate.findViewById(R.id.off_line_iv);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off the notification before jumps.
     */
    public void setOnFromPlay2PlayListener(OnFromPlay2PlayListener listener) {
        mOnFromPlay2PlayListener = listener;
    }
}
