/*
 * Contract for an object that supplies an activity's content as a view or fragment, and is handed
 * the host activity through bindActivity. It also receives that activity's lifecycle, key and
 * new-intent callbacks.
 */
package com.qb.host.proxy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public interface IActivityProxy {
    View createView(Context context, int viewId,Intent intent);

    Fragment newInstantFragment(Context context, int viewId,Intent intent);

    /**
     * Older form of newInstantFragment without the launching intent.
     */
    @Deprecated
    Fragment newInstantFragment(Context context, int viewId);

    void onCreate(Bundle savedInstanceState);

    void onStop();

    void onStart();

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onRestart();

    void onDestroy();

    boolean onKeyDown(int keyCode,KeyEvent event);

    /**
     * Touch, fragment-back and configuration hooks are all marked deprecated, unlike the lifecycle
     * methods.
     */
    @Deprecated
    boolean onTouchEvent(MotionEvent event);

    @Deprecated
    boolean dispatchTouchEvent(MotionEvent event);

    @Deprecated
    void backFragment();

    @Deprecated
    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void bindActivity(Activity activity);
}
