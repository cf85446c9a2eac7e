package com.qb.adplugin;

import com.qb.llbx.interfaces.IRewardVideoAd;
import com.qb.llbx.interfaces.OnRewardVideoAdListener;

/**
 * Stand-in for the ad plugin's reward video: load() makes it ready, show() plays it through at
 * once and rewards what its RewardAdParam says.
 */
public class PluginRewardVideoAd implements IRewardVideoAd {

    private OnRewardVideoAdListener listener;
    private RewardAdParam param = new RewardAdParam();
    private boolean loaded;

    @Override
    public void load() {
        loaded = true;
        listener.onLoaded();
        listener.onCached();
    }

    @Override
    public void show() {
        if (!loaded) {
            listener.onError("reward video ad not loaded");
            return;
        }
        loaded = false;
        listener.onAdShow();
        listener.onComplete();
        listener.onReward(true, param.getRewardAmount(), param.getRewardName());
        listener.onAdClose();
    }

    @Override
    public void setRewardVideoAdListener(OnRewardVideoAdListener rewardVideoAdListener) {
        listener = rewardVideoAdListener;
    }

    @Override
    public void setRewardAdParam(RewardAdParam rewardAdParam) {
        param = rewardAdParam;
    }
}
