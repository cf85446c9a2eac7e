/*
 * Callback for the two buttons of the icon close tip: close the icon now, or keep it for now.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

public interface OnIconCloseTipClickCallback {
    /**
     * 关闭图标按钮回调
     */
    void onCloseClick();

    /**
     * 暂不关闭图标按钮回调
     */
    void onNoCloseClick();
}
