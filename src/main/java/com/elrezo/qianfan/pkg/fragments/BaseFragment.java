/*
 * Base fragment that inflates a layout by id, loads the saved user into info, and routes refresh,
 * load-more, item-click and click callbacks to hooks that subclasses override. A subclass calls
 * the four-argument onCreateView from its own onCreateView. That method inflates the layout and
 * then calls Init, so an overriding Init must call super.Init first to have info set before it
 * checks it. Swipe refresh runs RefreshData and load-more runs LoadData; both do nothing here.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.mreceivers.LoginReiver;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;

/**
 * 基类fragment
 */
public class BaseFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener,View.OnClickListener {
    /**
     * Read from SharedPreferences under the key "user" each time Init runs; subclasses check it
     * for null before sending any request.
     */
    public User info;
    /**
     * Subclasses replace this with a new instance for every request they send.
     */
    public  ApiMeDatasUtils meDatasUtils;

    /**
     * An overload, not an override: subclasses pass their own layout id through it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat, int layoutid) {
        super.onCreateView(inflater, container, savedInstanceStat);
        // attachToRoot is false because the caller attaches the returned view itself.
        View view = inflater.inflate(layoutid, container, false);
        // Runs before the view is returned, so a subclass's Init can look up children in the
        // inflated hierarchy.
        Init(view);
        return view;
    }

    /**
     * 初始化
     *
     * @param view
     */
    public void Init(View view) {
        info= SharedPreferencesUtils.getMshare(getActivity()).getObject("user", User.class);
    }

    /**
     * 跳转到指定页面
     * @param clz
     */
    public void IntentActivity(Class clz, Bundle bd){
        Intent intent=new Intent(getActivity(),clz);
        // Extras are copied only when a bundle is given; with null the activity starts without
        // extras.
        if(bd!=null){
            intent.putExtras(bd);
        }
        startActivity(intent);
    }



    /**
     * 检查是否登录
     */
    public void IsLogin() {
        getActivity().sendBroadcast(new Intent(LoginReiver.loginaction));
    }

    /**
     * 隐藏刷新控件
     *
     * @param hideRefreshProgress
     */
    public void hideRefreshProgress(SwipeRefreshExpandLayout hideRefreshProgress) {
        if (hideRefreshProgress != null)
            hideRefreshProgress.setRefreshing(false);
    }

    /**
     * 隐藏加载控件
     *
     * @param hideLoadProgress
     */
    public void hideLoadProgress(SwipeRefreshExpandLayout hideLoadProgress) {
        if (hideLoadProgress != null)
            hideLoadProgress.setLoadingMore(false);
    }

    /**
     * 刷新数据
     */
    public void RefreshData() {

    }

    /**
     * 加载数据
     */
    public void LoadData() {

    }

    @Override
    public void onLoadMore() {
        try {
            // A StackOverflowError thrown from LoadData is caught and its trace printed; any other
            // error propagates.
            LoadData();
        }catch (StackOverflowError t){
            t.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        RefreshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {

    }

}
