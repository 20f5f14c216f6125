package com.tencent.WBlog.component;

import android.support.v4.view.ViewPager;
import android.view.View;

class BrowsePageChangeListener implements ViewPager.OnPageChangeListener {
    final NotLoginBrowseView browseView;

    BrowsePageChangeListener(NotLoginBrowseView notloginbrowseview) {
        browseView = notloginbrowseview;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    /**
     * The indicator updates first, then the page's animation, then the adapter.
     */
    public void onPageSelected(int i) {
        browseView.updateIndicator(i);
        View view = browseView.pagerAdapter.getPageView(0);
        if (view != null && (view instanceof NotLoginDefaultView)) {
            // Only the default view on page 0 animates. On any other selected page it is stopped.
            if (i == 0) {
                ((NotLoginDefaultView)view).startAnimation();
            } else {
                ((NotLoginDefaultView)view).stopAnimation();
            }
        }
        browseView.pagerAdapter.notifyPageSelected(i);
    }
}
