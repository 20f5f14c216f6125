/*
 * When the tip is shown, finishes the activity group controller; nothing else is done.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class FinishListener extends TipListenerAdapter {

    final BaseActivityGroupController controller;

    FinishListener(BaseActivityGroupController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow() {
        controller.finish();
    }
}
