/*
 * Worker task that converts the account from a user-info reply into a cached sample and saves it
 * through UserInfoSampleDao. The converted entity is also stored in the activity's cacheEntity.
 * Nothing is saved when fromAccount returns null.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.UserInfoSampleDao;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;

class UserInfoCacheRunnable implements Runnable {
    final UserInfoAccountCallback callback;
    final GetUserInfoResponse response;

    UserInfoCacheRunnable(UserInfoAccountCallback callback, GetUserInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }

    public void run() {
        UserInfoSampleDao dao = new UserInfoSampleDao(this.callback.activity.mApp);
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(this.callback.activity.TAG, "[onGetAccountResponse]  micrblogImgCnt:" + this.response.account.microImgAmount);
        }
        this.callback.activity.cacheEntity = UserInfoSampleDao.fromAccount(this.response.account);
        if (this.callback.activity.cacheEntity != null) {
            dao.saveSample(this.callback.activity.cacheEntity);
        }
    }
}
