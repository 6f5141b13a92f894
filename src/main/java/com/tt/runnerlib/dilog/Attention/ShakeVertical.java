/*
 * Shakes a view up and down over a duration of 1000 by animating translationY.
 */
package com.tt.runnerlib.dilog.Attention;

import android.view.View;
import android.view.animation.CycleInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tt.runnerlib.dilog.BaseAnimatorSet;

public class ShakeVertical extends BaseAnimatorSet {

    {duration=1000;}
    @Override
    public void setAnimation(View view) {

        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(view,"translationY",-10,10);
        // Five sine cycles give fractions from -1 to 1, so y = -10 + 20f swings between -30 and 10
        // and ends at -10.
        objectAnimator.setInterpolator(new CycleInterpolator(5));
        animatorSet.playTogether(objectAnimator);


    }
}
