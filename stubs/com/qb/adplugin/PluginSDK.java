package com.qb.adplugin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.qb.host.listen.AdInfoListen;
import com.qb.host.listen.CanShowCallback;
import com.qb.host.listen.ChooseListener;
import com.qb.host.listen.ColumnOnclickListener;
import com.qb.llbx.base.BaseSplash;
import com.qb.llbx.bean.QEvent;
import com.qb.llbx.interfaces.IAdDataHandlerStrategy;
import com.qb.llbx.interfaces.IRewardVideoAd;
import com.qb.llbx.interfaces.ISDK;
import com.qb.llbx.interfaces.OnSplashAdInteractionListener;

/**
 * Stand-in for the ad plugin's ISDK (an outside ad service that can't be had here). The members
 * the SDK calls do their work with placeholder ads; the others do nothing.
 */
public class PluginSDK implements ISDK {

    @Override
    public void setLogDebug(boolean logDebug) {
        Log.d("PluginSDK", "log debug " + logDebug);
    }

    /** A placeholder splash that shows for splashId seconds. */
    @Override
    public void createSplashAd(Context context, int appId, int splashId, OnSplashAdInteractionListener callback) {
        new PluginSplash(context, splashId, callback).show();
    }

    @Override
    public IRewardVideoAd createRewardVideoAd(Context context) {
        return new PluginRewardVideoAd();
    }

    @Override public void dummy() { }
    @Override public void init(Context context, Class homeActivity, Class msgActivity, Class detailActivity, boolean logDebug) { }
    @Override public void initMax(Context context, Class homeActivity, Class msgActivity, Class detailActivity) { }
    @Override public void setAppInfo(Context context, int appID, String appKey) { }
    @Override public void initAppStartView(Activity ctx, int id, int width) { }
    @Override public void closeAppStartView(Activity ctx) { }
    @Override public void showInnerBigXScreen(Activity activity) { }
    @Override public void setFullViewColumnOne(Context ctx, int id, String _label, String iconPath, String htmlPath, ColumnOnclickListener columnOnclickListener) { }
    @Override public void showFullView(Context context, int id, String label, String path, boolean flag, Class memList) { }
    @Override public void showNoTitleFullView(Context context, Class memList) { }
    @Override public void setFlViewPosition(Context ctx, boolean flag, int id, Class memList) { }
    @Override public void setAutoShow(Context ctx, boolean isShow) { }
    @Override public void closeFLView(Context ctx, Class memberListClass) { }
    @Override public void showFlView(Context ctx, Class memberListClass) { }
    @Override public void startFLView(Context ctx, Class memberListClass) { }
    @Override public View getChangeImageView(Context ctx, int id) { return null; }
    @Override public View getBannerView(Context ctx, String bean, boolean adClickListener, int screenTitle) { return null; }
    @Override public View createExpressVideo(Activity ctx, boolean flag) { return null; }
    @Override public void showFindCenter(Context context, Class homeClass) { }
    @Override public void closeMNTView(Context ctx, Class memberListClass) { }
    @Override public void startMNTView(Context ctx, Class memberListClass) { }
    @Override public void closeXFCView(Context ctx, Class memberListClass) { }
    @Override public void startXFCView(Context ctx, Class memberListClass) { }
    @Override public Fragment getFindFragmentEx(Context ctx) { return null; }
    @Override public Fragment getFindFragment(Context ctx) { return null; }
    @Override public void showPushView(Context context) { }
    @Override public void performanceEvent(Context context, QEvent qEvent) { }
    @Override public void setAppSDKVersion(Context ctx, int version) { }
    @Override public String getSpString(Context ctx, String key) { return null; }
    @Override public void putSpString(Context ctx, String key, String value) { }
    @Override public boolean isPushBaidu(Context ctx) { return false; }
    @Override public void pushBaidu(Context ctx, boolean is) { }
    @Override public void showHintDialog(Activity ctx, String mes, ChooseListener listener, boolean cancelable) { }
    @Override public int getFLViewMode(Context ctx) { return FL_MODE_SINGLE; }
    @Override public void addFindCenterColumn(Context context, int addIV, String tabTitle, ColumnOnclickListener tabListener) { }
    @Override public void canShowBannerView(Context ctx, CanShowCallback canShowListener) { }
    @Override public void canShowFindCenter(Context ctx, CanShowCallback canShowListener) { }
    @Override public void setFlViewMode(Context ctx, int mod) { }
    @Override public void closeDeskShortCut(Context ctx) { }
    @Override public void getAdInfo(Context ctx, int index, AdInfoListen adInfoListen) { }
    @Override public void showScreenVideoView(Activity activity, IAdDataHandlerStrategy strategy) { }
    @Override public void showScreenVideoView(Activity activity) { }
    @Override public void showShortBanner(Context ctx) { }
    @Override public void showBomBanner(Context ctx) { }
    @Override public BaseSplash createSplashDialog(Context activity, int appId, int splashId) { return null; }
}
