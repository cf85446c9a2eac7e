package com.qb.llbx.interfaces;

public interface IAdDataHandlerStrategy {
    /**
     * 合作方处理广告数据上报的方法
     * @param url 广告请求返回的url广告链接
     * @param transparent web广告被点击后会回调此参数
     * @param hostResponse 数据处理逻辑实现
     */
    void ParterAdHandler(String url, String transparent, IHostResponse hostResponse);
}
