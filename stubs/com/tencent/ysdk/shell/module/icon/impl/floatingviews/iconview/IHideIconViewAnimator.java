package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.view.View;

/**
 * Stand-in for the game SDK's type of the animator that hides the icon at an edge.
 */
public interface IHideIconViewAnimator {
    void startValueAnimatorByEdge(int hideMode, IconViewInterface iconViewInterface);

    boolean isAnimatorRunning();

    void cancel();

    void clearAnimator(View iconView);
}
