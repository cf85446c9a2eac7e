/*
 * Puts QBAdManager and PluginManager back to their starting state between tests. It clears the
 * manager's local, its pending splash task and the loaded plugin. It also reads and writes the
 * private initResult field by reflection, which the tests both reset and poll.
 */
package com.qb.llbx.sdk;

import com.qb.llbx.PluginManager;

import java.lang.reflect.Field;

/** Puts the SDK's singletons back to their first state, as in a newly started app. */
public final class SdkState {

    public static void reset() throws Exception {
        QBAdManager manager = QBAdManager.getInstance();
        QBAdManager.local.remove();
        manager.splashAdTask = null;
        Field result = QBAdManager.class.getDeclaredField("initResult");
        result.setAccessible(true);
        // INIT_UNKNOWN is the value the tests' polling loops wait to leave.
        result.set(manager, QBAdManager.RESULT.INIT_UNKNOWN);
        PluginManager.getInstance().setPlugin(null);
    }

    public static QBAdManager.RESULT initResult() throws Exception {
        Field result = QBAdManager.class.getDeclaredField("initResult");
        result.setAccessible(true);
        return (QBAdManager.RESULT) result.get(QBAdManager.getInstance());
    }
}
