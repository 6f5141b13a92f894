/*
 * Collects one invoice header name and submits it with the "tid" extra through
 * ApiDatas.addInvoice. formatIsTrue stores the typed text in name and rejects an empty value.
 * addInvoice then sends it, and the activity finishes at once while the reply's message is toasted
 * when it arrives.
 */
package com.elrezo.qianfan.pkg.activitys.generalInformation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;

public class AddInvoiceActivity extends BascActivity {
    private TextView headTitle, rightTitle, back;
    private EditText et_add;
    private Button btn_save;
    private String name;
    /**
     * Static, so the value is shared by every instance of this activity and overwritten by the
     * latest initData.
     */
    private static String tid;
    private ApiDatas apiDatas = new ApiDatas(this);

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_addinvoice;
    }

    @Override
    public void initUI() {
        et_add = (EditText) getViewById(R.id.et_invoice_add);
        btn_save = (Button) getViewById(R.id.btn_invoice_add);

        headTitle = (TextView) getViewById(R.id.title);
        rightTitle = (TextView) getViewById(R.id.tv_register);
        back = (TextView) getViewById(R.id.back);
        headTitle.setText("新增发票抬头");
        rightTitle.setVisibility(View.GONE);
    }

    /**
     * Relies on initUI having set back and btn_save, and routes both clicks to onClick.
     */
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    /**
     * A missing extras bundle throws inside the try, and the exception is logged. Because the
     * field is static, tid then keeps whatever value an earlier launch left in it.
     */
    @Override
    public void initData() {
        try {
            tid = getIntent().getExtras().getString("tid");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_invoice_add:
                // The request is started only after validation, and finish() runs right after it
                // starts, not after the reply.
                if (formatIsTrue()) {
                    addInvoice();
                    finish();
                }
                break;
        }


    }

    private void addInvoice() {
        apiDatas.addInvoice(tid, name, new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }

            @Override
            public void noData(HttpTask task, HttpResult httpResult) {

            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult httpResult) {

            }

            // Only this callback reacts: the response is parsed as a CommonModel and its message
            // is toasted through the application context.
            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
                String msg = commonModel.getMsg();
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    /**
     * Uses String.isEmpty, so only zero-length input fails; a single space passes and is sent as
     * is. The checked text is stored in name, which addInvoice reads.
     */
    private boolean formatIsTrue() {
        boolean flag = false;
        name = et_add.getText().toString();
        if (name.isEmpty()) {
            Utils.setEditErroe(et_add, "不能为空");
        } else {
            flag = true;
        }
        return flag;
    }


}
