/*
 * Click listener that hands the tap to the account management screen's back() routine, so the
 * screen decides what going back means.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class AccountMgrBackListener implements View.OnClickListener {
    final AccountMgrActivity activity;

    AccountMgrBackListener(AccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.back();
    }
}
