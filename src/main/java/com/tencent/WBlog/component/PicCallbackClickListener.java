/*
 * On click, runs the PicView's action listener if one is set; with no listener the click does
 * nothing.
 */
package com.tencent.WBlog.component;

import android.view.View;

class PicCallbackClickListener implements android.view.View.OnClickListener {
    final PicView picView;

    PicCallbackClickListener(PicView picview) {
        picView = picview;
    }

    public void onClick(View view) {
        if (picView.listener != null) {
            picView.listener.onAction();
        }
    }
}
