/*
 * Holds shared constants for reporting events, floating-window modes and shopping view types. ISDK
 * extends this interface, so its implementations inherit all of them.
 */
package com.qb.llbx.interfaces;

public interface Constant {
	/** 下载安装本地化上报事件 */
	int PLUGIN_DOWNLOADED_UPLOAD_EVENT = 1;//发现插件并下载成功并上报的事件

	int FL_MODE_SINGLE = 0;//浮动悬浮窗模式-单页面入口模式

	int FL_MODE_LAUNCHER = 1;//浮动悬浮窗模式-全局桌面入口模式

	int FL_MODE_ALL = 2;//浮动悬浮窗模式-全局混合入口

	/**
	 * This is the fourth mode value, after 0, 1 and 2.
	 */
	int FL_MODE_SINGLE_LAUNCHER = 3;

	/** 找惠购物Type */
	/**基础*/
	String BV_TYPE_BASIC_VIEW = "TYPE_BASIC_VIEW";

	/**白色渐变*/
	String BV_TYPE_WHITE_VIEW = "TYPE_WHITE_VIEW";

	/**蓝色渐变*/
	String BV_TYPE_BULE_VIEW = "TYPE_BULE_VIEW";

	/**双排商品*/
	String BV_TYPE_DOUBLE_VIEW = "TYPE_DOUBLE_VIEW";

	/**ICON顶部*/
	String BV_TYPE_ICON_VIEW = "TYPE_ICON_VIEW";

	/**上下图*/
	String BV_TYPE_TWHP_VIEW = "TYPE_TWHP_VIEW";

	/**全图片*/
	String BV_TYPE_FULL_IMG_VIEW = "TYPE_FULL_IMG_VIEW";

}
