package com.qb.llbx.common;

public interface IBomBannerView extends  IBaseView {
    /**
     * 立即消失
     */
    void dismiss();

    /**
     * 延期消失
     * @param delayMills 延期毫秒时长
     */
    void dismissDelay(long delayMills);
}
