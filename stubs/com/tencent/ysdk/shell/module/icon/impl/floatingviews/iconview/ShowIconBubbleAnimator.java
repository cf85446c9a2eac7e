package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.tencent.ysdk.shell.libware.ui.ViewUtils;

import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.bubble.IconViewBubbleWrapper;

/**
 * Stand-in for the game SDK's bubble animator: it stretches the bubble from the ball's width to
 * fit the message and shrinks it back, calling the callbacks in their order.
 */
public class ShowIconBubbleAnimator implements IShowIconBubbleAnimator {

    private static final long DURATION = 300;
    private OnShowHideBubbleCallback callback;
    private ValueAnimator animator;

    @Override
    public void setOnShowHideBubbleCallback(OnShowHideBubbleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showBubbleAndMsg(IconViewBubbleWrapper bubble, String msg) {
        callback.onBubbleShowStart();
        bubble.setIconViewMsg(msg);
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                bubble.getResources().getDisplayMetrics()));
        int width = bubble.getLayoutViewWidth() + ViewUtils.dip2px(bubble.getContext(), 8)
                + (int) paint.measureText(msg);
        stretch(bubble, width, true);
    }

    @Override
    public void clearAnimator(IconViewBubbleWrapper bubble) {
        stretch(bubble, bubble.getLayoutViewWidth(), false);
    }

    @Override
    public void reset(IconViewBubbleWrapper bubble) {
        if (animator != null) {
            animator.cancel();
        }
        setWidth(bubble, bubble.getLayoutViewWidth());
        callback.onBubbleHideCompleted();
    }

    @Override
    public boolean isAnimatorRunning() {
        return animator != null && animator.isRunning();
    }

    private void stretch(final IconViewBubbleWrapper bubble, final int width, final boolean show) {
        if (animator != null) {
            animator.cancel();
        }
        callback.onBubbleStretchOrShrinkStart();
        animator = ValueAnimator.ofInt(bubble.getLayoutParams().width, width).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                callback.onBubbleStretchingOrShrinking((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                setWidth(bubble, width);
                callback.onBubbleStretchOrShrinkEnd();
                if (show) {
                    callback.onBubbleShowCompleted();
                } else {
                    callback.onBubbleHideCompleted();
                }
            }
        });
        animator.start();
    }

    private static void setWidth(IconViewBubbleWrapper bubble, int width) {
        ViewGroup.LayoutParams params = bubble.getLayoutParams();
        params.width = width;
        bubble.setLayoutParams(params);
    }
}
