/*
 * Declares a pager indicator that listens to ViewPager page changes, binds to a pager, forwards
 * page events to another listener and selects items.
 */
package com.tencent.WBlog.component.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void bindViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager view);
}
