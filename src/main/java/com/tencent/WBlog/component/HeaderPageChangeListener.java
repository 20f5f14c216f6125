package com.tencent.WBlog.component;

import android.support.v4.view.ViewPager;

class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {
    final MicroBlogHeaderHome owner;

    HeaderPageChangeListener(MicroBlogHeaderHome owner) {
        this.owner = owner;
    }

    /**
     * Keeps the header's tab colours in step with swipes, then notifies the listener if one is set.
     */
    @Override
    public void onPageSelected(int position) {
        owner.setSelectedTab(position);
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
