package com.ralvefen.dateandtimeselectlib.wheelview;

/**
 * Interface OnWheelRangeScrollListener.
 */
public interface OnWheelRangeScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel RangeWheelView whose state has changed.
	 */
	void onScrollingStarted(RangeWheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel RangeWheelView whose state has changed.
	 */
	void onScrollingFinished(RangeWheelView wheel);
}
