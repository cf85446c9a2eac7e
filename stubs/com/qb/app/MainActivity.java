package com.qb.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the embedding app's main page, which the launch screens open after the splash
 * (meta-data HZQB_TOACTIVITY and HZQB_LLBX_TOACTIVITY).
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("主页");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
