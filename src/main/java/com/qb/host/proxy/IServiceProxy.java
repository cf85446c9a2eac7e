/*
 * Contract for an object that a host service forwards its lifecycle and binding callbacks to,
 * after setServiceContext has given it the service itself.
 */
package com.qb.host.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public interface IServiceProxy {

    void setServiceContext(Service service);

    void onCreate();

    /**
     * Returns void, unlike Service.onStartCommand, so the host service picks the restart mode.
     */
    void onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);

    void onTrimMemory(int level);

    boolean onUnbind(Intent intent);

    void onRebind(Intent intent);

    void onTaskRemoved(Intent rootIntent);

    void onDestroy();
}
