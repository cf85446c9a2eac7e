package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.module.user.UserApi;

/**
 * Stand-in for the game SDK's API (sign-in and anti-addiction services that can't be had here):
 * logout empties the login record, and an executed instruction is logged (tag YSDK.AntiAddict)
 * instead of being reported to the SDK's server.
 */
public class YSDKApi {

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d("YSDK.AntiAddict", "executed type=" + ret.type + " time=" + time);
    }

    public static void logout() {
        UserLoginRet record = UserApi.getInstance().getLoginRecord();
        record.platform = 0;
        record.open_id = "";
        Log.d("YSDK.AntiAddict", "logout");
    }
}
