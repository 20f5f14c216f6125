/*
 * Reacts to an activity's update and init results: both close and clear its open dialog, and init
 * completion then reapplies the activity's language.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.UpdateResInfo;

class BaseActivityUpdateCallback extends InitCallbackAdapter {
    final BaseActivity activity;
    BaseActivityUpdateCallback(BaseActivity param) {
        this.activity = param;
    }

    @Override
    public void onUpdateInfo(int reqId, UpdateResInfo rspInfo) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            // Clearing the field after dismiss keeps the other callback, or a repeat call, from
            // dismissing the same dialog again.
            activity.dialog = null;
        }
    }

    @Override
    public void onInitDone() {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        activity.updateLanguage();
    }
}
