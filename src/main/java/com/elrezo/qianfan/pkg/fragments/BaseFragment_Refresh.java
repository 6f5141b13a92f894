/*
 * Base for list pages built on one shared layout holding a pull-to-refresh list and an empty view.
 * It fills in BascFragment's initLayout, initUI and setListener, so subclasses only supply
 * processLogic, onUserVisible, onClick, onRefresh and onLastItemVisible. The fragment registers
 * itself for both pull-to-refresh and last-item events, so those two callbacks are where paging is
 * driven.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

/**
 * 带刷新Fragment的基类
 */

public abstract class BaseFragment_Refresh extends BascFragment {
    protected ListView listView;
    protected EmptyView em_view;
    /**
     * These fields hide BascFragment's fields of the same names, so code using this class reads
     * these copies, not the base ones.
     */
    public int pageindex = 1;
    public int pageSize = 10;
    public PullToRefreshListView pullToRefreshListView;

    /**
     * 返回布局文件
     *
     * @return 布局Layout
     */
    @Override
    protected int initLayout() {
        return R.layout.layout_listview_havedivider;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initUI() {
        em_view= getViewById(R.id.em_view);
        pullToRefreshListView = this.<PullToRefreshListView>getViewById(R.id.pull_refresh_list);
        // The three labels cover the pull, refreshing and release states of the loading header.
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        // The inner ListView, the one that adapters are set on.
        listView = pullToRefreshListView.getRefreshableView();
    }

    /**
     * 设置刷新监听
     */
    @Override
    protected void setListener() {
        // setListener runs after initUI, so pullToRefreshListView is already assigned here.
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 用户可见时调用
     */
    @Override
    protected abstract void onUserVisible();

    @Override
    public abstract void onClick(View v);

    /**
     * 列表刷新回调
     * @param refreshView 触发刷新的控件
     */
    @Override
    public abstract void onRefresh(PullToRefreshBase refreshView);

    /**
     * 列表滑到最后一项时回调
     */
    @Override
    public abstract void onLastItemVisible();
}
