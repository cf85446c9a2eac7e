/*
 * Adapter that turns a click into onAdDisappear, so subclasses handle only show, disappear and
 * error. QBAdManager calls onError when SDK initialization fails.
 */
package com.qb.llbx.listener.adapter;

import com.qb.llbx.interfaces.OnSplashAdInteractionListener;

public abstract class OnSplashAdInteractionListenerAdapter implements OnSplashAdInteractionListener {


    @Override
    public abstract void onAdShow();

    @Override
    public void onAdClicked() {
        onAdDisappear();
    }

    public abstract void onAdDisappear();

    public abstract void onError(String message);
}
