/*
 * Pops a view in over a duration of 500 by fading it in while both scale axes grow from half size
 * and overshoot slightly.
 */
package com.tt.runnerlib.dilog.BounceEnter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tt.runnerlib.dilog.BaseAnimatorSet;

public class BounceEnter extends BaseAnimatorSet {

    {duration=500;}
    @Override
    public void setAnimation(View view) {
        // The four keyframes sit at 0, 1/3, 2/3 and 1 of the run, so alpha reaches 1 after the
        // first third and then holds.
        ObjectAnimator objectAnimatorAlpha=ObjectAnimator.ofFloat(view,"alpha",0,1,1,1);
        // Scale passes 1.05 and then 0.95 before settling at 1, and scaleY repeats these values so
        // the proportions stay the same.
        ObjectAnimator objectAnimatorScaleX=ObjectAnimator.ofFloat(view,"scaleX",0.5f,1.05f,0.95f,1f);
        ObjectAnimator objectAnimatorScalY=ObjectAnimator.ofFloat(view,"scaleY",0.5f,1.05f,0.95f,1f);
        animatorSet.playTogether(objectAnimatorAlpha,objectAnimatorScaleX,objectAnimatorScalY);

    }
}
