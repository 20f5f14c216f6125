/*
 * Maps three animation callbacks to the three header tabs: onStart shows type 0, onStop type 1 and
 * onReset the gallery type 102. Each one sets mCurrentType, selects the matching header tab,
 * updates the post count and then calls changeAdapter(true). The adapters for types 1 and 102 are
 * created on first use.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.component.SimpleAnimationListener;
import com.tencent.WBlog.msglist.GalleryPicListAdapter;

class UserInfoTabListener extends SimpleAnimationListener {
    final UserInfoActivityV5 activity;

    UserInfoTabListener(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.mCurrentType = 0;
        activity.userHeaderView.selectTab(0, true);
        activity.userHeaderView.refreshPostCount(0);
        activity.changeAdapter(true);
    }

    @Override
    public void onStop() {
        if (activity.mOriAdapter == null) {
            activity.mOriAdapter = new UserInfoMsgListAdapter(activity);
            activity.mOriAdapter.setHasMore(true);
        }
        activity.mCurrentType = 1;
        activity.userHeaderView.selectTab(1, true);
        activity.userHeaderView.refreshPostCount(1);
        activity.changeAdapter(true);
    }

    @Override
    public void onReset() {
        if (activity.mGalleryAdapter == null) {
            activity.mGalleryAdapter = new GalleryPicListAdapter(activity);
        }
        activity.mCurrentType = 102;
        activity.userHeaderView.selectTab(2, true);
        // The gallery tab has no post count, so the count is hidden rather than refreshed.
        activity.userHeaderView.hidePostCount();
        activity.changeAdapter(true);
    }
}
