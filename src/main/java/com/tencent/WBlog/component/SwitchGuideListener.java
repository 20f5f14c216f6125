package com.tencent.WBlog.component;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

/**
 * Confirming the one-time switch guide carries on to the switch action.
 */
class SwitchGuideListener extends ConfirmListener {
    final MicroBlogHeaderHome owner;

    SwitchGuideListener(MicroBlogHeaderHome owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.listener != null) {
            owner.listener.onSecondTabClick();
        }
    }
}
