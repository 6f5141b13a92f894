/*
 * Form for adding a person record with name, ID card number and phone, posted with the "tid" extra
 * through ApiDatas.addTraveler. onClick runs formatIsTrue first. Only if every check passes does
 * it start the request and finish the screen. The server's message appears as a toast when the
 * request finishes.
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
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

public class AddQianFanKeActivity extends BascActivity {
    private TextView headTitle, rightTitle, back;
    /**
     * name, idCard and phone hold the values last checked by formatIsTrue; tid is set by initData.
     */
    private String name, idCard, phone, tid;
    private EditText et_name, et_idCard, et_phone;
    private Button btn_save;
    /**
     * Built with this activity as its argument when the instance is created, and used for the
     * single request this screen sends.
     */
    ApiDatas apiDatas = new ApiDatas(this);

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_addqianfanke;
    }

    @Override
    public void initUI() {

        headTitle = (TextView) getViewById(R.id.title);
        rightTitle = (TextView) getViewById(R.id.tv_register);
        back = (TextView) getViewById(R.id.back);
        et_idCard = (EditText) getViewById(R.id.et_add_qianfanke_idcard);
        et_name = (EditText) getViewById(R.id.et_add_qianfanke_name);
        et_phone = (EditText) getViewById(R.id.et_add_qianfanke_phone);
        btn_save = (Button) getViewById(R.id.btn_add_qianfakane_save);
        headTitle.setText("新增千番客");
        rightTitle.setVisibility(View.GONE);
    }

    /**
     * Requires the views found in initUI; back and save both go to onClick.
     */
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Without extras, the exception is caught and logged and tid stays null, so the later request
     * carries a null tid.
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
            case R.id.btn_add_qianfakane_save:
                // Validation gates both sending and closing. On failure the screen stays open with
                // an error shown on the offending field.
                if (formatIsTrue()) {
                    addQianFanKe();
                    finish();
                }
                break;
        }

    }
    private void addQianFanKe(){
        // Values are read straight from the input views when the request is built. Since this runs
        // right after formatIsTrue with no input in between, they match what was validated.
        apiDatas.addTraveler(tid, et_name.getText().toString(), et_idCard.getText().toString(), et_phone.getText().toString(), new HttpListener() {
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

            // The empty callbacks above give no feedback; only a finished load toasts the parsed
            // CommonModel message through the application context.
            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
                String msg = commonModel.getMsg();
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }
    /**
     * All empty checks come before the format checks, in the order name, ID card, phone, and the
     * first failure ends the chain. For example, a valid name with a bad ID card and a bad phone
     * shows only the ID card format error. The phone error appears on the next save, once the ID
     * card passes.
     */
    private boolean formatIsTrue() {
        boolean flag = false;
        phone = et_phone.getText().toString();
        name = et_name.getText().toString();
        idCard = et_idCard.getText().toString();


        if (StringUtil.isEmpty(name)) {
            Utils.setEditErroe(et_name, "姓名不能为空");
        } else if (StringUtil.isEmpty(idCard)) {
            Utils.setEditErroe(et_idCard, "身份证号码不能为空");
        }  else if (StringUtil.isEmpty(phone)) {
            Utils.setEditErroe(et_phone, "电话号码不能为空");
        }else if (!Utils.isTrueIdCard(idCard)) {
            Utils.setEditErroe(et_idCard, "身份证格式不正确");
        }else if (!Utils.isPhoneFormat(phone)) {
            Utils.setEditErroe(et_phone, "移动电话格式不正确");
        } else {
            flag = true;
        }
        return flag;

    }
}
