/*
 * Serves each page of a fragment pager from a given list. Page i is the i-th fragment and the page
 * count is the list size, so the list order decides the tab order. A position outside the list
 * throws.
 */
package com.alvevex.qs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main tabs, one fragment per page.
 */
public class MyFragmentTabPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public MyFragmentTabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
