/*
 * Shows an order's QR code. It reads an OrderErWeiMaModel from the starting intent's extras under
 * modelKey and writes the code, the two names and the use time into text views, with a placeholder
 * for empty values. It then loads the code image or falls back to a default picture. The default
 * title bar is used with an empty title, and clicks are not handled.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.OrderErWeiMaModel;
import com.hyphenate.util.DensityUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

/**
 * 二维码
 */
public class ErWeiMaActivity extends BascActivity {
    /**
     * Extras key: callers must put the model into the bundle as a Serializable under this name.
     */
    public static String modelKey = "ErWeiMaActivity";

    private TextView tv_code;
    private TextView tv_ewM_name;
    private TextView tv_ewM_name2;
    private TextView tv_ewM_useTime;
    private ImageView iv_erWM;

    @Override
    public int initLayoutTitle() {
        // Returning 0 selects the default bar, which the setTitleName call in initUI depends on.
        return 0; // 使用默认的titleBar
    }

    @Override
    public int initLayout() {
        return R.layout.activity_order_erweima;
    }

    @Override
    public void initUI() {
        setTitleName("");
        tv_code = getViewById(R.id.tv_code);
        tv_ewM_name = getViewById(R.id.tv_ewM_name);
        tv_ewM_name2 = getViewById(R.id.tv_ewM_name2);
        tv_ewM_useTime = getViewById(R.id.tv_ewM_useTime);
        iv_erWM = getViewById(R.id.iv_erWM);
        tv_code = getViewById(R.id.tv_code);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        // Any failure is caught and only printed, leaving the views as the layout defines them.
        // For example, no extras make the bundle null.
        try {
            Bundle bundle = getIntent().getExtras();
            OrderErWeiMaModel model = (OrderErWeiMaModel) bundle.getSerializable(modelKey);
            // The label is prepended before the empty check, so the code and time lines never get
            // the placeholder. A null code shows as 消费码：null.
            setEmptyText(tv_code, "消费码：" + model.getCode());
            setEmptyText(tv_ewM_name, model.getTitleName());
            setEmptyText(tv_ewM_name2, model.getPiaoName());
            setEmptyText(tv_ewM_useTime, "使用时间：" + model.getUseTime());

            String pic = model.getImageUrl();
            // An empty URL shows the default failure image without loading. Otherwise the image is
            // loaded at 250dp square, converted to pixels, and the same image is shown on error.
            if (StringUtil.isEmpty(pic)) {
                iv_erWM.setImageResource(R.mipmap.defualt_faild);
            } else {
                GlideImageLoad.getPicasso(this).load(pic).error(R.mipmap.defualt_faild)
                        .resize(DensityUtil.dip2px(this, 250), DensityUtil.dip2px(this, 250))
                        .into(iv_erWM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shows 没有数据哦 for an empty value, otherwise the text itself.
     */
    private void setEmptyText(TextView tv, String msg) {
        if (StringUtil.isEmpty(msg)) {
            tv.setText("没有数据哦");
        } else tv.setText(msg);
    }
}
