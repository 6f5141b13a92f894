/*
 * Shows orders across four fragment pages of a ViewPager, with a tab row and a four-slot indicator
 * kept in step with the current page. Init builds the pages in a fixed order and shows the first
 * indicator. It then makes each tab child a click target and jumps to the page given by the type
 * extra. Page changes from swiping and from tab clicks both pass through onPageSelected, which
 * shows only the matching indicator.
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
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_daifuku;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_daipinglun;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_daishouhuo;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_tuikuan;

import java.util.ArrayList;
import java.util.List;

public class DingdanMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int type;
    private ViewPager viewPager;
    private Dingdan_Fragment_Adapter dingdanViewPagerAdapter;
    /**
     * Indicator views use the same indexes as the fragments list; SelectIndex calls each one, so
     * all four ids must exist in the layout.
     */
    private View[] views = new View[4];
    private TextView[] textViews = new TextView[4];
    private TitleView title_bar;
    private LinearLayout ll_titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_main);
        Init();
    }

    public void Init() {
        // The launching Intent must carry extras, because getExtras returns null without them and
        // this line then throws. A bundle lacking the type key gives 0, the first page.
        type = getIntent().getExtras().getInt("type");
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("订单详情");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_titlebar = (LinearLayout) findViewById(R.id.ll_titlebar);
        views[0] = findViewById(R.id.view_fukuan);
        views[1] = findViewById(R.id.view_shouhuo);
        views[2] = findViewById(R.id.view_pingjia);
        views[3] = findViewById(R.id.view_tuikuan);
        viewPager = (ViewPager) findViewById(R.id.viewpager_dingdan);
        fragments.add(new FragmentDingdan_daifuku());
        fragments.add(new FragmentDingdan_daishouhuo());
        fragments.add(new FragmentDingdan_daipinglun());
        fragments.add(new FragmentDingdan_tuikuan());
        dingdanViewPagerAdapter = new Dingdan_Fragment_Adapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(dingdanViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Indicator 0 is set by hand because setCurrentItem(0) on a fresh pager does not fire
        // onPageSelected. For type 2, setCurrentItem moves the pager and the listener then shows
        // indicator 2.
        SelectIndex(0);
        Selectbar();
        viewPager.setCurrentItem(type);
    }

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
            // Overwrites each tab's id with its index 0, 1, 2 and so on, so onClick can use the id
            // directly as the page number; tab order must therefore match fragment order.
            ll_titlebar.getChildAt(i).setId(i);
            ll_titlebar.getChildAt(i).setOnClickListener(this);
        }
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

    @Override
    public void onClick(View v) {
        // Moving the pager here fires onPageSelected, which updates the indicator.
        viewPager.setCurrentItem(v.getId());
    }
}
