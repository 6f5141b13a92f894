/*
 * An exit animation for BaseDialog that moves the view downward while fading it out, over 500 ms.
 */
package com.tt.runnerlib.dilog.SlideExit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tt.runnerlib.dilog.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    {duration=500;}
    @Override
    public void setAnimation(View view) {
        // Slides 250dp down while fading out.
        float dy = 250 * view.getContext().getResources().getDisplayMetrics().density;
        // Starts from 0, so it assumes the view is at its resting position when the exit begins.
        ObjectAnimator objectAnimatorY=ObjectAnimator.ofFloat(view,"translationY",0,dy);
        ObjectAnimator objectAnimatorAlpha=ObjectAnimator.ofFloat(view,"alpha",1,0);
        animatorSet.playTogether(objectAnimatorY,objectAnimatorAlpha);

    }
}
