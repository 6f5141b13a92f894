/*
 * Requests an SMS verification code through ApiDatas.Send_Sms and reports the outcome with toasts
 * and an optional PhoneCodeListener. No network, no data and a failed load each show a toast and
 * call Code(-1). A finished load first passes the raw result to Success. It then parses the data
 * as an InfoModel with Gson and calls Code(0) only when the parsed code equals ResultCode.Code_0.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.google.gson.Gson;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

public class PhoneCodeUtil {


    public static void SendPhoneCode(final Context context, String phonenumber, String type, final PhoneCodeListener lisenter){

        new ApiDatas(context).Send_Sms(phonenumber, context, type, new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                ToastUtil.showToast(context, "哎呀,网络丢在外太空了");
                if (lisenter != null)
                    lisenter.Code(-1);
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                ToastUtil.showToast(context, "请求数据失败了,大人");
                if (lisenter != null)
                    lisenter.Code(-1);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                ToastUtil.showToast(context, "请求数据失败了,大人");
                if (lisenter != null)
                    lisenter.Code(-1);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // Success fires before any check, so it also receives results with empty data or a
                // failing code.
                if (lisenter != null)
                    lisenter.Success(result);
                if (StringUtil.isEmpty(result.getData()))
                    ToastUtil.showToast(context, "请求数据失败了,大人");
                else {
                    InfoModel infoModel = new Gson().fromJson(result.getData(), InfoModel.class);
                    // A non-zero code or empty data only shows a toast; Code is not called, so the
                    // listener hears nothing beyond Success.
                    if (infoModel.getCode() == ResultCode.Code_0) {
                        if (lisenter != null)
                            lisenter.Code(0);
                        ToastUtil.showToast(context, "我们已经通过异时空给您发送了一条信息!");
                    } else
                        ToastUtil.showToast(context, "发送失败，请检查手机号是否正确!");
                }
            }
        });
    }


    /**
     * Code receives -1 on a transport failure and 0 when the send is accepted; Success receives
     * every finished response.
     */
    public interface PhoneCodeListener{
        void Code(int phonecode);
        void Success(HttpResult result);
    }
}
