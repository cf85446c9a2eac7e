/*
 * Tests IconViewBubbleWrapper showing a message bubble beside the floating ball. The bubble widens
 * the wrapper and hides after about two seconds. A tap outside the ball closes it early and logs
 * one report under the YSDK.Stat tag. setUp registers the activity and the open id "player" and
 * sets the wrapper in a square, ball-sized layout. It then shows a type 5 message and idles 300
 * ms, so the bubble is up before each test.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ysdk.module.msgbox.MsgItem;
import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconBallView;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.ShowIconBubbleAnimator;
import com.tencent.ysdk.shell.module.user.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconViewBubbleWrapperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private IconViewBubbleWrapper bubble;
    private TextView message;
    private int size;

    @Before
    public void setUp() {
        YSDKSystem.getInstance().setActivity(activity);
        UserApi.getInstance().getLoginRecord().open_id = "player";
        bubble = new IconViewBubbleWrapper(activity, new IconBallView(activity));
        bubble.setShowIconBubbleAnimator(new ShowIconBubbleAnimator());
        // Ball size is 44 dp in pixels; the wrapper starts as a square of this size.
        size = ViewUtils.dip2px(activity, 44);
        activity.setContentView(bubble, new FrameLayout.LayoutParams(size, size));
        // Child 1 is used as the message view; its text is empty once the bubble has hidden.
        message = (TextView) bubble.getChildAt(1);
        bubble.showBubble(new MsgItem(5, "新消息"));
        idleFor(300);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(float x, float y) {
        // Down and up at the same point and time form a tap with no movement.
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<ShadowLog.LogItem> closeReports() {
        return ShadowLog.getLogsForTag("YSDK.Stat");
    }

    @Test
    public void messageShowsBesideBallThenHidesAfterTwoSeconds() {
        // The layout view width stays at the ball size, while the wrapper's own width grows to fit
        // the message, in mode 1.
        assertEquals(size, bubble.getLayoutViewWidth());
        assertEquals("新消息", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(bubble.getLayoutParams().width > size);
        assertEquals(1, bubble.getCurrentIconViewMode());

        // After setUp's 300 ms, 1900 ms more (2200 in all) still shows the message. A further 500
        // ms (2700 in all) has cleared it, restored the width and mode 0, and logged no close
        // report, since it timed out.
        idleFor(1900);
        assertEquals("新消息", message.getText().toString());
        idleFor(500);
        assertEquals("", message.getText().toString());
        assertEquals(size, bubble.getLayoutParams().width);
        assertEquals(0, bubble.getCurrentIconViewMode());
        assertTrue(closeReports().isEmpty());
    }

    @Test
    public void touchOffBallClosesAndReports() {
        // Taps two pixels inside the right edge of the widened wrapper, past the ball, at half the
        // ball height.
        touch(bubble.getLayoutParams().width - 2, size / 2f);
        idleFor(300);
        assertEquals("", message.getText().toString());
        assertEquals(1, closeReports().size());
        assertTrue(closeReports().get(0).msg.startsWith("YSDK_Bubble_Click_For_Close"));
        // The report names the close action and carries bubble type 5 from setUp.
        assertTrue(closeReports().get(0).msg.contains("bubbleType=5"));
    }

    @Test
    public void touchOnBallKeepsReportsNothing() {
        // A tap at the ball's centre also ends bubble mode (mode 0), but logs no close report.
        touch(size / 2f, size / 2f);
        idleFor(300);
        assertTrue(closeReports().isEmpty());
        assertEquals(0, bubble.getCurrentIconViewMode());
    }
}
