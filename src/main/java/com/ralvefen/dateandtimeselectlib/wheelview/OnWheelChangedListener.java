package com.ralvefen.dateandtimeselectlib.wheelview;

/**
 * 滚定改变，监听
 */
public interface OnWheelChangedListener {
    /**
     * 回调
     *
     * @param wheel the wheel view whose current item changed
     * @param oldValue the old current item
     * @param newValue the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
