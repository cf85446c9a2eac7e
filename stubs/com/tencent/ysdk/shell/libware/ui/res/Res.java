package com.tencent.ysdk.shell.libware.ui.res;

import android.content.Context;

import com.tencent.ysdk.shell.framework.YSDKSystem;

/**
 * Stand-in for the game SDK's resource look-up: a resource of the app found by its name.
 */
public class Res {

    public static int drawable(String name) {
        return find(name, "drawable");
    }

    public static int layout(String name) {
        return find(name, "layout");
    }

    public static int id(String name) {
        return find(name, "id");
    }

    private static int find(String name, String type) {
        Context context = YSDKSystem.getInstance().getPluginContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
