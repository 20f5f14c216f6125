/*
 * When run, calls getHeadView with index 0 and the activity's current mProfileView on the user
 * info activity.
 */
package com.tencent.WBlog.activity;

class HeadImageRefreshRunnable implements Runnable {
    final UserInfoActivity activity;

    HeadImageRefreshRunnable(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        this.activity.getHeadView(0, this.activity.mProfileView);
    }
}
