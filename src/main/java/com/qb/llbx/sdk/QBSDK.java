/*
 * Gives the app static calls into the ad plugin. init hands loading to PluginManager and, on
 * success, stores the plugin before it reports. The create methods look up the stored plugin's
 * ISDK on each call, so they need an init that has already succeeded.
 */
package com.qb.llbx.sdk;

import android.content.Context;

import com.qb.llbx.PluginManager;
import com.qb.llbx.interfaces.IRewardVideoAd;
import com.qb.llbx.interfaces.ISDK;
import com.qb.llbx.listener.adapter.OnSplashAdInteractionListenerAdapter;
import com.qb.plugin.PluginResources;

/**
 * Loads the ad plugin and hands the ad requests to its ISDK.
 */
public final class QBSDK {

    private QBSDK() {
    }

    public static void init(Context context, final SDKInitListener listener, boolean useRemotePlugin, final boolean logDebug) {
        PluginManager.getInstance().loadPlugin(context, new PluginResources.PluginResourceListener() {
            @Override
            public void onLoaded(PluginResources plugin) {
                // The plugin is stored and configured before initSuccessed, so code run from that
                // callback can already create ads.
                PluginManager.getInstance().setPlugin(plugin);
                plugin.getSDK().setLogDebug(logDebug);
                listener.initSuccessed();
            }

            @Override
            public void onFailed(String reason) {
                listener.initFailured(reason);
            }
        }, useRemotePlugin);
    }

    public static void createSplashAd(Context context, int appId, int splashId, OnSplashAdInteractionListenerAdapter listener) {
        sdk().createSplashAd(context, appId, splashId, listener);
    }

    public static IRewardVideoAd createRewardVideoAd(Context context) {
        return sdk().createRewardVideoAd(context);
    }

    private static ISDK sdk() {
        return PluginManager.getInstance().getPlugin().getSDK();
    }
}
