/*
 * Calls onHide on the bottom view's callback each time the view is clicked; it mirrors the left
 * listener.
 */
package com.tencent.WBlog.component;

import android.view.View;

class NotLoginBottomRightClickListener implements View.OnClickListener {
    final NotLoginBottomView bottomView;

    NotLoginBottomRightClickListener(NotLoginBottomView notloginbottomview) {
        bottomView = notloginbottomview;
    }

    public void onClick(View view) {
        bottomView.callback.onHide();
    }
}
