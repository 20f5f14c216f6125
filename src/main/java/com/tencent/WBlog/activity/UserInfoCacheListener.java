/*
 * Saves the activity's rspQueryUserInfoEntity under mAccount.id through a new UserInfoDetailDao.
 * Both fields are read when the runnable runs, not when it is built.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.UserInfoDetailDao;

class UserInfoCacheListener implements Runnable {

    final MyInfoEditActivity activity;

    UserInfoCacheListener(MyInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UserInfoDetailDao(activity.mApp).saveUserInfoDetail(activity.rspQueryUserInfoEntity, activity.mAccount.id);
    }
}
