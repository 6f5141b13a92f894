/*
 * Supplies order pages to a ViewPager from a fixed list of fragments. getItem returns the fragment
 * at the page index, and getCount is the list size.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 订单fragment的适配器
 */
public class Dingdan_Fragment_Adapter extends FragmentStatePagerAdapter {

    /**
     * The list stays index-aligned with the pages. Any change to it needs notifyDataSetChanged
     * before the pager sees it.
     */
    private List<Fragment> mlFragments;

    public Dingdan_Fragment_Adapter(FragmentManager fm, List<Fragment> mlFragments) {
        super(fm);
        this.mlFragments = mlFragments;
    }


    @Override
    public Fragment getItem(int position) {
        return mlFragments.get(position);
    }

    @Override
    public int getCount() {
        return mlFragments.size();
    }
}
