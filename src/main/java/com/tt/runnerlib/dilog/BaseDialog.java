/*
 * A Dialog base with chainable setters: T is the concrete subclass, so widthScale, showAnim and
 * dismissAnim return it. onCreate removes the title and window background, then centres the
 * subclass's view at a fraction of the screen width. Each onStart runs setUiBeforShow and then the
 * show animation. dismiss first plays the dismiss animation and closes the window when it ends,
 * then resets the view for the next show.
 */
package com.tt.runnerlib.dilog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * Base of the animated dialogs: the subclass builds the content in onCreateView, which is shown
 * centred at widthScale of the screen width, with an optional show and dismiss animation.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    /**
     * Fraction of the display width, read only in onCreate, so it must be set before the first
     * show; e.g. 0.8 on a 1080 px screen gives 864 px.
     */
    private float widthScale = 1f;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    /**
     * True while the dismiss animation runs, so repeated dismiss calls start no second animation.
     */
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the dialog's content.
     */
    public abstract View onCreateView();

    /**
     * Called after the content exists and before it shows.
     */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Transparent, so only the content view's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        contentView = onCreateView();
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        root.addView(contentView, new LinearLayout.LayoutParams((int) (dm.widthPixels * widthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each re-show repeats setUiBeforShow and the show animation.
        setUiBeforShow();
        if (showAnim != null) {
            showAnim.playOn(contentView);
        }
    }

    @Override
    public void dismiss() {
        // With no animation, or before onCreate has built the content, the dialog closes at once.
        if (dismissAnim == null || contentView == null) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The listener is replaced on each dismiss, since BaseAnimatorSet holds just one.
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                // Calls Dialog.dismiss directly so this override's animation is not started again.
                BaseDialog.super.dismiss();
                // Undoes what an exit animation may have changed, so the next show starts from an
                // untransformed view.
                ViewHelper.setAlpha(contentView, 1f);
                ViewHelper.setTranslationX(contentView, 0f);
                ViewHelper.setTranslationY(contentView, 0f);
                ViewHelper.setScaleX(contentView, 1f);
                ViewHelper.setScaleY(contentView, 1f);
                ViewHelper.setRotation(contentView, 0f);
                ViewHelper.setRotationX(contentView, 0f);
                ViewHelper.setRotationY(contentView, 0f);
            }
        }).playOn(contentView);
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        // The unchecked cast holds when the subclass declares itself as T, e.g. class X extends
        // BaseDialog<X>.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }
}
