/*
 * Builds a loading dialog from a layout holding a message view and a frame animation, and sizes
 * its window to 80% of the screen width. Pressing back also finishes the owning Activity, so the
 * dialog and its screen close together.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.tt.runnerlib.utils.SysUtil;

/**
 * 加载框的统一样式，按返回键时同时关闭所在的Activity
 */
public class CatDialog_define extends Dialog {

    private TextView textView;
    private View inflate;
    private Activity context;

    public CatDialog_define(Activity context) {
        super(context, R.style.CenterScale);
        this.context = context;
        init();
    }

    private void init() {
        // With a null Activity nothing is inflated and textView stays null; any exception during
        // setup is printed and leaves the dialog partly built.
        if (context!=null){
            try{
                inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialogwindowloading_view, null);
                textView = (TextView) inflate.findViewById(R.id.tv_msg);//默认文字  正在加框
                ImageView animationIV = (ImageView) inflate.findViewById(R.id.anim_loading);
                AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();//弹框的loading 图标
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                setContentView(inflate);
                setCanceledOnTouchOutside(false);
                setCancelable(true);


                Window dialogWindow = this.getWindow();
                dialogWindow.setBackgroundDrawable(null);//去除加载框的 外部蜗牛壳子
                //	边框样式(可自定义)
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int widthPixels = SysUtil.getDisplayMetrics().widthPixels;//获取当前手机屏幕宽度
                // Example: a screen 1080 pixels wide gives 864; the int cast drops any fraction.
                lp.width = (int) (widthPixels * 0.8);//宽度占屏幕图0.8
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * This overloads Dialog.setTitle with a String parameter, so String arguments resolve here and
     * change the layout's message text rather than the window title.
     */
    public void setTitle(String title) {
        textView.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first key-down of a press; the dialog and then the
        // Activity are closed, and the event still goes on to Dialog's own handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            this.dismiss();
            context.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
