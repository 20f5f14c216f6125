/*
 * Routes a click on one of five sub-tab header views to the matching onHeaderNClick method of the
 * SubTab's tabIndexProvider. Each case checks the provider for null on its own, so clicks before a
 * provider is set do nothing. Clicks on any other view id also do nothing.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.R;

class SubTabClickListener implements View.OnClickListener {
    final SubTab tab;

    SubTabClickListener(SubTab subTab) {
        this.tab = subTab;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.subtab_header_1:
            if (this.tab.tabIndexProvider != null)
                this.tab.tabIndexProvider.onHeader1Click();
            break;
        case R.id.subtab_header_2:
            if (this.tab.tabIndexProvider != null)
                this.tab.tabIndexProvider.onHeader2Click();
            break;
        case R.id.subtab_header_3:
            if (this.tab.tabIndexProvider != null)
                this.tab.tabIndexProvider.onHeader3Click();
            break;
        case R.id.subtab_header_4:
            if (this.tab.tabIndexProvider != null)
                this.tab.tabIndexProvider.onHeader4Click();
            break;
        case R.id.subtab_header_5:
            if (this.tab.tabIndexProvider != null)
                this.tab.tabIndexProvider.onHeader5Click();
            break;
        }
    }
}
