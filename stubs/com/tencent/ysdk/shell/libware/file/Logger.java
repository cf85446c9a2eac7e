package com.tencent.ysdk.shell.libware.file;

import android.util.Log;

/**
 * Stand-in for the game SDK's logger: writes to logcat.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
