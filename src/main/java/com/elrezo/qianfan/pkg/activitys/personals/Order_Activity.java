/*
 * Screen for the user's orders in which every hook of the base activity is empty and both layout
 * methods return 0, so it adds no views, listeners or data.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.view.View;

import com.elrezo.qianfan.pkg.activitys.BascActivity;

/**
 * 我的订单
 */
public class Order_Activity extends BascActivity {
    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    public void initUI() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
