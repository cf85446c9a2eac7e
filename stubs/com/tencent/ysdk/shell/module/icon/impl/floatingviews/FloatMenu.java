package com.tencent.ysdk.shell.module.icon.impl.floatingviews;

/**
 * Stand-in for the game SDK's floating menu: its icon picture is the default one (source 0).
 */
public class FloatMenu {

    private static final FloatMenu INSTANCE = new FloatMenu();

    public static FloatMenu getMenuInstance() {
        return INSTANCE;
    }

    public int getIconPicSource() {
        return 0;
    }
}
