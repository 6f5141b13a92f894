/*
 * Rocks a view with a shrinking rotation over a duration of 1000, while alpha is held at 1.
 */
package com.tt.runnerlib.dilog.Attention;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tt.runnerlib.dilog.BaseAnimatorSet;

public class Swing extends BaseAnimatorSet {
    {duration=1000;}
    @Override
    public void setAnimation(View view) {
        ObjectAnimator objectAnimatorAlpha=ObjectAnimator.ofFloat(view,"alpha",1f,1f,1f,1f,1f,1f,1f,1f);
        // Eight evenly spaced keyframes swing to ±10, ±6 and ±3 degrees and then back to 0, so the
        // view ends upright.
        ObjectAnimator objectAnimatorRotate=ObjectAnimator.ofFloat(view,"rotation",0,10,-10,6,-6,3,-3,0);
        animatorSet.playTogether(objectAnimatorAlpha,objectAnimatorRotate);

    }
}
