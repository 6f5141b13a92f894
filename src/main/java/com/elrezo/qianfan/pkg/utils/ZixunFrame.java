/*
 * Shows a consultation form as two windows added straight to the WindowManager: a background layer
 * and a form pinned to the top with the dialog animation. show adds both and hide removes both,
 * with isDisplaying making repeated calls do nothing. Confirm sends the typed text and the
 * activity id through NetUtil; on success the returned Consultations goes to the optional callback
 * and the frame closes. The close icon or a tap on the background also closes it.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.model.Consultations;

/**
 * 提交咨询框架,样式统一
 * 
 */
public class ZixunFrame {

	private static final String TAG = "InfoManager";
	
	private String mActivityId;
	/**
	 * Set only by show and hide, so each view is added once and removed only while attached;
	 * WindowManager throws on adding an attached view or removing a detached one.
	 */
	private boolean isDisplaying;
	private Context mContext;
	private OnAddZixunCallback mOnAddZixunCallback;
	private WindowManager mWindowManager;
	private View mView;// 提示布局
	private View mBgView; // 背景布局
	private WindowManager.LayoutParams mLayoutParams;
	private WindowManager.LayoutParams mBgLayoutParams;

	public ZixunFrame(Context context,String activityId,OnAddZixunCallback callback) {
		mContext = context;
		mActivityId = activityId;
		mOnAddZixunCallback = callback;
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 初始化布局
		mView = inflater.inflate(R.layout.layout_woyaozixun, null);
		mBgView = inflater.inflate(R.layout.frame_bg, null);
		// 初始化窗口参数
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.format = PixelFormat.TRANSPARENT;// 背景透明
		mLayoutParams.gravity = Gravity.TOP;
		mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;

		mBgLayoutParams = new WindowManager.LayoutParams();
		// Draws the whole background window at 60% opacity, so what lies behind it shows through
		// dimmed.
		mBgLayoutParams.alpha = 0.6f;

		init();
	}

	private void init() {
		// 初始化控件及设值
		mView.findViewById(R.id.iv_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
		mBgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		mView.findViewById(R.id.iv_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Only an exactly empty string skips the request; text of only spaces is
                        // still sent.
                        String text = ((EditText) mView.findViewById(R.id.et_woyaozixun)).getText().toString();
                        if ( !"".equals(text) ) {
                            NetUtil.getAddZixun(mActivityId, text, new INetCallback<Consultations>() {
                                @Override
                                public void onSuccess(Consultations consultations) {
                                    if ( mOnAddZixunCallback != null ) {
                                        mOnAddZixunCallback.callback(consultations);
                                    }
                                    // The callback runs before hide, so the frame is still on
                                    // screen while it handles the result.
                                    hide();
                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                            // The frame stays open until the request succeeds, so the text is
                            // kept if it fails.
                        }
					}
				});

	}

	/**
	 * A null title leaves whatever text the layout already holds.
	 */
	public void setTitle(String title) {
		if (title != null) {
			((TextView) mView.findViewById(R.id.tv_info_title)).setText(title);
		}
	}

	public void show() {
		if (!isDisplaying) {
			// Background goes in first so the form window stacks above it and receives taps first.
			mWindowManager.addView(mBgView, mBgLayoutParams);
			mWindowManager.addView(mView, mLayoutParams);
			isDisplaying = true;
		}
	}

	public void hide() {
		if (isDisplaying) {
			// Removal runs in reverse of show, form before background.
			mWindowManager.removeView(mView);
			mWindowManager.removeView(mBgView);
			isDisplaying = false;
		}
	}

    /**
     * Receives the Consultations returned by a successful submission; a null callback passed to
     * the constructor is simply skipped.
     */
    public static interface OnAddZixunCallback {
        public void callback(Consultations consultation);
    }

}
