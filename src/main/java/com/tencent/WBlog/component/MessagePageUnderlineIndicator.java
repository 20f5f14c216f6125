package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline one page wide below the page titles of a ViewPager: it follows the pages being dragged
 * and slides to the page selected.
 */
public class MessagePageUnderlineIndicator extends View implements ViewPager.OnPageChangeListener {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** While set, the underline fades out once the pager settles, fadeStep alpha every 30 ms. */
    boolean fading = false;
    int fadeStep = 0xFF / 10;
    final Runnable redrawTask = new IndicatorFadeRunnable(this);
    final Runnable scrollLeftTask = new IndicatorScrollLeftRunnable(this);
    final Runnable scrollRightTask = new IndicatorScrollRightRunnable(this);
    /** 1 while sliding. */
    int scrollState = 0;
    int currentX;
    int targetX;
    int pageWidth;
    int speed = 0;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int pagerState = ViewPager.SCROLL_STATE_IDLE;

    public MessagePageUnderlineIndicator(Context context) {
        super(context);
    }

    public MessagePageUnderlineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The indicator becomes the pager's listener; others hear the pager through
     * setOnPageChangeListener.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.setOnPageChangeListener(this);
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            pageWidth = getWidth() / viewPager.getAdapter().getCount();
            if (scrollState == 0) {
                currentX = targetX = pageWidth * viewPager.getCurrentItem();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageWidth > 0) {
            canvas.drawRect(currentX, 0, currentX + pageWidth, getHeight(), paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only a drag moves the line with the finger; a settling pager is followed by the slide.
        if (pagerState == ViewPager.SCROLL_STATE_DRAGGING && scrollState == 0) {
            currentX = (int) (pageWidth * (position + positionOffset));
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        targetX = pageWidth * position;
        speed = 0;
        removeCallbacks(scrollLeftTask);
        removeCallbacks(scrollRightTask);
        post(targetX < currentX ? scrollLeftTask : scrollRightTask);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pagerState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && scrollState == 0) {
            // A drag that went back to the same page leaves the line where the finger left it.
            currentX = targetX;
            invalidate();
        }
        if (state == ViewPager.SCROLL_STATE_IDLE && fading) {
            paint.setAlpha(0xFF);
            postDelayed(new IndicatorRedrawRunnable(this), 500L);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
