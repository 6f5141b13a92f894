/*
 * Hosts two collection fragments, Fragmentshoucang_huodong and Fragmentshoucang_wangshang, in a
 * ViewPager under a row of tab views. A tap on a tab child moves the pager to the page matching
 * that child's position, and each page change moves the marker through SelectIndex. The tab
 * children, the views array and the fragments list must therefore stay in the same order.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Dingdan_Fragment_Adapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.fragments.Fragmentshoucang_huodong;
import com.elrezo.qianfan.pkg.fragments.Fragmentshoucang_wangshang;

import java.util.ArrayList;
import java.util.List;

public class ShoucangMianActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TitleView title_bar;
    private LinearLayout ll_titlebar;
    private Dingdan_Fragment_Adapter ViewPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One marker view per page, each index matching the same index in fragments.
     */
    private View[] views = new View[2];
    private TextView[] textViews = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang_main);
        init();
    }

    public void init() {
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("收藏");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        views[0] = findViewById(R.id.view_h);
        views[1] = findViewById(R.id.view_w);
        ll_titlebar = (LinearLayout) findViewById(R.id.ll_titlebar);
        fragments.add(new Fragmentshoucang_huodong());
        fragments.add(new Fragmentshoucang_wangshang());

        viewPager = (ViewPager) findViewById(R.id.viewpager_shouchang);
        ViewPagerAdapter = new Dingdan_Fragment_Adapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(ViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The first page's marker is set here by hand, since the pager does not report a page
        // selection for the page it opens on.
        SelectIndex(0);
        Selectbar();
    }

    /**
     * Shows views[index] and hides every other marker; an index outside the array hides all of
     * them.
     */
    public void SelectIndex(int index) {
        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    public void Selectbar() {
        for (int i = 0; i < ll_titlebar.getChildCount(); i++) {
            // Each tab child gets its position as its id, replacing any id from the layout, and
            // onClick reads it back as a page number. For example, the second child gets id 1, a
            // tap calls setCurrentItem(1), and onPageSelected(1) then shows views[1].
            ll_titlebar.getChildAt(i).setId(i);
            ll_titlebar.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        viewPager.setCurrentItem(v.getId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SelectIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
