/*
 * Feeds a ViewPager from two parallel lists. getItem and getCount read the fragment list, and
 * getPageTitle reads the title at the same index, so the title list needs at least as many entries
 * as the fragment list.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * As a state pager adapter, it may destroy fragments that leave the pager's window and keep only
 * their saved state.
 */
public class Guanzhu_Fragment_Adapter extends FragmentStatePagerAdapter {
    private List<Fragment> mlFragments;
    private List<String> mList;
    public Guanzhu_Fragment_Adapter(FragmentManager fm, List<Fragment> mFragments,List<String> titlelist) {
        super(fm);
        this.mlFragments = mFragments;
        this.mList = titlelist;
    }

    @Override
    public Fragment getItem(int position) {
        return mlFragments.get(position);

    }

    @Override
    public int getCount() {
        return mlFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position);

    }
}
