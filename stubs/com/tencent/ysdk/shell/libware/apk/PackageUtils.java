package com.tencent.ysdk.shell.libware.apk;

import android.content.Context;

/**
 * Stand-in for the game SDK's package facts: the app's label and version name.
 */
public class PackageUtils {

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
