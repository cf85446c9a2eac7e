/*
 * Holds the settings for a stream ad: its display style, taken from the STREAM_AD_TYPE constants,
 * and whether corners are rounded. The appId and adId fields are inherited from BaseConfig.
 */
package com.qb.llbx.adconfig;

public class StreamAdConfig extends BaseConfig {


    /**
     * 广告类型，详情见 {@link com.qb.llbx.common.QBConstant#STREAM_AD_TYPE_BASE}
     * {@link com.qb.llbx.common.QBConstant#STREAM_AD_TYPE_GRAPH_TXT_MIX}
     * {@link com.qb.llbx.common.QBConstant#STREAM_AD_TYPE_ICON}
     */
    private int adType;

    /**
     * 是否开启圆角
     */
    private boolean roundedCorner;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isRoundedCorner() {
        return roundedCorner;
    }

    public void setRoundedCorner(boolean roundedCorner) {
        this.roundedCorner = roundedCorner;
    }

    @Override
    public String toString() {
        // The output includes the inherited appId and adId, so one log line shows the whole
        // configuration.
        return "StreamAdConfig{" +
                "adType=" + adType +
                ", roundedCorner=" + roundedCorner +
                ", appId='" + appId + '\'' +
                ", adId='" + adId + '\'' +
                '}';
    }
}
