/*
 * Builds a strip of related road-show and survey cards inside a LinearLayout supplied by the
 * caller. addRelativeView is the entry point: checkRelativeData decides whether there is anything
 * to show, and then one of three builders is chosen by which lists are non-empty. Each builder
 * clears the container first. It then picks a layout by item count: a single full-width card, the
 * two-item layout, or a HorizontalScrollView holding one card per item. Every card loads its
 * picture through ImageLoderUtil and shows an offline badge unless way is null or 1. A click
 * passes the item's ID and real state to RoadShowJumpSeclete or SurveyJumpSeclete.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.bean.RelateRoadShowBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedSurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseRelativeRecommandFragment;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.TextViewUtils;

import java.util.List;

/**
 * 描述 相关路演和调研推荐父类
 */
public class BaseRelativeRecommandActivity extends BaseSlideFinishActivity {
	/**
	 * Both lifecycle hooks are no-ops here, since the card builders below work only on the
	 * containers passed into them.
	 */
	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas() {

	}

	/**
	 * 检查是否有相关数据
	 *
	 * @param relateRoadShows 路演
	 * @param relateSurveys   调研
	 * @return 有数据
	 */
	private boolean checkRelativeData(List<RelateRoadShowBean> relateRoadShows, List<RelatedSurveyModelBean> relateSurveys) {
		// Stays true unless each list is either null or empty. The four conditions cover every
		// such combination: both null, one null and the other empty, or both empty. Any non-empty
		// list yields true; for example, relateRoadShows = null with three surveys gives true.
		boolean flag = true;
		if ((relateRoadShows == null && relateSurveys == null)
				||
				(relateRoadShows != null && relateSurveys == null && relateRoadShows.size() == 0)
				||
				(relateRoadShows == null && relateSurveys != null && relateSurveys.size() == 0)
				||
				(relateRoadShows != null && relateSurveys != null && relateRoadShows.size() == 0 && relateSurveys.size() == 0)
				) {
			flag = false;
		}
		return flag;
	}

	/**
	 * llTuijian is used in both branches and must not be null. llRelativeLayout is optional, and
	 * every access to it is null-checked.
	 */
	protected void addRelativeView(LinearLayout llTuijian, List<RelateRoadShowBean> relateRoadShows, List<RelatedSurveyModelBean> relateSurveys, LinearLayout llRelativeLayout) {
		//如果没有数据就不显示
		boolean hasData = checkRelativeData(relateRoadShows, relateSurveys);
		// With no data the cards are cleared from llTuijian and llRelativeLayout, when given, is
		// hidden.
		if (hasData) {
			// The wrapper is shown again when data arrives, undoing a GONE left by an earlier call
			// that had no data.
			if (llRelativeLayout != null) {
				llRelativeLayout.setVisibility(View.VISIBLE);
			}
			// With a non-empty survey list, the combined builder is used if road shows are also
			// non-empty; otherwise the survey-only builder is used.
			if (relateSurveys != null && relateSurveys.size() != 0) {
				if (relateRoadShows != null && relateRoadShows.size() != 0) {
					addRelativeRoadShowAndSurveyView(llTuijian, relateRoadShows, relateSurveys);
				}
				else {
					addRelativeSurveyView(llTuijian, relateSurveys);
				}
			}
			else {
				// Reached only when surveys are null or empty, so hasData guarantees
				// relateRoadShows is non-null and non-empty here.
				addRelativeRoadShowView(llTuijian, relateRoadShows);
			}
		}
		else {
			if (llRelativeLayout != null) {
				llRelativeLayout.setVisibility(View.GONE);
			}
			llTuijian.removeAllViews();
		}
	}

	/**
	 * 加载路演和调研推荐
	 *
	 * @param relateRoadShows
	 * @param relateSurveys
	 */
	protected void addRelativeRoadShowAndSurveyView(LinearLayout llTuijian, final List<RelateRoadShowBean> relateRoadShows, final List<RelatedSurveyModelBean> relateSurveys) {
		final HorizontalScrollView sc;
		final LinearLayout llayout;
		// Both lists are non-empty when this is reached from addRelativeView, so size is at least
		// 2. It equals 2 only with exactly one road show and one survey, which go into slots 1 and
		// 2 of the two-item layout.
		llTuijian.removeAllViews();
		int size = relateRoadShows.size() + relateSurveys.size();
		//如果一共有两条的话，直接创建两条的view
		if (size == 2) {
			View view = getTwoDataView();
			// setPadding takes pixels in left, top, right, bottom order, so the card gets 24 on
			// both outer edges.
			view.setPadding(24, 0, 24, 0);
			BaseRelativeRecommandFragment.TwoDataViewHolder twoDataViewHolder = new BaseRelativeRecommandFragment.TwoDataViewHolder(view);
			final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(0);
			Integer way = relateRoadShowBean.getWay();
			// A null way or a way of 1 hides the offline badge; any other value, such as 2, shows
			// off_line_icon. The same rule applies to every card below.
			if (way == null || way == 1) {
				twoDataViewHolder.offlineiv1.setVisibility(View.GONE);
			} else {
				twoDataViewHolder.offlineiv1.setVisibility(View.VISIBLE);
				twoDataViewHolder.offlineiv1.setImageResource(R.drawable.off_line_icon);
			}
			final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(0);
			Integer way2 = relatedSurveyModelBean.getWay();
			if (way2 == null || way2 == 1) {
				twoDataViewHolder.offlineiv2.setVisibility(View.GONE);
			} else {
				twoDataViewHolder.offlineiv2.setVisibility(View.VISIBLE);
				twoDataViewHolder.offlineiv2.setImageResource(R.drawable.off_line_icon);
			}

			ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), twoDataViewHolder.iv1);
			ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), twoDataViewHolder.iv2);
			twoDataViewHolder.tv1.setText(relateRoadShowBean.getTitle());
			twoDataViewHolder.tv2.setText(relatedSurveyModelBean.getTitle());
			//让文字自动分行
			TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
			TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);
			//添加路演和调研跳转
			twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState());
				}
			});
			twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState());
				}
			});
			llTuijian.addView(view);
		}
		//否则就用滑动的view来显示
		else {
			// Three or more items: the cards go into a LinearLayout, horizontal by default, inside
			// a scroll view with no scrollbar and no fading edge.
			sc = new HorizontalScrollView(THIS);
			sc.setHorizontalScrollBarEnabled(false);
			sc.setHorizontalFadingEdgeEnabled(false);
			llayout = new LinearLayout(THIS);
			//路演
			for (int i = 0; i < relateRoadShows.size(); i++) {
				View view = getThreeUpDataView();
				// Road-show cards come first, so only road show 0 gets the 24 leading edge. Every
				// other card has 12 on each side, which leaves 24 between neighbours.
				if (i == 0) {
					view.setPadding(24, 0, 12, 0);
				} else {
					view.setPadding(12, 0, 12, 0);
				}
				ImageView iv = (ImageView) view.findViewById(R.id.item_luyan_tuijian_many_iv);
				TextView tv = (TextView) view.findViewById(R.id.item_luyan_tuijian_many_tv);
				final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(i);
				ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);
				Integer way = relateRoadShowBean.getWay();
				if (way == null || way == 1) {
					offlineiv.setVisibility(View.GONE);
				} else {
					offlineiv.setVisibility(View.VISIBLE);
					offlineiv.setImageResource(R.drawable.off_line_icon);
				}
				ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), iv);
				tv.setText(relateRoadShowBean.getTitle());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState());
					}
				});
				llayout.addView(view);
			}
			//调研
			for (int i = 0; i < relateSurveys.size(); i++) {
				View view = getThreeUpDataView();

				// Surveys follow the road shows, so none of them gets the 24 leading edge, and
				// only the last survey drops its right padding. Example: one road show and two
				// surveys give left/right paddings of (24,12), (12,12) and (12,0).
				if (i == relateSurveys.size() - 1) {
					view.setPadding(12, 0, 0, 0);
				}
				else {
					view.setPadding(12, 0, 12, 0);
				}
				BaseRelativeRecommandFragment.ManyDataViewHolder manyDataViewHolder = new BaseRelativeRecommandFragment.ManyDataViewHolder(view);
				final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(i);
				ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);
				Integer way = relatedSurveyModelBean.getWay();
				if (way == null || way == 1) {
					offlineiv.setVisibility(View.GONE);
				}
				else {
					offlineiv.setVisibility(View.VISIBLE);
					offlineiv.setImageResource(R.drawable.off_line_icon);
				}
				ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), manyDataViewHolder.iv);
				manyDataViewHolder.tv.setText(relatedSurveyModelBean.getTitle());
				//让文字自动分行
				TextViewUtils.makeTextViewAutoSplit(manyDataViewHolder.tv);
				llayout.addView(view);
				//添加跳转
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState());
					}
				});
			}
			// The scroll view holds the single row of cards and is the only child added to the
			// cleared llTuijian.
			sc.addView(llayout);
			llTuijian.addView(sc);
		}
	}


	/**
	 * 加载调研的view
	 *
	 * @param relateSurveys
	 */
	protected void addRelativeSurveyView(LinearLayout llTuijian, final List<RelatedSurveyModelBean> relateSurveys) {
		// Clearing first means a repeated call replaces the old cards instead of appending to
		// them.
		llTuijian.removeAllViews();
		int size = relateSurveys.size();
		llTuijian.removeAllViews();
		//如果只有一条的话，直接创建一条的view
		if (size == 1) {
			View view = getOneDataView();
			view.setPadding(24, 0, 24, 0);
			BaseRelativeRecommandFragment.OneDataViewHolder holer = new BaseRelativeRecommandFragment.OneDataViewHolder(view);
			final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(0);
			Integer way = relatedSurveyModelBean.getWay();
			if (way == null || way == 1) {
				holer.offlineiv.setVisibility(View.GONE);
			} else {
				holer.offlineiv.setVisibility(View.VISIBLE);
				holer.offlineiv.setImageResource(R.drawable.big_off_line_icon);
			}
			ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), holer.iv);
			holer.tv.setText(relatedSurveyModelBean.getTitle());
			//让文字自动分行
			TextViewUtils.makeTextViewAutoSplit(holer.tv);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState());
				}
			});
			llTuijian.addView(view);
			// The view was inflated without a parent, so it has layout params only after addView
			// gives it defaults; those are then widened to MATCH_PARENT in both directions. The
			// cast holds because a LinearLayout parent generates LinearLayout.LayoutParams.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			view.setLayoutParams(layoutParams);
		}
		//如果有两条的话，直接创建两条的view
		else if (size == 2) {
			View view = getTwoDataView();
			view.setPadding(24, 0, 24, 0);
			BaseRelativeRecommandFragment.TwoDataViewHolder twoDataViewHolder = new BaseRelativeRecommandFragment.TwoDataViewHolder(view);
			// Two surveys fill slots 1 and 2 in list order, and each slot opens its own survey
			// when clicked.
			final RelatedSurveyModelBean relatedSurveyModelBean1 = relateSurveys.get(0);
			Integer way = relatedSurveyModelBean1.getWay();
			if (way == null || way == 1) {
				twoDataViewHolder.offlineiv1.setVisibility(View.GONE);
			} else {
				twoDataViewHolder.offlineiv1.setVisibility(View.VISIBLE);
				twoDataViewHolder.offlineiv1.setImageResource(R.drawable.off_line_icon);
			}
			final RelatedSurveyModelBean relatedSurveyModelBean2 = relateSurveys.get(1);
			Integer way2 = relatedSurveyModelBean2.getWay();
			if (way2 == null || way2 == 1) {
				twoDataViewHolder.offlineiv2.setVisibility(View.GONE);
			} else {
				twoDataViewHolder.offlineiv2.setVisibility(View.VISIBLE);
				twoDataViewHolder.offlineiv2.setImageResource(R.drawable.off_line_icon);
			}
			ImageLoderUtil.displayImage(relatedSurveyModelBean1.getImage(), twoDataViewHolder.iv1);
			ImageLoderUtil.displayImage(relatedSurveyModelBean2.getImage(), twoDataViewHolder.iv2);
			twoDataViewHolder.tv1.setText(relatedSurveyModelBean1.getTitle());
			twoDataViewHolder.tv2.setText(relatedSurveyModelBean2.getTitle());
			//让文字自动分行
			TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
			TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);
			//添加跳转
			twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SurveyJumpSeclete(relatedSurveyModelBean1.getSurveyID(), relatedSurveyModelBean1.getRealState());
				}
			});
			twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SurveyJumpSeclete(relatedSurveyModelBean2.getSurveyID(), relatedSurveyModelBean2.getRealState());

				}
			});
			llTuijian.addView(view);
		}
		//否则就用滑动的view来显示
		else {
			// Three or more surveys land here. An empty list would also reach this branch and add
			// an empty scroll view, although addRelativeView never passes an empty list.
			HorizontalScrollView sc = new HorizontalScrollView(THIS);
			sc.setHorizontalScrollBarEnabled(false);
			sc.setHorizontalFadingEdgeEnabled(false);
			LinearLayout llayout = new LinearLayout(THIS);
			for (int i = 0; i < relateSurveys.size(); i++) {
				View view = getThreeUpDataView();

				// Padding for a single row of cards: the first gets 24 left and 12 right, the last
				// 12 left and 0 right, and the others 12 on both sides. Example with size 3:
				// (24,12), (12,12), (12,0).
				if (i == 0) {
					view.setPadding(24, 0, 12, 0);
				} else if (i == size - 1) {
					view.setPadding(12, 0, 0, 0);
				} else {
					view.setPadding(12, 0, 12, 0);
				}
				BaseRelativeRecommandFragment.ManyDataViewHolder manyDataViewHolder = new BaseRelativeRecommandFragment.ManyDataViewHolder(view);
				final RelatedSurveyModelBean relatedSurveyModelBean = relateSurveys.get(i);
				ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);
				Integer way = relatedSurveyModelBean.getWay();
				if (way == null || way == 1) {
					offlineiv.setVisibility(View.GONE);
				} else {
					offlineiv.setVisibility(View.VISIBLE);
					offlineiv.setImageResource(R.drawable.off_line_icon);
				}
				ImageLoderUtil.displayImage(relatedSurveyModelBean.getImage(), manyDataViewHolder.iv);
				manyDataViewHolder.tv.setText(relatedSurveyModelBean.getTitle());
				//让文字自动分行
				TextViewUtils.makeTextViewAutoSplit(manyDataViewHolder.tv);
				llayout.addView(view);
				// Each listener captures its own final bean, so a click opens the survey shown on
				// that card.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SurveyJumpSeclete(relatedSurveyModelBean.getSurveyID(), relatedSurveyModelBean.getRealState());
					}
				});
			}
			sc.addView(llayout);
			llTuijian.addView(sc);
		}
	}

	/**
	 * 加载路演的view
	 *
	 * @param relateRoadShows
	 */
	protected void addRelativeRoadShowView(LinearLayout llTuijian, List<RelateRoadShowBean> relateRoadShows) {
		// Same structure as addRelativeSurveyView, except that cards read getCover instead of
		// getImage and clicks go to RoadShowJumpSeclete.
		llTuijian.removeAllViews();
		int size = relateRoadShows.size();
		llTuijian.removeAllViews();
		//如果只有一条的话，直接创建一条的view
		if (size == 1) {
			View view = getOneDataView();
			view.setPadding(24, 0, 24, 0);
			BaseRelativeRecommandFragment.OneDataViewHolder holer = new BaseRelativeRecommandFragment.OneDataViewHolder(view);
			final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(0);
			Integer way = relateRoadShowBean.getWay();
			if (way == null || way == 1) {
				holer.offlineiv.setVisibility(View.GONE);
			} else {
				holer.offlineiv.setVisibility(View.VISIBLE);
				holer.offlineiv.setImageResource(R.drawable.big_off_line_icon);
			}
			ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), holer.iv);
			holer.tv.setText(relateRoadShowBean.getTitle());
			//让文字自动分行
			TextViewUtils.makeTextViewAutoSplit(holer.tv);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState());
				}
			});
			llTuijian.addView(view);
			// The same post-addView widening as for a single survey, so the lone road-show card
			// fills the container.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			view.setLayoutParams(layoutParams);
		}
		//如果有两条的话，直接创建两条的view
		else if (size == 2) {
			View view = getTwoDataView();
			view.setPadding(24, 0, 24, 0);
			BaseRelativeRecommandFragment.TwoDataViewHolder twoDataViewHolder = new BaseRelativeRecommandFragment.TwoDataViewHolder(view);
			final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(0);
			Integer way = relateRoadShowBean.getWay();
			if (way == null || way == 1) {
				twoDataViewHolder.offlineiv1.setVisibility(View.GONE);
			} else {
				twoDataViewHolder.offlineiv1.setVisibility(View.VISIBLE);
				twoDataViewHolder.offlineiv1.setImageResource(R.drawable.off_line_icon);
			}
			// The second road show fills slot 2, and its own listener opens that road show.
			final RelateRoadShowBean relateRoadShowBean1 = relateRoadShows.get(1);
			Integer way2 = relateRoadShowBean1.getWay();
			if (way2 == null || way2 == 1) {
				twoDataViewHolder.offlineiv2.setVisibility(View.GONE);
			} else {
				twoDataViewHolder.offlineiv2.setVisibility(View.VISIBLE);
				twoDataViewHolder.offlineiv2.setImageResource(R.drawable.off_line_icon);
			}
			ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), twoDataViewHolder.iv1);
			ImageLoderUtil.displayImage(relateRoadShowBean1.getCover(), twoDataViewHolder.iv2);
			twoDataViewHolder.tv1.setText(relateRoadShowBean.getTitle());
			twoDataViewHolder.tv2.setText(relateRoadShowBean1.getTitle());
			//让文字自动分行
			TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv1);
			TextViewUtils.makeTextViewAutoSplit(twoDataViewHolder.tv2);
			//添加路演跳转
			twoDataViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState());
				}
			});
			twoDataViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoadShowJumpSeclete(relateRoadShowBean1.getRoadShowID(), relateRoadShowBean1.getRealState());

				}
			});
			llTuijian.addView(view);
		}
		//否则就用滑动的view来显示
		else {
			HorizontalScrollView sc = new HorizontalScrollView(THIS);
			sc.setHorizontalScrollBarEnabled(false);
			sc.setHorizontalFadingEdgeEnabled(false);
			LinearLayout llayout = new LinearLayout(THIS);
			for (int i = 0; i < relateRoadShows.size(); i++) {
				View view = getThreeUpDataView();

				// Same edge rule as the survey scroller: the first card gets a 24 leading pad, and
				// the last card ends with no right padding.
				if (i == 0) {
					view.setPadding(24, 0, 12, 0);
				} else if (i == relateRoadShows.size() - 1) {
					view.setPadding(12, 0, 0, 0);
				} else {
					view.setPadding(12, 0, 12, 0);
				}
				BaseRelativeRecommandFragment.ManyDataViewHolder manyDataViewHolder = new BaseRelativeRecommandFragment.ManyDataViewHolder(view);
				final RelateRoadShowBean relateRoadShowBean = relateRoadShows.get(i);
				ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);
				Integer way = relateRoadShowBean.getWay();
				if (way == null || way == 1) {
					offlineiv.setVisibility(View.GONE);
				} else {
					offlineiv.setVisibility(View.VISIBLE);
					offlineiv.setImageResource(R.drawable.off_line_icon);
				}
				ImageLoderUtil.displayImage(relateRoadShowBean.getCover(), manyDataViewHolder.iv);
				manyDataViewHolder.tv.setText(relateRoadShowBean.getTitle());
				//让文字自动分行
				TextViewUtils.makeTextViewAutoSplit(manyDataViewHolder.tv);
				llayout.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RoadShowJumpSeclete(relateRoadShowBean.getRoadShowID(), relateRoadShowBean.getRealState());
					}
				});
			}
			sc.addView(llayout);
			llTuijian.addView(sc);
		}
	}

	/**
	 * 显示两条
	 *
	 * @return
	 */
	protected View getTwoDataView() {
		// Inflated with a null root, so layout attributes on the XML root are not applied; the
		// caller's addView supplies default params instead.
		return View.inflate(THIS,
				R.layout.item_luyan_tuijian_two, null);
	}

	/**
	 * 只显示一条
	 *
	 * @return
	 */
	protected View getOneDataView() {
		// Used only when a single list has exactly one entry.
		return View.inflate(THIS,
				R.layout.item_luyan_tuijian_one, null);
	}

	/**
	 * 如果是3条及以上，滑动显示
	 *
	 * @return
	 */
	protected View getThreeUpDataView() {
		// Inflated once per card in every scrolling row, so each item gets its own view.
		return View.inflate(THIS,
				R.layout.item_luyan_tuijian_many, null);
	}

}
