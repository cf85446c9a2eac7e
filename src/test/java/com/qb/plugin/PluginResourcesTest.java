/*
 * Tests PluginManager.loadPlugin in remote mode against a local AdServer. A version is downloaded
 * once and recorded in shared preferences, and a new server version causes one more download.
 * Failures reach onFailed without disturbing the installed plugin. loadRemote turns the callback
 * API into a blocking call. Each test starts a server at version 7 and points
 * PluginResources.HOST_PROPERTY at it, and tearDown undoes both.
 */
package com.qb.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qb.adplugin.AdServer;
import com.qb.adplugin.PluginSDK;
import com.qb.codelib.utils.SharedPreferencesUtil;
import com.qb.llbx.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PluginResourcesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private AdServer server;
    /**
     * Written by the load callback and read by the polling loop; null means no callback has
     * arrived yet.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        server = new AdServer("7");
        System.setProperty(PluginResources.HOST_PROPERTY, server.address());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(PluginResources.HOST_PROPERTY);
    }

    /**
     * Starts a remote load (last argument true) and polls for up to ten seconds with real sleeps
     * and looper idles. It returns "loaded" plus the SDK's simple class name, or "failed", or null
     * on timeout.
     */
    private String loadRemote() throws Exception {
        result = null;
        PluginManager.getInstance().loadPlugin(app, new PluginResources.PluginResourceListener() {
            @Override
            public void onLoaded(PluginResources plugin) {
                result = "loaded " + plugin.getSDK().getClass().getSimpleName();
            }

            @Override
            public void onFailed(String reason) {
                result = "failed";
            }
        }, true);
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return result;
    }

    @Test
    public void remotePluginDownloadsOncePerVersionAndLoads() throws Exception {
        assertEquals("loaded PluginSDK", loadRemote());
        assertEquals(1, server.downloads());
        assertEquals("7", SharedPreferencesUtil.getString(app, SharedPreferencesUtil.LOCAL_PLUGIN_VERSION_KEY, null));
        assertTrue(PluginResources.get().getSDK() instanceof PluginSDK);
        // The plugin's class loader must resolve the service proxy class from the downloaded file.
        assertNotNull(PluginResources.get().getClassLoader().loadClass("com.qb.adplugin.PluginServiceProxy"));

        // A second load at the same version must reuse the installed file: the download count
        // stays at 1.
        assertEquals("loaded PluginSDK", loadRemote());
        assertEquals(1, server.downloads());

        // Raising the server version makes the next load download again and store 8.
        server.setVersion("8");
        assertEquals("loaded PluginSDK", loadRemote());
        assertEquals(2, server.downloads());
        assertEquals("8", SharedPreferencesUtil.getString(app, SharedPreferencesUtil.LOCAL_PLUGIN_VERSION_KEY, null));
    }

    @Test
    public void serverDownReportsFailure() throws Exception {
        // With the server stopped before any load, the load fails and no version is stored.
        server.stop();
        assertEquals("failed", loadRemote());
        assertNull(SharedPreferencesUtil.getString(app, SharedPreferencesUtil.LOCAL_PLUGIN_VERSION_KEY, null));
    }

    @Test
    public void failedUpdateKeepsInstalledPlugin() throws Exception {
        assertEquals("loaded PluginSDK", loadRemote());
        // The installed plugin file, read so its bytes can be compared after the failed update.
        File file = new File(app.getDir("plugin", Context.MODE_PRIVATE), "qb_plugin.apk");
        byte[] installed = Files.readAllBytes(file.toPath());

        // A second local server that reports a newer version but cannot deliver the file.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/plugin/version", exchange -> {
            // Body length 1, holding the single byte '8' as the version.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('8');
            exchange.close();
        });
        failing.createContext("/plugin/file", exchange -> {
            // Status 500 with length -1, so no body is sent.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The next load goes to the failing server instead of the AdServer.
        System.setProperty(PluginResources.HOST_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            assertEquals("failed", loadRemote());
        } finally {
            failing.stop(0);
        }
        // The failed update must leave the installed file unchanged byte for byte and the stored
        // version at 7.
        assertArrayEquals(installed, Files.readAllBytes(file.toPath()));
        assertEquals("7", SharedPreferencesUtil.getString(app, SharedPreferencesUtil.LOCAL_PLUGIN_VERSION_KEY, null));
    }
}
