/*
 * Builds and immediately starts property animations on Android views through the NineOldAndroids
 * ObjectAnimator, AnimatorSet and ValueAnimator classes: flips, spins, slides, scale pulses, fades
 * and a parabolic path. Each method creates fresh animators on every call, sets durations, repeat
 * counts and interpolators, starts them and returns nothing, so callers keep no handle to stop
 * them. The only shared state is the static animtime, the per-child duration of the sequential
 * flip helper. Several methods index six fixed array slots or branch on an integer code, so
 * callers must pass matching arrays and codes.
 */
package com.tt.runnerlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 动画创建类
 * 普通属性动画：ObjectAnimator : 移动、放大缩小、旋转、透明度
 * 组合动画 AnimatorSet  : 顺序执行、同时执行。
 * ValueAnimator : 生成动画过程中的各种值，比如移动路径
 */

public class AnimationUtils {
    /**
     * Per-child duration in ms for AnimatorSetTextYRun; AnimatorSet.setDuration applies it to each
     * child, so the six-step chain of theme 0 lasts 6 × 400 = 2400 ms.
     */
    private static int animtime = 400;

    //--------------------------------旋转-------------------------------
    //3D 旋转
    public void rotateyAnimRun(View view) {
        // rotationX flips the view about its horizontal axis; a full 0→360 turn leaves it looking
        // as it started. Being an instance method, it needs an AnimationUtils object.
        ObjectAnimator.ofFloat(view, "rotationX", 0.0F, 360.0F)
                .setDuration(500)
                .start();
    }

    //2D 旋转
    public static void rotateyAnimRunY90(View view) {
        // In-plane turn of a quarter circle with no reverse, so the view stays at 90° after 200
        // ms.
        ObjectAnimator.ofFloat(view, "rotation", 0.0F, 90F)
                .setDuration(200)
                .start();
    }

    //依次旋转
    public static void AnimatorSetTextYRun(TextView[] view, int theme) {
        // Needs view.length of at least 6; a shorter array throws ArrayIndexOutOfBoundsException
        // here, and elements past index 5 are ignored.
        ObjectAnimator left = ObjectAnimator.ofFloat(view[0], "rotationX", 0.0F, 360.0F);
        ObjectAnimator leftTwo = ObjectAnimator.ofFloat(view[1], "rotationX", 0.0F, 360.0F);
        ObjectAnimator leftThree = ObjectAnimator.ofFloat(view[2], "rotationX", 0.0F, 360.0F);
        ObjectAnimator rightFour = ObjectAnimator.ofFloat(view[3], "rotationX", 0.0F, 360.0F);
        ObjectAnimator rightFive = ObjectAnimator.ofFloat(view[4], "rotationX", 0.0F, 360.0F);
        ObjectAnimator rightSix = ObjectAnimator.ofFloat(view[5], "rotationX", 0.0F, 360.0F);
        AnimatorSet animSet = new AnimatorSet();
        // A theme other than 0 or 1 adds no children, so the set starts with nothing to play.
        switch (theme){
            case 0:  //按顺序
                // Each play(X).after(Y) starts X when Y ends, so views 0 to 5 flip strictly one
                // after another.
                animSet.play(leftTwo).after(left);
                animSet.play(leftThree).after(leftTwo);
                animSet.play(rightFour).after(leftThree);
                animSet.play(rightFive).after(rightFour);
                animSet.play(rightSix).after(rightFive);
                break;
            case 1: //分两组依次执行
                // Two interleaved chains, 0→2→4 and 1→3→5: views 0 and 1 start together, then 2
                // and 3, then 4 and 5, giving three waves of 400 ms (1200 ms in total).
                animSet.play(leftThree).after(left);
                animSet.play(rightFour).after(leftTwo);
                animSet.play(rightFive).after(leftThree);
                animSet.play(rightSix).after(rightFour);
                break;
        }

        animSet.setDuration(animtime);
        animSet.start();

    }
    //6个同时旋转
    public static void Ta(TextView[] view,int time) {
        // Same six-slot requirement as AnimatorSetTextYRun; all six flips start together, and time
        // becomes each child's duration, so the whole set lasts time ms.
        ObjectAnimator left = ObjectAnimator.ofFloat(view[0], "rotationX", 0.0F, 360.0F);
        ObjectAnimator leftTwo = ObjectAnimator.ofFloat(view[1], "rotationX", 0.0F, 360.0F);
        ObjectAnimator leftThree = ObjectAnimator.ofFloat(view[2], "rotationX", 0.0F, 360.0F);
        ObjectAnimator rightFour = ObjectAnimator.ofFloat(view[3], "rotationX", 0.0F, 360.0F);
        ObjectAnimator rightFive = ObjectAnimator.ofFloat(view[4], "rotationX", 0.0F, 360.0F);
        ObjectAnimator rightSix = ObjectAnimator.ofFloat(view[5], "rotationX", 0.0F, 360.0F);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(left,leftTwo,leftThree,rightFour,rightFive,rightSix);
        animSet.setDuration(time).start();
    }
    //--------------------------------平移-------------------------------

    //平移动画
    public static void AnimatorSetTextRun(View text, int time, int x, int y) {
        // x is a start offset: the view first sits at translationX x and slides back to 0, then
        // text_right moves it out to y and back. Each phase takes time ms, e.g. x=-200, y=50,
        // time=300 gives -200→0 in 300 ms, then 0→50→0 in another 300 ms.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(text, "translationX", x, 0);
        ObjectAnimator text_right = ObjectAnimator.ofFloat(text, "translationX", 0, y, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(text_right).after(text_left);
        animSet.setDuration(time);
        animSet.start();
    }

    //无限旋转动画
    public static void AnimatorSetFengcheRun(View text, int time) {
        // Repeats forever; nothing here keeps a reference to the animator.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(text, "rotation", 0, 360f);
        text_left.setRepeatCount(ObjectAnimator.INFINITE);
        text_left.setDuration(time).start();
    }

    //平移动画
    public static void AnimatorSetYunRun(View text, int time, int x) {
        // One cycle goes 0→x→0 in time ms under the default accelerate-decelerate interpolator, so
        // the view eases at both ends of the swing, repeated forever.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(text, "translationX", 0, x, 0);
        text_left.setRepeatCount(ObjectAnimator.INFINITE);
        text_left.setDuration(time).start();
    }

    //旋转360度
    public static void AnimationHorizontalRotation360Run(View text) {
        AnimatorSet animset = new AnimatorSet();
        ObjectAnimator rotationObjectRight = new ObjectAnimator();
        // The set holds a single 0→360° in-plane turn, run once in 500 ms.
        animset.playTogether(ObjectAnimator.ofFloat(text, "rotation", 0f, 360F));
        rotationObjectRight.setRepeatCount(ObjectAnimator.INFINITE);
        animset.setDuration(500).start();
    }
    //平移动画(向左-回到中心)
    public static void AnimationHorizontalRun(View text) {
        AnimatorSet animset = new AnimatorSet();
        ObjectAnimator rotationObjectRight = new ObjectAnimator();
        // Slides 90 px left and back to the centre within 3000 ms.
        animset.playTogether(ObjectAnimator.ofFloat(text, "translationX", 0F, -90f, 0F));
        rotationObjectRight.setRepeatCount(Integer.MAX_VALUE);
        animset.setDuration(3000).start();
    }
    //--------------------------------缩放-------------------------------

    //缩放动画
    public static void AnimatorSetSqureScaleRunBig(View text) {
        ObjectAnimator text_left = ObjectAnimator.ofFloat(text, "scaleX", 1.0f, 1.5f);
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(text, "scaleY", 1.0f, 1.5f);
        ObjectAnimator text_right = ObjectAnimator.ofFloat(text, "scaleX", 1.5f, 1f);
        ObjectAnimator text_rightTow = ObjectAnimator.ofFloat(text, "scaleY", 1.5f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // Pairing X with Y keeps the view's aspect ratio while it grows.
        animSet.play(text_left).with(text_leftTwo);
        // The shrink pair starts only when the grow ends; each child takes 1000 ms, so the pulse
        // lasts 2000 ms at constant speed.
        animSet.play(text_right).with(text_rightTow).after(text_left);
        animSet.setDuration(1000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }
    public static void AnimatorSetSqureScaleRunSmall(View text) {
        // A single-value ofFloat animates from whatever scale the view has at start to 1.0, so
        // this returns a view enlarged by another helper to normal size in 500 ms.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(text, "scaleX",1.0f);
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(text, "scaleY",1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(text_left, text_leftTwo);
        animSet.setDuration(500);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }
    public static void AnimatorSetPaoPaoScaleRun(View tvpaopao) {
        // Grows both axes to 3.1× in 500 ms and stays there, since nothing reverses it.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(tvpaopao, "scaleX", 1.0f, 3.1f);
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(tvpaopao, "scaleY", 1.0f, 3.1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(text_left, text_leftTwo);
        animSet.setDuration(500);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }
    /**
     * Each view drifts by its own fixed pixel offset while fading from opaque to transparent. type
     * 1 leaves red still; type 2 puts red's rise and fade in place of blue's X move and fade,
     * though blue's Y move remains; types 3, 4 and 5 swap red in for navy blue, green and orange
     * entirely.
     */
    public static void AnimatorSetPaoPaoScaleRunMove(int type,View viewred,View viewblue,View viewgreen,View viewnavyblue,View vieworange) {
        // Red only moves vertically, 70 px up.
        ObjectAnimator animredY = ObjectAnimator.ofFloat(viewred, "translationY", 0,-70);

        ObjectAnimator animredA = ObjectAnimator.ofFloat(viewred, "alpha", 1.0f,0f);
        ObjectAnimator animblueX = ObjectAnimator.ofFloat(viewblue, "translationX", 0,-70);
        ObjectAnimator animblueY = ObjectAnimator.ofFloat(viewblue, "translationY", 0,100);
        ObjectAnimator animblueA = ObjectAnimator.ofFloat(viewblue, "alpha", 1.0f,0f);
        ObjectAnimator animnavyblueX = ObjectAnimator.ofFloat(viewnavyblue, "translationX", 0,50);
        ObjectAnimator animnavyblueY = ObjectAnimator.ofFloat(viewnavyblue, "translationY", 0,70);
        ObjectAnimator animnavyblueA = ObjectAnimator.ofFloat(viewnavyblue, "alpha", 1.0f, 0f);
        ObjectAnimator animgreenX = ObjectAnimator.ofFloat(viewgreen, "translationX",0, 70);
        ObjectAnimator animgreenY = ObjectAnimator.ofFloat(viewgreen, "translationY", 0,-100);
        ObjectAnimator animgreenA = ObjectAnimator.ofFloat(viewgreen, "alpha", 1.0f,0f);
        animgreenX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animorangeX = ObjectAnimator.ofFloat(vieworange, "translationX", 0,-70);
        ObjectAnimator animorangeY = ObjectAnimator.ofFloat(vieworange, "translationY", 0,-50);
        ObjectAnimator animorangeA = ObjectAnimator.ofFloat(vieworange, "alpha", 1.0f,0f);
        animorangeX.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animSet = new AnimatorSet();
        // A type outside 1–5 adds no children, so nothing moves.
        switch (type) {
            case 1:
                animSet.playTogether(animblueX, animnavyblueX, animgreenX, animorangeX, animblueY, animnavyblueY, animgreenY, animorangeY, animblueA, animnavyblueA, animgreenA, animorangeA);
                break;
            case 2:
                animSet.playTogether(animredY, animnavyblueX, animgreenX, animorangeX, animblueY, animnavyblueY, animgreenY, animorangeY, animredA, animnavyblueA, animgreenA, animorangeA);
                break;
            case 3:
                animSet.playTogether(animblueX, animredY, animgreenX, animorangeX, animblueY, animgreenY, animorangeY, animblueA, animredA, animorangeA, animgreenA);
                break;
            case 4:
                animSet.playTogether(animblueX, animnavyblueX, animredY, animorangeX, animblueY, animnavyblueY, animorangeY, animredA, animblueA, animorangeA, animnavyblueA);
                break;
            case 5:
                animSet.playTogether(animblueX, animnavyblueX, animgreenX, animredY, animblueY, animnavyblueY, animgreenY, animredA, animblueA, animnavyblueA, animgreenA);
                break;
        }
        // Every child gets 1000 ms with linear timing, so drift and fade advance evenly and end
        // together.
        animSet.setDuration(1000);
        animSet.setInterpolator(new LinearInterpolator());
        // Prints the chosen child animators to standard output.
        System.out.println("===ss===>" + animSet.getChildAnimations());
        animSet.start();
    }   public static void AnimatorSetPaoPaoScaleRunMoveBack(int type,View viewred,View viewblue,View viewgreen,View viewnavyblue,View vieworange) {
        // Single-value animators run from the current value to these targets, so after
        // AnimatorSetPaoPaoScaleRunMove they bring views to fixed resting offsets (red at
        // translationY 20, not 0) and full opacity.
        ObjectAnimator animred = ObjectAnimator.ofFloat(viewred, "translationY", 20);

        ObjectAnimator animblue = ObjectAnimator.ofFloat(viewblue, "translationX", 10);
        ObjectAnimator animblueY = ObjectAnimator.ofFloat(viewblue, "translationY", 20);
        ObjectAnimator animnavyblue = ObjectAnimator.ofFloat(viewnavyblue, "translationX", -20);
        ObjectAnimator animnavyblueY = ObjectAnimator.ofFloat(viewnavyblue, "translationY", 10);
        ObjectAnimator animgreen = ObjectAnimator.ofFloat(viewgreen, "translationX", -20);
        ObjectAnimator animgreenY = ObjectAnimator.ofFloat(viewgreen, "translationY", 10);
        ObjectAnimator animorange = ObjectAnimator.ofFloat(vieworange, "translationX", 12);
        ObjectAnimator animorangeY = ObjectAnimator.ofFloat(vieworange, "translationY", 40);

        ObjectAnimator animredA = ObjectAnimator.ofFloat(viewred, "alpha", 1.0f);
        ObjectAnimator animblueA = ObjectAnimator.ofFloat(viewblue, "alpha", 1.0f);
        ObjectAnimator animnavyblueA = ObjectAnimator.ofFloat(viewnavyblue, "alpha",1.0f);
        ObjectAnimator animgreenA = ObjectAnimator.ofFloat(viewgreen, "alpha",1.0f);
        ObjectAnimator animorangeA = ObjectAnimator.ofFloat(vieworange, "alpha",1.0f);

        AnimatorSet animSet = new AnimatorSet();
        // Each type selects the same views as in AnimatorSetPaoPaoScaleRunMove, so calling both
        // with one type returns exactly the views that were moved.
        switch (type) {
            case 1:
                animSet.playTogether(animblue, animnavyblue, animgreen, animorange, animblueY, animnavyblueY, animgreenY, animorangeY, animblueA, animnavyblueA, animgreenA, animorangeA);
                break;
            case 2:
                animSet.playTogether(animred, animnavyblue, animgreen, animorange, animblueY, animnavyblueY, animgreenY, animorangeY, animredA, animnavyblueA, animgreenA, animorangeA);
                break;
            case 3:
                animSet.playTogether(animblue, animred, animgreen, animorange, animblueY, animgreenY, animorangeY, animblueA, animredA, animorangeA, animgreenA);
                break;
            case 4:
                animSet.playTogether(animblue, animnavyblue, animred, animorange, animblueY, animnavyblueY, animorangeY, animredA, animblueA, animorangeA, animnavyblueA);
                break;
            case 5:
                animSet.playTogether(animblue, animnavyblue, animgreen, animred, animblueY, animnavyblueY, animgreenY, animredA, animblueA, animnavyblueA, animgreenA);
                break;
        }
        animSet.setDuration(1000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }
    public static void AnimatorSetPaoPaoRun(View tvpaopao) {
        // Each cycle goes 1.0→1.5→1.0; repeat count 2 means three cycles, and the 2000 ms duration
        // is per cycle, so the bounce runs about 6000 ms.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(tvpaopao, "scaleX", 1.0F, 1.5F, 1.0F);
        text_left.setRepeatCount(2);
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(tvpaopao, "scaleY", 1.0F, 1.5F, 1.0F);
        text_leftTwo.setRepeatCount(2);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(text_left, text_leftTwo);
        animSet.setDuration(2000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }
    public static void AnimatorSetBookRun(View tvpaopao) {
        // Five cycles (one plus four repeats) of a 10% bump, 200 ms each: about 1000 ms in total.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(tvpaopao, "scaleX", 1.0F, 1.1F, 1.0F);
        text_left.setRepeatCount(4);    // 重复次数
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(tvpaopao, "scaleY", 1.0F, 1.1F,1.0F);
        text_leftTwo.setRepeatCount(4);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(text_left, text_leftTwo);
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }

    public static void AnimatorSetRun(View tvpaopao) {
        // Repeats forever in the default restart mode, so every 2000 ms the view snaps back to 1×
        // and grows to 2× again.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(tvpaopao, "scaleX", 1.0f, 2f);
        text_left.setRepeatCount(ObjectAnimator.INFINITE);    // 重复次数
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(tvpaopao, "scaleY", 1.0f, 2f);
        text_leftTwo.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(text_left, text_leftTwo);
        animSet.setDuration(2000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }

    public static void AnimatorSetRun2(View tvpaopao) {
        // A single 1→2 growth over 2000 ms; the view stays doubled afterwards.
        ObjectAnimator text_left = ObjectAnimator.ofFloat(tvpaopao, "scaleX", 1.0f, 2f);
        ObjectAnimator text_leftTwo = ObjectAnimator.ofFloat(tvpaopao, "scaleY", 1.0f, 2f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(text_left, text_leftTwo);
        animSet.setDuration(2000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();
    }

    //--------------------------------复合动画-------------------------------
    /**
     * <> play(Animator anim):播放当前动画
     * <> after(Animator anim)：将现有动画插入到传入的动画之后执行
     * <> with(Animator anim)：将现有动画和传入的动画同时执行
     */
    public void AnimationAfterAndWith(View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 0, 360);
        ObjectAnimator rotationy = ObjectAnimator.ofFloat(view, "rotation", 0, -90);
        ObjectAnimator transaction = ObjectAnimator.ofFloat(view, "translationX", 0, 90);
        ObjectAnimator transaction2 = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f);
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "alpha", 1, 0.25f, 1);

        AnimatorSet animSet = new AnimatorSet();
        // rotation, rotationy and transaction start together. translate has no predecessor, so it
        // also starts at time 0; transaction2 waits for both transaction and translate to end, so
        // at 5000 ms per child the set runs 10000 ms.
        animSet.play(rotation).with(rotationy);
        animSet.play(rotationy).with(transaction);
        animSet.play(transaction2).after(transaction);
        animSet.play(transaction2).after(translate);

        animSet.setDuration(5000);
        animSet.start();

    }

    //组合动画
    public void AnimatorSetRuns(View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 0, 360);
        ObjectAnimator rotationy = ObjectAnimator.ofFloat(view, "rotationY", 0, 180);
        ObjectAnimator rotationx = ObjectAnimator.ofFloat(view, "rotation", 0, -90);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0, 90);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, 90);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.5f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0.25f, 1);

        /**
         * 组合动画
         */
        AnimatorSet animset = new AnimatorSet();
        // All eight run together for 5000 ms; the view ends shifted 90 px right and down, turned
        // -90°, flipped by rotationY 180, scaled 1.5 wide and 0.5 tall, and back at full alpha.
        animset.playTogether(rotation, rotationy, rotationx, translationX, translationY, scaleX, scaleY, alpha);
        animset.setDuration(5000).start();
    }

    //--------------------------------垂直下落-------------------------------

    /**
     * 根据 View 高度及屏幕高移动
     *
     * @param view         移动的View
     * @param mScreenHeight 屏幕高度
     */
    @SuppressLint("NewApi")
    public static void AnimationVerticalRun(final View view, int mScreenHeight, Context context, final boolean type) {
        ValueAnimator textanimator;
        // The range stops one view height short of mScreenHeight, so a view starting at the screen
        // top lands with its bottom edge on the screen bottom. Before layout getHeight returns 0
        // and the view travels the full height.
        textanimator = ValueAnimator.ofFloat(0f, mScreenHeight - view.getHeight());
        textanimator.setTarget(view);
        textanimator.setDuration(1000).start();
        textanimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only prints a message when the fall finishes.
                System.out.println("=Vertical==动画结束===");
                if (type) {
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // A ValueAnimator sets no property by itself, so this listener copies each frame's value
        // into translationY.
        textanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because ofFloat produces Float values.
                view.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
    }

    //----------------自定义动画-------抛物线动画---------
    @SuppressLint("NewApi")
    public static void AniationPaoWuXianRun(final View view) {
        // With linear timing the fraction t grows evenly over 3000 ms; the evaluator gives x =
        // 600t and y = 900t², a downward parabola. At t = 0.5 the view is at (300, 225), and it
        // ends at (600, 900).
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(3000);//3s
        // Gives the animator a value to evaluate; evaluate never reads startValue or endValue, so
        // the formulas alone set the path.
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue,
                                   PointF endValue) {
                // Logs 3t for each frame at error level.
                Log.e("paowuxian->", fraction * 3 + "");
                PointF point = new PointF();
                point.x = 200 * fraction * 3;
                point.y = 100 * (fraction * 3) * (fraction * 3);
                return point;
            }

        });
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // setX/setY place the view absolutely in its parent, so the path begins at the
                // parent's top-left corner whatever the view's previous spot.
                view.setX(point.x);
                view.setY(point.y);
            }
        });
    }

    /**
     * ---------------------------------------------小动画---------------------------------------------
     */
    //签到的小动画，结束后从父布局移除
    public static void AniationQiandao(final View view) {
        // Fades from the current alpha to 0.5 while doubling in size, each with the library's
        // default duration because the set sets none.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 0.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 2.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 2.0f);
        // Removal hangs on animator1's end; all three share the default duration, so the view
        // leaves when fade and growth finish together.
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                // Skips removal when the view has already been detached.
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2, animator3);
        set.start();
    }

}
