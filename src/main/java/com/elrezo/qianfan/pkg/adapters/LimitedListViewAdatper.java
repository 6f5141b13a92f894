/*
 * Binds limited-sale list rows: a cropped cover image, location, distance, title, recommendation
 * text, watcher count, and current and original prices. It then sets the countdown, stock text and
 * button according to the item's status. Statuses 0 and 1 start the row's CutTimeView1 from the
 * item's timespan and report its end through the TimeOutListener; status 2 hides the countdown and
 * disables the button. The button and the image both forward clicks to the same
 * LimitedAdapter_OnItemClicke.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.CutTimeView1;
import com.elrezo.qianfan.pkg.models.LimitedShopListModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;

import java.util.List;

public class LimitedListViewAdatper extends CommonAdapter<LimitedShopListModel.DataBean.ListBean> {

    /**
     * Must be set through setOnItemClicke before any button or image click, since the click
     * handlers call it without a null check.
     */
    private LimitedAdapter_OnItemClicke onItemClicke;
    /**
     * Must be set through timeOutFinlish before the countdown of a status 0 or 1 row can end,
     * since the finish callback calls it without a check.
     */
    private TimeOutListener listener; //倒计时结束回调

    /**
     * Screen width in pixels for the image crop request; the 720 default is replaced in the
     * constructor.
     */
    private int width = 720;

    public LimitedListViewAdatper(Context context, List<LimitedShopListModel.DataBean.ListBean> data) {
        super(context, R.layout.item_limitedshop_list, data);

        width = SysUtil.getDisplayMetrics().widthPixels;  //获取屏幕宽
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, final LimitedShopListModel.DataBean.ListBean item, final int position) {
        //活动图片设置
        ImageView imageView = holder.retrieveView(R.id.iv_limited_huoDong);
        //判断列表图片,只保存路径
        String tempurl = item.getHtztpurl();
        // Any query string is dropped so the webp and width crop suffixes go onto the bare path,
        // e.g. "b.png?x=1" becomes "b.png".
        if (tempurl.contains("?")) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        GlideImageLoad.getPicasso(context).load(tempurl + QiniuCropUtil.webp + QiniuCropUtil.setWidthAndWrap(width))
                .config(Bitmap.Config.RGB_565).into(imageView);
        //地点
        holder.setText(R.id.tv_limited_location, item.getHddmc());
        //距离
        if (StringUtil.isEmpty(item.getDistance())) {
            holder.setText(R.id.tv_limited_juLi, "未知");
        } else {
            // Distance is treated as metres: "1200" becomes 1.2 before Utils.getDecimal1 and the
            // KM suffix are applied.
            double distance = StringUtil.strToDouble(item.getDistance());
            holder.setText(R.id.tv_limited_juLi, Utils.getDecimal1(distance / 1000) + "KM");
        }
        //活动标题
        holder.setText(R.id.tv_limited_title, item.getHdbt());
        //活动描述
        holder.setText(R.id.tv_limited_jieShao, item.getTjly());
        //已有人关注
        holder.setText(R.id.tv_limited_guanZhu, "已有" + item.getViewcount() + "人关注");
        //价格
        holder.setText(R.id.tv_limited_newPrice, item.getZdqj());
        holder.setText(R.id.tv_limited_oldPrice, "原价:￥" + item.getMarketprice());
        //给原价文字添加中划线
        TextView textView = holder.retrieveView(R.id.tv_limited_oldPrice);
        // setFlags replaces every paint flag, so anti-aliasing is passed again together with the
        // strike-through.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //倒计时设置
        LinearLayout ll_time = holder.retrieveView(R.id.ll_limited_time);
        Button button = holder.retrieveView(R.id.btn_limited);//按钮
        View v_xuXian = holder.retrieveView(R.id.v_xuXian);//虚线
        CutTimeView1 cutTimeView = holder.retrieveView(R.id.ctv_limited);

        switch (item.getStatus()) {
            case 0:{
                // Status 0 means not started: the countdown runs to the start, the stock line
                // shows the purchase limit, and the button stays enabled for details.
                holder.setText(R.id.tv_limited_leiXi,"距离开始");
                ll_time.setVisibility(View.VISIBLE);
                v_xuXian.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml("仅限<font color=#d84647><b>" + item.getPurchasenum() + "</b></font>份");
                holder.setText(R.id.tv_limited_kuCun,spanned);
                button.setText("查看详情");
                button.setEnabled(true);

                // The view gets this item's timespan before setStartTime, and its finish listener
                // reports the item and position through the TimeOutListener.
                cutTimeView.setTime(item.getTimespan());
                cutTimeView.setStartTime();
                cutTimeView.setFinishTime(new CutTimeView1.FinishTimeListener() {
                    @Override
                    public void Refreshing() {
                    }

                    @Override
                    public void LoadFinish() {
                        //倒计时结束时回调
                        listener.timeOut(item,position);
                        LogUtil.e("TimeOut","倒计时结束");
                    }
                });
            }
            break;
            case 1:{
                holder.setText(R.id.tv_limited_leiXi,"距离结束");
                ll_time.setVisibility(View.VISIBLE);
                v_xuXian.setVisibility(View.VISIBLE);
                // Status 1 means running: remaining stock is purchasenum minus ygcount, e.g. 10
                // and 3 give 7 with 立即抢购; equal or oversold counts show 0 and 已抢光, and the button
                // stays enabled in both cases.
                int remaining = item.getPurchasenum()-item.getYgcount();
                Spanned spanned ;
                if (item.getPurchasenum() != item.getYgcount() && remaining >= 0) {
                    spanned = Html.fromHtml("剩余<font color=#d84647><b>" +  remaining + "</b></font>份");
                    button.setText("立即抢购");
                    button.setEnabled(true);
                } else {
                 spanned= Html.fromHtml("剩余<font color=#d84647><b>" +  0 + "</b></font>份");
                    button.setText("已抢光");
                    button.setEnabled(true);
                }
                holder.setText(R.id.tv_limited_kuCun,spanned);

                cutTimeView.setTime(item.getTimespan());
                cutTimeView.setStartTime();
                cutTimeView.setFinishTime(new CutTimeView1.FinishTimeListener() {
                    @Override
                    public void Refreshing() {

                    }

                    @Override
                    public void LoadFinish() {
                        //倒计时结束时回调
                            listener.timeOut(item,position);
                        LogUtil.e("TimeOut","倒计时结束");
                    }
                });
            }
            break;
            case 2:{
                // Status 2 means ended: the countdown and dashed line are hidden, the sold count
                // is shown, and the button gets the ended background and is disabled. Any other
                // status leaves these views as they were.
                ll_time.setVisibility(View.GONE);
                v_xuXian.setVisibility(View.GONE);
                Spanned spanned = Html.fromHtml("已售<font color=#d84647><b>" + item.getYgcount() + "</b></font>份");
                holder.setText(R.id.tv_limited_kuCun,spanned);
                button.setText("已结束");
                button.setBackgroundResource(R.drawable.btn_exit_04);
                button.setEnabled(false);
            }
            break;
        }
        //按钮接口回调，控制点击事件
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicke.onItemClicke(item, position);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicke.onItemClicke(item, position);
            }
        });



    }

    public void setOnItemClicke(LimitedAdapter_OnItemClicke onItemClicke) {
        this.onItemClicke = onItemClicke;
    }

    //点击回调
    public interface LimitedAdapter_OnItemClicke {
        void onItemClicke(LimitedShopListModel.DataBean.ListBean item, int position);
    }

    //倒计时完成接口回调
    public interface TimeOutListener{
        void timeOut(LimitedShopListModel.DataBean.ListBean item,int position);
    }
    //设置倒计时结束回调
    public void timeOutFinlish(TimeOutListener listener){
        this.listener = listener;
    }
}
