package com.qb.adplugin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qb.llbx.base.BaseSplash;
import com.qb.llbx.interfaces.OnSplashAdInteractionListener;

/**
 * Stand-in for the ad plugin's splash: a full-screen placeholder with the word 广告 on it. It
 * reports onAdShow when shown and onAdClicked when tapped or when its seconds run out.
 */
public class PluginSplash extends BaseSplash implements Runnable {

    private final int seconds;
    private final OnSplashAdInteractionListener callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PluginSplash(Context context, int seconds, OnSplashAdInteractionListener callback) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.seconds = seconds;
        this.callback = callback;
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextSize(48);
        word.setTextColor(Color.WHITE);
        word.setBackgroundColor(Color.rgb(0x39, 0x49, 0xAB));
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                run();
            }
        });
        setContentView(word);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        callback.onAdShow();
        handler.postDelayed(this, seconds * 1000L);
    }

    /** Ends the ad: a tap or the end of its time. */
    @Override
    public void run() {
        if (!isShowing()) {
            return;
        }
        handler.removeCallbacks(this);
        dismiss();
        callback.onAdClicked();
    }
}
