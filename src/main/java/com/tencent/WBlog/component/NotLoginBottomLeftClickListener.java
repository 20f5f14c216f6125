/*
 * Calls onShow on the bottom view's callback each time the view is clicked.
 */
package com.tencent.WBlog.component;

import android.view.View;

class NotLoginBottomLeftClickListener implements View.OnClickListener {
    final NotLoginBottomView bottomView;

    NotLoginBottomLeftClickListener(NotLoginBottomView notloginbottomview) {
        bottomView = notloginbottomview;
    }

    public void onClick(View view) {
        bottomView.callback.onShow();
    }
}
