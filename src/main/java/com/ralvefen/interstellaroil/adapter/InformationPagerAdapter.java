/*
 * A CommonPagerAdapter for the information pager; it adds no behaviour of its own.
 */
package com.ralvefen.interstellaroil.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 资讯页的 ViewPager 适配器，同 CommonPagerAdapter。
 */
public class InformationPagerAdapter extends CommonPagerAdapter {

    public InformationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
