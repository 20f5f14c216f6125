/*
 * Opens the user info screen for the account tapped in the user list.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.SimpleAccount;

class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final UserListActivityV6 activity;
    
    UserListItemClickListener(final UserListActivityV6 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions past the last adapter item are ignored, such as a trailing footer row. With 10
        // accounts, position 9 opens and position 10 does nothing. A null account is skipped too.
        if (pos <= activity.mAdapter.getCount() - 1) {
            SimpleAccount account = activity.mAdapter.getAccount(pos);
            if (account != null && account instanceof SimpleAccount)
                IntentUtils.openUserInfo(activity, account, 1);
        }
    }
}
