package com.ralvefen.dateandtimeselectlib.wheelview;

/**
 * Interface OnWheelRangeChangedListener
 */
public interface OnWheelRangeChangedListener {

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel RangeWheelView whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(RangeWheelView wheel, int oldValue, int newValue);
}
