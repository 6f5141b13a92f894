/*
 * Shows collected activities and followed merchants as two tabs in a ViewPager linked to a
 * TabLayout. The intent's "which" extra picks both the starting tab and the title: 0 for collected
 * activities, 1 for followed merchants. After that, a page change listener keeps the title in step
 * with the visible tab.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Guanzhu_Fragment_Adapter;
import com.elrezo.qianfan.pkg.fragments.personals.CollectFragment;
import com.elrezo.qianfan.pkg.fragments.personals.GuanzhuFragment;

import java.util.ArrayList;
import java.util.List;

public class Guanzhu_Activity extends BascFragmentActivity implements ViewPager.OnPageChangeListener {

    private TabLayout tl_TabLayout;
    private ViewPager vp_Viewpager;

    private List<Fragment> list;
    private List<String> listStr;
    private Guanzhu_Fragment_Adapter adapter;

    private Bundle extras;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_guanzhu_;
    }

    @Override
    public void initUI() {
        tl_TabLayout= (TabLayout) getViewById(R.id.tl_TabLayout);
        vp_Viewpager= (ViewPager) getViewById(R.id.vp_Viewpager);

        // The extras are kept in a field because initData reads "which" again to choose the
        // starting page.
        extras=getIntent().getExtras();
        if(extras!=null){
            // getInt gives 0 when the extra is missing, so the first tab's title is used by
            // default.
            int which = extras.getInt("which");
            if(which==0){
                setTitleName("收藏的活动");
            }else if(which==1){
                setTitleName("关注的玩商");
            }
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        list=new ArrayList<>();
        listStr=new ArrayList<>();
        // List order sets the tab positions: 0 is CollectFragment and 1 is GuanzhuFragment.
        // onPageSelected relies on this order, and listStr holds the tab labels in the same order.
        list.add(new CollectFragment());
        list.add(new GuanzhuFragment());
        listStr.add("收藏的活动");
        listStr.add("关注的玩商");
        adapter = new Guanzhu_Fragment_Adapter(getSupportFragmentManager(), list,listStr);
        vp_Viewpager.setAdapter(adapter);
        tl_TabLayout.setTabsFromPagerAdapter(adapter);
        // Links the tabs and the pager so that tapping a tab changes the page and swiping moves
        // the tab indicator.
        tl_TabLayout.setupWithViewPager(vp_Viewpager);//viewPager与指示器绑定

        if(extras!=null){
            int which = extras.getInt("which");
            if(which==0){
                setTitleName("收藏的活动");
            }else if(which==1){
                setTitleName("关注的玩商");
            }
            vp_Viewpager.setCurrentItem(which);
            // The listener is added only when extras exist, so without extras the title is not
            // updated on swipes.
            vp_Viewpager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions match the order of list, so the title names the fragment that is now shown.
        if (position == 0) {
            setTitleName("收藏的活动");
        } else if(position == 1) {
            setTitleName("关注的玩商");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
