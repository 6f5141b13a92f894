/*
 * Loads one invoice header by the "id" extra and lets the user rename or delete it. initData reads
 * id and calls inqurieInvoice, whose reply is parsed into an InvoiceModel; its header name is
 * placed in the single input through setEditText. Save validates the input into name and calls
 * updateInvoice with id, while the header's right-hand text triggers deleteInvoice. Each request
 * toasts the server's message on completion, and both save and delete finish the activity just
 * after starting their request.
 */
package com.elrezo.qianfan.pkg.activitys.generalInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.models.generalInformation.InvoiceModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;

public class EditInvoiceActivity extends BascActivity {
    private TextView headTitle,rightTitle,back;
    private EditText et_invoice_company;
    private Button btn_save;
    /**
     * Static, so a single value is shared by all instances, overwritten by each initData, and sent
     * by every request here.
     */
    private static String id;
    private String name;
    private Bundle bundle;
    private ApiDatas apiDatas = new ApiDatas(this);
    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_editinvoice;
    }

    @Override
    public void initUI() {
        headTitle = (TextView) getViewById(R.id.title);
        rightTitle = (TextView) getViewById(R.id.tv_register);
        back = (TextView) getViewById(R.id.back);

        et_invoice_company = (EditText) getViewById(R.id.et_invoice_company);
        btn_save = (Button) getViewById(R.id.btn_updateInvoice_save);
        headTitle.setText("编辑发票抬头");
        // The right-hand header text is relabelled as delete, stays visible, and routes through
        // onClick to deleteInvoice.
        rightTitle.setText("删除");
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Order matters: id is read first because inqurieInvoice sends it. A missing extras bundle is
     * logged, and the lookup still runs.
     */
    @Override
    public void initData() {
        try {
            id = getIntent().getExtras().getString("id");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        inqurieInvoice();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_updateInvoice_save:
             // Update is sent only after the check passes, and the screen closes without waiting
             // for the reply.
             if(formatIsTrue()){
                 updateInvoice();
                 finish();
             }
                break;
            case R.id.tv_register:
                // Deletion starts on a single tap, and the activity finishes immediately after the
                // request is issued.
                deleteInvoice();
                finish();
                break;
        }
    }
    private void inqurieInvoice(){
        apiDatas.inqurieInvoice(id, new HttpListener() {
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

            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                // Only the header name from the parsed data is used, and it replaces whatever the
                // input currently holds.
                InvoiceModel invoiceModel = JSON.parseObject(httpResult.getData(), InvoiceModel.class);
                String ttname = invoiceModel.getData().getTtname();
                setEditText(ttname);

            }
        });
    }
    private void deleteInvoice(){
        apiDatas.deleteInvoice(id, new HttpListener() {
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

            // The other callbacks are empty; only a finished delete toasts its CommonModel message
            // through the application context.
            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
                String msg = commonModel.getMsg();
                ToastUtil.showToast(getApplication(),msg);
            }
        });
    }

    /**
     * Reads name as last stored by formatIsTrue, so it must follow a successful check.
     */
    private void updateInvoice(){
        apiDatas.updateInvoice(id, name, new HttpListener() {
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

            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
                String msg = commonModel.getMsg();
                ToastUtil.showToast(getApplication(),msg);
            }
        });

    }
    /**
     * Only zero-length text fails, because String.isEmpty is used. The result is kept in name for
     * updateInvoice.
     */
    private boolean formatIsTrue(){
        boolean falg=false;
        name = et_invoice_company.getText().toString();
        if (name.isEmpty()) {
            Utils.setEditErroe(et_invoice_company, "不能为空");
        } else {
            falg=true;
        }
        return falg;

    }

    /**
     * Called from the lookup callback to show the fetched header name for editing.
     */
    private void setEditText(String ttname){
        et_invoice_company.setText(ttname);
    }
}
