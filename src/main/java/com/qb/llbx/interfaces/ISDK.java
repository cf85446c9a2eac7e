package com.qb.llbx.interfaces;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.qb.host.listen.AdInfoListen;
import com.qb.host.listen.CanShowCallback;
import com.qb.host.listen.ChooseListener;
import com.qb.host.listen.ColumnOnclickListener;
import com.qb.llbx.base.BaseSplash;
import com.qb.llbx.bean.QEvent;

public interface ISDK extends Constant {


	void dummy();

	/**
	 * 设置debug日志模式
	 *
	 * @param logDebug
	 */
	void setLogDebug(boolean logDebug);

	/**
	 *
	 * @param context 初始化上下文
	 * @param homeActivity 找惠首页类
	 * @param msgActivity 找惠消息显示页类
	 * @param detailActivity 找惠详情页类
	 * @param logDebug
	 */
	void init(Context context,
			Class homeActivity,
			Class msgActivity,
			Class detailActivity, boolean logDebug);

	/**
	 * 初始化
	 *
	 * @param context 初始化上下文
	 * @param homeActivity 找惠首页类
	 * @param msgActivity 找惠消息显示页类
	 * @param detailActivity 找惠详情页类
	 */
	void initMax(Context context,
			Class homeActivity,
			Class msgActivity,
			Class detailActivity);

	void setAppInfo(Context context, int appID, String appKey);

	/**
	 * 设置开屏信息
	 *
	 * @param ctx
	 * @param id             开屏图片
	 */
	void initAppStartView(Activity ctx, int id, int width);

	/**
	 * 关闭开屏页
	 */
	void closeAppStartView(Activity ctx);

	/**
	 * 展示内屏幕大屏
	 *
	 * @param activity
	 */
	void showInnerBigXScreen(Activity activity);

	/**
	 * 设置应用图标-本体应用旋转页进入
	 *
	 * @param ctx
	 * @param id
	 */
	void setFullViewColumnOne(Context ctx, int id, String _label, String iconPath, String htmlPath, ColumnOnclickListener columnOnclickListener);

	/**
	 * 显示全屏幕
	 *
	 * @param context
	 */
	void showFullView(Context context,int id,String label,String path,boolean flag,Class memList);

	/**
	 * 显示全屏幕
	 *
	 * @param context
	 */
	void showNoTitleFullView(Context context,Class memList);

	/**
	 * 悬浮球 设置（旋转页面）
	 *
	 * @param ctx
	 */
	void setFlViewPosition(Context ctx, boolean flag, int id, Class memList);

	/**
	 * 悬浮球设置可见
	 *
	 * @param ctx
	 * @param isShow 是否显示
	 */
	void setAutoShow(Context ctx, boolean isShow);

	/**
	 * 隐藏悬浮窗
	 *
	 * @param ctx
	 * @param memberListClass 需要被打开的类
	 */
	void closeFLView(Context ctx, Class memberListClass);

	/**
	 * 显示悬浮窗（页面）
	 *
	 * @param ctx
	 * @param memberListClass 需要被打开的类
	 */
	void showFlView(Context ctx, Class memberListClass);

	/**
	 * 启动悬浮窗
	 *
	 * @param ctx
	 * @param memberListClass 需要被打开的类
	 */
	void startFLView(Context ctx, Class memberListClass);

	/**
	 * 生成列表广告icon的view
	 *
	 * @param ctx
	 * @return
	 */
	View getChangeImageView(Context ctx, int id);

	/**
	 * 生成banner广告
	 *
	 * @param ctx
	 * @param bean
	 * @param adClickListener
	 * @param screenTitle
	 * @return
	 */
	View getBannerView(Context ctx, String bean,boolean adClickListener, int screenTitle);

	/**
	 * 生成插屏广告 必须是activity
	 *
	 * @param ctx
	 * @param flag 是否打开声音
	 * @return
	 */
	View createExpressVideo(Activity ctx,boolean flag);

	/**
	 * 跳转找惠页面
	 * @param context
	 * @param homeClass  启动类
	 */
	void showFindCenter(Context context, Class homeClass);

	/**
	 * 隐藏设置悬浮窗
	 *
	 * @param ctx
	 * @param memberListClass 会员页面
	 */
	void closeMNTView(Context ctx, Class memberListClass);

	/**
	 * 显示
	 *
	 * @param ctx
	 * @param memberListClass 会员页面
	 */
	void startMNTView(Context ctx, Class memberListClass);

	/**
	 * 隐藏智能悬浮窗
	 * @param ctx
	 * @param memberListClass 画桌显示页面
	 */
	void closeXFCView(Context ctx, Class memberListClass);

	/**
	 * 显示智能悬浮窗
	 * @param ctx
	 * @param memberListClass 画桌显示页面
	 */
	void startXFCView(Context ctx, Class memberListClass);

	/**
	 * 生成搜索页面的view（不显示悬浮窗）
	 * @param ctx
	 */
	Fragment getFindFragmentEx(Context ctx);

	/**
	 * 生成智能悬浮窗的view
	 * @param ctx
	 */
	@Deprecated
	Fragment getFindFragment(Context ctx);

	/**
	 * 显示下载本地通知推送
	 * @param context
	 */
	void showPushView(Context context);

	/**
	 * 事件上报
	 * @param context
	 * @param qEvent
	 */
	void performanceEvent(Context context, QEvent qEvent);

	/**
	 * 设置应用SDK版本
	 * @param ctx
	 */
	void setAppSDKVersion(Context ctx,int version);

	/**
	 * 获取 String
	 * @param ctx
	 * @return
	 */
	String getSpString(Context ctx,String key);

	void putSpString(Context ctx,String key,String value);

	/**
	 * 判断 是否打开广告推送功能
	 * @param ctx
	 * @return
	 */
	boolean isPushBaidu(Context ctx);

	/**
	 * 开发广告推送功能
	 * @param ctx
	 */
	void pushBaidu(Context ctx,boolean is);

	/**
	 * 显示对话框
	 * @param ctx
	 * @param mes 提示内容
	 * @param listener 回调
	 * @param cancelable
	 */
	void showHintDialog(Activity ctx,String  mes,ChooseListener listener,boolean cancelable);


	/**
	 *  获取悬浮窗模式
	 * @return
	 * @see
	 * FL_MODE_SINGLE 0 单页面业务
	 * FL_MODE_LAUNCHER 1 全局桌面业务
	 * FL_MODE_ALL 2 全局业务(涉及到跳转其他页面到桌面)
	 */

	int getFLViewMode(Context ctx);

	/**
	 * 新增找惠栏目
	 * @param context
	 * @param tabListener 新增tab栏监听， 可为空
	 * @param tabTitle tab的文案，可为空
	 */
	void addFindCenterColumn(Context context,int addIV,String tabTitle,ColumnOnclickListener tabListener);

	/**
	 * 是否有 可显示的banner广告
	 * @param ctx
	 * @param canShowListener 回调
	 */
	void canShowBannerView(Context ctx, CanShowCallback canShowListener);
	/**
	 * 是否有 可显示的搜索页面广告
	 * @param ctx
	 * @param canShowListener 回调
	 */
	void canShowFindCenter(Context ctx,CanShowCallback canShowListener);

	/**
	 * 创建激励视频广告对象
	 */
	IRewardVideoAd createRewardVideoAd(Context context);


	void setFlViewMode(Context ctx,int mod);

	void closeDeskShortCut(Context ctx);

	/**
	 * 获取广告信息
	 */
	void getAdInfo(Context ctx, int index, AdInfoListen adInfoListen);

	//展示短链广告视频
	void showScreenVideoView(Activity activity,IAdDataHandlerStrategy strategy);

	void showScreenVideoView(Activity activity);

	/**
	 * 流广告-短横幅广告
	 * @param ctx
	 */
	void showShortBanner(Context ctx);

	/**
	 * 展示流广告信息
	 * @param ctx
	 */
	void showBomBanner(Context ctx);

	/**
	 * 创建开屏弹窗
	 * @param activity 当前页面
	 * @param appId 媒体id
	 * @param splashId 广告位id
	 * @return dialog
	 */
	BaseSplash createSplashDialog(Context activity,int appId, int splashId);

	/**
	 * 创建开屏广告
	 */
	void createSplashAd(Context context, int appId, int splashId, final OnSplashAdInteractionListener callback);


}
