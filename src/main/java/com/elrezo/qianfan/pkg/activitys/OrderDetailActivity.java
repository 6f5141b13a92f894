/*
 * Shows the details of one order and lets the user act on it. initData reads the order id from the
 * intent extras and requests the detail through ApiDatas. httpListener parses the reply and passes
 * it to setData, which fills the views and sets the progress bar through setJindu. setData also
 * fills activityDetailsModel for the map screen and erWeiMaModel for the QR-code screen. The
 * response handler then stores activityId, pic and strTitle, which the click handlers and the
 * share dialog's MyListener read later, so a tap before the load finishes sees their initial
 * values.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.ActivityAddressActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.ListViewToScrollViewAdapter_IdCard;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.NoScrollListViewSS;
import com.elrezo.qianfan.pkg.models.OrderDetailModel;
import com.elrezo.qianfan.pkg.models.OrderErWeiMaModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.hyphenate.util.DensityUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BascActivity{

    /**
     * Bundle key under which the caller must put the order id; initData reads it back with the
     * same string.
     */
    public static  String orderDetailKey="OrderDetailActivity";

   private ImageView im_oD;
    /**
     * Markers for the four progress steps, in the order pending payment, under review, unused,
     * used; setJindu swaps each background between the true and false step icons.
     */
    private RadioButton rb_daiFuKuan,rb_daiShengHei,rb_noUse,rn_used;
    private TextView tv_title_oD,tv_zhuangTai,tv_address_map,
            tv_money_oD,tv_jiFen,tv_trueMoney_oD,tv_coupon,tv_yuE,
        tv_name_oD,tv_phone_oD,tv_payWay_oD,tv_xiaTime_oD, tv_orderNumber_oD,
            tv_beiZhu_oD,tv_address_oD,tv_idCardOne_oD;
    /**
     * Labels for the same four steps; setJindu sets their selected state together with the
     * matching markers.
     */
    private TextView tv_daiFuKuan,tv_daiShenHei,tv_noUse,tv_used;
       //消费提示
    private TextView tv_xiaofeiCode,tv_sendPhone,tv_getErWeiMa,tv_useTime,tv_danJia,tv_orderItemName;

    private LinearLayout ll_address_map;

    private ApiDatas apiDatas;
    //消费
    private LinearLayout ll_xiaofei;

    //分享按钮、进度布局
    private LinearLayout ll_zone,ll_wechatfriends,ll_wechat,ll_sina,ll_qq,ll_jinDu;

    //进入活动代付款/待审核 布局
    private LinearLayout ll_btn;

    //身份证
    private LinearLayout ll_IdCard_oD;
     private NoScrollListViewSS lv_idcard;
    /**
     * Connectors in the progress bar; setJindu sets their selected state along with the steps.
     */
    private View line_1,line_2,line_3;

    private LinearLayout ll_idCard;

    private Button btn_jixu,btn_yaoQing;

    private TextView back,title,tv_register;

    /**
     * activityId starts as "" and is replaced only when a detail response succeeds; lat and lng
     * are copied from the order address in setData.
     */
    private String activityId="",lat,lng;
    /**
     * Set from the loaded order and read only by the share handler; both stay null until a
     * successful load.
     */
    private String strTitle,pic;
    /**
     * Stays "" if the extras hold no order id; it is sent both with the detail request and with
     * the code resend request.
     */
    private String orderDetailId="";
    /**
     * Built fresh in every setData call and passed to the map screen; it is null before the first
     * successful load.
     */
    private ActivityDetailsModel activityDetailsModel;
    /**
     * Created in initUI so it is never null; setData fills its fields when the order has them, and
     * the QR-code screen receives whatever was filled.
     */
    private OrderErWeiMaModel erWeiMaModel;

    private View line_idCard;

    /**
     * 分享控件
     */
    private DialogView dialogView;
    /**
     * Share helper; MyListener shares through it and registers the share-success callback on it.
     */
    private  UMshareUtils uMshareUtils;

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initUI() {
       apiDatas =new ApiDatas(this);
        uMshareUtils=new UMshareUtils(this);
        erWeiMaModel =new OrderErWeiMaModel();
        // The loading dialog is shown before the request starts; httpListener hides it on the
        // no-network, no-data, failure and finish paths, but not in startLoad.
        DialogUtils.showWindowLoading(this, "加载中...");
         back=(TextView)getViewById(R.id.back);

        title =(TextView)getViewById(R.id.title);
        title.setText("订单详情");

        tv_register=(TextView)getViewById(R.id.tv_register);
        // The header's right-hand action is not used on this screen.
        tv_register.setVisibility(View.GONE);

        im_oD=(ImageView)getViewById(R.id.im_oD);
        tv_title_oD=(TextView)getViewById(R.id.tv_title_oD);
        tv_zhuangTai=(TextView)getViewById(R.id.tv_zhuangTai);
        tv_address_map=(TextView)getViewById(R.id.tv_address_map);
        ll_address_map=(LinearLayout)getViewById(R.id.ll_address_map);

        tv_money_oD=(TextView)getViewById(R.id.tv_money_oD);
        tv_trueMoney_oD=(TextView)getViewById(R.id.tv_trueMoney_oD);
        tv_danJia=(TextView)getViewById(R.id.tv_danJia);
        tv_jiFen=(TextView)getViewById(R.id.tv_jiFen);
        tv_coupon=(TextView)getViewById(R.id.tv_coupon);
        tv_yuE=(TextView)getViewById(R.id.tv_yuE);

        tv_name_oD=(TextView)getViewById(R.id.tv_name_oD);
        tv_phone_oD=(TextView)getViewById(R.id.tv_phone_oD);
        tv_payWay_oD=(TextView)getViewById(R.id.tv_payWay_oD);
        tv_xiaTime_oD=(TextView)getViewById(R.id.tv_xiaTime_oD);
        tv_orderNumber_oD=(TextView)getViewById(R.id.tv_orderNumber_oD);
        tv_beiZhu_oD=(TextView)getViewById(R.id.tv_beiZhu_oD);
        tv_address_oD=(TextView)getViewById(R.id.tv_address_oD);
        tv_idCardOne_oD=(TextView)getViewById(R.id.tv_idCardOne_oD);

        //进入； 待付款/代审核
        ll_idCard=(LinearLayout)getViewById(R.id.ll_idCard);
        ll_btn=(LinearLayout)getViewById(R.id.ll_btn);
        // The ids btn_sure and btn_juJue are bound to btn_jixu and btn_yaoQing; onClick switches
        // on the ids, so btn_sure reopens the activity and btn_juJue opens sharing.
        btn_jixu=(Button)getViewById(R.id.btn_sure);
        btn_yaoQing=(Button)getViewById(R.id.btn_juJue);

        //身份证
        ll_IdCard_oD=(LinearLayout)getViewById(R.id.ll_IdCard_oD);
        line_idCard = getViewById(R.id.line_idCard);
        lv_idcard=(NoScrollListViewSS)getViewById(R.id.lv_IdCard_oD);
        // A zero divider keeps the ID-card rows packed in the non-scrolling list.
        lv_idcard.setDividerHeight(0);

        //消费提示
        tv_orderItemName=(TextView)getViewById(R.id.tv_name);
        tv_useTime=(TextView)getViewById(R.id.tv_useTime);
        tv_xiaofeiCode=(TextView)getViewById(R.id.tv_xiaofeiCode);
       tv_sendPhone=(TextView)getViewById(R.id.tv_sendPhone);
        tv_getErWeiMa=(TextView)getViewById(R.id.tv_getErWeiMa);

        ll_xiaofei=(LinearLayout)getViewById(R.id.ll_xiaofei);

        ll_jinDu=(LinearLayout)getViewById(R.id.ll_jinDu);
        tv_daiFuKuan=(TextView)getViewById(R.id.tv_daiFuKuan);
        tv_daiShenHei=(TextView)getViewById(R.id.tv_daiShenHei);
        tv_noUse=(TextView)getViewById(R.id.tv_noUse);
        tv_used=(TextView)getViewById(R.id.tv_used);

        rb_daiFuKuan=(RadioButton)getViewById(R.id.rb_daiFuKuan);
        rb_daiShengHei=(RadioButton)getViewById(R.id.rb_daiShengHei);
        rb_noUse=(RadioButton)getViewById(R.id.rb_noUse);
        rn_used=(RadioButton)getViewById(R.id.rn_used);
        line_1=getViewById(R.id.line_1);
        line_2=getViewById(R.id.line_2);
        line_3=getViewById(R.id.line_3);
    }

    @Override
    protected void setListener() {
         // The activity handles these taps itself in onClick; the share dialog's rows use
         // MyListener instead.
         back.setOnClickListener(this);
        ll_address_map.setOnClickListener(this);

        btn_jixu.setOnClickListener(this);
        btn_yaoQing.setOnClickListener(this);

        tv_sendPhone.setOnClickListener(this);
        tv_getErWeiMa.setOnClickListener(this);

        im_oD.setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // If the intent has no extras, bundle is null, the exception is caught, and
            // orderDetailId stays "" for the request below.
            Bundle bundle = getIntent().getExtras();
            orderDetailId=bundle.getString(orderDetailKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // userinfo supplies the current user id; the reply arrives in httpListener.
        apiDatas.dingdan_detail(userinfo.getUserId(),orderDetailId,httpListener);


    }

    @Override
    public void onClick(View v) {
        // A new Bundle is built in each case that starts another screen.
        Bundle bundle;
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Opens the activity details for activityId, which is "" if the order has not loaded
            // yet.
            case R.id.im_oD:
                 bundle=new Bundle();
                bundle.putString(TTActivityDetailsActivity.activityidkey,activityId);
                IntentActivity(TTActivityDetailsActivity.class,bundle);
                break;
            case R.id.ll_address_map:
                bundle=new Bundle();
                // setData disables this row when the order has no address or an empty address
                // text.
                bundle.putSerializable(ActivityAddressActivity.dataaddresskey,activityDetailsModel);
                IntentActivity(ActivityAddressActivity.class,bundle);
                break;
            case R.id.btn_sure:
                 bundle=new Bundle();
                bundle.putString(TTActivityDetailsActivity.activityidkey,activityId);
                // Same as the image tap, plus the whichEnterKey value 10 for the details screen.
                bundle.putInt(TTActivityDetailsActivity.whichEnterKey,10);
                IntentActivity(TTActivityDetailsActivity.class,bundle);
                break;
            case R.id.btn_juJue:
                //分享
                dialogView=DialogUtils.showShareDialog(this);
                initIcon(dialogView);

                break;
            /**消费码*/
            case R.id.tv_sendPhone:
                // Asks the server to resend the consume code; no loading dialog is shown, and the
                // reply goes to httpListeners.
                apiDatas.code(userinfo.getUserId(),orderDetailId,httpListeners);
                break;
            case R.id.tv_getErWeiMa:
                 bundle=new Bundle();
                bundle.putSerializable(ErWeiMaActivity.modelKey,erWeiMaModel);
                IntentActivity(ErWeiMaActivity.class,bundle);
                break;

        }
    }

    /**
     * Handles the order detail response; every path except startLoad first hides the loading
     * dialog.
     */
    HttpListener httpListener = new HttpListener() {

        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            DialogUtils.hideLoading();

        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
            // A null parse result shows the no-data toast, a code of 0 fills the screen, and any
            // other code is passed with its message to FailedUtil.
            OrderDetailModel orderDetailModel =JSON.parseObject(result.getData(),OrderDetailModel.class);
            if(orderDetailModel!=null){
                if(orderDetailModel.getCode()==0){
                    OrderDetailModel.DataBean dataBean =orderDetailModel.getData();
                    if(dataBean!=null){
                        // setData reads the picture and title from dataBean itself, so storing the
                        // fields after it does not affect what it shows.
                        setData(dataBean);
                        activityId =dataBean.getActivityid();
                        pic =dataBean.getPic();
                        strTitle=dataBean.getActivitytitle();
                   }else{
                        ToastUtil.showToast(OrderDetailActivity.this,HintContent.NO_NETWORKDATA);
                    }
                }else{
                    FailedUtil.ResultCodeToast(OrderDetailActivity.this,orderDetailModel.getCode(),orderDetailModel.getMsg());
                }
            }else{
                ToastUtil.showToast(OrderDetailActivity.this,HintContent.NO_NETWORKDATA);
            }
      }
    };

    /**
     * Handles the resend-code response; only onLoadFinish acts, with a toast for code 0 and the
     * server message otherwise.
     */
    HttpListener httpListeners = new HttpListener() {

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
           InfoModel infoModel =JSON.parseObject(result.getData(),InfoModel.class);
            if(infoModel.getCode()== ResultCode.Code_0){
                ToastUtil.showToast(OrderDetailActivity.this,"已经跟您绑定的手机号发送了哦~注意查看");
            }else{
                ToastUtil.showToast(OrderDetailActivity.this,infoModel.getMsg());
            }
        }
    };

    private void setData(OrderDetailModel.DataBean  dataBean){
        // This local shadows the pic field; the field is set by the caller after setData returns.
        String pic=dataBean.getPic();
        if(StringUtil.isEmpty(pic)){
            im_oD.setImageResource(R.mipmap.btn_touxiang);
        }else{
            // Loads the picture resized to a 60 dp square, converted to pixels, and falls back to
            // the avatar image on error.
            GlideImageLoad.getPicasso(this).load(pic)
                    .error(R.mipmap.btn_touxiang)
                    .resize(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60))
                    .into(im_oD);
        }
        // The progress bar and status text are set first and do not depend on the rest of the
        // order.
        setJindu(dataBean.getOrderstatus());

        // Only the actively part of the model is filled, so the map screen gets the address,
        // coordinates and place name.
        activityDetailsModel =new ActivityDetailsModel();
        ActivityDetailsModel.DataEntity dataEntity=new ActivityDetailsModel.DataEntity();
        ActivityDetailsModel.DataEntity.ActivelyEntity actively=new ActivityDetailsModel.DataEntity.ActivelyEntity();

        //地址
        try {
            OrderDetailModel.DataBean.AddressBean addressBean=dataBean.getAddress();
            // With no address object, the map row is disabled and the model is left with no data.
            if(addressBean==null){
                ll_address_map.setEnabled(false);
            }else{
            String address=addressBean.getAddress();
            if(StringUtil.isEmpty(address)){
                tv_address_map.setText("");
                ll_address_map.setEnabled(false);
            }else{
                tv_address_map.setText("活动地址："+address);
            }

            // Coordinates and name are still copied when the address text is empty; only the row
            // text and enabled state change.
            lat=addressBean.getLatitude();
            lng =addressBean.getLongitude();
            actively.setAddress(address);
            actively.setLatitude(lat);
            actively.setLongitude(lng);
            actively.setName(addressBean.getName());

            dataEntity.setActively(actively);

            activityDetailsModel.setData(dataEntity);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        //支付方式 balance -余额  alipay -  支付宝  weiixn -微信   unionpay  - 银联支付
        String PayWay=dataBean.getPaymethod();
        if("alipay".equals(PayWay)){
            tv_payWay_oD.setText("支付宝支付");
        }else if("weiixn".equals(PayWay)){
            tv_payWay_oD.setText("微信支付");
        }else if("balance".equals(PayWay)){
            tv_payWay_oD.setText("余额支付");
        }else if("unionpay".equals(PayWay)){
            tv_payWay_oD.setText("银联支付");
        }else{
            tv_payWay_oD.setText("无");
        }

        // Empty title, receiving address and remark show fixed fallback texts, empty amounts show
        // ￥0, and other empty fields show blank.
        setMsgText(tv_title_oD,dataBean.getActivitytitle(),"活动名称丢失了。。。");
        setMoneyText(tv_money_oD, dataBean.getAmount());
        setMoneyText(tv_jiFen,dataBean.getJf_amount());
        setMoneyText(tv_trueMoney_oD,dataBean.getPay_amount());
        setMoneyText(tv_yuE,dataBean.getQb_amount());
        setMoneyText(tv_coupon,dataBean.getYhq_amount());
        setEmptyText(tv_orderNumber_oD,dataBean.getOrdercode());
        setEmptyText(tv_xiaTime_oD,dataBean.getOrdertime());
        setEmptyText(tv_name_oD,dataBean.getUsername());
        setEmptyText(tv_phone_oD,dataBean.getUsertel());
        setMsgText(tv_address_oD,dataBean.getShdz(),"没有收货地址哦");
        setMsgText(tv_beiZhu_oD,dataBean.getRemark(),"暂无备注");

        //消费码
        try {
            // Only the first validate entry is used; a null or empty list throws, the exception is
            // caught, and both the code text and the QR fields stay unset.
            List<OrderDetailModel.DataBean.ValidateBean> validate=dataBean.getValidate();
              OrderDetailModel.DataBean.ValidateBean bean=validate.get(0);
            setEmptyText(tv_xiaofeiCode,"消费码："+bean.getCode());
            erWeiMaModel.setCode(bean.getCode());
            erWeiMaModel.setImageUrl(bean.getQrcode());

       }catch (Exception e){
           e.printStackTrace();
       }

        //订单 票项
        try {
            List<OrderDetailModel.DataBean.OrderitemlistBean> list=dataBean.getOrderitemlist();
              // Only the first order item is read. For example, price "50" and count "2" show
              // "￥50x2", price "50" with no count shows "￥50", and an empty price shows blank.
              OrderDetailModel.DataBean.OrderitemlistBean listBean=list.get(0);
            setEmptyText(tv_orderItemName, listBean.getCpmc());
            setEmptyText(tv_useTime,listBean.getHdrq());

            String salePrice=listBean.getSaleprice();
            String yjyds=listBean.getYjyds();
            if(StringUtil.isEmpty(salePrice)){
                tv_danJia.setText("");
            }else{
                if(StringUtil.isEmpty(yjyds)){
                    tv_danJia.setText("￥"+salePrice);
                }else{
                    tv_danJia.setText("￥"+salePrice+"x"+yjyds);

                }
            }

            // The QR-code screen gets the item date, the item name and the product name from the
            // same first item.
            erWeiMaModel.setUseTime(listBean.getHdrq());
            erWeiMaModel.setPiaoName(listBean.getCpmc());
            erWeiMaModel.setTitleName(listBean.getProductname());

        }catch (Exception e){
            e.printStackTrace();
        }

         //身份证
        List<OrderDetailModel.DataBean.CodelistBean> listBean=dataBean.getCodelist();
        if(listBean!=null && listBean.size()>1){
            lv_idcard.setAdapter(new ListViewToScrollViewAdapter_IdCard(this, listBean));
        }else if(listBean!=null && listBean.size()==1){
            String idCard=listBean.get(0).getContent();
            if(!StringUtil.isEmpty(idCard)){
                ll_idCard.setVisibility(View.VISIBLE);
                tv_idCardOne_oD.setText(listBean.get(0).getContent());
            }

            lv_idcard.setVisibility(View.GONE);//用户填写身份证
            ll_IdCard_oD.setVisibility(View.GONE);//用户填写身份证
            line_idCard.setVisibility(View.GONE);//用户填写身份证


        }else{
            lv_idcard.setVisibility(View.GONE);//用户填写身份证
            ll_IdCard_oD.setVisibility(View.GONE);//用户填写身份证
            line_idCard.setVisibility(View.GONE);//用户填写身份证
        }




    }

    /**
     * Anything StringUtil.isEmpty treats as empty is shown as blank text.
     */
    private void setEmptyText(TextView textView ,String Msg){
        if (StringUtil.isEmpty(Msg)){
            textView.setText("");
        }else{
            textView.setText(Msg);
        }
    }
    /**
     * dataMsg is shown in place of an empty value.
     */
    private void setMsgText(TextView textView ,String Msg,String dataMsg){
        if (StringUtil.isEmpty(Msg)){
            textView.setText(dataMsg);
        }else{
            textView.setText(Msg);
        }
    }

    /**
     * No number formatting is done: "12.5" shows as "￥12.5", and an empty amount shows "￥0".
     */
    private void setMoneyText(TextView textView ,String Msg){
        if (StringUtil.isEmpty(Msg)){
            textView.setText("￥0");
        }else{
            textView.setText("￥"+Msg);
        }
    }

    /***
     * 1 待付款 2 已确定 3 已使用 4 已取消/退款 其余 审核中
     * @param jindu
     */
    private void setJindu(String  jindu){
        if(StringUtil.isEmpty(jindu)){
            jindu="";
        }
        switch (jindu){
            // A cancelled or refunded order hides the whole progress bar and changes no step
            // state.
            case "4":
                ll_jinDu.setVisibility(View.GONE);
                setEmptyText(tv_zhuangTai,"已取消/退款");
                break;
            case "3":
                //全部选中
                tv_daiFuKuan.setSelected(true);
                tv_daiShenHei.setSelected(true);
                tv_noUse.setSelected(true);
                tv_used.setSelected(true);

                line_1.setSelected(true);
                line_2.setSelected(true);
                line_3.setSelected(true);

                rb_daiFuKuan.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_daiShengHei.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_noUse.setBackgroundResource(R.mipmap.icon_jindu_true);
                rn_used.setBackgroundResource(R.mipmap.icon_jindu_true);
                setEmptyText(tv_zhuangTai,"已使用");

                break;
            case "1":
                tv_daiFuKuan.setSelected(true);
                tv_daiShenHei.setSelected(false);
                tv_noUse.setSelected(false);
                tv_used.setSelected(false);

                line_1.setSelected(false);
                line_2.setSelected(false);
                line_3.setSelected(false);

                rb_daiFuKuan.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_daiShengHei.setBackgroundResource(R.mipmap.icon_jindu_false);
                rb_noUse.setBackgroundResource(R.mipmap.icon_jindu_false);
                rn_used.setBackgroundResource(R.mipmap.icon_jindu_false);
                setEmptyText(tv_zhuangTai,"待付款");

                break;
            // Any status other than 1, 2, 3 or 4 marks the first two steps and is the only case
            // that shows the button row. default sits before case "2", but switch matches by value
            // and this case ends in break, so "2" still reaches its own case.
            default:
                tv_daiFuKuan.setSelected(true);
                tv_daiShenHei.setSelected(true);
                tv_noUse.setSelected(false);
                tv_used.setSelected(false);

                line_1.setSelected(true);
                line_2.setSelected(false);
                line_3.setSelected(false);

                rb_daiFuKuan.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_daiShengHei.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_noUse.setBackgroundResource(R.mipmap.icon_jindu_false);
                rn_used.setBackgroundResource(R.mipmap.icon_jindu_false);
                ll_btn.setVisibility(View.VISIBLE);
                setEmptyText(tv_zhuangTai,"审核中");

                break;
            // Confirmed marks the first three steps and is the only case that reveals the
            // consume-code section.
            case "2":
                tv_daiFuKuan.setSelected(true);
                tv_daiShenHei.setSelected(true);
                tv_noUse.setSelected(true);
                tv_used.setSelected(false);

                line_1.setSelected(true);
                line_2.setSelected(true);
                line_3.setSelected(false);

                rb_daiFuKuan.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_daiShengHei.setBackgroundResource(R.mipmap.icon_jindu_true);
                rb_noUse.setBackgroundResource(R.mipmap.icon_jindu_true);
                rn_used.setBackgroundResource(R.mipmap.icon_jindu_false);

                 setEmptyText(tv_zhuangTai,"已确定");
                tv_xiaofeiCode.setVisibility(View.VISIBLE);
                ll_xiaofei.setVisibility(View.VISIBLE);
                break;
        }
    }
    //分享
    private void initIcon(DialogView dialogView){

        ll_qq=(LinearLayout)dialogView.findViewById(R.id.ll_qq);
        ll_sina=(LinearLayout)dialogView.findViewById(R.id.ll_sina);
        ll_wechat=(LinearLayout)dialogView.findViewById(R.id.ll_wechat);
        ll_zone=(LinearLayout)dialogView.findViewById(R.id.ll_zone);
        ll_wechatfriends=(LinearLayout)dialogView.findViewById(R.id.ll_wechatfriends);

        ll_qq.setOnClickListener(new MyListener());
        ll_sina.setOnClickListener(new MyListener());
        ll_wechat.setOnClickListener(new MyListener());
        ll_zone.setOnClickListener(new MyListener());
        ll_wechatfriends.setOnClickListener(new MyListener());

    }

    /**
     * Builds the share content, shares to the tapped platform, then records a successful share on
     * the server.
     */
    class MyListener implements View.OnClickListener {

        /**
         * The server reply for a share record is ignored on every path.
         */
        HttpListener shareHttpListener=new HttpListener() {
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

            }
        };

        @Override
        public void onClick(View v) {

            // Cuts any query string from the picture URL and then appends the crop suffix for
            // width 300. For example, "a.jpg?x=1" becomes "a.jpg" plus that suffix.
            String tempurl =pic;
            if (tempurl != null && tempurl.indexOf("?") != -1) {
                tempurl = tempurl.substring(0, tempurl.indexOf("?"));
            }

            UMImage image = new UMImage(OrderDetailActivity.this,  tempurl+ QiniuCropUtil.setWidthAndWrap(300));
            String titlename=strTitle;
            String cotent= HintContent.shareHint();

            String urlwechat="http://go.share-app.example/weixin/share/app/weixin"+"?pid="+activityId+"&uid="+userinfo.getUserId();

            String url;
            // Each platform builds its link with its own channel name: Qzone reuses "qq" and
            // WeChat moments reuses "weixin". The dialog is dismissed after the share call.
            switch (v.getId()) {
                case R.id.ll_qq:
                    url= Constants.shareActivity("activity","qq",activityId,userinfo.getUserId(),"");
                    uMshareUtils.share(SHARE_MEDIA.QQ,titlename,cotent,url,image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_sina:
                    url= Constants.shareActivity("activity","weibo",activityId,userinfo.getUserId(),"");
                    uMshareUtils.share(SHARE_MEDIA.SINA,titlename,cotent,url,image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechat:
                    url= Constants.shareActivity("activity","weixin",activityId,userinfo.getUserId(),"");
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN,titlename,cotent,url,image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_zone:
                    url= Constants.shareActivity("activity","qq",activityId,userinfo.getUserId(),"");
                    uMshareUtils.share(SHARE_MEDIA.QZONE,titlename,cotent,url,image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechatfriends:
                    url= Constants.shareActivity("activity","weixin",activityId,userinfo.getUserId(),"");
                   uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE,titlename,cotent,url,image);
                    dialogView.dismiss();
                    break;
            }
            // The callback is registered on the shared helper after the share starts. It passes
            // "3" and a per-platform code to addShareJiLu: QQ 4, SINA 3, WEIXIN 2, QZONE 5,
            // WEIXIN_CIRCLE 1.
            uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {
                @Override
                public void shareSuccess(SHARE_MEDIA share_media) {
                    // The enum constant's name selects the case; any other platform records
                    // nothing.
                    String media=""+share_media.name();
                    switch (media){
                        case "QQ":
                            apiDatas.addShareJiLu("3","4",activityId,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "SINA":
                           apiDatas.addShareJiLu("3","3",activityId,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "WEIXIN":
                            apiDatas.addShareJiLu("3","2",activityId,userinfo.getUserId(),shareHttpListener);

                            break;
                        case "QZONE":
                            apiDatas.addShareJiLu("3","5",activityId,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "WEIXIN_CIRCLE":
                            apiDatas.addShareJiLu("3","1",activityId,userinfo.getUserId(),shareHttpListener);
                            break;

                    }
                }
            });
        }
    }



}
