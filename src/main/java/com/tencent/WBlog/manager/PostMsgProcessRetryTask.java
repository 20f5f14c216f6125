/*
 * Runnable that, when run, gives its stored attachment item to the manager's
 * handleVideoUploadFailure, so that handling runs on the executing thread.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class PostMsgProcessRetryTask implements Runnable {
    final PostMsgManager manager;
    final PostMsgAttachItemV2 item;

    PostMsgProcessRetryTask(PostMsgManager postMsgManager, PostMsgAttachItemV2 postMsgAttachItemV2) {
        this.manager = postMsgManager;
        this.item = postMsgAttachItemV2;
    }

    @Override
    public void run() {
        this.manager.handleVideoUploadFailure(this.item);
    }
}
