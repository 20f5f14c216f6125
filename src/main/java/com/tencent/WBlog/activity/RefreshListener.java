/*
 * Runs the controller's refresh each time the simple callback's action fires.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.SimpleCallback;

class RefreshListener implements SimpleCallback {

    final BaseActivityGroupController controller;

    RefreshListener(BaseActivityGroupController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction() {
        controller.doRefresh();
    }
}
