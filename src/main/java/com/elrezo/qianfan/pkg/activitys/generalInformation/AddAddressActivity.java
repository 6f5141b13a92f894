/*
 * Shows a form for entering a new address and sends it to the server together with the "tid"
 * extra. initData reads tid from the launching intent, and initUI binds the three inputs and the
 * shared header. On save, formatIsTrue reads and checks the inputs into the name, phone and
 * address fields, then sendAddAddressInfo passes them with tid to ApiDatas.addAddress. The screen
 * finishes without waiting for the reply, and the server's message is shown as a toast when the
 * request completes.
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

public class AddAddressActivity extends BascActivity {

    private TextView headTitle, rightTitle, back;
    private EditText et_name, et_phone, et_address;
    private Button btn_save;
    /**
     * formatIsTrue fills name, phone and address from the inputs and sendAddAddressInfo reads
     * them, so validation has to run before each send; tid is set only by initData.
     */
    private String name, phone, address,tid;
    private ApiDatas apiDatas = new ApiDatas(this);

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_addaddress;
    }

    /**
     * The header comes from the shared title layout, and the right-hand text view is hidden
     * because this screen has no second action.
     */
    @Override
    public void initUI() {
        et_name = (EditText) getViewById(R.id.et_address_addName);
        et_phone = (EditText) getViewById(R.id.et_address_addPhone);
        et_address = (EditText) getViewById(R.id.et_address_addAdress);
        btn_save = (Button) getViewById(R.id.btn_address_add_save);

        headTitle = (TextView) getViewById(R.id.title);
        rightTitle = (TextView) getViewById(R.id.tv_register);
        back = (TextView) getViewById(R.id.back);
        headTitle.setText("新增地址");
        rightTitle.setVisibility(View.GONE);
    }

    /**
     * Needs initUI to have assigned back and btn_save first; both clicks go to onClick.
     */
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    /**
     * If the activity was started without extras, getExtras() returns null and the resulting
     * exception is caught and logged, leaving tid null.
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
            case R.id.btn_address_add_save:
             // The request is sent only when every check passes, and finish() follows at once, so
             // the reply is handled after the screen has started closing.
             if(formatIsTrue()){
                 sendAddAddressInfo();
                 finish();
             }
                break;
        }
    }
    private void sendAddAddressInfo(){

        apiDatas.addAddress(tid, name, phone, address, new HttpListener() {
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

            // The other callbacks are empty, so a completed load is the only outcome the user
            // hears about.
            @Override
            public void onLoadFinish(HttpTask task, HttpResult httpResult) {
                // The response body is parsed as a CommonModel and its message is toasted through
                // the application context, which does not depend on this already-finishing
                // activity.
                CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
                String msg = commonModel.getMsg();
                ToastUtil.showToast(getApplication(),msg);
            }
        });
    }
    /**
     * Checks run in a fixed order and stop at the first failure, which marks only that field. For
     * example, with name "A", phone "" and address "", only the phone field gets the empty-phone
     * error. The phone format is checked last, once all three fields are non-empty.
     */
    private boolean formatIsTrue(){
        boolean flag=false;
        phone = et_phone.getText().toString();
        name = et_name.getText().toString();
        address = et_address.getText().toString();

        if (StringUtil.isEmpty(name)) {
            Utils.setEditErroe(et_name, "姓名不能为空");
        } else if (StringUtil.isEmpty(phone)) {
            Utils.setEditErroe(et_phone, "电话号码不能为空");
        } else if (StringUtil.isEmpty(address)) {
            Utils.setEditErroe(et_address, "地址不能为空");
        } else if (!Utils.isPhoneFormat(phone)) {
            Utils.setEditErroe(et_phone, "电话号码格式错误");
        }else{
            flag=true;
        }
        return flag;

    }
}
