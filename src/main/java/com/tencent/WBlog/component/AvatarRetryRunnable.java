/*
 * Retries the blur step by passing the header's current avatar bitmap and fromCache flag to
 * setBlurBitmap.
 */
package com.tencent.WBlog.component;

class AvatarRetryRunnable implements Runnable {
    final UserInfoHeaderViewV6 headerView;

    AvatarRetryRunnable(UserInfoHeaderViewV6 userInfoHeaderViewV6){
        headerView = userInfoHeaderViewV6;
    }

    public void run() {
        headerView.setBlurBitmap(headerView.avatarBitmap, headerView.fromCache);
    }
}
