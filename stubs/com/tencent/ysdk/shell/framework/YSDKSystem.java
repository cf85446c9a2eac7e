package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the game SDK's runtime: it holds the game's activity and application, which the
 * game hands over with setActivity.
 */
public class YSDKSystem {

    private static final YSDKSystem INSTANCE = new YSDKSystem();
    private Activity activity;

    public static YSDKSystem getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    /** The SDK's resources are the app's own here. */
    public Context getPluginContext() {
        return getApplicationContext();
    }

    public String getAppPkgName() {
        return getApplicationContext().getPackageName();
    }

    /** No channel file is shipped with this app. */
    public String getChannelId() {
        return "";
    }

    public String getVersion() {
        return "stand-in";
    }
}
