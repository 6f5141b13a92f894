/*
 * Shows the result of a withdrawal. isSuccess picks the title and layout in initLayout and
 * controls whether initUI looks up the success views and setListener wires the success button. It
 * is private and initialised to false with no other assignment, so the failure title and layout
 * are used and no click listener is set.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class BalanceTiXianDetailActivity extends BascActivity {

    /*************************** 提现成功 ****************************/
    private TextView tv_tixian_successMoney;
    private Button btn_tixian_success;


    /*************************** 公共 ****************************/
    private boolean isSuccess = false;


    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        // Both branches assign a layout, so the 0 default is never returned.
        int resource =0;
        if (isSuccess) {
            setTitleName("提现详情");
            resource = R.layout.fragment_tixian_detail;
        } else {
            setTitleName("提现失败");
            resource = R.layout.fragment_tixian_failure;
        }
        return resource;

    }

    @Override
    public void initUI() {
        if (isSuccess) {
            tv_tixian_successMoney = (TextView) findViewById(R.id.tv_tixian_successMoney);
            btn_tixian_success = (Button) findViewById(R.id.btn_tixian_success);
        }

    }

    @Override
    protected void setListener() {
        // Without this guard the failure path would call setOnClickListener on a button that was
        // never looked up and is still null.
        if (isSuccess) {
            btn_tixian_success.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tixian_success:
                finish();

                break;
        }

    }
}
