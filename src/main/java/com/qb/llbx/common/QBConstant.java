/*
 * Holds shared int constants for stream ad layouts, orientation and stream ad types.
 */
package com.qb.llbx.common;

/**
 * @description 启动流广告平台常量
 */
public final class QBConstant {
    /**
     * The constructor throws, so the class cannot be instantiated, even through reflection.
     */
    private QBConstant(){
        throw new UnsupportedOperationException("un supported operation");
    }

    /**
     * 流广告-大图样式
     */
    public static final int X_SCREEN_AD_BIG = 17;

    /**
     * 流广告-横幅样式
     */
    public static final int X_SCREEN_AD_BANNER = 18;

    /**
     * 流广告-边栏样式
     */
    public static final int X_SCREEN_AD_SIDEBAR = 19;

    /**
     * VERTICAL is 1 and HORIZONTAL is 2; neither value is 0.
     */
    public static final int VERTICAL = 1;

    public static final int HORIZONTAL = 2;


    /**
     * 基础样式
     */
    public static final int STREAM_AD_TYPE_BASE = 1;

    /**
     * 纯图标样式
     */
    public static final int STREAM_AD_TYPE_ICON = 2;

    /**
     * 图文混合样式
     */
    public static final int STREAM_AD_TYPE_GRAPH_TXT_MIX = 3;




}
