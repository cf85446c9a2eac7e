/*
 * Interface for the animator that runs an icon view's pop-show animation in a given hide mode.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

/**
 * popShow图标-动画核心类
 */
public interface IPopShowIconViewAnimator {
    void popShow(int hideMode, IconViewInterface iconViewInterface);

    void cancel();
}
