/*
 * Shows the result of a recharge. isSuccess picks both the title and the layout in initLayout.
 * initUI and setListener look up and wire the success views only when it is true. The flag is
 * private and initialised to true with no other assignment, so the success layout is the one used,
 * and its button finishes the screen.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class BalanceRechargeDetailActivity extends BascActivity {

    /*******************  充值成功的布局 *********************/
    private TextView tv_recharge_successMoney;
    private Button btn_recharge_success;


    /*******************  成功？失败 *********************/
    private boolean isSuccess = true;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        // Both branches assign a layout, so the 0 default is never returned.
        int resoource = 0;
        if (isSuccess) {
            setTitleName("充值详情");
            resoource = R.layout.fragment_recharge_detail;
        } else {
            setTitleName("充值失败");
            resoource = R.layout.fragment_recharge_failure;
        }
        return resoource;
    }

    @Override
    public void initUI() {
        if (isSuccess) {
            tv_recharge_successMoney = (TextView) findViewById(R.id.tv_recharge_successMoney);
            btn_recharge_success = (Button) findViewById(R.id.btn_recharge_success);
        }
    }

    @Override
    protected void setListener() {
        // Guards against the null button that the failure layout path would leave behind.
        if (isSuccess) {
            btn_recharge_success.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge_success:
                finish();
                break;
        }
    }
}
