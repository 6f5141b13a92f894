/*
 * Loads one address by the "id" extra, shows it for editing, and lets the user save changes or
 * delete it. initData reads id and immediately calls inquireAddress, whose reply is parsed into an
 * AddressModel and copied into the three inputs by setEditeText. Saving runs formatIsTrue, which
 * copies and checks the inputs into name, phone and address before updateAddress sends them with
 * id. The header's right-hand text becomes a delete action that calls deletAddress. Every request
 * toasts the server's message, and both save and delete finish the screen right after starting
 * their request.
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
import com.elrezo.qianfan.pkg.models.generalInformation.AddressModel;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

public class EditAddressActivity extends BascActivity {
    /**
     * Static, so one value is shared by all instances and replaced by each initData; every request
     * in this class sends it.
     */
    private static String id;
    private TextView headTitle, rightTitle, back;
    private Button btn_save;
    private EditText et_address_name, et_address_phone, et_address_address;
    private String name, phone, address;
    private ApiDatas apiDatas = new ApiDatas(this);

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_editaddress;
    }

    @Override
    public void initUI() {
        headTitle = (TextView) getViewById(R.id.title);
        rightTitle = (TextView) getViewById(R.id.tv_register);
        back = (TextView) getViewById(R.id.back);
        headTitle.setText("编辑地址");
        // Unlike the add screens, the right-hand header text stays visible here and works as the
        // delete button through onClick.
        rightTitle.setText("删除");

        et_address_address = (EditText) getViewById(R.id.et_address_address);
        et_address_name = (EditText) getViewById(R.id.et_address_name);
        et_address_phone = (EditText) getViewById(R.id.et_address_phone);

        btn_save = (Button) getViewById(R.id.btn_updateAddress_save);
    }

    /**
     * All three clicks go to onClick, so initUI must have run for these views to be non-null.
     */
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * id has to be read before inquireAddress, which sends it. If extras are missing, the
     * exception is logged and the lookup still runs with whatever id holds.
     */
    @Override
    public void initData() {
        try {
            id = getIntent().getExtras().getString("id");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        inquireAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_updateAddress_save:
                if (formatIsTrue()) {
                    updateAddress();
                    finish();
                }
                break;
            // A single tap on the header's right-hand text starts deletion and closes the screen
            // straight away.
            case R.id.tv_register:
                deletAddress();
                finish();

                break;
        }
    }

    /**
     * Sends only id; the reply's CommonModel message is toasted, and the other outcomes are
     * ignored.
     */
    public void deletAddress() {

        apiDatas.deletAddress(id, new HttpListener() {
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
                ToastUtil.showToast(getApplication(), msg);
            }
        });

    }

    public void inquireAddress() {
        apiDatas.inquireAddress(id, new HttpListener() {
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

            // The response's data object supplies the three displayed values, and toString is
            // called on each before they are handed to setEditeText.
            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                AddressModel addressModel = JSON.parseObject(httpResult.getData(), AddressModel.class);
                AddressModel.DataEntity data = addressModel.getData();
                String sjr = data.getSjr().toString();
                String s_address = data.getAddress().toString();
                String s_phone = data.getPhone().toString();
                setEditeText(sjr, s_address, s_phone);
            }
        });

    }

    /**
     * Arguments arrive in the order name, address, phone, and each is written to its matching
     * input whatever the order of the calls.
     */
    private void setEditeText(String sjr, String s_address, String s_phone) {
        et_address_phone.setText(s_phone);
        et_address_name.setText(sjr);
        et_address_address.setText(s_address);
    }

    /**
     * Sends the values stored by the last formatIsTrue, so it must be called only after a
     * successful check, as onClick does.
     */
    public void updateAddress() {
        apiDatas.updateAddress(id, name, phone, address, new HttpListener() {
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
     * Same rules as the add-address form: empty checks run for name, phone, then address, followed
     * by the phone format, and the chain stops at the first failure. For example, name "A", phone
     * "123" and address "X" pass the empty checks and then reach Utils.isPhoneFormat, which
     * decides whether the phone field is marked.
     */
    private boolean formatIsTrue() {
        boolean flag = false;
        name = et_address_name.getText().toString();
        phone = et_address_phone.getText().toString();
        address = et_address_address.getText().toString();

        if (StringUtil.isEmpty(name)) {
            Utils.setEditErroe(et_address_name, "姓名不能为空");
        } else if (StringUtil.isEmpty(phone)) {
            Utils.setEditErroe(et_address_phone, "电话号码不能为空");
        } else if (StringUtil.isEmpty(address)) {
            Utils.setEditErroe(et_address_address, "地址不能为空");
        } else if (!Utils.isPhoneFormat(phone)) {
            Utils.setEditErroe(et_address_phone, "电话号码格式错误");
        }else{
            flag=true;
        }
        return flag;

    }

}
