package com.elrezo.qianfan.pkg.activitys.service;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;

public class ServiceQustionTypeActivity extends BascFragmentActivity {

    private int type;
    private FrameLayout frameLayout;

    /***********************
     * 数据
     **************************/
    private String[] titleName = {"优惠券"};


    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_service_qustiontype;
    }

    @Override
    public void initUI() {
        // getExtras() must be non-null. A missing "type" reads as 0 and lands in case 0.
        type = getIntent().getExtras().getInt("type");
        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case 0:
                break;
            case 1:
                break;
        }

        // Committed for every type value, including values that match no case.
        transaction.commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }


}
