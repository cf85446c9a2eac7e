/*
 * Process-wide singleton around plugin resources. loadPlugin starts PluginResources loading with a
 * listener, and setPlugin stores a PluginResources instance that getPlugin then returns.
 */
package com.qb.llbx;

import android.content.Context;

import com.qb.plugin.PluginResources;

public final class PluginManager {

    /**
     * Static and volatile so a value set on one thread is visible to readers on others; null until
     * setPlugin is called.
     */
    private static volatile PluginResources plugin;

    private PluginManager() {
    }

    public void loadPlugin(Context context, PluginResources.PluginResourceListener listener,boolean useRemote) {
        if (context == null) {
            throw new NullPointerException("The context can't be null; in loadPlugin(Context context)");
        }
        PluginResources.get().listener(listener).init(context,useRemote);
    }

    public void setPlugin(PluginResources resources){
        plugin = resources;
    }

    public static PluginManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, with thread safety from
     * class initialisation.
     */
    private static class Holder {
        private static final PluginManager INSTANCE = new PluginManager();
    }

    public PluginResources getPlugin(){
        return plugin;
    }
}
