/*
 * On confirm, asks the share activity held by the handler to delete its current msgItem and
 * records the returned request id in seqSet.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ActionCallback;

class DeleteCallback extends ActionCallback {

    final ShareDeleteHandler handler;

    DeleteCallback(ShareDeleteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirmClicked() {
        handler.activity.seqSet.add(handler.activity.deleteMessage(handler.activity.msgItem));
    }
}
