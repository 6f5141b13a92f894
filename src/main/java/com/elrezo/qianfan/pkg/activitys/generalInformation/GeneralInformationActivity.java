/*
 * Shows the common-information screen: a TabLayout over a ViewPager with three fragment pages for
 * travelers, addresses and invoices. initUI looks up the two views and sets the title. initData
 * builds the pages and their titles and wires the pager and tabs together.
 */
package com.elrezo.qianfan.pkg.activitys.generalInformation;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Guanzhu_Fragment_Adapter;
import com.elrezo.qianfan.pkg.fragments.generalInformation.AddressFragment;
import com.elrezo.qianfan.pkg.fragments.generalInformation.InvoiceFragment;
import com.elrezo.qianfan.pkg.fragments.generalInformation.QianFanKeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用信息列表界面
 */

public class GeneralInformationActivity extends BascFragmentActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_generalinformation;
    }

    @Override
    public void initUI() {
        tabLayout = (TabLayout) findViewById(R.id.gi_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.gi_viewPager);
        setTitleName("常用信息");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        QianFanKeFragment qianFanKeFragment = new QianFanKeFragment();
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        AddressFragment addressFragment = new AddressFragment();

        // Page order is traveler, address, invoice, and the title list below must match it entry
        // for entry.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(qianFanKeFragment);
        fragmentList.add(addressFragment);
        fragmentList.add(invoiceFragment);

        List<String> tabLayoutTitle = new ArrayList<String>();
        tabLayoutTitle.add("千番客");
        tabLayoutTitle.add("地址");
        tabLayoutTitle.add("发票");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are created by indexing the title list with the fragment list's size, so a shorter
        // title list would throw an IndexOutOfBoundsException.
        for (int i = 0; i < fragmentList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabLayoutTitle.get(i)));
        }
        // The same fragment and title lists are handed to the adapter, and setupWithViewPager runs
        // only after the adapter is set so the tabs and pages switch together.
        Guanzhu_Fragment_Adapter generalInformationActivityAdapter = new Guanzhu_Fragment_Adapter(getSupportFragmentManager(), fragmentList, tabLayoutTitle);
        viewPager.setAdapter(generalInformationActivityAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

    }

}
