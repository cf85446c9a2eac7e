/*
 * Base dialog for splash ads. It keeps a single lifecycle callback, and each call to
 * registerSplashLifeCycle replaces the previous one. Subclasses read it through getLifeCycle,
 * which returns null until a callback is registered.
 */
package com.qb.llbx.base;

import android.app.Dialog;
import android.content.Context;

import com.qb.llbx.interfaces.AD;

public abstract class BaseSplash extends Dialog implements AD {

    private SplashLifeCycle lifeCycle;

    public BaseSplash(Context context, int theme) {
        super(context, theme);
    }

    public void registerSplashLifeCycle(SplashLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    protected SplashLifeCycle getLifeCycle(){
        return lifeCycle;
    }

    public interface SplashLifeCycle {
        void onSplashLifeTerminated();
    }
}
