/*
 * An entrance animation for BaseDialog that drops the view in from above with a bounce over 700 ms
 * while fading it in.
 */
package com.tt.runnerlib.dilog.BounceEnter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tt.runnerlib.dilog.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    {duration=700;}
    @Override
    public void setAnimation(View view) {
        // Drops in from 250dp above, overshoots a little below and settles in place.
        float dy = 250 * view.getContext().getResources().getDisplayMetrics().density;
        ObjectAnimator objectAnimatorAlpha=ObjectAnimator.ofFloat(view,"alpha",0,1,1,1);
        // The overshoot values 30 and -10 are raw pixels, unlike the start offset, which is scaled
        // by density.
        ObjectAnimator objectAnimatorY=ObjectAnimator.ofFloat(view,"translationY",-dy,30,-10,0);
        animatorSet.playTogether(objectAnimatorAlpha,objectAnimatorY);

    }
}
