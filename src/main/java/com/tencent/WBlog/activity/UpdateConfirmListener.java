/*
 * Confirm and cancel handler for the upgrade dialog. Confirm hides the dialog and starts doUpdate.
 * Cancel finishes the activity; when exitApp is set it also exits the whole app and skips hiding
 * the dialog.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class UpdateConfirmListener extends ConfirmListener {
    final UpdateActivity callback;
    final boolean exitApp;

    UpdateConfirmListener(UpdateActivity activity, boolean z) {
        this.callback = activity;
        this.exitApp = z;
    }

    public void onCancel() {
        if (this.exitApp) {
            this.callback.finish();
            this.callback.mApp.exitApp();
            return;
        }
        this.callback.hideUpGradeDialog();
        this.callback.finish();
    }

    public void onConfirm() {
        this.callback.hideUpGradeDialog();
        this.callback.doUpdate();
    }
}
