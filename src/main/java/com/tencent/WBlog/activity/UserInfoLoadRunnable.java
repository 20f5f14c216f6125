/*
 * Reads a cached sample for the current account's wbid, sends it to uiHandler as message 256, and
 * then calls getAccountInfo to fetch fresh data.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.cache.UserInfoSample;
import com.tencent.WBlog.cache.UserInfoSampleDao;

class UserInfoLoadRunnable implements Runnable {
    final UserInfoActivityV5 activity;

    UserInfoLoadRunnable(UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    public void run() {
        UserInfoSample userInfoSample = new UserInfoSampleDao(this.activity.mApp).getSample(this.activity.curAccount.wbid);
        if (userInfoSample != null) {
            Message msg = Message.obtain();
            msg.what = 256;
            msg.obj = userInfoSample;
            this.activity.uiHandler.sendMessage(msg);
        }
        // getAccountInfo runs whether or not a cached sample was found.
        this.activity.getAccountInfo();
    }
}
