/*
 * When the anonymous guide dialog is confirmed, reaches through the action listener to its header
 * and fires the header listener's second-tab click.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class HomeLoginDialogListener extends ConfirmListener {
    final HomeHeaderActionListener owner;

    HomeLoginDialogListener(HomeHeaderActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.listener.onSecondTabClick();
    }
}
