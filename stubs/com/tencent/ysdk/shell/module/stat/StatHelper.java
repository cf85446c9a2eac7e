package com.tencent.ysdk.shell.module.stat;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the game SDK's statistics service, which can't be had here: each event is logged
 * (tag YSDK.Stat) instead of sent.
 */
public class StatHelper {

    private static final String TAG = "YSDK.Stat";

    public static void reportApiEventWithDeviceInfo(String event, int ret, String msg, Map<String, String> params,
            long time, boolean realTime) {
        Log.d(TAG, event + " " + ret + " " + msg + " " + params);
    }

    public static void reportApiEventWithDeviceInfo(String event, int ret, String msg, int platform, String openId,
            Map<String, String> params, long time, boolean realTime) {
        Log.d(TAG, event + " " + ret + " " + msg + " " + platform + " " + openId + " " + params);
    }

    public static void reportStatError(String event, Throwable e) {
        Log.e(TAG, event + " " + e);
    }
}
