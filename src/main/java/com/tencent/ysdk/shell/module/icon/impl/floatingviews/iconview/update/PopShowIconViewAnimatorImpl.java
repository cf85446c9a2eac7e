/*
 * Plays a short "peek" for an icon hidden at a screen edge. The icon slides out while fading in,
 * holds, then slides back while fading to 35% opacity. popShow picks start and end coordinates
 * from the hide mode (0 left, 1 right, 2 top, 3 bottom) and chains the animators. The move
 * animators write into the shared window layout params through the window manager. Screen width
 * and height are read once in the constructor and kept in final fields.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.libware.util.FloatingWindowAnimatorUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IPopShowIconViewAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;

/**
 * Icon 展示动画，抽动动画 移动悬浮球的位置。
 */
public class PopShowIconViewAnimatorImpl implements IPopShowIconViewAnimator {
    private static final String TAG = "YSDK.PopShowIconViewAnimatorImpl";
    /**
     * Converted to pixels once in the constructor. The icon peeks this far past its resting spot.
     */
    private static final int POP_MARGIN_DP = 8; // 单位：dp
    private static final long FADE_POP_DURATION = 300; // 单位：ms
    private static final long START_POP_DURATION = FADE_POP_DURATION; // 单位：ms
    private static final long FLOATING_PAUSE_DURATION = 500;// 单位：ms
    /**
     * Scratch point reused by the left case for the touch-strategy correction.
     */
    private Point location = new Point();
    private AnimatorSet popShowIconViewAnimatorSet;
    private int popMarginPx;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private IconViewTouchStrategy touchStrategy;
    private final int screenWindowWidth;
    private final int screenWindowHeight;

    public PopShowIconViewAnimatorImpl(
            WindowManager.LayoutParams layoutParams,
            WindowManager windowManager,
            IconViewTouchStrategy touchStrategy
    ) {
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.touchStrategy = touchStrategy;
        popMarginPx = ViewUtils.dip2px(
                YSDKSystem.getInstance().getPluginContext(),
                POP_MARGIN_DP
        );
        screenWindowWidth = ViewUtils.getScreenWindowWidth(YSDKSystem.getInstance().getActivity());
        screenWindowHeight = ViewUtils.getScreenWindowHeightByActivity(YSDKSystem.getInstance().getActivity());
    }

    @Override
    public void popShow(int hideMode, IconViewInterface iconViewInterface) {
        // Reset so that an unknown hideMode leaves nothing to start.
        popShowIconViewAnimatorSet = null;
        switch (hideMode) {
            // Left: the current position is corrected by the touch strategy and clamped to at
            // least 0, then the end is one margin further right. Example: a corrected x of -20
            // becomes 0 and the end becomes popMarginPx.
            case 0: // 左
                location.x = layoutParams.x;
                location.y = layoutParams.y;
                if (touchStrategy != null) {
                    touchStrategy.correctLocation(iconViewInterface.getIconView(), location);
                }
                if (location.x < 0) {
                    location.x = 0;
                }
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(layoutParams.x,
                        location.x + popMarginPx, true, iconViewInterface.getIconView());
                break;
            case 1: // 右
                // Right: starts half the layout width in from the screen width and ends a further
                // half width plus the margin inward. Example: width 1080 and view width 100 give
                // start 1030 and end 980 - popMarginPx.
                int screenRightEdge = screenWindowWidth - iconViewInterface.getLayoutViewWidth() / 2;
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(screenRightEdge,
                        screenRightEdge - iconViewInterface.getLayoutViewWidth() / 2 - popMarginPx, true, iconViewInterface.getIconView());
                break;
            // Top: moves y from its current value to one margin below the top edge.
            case 2: // 上
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(layoutParams.y,
                        popMarginPx, false, iconViewInterface.getIconView());
                break;
            case 3: // 下
                // Bottom mirrors the right case using the screen height and the layout view
                // height.
                int screenBottomEdge = screenWindowHeight - iconViewInterface.getLayoutViewHeight() / 2;
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(screenBottomEdge,
                        screenBottomEdge - iconViewInterface.getLayoutViewHeight() / 2 - popMarginPx, false, iconViewInterface.getIconView());
                break;
            default:
                break;
        }
        if (popShowIconViewAnimatorSet != null) {
            popShowIconViewAnimatorSet.start();
        }
    }

    @Override
    public void cancel() {
        if (popShowIconViewAnimatorSet != null) popShowIconViewAnimatorSet.cancel();
    }

    /**
     * Sequence: 300 ms move-out with fade-in, a 500 ms pause, then 300 ms move-back with fade-out,
     * 1100 ms in all. setDuration on each inner set overrides its children's durations.
     */
    private AnimatorSet generatePopShowAnimatorSet(
            int startPos, int endPos, boolean isHorizontal, View iconView
    ) {
        Animator startPopAnimator =
                FloatingWindowAnimatorUtils.getSmoothMoveAnimator(iconView, layoutParams, windowManager, isHorizontal, startPos, endPos);
        Animator startFadeInAnimator =
                FloatingWindowAnimatorUtils.getAlphaAnimator(iconView, 0.0f, 1.0f);
        AnimatorSet startPopAnimatorSet = new AnimatorSet();
        startPopAnimatorSet.setDuration(START_POP_DURATION);
        startPopAnimatorSet.playTogether(startPopAnimator, startFadeInAnimator);
        Animator pauseAnimator = FloatingWindowAnimatorUtils.getPauseAnimator(FLOATING_PAUSE_DURATION);
        Animator fadeoutAnimator =
                FloatingWindowAnimatorUtils.getAlphaAnimator(iconView, 1.0f, 0.35f);
        Animator backPopAnimator =
                FloatingWindowAnimatorUtils.getSmoothMoveAnimator(iconView, layoutParams, windowManager, isHorizontal, endPos, startPos);
        AnimatorSet backPopAnimatorSet = new AnimatorSet();
        backPopAnimatorSet.setDuration(FADE_POP_DURATION);
        backPopAnimatorSet.playTogether(backPopAnimator, fadeoutAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(startPopAnimatorSet, pauseAnimator, backPopAnimatorSet);
        return animatorSet;
    }
}
