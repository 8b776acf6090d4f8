package com.lorlelin.jihuibao.widget.rollviewpager;

/**
 * Receives the position of the RollPagerView item that was clicked.
 */
public interface OnItemClickListener {

	/**
	 * Callback when an item in this RollPagerView has been clicked
	 * 
	 * @param position
	 *            Which position have been clicked
	 */
	void onItemClick(int position);
}
