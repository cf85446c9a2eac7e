/*
 * Robolectric tests for SplashActivity's start flow and its handling of anti-addiction
 * instructions. The flow tests cover the consent dialog on first start and the consent flag kept
 * in the qb_app_sp preferences. They also cover the permission request with code 18 and a
 * PluginSplash dialog that lasts the number of seconds given by the extra. After the splash the
 * activity starts MainActivity, only finishes, or shows a toast when the metadata names a missing
 * activity. The instruction tests pass AntiAddictRet values of type 1, 2 and 3 to
 * executeInstruction. They check the dialog or pop-up shown, whether the login record's open_id is
 * cleared, and that exactly one report is logged.
 */
package com.qb.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qb.adplugin.PluginSplash;
import com.qb.app.MainActivity;
import com.qb.llbx.sdk.SdkState;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.shell.module.user.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Static state outlives each test's activity, so it is reset before every test; otherwise
        // one test's SDK or instruction state would leak into the next.
        SdkState.reset();
        SplashActivity.mAntiAddictExecuteState = false;
    }

    private SplashActivity start(Intent intent) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Runs the work the activity posted while starting, such as showing the consent dialog,
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Agrees to the shown dialog, if any, grants the permissions and lets the splash ad run out. */
    private void agreeAndRunSplash(SplashActivity activity, int seconds) {
        PrivacyKNDialog dialog = (PrivacyKNDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // The dialog is absent when consent was stored beforehand; the permission request then
        // comes straight from the start.
        if (dialog != null) {
            dialog.getDialog().findViewById(R.id.tv_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Whichever path led here, the activity must already have asked for permissions with
        // request code 18.
        assertEquals(18, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Earlier started activities are cleared, so the final next-started check sees only what
        // follows the splash.
        shadowOf(activity).clearNextStartedActivities();
        // Empty arrays are the result Android delivers when the request is cancelled; the flow
        // must go on to the splash anyway.
        activity.onRequestPermissionsResult(18, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        PluginSplash splash = (PluginSplash) ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // Waiting seconds − 1 and then 1 more pins the close to the exact duration: with 3, the
        // splash still shows at 2 s and is gone at 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(splash.isShowing());
    }

    @Test
    public void firstStartAgreeRemembersConsentShowsSplashThenMainPage() {
        Intent intent = new Intent(app, SplashActivity.class).putExtra(SplashActivity.EXTRA_SPLASH_DURATION, 3);
        SplashActivity activity = start(intent);
        PrivacyKNDialog dialog = (PrivacyKNDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        // The consent text has to carry both link titles, which the dialog turns into clickable
        // links.
        assertTrue(content.getText().toString().contains("《用户协议》和《隐私政策》"));

        agreeAndRunSplash(activity, 3);

        // Agreeing stores the consent flag that later starts read to skip the dialog.
        assertTrue(app.getSharedPreferences("qb_app_sp", Context.MODE_PRIVATE).getBoolean("IS_AGREE_PRIVACY", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeFinishes() {
        SplashActivity activity = start(new Intent(app, SplashActivity.class));
        PrivacyKNDialog dialog = (PrivacyKNDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());
        // Disagreeing finishes before any permission request and stores no consent.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(app.getSharedPreferences("qb_app_sp", Context.MODE_PRIVATE).getBoolean("IS_AGREE_PRIVACY", false));
    }

    @Test
    public void consentDialogAnswersAfterRecreation() {
        // Recreation happens while the consent dialog is up. The restored dialog must still reach
        // the new activity, which then asks for permissions with code 18.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity activity = controller.get();
        List<Fragment> dialogs = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, dialogs.size());
        ((PrivacyKNDialog) dialogs.get(0)).getDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals(18, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void laterStartSkipsDialogAndWithoutMainPageOnlyFinishes() {
        // commit writes synchronously, so the activity sees the consent when it starts.
        app.getSharedPreferences("qb_app_sp", Context.MODE_PRIVATE).edit().putBoolean("IS_AGREE_PRIVACY", true).commit();
        Intent intent = new Intent(app, SplashActivity.class).putExtra(SplashActivity.EXTRA_TO_MAIN_PAGE, false);
        SplashActivity activity = start(intent);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));

        // This intent carries no duration extra, and the splash here runs for 5 seconds.
        agreeAndRunSplash(activity, 5);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownMainPageGivesToast() throws Exception {
        // The metadata entry is replaced with a class that does not exist, so starting the target
        // page fails and a toast is shown instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("HZQB_TOACTIVITY", "com.qb.app.Missing");
        app.getSharedPreferences("qb_app_sp", Context.MODE_PRIVATE).edit().putBoolean("IS_AGREE_PRIVACY", true).commit();
        SplashActivity activity = start(new Intent(app, SplashActivity.class).putExtra(SplashActivity.EXTRA_SPLASH_DURATION, 1));

        agreeAndRunSplash(activity, 1);

        assertEquals("找不到目标页面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds an instruction with a fixed title, content and address. Only type and modal vary
     * between the tests.
     */
    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏提示";
        ret.content = "您今日游戏时间已达上限";
        ret.url = "https://www.example.com/anti-addiction.html";
        return ret;
    }

    /**
     * Counts the entries under the "YSDK.AntiAddict" log tag whose message starts with "executed",
     * one per reported instruction.
     */
    private static int reports() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDK.AntiAddict")) {
            if (item.msg.startsWith("executed")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void tipInstructionShowsDialogThenClosesOnceReported() {
        // A non-empty open_id lets each test see whether the instruction signed the player out.
        UserApi.getInstance().getLoginRecord().open_id = "player";
        SplashActivity activity = start(new Intent(app, SplashActivity.class));
        // The same tip is sent twice, yet only one report may be logged once its dialog is
        // answered.
        activity.executeInstruction(instruction(1, 0));
        activity.executeInstruction(instruction(1, 0));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("健康游戏提示", shadowOf(dialog).getTitle());
        assertEquals("您今日游戏时间已达上限", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A type 1 tip only informs: the login record keeps its open_id.
        assertEquals("player", UserApi.getInstance().getLoginRecord().open_id);
        assertEquals(1, reports());
    }

    @Test
    public void signOutInstructionSignsOutThenCloses() {
        UserApi.getInstance().getLoginRecord().open_id = "player";
        SplashActivity activity = start(new Intent(app, SplashActivity.class));
        activity.executeInstruction(instruction(2, 0));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("健康游戏提示", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Type 2 signs the player out, which empties open_id before the activity finishes.
        assertEquals("", UserApi.getInstance().getLoginRecord().open_id);
        assertTrue(activity.isFinishing());
        assertEquals(1, reports());
    }

    @Test
    public void webInstructionShowsPopUpWhoseCloseSignsOutWhenModal() {
        UserApi.getInstance().getLoginRecord().open_id = "player";
        SplashActivity activity = start(new Intent(app, SplashActivity.class));
        // Type 3 shows a web pop-up, and modal 1 makes closing it sign the player out.
        activity.executeInstruction(instruction(3, 1));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        WebView web = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://www.example.com/anti-addiction.html", shadowOf(web).getLastLoadedUrl());
        // Closing the pop-up must hide it, clear the login and log one report, all synchronously.
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals("", UserApi.getInstance().getLoginRecord().open_id);
        assertEquals(1, reports());
    }
}
