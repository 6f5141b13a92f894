/*
 * Shared base for screens. Subclasses call the two-argument onCreate with a layout id, which sets
 * the content and then runs Init and SetAdapter in that order. Init loads the stored user into
 * info, and subclasses override Init, SetAdapter, RefreshData and LoadData as hooks. The refresh
 * and load-more callbacks route to the last two hooks. Helpers cover starting screens with extras,
 * typed view lookup, trimmed input text, a login broadcast and stopping swipe progress indicators.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.mreceivers.LoginReiver;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;

/**
 * 自定义基础Activity，可以添加相应公用的方法或者类
 */
public class BaseActivity extends Activity implements OnRefreshListener, OnLoadMoreListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    public User info; // 登陆对象
    protected void onCreate(Bundle savedInstanceState, int ResLayout) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Init runs, because subclass Init methods look up views by
        // id and would get null otherwise.
        setContentView(ResLayout);
        Init();
        SetAdapter();
    }

    /**
     * 初始化方法
     */
    public void Init() {
        // Reads the saved user under the key user on every screen creation, so a login saved
        // elsewhere shows up on the next screen opened.
        info = SharedPreferencesUtils.getMshare(this).getObject("user", User.class);
    }

    /**
     * 控件的设置Adpater方法
     */
    public void SetAdapter() {}

    /**
     * 自定义跳转方法
     */
    public void IntentActivity(Class clz, Bundle bd) {
        Intent intent = new Intent(this, clz);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    /**
     * 根据id寻找view
     */
    public <T extends View> T fd(int id) {
        // Unchecked cast, so a wrong type argument fails with ClassCastException at the caller's
        // assignment rather than here.
        return (T) findViewById(id);
    }

    /**
     * 获取输入框中去掉首尾空白的文本
     */
    public String getEditText(EditText view) {
        return view.getText().toString().trim();
    }

    /**
     * 发送登陆事件广播
     */
    public void IsLogin() {
        sendBroadcast(new Intent(LoginReiver.loginaction));
    }

    /**
     * 取消刷新
     */
    public void hideRefreshProgress(SwipeRefreshExpandLayout swipeRefreshExpandLayout) {
        if (swipeRefreshExpandLayout != null) {
            swipeRefreshExpandLayout.setRefreshing(false);
        }
    }

    /**
     * 隐藏加载进度
     */
    public void hideLoadProgress(SwipeRefreshExpandLayout swipeRefreshExpandLayout) {
        if (swipeRefreshExpandLayout != null) {
            swipeRefreshExpandLayout.setLoadingMore(false);
        }
    }

    /**
     * 刷新方法
     */
    public void RefreshData() {}

    /**
     * 加载更多方法
     */
    public void LoadData() {}

    @Override
    public void onLoadMore() {
        // Only a StackOverflowError from LoadData is caught and printed; any other error
        // propagates to the caller.
        try {
            LoadData();
        } catch (StackOverflowError t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        RefreshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onClick(View v) {}
}
