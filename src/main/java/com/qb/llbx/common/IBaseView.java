package com.qb.llbx.common;

/**
 * @description 组件view顶层接口类
 */
public interface IBaseView {

    /**
     * 用于曝光上报
     */
    void onShow();

    /**
     * 用于关闭回调
     */
    void onClose();

    /**
     * 获取插件版本号
     */
     String getPluginVersion();

}
