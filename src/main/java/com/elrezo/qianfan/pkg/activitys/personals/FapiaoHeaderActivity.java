/*
 * Shows the invoice header page by placing a new FapiaoHeaderFragment into the fl_frameLayout
 * container under the title "发票抬头". FaPiao_Activity starts this screen for a result.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.fragments.personals.FapiaoHeaderFragment;

/**
 * 发票抬头
 */

public class FapiaoHeaderActivity extends BascFragmentActivity{

    private FapiaoHeaderFragment fapiaoHeaderFragment;
    private FrameLayout frameLayout;
    private FapiaoHeaderFragment fragment;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fapiao_header;
    }

    @Override
    public void initUI() {
        setTitleName("发票抬头");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        frameLayout= (FrameLayout) getViewById(R.id.fl_frameLayout);
        fragment=new FapiaoHeaderFragment();
        addFragmentToStack(fragment);
    }
    /**
     * replace removes any fragment already in the container before adding this one. commit
     * schedules the change, which then runs on the main thread.
     */
    private void addFragmentToStack(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_frameLayout, fragment);
        ft.commit();
    }
    @Override
    public void onClick(View view) {

    }
}
