/*
 * Keeps the tab bar in the opposite state to the message page. btnArea is hidden when the page
 * reports shown and made visible when the page reports hidden, with setVisibility called only when
 * the state changes.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.msglist.MsgPageVisibilityListener;

class UserInfoScrollListener extends MsgPageVisibilityListener {
    final UserInfoActivityV5 activity;

    UserInfoScrollListener(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        if (activity.btnArea.getVisibility() != View.GONE) {
            activity.btnArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHide() {
        if (activity.btnArea.getVisibility() != View.VISIBLE) {
            activity.btnArea.setVisibility(View.VISIBLE);
        }
    }

}
