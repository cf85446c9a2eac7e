package com.qb.llbx.interfaces;

public interface IHostResponse {
    /**
     * 广告请求错误的事件
     */
    int  PARTER_REQUEST_ERROR_EVENT = 0;

    /**
     * 广告正常展示上报的事件
     */
    int REPORT_AD_SHOW_EVENT = 1;

    /**
     * 广告被点击上报的事件
     */
    int REPORT_AD_CLICKED_EVENT = 2;

    /**
     * 合作方数据请求的事件
     */
    int REPORT_PARTER_REQUESTED_EVENT = 3;

    /**
     * 上报事件
     * @param transparent 请求时产生的指纹
     * @param event 事件类型，值为{@link #PARTER_REQUEST_ERROR_EVENT}
     *          {@link #REPORT_AD_SHOW_EVENT}{@link #REPORT_AD_CLICKED_EVENT}{@link #REPORT_PARTER_REQUESTED_EVENT}
     */
    void hostResponse(String transparent, int event);
}
