/*
 * Shows orders in four ViewPager pages, each a DingdanFragment given its index as the "which"
 * argument. A RadioGroup of tabs is kept in step both ways: checking a tab moves the pager, and
 * selecting a page checks the matching tab. The starting page comes from an optional "msg" extra
 * holding the page index as text and defaults to 0. While open, the activity sits in
 * TabMainActivity.activities and is removed from it in onDestroy.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Dingdan_Fragment_Adapter;
import com.elrezo.qianfan.pkg.fragments.personals.DingdanFragment;

import java.util.ArrayList;
import java.util.List;

public class DingdanActivity extends BascFragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_Viewpager;
    private List<Fragment> list;
    private Dingdan_Fragment_Adapter dingdan_fragment_adapter;
    private List<String> mName;
    private RadioGroup rg_biaoqian;
    private DingdanFragment fragment;
    private String msg;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_dingdan;
    }

    @Override
    public void initUI() {
        setTitleName("全部订单");
        vp_Viewpager = (ViewPager) getViewById(R.id.vp_Viewpager);
        rg_biaoqian = (RadioGroup) getViewById(R.id.rg_biaoqian);
        list = new ArrayList<Fragment>();
        // One fragment per tab; the page count has to match the tab count because both listeners
        // map tab position and page index one to one.
        for (int i = 0; i < 4; i++) {
            fragment = new DingdanFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("which", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }

    }

    @Override
    protected void setListener() {
        vp_Viewpager.addOnPageChangeListener(this);
        rg_biaoqian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int childCount = rg_biaoqian.getChildCount();
                // Uses the checked child's position, not checkedId, as the page index.
                for (int i = 0; i < childCount; i++) {
                    RadioButton child = (RadioButton) rg_biaoqian.getChildAt(i);
                    if (child.isChecked()) {
                        vp_Viewpager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        TabMainActivity.activities.add(this);
        dingdan_fragment_adapter = new Dingdan_Fragment_Adapter(getSupportFragmentManager(), list);
        vp_Viewpager.setAdapter(dingdan_fragment_adapter);
        // No extras or an empty "msg" opens page 0; otherwise msg is parsed as an int, so "2"
        // opens the third page and checks the third tab, while non-numeric text makes parseInt
        // throw NumberFormatException.
        Bundle bundle = getIntent().getExtras();
        if (bundle==null){
            vp_Viewpager.setCurrentItem(0);
            RadioButton radioButton = (RadioButton) rg_biaoqian.getChildAt(0);
            radioButton.setChecked(true);
        }else {
            msg = bundle.getString("msg");
            if (!TextUtils.isEmpty(msg)){
                Log.i("cy","msg==>"+msg);
                vp_Viewpager.setCurrentItem(Integer.parseInt(msg));
                RadioButton radioButton = (RadioButton) rg_biaoqian.getChildAt(Integer.parseInt(msg));
                radioButton.setChecked(true);
            }else {
                vp_Viewpager.setCurrentItem(0);
                RadioButton radioButton = (RadioButton) rg_biaoqian.getChildAt(0);
                radioButton.setChecked(true);
            }

        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checking the tab re-enters the group listener, which asks the pager for the page it is
     * already showing.
     */
    @Override
    public void onPageSelected(int position) {
       ((RadioButton)rg_biaoqian.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TabMainActivity.activities.remove(this);
    }
}
