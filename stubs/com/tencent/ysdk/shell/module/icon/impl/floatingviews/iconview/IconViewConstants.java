package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

/**
 * Stand-in for the game SDK's icon colours: white text on a dark, translucent bubble.
 */
public class IconViewConstants {
    public static final int ICON_VIEW_MSG_TEXT_COLOR = 0xFFFFFFFF;
    public static final int BACKGROUND_RECT_COLOR = 0x33FFFFFF;
    public static final int BACKGROUND_COLOR = 0xCC000000;
}
