/*
 * Confirm action for a block dialog on UserInfoActivityV5. It sends a request to block the viewed
 * account and keeps the returned sequence id in mBlackReq, so the account status callback can
 * match the reply.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.wbengine.MissionRequests;

class BlackActionCallback extends ActionCallback {
    final UserInfoActivityV5 activity;

    BlackActionCallback(UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    public void onConfirmClicked() {
        // Without a loaded account there is no id to send, so mBlackReq is reset to 0, the dialog
        // is closed and a failure toast is shown.
        if (this.activity.jsonRspGetBaseAccountInfoEntity == null || this.activity.jsonRspGetBaseAccountInfoEntity.simpleAccount == null) {
            this.activity.mBlackReq = 0;
            this.activity.cDialog.dismiss();
            this.activity.toast(this.activity.getString(R.string.black_fail));
            return;
        }
        this.activity.mBlackReq = MissionRequests.getInstance().setBlackUser(this.activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.id, (byte) 1);
    }
}
