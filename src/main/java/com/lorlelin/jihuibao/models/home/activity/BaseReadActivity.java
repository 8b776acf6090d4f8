/*
 * Builds the related-recommendation strip shown on a read detail page from two lists: road show
 * articles and related survey entries. addRelativeView is the entry point: it treats a null list
 * the same as an empty one, shows the optional container, and picks a builder for road shows only,
 * surveys only, or both. Each builder clears llTuijian, then adds one full-width card, one
 * two-item card, or a horizontal scroll row of cards, depending on the item count. Tapping an
 * article card opens ReadDetailActivity with the article's id and cover. Tapping a survey entry
 * passes its relate id to RoadShowJumpSeclete or SurveyJumpSeclete, chosen by its relate type.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseRelativeRecommandFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.home.bean.ReadDetailBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.TextViewUtils;

import java.util.List;

/**
 * 路演/调查相关推荐基类
 */
public class BaseReadActivity extends BaseSlideFinishActivity {

    /**
     * Empty implementation: this class builds no views in this hook and only supplies the
     * recommendation helpers below.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Empty implementation: no data is loaded here.
     */
    @Override
    protected void initDatas() {

    }


    /**
     * 判断路演和调查是否有数据
     */
    private boolean checkRelativeData(List<ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity> relateRoadShows, List<ReadDetailBean.ReadDetaiInfo.RelateAtsEntity> relateSurveys) {
        // Returns false only when each list is null or empty, in any mix. For example, (null, [])
        // and ([], []) give false, while ([a], null) gives true.
        if ((relateRoadShows == null && relateSurveys == null)    //路演和调查都为null
                || (relateRoadShows != null && relateSurveys == null && relateRoadShows.size() == 0)    //路演为空，调查为null
                || (relateRoadShows == null && relateSurveys != null && relateSurveys.size() == 0)    //路演为null，调查为空
                || (relateRoadShows != null && relateSurveys != null && relateRoadShows.size() == 0 && relateSurveys.size() == 0)) {

            return false;
        } else {
            return true;
        }
    }

    //动态添加相关推荐
    protected void addRelativeView(LinearLayout llTuijian, List<ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity> relateRoadShows, List<ReadDetailBean.ReadDetaiInfo.RelateAtsEntity> relateSurveys, LinearLayout llRelativeLayout) {
        // If there is no data, nothing changes: llTuijian keeps its current children and
        // llRelativeLayout keeps its current visibility.
        boolean hasData = checkRelativeData(relateRoadShows, relateSurveys);
        if (hasData) {
            // llRelativeLayout may be null; it is only ever set to VISIBLE here and is never
            // hidden.
            if (llRelativeLayout != null) {
                llRelativeLayout.setVisibility(View.VISIBLE);
            }
            // Reached only when at least one list has items. For example, roadShows=[a] and
            // surveys=null goes to the road show builder, roadShows=null and surveys=[b,c] goes to
            // the survey builder, and two non-empty lists go to the combined builder.
            if (relateSurveys == null || relateSurveys.size() == 0) {
                //路演相关推荐
                addRelativeRoadShowView(llTuijian, relateRoadShows);
            } else if (relateRoadShows == null || relateRoadShows.size() == 0) {
                //调查相关推荐
                addRelativeSurveyView(llTuijian, relateSurveys);
            } else {
                //路演和调查同时相关推荐：列表展示的时候首列为路演相关，之后为调查相关
                addRelativeRoadShowAndSurveyView(llTuijian, relateRoadShows, relateSurveys);
            }
        }
    }

    //动态添加路演和调查列表
    protected void addRelativeRoadShowAndSurveyView(LinearLayout llTuijian, List<ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity> relateRoadShows, List<ReadDetailBean.ReadDetaiInfo.RelateAtsEntity> relateSurveys) {
        // Clears earlier content so a repeated call replaces the cards instead of adding more.
        llTuijian.removeAllViews();
        // When reached from addRelativeView, both lists are non-empty, so a total of 2 means
        // exactly one road show and one survey. That is why get(0) is read from each list below.
        if (relateRoadShows.size() + relateSurveys.size() == 2) {
            //两条数据
            View twoDataView = getTwoDataView();
            // Padding is in pixels: 24 on both sides, with none at the top or bottom.
            twoDataView.setPadding(24, 0, 24, 0);
            BaseRelativeRecommandFragment.TwoDataViewHolder twoDataViewHolder = new BaseRelativeRecommandFragment.TwoDataViewHolder(twoDataView);

            // These are final so the anonymous click listeners below can capture them.
            final ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity relateRoadShowBean = relateRoadShows.get(0);
            final ReadDetailBean.ReadDetaiInfo.RelateAtsEntity relatedSurveyModelBean = relateSurveys.get(0);
            ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), twoDataViewHolder.iv1);
            ImageLoderUtil.displayImage(relatedSurveyModelBean.getCover(), twoDataViewHolder.iv2);
            twoDataViewHolder.tv1.setText(relateRoadShowBean.getTitle());
            twoDataViewHolder.tv2.setText(relatedSurveyModelBean.getTitle());
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);

            // The left half opens the road show article.
            twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(THIS, ReadDetailActivity.class);
                    // Passes the article id and cover under the keys "ArticleId" and "Cover".
                    intent.putExtra("ArticleId", relateRoadShowBean.getArticleId());
                    intent.putExtra("Cover", relateRoadShowBean.getCover());
                    startActivity(intent);
                }
            });
            // The right half holds the survey entry, routed by its relate type.
            twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A relate type of 2 goes to RoadShowJumpSeclete; any other value goes to
                    // SurveyJumpSeclete. Both receive the relate id.
                    if (relatedSurveyModelBean.getRelateType() == 2) {
                        RoadShowJumpSeclete(relatedSurveyModelBean.getRelateId());
                    } else {
                        SurveyJumpSeclete(relatedSurveyModelBean.getRelateId());
                    }
                }
            });

            llTuijian.addView(twoDataView);
        } else {
            //多条数据

            HorizontalScrollView sc = new HorizontalScrollView(THIS);
            // Hides the scroll bar and edge fading, so only the cards are visible.
            sc.setHorizontalScrollBarEnabled(false);
            sc.setHorizontalFadingEdgeEnabled(false);
            // A new LinearLayout defaults to horizontal orientation, so the cards line up side by
            // side.
            LinearLayout llayout = new LinearLayout(THIS);

            //路演数据
            for (int i = 0; i < relateRoadShows.size(); i++) {
                // Each call inflates a new card, so every item gets its own view.
                View threeUpDataView = getThreeUpDataView();

                // The first road show card gets a 24 px left margin, and the rest get 12 px on
                // each side. With 2 road shows and 1 survey the paddings are [24|12], [12|12],
                // [12|0].
                if (i == 0) {
                    threeUpDataView.setPadding(24, 0, 12, 0);
                } else{
                    threeUpDataView.setPadding(12, 0, 12, 0);
                }

                ImageView iv = (ImageView) threeUpDataView.findViewById(R.id.item_luyan_tuijian_many_iv);
                TextView tv = (TextView) threeUpDataView.findViewById(R.id.item_luyan_tuijian_many_tv);
                // Declared inside the loop as final, so each listener keeps its own bean and not
                // the last one.
                final ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity relateRoadShowBean = relateRoadShows.get(i);
                ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), iv);
                tv.setText(relateRoadShowBean.getTitle());
                tv.setText(relateRoadShowBean.getTitle());

                // Road show cards open ReadDetailActivity directly, not through the jump methods.
                threeUpDataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(THIS, ReadDetailActivity.class);
                        intent.putExtra("ArticleId", relateRoadShowBean.getArticleId());
                        intent.putExtra("Cover", relateRoadShowBean.getCover());
                        startActivity(intent);
                    }
                });

                // Road show cards are added first, so they always come before the surveys in the
                // row.
                llayout.addView(threeUpDataView);
            }

            //调查数据
            for (int i = 0; i < relateSurveys.size(); i++) {
                View threeUpDataView = getThreeUpDataView();
                // Only the last survey card drops its right padding, so the row ends flush. The
                // first survey card gets 12 px on the left because road show cards come before it.
                if (i == relateSurveys.size() - 1) {
                    threeUpDataView.setPadding(12, 0, 0, 0);
                } else{
                    threeUpDataView.setPadding(12, 0, 12, 0);
                }

                BaseRelativeRecommandFragment.ManyDataViewHolder manyDataViewHolder = new BaseRelativeRecommandFragment.ManyDataViewHolder(threeUpDataView);

                // Captured per iteration so each card's listener routes its own relate id.
                final ReadDetailBean.ReadDetaiInfo.RelateAtsEntity relatedSurveyModelBean = relateSurveys.get(i);
                ImageLoderUtil.displayImage(relatedSurveyModelBean.getCover(), manyDataViewHolder.iv);
                manyDataViewHolder.tv.setText(relatedSurveyModelBean.getTitle());
                TextViewUtils.makeTextViewAutoSplit(manyDataViewHolder.tv);

                llayout.addView(threeUpDataView);


                // The listener is set after addView; the order does not affect the click handling.
                threeUpDataView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (relatedSurveyModelBean.getRelateType() == 2) {
                            RoadShowJumpSeclete(relatedSurveyModelBean.getRelateId());
                        } else {
                            SurveyJumpSeclete(relatedSurveyModelBean.getRelateId());
                        }
                    }
                });
            }

            // A HorizontalScrollView takes a single direct child, so the cards are wrapped in
            // llayout first.
            sc.addView(llayout);

            llTuijian.addView(sc);
        }
    }

    /**
     * Lays out survey entries only. The card shape depends on the list size: 1, 2, or more.
     */
    protected void addRelativeSurveyView(LinearLayout llTuijian, List<ReadDetailBean.ReadDetaiInfo.RelateAtsEntity> relateSurveys) {
        llTuijian.removeAllViews();
        // A size of 0 falls into the final else branch, which adds an empty scroll row.
        int size = relateSurveys.size();
        if (size == 1) {
            //一条数据
            View oneDataView = getOneDataView();
            oneDataView.setPadding(24, 0, 24, 0);
            BaseRelativeRecommandFragment.OneDataViewHolder holer = new BaseRelativeRecommandFragment.OneDataViewHolder(oneDataView);
            // Final so the click listener can capture it.
            final ReadDetailBean.ReadDetaiInfo.RelateAtsEntity relatedSurveyModelBean = relateSurveys.get(0);
            ImageLoderUtil.displayImage(relatedSurveyModelBean.getCover(), holer.iv);
            holer.tv.setText(relatedSurveyModelBean.getTitle());
            TextViewUtils.makeTextViewAutoSplit(holer.tv);
            oneDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A relate type of 2 goes to RoadShowJumpSeclete, anything else to
                    // SurveyJumpSeclete.
                    if (relatedSurveyModelBean.getRelateType() == 2) {
                        RoadShowJumpSeclete(relatedSurveyModelBean.getRelateId());
                    } else {
                        SurveyJumpSeclete(relatedSurveyModelBean.getRelateId());
                    }
                }
            });

            // The card must be added before its layout params are read. It was inflated with a
            // null parent, so it has no params until addView gives it default
            // LinearLayout.LayoutParams, which makes the cast below valid.
            llTuijian.addView(oneDataView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneDataView
                    .getLayoutParams();
            // Stretches the single card to fill llTuijian in both directions. setLayoutParams
            // applies the change.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            oneDataView.setLayoutParams(layoutParams);
        } else if (size == 2) {
            //两条数据
            View twoDataView = getTwoDataView();
            twoDataView.setPadding(24, 0, 24, 0);
            BaseRelativeRecommandFragment.TwoDataViewHolder twoDataViewHolder = new BaseRelativeRecommandFragment.TwoDataViewHolder(twoDataView);

            // The first two entries go to the left and right halves. Each half gets its own
            // listener bound to its own bean.
            final ReadDetailBean.ReadDetaiInfo.RelateAtsEntity relatedSurveyModelBean1 = relateSurveys.get(0);
            final ReadDetailBean.ReadDetaiInfo.RelateAtsEntity relatedSurveyModelBean2 = relateSurveys.get(1);
            ImageLoderUtil.displayImage(relatedSurveyModelBean1.getCover(), twoDataViewHolder.iv1);
            ImageLoderUtil.displayImage(relatedSurveyModelBean2.getCover(), twoDataViewHolder.iv2);
            twoDataViewHolder.tv1.setText(relatedSurveyModelBean1.getTitle());
            twoDataViewHolder.tv2.setText(relatedSurveyModelBean2.getTitle());
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);

            twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The left half routes by the first entry's relate type.
                    if (relatedSurveyModelBean1.getRelateType() == 2) {
                        RoadShowJumpSeclete(relatedSurveyModelBean1.getRelateId());
                    } else {
                        SurveyJumpSeclete(relatedSurveyModelBean1.getRelateId());
                    }
                }
            });
            twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The right half routes by the second entry's relate type.
                    if (relatedSurveyModelBean2.getRelateType() == 2) {
                        RoadShowJumpSeclete(relatedSurveyModelBean2.getRelateId());
                    } else {
                        SurveyJumpSeclete(relatedSurveyModelBean2.getRelateId());
                    }
                }
            });

            llTuijian.addView(twoDataView);
        } else {
            //多条数据

            HorizontalScrollView sc = new HorizontalScrollView(THIS);
            sc.setHorizontalScrollBarEnabled(false);
            sc.setHorizontalFadingEdgeEnabled(false);
            LinearLayout llayout = new LinearLayout(THIS);
            for (int i = 0; i < relateSurveys.size(); i++) {
                View threeUpDataView = getThreeUpDataView();
                // The i == 0 check comes first, so the first card always gets the 24 px left
                // margin. With size 3 the paddings are [24|12], [12|12], [12|0].
                if (i == 0) {
                    threeUpDataView.setPadding(24, 0, 12, 0);
                } else if (i == size - 1) {
                    threeUpDataView.setPadding(12, 0, 0, 0);
                } else {
                    threeUpDataView.setPadding(12, 0, 12, 0);
                }

                BaseRelativeRecommandFragment.ManyDataViewHolder manyDataViewHolder = new BaseRelativeRecommandFragment.ManyDataViewHolder(threeUpDataView);

                // Captured per iteration so each card routes its own relate id.
                final ReadDetailBean.ReadDetaiInfo.RelateAtsEntity relatedSurveyModelBean = relateSurveys.get(i);
                ImageLoderUtil.displayImage(relatedSurveyModelBean.getCover(), manyDataViewHolder.iv);
                manyDataViewHolder.tv.setText(relatedSurveyModelBean.getTitle());
                TextViewUtils.makeTextViewAutoSplit(manyDataViewHolder.tv);

                // Cards are appended in list order, so the scroll order matches the list.
                llayout.addView(threeUpDataView);

                threeUpDataView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The same relate type routing as the one- and two-entry cards.
                        if (relatedSurveyModelBean.getRelateType() == 2) {
                            RoadShowJumpSeclete(relatedSurveyModelBean.getRelateId());
                        } else {
                            SurveyJumpSeclete(relatedSurveyModelBean.getRelateId());
                        }
                    }
                });
            }

            // The cards are wrapped in llayout because a HorizontalScrollView holds only one
            // child.
            sc.addView(llayout);
            llTuijian.addView(sc);
        }
    }

    /**
     * Lays out road show articles only. The one-, two-, and many-card layouts match the survey
     * builder, but every click opens ReadDetailActivity.
     */
    protected void addRelativeRoadShowView(LinearLayout llTuijian, List<ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity> relateRoadShows) {
        //路演相关推荐
        llTuijian.removeAllViews();
        // As with surveys, a size of 0 falls into the scroll-row branch and adds an empty row.
        int size = relateRoadShows.size();
        // The single-card layout gets 24 px of padding on each side.
        if (size == 1) {
            //一条数据
            View oneDataView = getOneDataView();
            oneDataView.setPadding(24, 0, 24, 0);
            BaseRelativeRecommandFragment.OneDataViewHolder holer = new BaseRelativeRecommandFragment.OneDataViewHolder(oneDataView);

            // Final so the click listener can capture it.
            final ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity relateRoadShowBean = relateRoadShows.get(0);
            ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), holer.iv);
            holer.tv.setText(relateRoadShowBean.getTitle());
            TextViewUtils.makeTextViewAutoSplit(holer.tv);
            oneDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the article detail, passing the article id and cover as extras.
                    Intent intent = new Intent(THIS, ReadDetailActivity.class);
                    intent.putExtra("ArticleId", relateRoadShowBean.getArticleId());
                    intent.putExtra("Cover", relateRoadShowBean.getCover());
                    startActivity(intent);
                }
            });

            // The card is added first so that getLayoutParams returns the
            // LinearLayout.LayoutParams that addView assigned and not null.
            llTuijian.addView(oneDataView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneDataView
                    .getLayoutParams();
            // The single card fills llTuijian's width and height.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            oneDataView.setLayoutParams(layoutParams);
        } else if (size == 2) {
            //两条数据
            View twoDataView = getTwoDataView();
            twoDataView.setPadding(24, 0, 24, 0);
            BaseRelativeRecommandFragment.TwoDataViewHolder twoDataViewHolder = new BaseRelativeRecommandFragment.TwoDataViewHolder(twoDataView);

            // Index 0 fills the left half and index 1 fills the right half.
            final ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity relateRoadShowBean = relateRoadShows.get(0);
            final ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity relateRoadShowBean1 = relateRoadShows.get(1);
            ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), twoDataViewHolder.iv1);
            ImageLoderUtil.displayImage(relateRoadShowBean1.getCover(), twoDataViewHolder.iv2);
            twoDataViewHolder.tv1.setText(relateRoadShowBean.getTitle());
            twoDataViewHolder.tv2.setText(relateRoadShowBean1.getTitle());
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
            TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);

            // Each half opens its own article; the two listeners capture different beans.
            twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(THIS, ReadDetailActivity.class);
                    intent.putExtra("ArticleId", relateRoadShowBean.getArticleId());
                    intent.putExtra("Cover", relateRoadShowBean.getCover());
                    startActivity(intent);
                }
            });
            twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(THIS, ReadDetailActivity.class);
                    intent.putExtra("ArticleId", relateRoadShowBean1.getArticleId());
                    intent.putExtra("Cover", relateRoadShowBean1.getCover());
                    startActivity(intent);
                }
            });

            llTuijian.addView(twoDataView);
        } else {
            //多条数据

            HorizontalScrollView sc = new HorizontalScrollView(THIS);
            sc.setHorizontalScrollBarEnabled(false);
            sc.setHorizontalFadingEdgeEnabled(false);
            // Cards are placed side by side because a new LinearLayout is horizontal by default.
            LinearLayout llayout = new LinearLayout(THIS);
            for (int i = 0; i < relateRoadShows.size(); i++) {
                View threeUpDataView = getThreeUpDataView();
                // The first card gets 24 px on the left and the last gets 0 on the right. With
                // size 3 this gives [24|12], [12|12], [12|0].
                if (i == 0) {
                    threeUpDataView.setPadding(24, 0, 12, 0);
                } else if (i == relateRoadShows.size() - 1) {
                    threeUpDataView.setPadding(12, 0, 0, 0);
                } else {
                    threeUpDataView.setPadding(12, 0, 12, 0);
                }

                BaseRelativeRecommandFragment.ManyDataViewHolder manyDataViewHolder = new BaseRelativeRecommandFragment.ManyDataViewHolder(threeUpDataView);

                // Captured per iteration so each listener opens its own article.
                final ReadDetailBean.ReadDetaiInfo.RelateArticlesEntity relateRoadShowBean = relateRoadShows.get(i);
                ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), manyDataViewHolder.iv);
                manyDataViewHolder.tv.setText(relateRoadShowBean.getTitle());
                TextViewUtils.makeTextViewAutoSplit(manyDataViewHolder.tv);

                llayout.addView(threeUpDataView);

                // Clicking a road show card opens ReadDetailActivity with that card's ArticleId
                // and Cover.
                threeUpDataView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(THIS, ReadDetailActivity.class);
                        intent.putExtra("ArticleId", relateRoadShowBean.getArticleId());
                        intent.putExtra("Cover", relateRoadShowBean.getCover());
                        startActivity(intent);
                    }
                });
            }

            // llayout goes into the scroll view, and the scroll view is the only child added to
            // llTuijian.
            sc.addView(llayout);
            llTuijian.addView(sc);
        }
    }

    /**
     * 一张图一个文那种相关推荐布局，2条
     */
    protected View getTwoDataView() {
        // Inflates with a null parent, so layout params from the layout's root are not applied
        // until the view is added to a parent.
        return View.inflate(THIS, R.layout.item_luyan_tuijian_two, null);
    }

    /**
     * 一张图一个文那种相关推荐布局，1条
     */
    protected View getOneDataView() {
        // Returns a new view on each call; the single-card builders set its padding and stretch it
        // to MATCH_PARENT after adding it.
        return View.inflate(THIS, R.layout.item_luyan_tuijian_one, null);
    }

    /**
     * 横向滑动列表中单项的相关推荐布局，多条
     */
    protected View getThreeUpDataView() {
        // Returns a new card per call. The many-card loops call it once per item and wrap it in a
        // ManyDataViewHolder, except for road show cards in the combined row, which are looked up
        // by id instead.
        return View.inflate(THIS, R.layout.item_luyan_tuijian_many, null);
    }
}
