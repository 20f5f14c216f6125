/*
 * Scrolls the friend list to the row of the account bound at construction, using the adapter's
 * index lookup for that account.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.weibo.cannon.LightAccount;

class AtScrollToListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v)
    {
        activity.listViewFriend.setSelection(activity.mAdapter.indexOfAccount(account));
    }

    final AtContactsActivity activity;
    final LightAccount account;

    AtScrollToListener(AtContactsActivity activity1, LightAccount account1) {
        super();
        activity = activity1;
        account = account1;
    }
}
