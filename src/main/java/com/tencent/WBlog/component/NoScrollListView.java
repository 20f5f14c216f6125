/*
 * A ListView that never over-scrolls and reports a height meant to show all its rows at once
 * instead of scrolling. onMeasure measures once with an unspecified height, then builds the final
 * height from that measurement and getCount.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.utils.ViewUtils;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
        disableOverScroll();
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableOverScroll();
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableOverScroll();
    }

    /**
     * Called from every constructor, so the mode is set before the view is first used.
     */
    private void disableOverScroll() {
        ViewUtils.setOverScrollModeSafe(this, View.OVER_SCROLL_NEVER);    
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Measure with an unspecified height, then scale one row's height by the item count
      int expandSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      super.onMeasure(widthMeasureSpec, expandSpec);

      // Strips the list padding and twice the fading edge length, then treats the rest as one
      // row's height. For example, measured 120 with padding 10 + 10 and fading edge 0 gives 100.
      // Five items then give 100 * 5 + 20 = 520.
      int finalHeight = getMeasuredHeight()
          - (getListPaddingTop() + getListPaddingBottom() + getVerticalFadingEdgeLength() * 2);
      int listPadding = getListPaddingTop() + getListPaddingBottom();
      int total = finalHeight * getCount() + listPadding;

      setMeasuredDimension(getMeasuredWidth(), total);
    }

}
