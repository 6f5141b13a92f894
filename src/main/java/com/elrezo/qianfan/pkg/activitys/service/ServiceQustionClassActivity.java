/*
 * Lists the questions of one question category. The category entity arrives as a Serializable
 * extra under KEY. Its title becomes the screen title, and its id drives a network query whose
 * parsed list replaces the adapter contents. Each row expands or collapses its answer text on
 * click and swaps the arrow icon to match. onLoadFinish writes into adapter, which initData
 * assigns right after it starts the request. onResume and onPause report page start and end to
 * analytics under the same page name.
 */
package com.elrezo.qianfan.pkg.activitys.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.classic.adapter.BaseAdapterHelper;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.service.NoScorllListViewAdapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.models.service.HotQuestionModelList;
import com.elrezo.qianfan.pkg.models.service.QuestionClassificationModelList;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceQustionClassActivity extends BascActivity {
    private ListView listView;
    /**
     * Extra key under which the caller must put the QuestionClassificationModelList.DataEntity for
     * the category.
     */
    private final String KEY = "QuestionClass";
    private QuestionClassificationModelList.DataEntity data;
    private NoScorllListViewAdapter adapter;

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
        // Requires the launching Intent to carry extras holding the entity under KEY; its title is
        // used here and its id in getNetWorkData.
        data = (QuestionClassificationModelList.DataEntity) getIntent().getExtras()
                .getSerializable(KEY);
        setTitleName(data.getTitle());
        listView = (ListView) getViewById(R.id.nlv_questionClass);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        getNetWorkData();

        // The adapter is created with a null list, so the list shows nothing until onLoadFinish
        // calls replaceAll.
        adapter = new NoScorllListViewAdapter(this, null);
        listView.setAdapter(adapter);
        adapter.setListener(new NoScorllListViewAdapter.OnClickListener() {
            @Override
            public void onClickListener(BaseAdapterHelper helper, HotQuestionModelList.DataEntity item, int position) {
                // Both views come from the clicked row's helper, so the toggle affects only that
                // row.
                TextView tv_content = helper.retrieveView(R.id.tv_service_content);
                ImageView img = helper.retrieveView(R.id.item_group_img);

                // The toggle swaps between VISIBLE and GONE. A view left INVISIBLE matches neither
                // branch and stays as it is.
                if (tv_content.getVisibility() == View.VISIBLE) {
                    img.setImageResource(R.mipmap.icon_underarrow);
                    tv_content.setVisibility(View.GONE);
                } else if (tv_content.getVisibility() == View.GONE) {
                    img.setImageResource(R.mipmap.icon_onarrow);
                    tv_content.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /***********************************************
     * 网络请求获取数据
     ************************************************/
    private void getNetWorkData() {
        ApiDatas apiDatas = new ApiDatas(this);
        // The query is keyed by the category id. startLoad, noNet, noData and onLoadFailed do
        // nothing, so on those outcomes the list keeps whatever it showed before.
        apiDatas.inqurieQusetionClassInfor(data.getId(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask httpTask) {

            }

            @Override
            public void noData(HttpTask httpTask, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask httpTask, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask httpTask, HttpResult result) {
                // The response JSON is parsed with fastjson into HotQuestionModelList. The local
                // variable data inside this callback shadows the activity's field of the same
                // name.
                HotQuestionModelList hotQuestionModelList = JSON.parseObject(result.getData(), HotQuestionModelList.class);
                List<HotQuestionModelList.DataEntity> data = hotQuestionModelList.getData();
                // replaceAll swaps the whole content, so a second response replaces the rows
                // instead of adding to them.
                adapter.replaceAll(data);

            }
        });
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(UmengAnalyticsApi.ServiceQustionClassA); //统计页面
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.ServiceQustionClassA);
        super.onPause();
    }
}
