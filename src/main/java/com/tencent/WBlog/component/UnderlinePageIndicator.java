package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Underline below a row of tab views. In style 1 it slides to a newly selected tab, speeding up
 * while it is far away; in any other style it jumps there.
 */
public class UnderlinePageIndicator extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** While set, the underline fades out after a move, fadeStep alpha every 30 ms. */
    boolean fading = false;
    int fadeStep = 0xFF / 10;
    final Runnable fadeOutRunnable = new FadeOutIndicatorRunnable(this);
    final Runnable slideForwardRunnable = new SlideForwardRunnable(this);
    final Runnable slideBackRunnable = new SlideBackRunnable(this);
    /** 1 while sliding. */
    int scrollState = 0;
    int currentX;
    int targetX;
    int indicatorWidth;
    int accelStep = 0;
    private int style;
    private int currentItem;
    private List<View> tabViews;

    public UnderlinePageIndicator(Context context) {
        super(context);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorStyle(int style) {
        this.style = style;
    }

    public void setTabViews(List<View> views) {
        tabViews = views;
        requestLayout();
    }

    public void setSelectedColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * An index without a tab view is ignored.
     */
    public void setCurrentItem(int item, boolean smooth) {
        if (tabViews == null || item < 0 || item >= tabViews.size()) {
            return;
        }
        currentItem = item;
        removeCallbacks(slideForwardRunnable);
        removeCallbacks(slideBackRunnable);
        accelStep = 0;
        measureTarget();
        if (smooth && style == 1 && getWidth() > 0) {
            post(targetX > currentX ? slideForwardRunnable : slideBackRunnable);
        } else {
            scrollState = 0;
            currentX = targetX;
            invalidate();
        }
        if (fading) {
            paint.setAlpha(0xFF);
            postDelayed(new IndicatorFadeStartRunnable(this), 500L);
        }
    }

    /** Takes the selected tab's left edge, in this view's coordinates, and its width. */
    private void measureTarget() {
        View tab = tabViews.get(currentItem);
        int[] tabAt = new int[2];
        int[] mine = new int[2];
        tab.getLocationInWindow(tabAt);
        getLocationInWindow(mine);
        targetX = tabAt[0] - mine[0];
        indicatorWidth = tab.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tabViews != null && currentItem < tabViews.size() && scrollState == 0) {
            measureTarget();
            currentX = targetX;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabViews != null && indicatorWidth > 0) {
            canvas.drawRect(currentX, 0, currentX + indicatorWidth, getHeight(), paint);
        }
    }
}
