/*
 * Withdrawal entry screen. It binds the balance text, the amount field and two payment radio
 * buttons, and listens on the withdraw-all text and the withdraw button. Withdraw-all only shows a
 * toast. The withdraw button opens BalanceTiXianDetailActivity with a null second argument and
 * finishes this screen, so the amount and payment choice are not read or passed on.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class BalanceTiXianActivity extends BascActivity {

    private Button btn_balance_tixian;
    private TextView tv_tixian_balance, tv_tixian_all;
    private EditText et_balance_tixian;
    private RadioButton rbtn_tixian_zhifubao, rbtn_tixian_weixin;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mywallet_balance_tixian;
    }

    @Override
    public void initUI() {
        setTitleName("余额提现");
        btn_balance_tixian = (Button) findViewById(R.id.btn_balance_tixian);
        tv_tixian_balance = (TextView) findViewById(R.id.tv_tixian_balance);
        tv_tixian_all = (TextView) findViewById(R.id.tv_tixian_all);
        et_balance_tixian = (EditText) findViewById(R.id.et_balance_tixian);
        rbtn_tixian_zhifubao = (RadioButton) findViewById(R.id.rbtn_tixian_zhifubao);
        rbtn_tixian_weixin = (RadioButton) findViewById(R.id.rbtn_tixian_weixin);
    }

    @Override
    protected void setListener() {
        btn_balance_tixian.setOnClickListener(this);
        // Both clickable views route to onClick through this activity.
        tv_tixian_all.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian_all:
                // Shows a short toast only; the amount field is left unchanged.
                Toast.makeText(this,"全部提现",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_balance_tixian:
                // Finishing after the start means going back from the detail screen skips this
                // one.
                IntentActivity(BalanceTiXianDetailActivity.class, null);
                finish();
                break;
        }
    }
}
