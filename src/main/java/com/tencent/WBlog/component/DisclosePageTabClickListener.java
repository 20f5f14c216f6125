/*
 * Routes clicks on a DisclosePageTab's left and right tab views to selectTab with the matching
 * side; clicks on any other view do nothing.
 */
package com.tencent.WBlog.component;

import android.view.View;

class DisclosePageTabClickListener implements
        View.OnClickListener {
    final DisclosePageTab owner;

    DisclosePageTabClickListener(DisclosePageTab disclosePageTab) {
        this.owner = disclosePageTab;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.tabLeft) {
            owner.selectTab(DisclosePageTab.TabPlace.Left);
        } else if (view == owner.tabRight) {
            owner.selectTab(DisclosePageTab.TabPlace.Right);
        }
    }
}
