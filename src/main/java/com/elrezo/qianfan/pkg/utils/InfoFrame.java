/*
 * Shows a closable information panel as two overlay windows: a see-through background layer and a
 * content layer pinned to the top of the screen. The constructor inflates both views and builds
 * their window params once. The text setters change TextViews inside the content view, so they
 * work before or after show(). show() and hide() add and remove both windows as a pair, and a flag
 * makes repeated calls do nothing; the close button calls hide().
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;

public class InfoFrame {
    private static final String TAG = "InfoManager";
    private Context mContext;
    private WindowManager mWindowManager;


    private View mView;
    private View mBgView;

    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager.LayoutParams mBgLayoutParams;

    // whether the info frame is currently shown on screen
    private boolean isDisplaying;


    public InfoFrame(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the root's layout_ attributes from XML are not applied, so the
        // window params below decide the size and placement.
        mView = inflater.inflate(R.layout.frame_info, null);
        mBgView=inflater.inflate(R.layout.frame_bg, null);


        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touch-modal, so key input and touches outside the panel go to the
        // windows behind it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.gravity = Gravity.TOP;
        mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
        
        mBgLayoutParams= new WindowManager.LayoutParams();
        // Default params apart from 60% opacity, so this window fills the screen behind the panel
        // with a partly see-through layer.
        mBgLayoutParams.alpha =0.6f;

        init();

    }


    private void init() {
        
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        // A null title is ignored and the old text stays; an empty string clears it.
        if(title!=null){
            ((TextView)mView.findViewById(R.id.tv_info_title)).setText(title);
        }
    }
    /**
     * 设置信息名称
     * @param infoname
     */
    public void setInfoName(String infoname){
        if(infoname!=null){
            ((TextView)mView.findViewById(R.id.tv_infoname)).setText(infoname);
        }
    }
    /**
     * 设置信息编号
     * @param infonum
     */
    public void setInfoNum(String infonum){
        if(infonum!=null){
            ((TextView)mView.findViewById(R.id.tv_infonum)).setText(infonum);
        }
    }
    /**
     * 设置信息状态
     * @param state
     */
    public void setInfoState(String state){
        if(state!=null){
            ((TextView)mView.findViewById(R.id.tv_info_state)).setText(state);
        }
    }
    /**
     * GONE takes the state view out of the layout, so the views around it close up the space
     * instead of leaving a gap.
     */
    public void setInfoStateShow(boolean isShow){
        if(isShow){
            mView.findViewById(R.id.tv_info_state).setVisibility(View.VISIBLE);
        }else {
            mView.findViewById(R.id.tv_info_state).setVisibility(View.GONE);
        }

    }

    public void show() {
        if(isDisplaying!=true){
            // The background is added first so the content window is stacked above it.
            mWindowManager.addView(mBgView, mBgLayoutParams);
            mWindowManager.addView(mView, mLayoutParams);
            isDisplaying=true;
        }
    }

    public void hide() {
        if(isDisplaying!=false){
            // Removal reverses show(): content first, then background, then the flag is cleared so
            // show() can add them again.
            mWindowManager.removeView(mView);
            mWindowManager.removeView(mBgView);
            isDisplaying=false;
        }
    }


}
