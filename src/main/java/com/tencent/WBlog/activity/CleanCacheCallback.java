/*
 * When cache cleaning finishes, hides the settings screen's loading dialog and sends the success
 * text as a what-256 message to the activity's uiHandler instead of touching views here.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.R;

class CleanCacheCallback implements CleanCallback {
    final SettingActivityV6 activity;

    @Override
    public void onFinished() {
        activity.hideLoadingDialog();
        String resultText = activity.getString(R.string.clean_all_succ);
        Message uiMsg = Message.obtain();
        uiMsg.what = 256;
        uiMsg.obj = resultText;
        activity.uiHandler.sendMessage(uiMsg);
    }

    CleanCacheCallback(SettingActivityV6 setting) {
        activity = setting;
    }
}
