/*
 * Splash screen that runs consent, permissions and a splash ad in turn before opening the app's
 * real entry activity. It skips consent when meta-data QB_NOT_SHOW_PRIVACY is true; otherwise it
 * waits for Privacy's agree callback, and disagreeing finishes it. Consent leads to a permission
 * request on API 23+, and any answer creates the splash ad. An ad error, the ad disappearing, or
 * coming back after the ad was shown each end in splashClicked.
 */
package com.qb.llbx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.qb.codelib.ActivityCompat;
import com.qb.host.Privacy;
import com.qb.llbx.listener.adapter.OnSplashAdInteractionListenerAdapter;
import com.qb.llbx.sdk.QBAdManager;

public class QbSplashActivity extends Activity implements AgreementFragment.OnFragmentHiddenChangedListener {

    /**
     * Identifies this activity's permission request when its answer arrives.
     */
    public static final int REQ_CODE = 18;

    private static String[] PERMISSION = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set once the ad reports it is showing; onRestart uses it to move on when the user returns,
     * e.g. after leaving through the ad.
     */
    private boolean hasShowSplashAd;// 是否已经展示过广告了

    private Privacy privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qb_activity_splash);
        // Registered before either branch, so the manager is ready whichever path reaches
        // createSplashAd.
        QBAdManager.getInstance().context(getApplicationContext()).logDebug(true).useRemotePlugin(true).register();

        if(isNotShowPrivacy()){
            checkPermission();
        }else {
            privacy = new Privacy("#FF3131");
            privacy.show(this, new Privacy.PrivacyAgreeListener() {
                @Override
                public void onAgree() {
                    checkPermission();
                }

                @Override
                public void onDisagree() {
                    QbSplashActivity.this.finish();
                }
            });
        }
    }

    // 协议页面在回退栈中时先将其出栈
    @Override
    public void onBackPressed() {
        // privacy stays null when consent was skipped, so back behaves as usual.
        if (privacy == null) {
            super.onBackPressed();
            return;
        }
        if (!privacy.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    private String getToActivity() {
        return getMetaDataString("HZQB_LLBX_TOACTIVITY");
    }

    private boolean isNotShowPrivacy(){
        return getMetaDataBoolean("QB_NOT_SHOW_PRIVACY");
    }

    /**
     * Gives "" when the key is absent, and null when the app has no meta-data at all, since the
     * exception from the null metaData is caught.
     */
    private String getMetaDataString(String tag) {
        String name = null;
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            name = applicationInfo.metaData.getString(tag, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * A missing key or missing meta-data both give false, so consent is shown by default.
     */
    private boolean getMetaDataBoolean(String tag) {
        boolean value = false;
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getBoolean(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void checkPermission() {
        // Runtime permissions exist only from API 23; older versions go straight to the ad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, PERMISSION, REQ_CODE);
        } else {
            createSplashAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked; grantResults is not read, so the ad is created
        // whatever the user answered.
        if (requestCode == REQ_CODE) {
            createSplashAd();
        } else {
            Toast.makeText(this, "没权限，广告不可执行", Toast.LENGTH_SHORT).show();
            splashClicked();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (hasShowSplashAd) {
            splashClicked();
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroy();
        // Dismissing here keeps the consent dialog's window from outliving the activity.
        if (privacy != null) {
            privacy.dismiss();
            privacy = null;
        }
    }

    private void createSplashAd() {
        // Only three callbacks are overridden; the adapter supplies the rest.
        QBAdManager.getInstance().createSplashAd(this, -1, 5, new OnSplashAdInteractionListenerAdapter() {

            @Override
            public void onAdShow() {
                hasShowSplashAd = true;
            }

            @Override
            public void onError(String s) {
                splashClicked();
            }

            @Override
            public void onAdDisappear() {
                splashClicked();
            }
        });
    }

    /**
     * Always finishes the splash. An unknown or missing class name shows a toast instead of opening
     * anything.
     */
    private void splashClicked() {
        Class<?> clz = null;
        try {
            // A missing key yields "" and a ClassNotFoundException; missing meta-data yields null
            // and a NullPointerException. Both leave clz null.
            clz = Class.forName(getToActivity());
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        if (clz != null) {
            startActivity(new Intent(this, clz));
        } else {
            Toast.makeText(this, "找不到目标页面", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (privacy == null) {
            return;
        }
        // hidden=true re-shows the consent dialog and false dismisses it, so the dialog and the
        // agreement page take turns on screen.
        privacy.showDialog(hidden);
    }
}
