/*
 * Runnable that captures an index and an attachment item at construction. When run, it passes both
 * to the manager's startVideoUpload, so that call happens on whichever thread executes the task.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class PostMsgAttachTask implements Runnable {
    final int index;
    final PostMsgManager manager;
    final PostMsgAttachItemV2 item;

    PostMsgAttachTask(PostMsgManager postMsgManager, int index, PostMsgAttachItemV2 postMsgAttachItemV2) {
        this.manager = postMsgManager;
        this.index = index;
        this.item = postMsgAttachItemV2;
    }

    @Override
    public void run() {
        this.manager.startVideoUpload(this.index, this.item);
    }
}
