/*
 * Supplies a ViewPager's pages from either a fragment list or a fragment array, depending on which
 * constructor ran. When the array was given, getItem and getCount read it; otherwise they read the
 * list. Page titles come from the titles array when present, else from the FragmentPagerAdapter
 * default.
 */
package com.tt.runnerlib.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Fragment[] fragmentss;
    private String[] pagetitles;

    public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public TabViewPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] pagetitles) {
        super(fm);
        this.fragmentss = fragments;
        this.pagetitles = pagetitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentss != null ? fragmentss[position] : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragmentss != null ? fragmentss.length : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array is indexed by the same position as the fragments, so it needs an entry
        // for every page, or this throws ArrayIndexOutOfBoundsException.
        return pagetitles != null ? pagetitles[position] : super.getPageTitle(position);
    }
}
