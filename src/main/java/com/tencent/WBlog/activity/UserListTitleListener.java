/*
 * Closes the user list activity when the title bar reports its show callback, the only callback
 * overridden here.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class UserListTitleListener extends TipListenerAdapter {
    final UserListActivityV6 activity;
    
    UserListTitleListener(final UserListActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.finish();
    }
}
