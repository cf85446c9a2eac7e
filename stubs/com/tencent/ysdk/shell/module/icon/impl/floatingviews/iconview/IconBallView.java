package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.ysdk.shell.libware.ui.ViewUtils;

/**
 * Stand-in for the game SDK's floating ball: a plain 44dp round, tappable view that keeps its edge.
 */
public class IconBallView extends ImageView implements IconViewInterface {

    private final int size;
    private int edge;

    public IconBallView(Context context) {
        super(context);
        size = ViewUtils.dip2px(context, 44);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(0xFF1E88E5);
        ball.setSize(size, size);
        setImageDrawable(ball);
        setClickable(true);
    }

    @Override
    public void updateIconImage(Bitmap iconImage) {
        setImageBitmap(iconImage);
    }

    @Override
    public void setEdge(int edge) {
        this.edge = edge;
    }

    @Override
    public int getEdge() {
        return edge;
    }

    @Override
    public int getLayoutViewWidth() {
        return size;
    }

    @Override
    public int getLayoutViewHeight() {
        return size;
    }

    @Override
    public View getIconView() {
        return this;
    }

    @Override
    public View getIconBall() {
        return this;
    }

    @Override public void setHideIconViewAnimator(IHideIconViewAnimator hideIconViewAnimator) { }
    @Override public void onTouchMove() { }
    @Override public void updateViewContent(boolean isDocking) { }
    @Override public void popShow() { }
    @Override public void startShadowIcon() { }
    @Override public void setPopShowIconAnimator(IPopShowIconViewAnimator popShowIconViewAnimator) { }
    @Override public void moveToEdge(boolean isAnimation, IconViewInterface iconViewInterface) { }
    @Override public void onTouchUp() { }
    @Override public void fade() { }
    @Override public void enter() { }
    @Override public void onDestroy() { }
    @Override public IconViewTouchStrategy getIconViewTouchStrategy() { return null; }
    @Override public int getCurrentIconViewMode() { return 0; }
    @Override public void clearViewAnimation() { }
    @Override public void clearIconLayoutAnimation() { }
}
