/*
 * A FragmentPagerAdapter over a caller-supplied fragment list. The page count is the list's size
 * and each page is the fragment at the same index.
 */
package com.ralvefen.interstellaroil.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves the fixed fragment list given at construction; page i is fragments.get(i).
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as given, so the caller's list is the pager's data.
     */
    private List<Fragment> mFragments;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
