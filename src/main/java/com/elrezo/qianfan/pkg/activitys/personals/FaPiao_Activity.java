/*
 * Lets the user request an invoice by choosing an invoice type, a header and an email address.
 * Each resume shows the loading dialog and fetches the type list. httpListeners then rebuilds
 * models and options1Items in the same order and shows the first type by default. The type row
 * opens a picker over options1Items, and the header row opens FapiaoHeaderActivity, whose "info"
 * result fills et_head. Submitting checks the fields and sends uid, ids, a type id based on list
 * position, the header and the email. httpListener then closes the dialog and shows the outcome.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.customs.PickerView;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.payModel.FaPiaoTypeModel;
import com.elrezo.qianfan.pkg.models.payModel.FapiaoTypeHlepModel;
import com.elrezo.qianfan.pkg.utils.CatDialog_define;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票
 */

public class FaPiao_Activity extends BascActivity {

    private EditText et_email;
    private TextView et_head,tv_type_detali;
    private LinearLayout ll_fapiao,ll_type;
    private FapiaoTypeHlepModel fapiaoTypeHlepModel;
    private Button btn_exit;
    private PickerView pickerView;

    private String uid;
    /**
     * Static, so a value read from the "msg" extra by one instance stays for later instances whose
     * intent has no extras.
     */
    private static String ids;

    /**
     * Kept in step with options1Items: entry i of both comes from data item i, so getTypeId can
     * turn a shown name back into a position.
     */
    private List<FapiaoTypeHlepModel> models;
    private ArrayList<String> options1Items = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    /**
     * Static and written only by the picker's select listener; the confirm button copies it into
     * tv_type_detali.
     */
    private static String title = null;//选择的发票类型
    private CatDialog_define catDialog_define;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        setTitleName("开具发票");
        return R.layout.activity_fapiao;
    }

    @Override
    public void initUI() {
        et_email= (EditText) getViewById(R.id.et_email);
        tv_type_detali= (TextView) getViewById(R.id.tv_type_detali);
        ll_type= (LinearLayout) getViewById(R.id.ll_type);
        et_head= (TextView) getViewById(R.id.et_head);
        btn_exit= (Button) getViewById(R.id.btn_exit);

        models=new ArrayList<>();

        ll_fapiao= (LinearLayout) getViewById(R.id.ll_fapiao);

        catDialog_define=new CatDialog_define(FaPiao_Activity.this);
    }

    @Override
    protected void setListener() {
        ll_type.setOnClickListener(this);
        ll_fapiao.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // userinfo comes from the base activity; uid is sent with the invoice request.
        uid=userinfo.getUserId();
        Bundle extras=getIntent().getExtras();
        if (extras != null) {
           ids=extras.getString("msg");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_exit:
                //生成发票
                String s=tv_type_detali.getText().toString();
                String s1= et_head.getText().toString();
                String s2=et_email.getText().toString();
                // The checks run in order: type, header, email present, then email format. The
                // first failure shows its toast and returns before the dialog opens or any request
                // is sent.
                if(TextUtils.isEmpty(s)){
                   ToastUtil.showToast(FaPiao_Activity.this, "发票类型不能为空哦~");
                   return;
                }
                if(TextUtils.isEmpty(s1)){
                    ToastUtil.showToast(FaPiao_Activity.this, "发票抬头不能为空哦~");
                    return;
                }
                if(TextUtils.isEmpty(s2)){
                    ToastUtil.showToast(FaPiao_Activity.this, "邮箱不能为空哦~");
                    return;
                }
                if(!Utils.emailFormat(s2)){
                    ToastUtil.showToast(FaPiao_Activity.this, "邮箱格式不正确哦~");
                    return;
                }
                // The dialog is closed by httpListener when the request finishes, fails or has no
                // network.
                catDialog_define.setTitle("正在生成发票中，请耐心等待。。。");
                catDialog_define.show();
                // The type id sent is the 1-based position of the shown type name in models, not
                // the id field of the model.
                apiDatas.shenqingkaipiao(uid,ids,getTypeId(s)+"",et_head.getText().toString(),s2,httpListener);
                break;
            case R.id.ll_type:
                // Stays empty until a type fetch succeeds with at least one entry, so the picker
                // never opens on an empty list.
                if(options1Items.size()==0){
                    ToastUtil.showToast(FaPiao_Activity.this, "发票类型为空哦~");
                    return;
                }
                View view1 = DialogUtils.showdialog(FaPiao_Activity.this, "请选择发票类型", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.isDismiss();
                        // title is the picker's selected type, reported on opening and on each pick.
                        tv_type_detali.setText(title);
                    }
                });
                pickerView = (PickerView) view1.findViewById(R.id.pv_pickerView);
                pickerView.setData(options1Items);
                pickerView.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, String id) {
                        title = text;
                    }
                });
                pickerView.performSelect();
                break;
            case R.id.ll_fapiao:
                Intent intent=new Intent(FaPiao_Activity.this,FapiaoHeaderActivity.class);
                // The result is matched on REQUSET in onActivityResult.
                startActivityForResult(intent,REQUSET);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (catDialog_define != null) {
            catDialog_define.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when coming back from FapiaoHeaderActivity. A successful reload sets
        // tv_type_detali back to the first type, replacing any type picked earlier.
        catDialog_define.show();
        apiDatas.fapiaoType(httpListeners);
    }

    //获取发票id
    private int getTypeId(String typeName){
        // Returns 1 when no types are loaded or no name matches. Otherwise it returns the 1-based
        // position: with models named [A, B, C] and typeName "B", the match is at i=1, so 2 is
        // returned.
        if(models.size()==0)
            return 1;
        int id=1;
        for(int i=0;i<models.size();i++){
            if(models.get(i).getName().equals(typeName)){
                id=i+1;
                break;
            }
        }
        return id;
    }

    /**
     * Handles the invoice request. noData does nothing, so the dialog stays open in that case;
     * every other outcome dismisses it.
     */
    private HttpListener httpListener=new HttpListener() {
        @Override
        public void startLoad() {
        }
        @Override
        public void noNet(HttpTask task) {
            catDialog_define.dismiss();
            ToastUtil.showToast(FaPiao_Activity.this, "网络不可用，请检查网络");
        }
        @Override
        public void noData(HttpTask task, HttpResult httpResult) {
        }
        @Override
        public void onLoadFailed(HttpTask task, HttpResult httpResult) {
            catDialog_define.dismiss();
            ToastUtil.showToast(FaPiao_Activity.this, "开具发票失败，请稍后重试");
        }
        @Override
        public void onLoadFinish(HttpTask task, HttpResult httpResult) {
            InfoModel baseModel = JSON.parseObject(httpResult.getData(), InfoModel.class);
            // Any non-zero code closes the dialog and shows the server message.
            if(baseModel.getCode()== ResultCode.Code_0){
                catDialog_define.dismiss();
                ToastUtil.showToast(FaPiao_Activity.this, "开具发票成功");
            }else{
                catDialog_define.dismiss();
                ToastUtil.showToast(FaPiao_Activity.this, baseModel.getMsg());
            }
        }
    };
    private HttpListener httpListeners=new HttpListener() {
        @Override
        public void startLoad() {
        }
        @Override
        public void noNet(HttpTask task) {
            catDialog_define.dismiss();
            ToastUtil.showToast(FaPiao_Activity.this, "网络不可用，请检查网络");
        }
        @Override
        public void noData(HttpTask task, HttpResult httpResult) {
        }
        @Override
        public void onLoadFailed(HttpTask task, HttpResult httpResult) {
            catDialog_define.dismiss();
            ToastUtil.showToast(FaPiao_Activity.this, "获取发票类型失败，请稍后重试");
        }
        @Override
        public void onLoadFinish(HttpTask task, HttpResult httpResult) {
            FaPiaoTypeModel baseModel = JSON.parseObject(httpResult.getData(), FaPiaoTypeModel.class);
            // An empty type list returns after closing the dialog, which leaves the earlier models
            // and options1Items unchanged.
            if (baseModel.getCode() == ResultCode.Code_0) {
                catDialog_define.dismiss();
                List<FaPiaoTypeModel.DataEntity> data=baseModel.getData();
                if(data.size()==0)
                    return;
                tv_type_detali.setText(data.get(0).getName());//默认第一个
                if(data.size()==0)
                    return;
                // Both lists are cleared before refilling, because this runs on every resume and
                // would otherwise add the same types again each time.
                if(models.size()>0)
                    models.clear();
                options1Items.clear();
                for(int i=0;i<data.size();i++){
                    fapiaoTypeHlepModel=new FapiaoTypeHlepModel();
                    fapiaoTypeHlepModel.setName(data.get(i).getName());
                    fapiaoTypeHlepModel.setId(data.get(i).getId());
                    models.add(fapiaoTypeHlepModel);
                    options1Items.add(data.get(i).getName());
                }
            }else{
                catDialog_define.dismiss();//取消
            }
        }
    };
    /**
     * Request code that ties the header page's result to this screen.
     */
    public static final int REQUSET=0x01;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with this request code changes et_head, using the "info" string extra.
        // A cancelled return leaves the header as it was.
        if (requestCode == REQUSET && resultCode == RESULT_OK){
            String info = data.getStringExtra("info");
            Log.i("cy","info==>"+info);
            et_head.setText(info);
        }

    }
}
