/*
 * Singleton entry point that starts the SDK and creates reward-video and splash ads through QBSDK.
 * Callers chain context, logDebug and useRemotePlugin, then call register. register passes those
 * values to QBSDK.init, along with a listener that records the outcome in initResult.
 * createSplashAd does not block. It posts a task to the handler, and the task polls initResult, so
 * a splash request made before initialization finishes is delayed rather than dropped.
 */
package com.qb.llbx.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.qb.llbx.interfaces.IRewardVideoAd;
import com.qb.llbx.listener.adapter.OnSplashAdInteractionListenerAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public final class QBAdManager {
    private boolean mLogDebug = false;
    private Context mContext;
    private boolean mUseRemotePlugin = true;
    /**
     * The field is static but holds one value per thread. register only initializes when the
     * calling thread has no listener stored, so a second register on the same thread does nothing.
     */
    static final ThreadLocal<SDKInitListener> local = new ThreadLocal<>();
    /**
     * Stays INIT_UNKNOWN until the init listener reports; SplashAdTask polls this value.
     */
    private RESULT initResult = RESULT.INIT_UNKNOWN;
    /**
     * Created with the no-argument Handler constructor when the singleton is first built, so it
     * uses the looper of the thread that first calls getInstance.
     */
    private Handler mHandler = new Handler();
    /**
     * Non-null while a splash request is pending; createSplashAd ignores new requests until the
     * task clears it.
     */
    SplashAdTask splashAdTask;

    private QBAdManager() {

    }

    private static final class Holder {
        private static QBAdManager instance = new QBAdManager();
    }


    public static QBAdManager getInstance() {
        return Holder.instance;
    }


    /**
     * 设置上下文
     *
     * @param context
     */
    public QBAdManager context(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * 设置是否开启调试日志
     *
     * @param logDebug
     */
    public QBAdManager logDebug(boolean logDebug) {
        this.mLogDebug = logDebug;
        return this;
    }

    /**
     * 设置是否以插件形式加载sdk
     *
     * @param remotePlugin
     */
    public QBAdManager useRemotePlugin(boolean remotePlugin) {
        this.mUseRemotePlugin = remotePlugin;
        return this;
    }

    /**
     * 注册QB_SDK
     */
    public void register() {
        disableAPIDialog();
        if (local.get() == null) {
            local.set(new SDKInitListener() {
                @Override
                public void initSuccessed() {
                    initResult = RESULT.INIT_SUCCEED;
                }

                @Override
                public void initFailured(String msg) {
                    initResult = RESULT.INIT_FAILURE;
                }
            });
            QBSDK.init(mContext, local.get(), mUseRemotePlugin, mLogDebug);
        }
    }

    private void disableAPIDialog() {
        // Applies only from Android P (API 28) on; earlier versions return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Sets the ActivityThread flag mHiddenApiWarningShown to true, marking that warning as
            // already shown. Any reflection failure is only printed.
            Field fdField = clazz.getDeclaredField("mHiddenApiWarningShown");
            fdField.setAccessible(true);
            fdField.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public IRewardVideoAd createRewardVideoAd(Context context) {
        Objects.requireNonNull(context, "the parameter context must not be null in createRewardVideoAd..");
        return QBSDK.createRewardVideoAd(context);
    }


    public void createSplashAd(Context context, int appId, int adId, OnSplashAdInteractionListenerAdapter listener) {
        if (splashAdTask == null) {
            // appId is stored in the task's resourceId field and adId in its duration field. Both
            // reach QBSDK.createSplashAd in that order.
            splashAdTask = new SplashAdTask(context, appId, adId, listener);
            mHandler.post(splashAdTask);

        }
    }

    public enum RESULT {
        INIT_SUCCEED, INIT_FAILURE, INIT_UNKNOWN
    }

    private final class SplashAdTask implements Runnable {
        private int resourceId;
        private int duration;
        private Context context;
        private OnSplashAdInteractionListenerAdapter listener;

        public SplashAdTask(Context context, int appId, int duration, OnSplashAdInteractionListenerAdapter listener) {
            this.context = context;
            this.resourceId = appId;
            this.duration = duration;
            this.listener = listener;
        }


        @Override
        public void run() {

            // Example: if init finishes 50 ms after the request, the task runs at about 0, 20, 40
            // and 60 ms, and only the run at 60 ms creates the ad.
            switch (initResult) {
                case INIT_SUCCEED:
                    // Drops any other queued copy of this task before handing off.
                    mHandler.removeCallbacks(this);
                    QBSDK.createSplashAd(context, resourceId, duration, listener);
                    // Clearing the field lets the next createSplashAd call start a new task.
                    splashAdTask = null;
                    break;
                case INIT_FAILURE:
                    Log.d("QB_tag", "sdk init failure");
                    mHandler.removeCallbacks(this);
                    if (listener != null) listener.onError("sdk init failure");
                    splashAdTask = null;
                    break;
                case INIT_UNKNOWN:
                    // 初始化未完成，稍后重试
                    mHandler.postDelayed(this, 20L);
                    break;
                default:
                    break;
            }
        }
    }
}
