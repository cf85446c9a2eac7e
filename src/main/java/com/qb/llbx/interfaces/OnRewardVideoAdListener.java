package com.qb.llbx.interfaces;

public interface OnRewardVideoAdListener {
    /**
     * 广告加载完毕时回调
     */
    void onLoaded();

    /**
     * 广告在展示时回调
     */
    void onAdShow();

    /**
     * 广告缓存成功时回调
     */
    void onCached();

    /**
     * 广告关闭时回调
     */
    void onAdClose();

    /**
     * 广告点击时回调
     */
    void onClicked();

    /**
     * 广告发生错误时回调
     * @param message  错误信息
     */
    void onError(String message);


    /**
     * 广告视频播放完毕
     */
    void onComplete();

    /**
     * 用户激励回调
     *
     * @param rewardVerify 是否有效
     * @param rewardAmount 用户激励数
     * @param rewardName   用户激励名称
     */
    void onReward(boolean rewardVerify, int rewardAmount, String rewardName);
}
