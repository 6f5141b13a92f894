/*
 * Binds hot-activity models into list rows: title, description, address, view count, a
 * struck-through reference price, distance in kilometres, a cropped cover image, up to three tags
 * and an optional hot label. Each row also has a follow checkbox. Its click first checks login,
 * then flips the model's isCollection flag between "1" and "0", sends the change through
 * ApiDatas.ActivityDeal and refreshes the list so the rebind shows the new state. Row clicks go to
 * the listener registered with settAdapterItemonClickListener. The label view and hot-label view
 * fields are reassigned on every bind, so they only refer to the most recently bound row.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.HotLabelListView;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.LabelModel;
import com.elrezo.qianfan.pkg.models.ResultModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.AnimationUtils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//热门活动适配器
public class HotActivitysAdapter extends CommonAdapter<HotActivitysModel> {

    /**
     * Screen width in pixels, used to request a matching image crop; the 720 default is replaced
     * in the constructor by the real display width.
     */
    private int width = 720;
    private TAdapteronClickListener<HotActivitysModel> tAdapteronClickListener;
    private TAdapteronClickListener<HotActivitysModel> tAdapterItemonClickListener;
    /**
     * Login state holder; it is rebuilt from the context on each bind and each follow click, so a
     * login made elsewhere is picked up.
     */
    private Userinfo userinfo;
    private ApiDatas apiDatas;
    private HotLabelListView labelListView;
    private CheckBox checkBox;
    private TextView tv_shorttime;
    private boolean scrollState = false;


    public HotActivitysAdapter(Context context, List<HotActivitysModel> data) {
        super(context, R.layout.layout_activity_item, data);
        width = SysUtil.getDisplayMetrics().widthPixels;
        apiDatas = new ApiDatas(context);
        userinfo = new Userinfo(context);
    }

    public void setTAdapterOnclickLisenter(TAdapteronClickListener<HotActivitysModel> tAdapteronClickListener) {
        this.tAdapteronClickListener = tAdapteronClickListener;
    }

    /**
     * Receives whole-row clicks with the bound model and its position; when none is set, row
     * clicks do nothing.
     */
    public void settAdapterItemonClickListener(TAdapteronClickListener<HotActivitysModel> tAdapterItemonClickListener) {
        this.tAdapterItemonClickListener = tAdapterItemonClickListener;
    }

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final HotActivitysModel item, final int position) {
        //列表活动名称
        helper.setText(R.id.tv_huodong_name, item.getTitle());
        //活动描述
        helper.setText(R.id.tv_huodong_desc, item.getIntroduce());
        //热门活动地址
        helper.setText(R.id.tv_huodong_location, item.getAddress());
        //热门活动时间
        helper.setText(R.id.tv_huodong_time, "进行中");
        helper.setText(R.id.tv_liulan, "浏览 " + item.getViewcount());

        TextView tv_deleteprice = helper.retrieveView(R.id.tv_deleteprice);
        // The struck-through price prefers the market price and falls back to the minimum price
        // when the market price is empty, e.g. market "" and min "99" shows ¥99.
        if (!StringUtil.isEmpty(item.getMacketPrice())) {
            tv_deleteprice.setText("¥" + item.getMacketPrice());
        } else {
            tv_deleteprice.setText("¥" + item.getMinPrice());
        }
        tv_deleteprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Distance is read as metres and shown in kilometres: "2500" is divided by 1000 to 2.5
        // before Utils.getDecimal1 formats it, and an empty value shows 未知 instead.
        if (StringUtil.isEmpty(item.getDistance())) {
            helper.setText(R.id.tv_huodong_distance, "未知");
        } else {
            double distance = StringUtil.strToDouble(item.getDistance());
            helper.setText(R.id.tv_huodong_distance, Utils.getDecimal1(distance / 1000) + "KM");
        }

        helper.setText(R.id.tv_price,  item.getMinPrice());

        //判断列表图片,只保存路径
        ImageView imageView = helper.retrieveView(R.id.iv_image);
        String tempurl = item.getPic();
        // Any query string is cut off so the crop suffixes go onto a bare path, e.g. "a.jpg?v=2"
        // becomes "a.jpg" before the webp and width parameters are appended.
        if (tempurl.contains("?")) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        // Tagging the request lets Picasso pause, resume or cancel all list images as a group, and
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
        GlideImageLoad.getPicasso(context).load(tempurl + QiniuCropUtil.webp + QiniuCropUtil.setWidthAndWrap(width)).tag(Constants.contentlistpicssotag)
                .config(Bitmap.Config.RGB_565).into(imageView);

        //活动标签设置
        labelListView = helper.retrieveView(R.id.labellistview);

        List<LabelModel> datas = datas(item.getTags());
        String title = item.getTitle();
        // When the first tag equals the title, the tags are still added but hidden with INVISIBLE,
        // which keeps the label view's space in the layout; otherwise they are shown.
        if (title.equals(item.getTags().split("&")[0])) {
            //设置标签填充
            labelListView.addTags(datas(item.getTags()));
            labelListView.setVisibility(View.INVISIBLE);

        } else {
            labelListView.addTags(datas(item.getTags()));
            labelListView.setVisibility(View.VISIBLE);
        }

        //关注按钮设置
        final CheckBox checkBox = helper.retrieveView(R.id.cb_good);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //判断登录 如果没登录 则跳转到登录页
                userinfo = new Userinfo(context);
                // Logged-out users get the box reset to unchecked and are sent to the login
                // screen; the flag is not changed and no request is sent.
                if (!userinfo.getOnline()) {
                    checkBox.setChecked(false);
                    checkBox.setBackgroundResource(R.mipmap.cb_like_sel);
                    IntentActivity(Login_Activity.class, null);
                    return;
                }
                // The model flag is flipped before the request, so the row shows the new state at
                // once; only following, which sets "1", plays the scale animation.
                if (item.getIsCollection().equals("1")) {
                    item.setIsCollection("0");
                    checkBox.setChecked(false);
                    checkBox.setBackgroundResource(R.mipmap.cb_like_sel);
                } else {
                    item.setIsCollection("1");
                    checkBox.setChecked(true);
                    //关注按钮动画
                    AnimationUtils.AnimatorSetSqureScaleRunBig(v);
                    v.setBackgroundResource(R.mipmap.cb_like_nor);
                }
                //接口处理关注
                apiDatas.ActivityDeal(item.getActivityid(), userinfo.getUserId(), "2", new HttpListener() {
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
                        ResultModel resultModel = JSON.parseObject(result.getData(), ResultModel.class);
                        ToastUtil.showToast(context, resultModel.getMsg());
                    }
                });

                // Rebinding the rows makes the block below reapply the checkbox from the updated
                // isCollection value; this runs right after the request is started, not when it
                // finishes.
                HotActivitysAdapter.this.notifyDataSetChanged();
            }
        });

        // While logged in, the checkbox mirrors isCollection, with "1" meaning checked; when
        // logged out it is only unchecked and its background is left as it was.
        userinfo = new Userinfo(context);
        if (userinfo.getOnline()) {
            if (item.getIsCollection().equals("1")) {
                checkBox.setChecked(true);
                checkBox.setBackgroundResource(R.mipmap.cb_like_nor);
            } else {
                checkBox.setChecked(false);
                checkBox.setBackgroundResource(R.mipmap.cb_like_sel);
            }
        } else {
            checkBox.setChecked(false);
        }

        //热门活动时长设置
        tv_shorttime = helper.retrieveView(R.id.tv_shorttime);
        // The hot label is hidden when it is absent or equals "0"; any other text is shown as it
        // is.
        if (item.getHotlabelname() != null) {
            String hotname = item.getHotlabelname(); //热门活动名称

            LogUtil.e("hottitlename", item.getHotlabelname());
            if (hotname.equals("0")) {
                tv_shorttime.setVisibility(View.GONE);
            } else {
                tv_shorttime.setVisibility(View.VISIBLE);
                //热门活动时长
                tv_shorttime.setText(item.getHotlabelname());
            }

        } else {
            tv_shorttime.setVisibility(View.GONE);
        }

        //列表整体点击事件
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tAdapterItemonClickListener != null) {
                    tAdapterItemonClickListener.AdapterOnclickListener(v, item, position);
                }
            }
        });
    }

    //    添加标签数据，按"&"分割字符串，最多取前3个加入集合
    public List<LabelModel> datas(String labels) {
        List<LabelModel> models = new ArrayList<>();
        String[] strings = labels.split("&"); //分割字符串为标签
        if (strings.length > 3) {
            for (int i = 0; i < 3; i++) { //只获取前3个标签数据
                LabelModel model = new LabelModel();
                model.setIsCheck(false);
                model.setTitle(strings[i]);

                models.add(model);
            }
        } else {
            for (int i = 0; i < strings.length; i++) {
                LabelModel model = new LabelModel();
                model.setIsCheck(false);
                model.setTitle(strings[i]);
                models.add(model);
            }
        }

        return models;
    }

    /**
     * Scales the view on both axes from its size to double over one second at a constant rate; the
     * scale is not reset afterwards.
     */
    private void startAnim(View view) {
        //    属性动画 将视图放大到两倍
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.setInterpolator(new LinearInterpolator());

        animSet.playTogether(anim1, anim2);
        animSet.start();
    }

}
