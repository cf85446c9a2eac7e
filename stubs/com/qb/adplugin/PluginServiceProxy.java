package com.qb.adplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.qb.host.proxy.IServiceProxy;

/**
 * Stand-in for the ad plugin's resident service proxy: it logs each lifecycle call it gets
 * (tag PluginServiceProxy), with the commands it received.
 */
public class PluginServiceProxy implements IServiceProxy {

    private static final String TAG = "PluginServiceProxy";

    @Override
    public void setServiceContext(Service service) {
        Log.d(TAG, "setServiceContext " + service.getClass().getSimpleName());
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand " + startId + " " + intent.getAction());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    @Override public IBinder onBind(Intent intent) { return null; }
    @Override public void onTrimMemory(int level) { }
    @Override public boolean onUnbind(Intent intent) { return false; }
    @Override public void onRebind(Intent intent) { }
    @Override public void onTaskRemoved(Intent rootIntent) { }
}
