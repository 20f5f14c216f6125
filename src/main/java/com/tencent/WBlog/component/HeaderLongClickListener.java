/*
 * Forwards long presses to the header view's action listener when one is set, and returns true
 * either way, so the long click always counts as consumed.
 */
package com.tencent.WBlog.component;

import android.view.View;

class HeaderLongClickListener implements View.OnLongClickListener {
    final UserInfoHeaderView headerView;

    HeaderLongClickListener(UserInfoHeaderView userInfoHeaderView){
        headerView = userInfoHeaderView;
    }

    public boolean onLongClick(View view) {
        if(headerView.listener != null) {
            headerView.listener.onLongPress(view);
        }

        return true;
    }
}
