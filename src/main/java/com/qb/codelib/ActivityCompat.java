/*
 * Asks the user for runtime permissions by passing the request straight to the given activity.
 */
package com.qb.codelib;

import android.app.Activity;

public class ActivityCompat {

    /**
     * 向用户申请权限，结果回到 activity 的 onRequestPermissionsResult
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
