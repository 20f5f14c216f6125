/*
 * Draws a white pill-shaped underline between leftX and rightX: a rectangle the height of the view
 * plus a circle at each end. The positions, offset, tabViews and pageChangeListener are
 * package-visible, so other classes in the package, such as the page listener built with this
 * view, can read or set them. setViewPager installs that internal listener on the pager, and
 * callers register their own through setOnPageChangeListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.List;

public class HomePageUnderLineV2 extends View {

    private Paint paint;
    private Context context;
    private List<View> pageViews;
    List<View> tabViews;
    private ViewPager viewPager;
    private RectF rect;

    int leftX;
    int rightX;
    int offset;

    public HomePageUnderLineV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HomePageUnderLineV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageUnderLineV2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        paint = new Paint();

        int color = getContext().getResources().getColor(R.color.white);
        paint.setColor(color);

        rect = new RectF();
    }

    public void setPageViews(List<View> views) {
        pageViews = views;
    }

    public void setTabViews(List<View> views) {
        tabViews = views;
        // The 6dp offset is set only here, so getLeftOffset adds 0 until tab views are given.
        offset = DisplayUtils.dipToPx(context, 6);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // This replaces any page change listener already on the pager.
        this.viewPager.setOnPageChangeListener(internalPageListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        rect.left = leftX;
        rect.right = rightX;
        rect.top = 0;
        rect.bottom = getHeight();

        canvas.drawRect(rect, paint);

        // Circles of radius half the height are centered on both line ends, so the drawn shape
        // reaches r beyond each end. For example, height 6 with leftX 20 and rightX 80 spans 17 to
        // 83.
        int r = getHeight() / 2;
        canvas.drawCircle(leftX, r, r, paint);
        canvas.drawCircle(rightX, r, r, paint);

        canvas.restore();
    }

    // ============ 以下是翻页动画逻辑 =================

    private ViewPager.OnPageChangeListener internalPageListener = new UnderlinePageChangeListener(this);
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The left edge of the first tab plus the offset, or 0 when there are no tabs.
     */
    final int getLeftOffset() {
        return (tabViews == null || tabViews.size() <= 0) ? 0 : (tabViews.get(0).getLeft() + offset);
    }
}
