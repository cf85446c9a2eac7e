package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.bubble.IconViewBubbleWrapper;

/**
 * Stand-in for the game SDK's type of the animator that stretches the message bubble out of the
 * icon and back.
 */
public interface IShowIconBubbleAnimator {
    void setOnShowHideBubbleCallback(OnShowHideBubbleCallback callback);

    void showBubbleAndMsg(IconViewBubbleWrapper bubble, String msg);

    void clearAnimator(IconViewBubbleWrapper bubble);

    void reset(IconViewBubbleWrapper bubble);

    boolean isAnimatorRunning();

    interface OnShowHideBubbleCallback {
        void onBubbleShowStart();

        void onBubbleStretchOrShrinkStart();

        void onBubbleStretchOrShrinkEnd();

        void onBubbleStretchingOrShrinking(int currentWidth);

        void onBubbleShowCompleted();

        void onBubbleHideCompleted();
    }
}
