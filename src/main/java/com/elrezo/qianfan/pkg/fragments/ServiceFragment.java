/*
 * Customer-service tab that shows a list of hot questions and a grid of question categories, plus
 * an online-chat button and a call button. Both lists are first filled from local stores (the
 * hot-question JSON kept on userinfo and the category rows in QuestionClassModelDao). Each list is
 * then refreshed from the server, and a successful response is written back to its store. Tapping
 * a category opens ServiceQustionClassActivity with the chosen entry. The chat button needs a
 * logged-in user: it fetches chat credentials through httpListener, logs in to the Hyphenate
 * EMClient and opens ChatActivity, while the call button confirms in a dialog and then dials
 * TELEPHONE.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.ChatActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.service.ServiceQustionClassActivity;
import com.elrezo.qianfan.pkg.adapters.service.NoScorllListViewAdapter;
import com.elrezo.qianfan.pkg.adapters.service.NoScrollGridViewAdapter;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.NoScrollGridView;
import com.elrezo.qianfan.pkg.dao.QuestionClassModelDao;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.service.GetHuanXinID_Model;
import com.elrezo.qianfan.pkg.models.service.HotQuestionModelList;
import com.elrezo.qianfan.pkg.models.service.QuestionClassificationModelList;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.DialogUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceFragment extends BascFragment implements View.OnClickListener {
    /**
     * Bundle key under which a tapped category entry is passed to ServiceQustionClassActivity, so
     * the receiving screen has to read this same key.
     */
    private final String KEY = "QuestionClass";
    private TextView tv_noClick;

    private NoScrollGridViewAdapter gridViewAdapter;
    private NoScrollGridView gridView;

    private NoScorllListViewAdapter adapter;
    private ListView listView;
    /**
     * Read from a string resource in processLogic; the call dialog's click handler reads it, so it
     * stays null until processLogic has run.
     */
    private String TELEPHONE;

    private View btn_playphone, btn_onlieservice;
    /**
     * Created in setQC_Data with the current user id, so cached categories are kept per user;
     * getQuestionClass's response handler uses it to rewrite that cache.
     */
    private QuestionClassModelDao dao;

    protected int initLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void initUI() {
        tv_noClick = getViewById(R.id.tv_noClick);

        listView = getViewById(R.id.lv_service);

        // Header and footer are added before setAdapter below, which older Android ListView
        // versions require.
        listView.addHeaderView(View.inflate(MyApllication.getInstance(), R.layout.layout_service_header, null));
        listView.addFooterView(View.inflate(MyApllication.getInstance(), R.layout.layout_service_footer, null));

        gridView = getViewById(R.id.gd_question);

        btn_onlieservice = getViewById(R.id.btn_onlieservice);
        btn_playphone = getViewById(R.id.btn_playphone);
        // Both adapters start with no data and are filled later through replaceAll, from cache or
        // from the server.
        adapter = new NoScorllListViewAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        gridViewAdapter = new NoScrollGridViewAdapter(getActivity(), null);
        gridView.setAdapter(gridViewAdapter);
    }

    @Override
    protected void setListener() {
        btn_onlieservice.setOnClickListener(this);
        btn_playphone.setOnClickListener(this);
        tv_noClick.setOnClickListener(this);
        // The adapter hands back the tapped category entry, which is stored with putSerializable,
        // so DataEntity has to stay Serializable.
        gridViewAdapter.setCallBackListener(new NoScrollGridViewAdapter.CallBack_QuestionInformation() {
            @Override
            public void callBack(QuestionClassificationModelList.DataEntity item) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY, item);
                IntentActivity(ServiceQustionClassActivity.class, bundle);
            }
        });
    }

    protected void processLogic(Bundle savedInstanceState) {
        // Each list is first shown from its cache and then requested again from the server. When a
        // cache is unusable, setHQ_Data or setQC_Data has already started the same request, so it
        // can be sent twice.
        TELEPHONE = getActivity().getResources().getString(R.string.servicerTelephone);
        setHQ_Data();
        getHotQuestion();

        setQC_Data();
        getQuestionClass();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_onlieservice:
                // Guests get a toast and are sent to the login screen instead of requesting chat
                // credentials.
                if (!userinfo.getOnline()) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                    return;
                }
                // The response is handled by httpListener, which shows a loading dialog and on
                // success logs into the chat service.
                apiDatas.gethxzh(userinfo.getUserId(), httpListener);
                break;
            case R.id.btn_playphone:
                // The call only starts after the user confirms. ACTION_CALL dials directly rather
                // than opening the dialer, so the app needs the CALL_PHONE permission.
                DialogUtil.ShowWindows(getActivity(), "是否拨打电话？", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.CancelWindows();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + TELEPHONE));
                        startActivity(intent);
                    }
                });

                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }

    //设置热门问题数据
    private void setHQ_Data() {
        // The cached JSON is parsed with the same model as a live response. An empty cache does
        // nothing here. A non-zero code, or code 0 with null data such as {"code":0,"data":null},
        // triggers getHotQuestion.
        String hotQustion = userinfo.getHotQustion();
        if (!StringUtil.isEmpty(hotQustion)) {
            HotQuestionModelList hotQuestionModelList = JSON.parseObject(userinfo.getHotQustion(), HotQuestionModelList.class);
            if (hotQuestionModelList.getCode() == 0) {
                List<HotQuestionModelList.DataEntity> data = hotQuestionModelList.getData();
                if (data != null) {
                    adapter.replaceAll(data);
                } else {
                    getHotQuestion();
                }
            } else {
                getHotQuestion();
            }
        }
    }

    private void getHotQuestion() {
        // Only the success callback acts; on no network, no data or failure, the list keeps
        // whatever the cache put there.
        apiDatas.inqurieHotQusetion(new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }

            @Override
            public void noData(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                if (result != null) {
                    // The raw response is cached before it is checked, so the stored string can
                    // hold a non-zero code. setHQ_Data then fetches again on the next start.
                    userinfo.setHotQustion(result.getData());
                    HotQuestionModelList hotQuestionModelList = JSON.parseObject(result.getData(), HotQuestionModelList.class);
                    if (hotQuestionModelList.getCode() == 0) {
                        List<HotQuestionModelList.DataEntity> data = hotQuestionModelList.getData();
                        if (data != null) {
                            adapter.replaceAll(data);
                        }
                    }
                }
            }
        });
    }

    //设置问题分类数据
    private void setQC_Data() {
        // The DAO is rebuilt on every processLogic run with the user id current at that time.
        dao = new QuestionClassModelDao(MyApllication.getInstance(), userinfo.getUserId());
        List<QuestionClassificationModelList.DataEntity> daoList = dao.getQuestionClassModel();
        // With no cached rows the categories are downloaded; otherwise the grid shows the cached
        // rows at once.
        if (daoList.size() == 0) {
            LogUtil.d("=================进入 问题分类 下载操作方法");
            getQuestionClass();
        } else {
            gridViewAdapter.replaceAll(daoList);
        }
    }

    private void getQuestionClass() {
        apiDatas.inqurieQusetionClass(new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // Only a code-0 response with non-null data touches the grid and the cache. The
                // old rows are deleted before the new ones are added, so the cache holds exactly
                // the latest list.
                QuestionClassificationModelList modelList = JSON.parseObject(result.getData(), QuestionClassificationModelList.class);
                if (modelList.getCode() == 0) {
                    List<QuestionClassificationModelList.DataEntity> data = modelList.getData();
                    if (data != null) {
                        gridViewAdapter.replaceAll(data);
                        dao.delete();
                        dao.addModels(data);
                    }

                }
            }
        });
    }

    /**
     * Listener for the chat-credential request. Every branch hides the loading dialog that
     * startLoad opened.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {
            DialogUtils.showWindowLoading(getActivity(), null);
        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
            DialogUtils.hideLoading();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            // The credential response is parsed with gson, while the other responses here go
            // through fastjson's JSON.
            GetHuanXinID_Model getHuanXinID_model = gson.fromJson(result.getData(), GetHuanXinID_Model.class);
            if (getHuanXinID_model.getCode() == ResultCode.Code_0) {
                DialogUtils.hideLoading();
                GetHuanXinID_Model.DataEntity data = getHuanXinID_model.getData();
                if (data != null) {
                    String hxuser = data.getHxuser();
                    String hxpwd = data.getHxpwd();
                    // Login is attempted only when both the user name and the password are
                    // non-empty; otherwise the dialog just closes with no message.
                    if (!TextUtils.isEmpty(hxuser) && !TextUtils.isEmpty(hxpwd)) {
                        login(hxuser, hxpwd);
                    }
                }
            } else {
                DialogUtils.hideLoading();
            }
        }
    };

    /**
     * Logs in to the chat service. On success it loads stored conversations and groups on a
     * separate thread and opens ChatActivity with the fixed peer id "kefu001" under "userId".
     */
    public void login(String hxuser, String hxpwd) {
        EMClient.getInstance().login(hxuser, hxpwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                new Thread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                    }
                }).start();
                Log.i("cy", "登录成功");
                Bundle bd = new Bundle();
                bd.putString("userId", "kefu001");
                IntentActivity(ChatActivity.class, bd);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                // The handler is bound to the main looper so the failure toast runs on the UI
                // thread, whatever thread delivers onError.
                handler = new Handler(Looper.getMainLooper());
                Log.i("cy", "登录失败");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "接入客服失败，请重试");
                            }
                        });
                    }
                }).start();
            }
        });

    }

    /**
     * Assigned only inside onError and used only by the Runnable posted from there.
     */
    private Handler handler = null;

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time this tab is shown for
        // analytics.
        MobclickAgent.onPageStart(UmengAnalyticsApi.TabMainA_ServiceF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.TabMainA_ServiceF);
    }
}
