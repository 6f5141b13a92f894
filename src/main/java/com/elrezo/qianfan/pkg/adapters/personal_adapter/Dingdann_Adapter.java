/*
 * Binds each order entry to an R.layout.item_dingdan row and sets up its two action buttons
 * according to the tab this adapter serves, given by which (0 to 3). onUpdate first stores the
 * row's views into fields through init. It then fills text and images through setData, which also
 * computes the state label through state(status, sfkp). Only after that are the buttons
 * configured, because their visibility reads that label. The view fields and state belong to the
 * adapter and are overwritten on every bind, so they describe only the row being bound at that
 * moment. Cancel and refund requests go through ApiDatas with the shared cancel listener, which
 * reports the result and refreshes the owning DingdanFragment on success.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.OrderDetailActivity;
import com.elrezo.qianfan.pkg.activitys.pays.WaitPayActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Dingdan_pingjia_Activity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.personals.DingdanFragment;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.DingDanModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.meg7.widget.CircleImageView;
import com.tt.runnerlib.dilog.Attention.Swing;
import com.tt.runnerlib.dilog.CustomBaseDialog;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 订单适配器
 */

public class Dingdann_Adapter extends CommonAdapter<DingDanModel.DataEntity.ListEntity> {
    /**
     * Row container for R.id.ll_enter. ll_enter further down holds the same view: this one takes
     * the detail click and ll_enter takes the background tint.
     */
    private LinearLayout linearLayout;
    private TextView button01, button02;
    private DingDanModel dingDanModel;
    private List<String> states;
    /**
     * Tab selector fixed at construction: 0 shows cancel and pay, 1 shows refund and use, 2 shows
     * review, and 3 shows no actions. It also decides how status "5" is labelled and which success
     * toast the cancel listener shows.
     */
    private int which;
    private DingdanFragment fragment;
    private ApiDatas apiDatas;
    private Userinfo userinfo;
    private CircleImageView iv_shopper_icon;
    private TextView tv_travel_name;
    private TextView tv_money_state;
    private ImageView ig_imageView;
    private TextView tv_miaosu;
    private TextView tv_price;
    private TextView tv_jingqu_name;
    private TextView tv_time;
    /**
     * Label from state() for the row bound last. onUpdate reads it right after setData assigns it,
     * so it must not be read before setData runs.
     */
    private String state;
    private TextView tv_dindan_num;
    private TextView tv_numbers;
    private TextView tv_total;
    private TextView tv_total_price;
    private RelativeLayout rl_operation;
    private LinearLayout ll_enter;
    private String userId;
    /**
     * Invoice flag copied from the item in setData and passed to state(). A value of "1" switches
     * the status "5" label in tab 2 to the invoiced wording.
     */
    private String sfkp;

    /**
     * Builds ApiDatas and Userinfo from the activity. The fragment is kept only so the cancel
     * listener can refresh the list after a successful request.
     */
    public Dingdann_Adapter(Activity context, List<DingDanModel.DataEntity.ListEntity> data, int which, DingdanFragment fragment) {
        super(context, R.layout.item_dingdan, data);
        this.which = which;
        apiDatas = new ApiDatas(context);
        userinfo = new Userinfo(context);
        this.fragment = fragment;
        dingDanModel = new DingDanModel();
        states = new ArrayList<String>();
    }

    /**
     * Looks up every view of the row being bound and stores it in the adapter fields, replacing
     * what the previous bind left. It also reloads userId, so click handlers created during this
     * bind send the current user id.
     */
    private void init(BaseAdapterHelper helper) {
        linearLayout = (LinearLayout) helper.getView().findViewById(R.id.ll_enter);
        button01 = (TextView) helper.getView().findViewById(R.id.tv_btn01);
        button02 = (TextView) helper.getView().findViewById(R.id.tv_btn02);
        iv_shopper_icon = (CircleImageView) helper.getView().findViewById(R.id.iv_shopper_icon);
        tv_travel_name = helper.retrieveView(R.id.tv_travel_name);
        tv_money_state = helper.retrieveView(R.id.tv_money_state);
        ig_imageView = helper.retrieveView(R.id.ig_imageView);
        tv_miaosu = helper.retrieveView(R.id.tv_miaosu);
        tv_price = helper.retrieveView(R.id.tv_price);
        tv_jingqu_name = helper.retrieveView(R.id.tv_jingqu_name);
        tv_time = helper.retrieveView(R.id.tv_time);
        tv_dindan_num = helper.retrieveView(R.id.tv_dindan_num);
        tv_numbers = helper.retrieveView(R.id.tv_numbers);
        tv_total = helper.retrieveView(R.id.tv_total);
        tv_total_price = helper.retrieveView(R.id.tv_total_price);
        rl_operation = helper.retrieveView(R.id.rl_operation);
        ll_enter = helper.retrieveView(R.id.ll_enter);
        userId = userinfo.getUserId();
    }

    /**
     * The order here is required: init, then setData, then the tab branches, because the branches
     * depend on both the freshly stored views and state.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, final DingDanModel.DataEntity.ListEntity item, int position) {
        //数据初始化
        init(helper);
        //设置填充数据
        setData(item);
        /**
         * 订单状态 1申请中 2待审核 3商家已拒绝 4待支付 5已使用或已确定 6已取消 7活动已取消
         */
        if (which == 0) {
            // State "支付待确认" (status "13") hides the pay button, and every other label shows it
            // again. The else branch matters because a recycled row may still have the button
            // hidden from an earlier bind.
            if (state.equals("支付待确认")) {
                button02.setVisibility(View.GONE);
            } else {
                button02.setVisibility(View.VISIBLE);
            }
            button01.setText("取消订单");
            button02.setText("立即付款");
            // Each listener captures its own final item, so it cancels that row's order even
            // though the view fields are shared and overwritten.
            button01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomBaseDialog builder = new CustomBaseDialog(context);
                    builder.show();
                    builder.setTitle("大人三思啊~", "是否取消订单？", "", "");
                    builder.setBottonLisener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the cancel request for this order id with an empty third
                            // argument. The cancel listener handles the loading dialog, the toast
                            // and the list refresh.
                            apiDatas.quxiao_dindan(userId, item.getId(), "", cancel);
                            builder.dismiss();
                        }
                    });
                    builder.setAnim(new Swing(), null);
                }
            });
            button02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    // Passes the order id together with a which value of 2 to WaitPayActivity.
                    bundle.putInt("which", 2);
                    IntentActivity(WaitPayActivity.class, bundle);
                }
            });
        }
        if (which == 1) {
            button01 = (TextView) helper.getView().findViewById(R.id.tv_btn01);
            button02 = (TextView) helper.getView().findViewById(R.id.tv_btn02);
            button01.setText("申请退款");
            button02.setText("立即使用");
            // Hides the use button for the "已支付待审核" label (status "11") and for "待确认", and shows
            // it for every other label.
            if (state.equals("已支付待审核") || state.equals("待确认")) {
                button02.setVisibility(View.GONE);

            } else {
                button02.setVisibility(View.VISIBLE);
            }
            button01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomBaseDialog builder = new CustomBaseDialog(context);
                    builder.show();
                    builder.setTitle("大人三思啊~", "是否取消退款？", "", "");
                    builder.setBottonLisener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same cancel call as tab 0. Because which is not 0 here, the
                            // listener shows the refund success text instead of the cancel text.
                            apiDatas.quxiao_dindan(userId, item.getId(), "", cancel);
                            builder.dismiss();
                        }
                    });
                    builder.setAnim(new Swing(), null);
                }
            });
            button02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(OrderDetailActivity.orderDetailKey, item.getId());
                    IntentActivity(OrderDetailActivity.class, bundle);
                }
            });
        }
        if (which == 2) {
            button01 = (TextView) helper.getView().findViewById(R.id.tv_btn01);
            button02 = (TextView) helper.getView().findViewById(R.id.tv_btn02);
            button01.setText("申请发票");
            button02.setText("马上评价");
            // In the review tab only the second button stays, and it opens
            // Dingdan_pingjia_Activity with the order id.
            button01.setVisibility(View.GONE);
            button02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    IntentActivity(Dingdan_pingjia_Activity.class, bundle);
                }
            });
        }
        if (which == 3) {
            // Tab 3 hides the whole operation bar, so neither button is shown.
            rl_operation.setVisibility(View.GONE);
        }
        //跳转至订单详情
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(OrderDetailActivity.orderDetailKey, item.getId());
                IntentActivity(OrderDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 设置填充数据
     *
     * @param item
     */
    private void setData(DingDanModel.DataEntity.ListEntity item) {
        // The locals start as null and are all read inside one try. A NullPointerException stops
        // the reads at that point and leaves the remaining locals null, and the code after the try
        // uses them as they are.
        String businessName = null;
        DingDanModel.DataEntity.ListEntity.OrderitemlistEntity orderitemlistEntity = null;
        String orderitemlistHdrq = null;
        String status = null;
        String productPicture = null;
        String businessLogo = null;
        String prodctName = null;
        String ORDERREMARK = null;
        String orderCode = null;
        try {
            // A missing business object yields a null name and logo instead of throwing.
            businessName = item.getBusiness() != null ? item.getBusiness().getName() : null;
            tv_travel_name.setText(businessName);
            status = item.getStatus();
            sfkp = item.getSfkp();
            productPicture = item.getPic();
            businessLogo = item.getBusiness() != null ? item.getBusiness().getLogo() : null;
            prodctName = item.getOrderitemlist().get(0).getCpmc();
            ORDERREMARK = item.getActivitytitle();
            orderCode = item.getOrdercode();
            orderitemlistEntity = item.getOrderitemlist().get(0);
            orderitemlistHdrq = orderitemlistEntity.getHdrq();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The label is stored in the state field so that onUpdate can choose button visibility
        // after this method returns.
        state = state(status, sfkp);//判断订单状态
        // Rows labelled "待确认" or "待审核" get a reddish tint (249, 240, 240), and all other rows get
        // light grey (247, 247, 247). Both branches set a colour, so a recycled row never keeps an
        // old tint.
        if ("待确认".equals(state) || "待审核".equals(state)) {
            ll_enter.setBackgroundColor(Color.argb(255, 249, 240, 240));
        } else {
            ll_enter.setBackgroundColor(Color.argb(255, 247, 247, 247));
        }
        tv_money_state.setText(state);
        // The URL is kept as the view tag, and an empty logo clears the drawable, so a recycled
        // row does not keep the previous row's image.
        if (!TextUtils.isEmpty(businessLogo)) {
            iv_shopper_icon.setTag(businessLogo);
        } else {
            iv_shopper_icon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(productPicture)) {
            ig_imageView.setTag(productPicture);
        } else {
            ig_imageView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(businessLogo) && iv_shopper_icon.getTag().equals(businessLogo)) {
            // Loads the logo through the Picasso instance from GlideImageLoad only when a logo URL
            // exists.
            GlideImageLoad.getPicasso(context).load(businessLogo).into(iv_shopper_icon);
        }
        tv_miaosu.setText(prodctName);
        tv_jingqu_name.setText(ORDERREMARK);
        tv_dindan_num.setText(orderCode);
        tv_price.setText("￥ " + orderitemlistEntity.getSaleprice());
        // Shows only the text before the first space of hdrq. A value with no space is shown
        // whole.
        String[] split = orderitemlistHdrq.split(" ");
        tv_time.setText(split[0]);
        String num = String.valueOf(orderitemlistEntity.getYjyds());
        tv_numbers.setText("x" + num);
        tv_total.setText("共" + orderitemlistEntity.getYjyds() + "份");
        // Total is saleprice parsed as a double multiplied by yjyds. For example, "12.5" and 3
        // give 37.5, and "10" and 2 print as "20.0" because String.valueOf formats a double.
        tv_total_price.setText(String.valueOf(StringUtil.strToDouble(orderitemlistEntity.getSaleprice()) * orderitemlistEntity.getYjyds()));
        String finalUrl;
        // An empty picture is used as is and nothing is loaded. Otherwise a crop suffix is
        // appended, sized 130 by 90 dp converted to pixels for the device.
        if (StringUtil.isEmpty(productPicture)) {
            finalUrl = productPicture;
        } else {
            finalUrl = QiniuCropUtil.getCropUrl(productPicture) + QiniuCropUtil.setWidthAndHight(StringUtil.dip2px(context, 130), StringUtil.dip2px(context, 90));
        }
        // Replaces the earlier tag with the final cropped URL, so the check below compares against
        // the URL actually requested.
        ig_imageView.setTag(finalUrl);
        if (!TextUtils.isEmpty(productPicture) && ig_imageView.getTag().equals(finalUrl)) {

            // RGB_565 uses two bytes per pixel instead of four for the product image.
            GlideImageLoad.getPicasso(context).load(finalUrl).config(Bitmap.Config.RGB_565).into(ig_imageView);
        }

    }

    /**
     * 判断订单状态
     */
    private String state(String State, String sfkp) {
        // Maps status codes "1" to "13" to display labels. For "5", tab 2 gives the used label and
        // tab 1 gives the confirmed label. In tabs 0 and 3, status "5" and any unknown code return
        // null. The status must be non-null because equals is called on it.
        String state = null;
        if (State.equals("1")) {
            state = "申请中";
        } else if (State.equals("2")) {
            state = "待审核";
        } else if (State.equals("3")) {
            state = "商家已拒绝";//已拒绝
        } else if (State.equals("4")) {
            state = "待支付";
        } else if (State.equals("5") && which == 2) {
            // sfkp must be non-null when status "5" appears in tab 2, because equals is called on
            // it.
            if (sfkp.equals("1")) {//是否开发票
                state = "已使用/已开发票";
            } else {
                state = "已使用";//已使用
            }
        } else if (State.equals("5") && which == 1) {
            state = "已确定";//已确定
        } else if (State.equals("6")) {
            state = "已取消";//已取消
        } else if (State.equals("7")) {
            state = "活动已取消";//活动已取消
        } else if (State.equals("8")) {
            state = "超时未支付";
        } else if (State.equals("9")) {
            state = "取消审核中";//等待取消
        } else if (State.equals("10")) {
            state = "退款处理中";//等待退款
        } else if (State.equals("11")) {
            state = "已支付待审核";//支付待审核
        } else if (State.equals("12")) {
            state = "退款审核中";
        } else if (State.equals("13")) {
            state = "支付待确认";
        }
        return state;
    }

    /**
     * Shared callback for both cancel requests. It shows a loading window when the request starts,
     * and every outcome hides it.
     */
    private HttpListener cancel = new HttpListener() {
        @Override
        public void startLoad() {
            DialogUtils.showWindowLoading(context, "嘟嘟嘟，正在申请中哦~");
        }

        @Override
        public void noNet(HttpTask task) {
            // Network failure shows a toast and hides the loading window. noData and onLoadFailed
            // only hide it, without a toast.
            ToastUtil.showToast(context, "网络飞到外太空了哦~");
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
            // The response body is parsed into InfoModel. Code_0 counts as success, and any other
            // code shows the server's msg as the toast.
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            if (infoModel.getCode() == ResultCode.Code_0) {
                if (which == 0) {
                    ToastUtil.showToast(context, "取消成功");
                    DialogUtils.hideLoading();
                } else {
                    ToastUtil.showToast(context, "申请退款成功");
                    DialogUtils.hideLoading();
                }
                // On success the fragment reloads, so the list reflects the order's new status.
                fragment.refresh();
            } else {
                ToastUtil.showToast(context, infoModel.getMsg());
                DialogUtils.hideLoading();
            }
        }
    };
}
