/*
 * Maps the clicked search tab button's id to a tab number and selects that tab in SearchPageTab.
 * It then notifies the tab's tabListener when one is set.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.R;

class SearchTabClickListener implements View.OnClickListener {
    final SearchPageTab tab;

    SearchTabClickListener(SearchPageTab searchPageTab) {
        this.tab = searchPageTab;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed keep tab 0, which is still selected and reported; for example, R.id.image
        // gives 2 and R.id.topic gives 6.
        int tabId = 0;
        switch (view.getId()) {
        case R.id.user:
            tabId = 1;
            break;
        case R.id.image:
            tabId = 2;
            break;
        case R.id.friends:
            tabId = 3;
            break;
        case R.id.famous:
            tabId = 4;
            break;
        case R.id.video:
            tabId = 5;
            break;
        case R.id.topic:
            tabId = 6;
            break;
        default:
            break;
        }
        // The tab is selected before the listener runs, so the listener already sees the new
        // selection.
        this.tab.selectTab(tabId);
        if (this.tab.tabListener != null)
            this.tab.tabListener.onTabSelected(tabId);
    }
}
