/*
 * Shows a full-screen, dimmed confirmation dialog that asks whether to hide the floating icon, and
 * stores the answer under the logged-in user's open_id. onCreate sets up the window, inflates the
 * layout and wires three views: a confirm button, a keep-icon button and a "don't show again"
 * toggle row. Each button handler updates IconViewStorageHelper, reports a stat event, dismisses
 * the dialog and only then calls the callback. The stored close count decides whether the toggle
 * row is shown and fills the report map built by getCommonMap. Callers can check the static
 * isNeedShowCloseIconTipsView before they create the dialog.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.file.Logger;
import com.tencent.ysdk.shell.libware.ui.res.Res;
import com.tencent.ysdk.shell.module.icon.impl.IconManager;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.FloatMenu;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewStorageHelper;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.OnIconCloseTipClickCallback;
import com.tencent.ysdk.shell.module.stat.StatHelper;
import com.tencent.ysdk.shell.module.user.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭悬浮球提示框
 */
public class IconCloseDialog extends Dialog {

    private static final String TAG = "YSDK.IconCloseDialog";
    private static final String UI_ICON_CLOSE_POP_VIEW = "com_tencent_ysdk_icon_close_pop_view";
    private static final String ID_ICON_CONFIRM_CLOSE = "com_tencent_ysdk_icon_confirm_close";
    private static final String ID_ICON_CANCEL_CLOSE = "com_tencent_ysdk_icon_cancel_close";
    private static final String ID_CLOSE_ICON = "com_tencent_ysdk_close_icon";
    private static final String ID_CLOSE_ICON_TEXT = "com_tencent_ysdk_close_icon_text";
    private static final String ID_CLOSE_ICON_SELECTED =
            "com_tencent_ysdk_icon_close_check_box_selected";
    private static final String ID_CLOSE_ICON_NORMAL = "com_tencent_ysdk_icon_close_check_box_normal";
    private static final String STYLE_COMMON_DIALOG_THEME =
            "com_tencent_ysdk_common_dialog_theme";
    private static final String ID_CLOSE_FLOATING_BALL_NOT_TIPS =
            "com_tencent_ysdk_ll_close_floating_ball_not_tips";
    /**
     * Tip mode saved when the user ticks "don't show again". isNeedShowCloseIconTipsView compares
     * the stored mode against this value.
     */
    private static final int ICON_CLOSE_NO_TIP = 1;
    /**
     * Once the stored close count reaches this value, the toggle row becomes visible and reports
     * carry showNoTipsBox=true.
     */
    private static final int ICON_CLOSE_TIP_MAX_SHOW_TIME = 3; /*当关闭次数达到3的时候，显示不再提示 窗口*/
    private TextView tvCloseText;
    private ImageView ivCloseIcon;
    /**
     * Drawable resource ids for the ticked and unticked checkbox, resolved once in the
     * constructor.
     */
    private int closeIconSelected;
    private int closeIconNormal;
    private int normalNotTipsColorInt;
    private int selectedNotTipsColorInt;
    private OnIconCloseTipClickCallback callback;
    /**
     * Flipped by the toggle row. Both button handlers read it to decide whether to save
     * ICON_CLOSE_NO_TIP.
     */
    private boolean isNotTipsSelected;
    private View closeIconNotTips;

    /**
     * Resolves the checkbox drawables and two text colours: translucent white for unticked and
     * opaque white for ticked.
     */
    public IconCloseDialog(Context context, OnIconCloseTipClickCallback callback) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.callback = callback;
        closeIconSelected = Res.drawable(ID_CLOSE_ICON_SELECTED);
        closeIconNormal = Res.drawable(ID_CLOSE_ICON_NORMAL);
        normalNotTipsColorInt = Color.parseColor("#a6ffffff");
        selectedNotTipsColorInt = Color.parseColor("#ffffffff");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDialog calls requestFeature, which Android accepts only before content is added, so
        // it has to run before setContentView.
        initDialog();
        View view = LayoutInflater.from(YSDKSystem.getInstance().getPluginContext())
                .inflate(Res.layout(UI_ICON_CLOSE_POP_VIEW), null);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        flParams.gravity = Gravity.CENTER;
        // The inflated view wraps its content and is centred inside the full-size window.
        setContentView(view, flParams);
        setFullScreen();
        initViewAndListener();
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // Any exception while adjusting the window is swallowed, so the dialog still shows, just
        // not full screen. On Android P and later the window also extends into the short-edge
        // display cutout and lays out behind the system bars.
        try {
            Window window = getWindow();
            if (null != window) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            // ignore.
        }
    }

    private void initViewAndListener() {
        // Confirm runs the close handler first, so the close count and tip mode are saved before
        // onCloseClick runs.
        findViewById(Res.id(ID_ICON_CONFIRM_CLOSE)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCloseBtnClick();
                dismiss();
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });
        // The keep-icon button follows the same order: save and report, dismiss, then notify the
        // callback.
        findViewById(Res.id(ID_ICON_CANCEL_CLOSE))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleNotCloseBtnClick();
                        dismiss();
                        if (callback != null) {
                            callback.onNoCloseClick();
                        }
                    }
                });
        ivCloseIcon = findViewById(Res.id(ID_CLOSE_ICON));
        tvCloseText = findViewById(Res.id(ID_CLOSE_ICON_TEXT));

        closeIconNotTips = findViewById(Res.id(ID_CLOSE_FLOATING_BALL_NOT_TIPS));
        closeIconNotTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the choice and swaps the checkbox image and text colour to match.
                isNotTipsSelected = !isNotTipsSelected;
                changeNotTipsUi(isNotTipsSelected);
                try {
                    int tipShowCount = IconViewStorageHelper.getIconCloseCount(
                            UserApi.getInstance().getLoginRecord().open_id);
                    Map<String, String> commonMap = getCommonMap(tipShowCount);
                    commonMap.put("chooseNoTips", String.valueOf(isNotTipsSelected));
                } catch (Exception e) {
                    // Failures while reading the count are reported and logged but not rethrown,
                    // so the toggle still changes.
                    StatHelper.reportStatError(null, e);
                    Logger.e(TAG, e);
                }
            }
        });
        // Example: a stored count of 2 leaves the row at its layout visibility, while 3 or more
        // makes it visible.
        if (IconViewStorageHelper.getIconCloseCount(UserApi.getInstance().getLoginRecord().open_id) >=
                ICON_CLOSE_TIP_MAX_SHOW_TIME) {
            closeIconNotTips.setVisibility(View.VISIBLE);
        }
        // An exposure event is reported every time onCreate builds the dialog's views.
        reportShowIconCloseDialog();
    }

    // 上报 IconClose dialog 曝光行为
    private void reportShowIconCloseDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("icon_source", String.valueOf(FloatMenu.getMenuInstance().getIconPicSource()));
        StatHelper.reportApiEventWithDeviceInfo(
                "YSDK_Icon_Close_Window_Exposure",
                0,
                "icon close window show",
                map,
                System.currentTimeMillis(),
                true
        );
    }

    /**
     * 公共上报 map
     *
     * @param tipShowCount 关闭的次数
     */
    private Map<String, String> getCommonMap(int tipShowCount) {
        // Example: a count of 3 gives showNoTipsBox "true" and chooseNoTips "false", and a count
        // of 1 gives "false" and "null". In the button reports, chooseNoTips depends only on the
        // count, not on isNotTipsSelected.
        HashMap<String, String> map = new HashMap<>();
        if (tipShowCount >= ICON_CLOSE_TIP_MAX_SHOW_TIME) {
            map.put("showNoTipsBox", "true");
            map.put("chooseNoTips", "false");
        } else {
            map.put("showNoTipsBox", "false");
            map.put("chooseNoTips", "null");
        }
        map.put("icon_source", String.valueOf(FloatMenu.getMenuInstance().getIconPicSource()));
        return map;
    }

    /**
     * Keeps the checkbox image and text colour in step with the selected state.
     */
    private void changeNotTipsUi(boolean isSelected) {
        if (isSelected) {
            ivCloseIcon.setImageResource(closeIconSelected);
            tvCloseText.setTextColor(selectedNotTipsColorInt);
        } else {
            ivCloseIcon.setImageResource(closeIconNormal);
            tvCloseText.setTextColor(normalNotTipsColorInt);
        }
    }

    /**
     * Back press and outside taps also close the dialog, but that path runs neither button
     * handler, so no count is saved and the callback is not called. The window is given a dark
     * translucent background.
     */
    private void initDialog() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d9000000")));
            window.requestFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 不再关闭按钮点击处理
     */
    private void handleNotCloseBtnClick() {
        // The keep-icon path reads the close count without changing it, restores the icon window
        // and saves the tip mode if ticked. Any exception is only logged at debug level, so the
        // steps after the failure, including the report, are skipped.
        try {
            int tipShowCount = IconViewStorageHelper.getIconCloseCount(UserApi.getInstance().getLoginRecord().open_id);
            Map<String, String> commonMap = getCommonMap(tipShowCount);
            commonMap.put("closeResult", "stillUse");
            IconManager.getInstance().resetAndShowIconWindow();
            if (isNotTipsSelected) {
                //选中 icon关闭提示按钮
                IconViewStorageHelper.saveIconTipsMode(
                        UserApi.getInstance().getLoginRecord().open_id, ICON_CLOSE_NO_TIP);
            }
            StatHelper.reportApiEventWithDeviceInfo(
                    "YSDK_Icon_Close_Window_Close",
                    0,
                    "icon close window close",
                    commonMap,
                    System.currentTimeMillis(),
                    true
            );
        } catch (Exception e) {
            Logger.d(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * 关闭按钮点击处理
     * <p>
     * 记录关闭次数，并且上报用户行为
     */
    private void handleCloseBtnClick() {
        // 关闭并且记住该次数
        int closeTipShowCount = IconViewStorageHelper.getIconCloseCount(
                UserApi.getInstance().getLoginRecord().open_id);
        // The report map is built from the count before it is incremented. Example: with a stored
        // 2 the report says showNoTipsBox=false, 3 is saved, and the next dialog shows the toggle
        // row.
        Map<String, String> common = getCommonMap(closeTipShowCount);
        common.put("closeResult", "close");
        closeTipShowCount++;
        IconViewStorageHelper.saveIconCloseCount(
                UserApi.getInstance().getLoginRecord().open_id, closeTipShowCount);
        if (isNotTipsSelected) {
            //选中 icon关闭提示按钮
            IconViewStorageHelper.saveIconTipsMode(
                    UserApi.getInstance().getLoginRecord().open_id, ICON_CLOSE_NO_TIP);
        }
        // 上报悬浮球逻辑
        StatHelper.reportApiEventWithDeviceInfo(
                "YSDK_Icon_Close_Window_Close",
                0,
                "icon close window close",
                common,
                System.currentTimeMillis(),
                true
        );
    }

    /**
     * Returns true unless the tip mode stored for the current open_id equals ICON_CLOSE_NO_TIP, so
     * any other stored value lets the dialog show.
     */
    public static boolean isNeedShowCloseIconTipsView() {
        // 如果用户没有选中 [不再提示] ，则弹出提示
        int notTipsMode = IconViewStorageHelper.getIconCloseTipMode(
                UserApi.getInstance().getLoginRecord().open_id);
        return notTipsMode != ICON_CLOSE_NO_TIP;
    }
}
