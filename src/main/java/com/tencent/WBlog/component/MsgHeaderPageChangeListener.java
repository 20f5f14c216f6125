/*
 * Pager listener for MicroBlogHeaderMsg that recolours the tabs for each newly selected page
 * index; scrolling and scroll-state changes are ignored.
 */
package com.tencent.WBlog.component;

import android.support.v4.view.ViewPager;

class MsgHeaderPageChangeListener implements ViewPager.OnPageChangeListener {
    final MicroBlogHeaderMsg owner;

    MsgHeaderPageChangeListener(MicroBlogHeaderMsg owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int index) {
        owner.updateTabColor(index);
    }

    @Override
    public void onPageScrolled(int index, float position, int units) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
