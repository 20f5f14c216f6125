/*
 * Handler for the settings screen, bound to the looper it is given, that passes the String in a
 * what-256 message to WBlogUtils.showTextToastIf with the application context. Other codes are
 * ignored, and so is every message once the activity is finishing.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.WBlogUtils;

class SettingMessageHandler extends Handler {
    final SettingActivityV6 activity;

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            default:
                return;

            case 256: 
                WBlogUtils.showTextToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), (String) msg.obj, true);
                return;
        }
    }

    SettingMessageHandler(SettingActivityV6 setting, Looper looper) {
        super(looper);
        activity = setting;
    }
}
