package com.tencent.ysdk.shell.libware.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the game SDK's floating window animators.
 */
public class FloatingWindowAnimatorUtils {

    /** Moves the window's x (horizontal) or y from start to end through the WindowManager. */
    public static Animator getSmoothMoveAnimator(final View view, final WindowManager.LayoutParams params,
            final WindowManager windowManager, final boolean horizontal, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) (float) (Float) animation.getAnimatedValue();
                if (horizontal) {
                    params.x = value;
                } else {
                    params.y = value;
                }
                windowManager.updateViewLayout(view, params);
            }
        });
        return animator;
    }

    public static Animator getAlphaAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }

    /** Does nothing for the given time: a pause in a sequence. */
    public static Animator getPauseAnimator(long duration) {
        return ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
    }
}
