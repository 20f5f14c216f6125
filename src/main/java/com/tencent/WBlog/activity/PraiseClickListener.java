/*
 * Click handler on the user info screen that sends a praise for the shown account and plays the
 * praise button animation.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.content.Context;

class PraiseClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Context context;

    PraiseClickListener(UserInfoActivity activity2, Context context2) {
        this.activity = activity2;
        this.context = context2;
    }

    @Override
    public void onClick(View v) {
        // One praise request at a time; the count is updated when it succeeds.
        if (this.activity.mPraiseReq == 0 && this.activity.mAccountResponse != null) {
            // The returned request id stays in mPraiseReq, so further clicks do nothing until it
            // is set back to 0; the request carries both GPS infos.
            this.activity.mPraiseReq = this.activity.mApp.getMessageManager().praiseSomeone(this.activity.mAccountResponse.account.id, this.activity.mMyGpsInf, this.activity.mUserGpsInf);
            this.activity.mPraiseBtn.startAnimation(this.activity.mPraiseAmination);
        }
    }
}
