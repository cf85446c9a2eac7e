/*
 * Slides the floating icon halfway past a screen edge over 300 ms while fading it to 35% opacity.
 * Each startValueAnimatorByEdge call builds a new AnimatorSet from an alpha animator and a
 * ValueAnimator. The ValueAnimator writes x (modes 0 and 1) or y (modes 2 and 3) into the shared
 * layout params and pushes them with updateViewLayout on every frame. isAnimator is raised when
 * the move starts and cleared when it ends, and at the end the resting position is saved per
 * open_id. Mode 0 and any unrecognised mode hide to the left.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IHideIconViewAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewStorageHelper;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;
import com.tencent.ysdk.shell.module.user.UserApi;

public class SmoothHideIconViewAnimatorImpl implements IHideIconViewAnimator {
    private static final String TAG = "YSDK.SmoothHideIconViewAnimatorImpl";
    private static final long SMOOTH_HIDE_ICON_ANIMATOR_DURATION = 300L;
    /**
     * Reused result holder; getDestinationLocation returns this same instance on every call.
     */
    private Point destinationLocation = new Point();
    private AnimatorSet smoothHideAnimatorSet;
    private IconViewTouchStrategy touchStrategy;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Set in onAnimationStart and cleared in onAnimationEnd, which Android also calls after a
     * cancel.
     */
    private boolean isAnimator;


    public SmoothHideIconViewAnimatorImpl(
            IconViewTouchStrategy touchStrategy,
            WindowManager.LayoutParams layoutParams,
            WindowManager windowManager
    ) {
        this.touchStrategy = touchStrategy;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
    }

    @Override
    public void startValueAnimatorByEdge(int hideMode, IconViewInterface iconViewInterface) {
        // Reset before the new set is built, so isAnimatorRunning reports false until the move
        // actually starts.
        isAnimator = false;
        smoothHideAnimatorSet = new AnimatorSet();
        Animator fadeAnimator = getFadeAnimator(iconViewInterface.getIconView());
        Animator smoothMoveAnimator = getSmoothMoveAnimator(iconViewInterface.getIconView(), hideMode);
        smoothHideAnimatorSet.playTogether(fadeAnimator, smoothMoveAnimator);
        // The set's duration overrides the durations of both the fade and the move.
        smoothHideAnimatorSet.setDuration(SMOOTH_HIDE_ICON_ANIMATOR_DURATION);
        smoothHideAnimatorSet.start();
    }

    /**
     * 取出当前是否执行动画
     */
    @Override
    public boolean isAnimatorRunning() {
        return isAnimator;
    }

    @Override
    public void cancel() {
        if (smoothHideAnimatorSet != null) smoothHideAnimatorSet.cancel();
    }

    @Override
    public void clearAnimator(View iconView) {
    }

    /**
     * 获取渐变动画
     *
     * @param target 目标View
     * @return 渐变动画
     */
    private Animator getFadeAnimator(View target) {
        // Fades to the same 0.35 opacity that the pop-show animation ends on.
        return ObjectAnimator.ofFloat(target, View.ALPHA, 1.0f, 0.35f);
    }


    /**
     * 移动view到边缘的动画
     * <p>
     * 用{@link ValueAnimator}改变{@link WindowManager.LayoutParams#x}或者{@link WindowManager.LayoutParams#y},
     * 并在{@link #updateTargetViewLocation(int, View, float)}中更新坐标到{@link WindowManager}
     *
     * @param target 目标View
     * @param mode   边缘模式
     * @return 平滑移动到边缘的动画
     */
    private Animator getSmoothMoveAnimator(final View target, final int mode) {
        // The target is computed when the animator is built, and the start value is the current x
        // or y from the layout params.
        Point destination = getDestinationLocation(target, mode);
        ValueAnimator valueAnimator = null;
        if (isLandscape(mode)) {
            valueAnimator = ValueAnimator.ofFloat(layoutParams.x, destination.x);
        } else {
            valueAnimator = ValueAnimator.ofFloat(layoutParams.y, destination.y);
        }
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimator = true;
                // The flags are replaced, not combined, so the window may be laid out past the
                // screen bounds for the half-hidden position. The new flags reach the window on
                // the next updateViewLayout call in the update listener.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimator = false;
                // 保存停止时的位置
                IconViewStorageHelper.updateIconViewLocation(
                        UserApi.getInstance().getLoginRecord().open_id, layoutParams.x, layoutParams.y);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // Only Float values are applied, which is what ofFloat produces.
                if (value instanceof Float) {
                    float currentValue = (Float) value;
                    updateTargetViewLocation(mode, target, currentValue);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * 更新View的位置
     *
     * @param iconMode View所在位置的边缘模式
     * @param target   目标View
     * @param position 当前坐标
     */
    private void updateTargetViewLocation(
            int iconMode, View target, float position
    ) {

        if (isLandscape(iconMode)) {
            // The float is truncated toward zero. Example: 12.7 becomes 12.
            layoutParams.x = (int) position;
            windowManager.updateViewLayout(target, layoutParams);
        } else {
            layoutParams.y = (int) position;
            windowManager.updateViewLayout(target, layoutParams);
        }

    }

    /**
     * 拿到Icon移动动画的最终位置
     *
     * @param target   目标视图
     * @param iconMode 边缘模式
     * @return {@link Point}最终移动到的位置
     */
    private Point getDestinationLocation(
            View target, int iconMode
    ) {
        // Screen metrics are read again on every call.
        int screenWindowWidth = ViewUtils.getScreenWindowWidth(YSDKSystem.getInstance().getActivity());
        int screenWindowHeight = ViewUtils.getScreenWindowHeightByActivity(YSDKSystem.getInstance().getActivity());
        int navigationBarHeight = ViewUtils.getNavigationBarHeight(YSDKSystem.getInstance().getActivity());
        // Starts from the current position, so the axis that does not move keeps its value.
        destinationLocation.x = layoutParams.x;
        destinationLocation.y = layoutParams.y;
        switch (iconMode) {
            case 1: // 右
                // Right: x = screen width - view width - navigation bar height, then corrected,
                // then half the measured width is added so half the icon lies past the edge.
                // Example: 2340 - 120 - 0 = 2220, then += 60.0f gives 2280 (Point keeps ints, so
                // the sum is truncated).
                destinationLocation.x = screenWindowWidth - target.getWidth() - navigationBarHeight;
                correctLocation(target, destinationLocation);
                destinationLocation.x += target.getMeasuredWidth() / 2.0f;
                break;

            case 3: // 下
                // Bottom: the icon's top sits one measured height above the screen bottom, then
                // moves down by half that height.
                destinationLocation.y = screenWindowHeight - target.getMeasuredHeight();
                correctLocation(target, destinationLocation);
                destinationLocation.y += target.getMeasuredHeight() / 2.0f;
                break;

            case 2: // 上
                // Top: y = 0 is corrected first, then half the measured height is subtracted so
                // half the icon sits above the screen.
                destinationLocation.y = 0;
                correctLocation(target, destinationLocation);
                destinationLocation.y -= target.getMeasuredHeight() / 2.0f;
                break;

            default: // 左
                // The default handles mode 0 and any other value: x = 0, corrected, then shifted
                // left by half the width.
                destinationLocation.x = 0;
                correctLocation(target, destinationLocation);
                destinationLocation.x -= target.getMeasuredWidth() / 2.0f;
                break;
        }
        return destinationLocation;
    }

    /**
     * Does nothing when no touch strategy was supplied.
     */
    private void correctLocation(View target, Point location) {
        if (touchStrategy != null) {
            touchStrategy.correctLocation(target, location);
        }
    }

    /**
     * 判断是否在水平方向移动，还是在垂直方向移动
     *
     * @param iconMode 边缘模式
     * @return true 水平移动（左右移动）， false 垂直移动（上下移动）
     */
    private boolean isLandscape(int iconMode) {
        // Modes 0 and 1 move along x. Every other mode moves along y.
        return iconMode == 0 || iconMode == 1;
    }
}
