/*
 * Builds a loading dialog from a layout holding a message view and a frame animation, and starts
 * the animation as soon as the dialog is built. It does no null check on the context, leaves the
 * window at its default size and closes only itself when the user cancels it.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;

/**
 * 加载框的统一样式
 */
public class CommonDialog_define extends Dialog {

    private TextView textView;
    private View inflate;
    private Context context;

    public CommonDialog_define(Context context) {
        super(context, R.style.CenterScale);
        this.context = context;
        init();
    }

    private void init() {
        inflate = LayoutInflater.from(context).inflate(R.layout.layout_jiazai, null);
        textView = (TextView) inflate.findViewById(R.id.tv_msg);//默认文字  正在加框
        ImageView animationIV = (ImageView) inflate.findViewById(R.id.animationIV);
        AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();//弹框的loading 图标
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        setContentView(inflate);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Takes a String, so String arguments land here and set the message text instead of Dialog's
     * window title.
     */
    public void setTitle(String title) {
        textView.setText(title);
    }

}
