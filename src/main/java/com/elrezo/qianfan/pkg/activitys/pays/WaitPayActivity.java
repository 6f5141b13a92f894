/*
 * Shows one unpaid order, lets the user reduce the amount due with a coupon, points and account
 * balance, and pays the rest with alipay, weiixn, unionpay or balance alone. initData sends three
 * requests for the same order id: httpListener2 fills the balance and points totals, httpListener1
 * fills the coupon list, and httpListener fills the order details, shopmoney and the countdown,
 * and sets isLoding. The checkbox listeners call whopay and Money, and Money calls showmoney to
 * recompute the amount due and what is left of balance and points. The results go into
 * tv_shifu_money and the reality* strings that every pay request sends. Clicking ll_zhifu picks a
 * response listener by pay way, and each success path fills paySuccessModel and opens
 * PaySuccessActivity; weiixn results come back through ZhifuCallbackReceiver and unionpay results
 * through onActivityResult.
 */
package com.elrezo.qianfan.pkg.activitys.pays;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.MyYouhuiquan_Adapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.NoScrollListViewSS;
import com.elrezo.qianfan.pkg.customs.TimeTextView;
import com.elrezo.qianfan.pkg.interfaces.ZhifubaoPayLisenter;
import com.elrezo.qianfan.pkg.models.hots.ActivityProductModel;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.JifenModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.payModel.PaySuccessModel;
import com.elrezo.qianfan.pkg.models.payModel.YinLianPayModel;
import com.elrezo.qianfan.pkg.models.payModel.ZhiFuBaoModel;
import com.elrezo.qianfan.pkg.models.personals.DingdanDetailModel;
import com.elrezo.qianfan.pkg.models.personals.MyYouHuiQuan_Model;
import com.elrezo.qianfan.pkg.models.personals.Winxin_zhifuModel;
import com.elrezo.qianfan.pkg.utils.CatDialog_define;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.TimeFormat;
import com.elrezo.qianfan.pkg.utils.weixin.WeixinPayUtil;
import com.elrezo.qianfan.pkg.utils.zhifubao.ZhifubaoPayUtil;
import com.elrezo.qianfan.pkg.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tt.runnerlib.dilog.BounceEnter.BounceTopEnter;
import com.tt.runnerlib.dilog.CustomBaseDialog;
import com.tt.runnerlib.dilog.SlideExit.SlideBottomExit;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.DialogUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.tt.runnerlib.views.DialogView;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitPayActivity extends BascActivity {

    /**
     * Pay button; its click goes to onClick, which refuses to pay until isLoding is true.
     */
    private LinearLayout ll_zhifu;

    private WeixinPayUtil weixinPayUtil;
    private ZhifubaoPayUtil zhifubaoPayUtil;
    private IntentFilter mIntentFilter;
    private ZhifuCallbackReceiver mZhifuCallbackReceiver;
    /**
     * Extra key that ZhifuCallbackReceiver reads: an int result for "wxcallback" and a string
     * result for "zfbcallback". The receiver also uses the same literal "ZHIFU_CALLBACK" directly,
     * so renaming this value alone would split the two.
     */
    public static final String ZHIFU_CALLBACK = "ZHIFU_CALLBACK";
    private LinearLayout ll_xianqing, ll_zhankai;
    /**
     * The receiver that is actually registered, in registerBoradcastReceiver, and unregistered in
     * onDestroy; the two calls must stay paired or unregisterReceiver throws.
     */
    private ZhifuCallbackReceiver receiver1;
    private TextView tv_taocan, tv_miaosu, tv_time, tv_money, tv_shifu_money, tv_duihuan, tv_yue, tv_danjia, tv_fenshu, tv_dikou, tv_xiangqing, tv_youhuiquan;
    private ImageView iv_icon;
    private NoScrollListViewSS lv_listView;
    private LinearLayout ll_youhuiquan;
    private LinearLayout ll_xiadan;
    private CheckBox ck_zhifubao, ck_wechat, ck_yinlian, ck_conpu, ck_blance, ck_jf;
    private TextView tv_tishi;
    private View id_view;
    /**
     * Coupon rows shown in lv_listView. httpListener1 rebuilds them from the response in the same
     * order, so a list position indexes the matching coupon; item clicks move the single checked
     * flag between rows.
     */
    private List<MyYouHuiQuan_Model.DataEntity> datas;
    private MyYouhuiquan_Adapter adapter;
    private TextView back, title, tv_register, tv_title;
    private String activityid, introduce, pic;
    /**
     * Scratch holder reused for each row while httpListener1 builds datas; after the loop it
     * points at the last row added.
     */
    private MyYouHuiQuan_Model.DataEntity youHuiQuan_model = null;
    private ProgressDialog mDialog;
    /**
     * Set by httpListener1: true when the coupon response had at least one coupon. Because it is
     * static, its value carries over to the next instance of this activity until a new coupon
     * response overwrites it.
     */
    private static Boolean isHave = false;
    private Handler handler = new Handler();
    /**
     * One of "alipay", "weiixn", "unionpay", "balance" or "". It is written as a side effect of
     * whopay and overwritten in onClick just before the request is chosen.
     */
    private String payawy = "";//支付方式
    /**
     * Coupon id sent with every pay request; "" means no coupon. It is set from firstykyyyhqid
     * when ck_conpu is checked and from the clicked row in the coupon list.
     */
    private String realityYkyyyhqid = "";//优惠券IID
    /**
     * Id of the first coupon in the last coupon response; checking ck_conpu falls back to it
     * rather than to the last row clicked.
     */
    private String firstykyyyhqid = "";
    /**
     * Whole number of points sent with the pay request, computed in Money as (jf - syjf) * 1000;
     * "0" when points are not used.
     */
    private String realityYksyjfs = "";//积分
    /**
     * Balance amount sent with the pay request, as a two-decimal string from Money; "0" when no
     * balance is applied. Some uncheck paths set it to "" until the next Money call.
     */
    private String realityUseBalance = "0";//余额
    private ProgressDialog progressDialog;
    private TimeTextView timeTextView;
    /**
     * Handle used only by setWinxin to check that the WeChat app is installed and supports the
     * payment API before the weiixn path starts.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * strTime is the order time from the detail response and is the start point for setLastTime;
     * strTitle comes only from the optional "data" extra.
     */
    private String strTime, strTitle;
    private double shifuMoney;
    private ActivityProductModel.DataEntity dataEntity;
    /**
     * Amount of the first coupon in the list; checking ck_conpu applies this as yh.
     */
    private double youhui_amount;
    /**
     * Created in initData before any request is sent. httpListener adds the order fields and each
     * success path adds the payment split before passing it to PaySuccessActivity.
     */
    private PaySuccessModel paySuccessModel = null;
    private String pay_amount = "";
    /**
     * True while the details panel is collapsed; the ll_zhankai click flips it. A coupon row click
     * also sets it to false, so the next ll_zhankai click takes the collapse branch.
     */
    private boolean flag = true;
    /**
     * Expiry dialog shown when the countdown stops; kept so onDestroy can dismiss it.
     */
    private DialogView dialogView;
    /**
     * Loading dialog shown in initData while the three requests run; httpListener dismisses it on
     * every outcome.
     */
    private CatDialog_define dialog_define;
    private com.elrezo.qianfan.pkg.customs.DialogView dialogView2;
    /**
     * Becomes true only when the order detail returns Code_0. Until then onClick refuses to pay
     * and the back key leaves without asking.
     */
    private boolean isLoding = false;
    /**
     * Money value of the coupon reported as youhuiquan on the success page. It defaults to the
     * first coupon and follows row clicks, but unchecking ck_conpu does not reset it.
     */
    private double youhuimoney;
    private boolean isOutTime = true;
    /**
     * Amount due as the two-decimal string written by Money; the success paths report it as shifu.
     */
    private String userId, id, aid, text;
    /**
     * These three values are filled from the order detail and sent only by youMengTongJi.
     */
    private String activityName = "";
    private String amount;
    private String piaoClass = "";
    private String count = "";

    private double shopmoney = 0;//商品总价
    /**
     * Money value of the user's points from the first part of point_amount in httpListener2. ck_jf
     * applies points only while it is above zero, and then uses jfnummoney, which httpListener2
     * copies from it.
     */
    private double jifenMoney;
    private double jfnummoney = 0;//积分总数
    private double blance = 0;//总余额
    private double yh = 0;//优惠券 金额
    private double yue = 0;//用来 显示 使用余额
    private double jf = 0;// 用来 显示 使用积分
    /**
     * syye and syjf are outputs of showmoney: it resets them to the full balance and points on
     * each call and then lowers them by what it uses.
     */
    private double syye = 0;//剩余余额
    private double syjf = 0;//剩余积分

    /**
     * 玩乐订单详情 请求----------------------------------------------------------------------------------->
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {
        }

        // On any failure of the detail request the loading dialog is closed and isLoding stays
        // false, so the pay button stays blocked.
        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络丢失在外太空了~");
            if (dialog_define != null) {
                dialog_define.dismiss();
            }
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (dialog_define != null) {
                dialog_define.dismiss();
            }
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (dialog_define != null) {
                dialog_define.dismiss();
            }
        }

        // Parses the order detail. On Code_0 it fills the header fields, starts the countdown,
        // sets shopmoney and the shown amount due, and stores the order data in paySuccessModel.
        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            DingdanDetailModel dingDanModel = JSON.parseObject(result.getData(), DingdanDetailModel.class);
            if (dialog_define != null) {
                // The guard checks dialog_define, but the call hides DialogUtils' own loading
                // window; dialog_define itself is dismissed further down.
                DialogUtils.hideLoading();
            }
            if (dingDanModel.getCode() == ResultCode.Code_0) {
                isLoding = true;
                // Only the first entry of orderitemlist is read; this line sits outside the try
                // below, so it needs a non-empty list.
                DingdanDetailModel.DataEntity.OrderitemlistEntity orderitemlistEntity = dingDanModel.getData().getOrderitemlist().get(0);
                DingdanDetailModel.DataEntity data = null;
                String hdrq1 = null, cpmc = null;
                String activitytitle = null;
                double saleprice = 0;
                int yjyds = 0;
                String hdrq = null;
                String productname = null;
                // A missing field throws NullPointerException here. The catch leaves the remaining
                // locals at null or 0, and the lines after the block still use them.
                try {
                    data = dingDanModel.getData();
                    strTime = data.getOrdertime();
                    amount = data.getAmount();
                    pay_amount = data.getPay_amount();
                    hdrq1 = data.getOrderitemlist().get(0).getHdrq();
                    saleprice = orderitemlistEntity.getSaleprice();
                    cpmc = orderitemlistEntity.getCpmc();
                    activitytitle = data.getActivitytitle();
                    yjyds = orderitemlistEntity.getYjyds();
                    hdrq = orderitemlistEntity.getHdrq();
                    productname = orderitemlistEntity.getProductname();
                    // paying from the order list: the order's own activity, for 再次购买
                    if (activityid == null) {
                        activityid = data.getActivityid();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // strTime must be set above before this runs, because setLastTime measures the
                // time left from it.
                setLastTime();
                // shopmoney is the starting point of showmoney. Until this line runs it is 0, so
                // any earlier recompute yields 0.
                shopmoney = StringUtil.strToDouble(amount);
                tv_money.setText("￥ " + amount);
                // Resets the amount due to the full order amount without calling Money. Discounts
                // ticked before this response arrived show again only at the next checkbox change.
                tv_shifu_money.setText(amount);
                // Keeps the part before the first space; for an hdrq value "A B" the field shows
                // "A". This overwrites the "time" extra set in initData.
                String[] split1 = hdrq1.split(" ");
                tv_time.setText(split1[0]);
                shifuMoney = StringUtil.strToDouble(amount);
                tv_taocan.setText(activitytitle);
                tv_miaosu.setText(cpmc);
                tv_danjia.setText("￥ " + saleprice);
                tv_fenshu.setText("x" + String.valueOf(yjyds));
                dialog_define.dismiss();
                String[] anotherSplit = hdrq.split(" ");
                List<DingdanDetailModel.DataEntity.ValidateEntity> validate = data.getValidate();
                // These order fields are set once here; the payment split is added only at payment
                // success.
                paySuccessModel.setMiaosu(orderitemlistEntity.getCpmc());
                paySuccessModel.setNum(String.valueOf(orderitemlistEntity.getYjyds()));
                paySuccessModel.setPrice(data.getAmount());
                paySuccessModel.setTitle(data.getActivitytitle());
                paySuccessModel.setOne_price(orderitemlistEntity.getSaleprice() + "");
                paySuccessModel.setTime(data.getOrdertime());
                //友盟时用
                activityName = activitytitle;
                piaoClass = cpmc;
                count = yjyds + "";
            } else {
                // Any other code closes the loading dialog and shows the server message through
                // FailedUtil; isLoding stays false.
                dialog_define.dismiss();
                FailedUtil.ResultCodeToast(getApplication(), dingDanModel.getCode(), dingDanModel.getMsg());
            }
        }
    };

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_waitpay;
    }


    @Override
    public void initUI() {
        MobclickAgent.onEvent(this, UmengAnalyticsApi.UMEVENT_WaitPayId);
        // Registered before any payment can start, so the "wxcallback" broadcast sent after a
        // weiixn payment reaches receiver1.
        registerBoradcastReceiver();
        ll_zhifu = (LinearLayout) getViewById(R.id.ll_zhifu);
        weixinPayUtil = new WeixinPayUtil(this);
        zhifubaoPayUtil = new ZhifubaoPayUtil(this);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("wxcallback");
        mIntentFilter.addAction("zfbcallback");
        ll_xianqing = (LinearLayout) getViewById(R.id.ll_xianqing);
        ll_zhankai = (LinearLayout) getViewById(R.id.ll_zhankai);
        tv_taocan = (TextView) getViewById(R.id.tv_taocan);
        tv_miaosu = (TextView) getViewById(R.id.tv_miaosu);
        tv_time = (TextView) getViewById(R.id.tv_time);
        tv_money = (TextView) getViewById(R.id.tv_money);
        ll_xiadan = (LinearLayout) getViewById(R.id.ll_xiadan);
        tv_shifu_money = (TextView) getViewById(R.id.tv_shifu_money);
        tv_youhuiquan = (TextView) getViewById(R.id.tv_youhuiquan);
        tv_yue = (TextView) getViewById(R.id.tv_yue);
        tv_title = (TextView) getViewById(R.id.tv_title);
        tv_danjia = (TextView) getViewById(R.id.tv_danjia);
        tv_xiangqing = (TextView) getViewById(R.id.tv_xiangqing);
        tv_dikou = (TextView) getViewById(R.id.tv_dikou);
        tv_fenshu = (TextView) getViewById(R.id.tv_fenshu);
        id_view = getViewById(R.id.id_view);
        iv_icon = (ImageView) getViewById(R.id.iv_icon);
        timeTextView = (TimeTextView) getViewById(R.id.timeTextView);
        tv_duihuan = (TextView) getViewById(R.id.tv_duihuan);
        lv_listView = (NoScrollListViewSS) getViewById(R.id.lv_listView);
        ll_youhuiquan = (LinearLayout) getViewById(R.id.ll_youhuiquan);
        iv_icon = (ImageView) getViewById(R.id.iv_icon);
        ck_zhifubao = (CheckBox) getViewById(R.id.ck_zhifubao);
        ck_wechat = (CheckBox) getViewById(R.id.ck_wechat);
        ck_yinlian = (CheckBox) getViewById(R.id.ck_yinlian);
        ck_conpu = (CheckBox) getViewById(R.id.ck_conpu);
        ck_blance = (CheckBox) getViewById(R.id.ck_blance);
        tv_tishi = (TextView) getViewById(R.id.tv_tishi);
        back = (TextView) getViewById(R.id.back);
        title = (TextView) getViewById(R.id.title);
        ck_jf = (CheckBox) getViewById(R.id.ck_jf);
        tv_register = (TextView) getViewById(R.id.tv_register);
        title.setText("等待支付");
        tv_register.setText("取消订单");
    }


    @Override
    protected void setListener() {
        // These three views go through onClick below; back gets its own listener so it can ask for
        // confirmation first.
        ll_zhifu.setOnClickListener(this);
        ll_zhankai.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        // The back label opens a confirm dialog, and the activity finishes only from the dialog's
        // confirm button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogView dialogView = DialogUtil.ShowWindows(WaitPayActivity.this, "大人确定要离开么？", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.CancelWindows();
                        finish();
                    }
                });
                // The dialog may not be created, so the buttons are relabeled only when it exists.
                if (dialogView != null) {
                    TextView tv_submit = (TextView) dialogView.findViewById(R.id.tv_submit);
                    TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                    tv_cancel.setText("待朕考虑考虑");
                    tv_submit.setText("我去意已决！");
                }
            }
        });
        // Checking a method recomputes the amount due first. If something is still owed, the other
        // two methods are unchecked so only one stays on; otherwise this box unchecks itself.
        // Example: shopmoney 100 with a 20 coupon and 90 balance gives 0.00, so the box is
        // refused. Unchecking another box calls its listener with false, and that listener only
        // runs whopay.
        ck_zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = whopay();
                if (isChecked) {
                    Money();
                    String s1 = tv_shifu_money.getText().toString();
                    double v = StringUtil.strToDouble(s1);
                    if (v > 0) {
                        ck_zhifubao.setChecked(true);
                        ck_wechat.setChecked(false);
                        ck_yinlian.setChecked(false);
                    } else {
                        ck_zhifubao.setChecked(false);
                        ToastUtil.showToast(WaitPayActivity.this, "所付金额已经足够了哦~");
                    }
                }

            }
        });
        // Same rule as ck_zhifubao: checked only while an amount is still due, and it clears the
        // alipay and unionpay boxes.
        ck_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = whopay();
                if (isChecked) {
                    Money();
                    String s1 = tv_shifu_money.getText().toString();
                    double v = StringUtil.strToDouble(s1);
                    if (v > 0) {
                        ck_wechat.setChecked(true);
                        ck_zhifubao.setChecked(false);
                        ck_yinlian.setChecked(false);
                    } else {
                        ck_wechat.setChecked(false);
                        ToastUtil.showToast(WaitPayActivity.this, "所付金额已经足够了哦~");
                    }
                }
            }
        });

        // Same rule as the other two methods; it leaves only unionpay checked.
        ck_yinlian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = whopay();
                if (isChecked) {
                    Money();
                    String momeys = tv_shifu_money.getText().toString();
                    double v = StringUtil.strToDouble(momeys);
                    if (v > 0) {
                        ck_wechat.setChecked(false);
                        ck_zhifubao.setChecked(false);
                        ck_yinlian.setChecked(true);
                    } else {
                        ck_yinlian.setChecked(false);
                        ToastUtil.showToast(WaitPayActivity.this, "所付金额已经足够了哦~");
                    }
                }
            }
        });
        // The amount due is read before Money runs, so it reflects the state before this coupon
        // change. With coupons and something owed, the first coupon's id and amount are applied.
        // Otherwise the box is unchecked after 2000 ms through handler, and that uncheck runs this
        // listener again with false, which clears yh and the coupon id. Money runs at the end on
        // every path.
        ck_conpu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = whopay();
                if (isChecked) {
                    String s1 = tv_shifu_money.getText().toString();
                    double v = StringUtil.strToDouble(s1);
                    if (isHave) {
                        // Restores the first coupon, not the row last picked in the list.
                        realityYkyyyhqid = firstykyyyhqid;//默认优惠券ID
                        if (v > 0) {
                            yh = youhui_amount;
                            ll_youhuiquan.setVisibility(View.VISIBLE);
                            id_view.setVisibility(View.VISIBLE);
                        } else {
                            realityYkyyyhqid = "";
                            ToastUtil.showToast(WaitPayActivity.this, "所付金额已经足够了哦~");
                            // The outer runnable runs on handler after the delay and posts the
                            // uncheck again to the same handler, so the uncheck runs on the main
                            // thread about 2 s after the toast.
                            Runnable runnable2 = new Runnable() {
                                @Override
                                public void run() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ck_conpu.setChecked(false);
                                        }
                                    });
                                }
                            };
                            handler.postDelayed(runnable2, 2000);
                        }
                    } else {
                        ToastUtil.showToast(WaitPayActivity.this, "暂时没有优惠券哦~");
                        realityYkyyyhqid = "";
                        Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ck_conpu.setChecked(false);
                                    }
                                });
                            }
                        };
                        handler.postDelayed(runnable2, 2000);
                        id_view.setVisibility(View.GONE);
                        ll_youhuiquan.setVisibility(View.GONE);
                    }
                } else {
                    realityYkyyyhqid = "";
                    ll_youhuiquan.setVisibility(View.GONE);
                    yh = 0;
                }
                Money();
            }
        });
        // Marks only the clicked coupon as checked, applies its amount as yh and recomputes the
        // total, then records its id for the pay request and its amount for the success page. It
        // does not check whether ck_conpu is on.
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (MyYouHuiQuan_Model.DataEntity bean : datas) {
                    bean.setCheck(false);
                }
                flag = false;
                datas.get(position).setCheck(true);
                yh = datas.get(position).getAmount();
                Money();
                realityYkyyyhqid = datas.get(position).getId();
                youhuimoney = datas.get(position).getAmount();
                adapter.notifyDataSetChanged();
            }
        });
        // With an amount still due and a positive balance, the whole balance is offered as yue and
        // showmoney takes only what is needed. Example: shopmoney 100 and blance 30 give a due of
        // 70.00, realityUseBalance "30.00" and 0.00 left; with blance 150 the due is 0.00, 100.00
        // is used and 50.00 is left.
        ck_blance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = whopay();
                if (isChecked) {
                    String s1 = tv_shifu_money.getText().toString();
                    double momeys = StringUtil.strToDouble(s1);
                    if (momeys > 0) {
                        if (blance > 0) {
                            yue = blance;
                            // This uses syye from the previous showmoney call; Money at the end
                            // recomputes it from the new yue.
                            realityUseBalance = saveTwoNum(yue - syye);
                        } else {
                            realityUseBalance = "";
                            ToastUtil.showToast(WaitPayActivity.this, "余额不足，请充值哦~");
                            realityUseBalance = "";
                            // With no balance the box unchecks itself 2 s later; that uncheck runs
                            // this listener again with false, which sets yue to 0.
                            Runnable runnable2 = new Runnable() {
                                @Override
                                public void run() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ck_blance.setChecked(false);
                                        }
                                    });
                                }
                            };
                            handler.postDelayed(runnable2, 2000);
                        }
                    } else {
                        realityUseBalance = "";
                        // Unchecking right away runs this listener again with false before Money
                        // below, so yue is already 0 when the recompute happens.
                        ck_blance.setChecked(false);
                        ToastUtil.showToast(WaitPayActivity.this, "所付金额已经足够了哦~");
                    }
                } else {
                    realityUseBalance = "";
                    yue = 0;
                }
                Money();
            }
        });
        // With an amount still due and a positive points value, jf takes the full points value and
        // showmoney uses only what is needed. Example: points worth 5 against a due of 100 give a
        // due of 95.00, realityYksyjfs "5000" and tv_duihuan "0". If nothing is owed or there are
        // no points, the box unchecks itself 2 s later.
        ck_jf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = whopay();
                if (isChecked) {
                    String s1 = tv_shifu_money.getText().toString();
                    double momeys = StringUtil.strToDouble(s1);
                    if (momeys > 0) {
                        if (jifenMoney > 0) {
                            jf = jfnummoney;
                        } else {
                            realityYksyjfs = "";
                            ToastUtil.showToast(WaitPayActivity.this, "积分不够哦~快去获取吧");
                            Runnable runnable2 = new Runnable() {
                                @Override
                                public void run() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ck_jf.setChecked(false);
                                        }
                                    });
                                }
                            };
                            handler.postDelayed(runnable2, 2000);
                        }
                    } else {
                        realityYksyjfs = "";
                        ToastUtil.showToast(WaitPayActivity.this, "所付金额已经足够了哦~");
                        Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ck_jf.setChecked(false);
                                    }
                                });
                            }
                        };
                        handler.postDelayed(runnable2, 2000);
                    }
                } else {
                    realityYksyjfs = "";
                    jf = 0;
                }
                Money();
            }
        });
    }

    /**
     * 功能：商品金额为基础 金额按比收取
     *
     * @param yue 余额
     * @param yh  优惠券
     * @param jf  积分 (需要先转换)
     * @return 实付金额
     */
    public double showmoney(double yue, double yh, double jf) {
        // Resets the remainders on every call so nothing left over from a previous selection is
        // counted. When jf is 0, syjf stays at the full points value.
        syye = blance;
        syjf = jfnummoney;
        // Deductions run in a fixed order: coupon, then points, then balance, so the balance only
        // covers what the coupon and points leave. Example: shopmoney 100, yh 20, jf 5 and yue 90
        // give 80, then 75 with syjf 0, then the balance covers it with syye 15 and 0 is returned.
        double dayin = shopmoney;
        //优惠券
        if (yh != 0) {
            double v1 = dayin - yh;
            if (v1 > 0) {
                dayin = v1;
            } else {
                // A coupon worth the whole amount or more returns 0 at once, so points and balance
                // stay at their full totals and Money reports none of them as used.
                return 0;
            }
        }
        //积分
        if (jf != 0) {
            double jifen1 = jf;
            double v = dayin - jifen1;
            if (v > 0) {
                dayin = v;
                syjf = 0;//剩余积分为0；
            } else {
                // Points cover the rest: what is left is the part not needed. Example: jf 8
                // against 5 due leaves syjf 3, and the early return keeps the balance untouched.
                syjf = jifen1 - dayin;
                return 0;//支付金额为0；
            }
        }
        //余额
        if (yue != 0) {
            double blanca1 = yue;
            double v = dayin - blanca1;
            if (v > 0) {
                dayin = v;
                syye = 0;//剩余余额为0；
            } else {
                // The balance covers the rest, and only the part not needed stays in syye.
                // Example: yue 90 against 75 due leaves syye 15.
                syye = blanca1 - dayin;
                dayin = 0;
                return 0;
            }
        }
        return dayin;
    }

    /**
     * Recomputes the amount due from the current yue, yh and jf and pushes the result to the
     * amount and remainder views and to the request strings. The used balance is yue - syye and
     * the used points are (jf - syjf) * 1000. Example: jf 8 with 5 due gives realityYksyjfs
     * "5000", tv_duihuan "3000" and tv_dikou "3.00".
     */
    public void Money() {
        double showmoney = showmoney(yue, yh, jf);
        if (yue == 0) {
            realityUseBalance = "0";
        } else {
            realityUseBalance = saveTwoNum(yue - syye);
        }
        text = saveTwoNum(showmoney);
        // onClick compares this text with "0.00" to choose balance-only payment, and the checkbox
        // listeners parse it back, so it must keep the saveTwoNum format.
        tv_shifu_money.setText(text);//实付金额
        tv_yue.setText(saveTwoNum(syye) + "元");//剩余余额
        if (jf == 0) {
            realityYksyjfs = "0";
        } else {
            realityYksyjfs = delete((jf - syjf) * 1000);
        }
        tv_duihuan.setText(delete(syjf * 1000));//剩余多少积分
        tv_dikou.setText(saveTwoNum(syjf) + "");
    }

    /**
     * 保留两位小数点
     *
     * @param digits
     * @return
     */
    private String saveTwoNum(double digits) {
        // Always two decimals: 70 becomes "70.00" and 0 becomes "0.00". DecimalFormat rounds
        // half-even by default and uses the default locale's symbols.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(digits);
    }

    private String delete(double numb) {
        // Rounds to a whole number with no grouping: 5000.4 becomes "5000" and 0 becomes "0".
        // Money uses it for point counts.
        DecimalFormat df = new DecimalFormat("########0");
        return df.format(numb);
    }


    @Override
    public void initData() {
        // Added here and removed in onDestroy, so the tab screen's list of open activities holds
        // this page only while it exists.
        TabMainActivity.activities.add(this);
        // Created before the requests go out, because httpListener writes into it when the detail
        // arrives.
        paySuccessModel = new PaySuccessModel();
        Bundle extras = getIntent().getExtras();
        // All loading happens only when extras are present. Without them no request is sent,
        // isLoding stays false, and paying is blocked.
        if (extras != null) {
            userId = userinfo.getUserId();
            id = extras.getString("id");
            aid = extras.getString("aid");
            // The "data" extra is optional. When it is present it supplies the success page's
            // picture, title, intro and activityid; otherwise httpListener takes activityid from
            // the order detail.
            dataEntity = (ActivityProductModel.DataEntity) extras.getSerializable("data");
            if (dataEntity != null) {
                pic = dataEntity.getPic();
                strTitle = dataEntity.getHuodong();
                introduce = dataEntity.getIntroduce();
                activityid = dataEntity.getActivityid();
                // The notice row is shown only when the product carries a list, and then with the
                // first entry's content.
                if (dataEntity.getList() == null || dataEntity.getList().size() == 0) {
                    ll_xiadan.setVisibility(View.GONE);
                    tv_tishi.setText("");
                } else {
                    ll_xiadan.setVisibility(View.VISIBLE);
                    tv_tishi.setText(dataEntity.getList().get(0).getContent());
                }
            }
            String time = extras.getString("time");
            tv_time.setText(time);
            dialog_define = new CatDialog_define(this);
            dialog_define.show();
            // Three requests for the same order id go out together. Each listener writes its own
            // fields, and they are combined only when a checkbox change calls Money.
            apiDatas.info(userId, id, httpListener2);
            apiDatas.coupon(userId, id, httpListener1);
            apiDatas.dingdan_detail(userId, id, httpListener);
            // When the countdown reports that it is not running, any open DialogUtil window is
            // closed and an expiry dialog is shown that finishes the page.
            timeTextView.isRun(new TimeTextView.onRunListener() {
                @Override
                public void getRunState(boolean state) {
                    if (!state) {
                        DialogUtil.CancelWindows();
                        dialogView = DialogUtil.ShowWindow(WaitPayActivity.this, "该订单已经过期了哦~赶快去下单吧", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.CancelWindows();
                                finish();
                            }
                        });
                    }
                }
            });
            // httpListener1 writes to datas and calls adapter, so both must exist by the time the
            // coupon response is handled.
            datas = new ArrayList<>();
            adapter = new MyYouhuiquan_Adapter(WaitPayActivity.this, datas);
            lv_listView.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zhifu:
                // The amount due as shown; it decides the pay way and feeds the balance check
                // below.
                String s1 = tv_shifu_money.getText().toString();
                if (!isLoding) {
                    ToastUtil.showToast(WaitPayActivity.this, "啊哦，数据没有加载出来哦");
                    return;
                }
                // When discounts already cover everything, the order is sent as balance even if
                // alipay, weiixn or unionpay is ticked.
                if (s1.equals("0.00")) {
                    payawy = "balance";
                } else {
                    payawy = whopay();
                }
                Log.i("cy", "payway==>" + payawy + "realityUseBalance==>" + realityUseBalance + "realityYkyyyhqid==>" + realityYkyyyhqid + "realityYksyjfs==>" + realityYksyjfs);
                if (TextUtils.isEmpty(payawy)) {
                    ToastUtil.showToast(this, "至少选择一种支付方式哦~");
                    Log.i("cy", "dadad");
                    return;
                }
                // For alipay only the request is sent here; httpListeners shows its own loading
                // window when the order string arrives.
                if (payawy.equals("alipay")) {
                    apiDatas.pay(userId, id, payawy, realityUseBalance, realityYkyyyhqid, realityYksyjfs, httpListeners);//支付宝
                    return;
                }
                // For weiixn a blocking progress dialog is shown, and cancelling it stops the
                // running request through apiDatas.stop.
                if (payawy.equals("weiixn")) {//微信
                    apiDatas.pay(userId, id, payawy, realityUseBalance + "", realityYkyyyhqid, realityYksyjfs, httpListener3);
                    // Any earlier progress dialog is closed first so the new one replaces it
                    // rather than stacking on top.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog = ProgressDialog.show(WaitPayActivity.this, getResources().getString(R.string.app_name), "", false, false, new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            apiDatas.stop();
                        }
                    });
                    progressDialog.show();
                    return;
                }
                if (payawy.equals("unionpay")) {//银联
                    apiDatas.pay(userId, id, payawy, realityUseBalance + "", realityYkyyyhqid, realityYksyjfs, httpListener_yinLian);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog = ProgressDialog.show(WaitPayActivity.this, getResources().getString(R.string.app_name), "正在加载数据....", false, false, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            apiDatas.stop();
                        }
                    });
                    progressDialog.show();
                    return;
                } else if (payawy.equals("balance")) {//余额
                    //检查余额是否可以支付
                    if (blance < StringUtil.strToDouble(realityUseBalance) + StringUtil.strToDouble(s1)) {
                        ToastUtil.showToast(WaitPayActivity.this, "余额不足，请充值哦~");
                        payawy = "";
                        realityUseBalance = "";
                        Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ck_blance.setChecked(false);
                                    }
                                });
                            }
                        };
                        handler.postDelayed(runnable2, 2000);
                    } else {
                        apiDatas.pay(userId, id, payawy, realityUseBalance + "", realityYkyyyhqid, realityYksyjfs, httpListener4);
                    }
                }
                break;
            // Toggles the details panel and its arrow icon; flag records which state the next
            // click switches to.
            case R.id.ll_zhankai:
                if (flag) {
                    tv_xiangqing.setText("收起详情");
                    ll_xianqing.setVisibility(View.VISIBLE);
                    iv_icon.setImageResource(R.mipmap.icon_exspand_up);
                    flag = false;
                } else {
                    tv_xiangqing.setText("展开详情");
                    iv_icon.setImageResource(R.mipmap.icon_exspand_down);
                    ll_xianqing.setVisibility(View.GONE);
                    flag = true;
                }
                break;
            // Cancelling asks for confirmation first. The confirm button shows the loading window
            // and sends the cancel request, and the cancel listener finishes the page on success.
            case R.id.tv_register:  //取消订单---------------------------------->
                final CustomBaseDialog customBaseDialog = new CustomBaseDialog(this);
                customBaseDialog.show();
                customBaseDialog.setTitle("确认要取消么？", "", "", "");
                customBaseDialog.setBottonLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showWindowLoading(WaitPayActivity.this, "正在取消中哦~稍等一下");
                        apiDatas.quxiao_dindan(userId, id, "", cancel);
                        customBaseDialog.dismiss();
                    }
                });
                customBaseDialog.setAnim(new BounceTopEnter(), new SlideBottomExit());
                break;
        }
    }

    /**
     * Only "wxcallback" is in this filter. The receiver is registered from initUI and unregistered
     * in onDestroy.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wxcallback");
        receiver1 = new ZhifuCallbackReceiver();
        registerReceiver(receiver1, myIntentFilter);
    }

    /**
     * 功能：剩余时间
     */
    private void setLastTime() {
        // Only entries 2 and 3 of the difference between now and strTime are used, as minutes and
        // seconds. A ParseException is logged and leaves times null.
        long[] times = null;
        String stringTime = TimeFormat.getStringDate();//当前时间
        String sysDate = TimeFormat.getSysDate();
        try {
            times = TimeFormat.stringDaysBetween(stringTime, strTime);//转换时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example: 12 minutes 30 seconds after ordering gives wPastTime 750000 ms and xLeftTime
        // 1050000 ms, which is formatted as "17:30" and fed to the timer as {0, 0, 17, 30}.
        long wPastTime = times[2] * 60 * 1000 + times[3] * 1000;//转换分+秒 当前分钟流逝多少
        long xLeftTime = 30 * 60 * 1000 - wPastTime;//现在支付剩余分钟
        // A negative elapsed time would give more than 30 minutes, so the countdown is capped at
        // 30:00.
        if (xLeftTime > 30 * 60 * 1000) {//防止 时间不同步
            xLeftTime = 30 * 60 * 1000;
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            // Formats the remaining milliseconds as "mm:ss" and splits them into minutes and
            // seconds for the timer's four-slot array; the day and hour slots stay 0.
            String[] split2 = formatter.format(xLeftTime).split(":");
            long[] mtimes = new long[4];
            mtimes[0] = 0;
            mtimes[1] = 0;
            mtimes[2] = (long) StringUtil.strToDouble(split2[0]);
            mtimes[3] = (long) StringUtil.strToDouble(split2[1]);
            timeTextView.setTimes(mtimes);
            timeTextView.run();
        } else if (30 * 60 * 1000 >= xLeftTime && xLeftTime > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            String[] split2 = formatter.format(xLeftTime).split(":");
            long[] mtimes = new long[4];
            mtimes[0] = 0;
            mtimes[1] = 0;
            mtimes[2] = (long) StringUtil.strToDouble(split2[0]);
            mtimes[3] = (long) StringUtil.strToDouble(split2[1]);
            timeTextView.setTimes(mtimes);
            timeTextView.run();
        } else {
            // No time left: the countdown is stopped instead of started.
            timeTextView.setRun(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isLoding) {
                Log.e("cy", "lallll");
                DialogUtils.hideLoading();
                finish();
                return true;
            } else {
                DialogView dialogView = DialogUtil.ShowWindows(WaitPayActivity.this, "大人确定要离开么？", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.CancelWindows();
                        finish();
                    }
                });
                assert dialogView != null;
                TextView tv_submit = (TextView) dialogView.findViewById(R.id.tv_submit);
                TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                tv_cancel.setText("待朕考虑考虑");
                tv_submit.setText("我去意已决！");
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 根据勾选情况确定支付方式
     */
    private String whopay() {
        String s = "";
        if (ck_zhifubao.isChecked() || (ck_zhifubao.isChecked() && ck_blance.isChecked())) {
            s = "alipay";
            payawy = "alipay";
        } else if (ck_wechat.isChecked() || (ck_wechat.isChecked() && ck_blance.isChecked())) {
            s = "weiixn";
            payawy = "weiixn";
        } else if (ck_yinlian.isChecked() || (ck_yinlian.isChecked() && ck_blance.isChecked())) {
            s = "unionpay";
            payawy = "unionpay";
        } else if (ck_blance.isChecked() && !ck_zhifubao.isChecked() && !ck_wechat.isChecked() && !ck_yinlian.isChecked()) {
            s = "balance";
            payawy = "balance";
        } else {
            s = "";
            payawy = "";
        }
        return s;
    }

    /**
     * 调起微信，当前安装的手机版本不对就给友好提示
     */
    private boolean setWinxin() {
        // Returns true only when WeChat is installed and supports the payment API. Otherwise it
        // shows a toast and closes the loading window so the page is not left blocked.
        boolean b = false;
        if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
            b = true;
        } else {
            ToastUtil.showToast(WaitPayActivity.this, "没有安装微信或者当前版本不支持支付功能");
            DialogUtils.hideLoading();
        }
        return b;
    }

    /**
     * 友盟统计
     */
    private void youMengTongJi(String payPare) {
        // Sends one analytics event with the order data saved by httpListener and the pay way
        // label passed in; the labels differ per payment path.
        Map<String, String> extra = new HashMap<>();
        extra.put("userId", userId);
        extra.put("activityName", activityName);
        extra.put("piaoClass", piaoClass);
        extra.put("gmCount", count);
        extra.put("payTheWay", payPare);
        MobclickAgent.onEvent(this, UmengAnalyticsApi.UMEVENT_btnWaitPayId, extra);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (StringUtil.isEmpty(str)) {
            return;
        }
        if (str.equalsIgnoreCase("success")) {
            Bundle bundle = new Bundle();
            // Each success path fills these same fields. The amounts come from the last Money
            // call, and points are turned back into money by dividing by 1000.
            paySuccessModel.setQianbao(realityUseBalance);
            paySuccessModel.setId(id);
            paySuccessModel.setAid(aid);
            paySuccessModel.setShifu(text);
            paySuccessModel.setJifen(saveTwoNum(StringUtil.strToDouble(realityYksyjfs) / 1000));
            paySuccessModel.setYouhuiquan(saveTwoNum(youhuimoney));
            paySuccessModel.setDindan(id);
            paySuccessModel.setActivityId(activityid);
            paySuccessModel.setStrTitle(strTitle);
            paySuccessModel.setPic(pic);
            paySuccessModel.setIntroduce(introduce);
            bundle.putSerializable("msg", paySuccessModel);
            IntentActivity(PaySuccessActivity.class, bundle);
            DialogUtils.hideLoading();
            youMengTongJi("银联");
            finish();
            // 支付成功
        } else if (str.equalsIgnoreCase("fail")) {
            String msg = "用户取消了支付";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (str.equalsIgnoreCase("cancel")) {
            String msg = "用户取消了支付";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }


    /**
     * 获取可使用积分
     */
    private HttpListener httpListener2 = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络丢失在外太空了~");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            JifenModel jifenModel = JSON.parseObject(result.getData(), JifenModel.class);
            if (jifenModel.getCode() == ResultCode.Code_0) {
                JifenModel.DataEntity data = jifenModel.getData();
                String point_amount = data.getPoint_amount();
                if (!TextUtils.isEmpty(point_amount)) {
                    String[] split = new String[0];
                    String diakouString = "";
                    String s = "";
                    String Amount = data.getAmount();
                    try {
                        // point_amount is split on "_": the first part is the money value of the
                        // points and the second part is shown as redeemable points. Example:
                        // "5_800" gives jifenMoney 5.0, tv_dikou "5.00" and tv_duihuan "800". The
                        // value needs at least two parts, since split[1] is read.
                        split = point_amount.split("_");
                        s = Amount;//余额
                        diakouString = split[0];
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    tv_duihuan.setText(split[1]);//可兑换积分
                    double diakou_d = StringUtil.strToDouble(diakouString);
                    jifenMoney = diakou_d;//积分可抵扣金额
                    tv_dikou.setText(saveTwoNum(diakou_d) + "");
                    // blance and jfnummoney are set only when Amount is non-empty. If Amount is
                    // empty, jfnummoney stays 0, so ck_jf passes its jifenMoney check but applies
                    // 0 points.
                    if (!TextUtils.isEmpty(s)) {
                        s = s + "";
                        tv_yue.setText(s + "元");
                        double v = s == null ? 0.00 : StringUtil.strToDouble(s);
                        blance = v;
                        jfnummoney = jifenMoney;
                    }
                }
            }
        }
    };


    /**
     * 获取优惠券列表
     */
    private HttpListener httpListener1 = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络丢失在外太空了~");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            MyYouHuiQuan_Model myYouhuiquan_model = JSON.parseObject(result.getData(), MyYouHuiQuan_Model.class);
            if (myYouhuiquan_model.getCode() == ResultCode.Code_0) {
                List<MyYouHuiQuan_Model.DataEntity> list = myYouhuiquan_model.getData();
                if (list.size() == 0) {
                    isHave = false;
                } else {
                    isHave = true;
                    if (datas.size() > 0) {
                        datas.clear();
                    }
                    //默认选中第一张
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            // Each row is a new entity holding only id, amount and the check flag,
                            // rather than the response object itself.
                            youHuiQuan_model = new MyYouHuiQuan_Model.DataEntity();
                            youHuiQuan_model.setCheck(true);
                            youHuiQuan_model.setId(list.get(0).getId());
                            firstykyyyhqid = list.get(0).getId();
                            youhui_amount = list.get(0).getAmount();
                            youhuimoney = youhui_amount;
                            youHuiQuan_model.setAmount(list.get(0).getAmount());
                            datas.add(youHuiQuan_model);
                        } else {
                            youHuiQuan_model = new MyYouHuiQuan_Model.DataEntity();
                            youHuiQuan_model.setId(list.get(i).getId());
                            youHuiQuan_model.setAmount(list.get(i).getAmount());
                            datas.add(youHuiQuan_model);
                        }
                    }
                    // The adapter is given the response list. Row clicks still read amounts and
                    // ids from datas, which holds the same coupons in the same order.
                    adapter.replaceAll(list);
                }
            } else {
                FailedUtil.ResultCodeToast(getApplication(), myYouhuiquan_model.getCode(), myYouhuiquan_model.getMsg());
            }
        }
    };

    /**
     * 支付宝对接
     * -------------------------------------------------------------------->
     */
    private HttpListener httpListeners = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络丢失在外太空了~");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            ZhiFuBaoModel zhiFuBaoModel = JSON.parseObject(result.getData(), ZhiFuBaoModel.class);
            if (zhiFuBaoModel.getCode() == ResultCode.Code_0) {
                DialogUtils.showWindowLoading(WaitPayActivity.this, "啦啦啦，一起摇摆~");
                zhifubaoPayUtil.pay(zhiFuBaoModel.getData().getAlipay(), new ZhifubaoPayLisenter() {
                    @Override
                    public void Paying(String rs) {

                    }

                    @Override
                    public void Failed(String rs) {
                        // Any failure from the pay util gets the same toast, and the order stays
                        // on this page so the user can pay again.
                        ToastUtil.showToast(WaitPayActivity.this, "请检查是否安装支付宝！");
                    }

                    @Override
                    public void Success(String rs) {
                        Bundle bundle = new Bundle();
                        // Unlike the other success paths, the balance used is reformatted to two
                        // decimals here, so a "" left by an uncheck becomes "0.00".
                        paySuccessModel.setQianbao(saveTwoNum(StringUtil.strToDouble(realityUseBalance)));
                        paySuccessModel.setId(id);
                        paySuccessModel.setAid(aid);
                        paySuccessModel.setShifu(text);
                        paySuccessModel.setJifen(saveTwoNum(StringUtil.strToDouble(realityYksyjfs) / 1000));
                        paySuccessModel.setYouhuiquan(saveTwoNum(youhuimoney));
                        paySuccessModel.setDindan(id);
                        paySuccessModel.setActivityId(activityid);
                        paySuccessModel.setStrTitle(strTitle);
                        paySuccessModel.setPic(pic);
                        paySuccessModel.setIntroduce(introduce);
                        bundle.putSerializable("msg", paySuccessModel);
                        IntentActivity(PaySuccessActivity.class, bundle);
                        youMengTongJi("支付宝");
                        finish();
                    }
                });
            } else {
                FailedUtil.ResultCodeToast(getApplication(), zhiFuBaoModel.getCode(), zhiFuBaoModel.getMsg());
            }
        }
    };

    /**
     * 银联支付------------------------------------------------------>
     */
    private HttpListener httpListener_yinLian = new HttpListener() {
        // Unionpay order request. The progress dialog from onClick is hidden on every outcome.
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            ToastUtil.showToast(WaitPayActivity.this, "网络链接不畅通！");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            YinLianPayModel yinLianPayModel = JSON.parseObject(result.getData(), YinLianPayModel.class);
            if (yinLianPayModel.getCode() == 0) {
                YinLianPayModel.DataBean data = yinLianPayModel.getData();
                if (data != null) {
                    String result1 = data.getResult();
                    String tn = data.getTn();
                    // A response without a transaction number cannot start the unionpay client, so
                    // the user is asked to choose another method.
                    if (StringUtil.isEmpty(tn)) {
                        ToastUtil.showToast(WaitPayActivity.this, "支付失败，请使用其他支付方式");
                    } else {
                        String mMode = ApiDatas.mMode;
                        // Starts the unionpay client with the transaction number and
                        // ApiDatas.mMode; the result returns to onActivityResult.
                        UPPayAssistEx.startPay(WaitPayActivity.this, null, null, tn, mMode);
                    }
                } else {
                    ToastUtil.showToast(WaitPayActivity.this, "发生未知错误，请使用其他支付方式");
                }
            } else {
                FailedUtil.ResultCodeToast(WaitPayActivity.this, yinLianPayModel.getCode(), yinLianPayModel.getMsg());
            }
        }
    };
    /**
     * 微信支付-------------------------------------------------------------------->
     */
    private HttpListener httpListener3 = new HttpListener() {
        @Override
        public void startLoad() {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络丢失在外太空了~");
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            Winxin_zhifuModel winxin_zhifuModel = JSON.parseObject(result.getData(), Winxin_zhifuModel.class);
            if (winxin_zhifuModel.getCode() == ResultCode.Code_0) {
                // The WeChat check comes before any launch, so a missing or old app shows a toast
                // and the order stays open.
                boolean b = setWinxin();
                if (b) {
                    Intent intent = new Intent("wxcallback");
                    // The raw response is passed through as the WeChat order, with a "wxcallback"
                    // intent for the result. The analytics event is sent when payment starts, not
                    // when it succeeds.
                    weixinPayUtil.pay(result.getData(), intent, new WXPayEntryActivity());
                    youMengTongJi("微信");
                }
            }
        }
    };

    /**
     * 余额支付----------------------------------------------------------------------------------->
     */
    private HttpListener httpListener4 = new HttpListener() {
        @Override
        public void startLoad() {
            DialogUtils.showWindowLoading(WaitPayActivity.this, "正在支付哦~尼酱~");
        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络丢失在外太空了~");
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
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            // Success opens PaySuccessActivity; any other code shows the server message, opens
            // PayFailedActivity and also finishes this page.
            if (infoModel.getCode() == ResultCode.Code_0) {
                Bundle bundle = new Bundle();
                paySuccessModel.setQianbao(realityUseBalance);
                paySuccessModel.setId(id);
                paySuccessModel.setAid(aid);
                paySuccessModel.setShifu(text);
                paySuccessModel.setJifen(saveTwoNum(StringUtil.strToDouble(realityYksyjfs) / 1000));
                paySuccessModel.setYouhuiquan(saveTwoNum(youhuimoney));
                paySuccessModel.setDindan(id);
                paySuccessModel.setActivityId(activityid);
                paySuccessModel.setStrTitle(strTitle);
                paySuccessModel.setPic(pic);
                paySuccessModel.setIntroduce(introduce);
                bundle.putSerializable("msg", paySuccessModel);
                IntentActivity(PaySuccessActivity.class, bundle);
                DialogUtils.hideLoading();
                youMengTongJi("余额");
                finish();
            } else {
                FailedUtil.ResultCodeToast(WaitPayActivity.this, infoModel.getCode(), infoModel.getMsg());
                IntentActivity(PayFailedActivity.class, null);
                DialogUtils.hideLoading();
                finish();
            }
        }
    };

    /**
     * 取消订单-------------------------------------------------------------------------->
     */
    private HttpListener cancel = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(WaitPayActivity.this, "网络飞到外太空了哦~");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            if (infoModel.getCode() == ResultCode.Code_0) {
                ToastUtil.showToast(WaitPayActivity.this, "取消成功");
                DialogUtils.hideLoading();
                finish();
            } else {
                FailedUtil.ResultCodeToast(WaitPayActivity.this, infoModel.getCode(), infoModel.getMsg());
                DialogUtils.hideLoading();
            }
        }
    };

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(UmengAnalyticsApi.WaitPayA);
        super.onResume();
        DialogUtils.hideLoading();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.WaitPayA);
        super.onPause();
    }

    /**
     * Handles the weiixn result broadcast: errCode 0 fills the success model and opens
     * PaySuccessActivity, and any other value, including the -1 default when the extra is missing,
     * shows the cancelled notice and keeps the order open.
     */
    private class ZhifuCallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reading the action directly means an intent without an action would throw here.
            if (action.equals("wxcallback")) {
                int errCode = intent.getIntExtra("ZHIFU_CALLBACK", -1);
                LogUtil.e("BroadcastReceiver", "" + errCode);
                if (errCode == 0) {
                    DialogUtils.hideLoading();
                    Bundle bundle = new Bundle();
                    paySuccessModel.setQianbao(realityUseBalance);
                    paySuccessModel.setId(id);
                    paySuccessModel.setAid(aid);
                    paySuccessModel.setShifu(text);
                    paySuccessModel.setJifen(saveTwoNum(StringUtil.strToDouble(realityYksyjfs) / 1000));
                    paySuccessModel.setYouhuiquan(saveTwoNum(youhuimoney));
                    paySuccessModel.setDindan(id);
                    paySuccessModel.setActivityId(activityid);
                    paySuccessModel.setStrTitle(strTitle);
                    paySuccessModel.setPic(pic);
                    paySuccessModel.setIntroduce(introduce);
                    bundle.putSerializable("msg", paySuccessModel);
                    IntentActivity(PaySuccessActivity.class, bundle);
                    finish();
                    // 支付成功
                } else {
                    DialogUtils.hideLoading();
                    String msg = "您取消了支付";
                    AlertDialog.Builder builder = new AlertDialog.Builder(WaitPayActivity.this);
                    builder.setTitle("支付结果通知");
                    builder.setMessage(msg);
                    builder.setInverseBackgroundForced(true);
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            } else if (action.equals("zfbcallback")) {
                String result = intent.getStringExtra(ZHIFU_CALLBACK);
                LogUtil.e("BroadcastReceiver", "" + result);
                if (result.equals("9000")) {

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBoradcastReceiver, and closes every dialog this page may still hold
        // so none outlives the activity. It also removes the page from TabMainActivity.activities,
        // where initData added it.
        super.onDestroy();
        unregisterReceiver(receiver1);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        DialogUtils.hideLoading();
        TabMainActivity.activities.remove(this);
        if (dialog_define != null) {
            dialog_define.dismiss();
        }
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }
}
