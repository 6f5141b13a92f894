/*
 * Shows a supplier's contact phone, detailed address and introduction text, taken from a data
 * entity handed in through setTabLayouts before the views are built. It loads nothing itself and
 * does not respond to clicks or pulls.
 */
package com.elrezo.qianfan.pkg.fragments.playsuppliers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.PlaySuppliersModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;

/**
 * 支持玩出商-》简介 的碎片
 */
public class IntroductionFragment extends BascFragment {

    /**
     * Null until setTabLayouts is called. It is read only in initUI, so a later call does not
     * change the text already shown.
     */
    private PlaySuppliersModel.DataEntity dataEntity;
    private TextView phone, address, introduce;

    /**
     * Creates the fragment without arguments; its data comes only through setTabLayouts.
     */
    public static IntroductionFragment newInstance() {
        return new IntroductionFragment();
    }
    /**
     * Must be called before initUI runs, which fills the phone, address and introduction fields
     * from it; without it they stay empty.
     */
    public void setTabLayouts(PlaySuppliersModel.DataEntity entity) {
        dataEntity = entity;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_introduction_playsupplierss;
    }

    /**
     * With no entity, the three TextViews keep whatever the layout gives them.
     */
    @Override
    public void initUI() {
        phone = (TextView) getViewById(R.id.tv_playSuppliers_introduce_phone);
        address = (TextView) getViewById(R.id.tv_playSuppliers_introduce_address);
        introduce = (TextView) getViewById(R.id.tv_playSuppliers_introduce_intr);
        if (dataEntity != null) {
            phone.setText(dataEntity.getManager_phone());
            address.setText(dataEntity.getDetailaddr());
            introduce.setText(dataEntity.getIntroduce());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }
}
