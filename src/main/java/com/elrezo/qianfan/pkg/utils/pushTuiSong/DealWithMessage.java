/*
 * Turns a pushed notification's type and value into an Intent for the matching screen, or claims a
 * coupon instead of opening one. dealWith expects the value as JSON and uses its id field as the
 * payload, while dealWiths uses the raw value as the payload. Both return null for the coupon type
 * and for any unrecognised type. Coupon requests go out through ApiDatas with the uid given at
 * construction, and the shared httpListener reports the result with a toast and, on success, opens
 * the coupon list itself.
 */
package com.elrezo.qianfan.pkg.utils.pushTuiSong;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.activitys.DownloadAppWebViewActivity;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.service.NotificationMsgActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.CouponActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.models.TuiSongModel;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;

/**
 * 功能：处理服务器推送过来的消息，然后进行跳转
 */

public class DealWithMessage {

    private Context context;
    private String uid; // 进行领取优惠券的时候 需要用到的参数

    public DealWithMessage(Context context,String uid){
        this.context = context;
        this.uid = uid;
    }

    /**
     * key_type must not be null, because a switch on a null String throws NullPointerException.
     * The JSON is parsed before the switch, so every type needs a parseable key_value. For
     * "activity", "message", "theme" and "web", the parsed id becomes the single extra of the
     * returned intent, and each of these intents carries a new-task flag.
     */
    public Intent dealWith(String key_type,String key_value){
        Intent intent = null;
        LogUtil.d("debug","进入DealWithMessage的处理操作");

        TuiSongModel pushObj = dealWithJSON(key_value);

        switch (key_type){
            /* 活动 */
            case "activity":
                LogUtil.d("debug","进入activity的处理操作");
                String activityID = pushObj.getId();

                intent = new Intent(context, TTActivityDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(TTActivityDetailsActivity.activityidkey, activityID);
                break;
            /* 消息 */
            case "message":
                LogUtil.d("debug","进入Message操作");
                String title = pushObj.getId();
                intent = new Intent(context, NotificationMsgActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("NotificationMsgActivity",title);
                break;
            /* 消息的主题内容 */
            case "theme":
                String theme = pushObj.getId();
                intent = new Intent(context, AdContentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(AdContentActivity.themekey,theme);
                break;
            case "coupon":
                // The claim runs asynchronously and intent stays null, so the caller starts
                // nothing; the only feedback comes from httpListener.
                getCoupon(pushObj);
                break;
            /* web */
            case "web":
                LogUtil.d("debug","进入web的处理操作");
                String targetWebUrl = pushObj.getId(); // 拿到web地址
                intent = new Intent(context, DownloadAppWebViewActivity.class); // 跳转到 要显示的超链接页面
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(DownloadAppWebViewActivity.WebViewKey,targetWebUrl);
                break;
        }
        return intent;
    }

    /**
     * 处理直接传入的值，不解析JSON
     *
     * */
    public Intent dealWiths(String key_type,String key_value){
        // Same mapping as dealWith, but key_value itself is the payload. These intents get no
        // FLAG_ACTIVITY_NEW_TASK, so whoever starts them needs a context that can launch
        // activities without it.
        Intent intent = null;
        LogUtil.d("debug","进入DealWithMessage的处理操作");
        switch (key_type){
            /* 消息 */
            case "message":
                LogUtil.d("debug","进入Message操作");
                intent = new Intent(context, NotificationMsgActivity.class);
                intent.putExtra("NotificationMsgActivity",key_value);
                break;
            /* 活动 */
            case "activity":
                LogUtil.d("debug","进入activity的处理操作");
                intent = new Intent(context, TTActivityDetailsActivity.class);
                intent.putExtra(TTActivityDetailsActivity.activityidkey, key_value);

                break;
            /* 消息的主题内容 */
            case "theme":
                intent = new Intent(context, AdContentActivity.class);
                intent.putExtra(AdContentActivity.themekey,key_value);
                break;
            case "coupon":
                // Here key_value is always treated as a coupon code; claiming by coupon id is
                // reachable only through dealWith.
                ApiDatas apiDatas = new ApiDatas(context);
                apiDatas.receiveCoupon_Code(uid,key_value,httpListener);
                break;
            /* web */
            case "web":
                LogUtil.d("debug","进入web的处理操作");
                intent = new Intent(context, DownloadAppWebViewActivity.class); // 跳转到 要显示的超链接页面
                intent.putExtra(DownloadAppWebViewActivity.WebViewKey,key_value);
                break;
        }
        return intent;
    }


    /**
     * An isCode of "1" claims with the id as a code, and "0" claims by coupon id; any other value
     * sends no request. Both paths share httpListener, so the user sees the same success or
     * failure toast either way.
     */
    private void getCoupon(TuiSongModel pushObj) {

        ApiDatas apiDatas = new ApiDatas(context);

        if (pushObj.getIsCode().equals("1")) { // 有code的情况
            apiDatas.receiveCoupon_Code(uid,pushObj.getId(),httpListener);
        }else if (pushObj.getIsCode().equals("0")) { // 通过id领取优惠券
            apiDatas.getCouponById(uid,pushObj.getId(),httpListener);
        }
    }

    /**
     * Only onLoadFinish reacts. Failed loads, empty results and a missing network are ignored, so
     * the user gets no message in those cases.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {
        }

        @Override
        public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {

        }

        @Override
        public void noData(HttpTask httpTask, HttpResult httpResult) {

        }

        @Override
        public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
            // The response body is parsed as CommonModel, and only a code of 0 counts as a
            // successful claim; any other code shows the failure toast.
            CommonModel c = JSON.parseObject(httpResult.getData(),CommonModel.class);
            if (c.getCode()==0){
                ToastUtil.showToast(context,"恭喜你获取了一张新的优惠券!");

                Intent couponIntent = new Intent(context,CouponActivity.class);
                // The message handler's context is no activity, so the wallet opens in a new task.
                couponIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(couponIntent);
            }else {
                ToastUtil.showToast(context,"优惠券领取失败!");
            }
        }

        @Override
        public void noNet(HttpTask httpTask) {

        }
    };

    /**
     * fastjson maps the JSON object's fields onto TuiSongModel; dealWith then reads only id and,
     * for coupons, isCode.
     */
    private TuiSongModel dealWithJSON(String jsonString){
        return JSON.parseObject(jsonString,TuiSongModel.class);
    }

}
