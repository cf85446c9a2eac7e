/*
 * Receives splash ad display and click callbacks.
 */
package com.qb.llbx.interfaces;

public interface OnSplashAdInteractionListener {
    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告被点击消失
     */
    void onAdClicked();
}
