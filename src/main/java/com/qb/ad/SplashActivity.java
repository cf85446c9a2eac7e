/*
 * Shows a splash ad at launch after a one-time privacy consent and a permission request, then
 * opens the activity named in the app's manifest meta-data. onCreate calls init, which either
 * shows the consent dialog or goes straight to checkPermission. The permission callback then
 * creates the ad, and the ad listener decides when to call startMain and finish. The onAdShowed
 * flag, set by that listener, lets onRestart end the screen when the user comes back after the ad
 * has shown. executeInstruction separately turns an anti-addiction result into a dialog or a web
 * popup, guarded by a static flag.
 */
package com.qb.ad;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.qb.llbx.listener.adapter.OnSplashAdInteractionListenerAdapter;
import com.qb.llbx.sdk.QBAdManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Intent extra giving the ad duration passed to createSplashAd; init falls back to 5 when it
     * is absent.
     */
    public static final String EXTRA_SPLASH_DURATION = "extra_splash_duration";
    /**
     * Intent extra that, when false, makes every exit path just finish instead of launching the
     * target activity.
     */
    public static final String EXTRA_TO_MAIN_PAGE = "extra_to_main_page";
    /**
     * Request code that onRequestPermissionsResult matches before it starts the ad.
     */
    private static final int REQUEST_CODE = 18;

    private int duration = 5;
    boolean toMainPage = true;
    /**
     * Set only by the ad listener's onAdShow; onRestart uses it to tell a return from the ad apart
     * from earlier restarts.
     */
    boolean onAdShowed = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Home and Back presses so neither reaches the default handling;
        // every other key does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored statically so executeInstruction's web popup can inflate its layout from this
        // activity.
        sActivityRef = new WeakReference<Activity>(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        init();

    }

    private void init() {
        duration = getIntent().getIntExtra(EXTRA_SPLASH_DURATION, 5);
        toMainPage = getIntent().getBooleanExtra(EXTRA_TO_MAIN_PAGE, true);
        final SharedPreferences sharedPreferences = getSharedPreferences("qb_app_sp", Context.MODE_PRIVATE);
        // Consent is kept in private preferences, so the dialog shows only until the user agrees
        // once; a refusal finishes without saving, so the dialog appears again on the next launch.
        boolean isAgree = sharedPreferences.getBoolean("IS_AGREE_PRIVACY", false);
        if (isAgree) {
            checkPermission();
            return;
        }
        PrivacyKNDialog dialog = new PrivacyKNDialog();
        dialog.show(getSupportFragmentManager(), new PrivacyKNDialog.CallBack() {
            @Override
            public void onAgree(boolean agree) {
                if (agree) {
                    sharedPreferences.edit().putBoolean("IS_AGREE_PRIVACY", true).apply();
                    checkPermission();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("QB_tag", "onRestart : onAdShowed : " + onAdShowed + "; toMainPage:" + toMainPage);
        // Restarts before any ad has shown are ignored; once it has shown, coming back ends the
        // splash and first opens the target when toMainPage is set.
        if (!onAdShowed) {
            return;
        }
        if (toMainPage) {
            startMain();
        }
        finish();
    }

    /**
     * All permissions are requested in one batch, and the result callback never inspects which
     * ones were granted.
     */
    private static String PERMISSION[] = new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};


    private void checkPermission() {
        // The ad SDK is registered with the application context before permissions are requested,
        // so it is set up by the time createSplashAd runs from the permission callback.
        QBAdManager.getInstance().context(getApplication()).logDebug(true).useRemotePlugin(false).register();
        ActivityCompat.requestPermissions(this, PERMISSION, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked, so the ad is created whether or not any permission was
        // granted; the toast appears only for other request codes.
        if (requestCode == REQUEST_CODE) {
            createSplashAd();
        } else {
            Toast.makeText(this, "没权限，广告不可执行", Toast.LENGTH_SHORT).show();
        }
    }

    private void createSplashAd() {
        // duration comes from the intent extra, defaulting to 5 in init.
        QBAdManager.getInstance()
                .createSplashAd(this, -1, duration, new OnSplashAdInteractionListenerAdapter() {
                    @Override
                    public void onAdShow() {
                        Log.e("QB_tag", "callback onAdShow");
                        onAdShowed = true;
                    }

                    @Override
                    public void onAdDisappear() {
                        Log.e("QB_tag", "callback onAdDisappear");
                        // onAdDisappear and onError leave the same way: open the target when
                        // toMainPage is set, then finish.
                        if (toMainPage) {
                            startMain();
                        }
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        if (toMainPage) {
                            startMain();
                        }
                        finish();
                    }
                });
    }

    /**
     * Turns the meta-data class name into a Class by reflection; if the name is missing or no
     * class matches, clazz stays null and a toast replaces the launch. It finishes the activity in
     * either case.
     */
    final void startMain() {
        Class<?> clazz = null;
        try {
            String toActivity = getToActivity();
            if (toActivity != null) {
                clazz = Class.forName(toActivity);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null) {
            final Intent intent = new Intent(this, clazz);
            startActivity(intent);
        } else {
            Toast.makeText(this, "找不到目标页面", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private String getToActivity() {
        String toActivityClass = null;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing meta-data bundle throws here, and the catch turns that into a null return,
            // the same result as an absent key.
            toActivityClass = metaData.getString("HZQB_TOACTIVITY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toActivityClass;
    }

    /**
     * 防沉迷相关
     */

    public static boolean mAntiAddictExecuteState = false;


    public static WeakReference<Activity> sActivityRef;

    /**
     * Type 1 shows a dialog whose button finishes the activity, type 2 does the same but logs out
     * first, and type 3 shows a web popup; each reports the execution to YSDK with the current
     * time right after showing. Any other type does nothing.
     */
    public void executeInstruction(AntiAddictRet antiAddictRet) {
        // Copied to a final local so the type 3 close-button listener can read it.
        final int modal = antiAddictRet.modal;
        Log.d("type==", antiAddictRet.type + "");
        switch (antiAddictRet.type) {
            //弹窗提示，确认后关闭页面
            case 1: {
                if (mAntiAddictExecuteState) {
                    return;
                }
                mAntiAddictExecuteState = true;
                AlertDialog.Builder mReloginDialog = new AlertDialog.Builder(this);
                mReloginDialog.setTitle(antiAddictRet.title);
                mReloginDialog.setMessage(antiAddictRet.content);
                mReloginDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // Not cancelable, so the Back key and outside taps can't dismiss the dialog; only
                // its button closes it.
                mReloginDialog.setCancelable(false);
                mReloginDialog.show();
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;

            }
            //强制登出
            case 2:

                if (mAntiAddictExecuteState) {
                    return;
                }
                mAntiAddictExecuteState = true;

                AlertDialog.Builder mReloginDialog = new AlertDialog.Builder(this);
                mReloginDialog.setTitle(antiAddictRet.title);
                mReloginDialog.setMessage(antiAddictRet.content);
                mReloginDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YSDKApi.logout();
                        finish();
                    }
                });
                mReloginDialog.setCancelable(false);
                mReloginDialog.show();
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
            case 3: {
                //弹出网页提示，带webview和关闭按钮
                if (mAntiAddictExecuteState) {
                    return;
                }
                mAntiAddictExecuteState = true;
                // Inflates with the activity held in sActivityRef, which onCreate sets; get
                // returns null once that reference has been cleared.
                View v = View.inflate(sActivityRef.get(), R.layout.pop_window_web_layout, null);
                WebView webView = v.findViewById(R.id.pop_window_webview);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(antiAddictRet.url);

                // The popup has a fixed size of 1000 by 1000 pixels, whatever the screen size.
                final PopupWindow popup = new PopupWindow(v, 1000, 1000);
                popup.setTouchable(true);
                popup.setOutsideTouchable(false);
                popup.setBackgroundDrawable(new BitmapDrawable());

                Button closeButton = v.findViewById(R.id.pop_window_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs out on close only when modal is 1; otherwise the popup just closes
                        // and the activity stays open.
                        if (modal == 1) {
                            YSDKApi.logout();
                        }
                        popup.dismiss();
                    }
                });
                popup.showAtLocation(v, Gravity.CENTER, 0, 0);
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
            }
            default:
                break;
        }
    }
}
