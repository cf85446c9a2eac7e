/*
 * Keeps one plugin service proxy per "original_intent" tag and drives it from a host Service's
 * callbacks. onStartCommand builds a tag's proxy lazily on its first start and forwards every
 * later start to the same proxy. onDestroy takes the tag's proxy out of the map and ends it, so a
 * later start for that tag builds a new one. onCreate only logs and creates nothing. The map has
 * no locking of its own.
 */
package com.qb.hook;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.qb.host.proxy.IServiceProxy;
import com.qb.llbx.PluginManager;
import com.qb.plugin.PluginResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards a host service's lifecycle to the plugin's IServiceProxy, keyed by the intent's
 * "original_intent" tag. The intent that starts the service names the proxy class.
 */
public final class ServiceManager {

    private static final String TAG = "QB_tag";
    /** Extra naming the plugin's IServiceProxy class. */
    public static final String EXTRA_SERVICE_PROXY = "service_proxy";

    /**
     * A null tag is an allowed HashMap key, so intents that lack the tag extra all share one
     * entry.
     */
    private final Map<String, IServiceProxy> proxies = new HashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return Holder.INSTANCE;
    }

    public void onCreate(Service service, Intent intent) {
        Log.d(TAG, "host service created: " + intent.getStringExtra("original_intent"));
    }

    public void onStartCommand(Service service, Intent intent, int flags, int startId) {
        String tag = intent.getStringExtra("original_intent");
        IServiceProxy proxy = proxies.get(tag);
        if (proxy == null) {
            proxy = newProxy(intent.getStringExtra(EXTRA_SERVICE_PROXY));
            if (proxy == null) {
                // Without a proxy the start is dropped and nothing is cached, so the next start
                // for this tag tries to build one again.
                return;
            }
            // The proxy is stored and given the service context before its onCreate, and onCreate
            // runs before the first onStartCommand.
            proxies.put(tag, proxy);
            proxy.setServiceContext(service);
            proxy.onCreate();
        }
        proxy.onStartCommand(intent, flags, startId);
    }

    public void onDestroy(String tag) {
        IServiceProxy proxy = proxies.remove(tag);
        if (proxy != null) {
            proxy.onDestroy();
        }
    }

    /**
     * Loads the class through the current plugin's class loader, so the name must resolve inside
     * the plugin and not only in the host.
     */
    private IServiceProxy newProxy(String className) {
        PluginResources plugin = PluginManager.getInstance().getPlugin();
        if (plugin == null || className == null) {
            Log.d(TAG, "no plugin loaded or no service proxy named, nothing to forward");
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. A class that is not an
            // IServiceProxy fails the cast with a ClassCastException, which the catch also
            // handles.
            return (IServiceProxy) plugin.getClassLoader().loadClass(className).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "service proxy " + className + " could not be made", e);
            return null;
        }
    }

    private static class Holder {
        private static final ServiceManager INSTANCE = new ServiceManager();
    }
}
