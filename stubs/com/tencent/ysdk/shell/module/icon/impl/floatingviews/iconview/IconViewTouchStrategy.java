package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.graphics.Point;
import android.view.View;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;

/**
 * Stand-in for the game SDK's icon touch strategy: it keeps a location inside the window.
 */
public class IconViewTouchStrategy {

    public void correctLocation(View view, Point location) {
        int maxX = ViewUtils.getScreenWindowWidth(YSDKSystem.getInstance().getActivity()) - view.getWidth();
        int maxY = ViewUtils.getScreenWindowHeightByActivity(YSDKSystem.getInstance().getActivity()) - view.getHeight();
        location.x = Math.max(0, Math.min(location.x, maxX));
        location.y = Math.max(0, Math.min(location.y, maxY));
    }
}
