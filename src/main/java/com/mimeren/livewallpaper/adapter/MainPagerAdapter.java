/*
 * Pager adapter over fixed lists: the page count is the fragment list's size. Each position
 * returns the fragment at that index, and the title at the same index in the array.
 */
package com.mimeren.livewallpaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page a fragment, titled from the titles array.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, int[] icons) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // the listed instance is the one shown.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list, or a title lookup
        // throws.
        return titles[position];
    }
}
