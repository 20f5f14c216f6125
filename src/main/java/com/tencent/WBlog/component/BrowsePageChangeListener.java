/*
 * Relays page selection from a ViewPager to its NotLoginBrowseView. It moves the indicator, runs
 * the first page's animation only while page 0 is selected and stops it on any other page, then
 * tells the pager adapter which page is now selected. Scroll callbacks are ignored.
 */
package com.tencent.WBlog.component;

import android.support.v4.view.ViewPager;
import android.view.View;

class BrowsePageChangeListener implements ViewPager.OnPageChangeListener {
    final NotLoginBrowseView browseView;

    BrowsePageChangeListener(NotLoginBrowseView notloginbrowseview) {
        browseView = notloginbrowseview;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        browseView.updateIndicator(position);
        View view = browseView.pagerAdapter.getPageView(0);
        if (view != null && (view instanceof NotLoginDefaultView)) {
            if (position == 0) {
                ((NotLoginDefaultView)view).startAnimation();
            } else {
                ((NotLoginDefaultView)view).stopAnimation();
            }
        }
        browseView.pagerAdapter.notifyPageSelected(position);
    }
}
