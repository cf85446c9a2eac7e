/*
 * Drives QbSplashActivity end to end under Robolectric. It covers the privacy consent dialog and
 * its two linked pages, and the stored-consent and manifest meta-data shortcuts past it. It then
 * covers the permission request, loading the plugin from a local AdServer, the splash ad and the
 * hand-off to MainActivity. setUp points PluginResources at a fresh server at version 1 through a
 * system property, and tearDown stops the server and clears the property. Work is advanced by
 * idling the main looper. Plugin init is waited on by polling SdkState.initResult with real sleeps
 * between idles.
 */
package com.qb.llbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.qb.adplugin.AdServer;
import com.qb.adplugin.PluginSplash;
import com.qb.app.MainActivity;
import com.qb.codelib.utils.SharedPreferencesUtil;
import com.qb.llbx.sdk.QBAdManager;
import com.qb.llbx.sdk.SdkState;
import com.qb.plugin.PluginResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QbSplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Local plugin server, created per test; its address becomes PluginResources.HOST_PROPERTY.
     */
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
        server = new AdServer("1");
        System.setProperty(PluginResources.HOST_PROPERTY, server.address());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(PluginResources.HOST_PROPERTY);
    }

    /**
     * setup() creates, starts and resumes the activity. Idling the looper then runs work posted
     * during startup, so dialogs are in place before the test looks for them.
     */
    private QbSplashActivity start() {
        QbSplashActivity activity = Robolectric.buildActivity(QbSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the first ClickableSpan covering the first character of the given link text, as a tap
     * there would. At least one span must cover that character, or the [0] lookup throws.
     */
    private static void clickLink(Dialog dialog, String link) {
        TextView content = dialog.findViewById(R.id.dialog_privacy_content);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants the permissions, waits for the remote plugin, and lets the splash ad run out. */
    private void grantAndRunSplash(QbSplashActivity activity) throws Exception {
        // The activity must already have asked for permissions with REQ_CODE. Clearing started
        // activities here means the final getNextStartedActivity sees only what the splash flow
        // starts.
        assertEquals(QbSplashActivity.REQ_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // Empty permission and grant arrays are passed, and the assertions below expect the flow
        // to go on to init and the splash all the same.
        activity.onRequestPermissionsResult(QbSplashActivity.REQ_CODE, new String[0], new int[0]);
        // Waits at most ten seconds of real time for init to leave INIT_UNKNOWN. Each pass sleeps
        // 10 ms so background work can progress, then moves the looper 20 ms to deliver posted
        // callbacks.
        long end = System.currentTimeMillis() + 10000;
        while (SdkState.initResult() == QBAdManager.RESULT.INIT_UNKNOWN && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more short idle after init, before the latest dialog is read as the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        PluginSplash splash = (PluginSplash) ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // Five seconds of looper time must end the splash: the dialog is closed, MainActivity is
        // started and the splash activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentWithPagesThenSplashFromRemotePluginThenTarget() throws Exception {
        QbSplashActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        TextView content = dialog.findViewById(R.id.dialog_privacy_content);
        assertTrue(content.getText().toString().startsWith("欢迎使用天天用车知识！"));

        // Opening a link hides the dialog and puts a page into fragment_container, with its title
        // set and the WebView loading the agreement address.
        clickLink(dialog, "《用户协议》");
        assertFalse(dialog.isShowing());
        TextView title = activity.findViewById(R.id.fragment_container).findViewById(R.id.comm_web_view_title);
        assertEquals("用户协议", title.getText().toString());
        WebView web = activity.findViewById(R.id.comm_web_view_content);
        assertEquals("https://www.example.com/agreement.html", shadowOf(web).getLastLoadedUrl());
        // Back removes the page and shows the dialog again; the null title lookup confirms the
        // page view is gone.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(activity.findViewById(R.id.comm_web_view_title));

        // The second link goes through the same show-then-back cycle with its own title.
        clickLink(dialog, "《隐私政策》");
        title = activity.findViewById(R.id.comm_web_view_title);
        assertEquals("隐私政策", title.getText().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // Confirm hides the dialog and stores true under qb_splash_privacy, the flag that
        // storedConsentSkipsDialog seeds.
        dialog.findViewById(R.id.dialog_privacy_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtil.getBoolean(app, "qb_splash_privacy", false));
        grantAndRunSplash(activity);
    }

    @Test
    public void storedConsentSkipsDialog() throws Exception {
        // With consent stored beforehand, start shows no dialog and the flow goes straight to the
        // permission request.
        SharedPreferencesUtil.putBoolean(app, "qb_splash_privacy", true);
        QbSplashActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        grantAndRunSplash(activity);
    }

    @Test
    public void notShowPrivacyMetaDataSkipsDialog() throws Exception {
        // Sets QB_NOT_SHOW_PRIVACY in the app's meta-data before the activity starts. No consent
        // is stored, so the meta-data alone must skip the dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("QB_NOT_SHOW_PRIVACY", true);
        QbSplashActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        grantAndRunSplash(activity);
    }

    @Test
    public void declineFinishesWithoutTarget() {
        QbSplashActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Quit finishes the activity without requesting permissions or starting anything else.
        dialog.findViewById(R.id.dialog_privacy_quit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default of true means this check passes only if false was actually stored or nothing
        // true was written.
        assertFalse(SharedPreferencesUtil.getBoolean(app, "qb_splash_privacy", true));
    }
}
