/*
 * Tests QBAdManager's splash and reward video ads against the built-in plugin, and the splash
 * error when the remote plugin cannot be fetched. The listeners append each callback to the shared
 * events list, so each test asserts the exact order of callbacks. SdkState.reset clears the
 * manager singleton before each test. tearDown clears the host property, which only the failure
 * test sets. Time moves only as the main looper is idled, so splash durations pass at once.
 */
package com.qb.llbx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qb.adplugin.PluginSplash;
import com.qb.llbx.interfaces.IRewardVideoAd;
import com.qb.llbx.interfaces.OnRewardVideoAdListener;
import com.qb.llbx.listener.adapter.OnSplashAdInteractionListenerAdapter;
import com.qb.plugin.PluginResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QBAdManagerTest {

    /**
     * Callback log shared by the splash and reward listeners; JUnit builds a new test object, and
     * so a new list, for each test.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Records only the show, disappear and error callbacks.
     */
    private final OnSplashAdInteractionListenerAdapter splashListener = new OnSplashAdInteractionListenerAdapter() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdDisappear() {
            events.add("disappear");
        }

        @Override
        public void onError(String message) {
            events.add("error " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty(PluginResources.HOST_PROPERTY);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashAskedBeforeRegisterWaitsThenShowsFromBuiltInPlugin() throws Exception {
        // Asked before register: the request is held, with no dialog after 100 ms, and it is shown
        // once register succeeds. With 2 passed here, the splash is expected to close after 2000
        // ms of looper time.
        QBAdManager.getInstance().createSplashAd(activity, -1, 2, splashListener);
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());

        // With the built-in plugin, initResult is already INIT_SUCCEED when register returns, with
        // no waiting.
        QBAdManager.getInstance().context(activity.getApplication()).useRemotePlugin(false).register();
        assertEquals(QBAdManager.RESULT.INIT_SUCCEED, SdkState.initResult());
        // A short idle lets the held splash request run, show its dialog and fire show.
        idleFor(20);
        PluginSplash splash = (PluginSplash) ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertEquals(List.of("show"), events);

        idleFor(2000);
        assertFalse(splash.isShowing());
        assertEquals(List.of("show", "disappear"), events);
    }

    @Test
    public void tappedSplashEndsAtOnce() throws Exception {
        // Register comes first here, so the splash request runs straight away instead of waiting.
        QBAdManager.getInstance().context(activity.getApplication()).useRemotePlugin(false).register();
        QBAdManager.getInstance().createSplashAd(activity, -1, 5, splashListener);
        idleFor(20);
        // The click goes to the first child of the splash's content view.
        PluginSplash splash = (PluginSplash) ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The splash closes at once. The 5000 ms idle after it, the full duration passed, checks
        // that the timer does not fire a second disappear.
        assertFalse(splash.isShowing());
        idleFor(5000);
        assertEquals(List.of("show", "disappear"), events);
    }

    @Test
    public void failedInitGivesSplashError() throws Exception {
        // Port 0 picks a free port; closing the socket leaves nothing listening there, so the
        // remote plugin fetch cannot connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(PluginResources.HOST_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        // register returns before the fetch fails; the splash request made next waits for init and
        // then reports the error.
        QBAdManager.getInstance().context(activity.getApplication()).useRemotePlugin(true).register();
        QBAdManager.getInstance().createSplashAd(activity, -1, 5, splashListener);
        // Waits up to ten seconds for any event, sleeping so the failing fetch can finish and
        // idling so the error is delivered on the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idleFor(20);
        }
        // The exact message is pinned, and no dialog may have been shown.
        assertEquals(List.of("error sdk init failure"), events);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Logs every reward video callback; the reward entry shows verify, amount and name, so the
     * test can see its RewardAdParam reach the callback.
     */
    private final OnRewardVideoAdListener rewardListener = new OnRewardVideoAdListener() {
        @Override public void onLoaded() { events.add("loaded"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onCached() { events.add("cached"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onClicked() { events.add("clicked"); }
        @Override public void onError(String message) { events.add("error " + message); }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void onReward(boolean verify, int amount, String name) { events.add("reward " + verify + " " + amount + " " + name); }
    };

    @Test
    public void rewardVideoLoadsShowsAndRewardsItsParam() {
        QBAdManager.getInstance().context(activity.getApplication()).useRemotePlugin(false).register();
        IRewardVideoAd ad = QBAdManager.getInstance().createRewardVideoAd(activity);
        ad.setRewardVideoAdListener(rewardListener);
        ad.setRewardAdParam(new IRewardVideoAd.RewardAdParam().setRewardAmount(100).setRewardName("金币"));
        // load and show run back to back with no idle, so all six callbacks are expected to arrive
        // synchronously and in this order.
        ad.load();
        ad.show();
        assertEquals(List.of("loaded", "cached", "show", "complete", "reward true 100 金币", "close"), events);
    }

    @Test
    public void rewardVideoShownBeforeLoadGivesError() {
        QBAdManager.getInstance().context(activity.getApplication()).useRemotePlugin(false).register();
        IRewardVideoAd ad = QBAdManager.getInstance().createRewardVideoAd(activity);
        ad.setRewardVideoAdListener(rewardListener);
        // show without load gives exactly one callback, an error; only the prefix of its text is
        // checked.
        ad.show();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("error "));
    }
}
