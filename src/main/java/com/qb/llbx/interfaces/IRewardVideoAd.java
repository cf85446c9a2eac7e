/*
 * Contract for a reward-video ad. A caller sets a listener and a RewardAdParam, then calls load
 * and show. RewardAdParam is a plain holder whose setters return the same object, so a caller can
 * chain them. A field that is never set keeps the Java default: 0, false or null, except
 * isVideoMute, which starts at false explicitly.
 */
package com.qb.llbx.interfaces;

/**
 * @description 用户激励接口
 */
public interface IRewardVideoAd {

    /**
     * 加载广告
     */
    void load();

    /**
     * 展示广告
     */
    void show();

    /**
     * 广告回调监听接口
     * @param rewardVideoAdListener 回调监听
     */
    void setRewardVideoAdListener(OnRewardVideoAdListener rewardVideoAdListener);


    /**
     * 设置相关参数
     * @param rewardAdParam 参数
     */
    void setRewardAdParam(RewardAdParam rewardAdParam);


    /**
     * 视频广告配置
     */
    class RewardAdParam {

        /**
         * 此次激励的奖励名称 示例"金币"
         */
        String rewardName;
        /**
         * 此次激励行为 可以获得的奖励数 示例"100"
         */
        int rewardAmount;

        /**
         * 是否支持深度链接形式的下载类广告 true: 支持， false：不支持
         */
        boolean supportDeepLink;

        /**
         * 激励广告使用方提供的用户信息
         */
        String userID;

        /**
         * 0:横向  1:竖向
         */
        int orientation;

        /**
         * 是否静音
         */
        boolean isVideoMute = false;

        /**
         * Returns false unless setVideoMute(true) was called.
         */
        public boolean isVideoMute() {
            return isVideoMute;
        }

        /**
         * Example chain: new
         * RewardAdParam().setRewardName("金币").setRewardAmount(100).setVideoMute(true) builds and
         * configures one instance in a single expression.
         */
        public RewardAdParam setVideoMute(boolean videoMute) {
            isVideoMute = videoMute;
            return this;
        }

        public String getRewardName() {
            return rewardName;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public boolean isSupportDeepLink() {
            return supportDeepLink;
        }

        public String getUserID() {
            return userID;
        }

        /**
         * Holds whatever int was set; per the field comment, 0 means landscape and 1 means
         * portrait. The default is 0.
         */
        public int getOrientation() {
            return orientation;
        }

        /**
         * Like every setter here, this one returns this so the next setter can be chained.
         */
        public RewardAdParam setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public RewardAdParam setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public RewardAdParam setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public RewardAdParam setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public RewardAdParam setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
    }
}
