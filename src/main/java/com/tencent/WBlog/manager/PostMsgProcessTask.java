/*
 * Runnable that, when run, passes its stored attachment item to the manager's
 * handleVideoUploadFailure on whichever thread executes it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class PostMsgProcessTask implements Runnable {
    final PostMsgManager manager;
    final PostMsgAttachItemV2 item;

    PostMsgProcessTask(PostMsgManager postMsgManager, PostMsgAttachItemV2 postMsgAttachItemV2) {
        this.manager = postMsgManager;
        this.item = postMsgAttachItemV2;
    }

    @Override
    public void run() {
        this.manager.handleVideoUploadFailure(this.item);
    }
}
