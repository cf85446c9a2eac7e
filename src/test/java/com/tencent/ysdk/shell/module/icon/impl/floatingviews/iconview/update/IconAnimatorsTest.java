/*
 * Tests the floating ball's window animators. PopShowIconViewAnimatorImpl slides a half-hidden
 * ball out from an edge and back again. SmoothHideIconViewAnimatorImpl slides it half off an edge,
 * fades it and stores where it ended. The ball is added to the activity's WindowManager at (100,
 * 200), and the animators get the same params instance. Results are read back from the layout
 * params the window holds for the ball. The choreographer is paused with a 16 ms frame delay, so
 * frames arrive only as the looper clock moves.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconBallView;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;
import com.tencent.ysdk.shell.module.user.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IconAnimatorsTest {

    private Activity activity;
    private WindowManager windowManager;
    /**
     * One instance is shared by the window and by every animator built in the tests.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private IconBallView ball;
    private int size;
    private int width;
    private int height;

    @Before
    public void setUp() {
        // frames come as the clock moves, rather than running each animation to its end at once
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        windowManager = activity.getWindowManager();
        YSDKSystem.getInstance().setActivity(activity);
        UserApi.getInstance().getLoginRecord().open_id = "player";
        ball = new IconBallView(activity);
        // The ball reports its own layout width, which is used as both window width and height.
        size = ball.getLayoutViewWidth();
        params.width = size;
        params.height = size;
        params.x = 100;
        params.y = 200;
        windowManager.addView(ball, params);
        // A few frames, so the window is laid out before the screen sizes are read.
        idleFor(50);
        width = ViewUtils.getScreenWindowWidth(activity);
        height = ViewUtils.getScreenWindowHeightByActivity(activity);
    }

    /** Moves the clock frame by frame, so that each frame draws. */
    private static void idleFor(long millis) {
        // Steps 16 ms at a time, matching the frame delay, so each step gets one frame. For 600 ms
        // that is 38 steps (t = 0, 16, ..., 592), about 608 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private WindowManager.LayoutParams windowParams() {
        return (WindowManager.LayoutParams) ball.getLayoutParams();
    }

    @Test
    public void popShowMovesOutByMarginAndBackFromEachEdge() {
        // Gap between the fully shown ball and the edge: 8 dp in pixels.
        int margin = ViewUtils.dip2px(activity, 8);
        int half = size / 2;
        // edge, hidden position, shown position
        int[][] edges = {
                {0, -half, margin},
                {1, width - half, width - size - margin},
                {2, -half, margin},
                {3, height - half, height - size - margin},
        };
        // Edges 0 and 1 move x (left, right); 2 and 3 move y (top, bottom). Example: a 1080 px
        // wide window with a 132 px ball and a 24 px margin starts the right edge at 1014, pops to
        // 924 and returns to 1014.
        for (int[] edge : edges) {
            boolean horizontal = edge[0] < 2;
            // The other axis is reset to its setUp value, so only one coordinate changes for each
            // edge.
            params.x = horizontal ? edge[1] : 100;
            params.y = horizontal ? 200 : edge[1];
            new PopShowIconViewAnimatorImpl(params, windowManager, new IconViewTouchStrategy()).popShow(edge[0], ball);
            // After 600 ms the ball is fully out at the margin and opaque.
            idleFor(600);
            assertEquals(edge[2], horizontal ? windowParams().x : windowParams().y);
            assertEquals(1f, ball.getAlpha(), 0.01f);
            // A further second brings it back to the hidden position at 0.35 alpha, so popShow
            // shows the ball briefly and then hides it again by itself.
            idleFor(1000);
            assertEquals(edge[1], horizontal ? windowParams().x : windowParams().y);
            assertEquals(0.35f, ball.getAlpha(), 0.01f);
        }
    }

    @Test
    public void smoothHideMovesHalfOffEdgeFadesAndStoresLocation() {
        SmoothHideIconViewAnimatorImpl animator = new SmoothHideIconViewAnimatorImpl(new IconViewTouchStrategy(), params, windowManager);
        // Edge 0: x goes to minus half the size, and alpha to 0.35.
        animator.startValueAnimatorByEdge(0, ball);
        idleFor(600);
        assertEquals(-size / 2, windowParams().x);
        assertEquals(0.35f, ball.getAlpha(), 0.01f);
        // The location is stored per open id: the keys end in _player, the id set in setUp. y
        // keeps 200 because this edge did not move it.
        SharedPreferences stored = activity.getApplicationContext()
                .getSharedPreferences("ysdk_icon_view", Context.MODE_PRIVATE);
        assertEquals(-size / 2, stored.getInt("location_x_player", 0));
        assertEquals(200, stored.getInt("location_y_player", 0));

        // Edge 2 on the same animator moves y half off the top and overwrites only the stored y.
        animator.startValueAnimatorByEdge(2, ball);
        idleFor(600);
        assertEquals(-size / 2, windowParams().y);
        assertEquals(-size / 2, stored.getInt("location_y_player", 0));
    }
}
