/*
 * Shows one consumption-code record, passed in as a XiaoFeiMaModel under the "msg" extra. initUI
 * binds the text views, the image and the web view, and initData copies the model's fields into
 * them. The code picture area is hidden when the model has no URL. A URL containing "boss" is
 * shown as a web page, and any other URL is loaded as an image.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.models.payModel.XiaoFeiMaModel;
import com.tt.runnerlib.utils.GlideImageLoad;

/**
 * 描述： 消费码
 */

public class XiaoFeiMaActivity extends BascActivity {
    private ImageView iv_imaView;
    private WebView mWb_webView;
    private TextView tv_title;
    private TextView tv_cao;
    private TextView tv_numbers;
    private TextView tv_usetime;
    private TextView tv_dingdannum;
    private TextView tv_name;
    private TextView tv_code;
    private TextView tv_phone;
    private TextView tv_state;
    private RelativeLayout ll_show;
    private String state;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_xiaofeima;
    }

    @Override
    public void initUI() {
        setTitleName("");
        tv_state = getViewById(R.id.tv_state);//状态

        tv_title = getViewById(R.id.tv_title);  //标题
        tv_numbers = getViewById(R.id.tv_numbers); //份数
        tv_usetime = getViewById(R.id.tv_usetime); //有效期至
        tv_name = getViewById(R.id.tv_name); //昵称
        tv_phone = getViewById(R.id.tv_phone); //电话
        tv_dingdannum = getViewById(R.id.tv_dingdannum); //订单号
        tv_cao = getViewById(R.id.tv_cao); //消费码&消费二维码
        tv_code = getViewById(R.id.tv_code); //消费码
        iv_imaView = getViewById(R.id.iv_imageView); //二维码图片
        ll_show = getViewById(R.id.ll_show);
        ll_show = getViewById(R.id.ll_show);
        mWb_webView = getViewById(R.id.wb_webView);  //二维码网页


    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        tv_cao.setText("消费码&消费二维码");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //获取传值过来的数据
            XiaoFeiMaModel xiaoFeiMaModel = (XiaoFeiMaModel) extras.getSerializable("msg");
            tv_dingdannum.setText(xiaoFeiMaModel.getTv_dingdannum()); //订单号
            tv_title.setText(xiaoFeiMaModel.getTv_title());       //描述
            tv_numbers.setText(xiaoFeiMaModel.getTv_numbers() + "份");   //份数
            //只保留日期部分
            String[] split = xiaoFeiMaModel.getTv_usetime().split(" ");
            tv_usetime.setText(split[0]);   //有效期至
            tv_name.setText(xiaoFeiMaModel.getTv_name());   //昵称
            tv_phone.setText(xiaoFeiMaModel.getTv_phone());  //电话号码
            tv_state.setText(xiaoFeiMaModel.getTv_state());  //显示状态
            tv_code.setText(xiaoFeiMaModel.getTv_code());  //消费码
            if (TextUtils.isEmpty(xiaoFeiMaModel.getUrl())) {
                ll_show.setVisibility(View.GONE);
            } else {
                ll_show.setVisibility(View.VISIBLE);
                if (xiaoFeiMaModel.getUrl().contains("boss")) {
                    iv_imaView.setVisibility(View.GONE);
                    mWb_webView.setVisibility(View.VISIBLE);
                    mWb_webView.loadUrl(xiaoFeiMaModel.getUrl());
                    // Returning true consumes every touch before the WebView handles it, so the
                    // page cannot be scrolled or tapped, while the parent is still allowed to
                    // intercept the gesture.
                    mWb_webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mWb_webView.requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                    });
                } else {
                    iv_imaView.setVisibility(View.VISIBLE);
                    mWb_webView.setVisibility(View.GONE);
                    // Picasso fits the image to the view and shows the same load_image drawable
                    // while loading and on failure.
                    GlideImageLoad.getPicasso(this).load(xiaoFeiMaModel.getUrl()).fit().error(R.mipmap.load_image).placeholder(R.mipmap.load_image).into(iv_imaView);

                }
            }

        }

    }

    @Override
    public void onClick(View view) {

    }
}
