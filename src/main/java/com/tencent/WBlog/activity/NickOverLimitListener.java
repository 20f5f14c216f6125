/*
 * Handles the over-limit menu for the nickname: exit empties the nickname, and clear-over keeps
 * the allowed part; both keep the account's id.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ClearMenuActionListener;

class NickOverLimitListener extends ClearMenuActionListener {

    final MyInfoEditActivity activity;
    final String text;

    NickOverLimitListener(MyInfoEditActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onExitClicked() {
        activity.mEditHeader.setNickAndWbid("", activity.mAccount.id);
    }

    // keeps the first 12 characters of the nickname
    @Override
    public void onClearOverClicked() {
        // substring(0, 12) needs text of at least 12 characters; for example, a 15-character
        // nickname keeps characters 0 to 11.
        activity.mEditHeader.setNickAndWbid(text.substring(0, 12),
                activity.mAccount.id);
    }
}
