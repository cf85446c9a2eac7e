/*
 * Holds one process-wide plugin: an ISDK built from SDK_CLASS and the class loader it came from.
 * Set a listener through listener() before calling init. init then either loads from the app's own
 * class loader on the calling thread, or starts a background thread. That thread checks the
 * server's plugin version, downloads the file when the version differs from the stored one, and
 * builds a DexClassLoader. The result, or the failure, is then posted to the main thread. load
 * keeps the new values only when the class loads and casts, and then reports this singleton
 * through onLoaded.
 */
package com.qb.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qb.ad.sdk.BuildConfig;
import com.qb.codelib.utils.SharedPreferencesUtil;
import com.qb.llbx.interfaces.ISDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalvik.system.DexClassLoader;

/**
 * The loaded ad plugin: its class loader and its ISDK. The built-in plugin is in the app's own
 * class path; the remote one is downloaded from the ad server when its version changes.
 */
public final class PluginResources {

    /** The plugin's ISDK implementation. */
    public static final String SDK_CLASS = "com.qb.adplugin.PluginSDK";
    /** System property that names the ad server; BuildConfig.HOST_IP when it is not set. */
    public static final String HOST_PROPERTY = "qb.ad.host";

    private static final PluginResources INSTANCE = new PluginResources();

    private PluginResourceListener listener;
    private ClassLoader classLoader;
    private ISDK sdk;

    private PluginResources() {
    }

    public static PluginResources get() {
        return INSTANCE;
    }

    public PluginResources listener(PluginResourceListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(final Context context, boolean useRemote) {
        // The listener is copied now, so a download still running reports to this listener even if
        // listener() is called again.
        final PluginResourceListener listener = this.listener;
        if (!useRemote) {
            // The built-in path is synchronous: onLoaded or onFailed runs before init returns.
            load(context.getClassLoader(), listener);
            return;
        }
        // Both outcomes of the download are posted here, so listeners always run on the main
        // thread on the remote path.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ClassLoader loader = download(context);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            load(loader, listener);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("plugin download failed: " + e);
                        }
                    });
                }
            }
        }, "qb-plugin").start();
    }

    public ISDK getSDK() {
        return sdk;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    private void load(ClassLoader loader, PluginResourceListener listener) {
        try {
            // The cast happens before the assignment, so a class that fails to load or cast leaves
            // sdk as it was.
            sdk = (ISDK) loader.loadClass(SDK_CLASS).newInstance();
            classLoader = loader;
        } catch (Exception e) {
            listener.onFailed("plugin load failed: " + e);
            return;
        }
        // This call is outside the try, so an exception thrown by onLoaded propagates and is not
        // reported as a load failure.
        listener.onLoaded(this);
    }

    private static ClassLoader download(Context context) throws IOException {
        // The addresses are built by plain concatenation, so the host value needs a trailing "/"
        // for "plugin/version" to become a path under it.
        String host = System.getProperty(HOST_PROPERTY, BuildConfig.HOST_IP);
        // trim drops surrounding whitespace, such as a trailing newline, so it does not make the
        // version differ from the stored one.
        String version = new String(fetch(host + "plugin/version"), "UTF-8").trim();
        File file = new File(context.getDir("plugin", Context.MODE_PRIVATE), "qb_plugin.apk");
        String localVersion = SharedPreferencesUtil.getString(context, SharedPreferencesUtil.LOCAL_PLUGIN_VERSION_KEY, null);
        // On a first run the stored version is null, equals is false and the file is downloaded.
        // An unchanged version skips the download and reuses the file already on disk.
        if (!version.equals(localVersion)) {
            byte[] plugin = fetch(host + "plugin/file");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(plugin);
            } finally {
                out.close();
            }
            // The version is saved only after the file is written and closed. A failed fetch or
            // write throws before this line, so the next run downloads again.
            SharedPreferencesUtil.putString(context, SharedPreferencesUtil.LOCAL_PLUGIN_VERSION_KEY, version);
        }
        // Catches a stored version whose file is gone, as well as a path that is not a regular
        // file.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        // The app's class loader is the parent, so classes the host also has, such as ISDK,
        // resolve to the host's copies and the cast in load matches.
        return new DexClassLoader(file.getPath(), null, null, context.getClassLoader());
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Each limit is 5000 ms: one for connecting and one for each wait on a read, not for the
        // whole body.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200 ends the fetch with an IOException that names the address
            // and the status.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(address + " answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks until read returns -1, so the size of the body need not be
            // known beforehand.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            // The connection is released even when the status check or the read throws.
            connection.disconnect();
        }
    }

    public interface PluginResourceListener {
        void onLoaded(PluginResources plugin);

        void onFailed(String reason);
    }
}
