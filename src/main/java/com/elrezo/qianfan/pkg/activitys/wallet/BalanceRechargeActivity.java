/*
 * Recharge entry screen. It binds the amount field, the balance text and two payment radio
 * buttons, but only the confirm button gets a click listener. Tapping it opens
 * BalanceRechargeDetailActivity with a null second argument and finishes this screen; nothing
 * entered here is handed to the detail screen.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class BalanceRechargeActivity extends BascActivity {

    private Button btn_balance_recharge1;
    private TextView tv_recharge_balance;
    private EditText et_recharge;
    private RadioButton rbtn_weixin;
    private RadioButton rbtn_zhifubao;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mywallet_balance_recharge;
    }

    @Override
    public void initUI() {
        setTitleName("余额充值");
        btn_balance_recharge1 = (Button) findViewById(R.id.btn_balance_recharge1);
        tv_recharge_balance = (TextView) findViewById(R.id.tv_recharge_balance);
        et_recharge = (EditText) findViewById(R.id.et_recharge);
        rbtn_weixin = (RadioButton) findViewById(R.id.rbtn_weixin);
        rbtn_zhifubao = (RadioButton) findViewById(R.id.rbtn_zhifubao);


    }

    @Override
    protected void setListener() {
        // The only listener registered, so onClick is reached only for this button.
        btn_balance_recharge1.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_balance_recharge1:
                // Calling finish right after starting the detail screen removes this screen, so
                // going back from the detail screen does not return here.
                IntentActivity(BalanceRechargeDetailActivity.class, null);
                finish();

                break;
        }
    }
}
