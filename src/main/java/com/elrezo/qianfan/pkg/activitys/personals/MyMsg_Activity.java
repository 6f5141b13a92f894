/*
 * Message center screen with three tabs: consultations, comments and notifications. initData calls
 * initPage, which builds the three fragments, hands them to the TtabBarView01 through a
 * TabViewPagerAdapter and then sets the tab titles from mTextArray.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.customs.TtabBarView01;
import com.elrezo.qianfan.pkg.fragments.details.CommentDetailsFragment;
import com.elrezo.qianfan.pkg.fragments.details.ConsultDetailsFragment;
import com.elrezo.qianfan.pkg.fragments.personals.MessageInformFragment;
import com.tt.runnerlib.adapters.TabViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMsg_Activity extends BascFragmentActivity {
    private TtabBarView01 tabview;
    /**
     * Tab titles in the same order as the fragments added in initPage; index i labels fragment i.
     */
    private String[] mTextArray = {"咨询","评论","通知"};
    /**
     * Filled only by initPage, so a second call would append three more pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_messages;
    }

    @Override
    public void initUI() {
        setTitleName("我的消息");
        tabview = getViewById(R.id.tabview);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        initPage();
    }

    @Override
    public void onClick(View v) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initPage() {
        //页卡内容
        Bundle bd = new Bundle();
        // Both detail fragments share this one Bundle, with an empty activity id under the details
        // activity's key.
        bd.putString(TTActivityDetailsActivity.activityidkey,"");
        ConsultDetailsFragment consultFragment= new ConsultDetailsFragment();
        consultFragment.setArguments(bd);
        CommentDetailsFragment commentFragment = new CommentDetailsFragment();
        commentFragment.setArguments(bd);
        // The notification fragment gets no arguments.
        MessageInformFragment informFragment = new MessageInformFragment();
        fragments.add(consultFragment);
        fragments.add(commentFragment);
        fragments.add(informFragment);
        // The adapter is attached before the titles are set.
        tabview.addFragmentPagerAdapter(new TabViewPagerAdapter(getSupportFragmentManager(),fragments));
        tabview.setTitleName(mTextArray);
    }
}
