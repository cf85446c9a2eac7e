package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ysdk.shell.framework.YSDKSystem;

/**
 * Stand-in for the game SDK's icon storage: close count, tip mode and icon location of each
 * open id, kept in the preferences file "ysdk_icon_view".
 */
public class IconViewStorageHelper {

    public static int getIconCloseCount(String openId) {
        return preferences().getInt("close_count_" + openId, 0);
    }

    public static void saveIconCloseCount(String openId, int count) {
        preferences().edit().putInt("close_count_" + openId, count).apply();
    }

    public static int getIconCloseTipMode(String openId) {
        return preferences().getInt("tip_mode_" + openId, 0);
    }

    public static void saveIconTipsMode(String openId, int mode) {
        preferences().edit().putInt("tip_mode_" + openId, mode).apply();
    }

    public static void updateIconViewLocation(String openId, int x, int y) {
        preferences().edit().putInt("location_x_" + openId, x).putInt("location_y_" + openId, y).apply();
    }

    private static SharedPreferences preferences() {
        return YSDKSystem.getInstance().getApplicationContext()
                .getSharedPreferences("ysdk_icon_view", Context.MODE_PRIVATE);
    }
}
