package com.ralvefen.interstellaroil.widget.alphatabs;

/**
 * 底部标签切换回调
 */
public interface OnTabChangedListner {
    /**
     * @param tabNum index of the chosen tab, the same as its page in the bound ViewPager
     */
    void onTabSelected(int tabNum);
}
