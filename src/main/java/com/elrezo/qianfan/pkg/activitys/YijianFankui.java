/*
 * Collects a feedback text and a contact string and sends both through ApiMeDatasUtils while a
 * progress dialog is shown. Init wires the back and send views and builds the API helper with the
 * yjdatas callback. onClick checks that both inputs are non-empty, then calls minesetupyjfk.
 * yjdatas closes the dialog and reports the outcome from the reply's "result" field. Init must run
 * before any click, because onClick reads the fields it assigns.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.third.qq.Util;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 意见反馈
* */
public class YijianFankui extends BaseActivity implements View.OnClickListener {

    private EditText ed_content;
    private EditText ed_number;
    private TextView back;
    private TextView send;
    private ApiMeDatasUtils meDatasUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_yijianfankui);
    }

    @Override
    public void Init() {
        super.Init();
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_number = (EditText) findViewById(R.id.ed_number);
        back = (TextView) findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        send = (TextView) findViewById(R.id.tv_send);
        // yjdatas is an instance field, so it is initialised when the activity is constructed,
        // before Init runs; the helper therefore receives a non-null callback.
        meDatasUtils = new ApiMeDatasUtils(YijianFankui.this, yjdatas);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                String content = ed_content.getText().toString().trim();
                String number = ed_number.getText().toString().trim();
                // Both inputs were trimmed first, so text made only of spaces counts as empty and
                // stops here before any dialog opens.
                if (TextUtils.isNull(content)) {
                    ToastUtil.toast(YijianFankui.this, "内容不能为空");
                    return;
                }
                if (TextUtils.isNull(number)) {
                    ToastUtil.toast(YijianFankui.this, "联系方式不能为空");
                    return;
                }
                // The dialog opens only after both checks pass, and SuccessDatas is the place that
                // dismisses it.
                Util.showProgressDialog(this, "意见反馈", "正在加载...");
                meDatasUtils.minesetupyjfk(content, number, "", "");
                break;
            default:
                break;
        }
    }

    private DatasIms yjdatas = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            // The dialog is dismissed before anything else, so it closes whether the reply is
            // empty, unparsable or a failure.
            Util.dismissDialog();
            if (!TextUtils.isNull(datastring)) {
                try {
                    JSONObject jdata = new JSONObject(datastring);
                    // Only the text "1" counts as success. A missing "result" key throws
                    // JSONException, and the catch reports that as a failure.
                    if (jdata.getString("result").equals("1")) {
                        ToastUtil.toast(YijianFankui.this, "反馈成功!!");
                    } else {
                        ToastUtil.toast(YijianFankui.this, "反馈失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.toast(YijianFankui.this, "反馈失败!");
                }
            } else {
                ToastUtil.toast(YijianFankui.this, "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };
}
