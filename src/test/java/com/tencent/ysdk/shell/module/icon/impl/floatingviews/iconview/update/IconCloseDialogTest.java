/*
 * Tests IconCloseDialog, which asks whether to close the floating icon. Confirm counts a close for
 * the signed-in open id, and cancel keeps the icon. With a stored count of 3 (unlike 0 or 2), a
 * no-more-tips row appears; ticking it and confirming turns later tips off. Clicks reach the test
 * through a callback that records "close" or "keep". Counts are seeded and read through
 * IconViewStorageHelper, keyed by open id.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.res.Res;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewStorageHelper;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.OnIconCloseTipClickCallback;
import com.tencent.ysdk.shell.module.user.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconCloseDialogTest {

    private final List<String> clicks = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final OnIconCloseTipClickCallback callback = new OnIconCloseTipClickCallback() {
        @Override
        public void onCloseClick() {
            clicks.add("close");
        }

        @Override
        public void onNoCloseClick() {
            clicks.add("keep");
        }
    };

    @Before
    public void setUp() {
        YSDKSystem.getInstance().setActivity(activity);
        UserApi.getInstance().getLoginRecord().open_id = "player";
    }

    /**
     * Each call builds and shows a new dialog for the same activity and callback.
     */
    private IconCloseDialog show() {
        IconCloseDialog dialog = new IconCloseDialog(activity, callback);
        dialog.show();
        return dialog;
    }

    /**
     * Looks up a dialog view by its resource name through Res.id.
     */
    private static View view(IconCloseDialog dialog, String name) {
        return dialog.findViewById(Res.id(name));
    }

    @Test
    public void closeCountsForTheSignedInUser() {
        IconCloseDialog dialog = show();
        assertTrue(dialog.isShowing());
        // First close: the no-more-tips row stays hidden.
        assertEquals(View.GONE, view(dialog, "com_tencent_ysdk_ll_close_floating_ball_not_tips").getVisibility());
        view(dialog, "com_tencent_ysdk_icon_confirm_close").performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("close"), clicks);
        // The count is per open id: the signed-in player has 1 and any other id still has 0.
        assertEquals(1, IconViewStorageHelper.getIconCloseCount("player"));
        assertEquals(0, IconViewStorageHelper.getIconCloseCount("other"));
        // Tips are still wanted after a plain close.
        assertTrue(IconCloseDialog.isNeedShowCloseIconTipsView());
    }

    @Test
    public void keepCallsBackOnceAndResetsIconWindow() {
        IconCloseDialog dialog = show();
        // Cancel closes the dialog, calls back "keep" once and logs once under YSDK.IconManager;
        // the close count stays at 0.
        view(dialog, "com_tencent_ysdk_icon_cancel_close").performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("keep"), clicks);
        assertEquals(1, ShadowLog.getLogsForTag("YSDK.IconManager").size());
        assertEquals(0, IconViewStorageHelper.getIconCloseCount("player"));
    }

    @Test
    public void fromThirdCloseNoMoreTipsCanBeChosen() {
        // Seeds two earlier closes, so this run covers the third close and then the fourth
        // showing.
        IconViewStorageHelper.saveIconCloseCount("player", 2);
        IconCloseDialog second = show();
        assertEquals(View.GONE, view(second, "com_tencent_ysdk_ll_close_floating_ball_not_tips").getVisibility());
        view(second, "com_tencent_ysdk_icon_confirm_close").performClick();
        assertEquals(3, IconViewStorageHelper.getIconCloseCount("player"));

        IconCloseDialog third = show();
        View notTips = view(third, "com_tencent_ysdk_ll_close_floating_ball_not_tips");
        assertEquals(View.VISIBLE, notTips.getVisibility());
        // Clicking the row ticks the box, as its drawable resource shows. The tips flag does not
        // change until the close is confirmed.
        notTips.performClick();
        ImageView box = (ImageView) view(third, "com_tencent_ysdk_close_icon");
        assertEquals(Res.drawable("com_tencent_ysdk_icon_close_check_box_selected"),
                shadowOf(box.getDrawable()).getCreatedFromResId());
        assertTrue(IconCloseDialog.isNeedShowCloseIconTipsView());
        view(third, "com_tencent_ysdk_icon_confirm_close").performClick();

        // Confirming with the box ticked turns tips off and still counts the close, giving 4.
        assertFalse(IconCloseDialog.isNeedShowCloseIconTipsView());
        assertEquals(4, IconViewStorageHelper.getIconCloseCount("player"));
    }
}
