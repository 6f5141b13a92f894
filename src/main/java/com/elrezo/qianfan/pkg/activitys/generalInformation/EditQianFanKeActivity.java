/*
 * Edits one saved traveler ("千番客") record, loading it by the id passed in the launching intent and
 * then saving or deleting it through ApiDatas. initData reads the id and starts the lookup; its
 * callback fills the three EditTexts. On save, formatIsTrue copies the field text into the name,
 * idCard and phone fields, and savedInfo then sends those values, so validation must run first.
 * Save and delete both finish the activity right after starting their request and report the
 * server message in a toast.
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
import com.elrezo.qianfan.pkg.models.generalInformation.QianFanKeModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

/**
 * 编辑千番客信息
 */
public class   EditQianFanKeActivity extends BascActivity {
    private TextView headTitle;//标题
    private TextView rightTitle;//右侧按钮提示
    private View headView;//头部布局
    private TextView back;//左上角的返回按钮

    private Button btn_send;//保存信息
    private EditText et_qianfanke_IdCard;//身份证号
    private EditText et_qianfanke_phone;//手机号
    private EditText et_qianfanke_name;//名字
    private String phone;//电话号码
    private String name;//姓名
    private String idCard;//身份证号
    private ApiDatas apiDatas = new ApiDatas(this);//一个接口
    /**
     * Being static, this id is shared by every instance of the activity and keeps the last value
     * assigned, even after the activity finishes.
     */
    private static String id;//千番客id

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_editqianfanke;
    }

    @Override
    public void initUI() {
        headTitle = (TextView) getViewById(R.id.title);
        rightTitle = (TextView) getViewById(R.id.tv_register);
        back = (TextView) getViewById(R.id.back);

        et_qianfanke_IdCard = (EditText) getViewById(R.id.et_qianfanke_IdCard);
        et_qianfanke_name = (EditText) getViewById(R.id.et_qianfanke_name);
        et_qianfanke_phone = (EditText) getViewById(R.id.et_qianfanke_phone);
        btn_send = (Button) getViewById(R.id.btn_updateinfo_send);

        headTitle.setText("编辑千番客");
        rightTitle.setText("删除");
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            id = getIntent().getExtras().getString("id");
        } catch (Exception e) {
            // If the intent has no extras, the failure is only logged and the lookup below still
            // runs with whatever id is currently held.
            LogUtil.e(e.getMessage());
        }
        //初始化网络数据
        getNetWorkData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            // The delete request is started and the activity finishes at once, without waiting for
            // the callback.
            case R.id.tv_register: {
                //删除
                delet();
                finish();
            }
            break;
            case R.id.btn_updateinfo_send: {
                // Saving runs only after every check passes; on failure the activity stays open
                // with an error shown on the offending field.
                if (formatIsTrue()) {
                    //保存
                    savedInfo();
                    finish();
                }
            }
            break;
        }
    }

    private void getNetWorkData() {
        // Only onLoadFinish does anything here; no data, a failed load and no network leave the
        // fields as laid out.
        apiDatas.inquireTraveler(id, new HttpListener() {
            @Override
            public void noData(HttpTask task, HttpResult result) {
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // The response body is parsed into QianFanKeModel, and its data entry supplies the
                // name, id card and phone shown for editing.
                QianFanKeModel model = JSON.parseObject(result.getData(), QianFanKeModel.class);
                QianFanKeModel.DataEntity data = model.getData();
                String name = data.getName();
                String idcard = data.getIdcard();
                String phone = data.getPhone();
                setEditextHint(name, idcard, phone);
            }

            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }
        });
    }

    /*
      设置联系人信息
     */
    private void setEditextHint(String name, String idcard, String phone) {
        // Despite the method name, this sets the editable text, not a hint, so the loaded values
        // are what gets saved if left unchanged.
        et_qianfanke_name.setText(name);
        et_qianfanke_IdCard.setText(idcard);
        et_qianfanke_phone.setText(phone);
    }

    /*
         保存信息之前检测格式是否合适
         */
    private boolean formatIsTrue() {
        // Checks run in order (empty name, empty id card, empty phone, id card format, phone
        // format), and only the first failure is reported: an empty name plus a bad phone shows
        // only the name error.
        boolean formatIsTrue = false;
        // These fields are assigned as a side effect and are read later by savedInfo.
        phone = et_qianfanke_phone.getText().toString();
        name = et_qianfanke_name.getText().toString();
        idCard = et_qianfanke_IdCard.getText().toString();

        if (StringUtil.isEmpty(name)) {
            Utils.setEditErroe(et_qianfanke_name, "姓名不能为空");
        } else if (StringUtil.isEmpty(idCard)) {
            Utils.setEditErroe(et_qianfanke_IdCard, "身份证号码不能为空");
        } else if (StringUtil.isEmpty(phone)) {
            Utils.setEditErroe(et_qianfanke_phone, "电话号码不能为空");
        } else if (!Utils.isTrueIdCard(idCard)) {
            Utils.setEditErroe(et_qianfanke_IdCard, "身份证格式不正确");
        } else if (!Utils.isPhoneFormat(phone)) {
            Utils.setEditErroe(et_qianfanke_phone, "移动电话格式不正确");
        } else {
            formatIsTrue = true;
        }

        return formatIsTrue;
    }

    /*
          保存修改后的信息
         */
    private void savedInfo() {
        // Sends the values captured by the last formatIsTrue call, not the current contents of the
        // EditTexts.
        apiDatas.updateTraveler(id, name, idCard, phone, new HttpListener() {


            @Override
            public void noData(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CommonModel updateQianFanKeInfoModel = JSON.parseObject(result.getData(), CommonModel.class);
                String msg = updateQianFanKeInfoModel.getMsg();
                // The toast uses the application context because the activity has usually finished
                // by the time this callback runs.
                ToastUtil.showToast(getApplication(), msg);
            }

            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }
        });
    }

    private void delet() {
        // The server message from a completed delete is shown in a toast; other outcomes are
        // silent.
        apiDatas.deletTraveler(id, new HttpListener() {

            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }

            @Override
            public void noData(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CommonModel commonModel = JSON.parseObject(result.getData(), CommonModel.class);
                String msg = commonModel.getMsg();
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }
}
