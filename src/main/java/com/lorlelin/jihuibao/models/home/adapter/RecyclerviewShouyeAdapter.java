/*
 * Drives the home feed RecyclerView by mixing a list of records with fixed full-width image rows
 * at adapter positions 5, 11, 17 and 23. getItemCount adds one such row per five records, up to
 * four. getItemViewType picks the layout for each position, and getDataPosition maps a content
 * position back to a list index by subtracting the image rows before it. onBindViewHolder fills
 * content rows from the list and sends clicks to the listener from setOnItemClickListener: content
 * rows pass the list index, image rows the raw position. setData swaps the list and redraws
 * everything.
 */
package com.lorlelin.jihuibao.models.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.bean.HomeFragmentBean;
import com.lorlelin.jihuibao.models.home.holder.ShouyeholdlerType1;
import com.lorlelin.jihuibao.models.home.holder.ShouyeholdlerType2;
import com.lorlelin.jihuibao.models.home.holder.ShouyeholdlerType3;
import com.lorlelin.jihuibao.models.home.holder.ShouyeholdlerType4;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerviewShouyeAdapter extends BaseRecyclerviewShouyeAdapter {
	/**
	 * Type codes returned by getItemViewType and switched on when creating and binding holders;
	 * TYPE_1 and TYPE_3 are content rows, TYPE_2 and TYPE_4 are fixed image rows.
	 */
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	private final int TYPE_3 = 2;
	private final int TYPE_4 = 3;
	/**
	 * Largest number of image rows getItemCount adds on top of the record count.
	 */
	private final int VIEW_TYPE = 4;

	/**
	 * Backing records, replaced wholesale by setData and read through the index that
	 * getDataPosition returns.
	 */
	private List<HomeFragmentBean.DataAdInfo> mDataAdInfos = new ArrayList<>();
	private Context mContext;

	public RecyclerviewShouyeAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_1;
		// Positions 5, 11 and 23 are image rows and 17 uses the second image layout. From 24 on,
		// every sixth position (29, 35, 41...) switches to the TYPE_3 content layout. For example,
		// at 29, (29-23)%6 == 0, so TYPE_3 is used and bound to record 25.
		if (position == 5 || position == 11 || position == 23) {
			type = TYPE_2;
		} else if (position == 17) {
			type = TYPE_4;
		} else if (position >= 24) {
			if ((position - 23) % 6 == 0) {
				type = TYPE_3;
			}
		}
		return type;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the row slot rather than the record shown
		// there.
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case TYPE_1:
			holder = new ShouyeholdlerType1(
					LayoutInflater.from(parent.getContext()).inflate(
							R.layout.item_shouye_fragment_tuijian_type1,
							parent, false));
			break;
		case TYPE_2:
			holder = new ShouyeholdlerType2(
					LayoutInflater.from(parent.getContext()).inflate(
							R.layout.item_shouye_fragment_tuijian_type2,
							parent, false));
			break;
			case TYPE_3:
			holder = new ShouyeholdlerType3(
					LayoutInflater.from(parent.getContext()).inflate(
							R.layout.item_shouye_fragment_tuijian_type3,
							parent, false));
			break;
			case TYPE_4:
			holder = new ShouyeholdlerType4(
					LayoutInflater.from(parent.getContext()).inflate(
							R.layout.item_shouye_fragment_tuijian_type4,
							parent, false));
			break;
		default:
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {

		// temp is this row's list index, or -1 for image rows; finalTemp copies it so the click
		// callbacks below can capture it.
		int type = getItemViewType(position);
		int temp = -1;
		temp = getDataPosition(position, temp);
		final int finalTemp = temp;
		switch (type) {
		case TYPE_1:
			ShouyeholdlerType1 holder1 = (ShouyeholdlerType1) holder;
			holder1.tvCom1.setOnClickListener(new OnDelayClickListener() {
				@Override
				public void onDelayClick(View v) {
					if (mListener != null) {
						mListener.onClickCom(finalTemp, v);
					}
				}
			});
			holder1.top1.setOnClickListener(new OnDelayClickListener() {
				@Override
				protected void onDelayClick(View v) {
					if (mListener != null) {
						mListener.onClickLayout(finalTemp, v, false);
					}
				}
			});
			// Reads record temp; getItemCount sizes the feed so that every content position maps
			// to an index below the list size.
			ImageLoderUtil.displayImage(mDataAdInfos.get(temp).getCover(),
					holder1.ivCover1);
			holder1.tvTitle1.setText(mDataAdInfos.get(temp).getTitle());
			if (mDataAdInfos.get(temp).getBelongUnit().getChiName() != null) {
				holder1.tvCom1.setText(""
						+ mDataAdInfos.get(temp).getBelongUnit()
								.getChiName());
			} else {
				holder1.tvCom1.setText("");
			}
			holder1.tvTime1.setText(mDataAdInfos.get(temp)
					.getBookShowTime());
			holder1.attendUserCount1.setText(""
					+ mDataAdInfos.get(temp).getAttendUserCount());
			// A non-null way other than 1 shows the offline badge; null or 1 hides it, which also
			// clears a badge left on a recycled holder.
			Integer way = mDataAdInfos.get(temp).getWay();
			if (way != null && way != 1) {
				holder1.offlineiv
						.setVisibility(View.VISIBLE);
				holder1.offlineiv.setImageResource(R.drawable.off_line_icon);
			} else {
				holder1.offlineiv.setVisibility(View.GONE);
			}

			// setTextAndColor comes from BaseRecyclerviewShouyeAdapter and fills the state text,
			// state icon and type icon from the record's state.
			setTextAndColor(mContext, holder1.tvState1,
					holder1.ivState1, mDataAdInfos.get(temp).getState(), holder1.ivType1);
			break;
		case TYPE_2:
			ShouyeholdlerType2 holder2 = (ShouyeholdlerType2) holder;
			// Image rows are stretched to the full screen width before the picture is set.
			ViewGroup.LayoutParams layoutParams = holder2.ivCover2
					.getLayoutParams();
			layoutParams.width = ScreenUtils.getScreenWidth(holder2.ivCover2
					.getContext());
			holder2.ivCover2.setLayoutParams(layoutParams);
			holder2.ivCover2.setOnClickListener(new OnDelayClickListener() {
				@Override
				protected void onDelayClick(View v) {
					// Image-row clicks report the adapter position with isType true; content rows
					// report the list index with false.
					if (mListener != null) {
						mListener.onClickLayout(position, v, true);
					}
				}
			});
			// The picture is fixed per slot and not taken from the list.
			if (position == 5) {
				holder2.ivCover2.setImageResource(R.drawable.shouye_fragment_1);
			}
			if (position == 11) {
				holder2.ivCover2.setImageResource(R.drawable.shouye_fragment_2);
			}
			if (position == 23) {
				holder2.ivCover2.setImageResource(R.drawable.shouye_fragment_4);
			}
			break;
		case TYPE_3:
			ShouyeholdlerType3 holder3 = (ShouyeholdlerType3) holder;
			holder3.tvCom3.setOnClickListener(new OnDelayClickListener() {
				@Override
				public void onDelayClick(View v) {
					if (mListener != null) {
						mListener.onClickCom(finalTemp, v);
					}
				}
			});
			holder3.top3.setOnClickListener(new OnDelayClickListener() {
				@Override
				protected void onDelayClick(View v) {
					if (mListener != null) {
						mListener.onClickLayout(finalTemp, v, false);
					}
				}
			});

			// Same binding as TYPE_1 on the larger layout, except that the offline badge uses the
			// big icon.
			ImageLoderUtil.displayImage(mDataAdInfos.get(temp).getCover(),
					holder3.ivCover3);
			holder3.tvTitle3.setText(mDataAdInfos.get(temp).getTitle());

			if (mDataAdInfos.get(temp).getBelongUnit().getChiName() != null) {
				holder3.tvCom3.setText(""
						+ mDataAdInfos.get(temp).getBelongUnit()
								.getChiName());
			} else {
				holder3.tvCom3.setText("");
			}
			holder3.tvTime3.setText(mDataAdInfos.get(temp)
					.getBookShowTime());
			holder3.attendUserCount3.setText(""
					+ mDataAdInfos.get(temp).getAttendUserCount());

			Integer way2 = mDataAdInfos.get(temp).getWay();
			if (way2 != null && way2 != 1) {
				holder3.offlineiv
						.setVisibility(View.VISIBLE);
				holder3.offlineiv
						.setImageResource(R.drawable.big_off_line_icon);
			} else {
				holder3.offlineiv.setVisibility(View.GONE);
			}

			setTextAndColor(mContext, holder3.tvState3,
					holder3.ivState3, mDataAdInfos.get(temp).getState(),holder3.ivType3);
			break;
			case TYPE_4:
			ShouyeholdlerType4 holder4 = (ShouyeholdlerType4) holder;

			ViewGroup.LayoutParams layoutParams4 = holder4.ivCover_2
					.getLayoutParams();
			layoutParams4.width = ScreenUtils.getScreenWidth(holder4.ivCover_2
					.getContext());
			holder4.ivCover_2.setLayoutParams(layoutParams4);

			holder4.ivCover_2.setOnClickListener(new OnDelayClickListener() {
				@Override
				protected void onDelayClick(View v) {
					if (mListener != null) {
						mListener.onClickLayout(position, v, true);
					}
				}
			});
			if (position == 17) {
				holder4.ivCover_2.setImageResource(R.drawable.shouye_fragment_3);
			}

			break;
		}
	}

	@Override
	public int getItemCount() {
		// Adds one image row per five records, capped at four. For example, 12 records give 12 + 4
		// - 2 = 14 rows: slots 5 and 11 are images and slots 12-13 show records 10-11. Three
		// records give 3 rows; an empty or null list gives 0.
		if (mDataAdInfos != null && mDataAdInfos.size() != 0
				&& mDataAdInfos.size() >= 20) {
			return mDataAdInfos.size() + VIEW_TYPE;
		} else if (mDataAdInfos != null && mDataAdInfos.size() != 0
				&& mDataAdInfos.size() >= 15) {
			return mDataAdInfos.size() + VIEW_TYPE - 1;
		} else if (mDataAdInfos != null && mDataAdInfos.size() != 0
				&& mDataAdInfos.size() >= 10) {
			return mDataAdInfos.size() + VIEW_TYPE - 2;
		} else if (mDataAdInfos != null && mDataAdInfos.size() != 0
				&& mDataAdInfos.size() >= 5) {
			return mDataAdInfos.size() + VIEW_TYPE - 3;
		} else if (mDataAdInfos != null && mDataAdInfos.size() != 0
				&& mDataAdInfos.size() >= 0) {
			return mDataAdInfos.size() + VIEW_TYPE - 4;
		} else {
			return 0;
		}
	}

	public void setData(List<HomeFragmentBean.DataAdInfo> dataAdInfos) {
		// The caller's list is kept by reference, so later changes to it appear on the next bind.
		mDataAdInfos = dataAdInfos;
		notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		void onClickLayout(int position, View view, boolean isType);

		void onClickCom(int position, View view);
	}

	/**
	 * Set through setOnItemClickListener; every handler checks it for null, so clicks do nothing
	 * until one is set.
	 */
	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * Subtracts the image slots (5, 11, 17, 23) that come before the position: 8 maps to 7, 20 to
	 * 17 and 30 to 26. Image slots return -1, which binding never uses as an index. The temp
	 * argument is returned only if no branch matches.
	 */
	private int getDataPosition(int position, int temp) {
		if (position <= 4) {
			temp = position;
		} else if (position >= 6 && position <= 10) {
			temp = position - 1;
		} else if (position >= 12 && position <= 16) {
			temp = position - 2;
		} else if (position >= 18 && position <= 22) {
			temp = position - 3;
		} else if (position == 5 || position == 11 || position == 17 ||position == 23) {
			temp = -1;
		} else if (position >= 24) {
			temp = position - 4;
		}
		return temp;
	}
}
