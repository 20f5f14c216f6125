package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

/**
 * Turns report and block results into toasts for a share activity, and keeps the account manager's
 * block list in step with block replies.
 */
class ShareBlockCallback extends MsgCallbackAdapter {

    final BaseShareActivity activity;
    ShareBlockCallback(BaseShareActivity param) {
        this.activity = param;
    }

    @Override
    public void onStringResultWithFlag(int reqId, boolean isSuccess, String jsonResult) {
        // Only requests recorded in mReportList get a toast; other string results are ignored.
        if (activity.mReportList.contains(reqId)) {
            if (isSuccess) {
                activity.toast(R.string.inform_success);
            } else {
                activity.toast(R.string.inform_fail);
            }
        }
    }

    @Override
    public void onLongResult(long reqId) {
        // reqId is the key into the block list: a success flips its state, so a blocked entry is
        // removed and an unblocked one added, each with its own toast.
        if (activity.mApp.getAccountManager2().isBlocked(reqId)) {
            activity.mApp.getAccountManager2().removeBlocked(reqId);
            activity.toast(R.string.cancel_shield_success);
        } else {
            activity.mApp.getAccountManager2().addBlocked(reqId);
            activity.toast(R.string.shield_success);
        }
    }

    @Override
    public void onLongError(long reqId) {
        // On error the block list is left as is; its current state picks the matching failure
        // toast, cancel or block.
        if (activity.mApp.getAccountManager2().isBlocked(reqId)) {
            activity.toast(R.string.cancel_shield_fail);
        } else {
            activity.toast(R.string.shield_fail);
        }
    }
}
