/*
 * Action callback that refreshes the activity's data with flag 0x1 and then calls its delayTask,
 * in that order.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.ActionCallback;

class UserInfoRefreshTask extends ActionCallback {
    final UserInfoActivityV5 activity;

    UserInfoRefreshTask(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.refreshData(0x1);
        activity.delayTask();
    }
}
