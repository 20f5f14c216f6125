/*
 * Pager listener for MicroBlogHeaderHomeV2. On each page selection it first updates the header's
 * tab index, then reports the new index to the listener if one is set.
 */
package com.tencent.WBlog.component;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final MicroBlogHeaderHomeV2 owner;

    HomePageChangeListener(MicroBlogHeaderHomeV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.setTabIndex(position);
        if (owner.listener != null) {
            owner.listener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
