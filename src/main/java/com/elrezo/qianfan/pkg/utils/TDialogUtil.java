/*
 * Shows and hides loading dialogs built from DialogView with an animated image. Each show method
 * replaces the tracked dialogView, starts the image's frame animation and shows the dialog.
 * setDialogCancelLisenter and ThideLoading then act on that latest dialog. getTInstance hands out
 * one static instance, so callers that use it share a single tracked dialog.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.DialogView;

public class TDialogUtil {
    /**
     * Only the most recently shown dialog is kept; showing another before hiding the first leaves
     * the first out of reach of ThideLoading.
     */
    private DialogView dialogView;
    public static TDialogUtil dialogUtil;
    public Context mcontext;
    private TextView tv_msg;
    /**
     * Set only by showTWindowLoading. showTLoading keeps its animation in a local variable, so
     * ThideLoading stops the animation from the latest showTWindowLoading.
     */
    public AnimationDrawable animationDrawable;

    public TDialogUtil(Context context) {
        mcontext = context;
    }

    /**
     * The shared instance keeps the Context from its latest call. Later calls with another context
     * get the same object.
     */
    public static TDialogUtil getTInstance(Context context) {
        if (dialogUtil == null) {
            dialogUtil = new TDialogUtil(context);
        }
        dialogUtil.mcontext = context;
        return dialogUtil;
    }

    /**
     * @return Dialog
     */
    public DialogView showTLoading() {
        dialogView = new DialogView(mcontext, R.style.MyDialogStyleTop, R.layout.layout_dialogloading, 1);
        // The cast expects the view's drawable to be an AnimationDrawable; a null drawable just
        // skips start.
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        dialogView.show();
        return dialogView;
    }

    public DialogView showTWindowLoading() {
        dialogView = new DialogView(mcontext, R.style.CenterScale, R.layout.layout_dialogwindowloading_view);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.anim_loading);
        tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        dialogView.show();
        return dialogView;
    }

    public void setDialogCancelLisenter(DialogInterface.OnCancelListener onCancelListener) {
        if (dialogView != null) {
            dialogView.setOnCancelListener(onCancelListener);
        }
    }

    /**
     * Does nothing before any show call. It dismisses the dialog only if it is still showing, then
     * stops the field's animation.
     */
    public void ThideLoading() {
        if (dialogView != null) {
            if (dialogView.isShowing()) {
                dialogView.dismiss();
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }
}
