/*
 * Checks that ResidentService passes its lifecycle on to a plugin-side service proxy only when a
 * plugin is loaded and the start intent names a proxy class. Each test drives the service through
 * Robolectric's ServiceController (create, two start commands, destroy). It then reads back the
 * calls logged under the PluginServiceProxy tag. For forwarding to happen, loadBuiltInPlugin must
 * run before runService.
 */
package com.qb.host;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.qb.hook.ServiceManager;
import com.qb.llbx.sdk.QBSDK;
import com.qb.llbx.sdk.SDKInitListener;
import com.qb.llbx.sdk.SdkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResidentServiceTest {

    /**
     * Clears the SDK singletons, including the loaded plugin, so that a plugin or init result from
     * an earlier test does not carry over.
     */
    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /**
     * Collects the message text of each log entry under the PluginServiceProxy tag, in the order
     * ShadowLog returns them; an empty list means nothing reached the proxy.
     */
    private static List<String> proxyCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginServiceProxy")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * The action only labels the call so it can be told apart in the proxy log; a null proxy puts
     * a null value under EXTRA_SERVICE_PROXY.
     */
    private static Intent start(String action, String proxy) {
        return new Intent(RuntimeEnvironment.getApplication(), ResidentService.class).setAction(action)
                .putExtra(ServiceManager.EXTRA_SERVICE_PROXY, proxy);
    }

    /**
     * One full lifecycle on a single service instance. When forwarding is on, it yields the five
     * expected log lines.
     */
    private static void runService(String proxy) {
        ServiceController<ResidentService> controller = Robolectric.buildService(ResidentService.class).create();
        // Flags 0 and start id 1; the id and the action both appear in the proxy log line, as in
        // "onStartCommand 1 first".
        controller.withIntent(start("first", proxy)).startCommand(0, 1);
        controller.withIntent(start("second", proxy)).startCommand(0, 2);
        controller.destroy();
    }

    /**
     * A failure callback becomes an AssertionError, so a test cannot go on quietly without a
     * plugin.
     */
    private static void loadBuiltInPlugin() {
        QBSDK.init(RuntimeEnvironment.getApplication(), new SDKInitListener() {
            @Override
            public void initSuccessed() {
            }

            @Override
            public void initFailured(String msg) {
                throw new AssertionError(msg);
            }
        }, false, false);
    }

    @Test
    public void lifecycleReachesPluginProxy() {
        loadBuiltInPlugin();
        runService("com.qb.adplugin.PluginServiceProxy");
        // The service is handed to the proxy as its context before onCreate, and the order of all
        // five entries is part of the assertion.
        assertEquals(List.of("setServiceContext ResidentService", "onCreate", "onStartCommand 1 first",
                "onStartCommand 2 second", "onDestroy"), proxyCalls());
    }

    @Test
    public void nothingForwardedWithoutPluginOrProxy() {
        // First run: no plugin is loaded yet, so even a named proxy must not be called. After
        // loading, a run with no proxy extra must also forward nothing.
        runService("com.qb.adplugin.PluginServiceProxy");
        loadBuiltInPlugin();
        runService(null);
        assertEquals(List.of(), proxyCalls());
    }
}
