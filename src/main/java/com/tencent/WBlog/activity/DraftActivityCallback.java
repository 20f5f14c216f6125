/*
 * Title bar listener for the draft list: onShow closes the screen and onRefresh switches edit
 * mode.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class DraftActivityCallback extends TipListenerAdapter {
    final DraftActivityV6 activity;

    DraftActivityCallback(DraftActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onShow()
    {
        activity.finish();
    }

    @Override
    public void onRefresh()
    {
        // With no adapter, or an adapter holding no drafts, edit mode stays unchanged.
        if ((activity.mDraftAdapter == null) || (activity.mDraftAdapter.getCount() < 1))
            return;
        activity.isEditState = !activity.isEditState;
        activity.reSetLayout();
    }
}
