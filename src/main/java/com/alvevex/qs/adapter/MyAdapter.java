package com.alvevex.qs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of fragments with a title each; titles and fragments pair up by position.
 */
public class MyAdapter extends MyFragmentTabPagerAdapter {

    private List<String> titles;

    public MyAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
