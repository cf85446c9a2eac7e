package com.tencent.ysdk.shell.module.icon.impl;

import android.util.Log;

/**
 * Stand-in for the game SDK's floating icon window manager, which is not part of this project:
 * it logs the request (tag YSDK.IconManager).
 */
public class IconManager {

    private static final IconManager INSTANCE = new IconManager();

    public static IconManager getInstance() {
        return INSTANCE;
    }

    public void resetAndShowIconWindow() {
        Log.d("YSDK.IconManager", "resetAndShowIconWindow");
    }
}
