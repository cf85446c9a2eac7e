/*
 * Wraps an existing icon view in a FrameLayout that adds a single-line message TextView and draws
 * a rounded pill background behind both, so the floating icon can briefly show a message bubble.
 * Most IconViewInterface calls are forwarded to the wrapped icon view, while the reported size,
 * the bubble mode and touch handling belong to the wrapper. showBubble hands the message text to
 * an injected IShowIconBubbleAnimator. The animator reports progress through the
 * OnShowHideBubbleCallback methods, which update mCurrentMode, collapse or restore the text width
 * and trigger redraws. Once a show completes, a main-looper Handler hides the bubble after 2000 ms
 * unless a touch removes that message first; setShowIconBubbleAnimator must be called before
 * showBubble or hideBubble does anything.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ysdk.module.msgbox.MsgItem;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.apk.PackageUtils;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IHideIconViewAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IPopShowIconViewAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IShowIconBubbleAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewConstants;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;
import com.tencent.ysdk.shell.module.stat.StatHelper;
import com.tencent.ysdk.shell.module.user.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 图标样式包装类
 * 图标在后台与前台交互时会动态的显示、消失气泡信息
 */

public class IconViewBubbleWrapper extends FrameLayout implements IconViewInterface,
        IShowIconBubbleAnimator.OnShowHideBubbleCallback {

    /**
     * Last message passed to showBubble; reportBubbleCloseEvent reads its type and reports nothing
     * while it is still null.
     */
    private MsgItem mMsgItem;

    /**
     * Message id of the delayed auto-hide; mUiHandler calls hideBubble for any message with this
     * what.
     */
    private static final int HIDE_BUBBLE_TASK = 12 << 10;

    /**
     * Set only through setShowIconBubbleAnimator; while null, showBubble and hideBubble do nothing
     * and touches are never blocked for animation.
     */
    private IShowIconBubbleAnimator mShowIconBubbleAnimator;

    private static final String TAG = IconViewBubbleWrapper.class.getSimpleName();
    private final TextView mTvIconViewMsg;
    /**
     * Wrapped icon view; it is the first child, and most interface calls are forwarded to it
     * unchanged.
     */
    private IconViewInterface mIconView;
    /**
     * Reused by every onDraw call, so no rectangle is allocated per frame.
     */
    private RectF mBackgroundRectF = new RectF();
    /**
     * Fill paint for the pill, drawn first; mRectPaint then strokes the same shape on top.
     */
    private Paint mBackgroundPaint;
    private Paint mRectPaint;
    /**
     * 当前气泡的模式
     * <p>0 表示消失在小球下</p>
     * <p>1 表示气泡和图标都稳定显示在屏幕上</p>
     * <p>2 表示气泡正在伸缩中</p>
     * <p>3 表示气泡正在展示过程</p>
     */
    private int mCurrentMode = 0;

    /**
     * 气泡背景距离边的距离
     */
    private int mBubbleBallPaddingPx;
    /**
     * Width used by onDraw: it follows the layout width in every mode except 2, where it holds the
     * latest value from onBubbleStretchingOrShrinking.
     */
    private int mCurrentBubbleWidth;
    /**
     * 气泡宽高
     */
    private int mBubbleSourceSize;

    /**
     * Bound to the main looper, so the scheduled hideBubble runs on the UI thread;
     * super.dispatchMessage runs first, then the what is checked.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == HIDE_BUBBLE_TASK) {
                hideBubble();
            }
        }
    };

    public IconViewBubbleWrapper(Context context, IconViewInterface iconViewInterface) {
        super(context);
        // ViewGroups skip onDraw by default; without this the pill background would never be
        // drawn.
        setWillNotDraw(false);
        mIconView = iconViewInterface;
        // addView gives the child layout params if it has none, so the getLayoutParams call below
        // can change them to wrap content.
        addView(iconViewInterface.getIconView());
        ViewGroup.LayoutParams layoutParams = mIconView.getIconView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mTvIconViewMsg = new TextView(context);
        mTvIconViewMsg.setSingleLine();
        mTvIconViewMsg.setEllipsize(TextUtils.TruncateAt.END);
        mTvIconViewMsg.setTextColor(IconViewConstants.ICON_VIEW_MSG_TEXT_COLOR);
        mTvIconViewMsg.setTextSize(14);
        // Added after the icon, so in child order it is laid out and drawn on top of the icon.
        addView(mTvIconViewMsg);

        int leftMarginSpPx = ViewUtils.dip2px(context, 42);
        int topMarginSpPx = ViewUtils.dip2px(context, 15);
        int rightMarginSpPx = ViewUtils.dip2px(context, 8);
        mBubbleBallPaddingPx = ViewUtils.dip2px(context, 5);
        // Uses the application context, not the view's context; this size is returned as both
        // layout width and layout height.
        mBubbleSourceSize = ViewUtils.dip2px(YSDKSystem.getInstance().getApplicationContext(), 44);

        ViewGroup.LayoutParams msgLayoutParams = mTvIconViewMsg.getLayoutParams();
        // A FrameLayout child normally gets FrameLayout.LayoutParams, which extend
        // MarginLayoutParams; otherwise the margins are skipped and the params are set back
        // unchanged.
        if (msgLayoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams msgMarginParams = (MarginLayoutParams) msgLayoutParams;
            msgMarginParams.leftMargin = leftMarginSpPx;
            msgMarginParams.topMargin = topMarginSpPx;
            msgMarginParams.rightMargin = rightMarginSpPx;
        }
        mTvIconViewMsg.setLayoutParams(msgLayoutParams);

        mBackgroundPaint = new Paint();
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(IconViewConstants.BACKGROUND_RECT_COLOR);
        mBackgroundPaint.setColor(IconViewConstants.BACKGROUND_COLOR);
        int dipFor3px = ViewUtils.dip2px(context, 3);
        // SOLID blur adds a 3 dp soft edge outside the thin stroke while keeping the inside
        // opaque.
        mRectPaint.setMaskFilter(new BlurMaskFilter(dipFor3px, BlurMaskFilter.Blur.SOLID));
        mRectPaint.setStrokeWidth(0.5F);
        mRectPaint.setColor(IconViewConstants.BACKGROUND_COLOR);
    }

    @Override
    public void setHideIconViewAnimator(IHideIconViewAnimator hideIconViewAnimator) {
        mIconView.setHideIconViewAnimator(hideIconViewAnimator);
    }

    @Override
    public void updateIconImage(Bitmap iconImage) {
        mIconView.updateIconImage(iconImage);
    }

    @Override
    public void onTouchMove() {

    }

    @Override
    public void updateViewContent(boolean isDocking) {
        mIconView.updateViewContent(isDocking);
    }

    @Override
    public void setEdge(int edge) {
        mIconView.setEdge(edge);
    }

    @Override
    public int getEdge() {
        return mIconView.getEdge();
    }

    @Override
    public int getLayoutViewWidth() {
        // Always a fixed square of 44 dp, whatever the current bubble width, so callers size the
        // layout by the icon rather than by the bubble.
        return mBubbleSourceSize;
    }

    @Override
    public int getLayoutViewHeight() {
        return mBubbleSourceSize;
    }

    @Override
    public void popShow() {

    }

    @Override
    public void startShadowIcon() {
        mIconView.startShadowIcon();
    }

    @Override
    public void setPopShowIconAnimator(IPopShowIconViewAnimator popShowIconViewAnimator) {
        // do nothing
    }

    @Override
    public void moveToEdge(boolean isAnimation, IconViewInterface iconViewInterface) {
        mIconView.moveToEdge(isAnimation, iconViewInterface);
    }

    @Override
    public View getIconView() {
        // Returns the wrapper itself, so whoever places or animates the icon moves the whole
        // group, bubble and text included.
        return this;
    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void fade() {

    }

    @Override
    public View getIconBall() {
        return mIconView.getIconBall();
    }

    @Override
    public void enter() {

    }

    @Override
    public void onDestroy() {
        mIconView.onDestroy();
    }

    @Override
    public IconViewTouchStrategy getIconViewTouchStrategy() {
        return mIconView.getIconViewTouchStrategy();
    }

    @Override
    public int getCurrentIconViewMode() {
        // Returns the bubble mode; see mCurrentMode for the meaning of 0 to 3.
        return mCurrentMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size comes from layout params, so it follows the pixel values assigned by whoever sizes
        // the wrapper, not the measured size.
        int height = getLayoutParams().height;
        int width;
        // In mode 2 the animator drives the width through callbacks, so the pill can grow or
        // shrink without a relayout; in the other modes the layout width is taken and remembered.
        if (mCurrentMode != 2) {
            width = getLayoutParams().width;
            // 记录当前气泡宽度
            mCurrentBubbleWidth = width;
        } else {
            width = mCurrentBubbleWidth;
        }
        // Example: height 54, width 300, padding 15 gives the rect (15, 15, 285, 39) and a radius
        // of ceil(54 / 2.0) = 27.
        mBackgroundRectF.left = mBubbleBallPaddingPx;
        mBackgroundRectF.top = mBubbleBallPaddingPx;
        mBackgroundRectF.right = width - mBubbleBallPaddingPx;
        mBackgroundRectF.bottom = height - mBubbleBallPaddingPx;
        float radius = (float) Math.ceil(height / 2.0f);
        canvas.drawRoundRect(mBackgroundRectF, radius, radius, mBackgroundPaint);
        canvas.drawRoundRect(mBackgroundRectF, radius, radius, mRectPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the bubble animation runs, every event is refused with false: no child sees it and
        // this view does not claim the gesture.
        if (mShowIconBubbleAnimator != null && mShowIconBubbleAnimator.isAnimatorRunning()) {
            return false;
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        // Any touch that gets through cancels the pending auto-hide.
        mUiHandler.removeMessages(HIDE_BUBBLE_TASK);
        if (dispatchTouchEvent) {
            // A child handled the event; on ACTION_UP with the bubble not in mode 0, the
            // animator's reset is called with this view.
            if (mCurrentMode != 0 && ev.getAction() == MotionEvent.ACTION_UP) {
                mShowIconBubbleAnimator.reset(this);
            }
            return true;
        }
        // No child handled the event, so an ACTION_UP on the bubble area hides the bubble and
        // reports the close; true is returned anyway so the gesture stays here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            hideBubble();
            reportBubbleCloseEvent();
        }
        return true;
    }

    @Override
    public void clearViewAnimation() {
        mIconView.clearViewAnimation();
    }

    @Override
    public void clearIconLayoutAnimation() {
        mIconView.clearIconLayoutAnimation();
    }

    public void setIconViewMsg(String msg) {
        mTvIconViewMsg.setText(msg);
    }

    public void setShowIconBubbleAnimator(IShowIconBubbleAnimator showIconBubbleAnimator) {
        // Registers this wrapper to receive the animator's show, stretch and hide callbacks.
        mShowIconBubbleAnimator = showIconBubbleAnimator;
        mShowIconBubbleAnimator.setOnShowHideBubbleCallback(this);
    }

    /**
     * 展示气泡 和 气泡旁边的消息
     */
    public void showBubble(MsgItem msgItem) {
        // Stored even when no animator is set. When one is set, msgItem and its action must be
        // non-null, since their text is read here.
        mMsgItem = msgItem;
        if (mShowIconBubbleAnimator != null) {
            // Mode 1 is set before the animation starts; the animator's callbacks then overwrite
            // it.
            mCurrentMode = 1;
            mShowIconBubbleAnimator.showBubbleAndMsg(this, msgItem.getMsgAction().getText());
        }
    }

    /**
     * 隐藏气泡 和 气泡旁边的消息
     */
    public void hideBubble() {
        if (mShowIconBubbleAnimator != null) {
            // Only starts the hide; mode returns to 0 and the text is cleared when the animator
            // calls onBubbleHideCompleted.
            mShowIconBubbleAnimator.clearAnimator(this);
        }
    }

    @Override
    public void onBubbleShowStart() {
        mCurrentMode = 3;
        ViewGroup.LayoutParams layoutParams = mTvIconViewMsg.getLayoutParams();
        // Zero text width keeps the message hidden while the pill expands; onBubbleShowCompleted
        // restores it.
        layoutParams.width = 0;
        mTvIconViewMsg.setLayoutParams(layoutParams);
    }

    @Override
    public void onBubbleStretchOrShrinkStart() {
        // Mode 2 makes onDraw use mCurrentBubbleWidth instead of the layout width.
        mCurrentMode = 2;
        ViewGroup.LayoutParams layoutParams = mTvIconViewMsg.getLayoutParams();
        layoutParams.width = 0;
        mTvIconViewMsg.setLayoutParams(layoutParams);
    }

    @Override
    public void onBubbleStretchOrShrinkEnd() {
        // Back to mode 3, so onDraw reads the layout width again.
        mCurrentMode = 3;
    }

    @Override
    public void onBubbleStretchingOrShrinking(int currentWidth) {
        // The value is used only by the redraw this triggers while the mode is 2, because onDraw
        // overwrites it in the other modes.
        mCurrentBubbleWidth = currentWidth;
        invalidate();
    }

    @Override
    public void onBubbleShowCompleted() {
        // Mode 1 marks the bubble as stable, so a handled ACTION_UP from now on calls the
        // animator's reset.
        mCurrentMode = 1;
        // A hide still queued for the previous message is dropped; this one gets its own timer.
        if (mUiHandler.hasMessages(HIDE_BUBBLE_TASK)) {
            mUiHandler.removeMessages(HIDE_BUBBLE_TASK);
        }
        // 显示气泡旁边的消息
        ViewGroup.LayoutParams layoutParams = mTvIconViewMsg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvIconViewMsg.setLayoutParams(layoutParams);
        // 2 秒后隐藏气泡和 气泡旁边的消息
        mUiHandler.sendEmptyMessageDelayed(HIDE_BUBBLE_TASK, 2000);
    }

    @Override
    public void onBubbleHideCompleted() {
        // Clears the text so a later show does not flash the old message; mode 0 stops touch-ups
        // from calling the animator's reset.
        mCurrentMode = 0;
        mTvIconViewMsg.setText("");
    }

    /**
     * 气泡关闭上报
     * KEYS:
     * <p>app_name</p>
     * <p>media_type</p>
     * <p>media_version</p>
     * <p>media_channel</p>
     * <p>log_version</p>
     * <p>bubbleType</p>
     */
    private void reportBubbleCloseEvent() {
        // Nothing is reported until showBubble has stored a message.
        if (mMsgItem == null) {
            return;
        }
        Map<String, String> lotDatas = new HashMap<>();
        lotDatas.put("app_name",
                PackageUtils.getAppName(YSDKSystem.getInstance().getApplicationContext()));
        lotDatas.put("media_type", YSDKSystem.getInstance().getAppPkgName());
        lotDatas.put("media_version",
                PackageUtils.getAppVersionName(YSDKSystem.getInstance().getApplicationContext()));
        lotDatas.put("media_channel", YSDKSystem.getInstance().getChannelId());
        lotDatas.put("log_version", YSDKSystem.getInstance().getVersion());
        // The message type is sent as a decimal string, for example type 3 becomes "3".
        lotDatas.put("bubbleType", Integer.toString(mMsgItem.getMessageType()));
        // The platform and open id of the stored login record go into the event, together with the
        // current time in milliseconds.
        UserLoginRet loginRecord = UserApi.getInstance().getLoginRecord();
        StatHelper.reportApiEventWithDeviceInfo("YSDK_Bubble_Click_For_Close",
                0, "bubble show",
                loginRecord.platform, loginRecord.open_id, lotDatas, System.currentTimeMillis(),
                true);
    }
}
