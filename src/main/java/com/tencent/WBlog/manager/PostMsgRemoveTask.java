/*
 * Runnable that, when run, asks the manager to cancelNotification for the stored attachment item,
 * on whichever thread executes it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class PostMsgRemoveTask implements Runnable {
    final PostMsgManager manager;
    final PostMsgAttachItemV2 item;

    PostMsgRemoveTask(PostMsgManager postMsgManager, PostMsgAttachItemV2 postMsgAttachItemV2) {
        this.manager = postMsgManager;
        this.item = postMsgAttachItemV2;
    }

    @Override
    public void run() {
        this.manager.cancelNotification(this.item);
    }
}
