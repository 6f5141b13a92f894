/*
 * Intro pager: four bundled images are shown in a ViewPager with an enter button. The page
 * listener shows the button on the last page and hides it on the others. Pressing it opens
 * TabMainActivity with this screen's extras and closes the guide. The screen has no title bar.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.adapters.GuideViewPageAdapter;
import com.elrezo.qianfan.pkg.models.AdvModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BascActivity implements ViewPager.OnPageChangeListener {


    private ViewPager viewPager;

    private List<Integer> list;

    private Button button;

    private AdvModel advModel;

    @Override
    public int initLayoutTitle() {
        // A negative value tells the base class to add no title bar.
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_guidepages;
    }

    @Override
    public void initUI() {
        viewPager = getViewById(R.id.vp_guide);
        button = getViewById(R.id.btn_guide);
    }

    @Override
    protected void setListener() {
        button.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void initData() {


        // List order is page order: guide_04 is shown first and guide_01 last.
        list = new ArrayList<Integer>();
        list.add(R.mipmap.guide_04);
        list.add(R.mipmap.guide_02);
        list.add(R.mipmap.guide_03);

        list.add(R.mipmap.guide_01);

        GuideViewPageAdapter adapter = new GuideViewPageAdapter(list, GuideActivity.this);
        viewPager.setAdapter(adapter);
    }

    //按钮点击事件，进入首页
    @Override
    public void onClick(View view) {
        // The extras are passed through unchanged (null if there are none). finish removes the
        // guide so back does not return to it.
        IntentActivity(TabMainActivity.class, getIntent().getExtras());
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // With four images the last index is 3; pages 0 to 2 hide the button.
        if (position == list.size() - 1) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
