/*
 * Click handler shared by every tab of a TabPageIndicator. It moves the bound ViewPager to the
 * clicked tab's index. It calls the indicator's OnTabSelectedListener only when that tab was
 * already the current page, so a repeated tap on the current tab can be told apart from a change.
 */
package com.tencent.WBlog.component.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator tabPageIndicator) {
        indicator = tabPageIndicator;
    }

    @Override
    public void onClick(View view) {
        TabView tabView = (TabView) view;
        int current = this.indicator.viewPager.getCurrentItem();
        int index = tabView.getIndex();
        this.indicator.viewPager.setCurrentItem(index);
        if (current == index && this.indicator.tabSelectedListener != null) {
            this.indicator.tabSelectedListener.onTabSelected(index);
        }
    }
}
