/*
 * Robolectric tests for small helpers: SharedPreferencesUtil's typed put and get, defaults and
 * clear, and BundleUtil reading a Parcelable array as Bundles. They also cover ProcessUtil's
 * answers from a faked ActivityManager process list, ActivityCompat passing a permission request
 * to the activity, and the FileProvider serving a file under the files directory while refusing
 * one outside it.
 */
package com.qb.codelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;

import androidx.core.content.FileProvider;

import com.qb.codelib.utils.ProcessUtil;
import com.qb.codelib.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepEachTypeGiveDefaultsAndClear() {
        SharedPreferencesUtil.putString(app, "s", "text");
        SharedPreferencesUtil.putInt(app, "i", 7);
        // 1L << 40 is 1099511627776, above the int range, so a value cut down to an int would fail
        // the check.
        SharedPreferencesUtil.putLong(app, "l", 1L << 40);
        SharedPreferencesUtil.putBoolean(app, "b", true);
        assertEquals("text", SharedPreferencesUtil.getString(app, "s", null));
        assertEquals(7, SharedPreferencesUtil.getInt(app, "i", 0));
        assertEquals(1L << 40, SharedPreferencesUtil.getLong(app, "l", 0));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "b", false));
        // Reading the preferences file "com.qb.adQBKJ" directly shows that the helper stores its
        // values there.
        assertEquals(7, app.getSharedPreferences("com.qb.adQBKJ", Context.MODE_PRIVATE).getInt("i", 0));
        assertEquals("none", SharedPreferencesUtil.getString(app, "missing", "none"));

        // clear empties the whole file, so every key afterwards gives back the default it is asked
        // with.
        SharedPreferencesUtil.clear(app);
        assertEquals("none", SharedPreferencesUtil.getString(app, "s", "none"));
        assertEquals(-1, SharedPreferencesUtil.getInt(app, "i", -1));
        assertFalse(SharedPreferencesUtil.getBoolean(app, "b", false));
    }

    @Test
    public void bundleArrayComesBackAsBundles() {
        Bundle one = new Bundle();
        one.putString("k", "v");
        Bundle holder = new Bundle();
        holder.putParcelableArray("a", new Parcelable[]{one});
        Bundle[] array = BundleUtil.getBundleArrayFromBundle(holder, "a");
        assertEquals("v", array[0].getString("k"));
        // The stored value was a Parcelable[]; it is a Bundle[] afterwards, so the helper writes
        // its converted array back under the key.
        assertTrue(holder.getParcelableArray("a") instanceof Bundle[]);
        // A key that is not there gives null, not an empty array.
        assertNull(BundleUtil.getBundleArrayFromBundle(holder, "missing"));
    }

    @Test
    public void processesAnswerFromActivityManager() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The entry for this app's own pid is what makes the process the main one.
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo("com.qb.ad", Process.myPid(), null);
        main.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // processState is set through reflection because RunningAppProcessInfo has no setter for
        // it.
        ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(main, 2);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.qb.ad:remote", Process.myPid() + 1, null);
        // The other process is listed first, so the lookup has to match on pid rather than on
        // position.
        shadowOf(am).setProcesses(List.of(other, main));
        assertTrue(ProcessUtil.isMainProcess(app));
        assertEquals("com.qb.ad", ProcessUtil.getProcessName(app));
        // processIsRunning matches any listed process by name, not only the current one.
        assertTrue(ProcessUtil.processIsRunning(app, "com.qb.ad:remote"));
        assertFalse(ProcessUtil.processIsRunning(app, "com.other"));

        // Without an entry for the own pid, the process is not the main one and its name comes
        // back as "".
        shadowOf(am).setProcesses(List.of(other));
        assertFalse(ProcessUtil.isMainProcess(app));
        assertEquals("", ProcessUtil.getProcessName(app));
    }

    @Test
    public void permissionsAreAskedOfTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {android.Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions(activity, permissions, 5);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void fileProviderSharesFilesOfTheAppOnly() throws Exception {
        File file = new File(app.getFilesDir(), "share/note.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        // The authority has to match the provider's declared authority, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(app, "com.qb.ad.fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        try {
            // The cache directory is outside the provider's configured paths, so getUriForFile
            // throws IllegalArgumentException.
            FileProvider.getUriForFile(app, "com.qb.ad.fileprovider", new File(app.getCacheDir(), "secret.txt"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
