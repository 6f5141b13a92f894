/*
 * Shows limited-time sale listings in a ViewPager with three pages: page 0 is the ongoing sale,
 * page 1 the preview and page 2 the ended items, each headed by a tab. initUI binds the views,
 * setListener wires the tab clicks and page changes, and initData builds the three fragments and
 * picks the starting page from an intent extra; initData uses the viewPager that initUI binds. Tab
 * clicks only move the pager, and onPageSelected then restyles the headers. Four helpers do the
 * styling, each taking the selected tab's view first and the two others after, with red for
 * ongoing or preview and gray for ended.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Dingdan_Fragment_Adapter;
import com.elrezo.qianfan.pkg.fragments.limitedshop.EndedFragment;
import com.elrezo.qianfan.pkg.fragments.limitedshop.PanicBuyingFragment;
import com.elrezo.qianfan.pkg.fragments.limitedshop.WillStartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 限时抢购商获取的列表页面
 */
public class LimitedShopListActivity extends BascFragmentActivity implements ViewPager.OnPageChangeListener{

    /**
     * Key of the int extra read in initData: 0 opens the preview page (1), 1 opens the ongoing
     * page (0) and 2 opens the ended page (2).
     */
    public static String statusKey="LimitedShopListActivity";
    private TextView back;
    private LinearLayout rl_ing,rl_start,rl_end;
    private TextView tv_ing,tv_start,tv_end;
    private ImageView iv_ing,iv_start,iv_end;
    private ImageView iv_ing_bg,iv_start_bg,iv_end_bg;
    private ViewPager viewPager;
    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_limitedshop_list;
    }

    @Override
    public void initUI() {
        back= (TextView) getViewById(R.id.back);
        rl_ing= (LinearLayout) getViewById(R.id.rl_limited_ing);
        rl_start= (LinearLayout) getViewById(R.id.rl_limited_start);
        rl_end= (LinearLayout) getViewById(R.id.rl_limited_end);
        tv_ing= (TextView) getViewById(R.id.tv_limited_ing);
        tv_start= (TextView) getViewById(R.id.tv_limited_start);
        tv_end= (TextView) getViewById(R.id.tv_limited_end);
        iv_ing= (ImageView) getViewById(R.id.iv_limited_ing);
        iv_start= (ImageView) getViewById(R.id.iv_limited_start);
        iv_end= (ImageView) getViewById(R.id.iv_limited_end);
        iv_ing_bg= (ImageView) getViewById(R.id.iv_ing_bg);
        iv_start_bg= (ImageView) getViewById(R.id.iv_start_bg);
        iv_end_bg= (ImageView) getViewById(R.id.iv_end_bg);
        viewPager= (ViewPager) getViewById(R.id.vp_limited_main);
        // With only three pages, a limit of 3 keeps every fragment attached, so switching tabs
        // never tears one down and rebuilds it.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        rl_end.setOnClickListener(this);
        rl_ing.setOnClickListener(this);
        rl_start.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void initData() {

        PanicBuyingFragment panicBuyingFragment=new PanicBuyingFragment();
        WillStartFragment willStartFragment=new WillStartFragment();
        EndedFragment endedFragment=new EndedFragment();
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(panicBuyingFragment);
        fragmentList.add(willStartFragment);
        fragmentList.add(endedFragment);
        Dingdan_Fragment_Adapter pagerAdapter=new Dingdan_Fragment_Adapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Stays 0 when there is no intent, no extras or no statusKey entry, so by default the
        // preview page opens.
        int which=0;
        Intent intent=getIntent();
        if (intent!=null){
            Bundle bundle=intent.getExtras();
           if (bundle!=null){
                which=bundle.getInt(statusKey);
           }
        }
        // The header styling is applied here directly because the pager already shows page 0 after
        // setAdapter, and selecting the current page raises no page-selected callback. Any value
        // other than 0, 1 or 2 leaves the pager on page 0 with no tab styled.
        if (which==0){

            viewPager.setCurrentItem(1);
            setImageView(iv_start,iv_ing,iv_end);//选择Sartimageview
            setBgVisibility(iv_start_bg,iv_end_bg,iv_ing_bg);
            setWhichSelector(tv_start,tv_end,tv_ing);
            setRlBacgroundRed(rl_start,rl_end,rl_ing);
        }else if (which==1){
            viewPager.setCurrentItem(0);
            setImageView(iv_ing,iv_start,iv_end);//选择ingimageview
            setBgVisibility(iv_ing_bg,iv_end_bg,iv_start_bg);
            setWhichSelector(tv_ing,tv_start,tv_end);
            setRlBacgroundRed(rl_ing,rl_end,rl_start);
        }else if (which==2){
            viewPager.setCurrentItem(2);
            setImageViewEnd(iv_end,iv_ing,iv_start);//选择Endimageview
            setBgVisibility(iv_end_bg,iv_ing_bg,iv_start_bg);
            setWhichSelector(tv_end,tv_ing,tv_start);
            // The ended tab gets a gray highlight and a gray bell instead of red.
            setRlBacgroundGray(rl_end,rl_ing,rl_start);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks only change the page; the matching header styling follows through onPageSelected.
        switch (v.getId()){
            case R.id.back://返回
                finish();
                break;
            case R.id.rl_limited_ing:
                viewPager.setCurrentItem(0);//限时购
                break;
            case R.id.rl_limited_start://预告
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_limited_end://已结束
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case marks one tab selected and the other two plain, mirroring the branches in
        // initData for the same page.
        switch (position){
            case 0:
                setImageView(iv_ing,iv_start,iv_end);//选择ingimageview
                setBgVisibility(iv_ing_bg,iv_end_bg,iv_start_bg);
                // The order of the last two arguments does not matter, since both are set to
                // unselected.
                setWhichSelector(tv_ing,tv_end,tv_start);
                setRlBacgroundRed(rl_ing,rl_end,rl_start);
                break;
            case 1:
                setImageView(iv_start,iv_ing,iv_end);//选择Sartimageview
                setBgVisibility(iv_start_bg,iv_end_bg,iv_ing_bg);
                setWhichSelector(tv_start,tv_end,tv_ing);
                setRlBacgroundRed(rl_start,rl_end,rl_ing);
                break;
            case 2:
                setImageViewEnd(iv_end,iv_ing,iv_start);//选择Endimageview
                setBgVisibility(iv_end_bg,iv_ing_bg,iv_start_bg);
                setWhichSelector(tv_end,tv_ing,tv_start);
                setRlBacgroundGray(rl_end,rl_ing,rl_start);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The first view gets the red bell, the other two the white bell.
     */
    private void setImageView(ImageView ivone,ImageView ivtwo,ImageView ivthree){
        ivone.setImageResource(R.mipmap.icon_bell_red);
        ivtwo.setImageResource(R.mipmap.icon_bell_white);
        ivthree.setImageResource(R.mipmap.icon_bell_white);
    }

    /**
     * Same as setImageView, but the selected tab shows the gray bell used for the ended page.
     */
    private void setImageViewEnd(ImageView ivone,ImageView ivtwo,ImageView ivthree){
        ivone.setImageResource(R.mipmap.icon_bell_gray);
        ivtwo.setImageResource(R.mipmap.icon_bell_white);
        ivthree.setImageResource(R.mipmap.icon_bell_white);
    }

    /**
     * Shows only the first tab's background image and removes the other two from layout.
     */
    private void setBgVisibility(ImageView ivone,ImageView ivtwo,ImageView ivthree){
        ivone.setVisibility(View.VISIBLE);
        ivtwo.setVisibility(View.GONE);
        ivthree.setVisibility(View.GONE);
    }

    private void setWhichSelector(TextView tvone,TextView tvtwo,TextView tvthree){
        tvone.setSelected(true);
        tvtwo.setSelected(false);
        tvthree.setSelected(false);
    }

    /**
     * Red title color for the selected tab container, white for the other two.
     */
    private void setRlBacgroundRed(LinearLayout llone,LinearLayout lltwo,LinearLayout llthree){
        llone.setBackgroundResource(R.color.red_title);
        lltwo.setBackgroundResource(R.color.white);
        llthree.setBackgroundResource(R.color.white);
    }
    /**
     * Gray background for the selected ended tab, white for the other two.
     */
    private void setRlBacgroundGray(LinearLayout llone,LinearLayout lltwo,LinearLayout llthree){
        llone.setBackgroundResource(R.color.gray9999);
        lltwo.setBackgroundResource(R.color.white);
        llthree.setBackgroundResource(R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
