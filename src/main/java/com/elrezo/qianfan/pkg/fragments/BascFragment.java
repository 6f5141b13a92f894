/*
 * Base fragment that builds its view once and hands back the same view on later onCreateView
 * calls. onAttach prepares the shared helpers (TAG, application, Gson, Userinfo, ApiDatas) before
 * any view work. onCreateView then calls setContentView, which runs initLayout, inflation, initUI
 * and setListener in that order, and after that processLogic. A visible hint is forwarded to
 * onUserVisible for lazy loading in a ViewPager. The two Intent helpers start activities with
 * optional extras.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.google.gson.Gson;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.TTApplication;

/**
 * Fragment的基类
 */
public abstract class BascFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    protected String TAG;// log打印Tag
    protected View mContentView;// fragment的顶级view
    public int pageindex = 1;//页数
    public int pageSize = 10;//每页记录数
    protected TTApplication mApp;//Application
    protected ApiDatas apiDatas; // 请求数据的类
    public Gson gson;
    public Userinfo userinfo;
    /**
     * 初始化一些设置
     * 1. 获取Application
     * 2. 获取fragment的TAG
     *
     * @param activity 当前上下文
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The runtime subclass's simple name, so an ArFragment instance gets the tag "ArFragment".
        TAG = getClass().getSimpleName();
        // The application instance is also the inflation context used in setContentView.
        mApp = TTApplication.getInstance();
        gson = new Gson();
        userinfo = new Userinfo(activity);
        apiDatas = new ApiDatas(activity);
    }

    /**
     * 此方法用来判断fragment显示范围，在Viewpager中使用，非可视范围内的fragment不执行onUserVisible函数
     *
     * @param isVisibleToUser true is 展示范围内
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView and nothing here checks for a view, so
        // onUserVisible must cope with mContentView still being null; a false hint is not
        // forwarded.
        if (isVisibleToUser) {
            onUserVisible();
        }
    }

    /**
     * 调到当前Fragment时才初始化数据和加载控件
     *
     * @param inflater 父布局的引用
     * @param container 父容易器的引用
     * @param savedInstanceState 上一次异常终止时保存的状态
     * @return Fragment实例的顶层View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view and runs processLogic; later calls skip both hooks
        // and reuse the cached view and its state.
        if (mContentView == null) {
            setContentView(initLayout());
            processLogic(savedInstanceState);
        } else {
            // A view can have just one parent and adding one that still has a parent throws, so
            // the cached view is detached from its old container before being returned.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * 实例化View，初始化控件，设置监听
     *
     * @param layoutResID 布局文件
     */
    protected void setContentView(@LayoutRes int layoutResID) {

        // Inflated with the application as context and no parent root, so the views take the
        // application's theme and the root layout's own layout params are not applied from a
        // parent.
        mContentView = LayoutInflater.from(mApp).inflate(layoutResID, null);
        // initUI runs before setListener so listener setup can use the views found in initUI.
        initUI();
        setListener();
    }

    /**
     * 替换findViewById
     *
     * @param id ViewID
     * @param <VT> View
     * @return 对应id的控件对象
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {

        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, an unknown id yields null, and it works only once mContentView has been
        // inflated.
        return (VT) mContentView.findViewById(id);
    }

    /**
     * 获取EditText里的输入内容
     *
     * @param view EditText控件
     * @return 控件里的文本
     */
    protected String getEditTextView(EditText view) {
        // Leading and trailing whitespace is removed, so "  ab " gives "ab" and a blank field
        // gives an empty string.
        return view.getText().toString().trim();
    }
    /**
     * 跳转一个新Activity,但是不关闭内部其它Activity
     *
     * @param clz 新Activity
     * @param bd 传递的数据，可为null
     */
    public void IntentActivity(Class clz,Bundle bd){
        final Intent intent = new Intent(getActivity(),clz);
        // A null bundle starts the activity with no extras.
        if(bd != null)
        {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    public void IntentActivityForResult(Class clz,Bundle bd,int RequestCode)
    {
        final Intent intent = new Intent(getActivity(),clz);
        if(bd != null)
        {
            intent.putExtras(bd);
        }
        // The result is delivered to this fragment's onActivityResult with the same RequestCode.
        startActivityForResult(intent,RequestCode);
    }
    /**
     * 初始化Fragment的布局文件
     *
     * @return 布局文件
     */
    protected abstract int initLayout();

    /**
     * 初始化布局的控件
     * 1. R.id.xx
     * 2. 设置样式
     */
    public abstract void initUI();

    /**
     * 设置监听
     * 1. 设置布局的监听入口
     */
    protected abstract void setListener();

    /**
     * 业务处理逻辑
     * 1. 获取传递数据
     * 2. 获取数据
     * 3. 初始化布局数据
     * 4. 加载布局样式
     *
     * @param savedInstanceState 上一次异常终止时保存的状态
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 处理 fragment里有ViewPager 的用户可见的懒加载情况
     * 主要用于对Viewpager内的fragment数据的懒加载
     */
    protected abstract void onUserVisible();

}
