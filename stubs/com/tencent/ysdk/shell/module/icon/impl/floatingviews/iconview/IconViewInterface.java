package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the game SDK's floating icon view type.
 */
public interface IconViewInterface {
    void setHideIconViewAnimator(IHideIconViewAnimator hideIconViewAnimator);

    void updateIconImage(Bitmap iconImage);

    void onTouchMove();

    void updateViewContent(boolean isDocking);

    void setEdge(int edge);

    int getEdge();

    int getLayoutViewWidth();

    int getLayoutViewHeight();

    void popShow();

    void startShadowIcon();

    void setPopShowIconAnimator(IPopShowIconViewAnimator popShowIconViewAnimator);

    void moveToEdge(boolean isAnimation, IconViewInterface iconViewInterface);

    View getIconView();

    void onTouchUp();

    void fade();

    View getIconBall();

    void enter();

    void onDestroy();

    IconViewTouchStrategy getIconViewTouchStrategy();

    int getCurrentIconViewMode();

    void clearViewAnimation();

    void clearIconLayoutAnimation();
}
